/*
 * Shows the user's followed items in a grid with pull-to-refresh and load-more, fetching each page
 * from a JSON endpoint on a background task. onCreate applies the theme color to the window, wires
 * the guide overlay, and then initView builds the grid and starts the first page-1 load. Every
 * load goes through getData, which starts a GetListTask. Its onPreExecute sets the shared
 * pageIndex, doInBackground sends it, and onPostExecute merges the items into viewClassList and
 * decides whether the guide overlay shows. A return from YingtanZSTActivity with result 123, or
 * the adapter's reload callback, triggers a fresh page-1 load; the callback also makes this screen
 * report 123 when it exits.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.param.YingtanMainParam;
import com.raltetix.news.qingtianrb.yintan.result.MyFollowResult;
import com.raltetix.news.qingtianrb.yintan.result.ViewClass;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YingtanMyFollowActivity extends AppCompatActivity {
    private TwinklingRefreshLayout refreshLayout;
    private View headerview;
    private GetListTask getListTask;
    /**
     * Current page number, 0 until the first load sets it to 1. It is written in onPreExecute on
     * the UI thread before doInBackground reads it to build the request.
     */
    private int pageIndex = 0;
    private TextView back;
    private String themeColor;
    private List<ViewClass> viewClassList = new ArrayList<>();
    /**
     * Set once the adapter fires its reload callback; both exit paths then set result 123 for the
     * calling screen.
     */
    private boolean needReflashMain=false;
    private MyFollowZwhAdapter adapter;
    /**
     * First-use guide overlay; its visibility is decided after each load in onPostExecute.
     */
    private RelativeLayout rlShowGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.yingtan_myfollow_activity);
        themeColor = AppContents.getParameters().getThemeColor();
        View layoutAll = (View) findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(YingtanMyFollowActivity.this, layoutAll, themeColor);
        setShowGuide();
        initView();

    }

    /**
     * Both buttons clear the first-login flag, open YingtanZSTActivity for request 123 and hide
     * the overlay. Tapping the overlay itself only clears the flag and hides it. Once the flag is
     * cleared, later loads keep the overlay hidden.
     */
    private void setShowGuide(){
        rlShowGuide=(RelativeLayout)findViewById(R.id.rl_show_guide);
        TextView tvMore=(TextView)findViewById(R.id.follow_more_zwh);
        TextView tvGotoFollow=(TextView)findViewById(R.id.goto_follow);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContents.getParameters().setFristLogin(false);
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                YingtanMyFollowActivity.this.startActivityForResult(intent, 123);
                rlShowGuide.setVisibility(View.GONE);
            }
        });
        tvGotoFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContents.getParameters().setFristLogin(false);
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                YingtanMyFollowActivity.this.startActivityForResult(intent, 123);
                rlShowGuide.setVisibility(View.GONE);
            }
        });
        rlShowGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContents.getParameters().setFristLogin(false);
                rlShowGuide.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 123 only if the adapter asked for a reload while this screen was open.
                if(needReflashMain){
                    setResult(123);
                }
                YingtanMyFollowActivity.this.finish();
            }
        });
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        ImageView line = (ImageView) findViewById(R.id.line_tag);
        line.setColorFilter(Color.parseColor(themeColor));
        TextView more = (TextView) findViewById(R.id.more_zwh);
        // Rounded white background with a 1-pixel deep-gray outline, built in code.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(90);
        gd.setColor(ContextCompat.getColor(this, R.color.white));
        gd.setStroke(1, ContextCompat.getColor(this, R.color.deep_gray));
        more.setBackgroundDrawable(gd);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                YingtanMyFollowActivity.this.startActivityForResult(intent,123);
            }
        });
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new MyFollowZwhAdapter(this, viewClassList);
        gridView.setAdapter(adapter);
        // A reload callback refreshes page 1 here and marks needReflashMain so the change is
        // passed to the caller on exit.
        adapter.setRelashListener(new MyFollowZwhAdapter.RelashListener() {
            @Override
            public void Relash() {
                needReflashMain=true;
                getData(true);
            }
        });
        // Shows the refresh header and loads page 1 at once; the refresh listener is attached only
        // afterwards, so this first load comes from the direct getData call.
        refreshLayout.startRefresh();
        getData(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getData( true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getData(false);
            }
        });
    }

    /**
     * Each call starts a new task and replaces getListTask, so onDestroy cancels only the most
     * recent one.
     */
    private void getData(boolean isReflash) {
        getListTask = new GetListTask(isReflash);
        getListTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YingtanZSTActivity sets 123 when left through its back button or the system back key, so
        // a return that way reloads page 1; other result codes are ignored.
        if (requestCode == 123) {
            switch (resultCode) {
                case 123:
                    getData(true);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getListTask != null) {
            getListTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        if(needReflashMain) {
            setResult(123);
        }
        super.onBackPressed();
    }

    private class GetListTask extends AsyncTask<Void, URL, MyFollowResult> {
        private boolean isReflash;

        public GetListTask(boolean isRelash) {
            this.isReflash = isRelash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Refresh resets to page 1 and load-more advances one page, e.g. 1 becomes 2 on the
            // first load-more after a refresh.
            if (isReflash) {
                pageIndex = 1;
            } else {
                pageIndex += 1;
            }
        }

        @Override
        protected MyFollowResult doInBackground(Void... voids) {
                YingtanMainParam param = new YingtanMainParam();
                param.setPage(pageIndex);
                // The session token and the stored top classify ids are sent along with the page
                // number.
                param.setToken(AppContents.getUserInfo().getSessionId());
                param.setTopClassifyIds(AppContents.getParameters().getYtMyFollowZwhTopId());
                JSONAccessor mAccessor =
                        new JSONAccessor(YingtanMyFollowActivity.this, 2);
                // A null return is treated in onPostExecute as a failed request.
                return mAccessor.execute("https://cms.newsportal.example/api/Article/MyFollowClassify", param,
                        MyFollowResult.class);
        }

        @Override
        protected void onPostExecute(MyFollowResult result) {
            super.onPostExecute(result);
            // Old items are dropped before the new page is appended, so a refresh replaces the
            // list instead of adding to it.
            if (isReflash) {
                viewClassList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            }
            else {
                refreshLayout.finishLoadmore();
            }
            // A null result leaves the list as it was (already cleared on refresh), but the
            // spinner above is still stopped; a load-more that got nothing asks for the same
            // page next time.
            if (result != null) {
                // A missing or empty item list appends nothing, but the adapter is still notified.
                if(result.getViewClasss()!=null&&result.getViewClasss().size()!=0) {
                    viewClassList.addAll(result.getViewClasss());
                }
                adapter.notifyDataSetChanged();
            } else if (!isReflash) {
                pageIndex -= 1;
            }
            // The overlay shows only when the first-login flag is still set, the load was a
            // refresh, and the list ended empty. For example, a first refresh that returns 0 items
            // shows it, while any load-more or non-empty refresh hides it.
            if (AppContents.getParameters().isFristLogin()) {
                if (isReflash) {
                    if (viewClassList== null || viewClassList.size()==0) {
                        rlShowGuide.setVisibility(View.VISIBLE);
                    } else {
                        rlShowGuide.setVisibility(View.GONE);
                    }
                } else {
                    rlShowGuide.setVisibility(View.GONE);
                }
            } else {
                rlShowGuide.setVisibility(View.GONE);
            }
            // Connectivity is checked after every load, whether or not it succeeded, and a toast
            // is shown when the device is offline.
            if (!NetUtils.isConnected(YingtanMyFollowActivity.this)) {
                MyToast.showToast(YingtanMyFollowActivity.this, "网络不给力").show();
            }
        }
    }
}
