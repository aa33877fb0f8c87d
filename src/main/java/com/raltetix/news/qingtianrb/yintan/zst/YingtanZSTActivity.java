/*
 * Presents three category lists as tabs over a swipeable pager, each page a MainFragment built
 * from a category id and the theme color. The theme color comes from shared preferences with a
 * fallback and tints the status bar and title bar. Tab taps move the pager and swipes move the tab
 * selection, so both stay on the same index. Leaving through the title back button or the system
 * back key sets result 123, which YingtanMyFollowActivity answers by reloading its list.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.yintan.MainFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class YingtanZSTActivity extends BaseActivity {
    private TextView back;
    private String themeColor;
    private SharedPreferences settings;
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles and fragments are matched by index, so a new category must be added to both lists at
     * the same position.
     */
    ArrayList<String> titles;
    ArrayList<Fragment> fragments;
    @Override
    public void onBackPressed() {
        // Set on every back press whether or not anything changed, so the caller reloads after
        // each such return.
        setResult(123);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_zst);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Falls back to a fixed default color string when no theme color has been saved.
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = (View) findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this,layoutAll,themeColor);
        FrameLayout title_bg = (FrameLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingtanZSTActivity.this.setResult(123);
                YingtanZSTActivity.this.finish();
            }
        });
        tabLayout = (SegmentTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // Each fragment gets its own category id plus the shared theme color; the order here must
        // match the titles below.
        fragments.add(MainFragment.newInstance("17", themeColor));
        fragments.add(MainFragment.newInstance("10", themeColor));
        fragments.add(MainFragment.newInstance("16", themeColor));
        titles = new ArrayList<>();
        titles.add("政务");
        titles.add("商务");
        titles.add("政商通");
        FragmentPagersAdapter pagerAdapter = new FragmentPagersAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages in memory, so they are not recreated when swiped off
        // screen.
        viewPager.setOffscreenPageLimit(3);//设置预加载
        tabLayout.setTabData(titles.toArray(new String[titles.size()]));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
