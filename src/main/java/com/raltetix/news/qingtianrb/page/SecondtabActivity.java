/*
 * News tab. onCreate themes the tab strip with the stored theme color and starts GetColumnTask,
 * which fetches the column list in the background. When the columns arrive, one ReNewFragment per
 * column goes into the pager and the tab strip is bound to it. setCurrentPage may be called before
 * that happens; the requested column id waits in pendingId and is applied once the ids are known.
 */
package com.raltetix.news.qingtianrb.page;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.ClassifyInfo;
import com.raltetix.news.qingtianrb.data.ClassifyList;
import com.raltetix.news.qingtianrb.net.data.ClassifyParam;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.flyco.tablayout.SlidingTabLayout;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 底部标签 0（新闻）：服务器的栏目做成标签条，每个栏目一页 ReNewFragment */
public class SecondtabActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragments, names and ids are parallel lists: index i in each belongs to the same column.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<Long> ids = new ArrayList<Long>();
    // 栏目到达前收到的栏目 id，到达后再选中
    private long pendingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_news_tab);
        FirsttabActivity.showTitle(this, "新闻");
        // Color.parseColor throws if the stored theme color is not a parsable color string.
        int themeColor = Color.parseColor(AppContents.getParameters().getThemeColor());
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(themeColor);
        tabLayout.setTextSelectColor(themeColor);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        new GetColumnTask().execute();
    }

    /** 选中 id 为 pageIndex 的栏目（广播的 classifyid） */
    public void setCurrentPage(int pageIndex) {
        // Storing the int in a long field means indexOf boxes it as a Long, so it can equal the
        // Long ids in the list; a boxed Integer would never match.
        pendingId = pageIndex;
        int i = ids.indexOf(pendingId);
        if (i >= 0) {
            viewPager.setCurrentItem(i);
            // Reset to -1 once applied, so onPostExecute does not select the column again.
            pendingId = -1;
        }
    }

    private class GetColumnTask extends AsyncTask<Void, Void, List<ClassifyInfo>> {
        @Override
        protected List<ClassifyInfo> doInBackground(Void... params) {
            ClassifyParam param = new ClassifyParam();
            param.setNid(Settings.NID);
            param.setTypeId("1");
            return new JSONAccessor(SecondtabActivity.this, 2).execute(Settings.NEWCOLUMN_URL, param, ClassifyList.class);
        }

        @Override
        protected void onPostExecute(List<ClassifyInfo> list) {
            // A failed or empty response builds no tabs, and the message shown depends on whether
            // the device is online.
            if (list == null || list.isEmpty()) {
                if (!NetUtils.isConnected(SecondtabActivity.this)) {
                    MyToast.showToast(SecondtabActivity.this, "网络不给力").show();
                } else {
                    Toast.makeText(SecondtabActivity.this, "暂无相应数据", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            for (ClassifyInfo c : list) {
                Bundle args = new Bundle();
                args.putLong("columngetId", c.getId());
                args.putString("titlename", c.getName());
                // No flag key is put here, so ReNewFragment reads 0 and passes false to its
                // adapter.
                args.putString("mUrls", "");
                Fragment fragment = new ReNewFragment();
                fragment.setArguments(args);
                fragments.add(fragment);
                names.add(c.getName());
                ids.add(c.getId());
            }
            // Built only after the lists are filled; the adapter keeps these same list objects.
            viewPager.setAdapter(new FragmentPagersAdapter(getSupportFragmentManager(), fragments, names));
            tabLayout.setViewPager(viewPager);
            // A column requested before the list arrived is selected now; an id that is not among
            // the columns stays pending.
            if (pendingId >= 0) {
                setCurrentPage((int) pendingId);
            }
        }
    }
}
