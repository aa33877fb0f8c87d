/*
 * Shows a home screen with a weather badge, scan and search buttons, and a refreshable news list
 * whose scrolling header holds a banner, a paged icon grid and a short news list. initListView
 * attaches the header and starts GetListTask. That task fetches one page of five items from the
 * article index API and fills four shared lists behind the banner, the grid pages, the header news
 * list and the main list. A pull refresh reloads page 1 and rebuilds everything, while reaching
 * the list end when idle fetches the next page and appends only to the main list. GetWeatherTask
 * turns a city name into a code from a raw properties resource and fills the title bar.
 * onActivityResult routes results from the scanner, the city picker, login and the follow screen
 * by request and result code.
 */
package com.raltetix.news.qingtianrb.yintan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.app.CaptureActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.app.SearchNewsActivity;
import com.raltetix.news.qingtianrb.app.SwitchWeatherCityActivity;
import com.raltetix.news.qingtianrb.app.WebServiceActivity;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.comment.ListViewForScroll;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.net.ScanNewsTask;
import com.raltetix.news.qingtianrb.net.data.CurrentWeatherResult;
import com.raltetix.news.qingtianrb.util.GlideImageLoader;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.view.NoContentView;
import com.raltetix.news.qingtianrb.yintan.adapter.PageAdapter;
import com.raltetix.news.qingtianrb.yintan.adapter.YingtanMainNewsAdapter;
import com.raltetix.news.qingtianrb.yintan.adapter.YingtanMainZhengAdapter;
import com.raltetix.news.qingtianrb.yintan.param.YingtanMainParam;
import com.raltetix.news.qingtianrb.yintan.result.YingtanMainResult;
import com.raltetix.news.qingtianrb.yintan.util.ViewpagerDot;
import com.raltetix.news.qingtianrb.yintan.zst.MyHomeScrollAdapter;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanMyFollowActivity;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanZWHActivity;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class YingtanMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView mWeatherCity;
    private TextView mWeatherTemp;
    private LinearLayout llearWeather;
    private ImageView mWeatherIcon;
    private RelativeLayout title_bg;
    /**
     * Request code for the city picker; onActivityResult reads result codes 4 and 5 under it.
     */
    private int REQUEST_CODE_WEATHER = 2;
    /**
     * Request code for the scanner; under it result codes 1 to 3 decide how the scanned text is
     * handled, and a login started with code 1 also returns under this value.
     */
    private int REQUEST_CODE_SAO = 1;

    private TextView tvSao;
    private TextView tvSearch;
    private TextView tvMore;
    private MyRefreshListView listView;
    private MoreFooter mFooter;
    private YingtanMainZhengAdapter adapter;
    private YingtanMainNewsAdapter newsAdapter;
    private View headerView;
    private LinearLayout linearnews;
    private LinearLayout relativezwh;
    private RelativeLayout relativeLayout;
    /**
     * The four lists are only cleared and refilled, never reassigned, so the references handed to
     * the adapters and to the banner click listener stay the ones GetListTask fills.
     */
    private List<Article> topArticles = new ArrayList<>();
    private List<YingtanMainResult.Heads> HeadModules = new ArrayList<>();
    private List<YingtanMainResult.News> newsArticles = new ArrayList<>();
    private List<YingtanMainResult.News> zhengArticles = new ArrayList<>();
    private Banner banner;
    private ListViewForScroll listViewNews;
    private View noContent;
    private GetListTask getListTask;
    /**
     * Number of the last requested page: a refresh sets it to 1, each load-more adds 1, and a
     * failed load-more takes it back.
     */
    private int pageIndex = 0;
    private String themeColor;
    private ViewPager viewPager;
    private LinearLayout dotLinear;// 中部图标的小圆点
    /**
     * One GridView per page of the header icon grid, cleared and rebuilt by getHeaderData.
     */
    private ArrayList<GridView> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingtan_main);
        // Read before initView because initView and getHeader both parse this color, and
        // Color.parseColor throws on a malformed value.
        themeColor = AppContents.getParameters().getThemeColor();
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        initView();
    }

    private void initView() {
        title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        llearWeather = (LinearLayout) findViewById(R.id.ll_weather);
        llearWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_case = new Intent(YingtanMainActivity.this, SwitchWeatherCityActivity.class);
                startActivityForResult(intent_case, REQUEST_CODE_WEATHER);
            }
        });
        mWeatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        mWeatherIcon.setColorFilter(Color.WHITE);
        mWeatherCity = (TextView) findViewById(R.id.tv_weather_city);
        mWeatherTemp = (TextView) findViewById(R.id.text_temp);
        tvSao = (TextView) findViewById(R.id.tv_sao);
        tvSao.setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        listView = (MyRefreshListView) findViewById(R.id.listview);
        // The city label is filled at once; the weather task sets it again when its result
        // arrives.
        showWeather();
        initListView();
    }

    private  void  initListView() {
        adapter = new YingtanMainZhengAdapter(this, zhengArticles);
        listView.setAdapter(adapter);
        listView.addHeaderView(getHeader());
        // The footer is created here but only added to the list by GetListTask once a load ends
        // with content, and the scroll listener below needs it attached before it starts a
        // load-more.
        mFooter = new MoreFooter(this);
        mFooter.reset();
        listView.instantLoad(this, true);
        // The first load runs as a refresh, so it requests page 1.
        getData(true);
        listView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                // Both branches reload from page 1, so the flag passed by the list does not change
                // what is fetched.
                if (isRefresh == null || isRefresh.length == 0 || isRefresh[0] == false) {
                    getData(true);
                } else {
                    getData(true);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts only when scrolling stops with the last row visible, no list
                // task is running and the footer is attached; the count from view.getAdapter()
                // includes header and footer rows, so with 1 header, 10 items and 1 footer the
                // count is 12 and last visible position 11 triggers it.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
                        && !isTaskRunninged() && listView.getFooterViewsCount() > 0 && listView.getFooterViewsCount() > 0) {
                    getData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows that carry no item give null and are skipped; for a news item its classify
                // index and type value go to YingtanZWHActivity as extras.
                YingtanMainResult.News news = (YingtanMainResult.News) adapterView.getItemAtPosition(i);
                if (news != null) {
                    Intent intent = new Intent(YingtanMainActivity.this, YingtanZWHActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", news.getClassify().getIdx());
                    bundle.putString("EXTRA_ALBUM_INDEX", news.getClassify().getTypeValue() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the header and sets the banner, pager, dot row, header list and section layouts that
     * GetListTask and getHeaderData later use, so it runs before the first load is started.
     */
    private View getHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.yingtan_main_header, null);
        banner = (Banner) headerView.findViewById(R.id.bannerview);
        views = new ArrayList<>();
        relativeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_zwh);
        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        dotLinear = (LinearLayout) headerView.findViewById(R.id.dot_linear);
        listViewNews = (ListViewForScroll) headerView.findViewById(R.id.listview_sort);
        tvMore = (TextView) headerView.findViewById(R.id.yingtan_main_moreZWH);
        tvMore.setOnClickListener(this);
        linearnews = (LinearLayout) headerView.findViewById(R.id.linear_news);
        relativezwh = (LinearLayout) headerView.findViewById(R.id.relative_zwh);
        ImageView line = (ImageView) headerView.findViewById(R.id.line_tag);
        line.setColorFilter(Color.parseColor(themeColor));
        newsAdapter = new YingtanMainNewsAdapter(this, newsArticles);
        listViewNews.setAdapter(newsAdapter);
        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                YingtanMainResult.News news = (YingtanMainResult.News) adapterView.getItemAtPosition(i);
                if (news != null) {
                    // A click is not handled here but broadcast as an ACTION_MAIN intent carrying
                    // msg 0, tabIndex 1 and the item's classify index.
                    Intent in = new Intent(Intent.ACTION_MAIN);
                    in.putExtra("msg", 0);
                    in.putExtra("tabIndex", 1);
                    in.putExtra("classifyid", news.getClassify().getIdx());
                    YingtanMainActivity.this.sendBroadcast(in);
                }
            }
        });
        return headerView;
    }

    /**
     * Runs after every load that leaves topArticles non-empty, so the banner is reconfigured and
     * restarted each time.
     */
    public void setHeadBanner(final List<Article> topArticles) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < topArticles.size(); i++) {
            String path = topArticles.get(i).getImgSrc();
            // Relative image paths get the fixed image host put in front, so "/pic/1.jpg" becomes
            // that host followed by "/pic/1.jpg"; paths that already start with "http" are kept.
            if (!path.startsWith("http")) {
                path = "http://images.portal.example" + path;
            }
            images.add(path);
            titles.add(topArticles.get(i).getTitle());
        }
        // Images and titles are added in the same order, so index i pairs an image with its title;
        // the banner uses style 5 and autoplays with a 4000 ms delay.
        banner.setImages(images)
                .isAutoPlay(true)
                .setBannerTitles(titles)
                .setBannerStyle(5)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(4000)
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the list passed in, which is the shared topArticles,
                // so it matches the images built above while that list is unchanged.
                Article article = topArticles.get(position);
                if (article != null) {
                    SkipNewsDetail detail = new SkipNewsDetail(article, YingtanMainActivity.this, "", 0L);
                    detail.skipNewsDetailActivity();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sao:
                // 打开扫描界面扫描条形码或二维码
                Intent intents = new Intent(this, CaptureActivity.class);
                // The scanner's result comes back to onActivityResult under REQUEST_CODE_SAO.
                startActivityForResult(intents, REQUEST_CODE_SAO);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.tv_search:
                Intent in = new Intent(this, SearchNewsActivity.class);
                // The search screen gets "-1" as its news type.
                in.putExtra("NEWS_TYPE", "-1");
                startActivity(in);
                break;
            case R.id.yingtan_main_moreZWH:
                // Without a session, isLogin opens the login screen and the follow screen is not
                // opened.
                if (!isLogin(0)) {
                    return;
                }
                Intent intentMore = new Intent(this, YingtanMyFollowActivity.class);
                // Request code 123: a result code of 123 from this screen makes onActivityResult
                // reload the list.
                startActivityForResult(intentMore, 123);
                break;
        }
    }

    /**
     * Only the list task is checked, so running weather tasks never block a load-more.
     */
    private boolean isTaskRunninged() {
        if (getListTask != null && getListTask.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        }
        return false;
    }

    /**
     * A new task is created on each call because an AsyncTask instance runs only once; getListTask
     * keeps the latest one for isTaskRunninged.
     */
    private void getData(boolean isReflash) {
        getListTask = new GetListTask(isReflash);
        getListTask.execute();
    }

    private void getHeaderData(List<YingtanMainResult.Heads> headModules) {
        views.clear();
        // Five modules per page, rounded up: 12 modules give ceil(2.4) = 3 pages and show the
        // dots, while 4 give 1 page and hide them.
        int pageSize = (int) Math.ceil(headModules.size() * 1.0 / 5);
        if (pageSize < 2) {
            dotLinear.setVisibility(View.GONE);
        } else {
            dotLinear.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pageSize; i++) {
            GridView gridView = (GridView) LayoutInflater.from(this).inflate(R.layout.yingtan_gridview, viewPager, false);
            gridView.setNumColumns(5);
            // Each page's adapter gets the whole module list together with its page index i and
            // the page size 5.
            MyHomeScrollAdapter adapter = new MyHomeScrollAdapter(this, headModules, i, 5);
            gridView.setAdapter(adapter);
            views.add(gridView);
            adapter.setLoginListener(new MyHomeScrollAdapter.HasLoginListener() {
                @Override
                public boolean HasLogin(int loginRequestCode, String _serviceUrl) {
                    // The clicked service URL is kept in serviceUrl so onActivityResult can open
                    // it when a login returns result code 6.
                    serviceUrl = _serviceUrl;
                    return isLogin(loginRequestCode);
                }
            });
        }
        // 设置ViewPager的适配器
        viewPager.setAdapter(new PageAdapter(views));
        // Given the page count so the dot row matches the pages.
        ViewpagerDot.addViewpagerDot(this, viewPager, dotLinear, pageSize);
    }

    private void showWeather() {
        String city;
        // A non-empty device city wins and is also stored as the weather city; otherwise the
        // stored weather city is used.
        if (AppContents.getDeviceInfo().getCity() != null && AppContents.getDeviceInfo().getCity().length() > 0) {
            new GetWeatherTask().execute(AppContents.getDeviceInfo().getCity());
            AppContents.getParameters().setWeatherCity(AppContents.getDeviceInfo().getCity());
            city = AppContents.getDeviceInfo().getCity();
        } else {
            new GetWeatherTask().execute(AppContents.getParameters().getWeatherCity());
            city = AppContents.getParameters().getWeatherCity();
        }
        mWeatherCity.setText(city);
        mWeatherCity.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty when there is no result intent or it lacks the scan extra.
        String resultText = "";// 扫描的内容
        if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT")) {
            resultText = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
        }
        if (requestCode == REQUEST_CODE_SAO) {
            // 1 hands the text to ScanNewsTask, 2 opens it in WebServiceActivity, 3 shows it in a
            // dialog; other codes do nothing here.
            switch (resultCode) {
                case 1:// 新闻
                    new ScanNewsTask(this).execute(resultText);
                    break;
                case 2:
                    Intent browserIntent = new Intent();
                    browserIntent.setClass(this, WebServiceActivity.class);
                    browserIntent.putExtra("INTENT_LINK_URL", resultText);
                    browserIntent.putExtra("INTENT_LINK_TITLE", getString(R.string.browser));
                    startActivity(browserIntent);
                    break;
                case 3:
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(R.string.app_name);
                    dialog.setMessage(resultText);
                    dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
        if (requestCode == REQUEST_CODE_WEATHER) {
            switch (resultCode) {
                // 4 loads weather for the device city, 5 for the stored weather city.
                case 4:
                    new GetWeatherTask().execute(AppContents.getDeviceInfo().getCity());
                    break;
                case 5:
                    new GetWeatherTask().execute(AppContents.getParameters().getWeatherCity());
                    break;
            }
        }
        // Result code 6 under request code 1 opens the service URL stored by a grid item; code 6
        // matches no scan case above, so only this block acts on it.
        if (requestCode == 1 && 6 == resultCode && serviceUrl != null) {
            Intent intent1 = new Intent(this, DefaultWeb.class);
            // A URL containing "#IsLogin" is passed unchanged; any other gets "&Token=" and the
            // session id appended, so "a?b=1" becomes "a?b=1&Token=" followed by the id.
            if (serviceUrl.contains("#IsLogin")) {
                if (serviceUrl != null && serviceUrl.indexOf("#IsLogin")!=-1) {
                    intent1.putExtra("INTENT_LINK_URL", serviceUrl);
                }
            } else {
                intent1.putExtra("INTENT_LINK_URL", serviceUrl + "&Token=" + AppContents.getUserInfo().getSessionId());
            }
            startActivity(intent1);
        }
        // 123 under 123 comes back from YingtanMyFollowActivity and triggers a full reload from
        // page 1.
        if (requestCode==123 && resultCode==123) {
            getData(true);
        }

    }

    private String serviceUrl;

    /**
     * A null session id, or one no longer than loginRequestCode, counts as logged out: with code 0
     * an empty id gives 0 <= 0, so LoginActivity opens under that request code and false is
     * returned, while any longer id returns true without opening anything.
     */
    private boolean isLogin(int loginRequestCode) {
        if (AppContents.getUserInfo().getSessionId() == null || AppContents.getUserInfo().getSessionId().length() <= loginRequestCode) {
            Intent it = new Intent(YingtanMainActivity.this, LoginActivity.class);
            startActivityForResult(it, loginRequestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches current weather for the city name given as its only parameter and updates the title
     * bar views.
     */
    private class GetWeatherTask extends AsyncTask<String, Void, CurrentWeatherResult> {
        Properties mProperties;
        private String mCity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh Properties object per run, filled and then cleared in doInBackground.
            mProperties = new Properties();
        }

        @Override
        protected CurrentWeatherResult doInBackground(String... params) {
            CurrentWeatherResult weatherInfo = null;
            // Any exception from reading the resource or from the request is swallowed and leaves
            // weatherInfo null, so onPostExecute changes nothing.
            try {
                InputStream cities = getResources().openRawResource(R.raw.city);
                mProperties.load(cities);
                cities.close();
                // The raw resource maps city names to codes; an unknown name falls back to
                // Settings.DEFAULT_CITY_CODE.
                String code = mProperties.getProperty(params[0], Settings.DEFAULT_CITY_CODE);
                mCity = params[0];
                mProperties.clear();
                final JSONAccessor jsonAccessor = new JSONAccessor(YingtanMainActivity.this, 2);
                weatherInfo = jsonAccessor.execute(Settings.WEATHER_URL + code, null, CurrentWeatherResult.class);
            } catch (Exception e) {
            }
            return weatherInfo;
        }

        @Override
        protected void onPostExecute(CurrentWeatherResult result) {
            if (result != null) {
                mWeatherIcon.setVisibility(View.VISIBLE);
                String weather = result.getWeatherinfo().getWeather1();
                String temp1 = result.getWeatherinfo().getTemp1();
                mWeatherCity.setText(mCity);
                mWeatherTemp.setText(temp1);
                // The icon is chosen by comparing the text with localized string resources: null
                // or empty text keeps the previous image, and text that matches none of them shows
                // the sunny icon.
                if (weather != null && weather.length() > 0) {
                    if (weather.equals(getResources().getString(R.string.baoyu))) {
                        mWeatherIcon.setImageResource(R.drawable.heavy_rain_icon_big);
                    } else if (weather.equals(getResources().getString(R.string.dayu))) {
                        mWeatherIcon.setImageResource(R.drawable.heavy_rain_icon);
                    } else if (weather.equals(getResources().getString(R.string.zhongyu))) {
                        mWeatherIcon.setImageResource(R.drawable.moderate_rain_icon);
                    } else if (weather.equals(getResources().getString(R.string.leizhengyu))) {
                        mWeatherIcon.setImageResource(R.drawable.thunder_shower_icon);
                    } else if (weather.equals(getResources().getString(R.string.zhyu))) {
                        mWeatherIcon.setImageResource(R.drawable.showers);
                    } else if (weather.equals(getResources().getString(R.string.xiaoyu))) {
                        mWeatherIcon.setImageResource(R.drawable.light_rain_icon);
                    } else if (weather.equals(getResources().getString(R.string.yujiaxue))) {
                        mWeatherIcon.setImageResource(R.drawable.sleet_icon);
                    } else if (weather.equals(getResources().getString(R.string.yuyu))) {
                        mWeatherIcon.setImageResource(R.drawable.moderate_rain_icon);
                    } else if (weather.equals(getResources().getString(R.string.baoxue))) {
                        mWeatherIcon.setImageResource(R.drawable.heavy_snow_big);
                    } else if (weather.equals(getResources().getString(R.string.daxue))) {
                        mWeatherIcon.setImageResource(R.drawable.heavy_snow);
                    } else if (weather.equals(getResources().getString(R.string.zhongxue))) {
                        mWeatherIcon.setImageResource(R.drawable.moderate_snow);
                    } else if (weather.equals(getResources().getString(R.string.xiaoxuey))) {
                        mWeatherIcon.setImageResource(R.drawable.light_snow);
                    } else if (weather.equals(getResources().getString(R.string.xuey))) {
                        mWeatherIcon.setImageResource(R.drawable.moderate_snow);
                    } else if (weather.equals(getResources().getString(R.string.taifen))) {
                        mWeatherIcon.setImageResource(R.drawable.typhoon_icon);
                    } else if (weather.equals(getResources().getString(R.string.duoyun))) {
                        mWeatherIcon.setImageResource(R.drawable.cloudy_icon2);
                    } else if (weather.equals(getResources().getString(R.string.yiny))) {
                        mWeatherIcon.setImageResource(R.drawable.cloudy_icon);
                    } else {
                        mWeatherIcon.setImageResource(R.drawable.sunny_icon);
                    }
                }
            }
        }
    }

    /**
     * Loads one page of home data; isReflash decides whether pageIndex restarts and whether the
     * header lists are replaced or kept.
     */
    private class GetListTask extends AsyncTask<Void, URL, YingtanMainResult> {
        private boolean isReflash;

        public GetListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A refresh restarts at page 1; a load-more shows the footer's loading state and moves
            // to the next page before the request is built.
            if (isReflash) {
                pageIndex = 1;
            } else {
                mFooter.loading();
                pageIndex += 1;
            }
        }

        @Override
        protected YingtanMainResult doInBackground(Void... params) {
            YingtanMainParam param = new YingtanMainParam();
            param.setPage(pageIndex);
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setTopClassifyIds(AppContents.getParameters().getYtMyFollowZwhTopId());
            // Asks for five items of page pageIndex, sending the session token and the followed
            // top classify ids.
            param.setPageSize(5);
            JSONAccessor mAccessor = new JSONAccessor(YingtanMainActivity.this, 2);
            return mAccessor.execute("https://api.portal.example/api/Article/Index", param, YingtanMainResult.class);
        }

        @Override
        protected void onPostExecute(YingtanMainResult result) {
            super.onPostExecute(result);
            // A refresh clears all four lists before it looks at the result, so a refresh that
            // gets nothing leaves them empty and, when connected, leads to the no-content view
            // below.
            if (isReflash) {
                topArticles.clear();
                HeadModules.clear();
                newsArticles.clear();
                zhengArticles.clear();
                newsAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
            // While connected, the no-content header left by an earlier empty refresh is removed.
            if (NetUtils.isConnected(YingtanMainActivity.this) && noContent != null) {
                listView.removeHeaderView(noContent);
            }
            if (result != null) {
                // Top articles, head modules and header news are taken only on refresh; main list
                // items are appended on every load that returns a result.
                if (isReflash) {
                    topArticles.addAll(result.getTopArticle());
                    HeadModules.addAll(result.getHeadModule());
                    newsArticles.addAll(result.getNewsClassifyArticle());
                }
                zhengArticles.addAll(result.getGovsClassifyArticle());
                newsAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else if (!isReflash) {
                // 没取到的页下次加载更多时重取
                pageIndex -= 1;
            }
            // Each header section is hidden while its list is empty.
            if (newsArticles == null || newsArticles.size() == 0) {
                linearnews.setVisibility(View.GONE);
            } else {
                linearnews.setVisibility(View.VISIBLE);
            }
            if (zhengArticles == null || zhengArticles.size() == 0) {
                relativezwh.setVisibility(View.GONE);
            } else {
                relativezwh.setVisibility(View.VISIBLE);
            }
            // The banner and the grid are rebuilt after every load that finds their lists
            // non-empty, including a load-more that leaves those lists unchanged.
            if (topArticles != null && topArticles.size() != 0) {
                banner.setVisibility(View.VISIBLE);
                setHeadBanner(topArticles);
            } else {
                banner.setVisibility(View.GONE);
            }
            if (HeadModules != null && HeadModules.size() != 0) {
                getHeaderData(HeadModules);
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
            listView.onRefreshHeaderComplete();
            // A refresh that got nothing, or got four empty lists, while connected shows the
            // no-content header and leaves the footer as it is; any other outcome attaches the
            // footer once and resets it, which allows load-more.
            if (isReflash && (result == null || (topArticles.size() == 0 && HeadModules.size() == 0 && newsArticles.size() == 0 && zhengArticles.size() == 0))
                    && NetUtils.isConnected(YingtanMainActivity.this)) {
                noContent = NoContentView.getView(YingtanMainActivity.this);
                listView.addHeaderView(noContent);
            } else {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mFooter);
                }
                mFooter.reset();
            }
            // The offline toast comes after all other updates, so whatever data the lists still
            // hold stays shown.
            if (!NetUtils.isConnected(YingtanMainActivity.this)) {
                MyToast.showToast(YingtanMainActivity.this, "网络不给力").show();
            }
        }
    }
}
