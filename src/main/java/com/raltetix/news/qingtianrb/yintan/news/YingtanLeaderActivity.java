/*
 * Builds the leader screen's tabs: GetColumnTask fetches the classify list, and each entry becomes
 * a tab titled with its name whose page is a LeaderListFragment for its id. The theme color from
 * AppContents tints the status bar, title bar, tab indicator and selected tab text. When the list
 * is null or empty no pager adapter is set, and a toast says whether the network is down or there
 * is no data.
 */
package com.raltetix.news.qingtianrb.yintan.news;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.ClassifyInfo;
import com.raltetix.news.qingtianrb.data.ClassifyList;
import com.raltetix.news.qingtianrb.net.data.ClassifyParam;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.flyco.tablayout.SlidingTabLayout;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class YingtanLeaderActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView back;
    /**
     * Tab titles and pages, kept index-aligned for FragmentPagersAdapter.
     */
    private ArrayList<String> namelist = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_leader_activity);
        // 系统状态栏是否沉浸
        themeColor = AppContents.getParameters().getThemeColor();
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

        initView();
        // Started after initView so viewPager and tabLayout exist when onPostExecute uses them.
        new GetColumnTask().execute();
    }

    private void initView() {
        FrameLayout title_bg = (FrameLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        back = (TextView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private class GetColumnTask extends AsyncTask<Long, Void, List<ClassifyInfo>> {
        @Override
        protected List<ClassifyInfo> doInBackground(Long... params) {
            JSONAccessor accessor = new JSONAccessor(YingtanLeaderActivity.this, 2);
            ClassifyParam param = new ClassifyParam();
            param.setTypeId("18");
            return accessor.execute("http://cms.news.example/api/Article/Classify", param, ClassifyList.class);
        }

        @Override
        protected void onPostExecute(List<ClassifyInfo> classifyInfos) {
            namelist.clear();
            if (classifyInfos != null && classifyInfos.size() > 0) {
                for (ClassifyInfo c : classifyInfos) {
                    namelist.add(c.getName());
                    fragments.add(LeaderListFragment.newIntance(c.getId()));
                }
                // The tab layout takes its titles from the pager, so the adapter is set first.
                FragmentPagersAdapter pagerAdapter = new FragmentPagersAdapter(getSupportFragmentManager(), fragments, namelist);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
                // With the limit equal to the tab count, e.g. 4 columns → limit 4, every page
                // stays created and each LeaderListFragment loads its first page up front instead
                // of on swipe.
                viewPager.setOffscreenPageLimit(classifyInfos.size());
            } else {

                // Offline gets the network toast; online with nothing returned gets the no-data
                // toast.
                if (!NetUtils.isConnected(YingtanLeaderActivity.this)) {
                    MyToast.showToast(YingtanLeaderActivity.this, "网络不给力").show();
                } else {
                    Toast.makeText(YingtanLeaderActivity.this, "暂无相应数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
