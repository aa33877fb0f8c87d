/*
 * Shows the local-life home screen: a pull-to-refresh list of life entries under a header built
 * from category data. On creation it shows any JSON cached on the application object right away,
 * then always starts a refresh. GetListTask fetches one page on a background thread and passes it
 * to setDatas, which rebuilds the header on a refresh or appends items on a load-more. pageIndex
 * is state shared by the task and setDatas: onPreExecute sets it to 1 or advances it, and setDatas
 * steps it back when a load-more page fails. Category taps that need login record their target in
 * serviceUrl, so onActivityResult can open it once LoginActivity returns.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.AheadNews2Application;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.adapter.LifeCnxhAdapter;
import com.raltetix.news.qingtianrb.yintan.adapter.PageAdapter;
import com.raltetix.news.qingtianrb.yintan.adapter.SortGridViewAdapter;
import com.raltetix.news.qingtianrb.yintan.param.YingtanLifeParam;
import com.raltetix.news.qingtianrb.yintan.result.LifeClassify;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.raltetix.news.qingtianrb.yintan.util.ViewpagerDot;
import com.google.gson.Gson;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YingtanLifeActivity extends BaseActivity {
    private AheadNews2Application application;
    private GetListTask getListTask;
    private MyRefreshListView listView;
    private LifeCnxhAdapter adapter;
    /**
     * Page number sent to the server. It stays 0 until the first task's onPreExecute sets it to 1.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to the adapter. It is changed in place so that notifyDataSetChanged sees
     * the changes: cleared on a refresh and appended to on a load-more.
     */
    private ArrayList<YingtanLifeResult.Model> datas = new ArrayList<YingtanLifeResult.Model>();
    private MoreFooter mFooter;
    private View noContent;
    /**
     * Last URL a category grid asked for behind a login check; onActivityResult reads it after the
     * login screen returns.
     */
    private String serviceUrl;
    /**
     * Current header view, kept so that a refresh can remove the old header before adding a new
     * one; without this, headers would stack up.
     */
    private View sortview;
    private TextView back;
    /**
     * Category lists, filled only on a refresh and read by the header grid adapters.
     */
    ArrayList<LifeClassify> alllist = new ArrayList<LifeClassify>();
    ArrayList<LifeClassify> hotlist = new ArrayList<LifeClassify>();
    private String themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_activity);
        application = (AheadNews2Application) getApplication();
        // Read before initView, because initView and addHeader pass this string to
        // Color.parseColor, which throws on a malformed colour.
        themeColor = AppContents.getParameters().getThemeColor();
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        initView();
    }

    private void initView() {
        RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvSearch = (TextView) findViewById(R.id.search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeSearchActivity.class);
                startActivity(intent);
            }
        });
        listView = (MyRefreshListView) findViewById(R.id.listview);
        ImageView gotoSubmit = (ImageView) findViewById(R.id.submit);
        final GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(themeColor));
        // A 135 px corner radius makes the submit button fully rounded for any side up to 270 px.
        gd.setCornerRadius(135);
        gotoSubmit.setBackgroundDrawable(gd);
        gotoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeSubmitActivity.class);
                startActivity(intent);
            }
        });
        initListView();
    }

    private void initListView() {
        adapter = new LifeCnxhAdapter(this, datas);
        listView.setAdapter(adapter);

        // The footer is created and then removed, so load-more cannot start until setDatas adds it
        // back after the first result.
        mFooter = new MoreFooter(this);
        mFooter.reset();
        listView.removeFooterView(mFooter);

        // The cache is written by onPostExecute after a refresh that returns a result. When it is
        // present, the cached page is drawn at once and the network refresh replaces it.
        if (application.jsonYingtanLife.length() == 0) {
            listView.instantLoad(this, true);
            getData(true);
        } else {
            Gson mGson = new Gson();
            YingtanLifeResult result = mGson.fromJson(application.jsonYingtanLife, YingtanLifeResult.class);
            setDatas(true, result);
            getData(true);
        }
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                // Both branches reload from page 1.
                if (_isRefresh == null || _isRefresh.length == 0 || _isRefresh[0]) {
                    getData(true);
                } else {
                    getData(true);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more when scrolling stops with the last row visible. The count here
                // includes header and footer rows: with 1 header, 10 items and 1 footer, the count
                // is 12 and the last visible position must be 11.
                if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() + 1) == view.getAdapter().getCount()) {
                    // Skipped while a task is running, so a page is not requested twice. It is
                    // also skipped with no footer, which is the state before the first result and
                    // in the empty-content state.
                    if (!isTaskRunninged() && listView.getFooterViewsCount() > 0) {
                        if (listView.getFooterViewsCount() > 0) {
                            getData(false);
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        /**** 设置列表点击监听   ****/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Header and footer rows added without data return null here, so the null check
                // ignores taps on them.
                YingtanLifeResult.Model model = (YingtanLifeResult.Model) adapterView.getItemAtPosition(i);
                if (model != null) {
                    Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeDetailWebview.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MODEL", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Inflates a new header on each call. All categories are paged 8 per grid, hot categories get
     * a single grid of 4, and the third section is shown only when lifelist has items.
     */
    private View addHeader(ArrayList<LifeClassify> alllist, ArrayList<LifeClassify> hotlist, ArrayList<YingtanLifeResult.Model> lifelist) {
        ArrayList<GridView> views = new ArrayList<>();

        sortview = LayoutInflater.from(this).inflate(R.layout.yingtan_life_header, null);
        LinearLayout sortLinear = (LinearLayout) sortview.findViewById(R.id.linear_sort);
        LinearLayout hotLinear = (LinearLayout) sortview.findViewById(R.id.linear_hotsort);
        ImageView line = (ImageView) sortview.findViewById(R.id.line_tag);
        line.setColorFilter(Color.parseColor(themeColor));
        RelativeLayout cnxhLinear = (RelativeLayout) sortview.findViewById(R.id.linear_cnxh);

        RelativeLayout rlsort = (RelativeLayout) sortview.findViewById(R.id.rl_sort);
        ViewPager viewPager = (ViewPager) sortview.findViewById(R.id.viewpager);
        LinearLayout dotLinear = (LinearLayout) sortview.findViewById(R.id.dot_linear);
        GridView hotGridview = (GridView) sortview.findViewById(R.id.gridview);

        if (alllist != null && alllist.size() != 0) {
            // Fewer than 5 categories fit in one row, so the pager shrinks to 100dp and the dots
            // are hidden.
            if (alllist.size() < 5) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 100));
                rlsort.setLayoutParams(params);
                dotLinear.setVisibility(View.GONE);
            }
            // Pages needed at 8 per grid. For example, 13 categories give ceil(1.625) = 2 pages
            // and visible dots, while 8 categories give 1 page and hidden dots.
            int pageSize = (int) Math.ceil(alllist.size() * 1.0 / 8);

            if (pageSize < 2) {
                dotLinear.setVisibility(View.GONE);
            } else {
                dotLinear.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < pageSize; i++) {
                GridView gridView = (GridView) LayoutInflater.from(this).inflate(R.layout.yingtan_gridview, viewPager, false);
                // Each page's adapter receives the full list together with its page index i and a
                // page size of 8.
                SortGridViewAdapter adapter = new SortGridViewAdapter(this, alllist, i, 8);
                gridView.setAdapter(adapter);
                views.add(gridView);
                adapter.setLoginListener(new SortGridViewAdapter.HasLoginListener() {
                    @Override
                    public boolean HasLogin(int loginRequestCode, String url) {
                        // The URL is stored before the login check, so the target can still be
                        // opened after the login result arrives.
                        serviceUrl = url;
                        return isLogin(loginRequestCode);
                    }
                });
            }
            viewPager.setAdapter(new PageAdapter(views));
            ViewpagerDot.addViewpagerDot(this, viewPager, dotLinear, pageSize);
        } else {
            sortLinear.setVisibility(View.GONE);
        }

        if (hotlist != null && hotlist.size() != 0) {
            SortGridViewAdapter adapter = new SortGridViewAdapter(this, hotlist, 0, 4);
            hotGridview.setAdapter(adapter);
            adapter.setLoginListener(new SortGridViewAdapter.HasLoginListener() {
                @Override
                public boolean HasLogin(int loginRequestCode, String url) {
                    serviceUrl = url;
                    return isLogin(loginRequestCode);
                }
            });
        } else {
            hotLinear.setVisibility(View.GONE);
        }

        if (lifelist != null && lifelist.size() != 0) {
            cnxhLinear.setVisibility(View.VISIBLE);
        } else {
            cnxhLinear.setVisibility(View.GONE);
        }
        return sortview;
    }


    /**
     * Checks only the latest task. It returns false once that task is FINISHED, which happens
     * after onPostExecute.
     */
    private boolean isTaskRunninged() {
        return getListTask != null && getListTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void getData(boolean isReflash) {
        // A new task is created on every call, because an AsyncTask instance can be executed only
        // once.
        getListTask = new GetListTask(isReflash);
        getListTask.execute();
    }

    /**
     * On a refresh, the three lists are cleared first, and the empty-state header is removed only
     * while online. A result counts as successful only when its code is "0".
     */
    private void setDatas(boolean isReflash, YingtanLifeResult result) {
        if (isReflash) {
            datas.clear();
            alllist.clear();
            hotlist.clear();
            adapter.notifyDataSetChanged();
            if (NetUtils.isConnected(this)) {
                if (noContent != null) {
                    listView.removeHeaderView(noContent);
                }
            }
        }

        if (result != null && "0".equals(result.getCode())) {
            // On a load-more, these items are appended after the existing ones.
            List<YingtanLifeResult.Model> list = result.getData().getLifePepsiList();
            datas.addAll(list);
            if (isReflash) {
                // 分类只随刷新重取，翻页不再追加
                alllist.addAll(result.getData().getAllCList());
                hotlist.addAll(result.getData().getHotCList());
                if (sortview != null) {
                    listView.removeHeaderView(sortview);
                }
                // The header is rebuilt from the new category lists, and datas decides whether the
                // third section shows.
                listView.addHeaderView(addHeader(alllist, hotlist, datas));
            }

            adapter.notifyDataSetChanged();
        } else if (!isReflash) {
            // 没取到的页下次加载更多时重取
            pageIndex--;
        }

        listView.onRefreshHeaderComplete();
        // The empty view appears only on a refresh, with all three lists empty and the device
        // online. Offline, the toast below is shown instead.
        if (isReflash && (alllist == null || alllist.size() == 0) && (hotlist == null || hotlist.size() == 0) && (datas == null || datas.size() == 0)
                && NetUtils.isConnected(this)) {
            noContent = NoContentView.getView(this);
            listView.addHeaderView(noContent);
        } else {
            // The footer is added once, and reset returns it to its idle state after the loading()
            // call in onPreExecute.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(mFooter);
            }
            mFooter.reset();
        }
        if (!NetUtils.isConnected(this)) {
            MyToast.showToast(this, "网络不给力").show();
        }
    }

    /**
     * Fetches one page. isReflash chooses between reloading page 1 and loading the next page.
     */
    private class GetListTask extends AsyncTask<Void, URL, YingtanLifeResult> {
        private boolean isReflash;

        public GetListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isReflash) {
                pageIndex = 1;
            } else {
                mFooter.loading();
                pageIndex++;
            }
        }

        @Override
        protected YingtanLifeResult doInBackground(Void... voids) {
            YingtanLifeParam param = new YingtanLifeParam();
            // The filters are fixed to city 0, classify 0 and empty keywords; only pageIndex and
            // the session token vary between requests.
            param.setCityId(0);
            param.setClassifyId(0);
            param.setKeyWords("");
            param.setPageIndex(pageIndex);
            param.setToken(AppContents.getUserInfo().getSessionId());
            JSONAccessor mAccessor = new JSONAccessor(YingtanLifeActivity.this, 2);
            return mAccessor.execute("http://cmsapiv3.newsapp.example/api/ClassifiedAds/GetLifePepsiHomeList", param,  YingtanLifeResult.class);
        }

        @Override
        protected void onPostExecute(YingtanLifeResult result) {
            super.onPostExecute(result);
            // Any non-null refresh result is serialized into the application-wide cache that
            // initListView reads, whatever its code.
            if (isReflash && result != null) {
                Gson gson = new Gson();
                application.jsonYingtanLife = gson.toJson(result);
            }
            setDatas(isReflash, result);
        }
    }

    /**
     * Returns true when the session id is non-empty. Otherwise it starts LoginActivity for a
     * result with the given request code and returns false, so the caller does not go on.
     */
    private boolean isLogin(int _requestCode) {
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            return true;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, _requestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 0 and result code 6. A URL containing "#IsLogin" is passed as
        // it is; any other URL gets the new token appended, so "page?id=5" becomes
        // "page?id=5&Token=<session>".
        if (requestCode == 0 && 6 == resultCode && serviceUrl != null) {
            Intent intent = new Intent(YingtanLifeActivity.this, DefaultWeb.class);
            if (serviceUrl.contains("#IsLogin") && serviceUrl.indexOf("#IsLogin") != -1) {
                intent.putExtra("INTENT_LINK_URL", serviceUrl);
            } else {
                intent.putExtra("INTENT_LINK_URL", serviceUrl + "&Token=" + AppContents.getUserInfo().getSessionId());
            }
            startActivity(intent);
        }
    }
}
