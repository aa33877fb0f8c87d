/*
 * Shows a paged article list for the topic given by the SubjectId extra, titled from the title
 * extra, with a share button for the topic Article passed as NEWS_DATA_LIST. Pull-to-refresh and
 * scrolling to the end each start a GetArticleTask, and a running task is cancelled first. The
 * task moves the shared mPageIndex before fetching a page of 15 articles. Back on the main thread
 * it rebuilds the topic header on refresh, replaces or appends articles, and adds or removes the
 * load-more footer. Sharing uses a bottom dialog whose items all go to one click listener, and the
 * share SDK receives activity results and is released on destroy.
 */
package com.raltetix.news.qingtianrb.page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.NewNewsArticleListAdapter;
import com.raltetix.news.qingtianrb.adapter.SharePage;
import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.newparam.ZhuangTiParam;
import com.raltetix.news.qingtianrb.result.GetZhuangTiResult;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.view.MoreFooter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class ZhuangTiNew extends BaseActivity {

    public static final String TAG = "repairnew";

    /**
     * Backing list shared with the adapter. It is changed only in onPostExecute and is always
     * followed by notifyDataSetChanged.
     */
    private List<Article> mArticleList = new ArrayList<Article>();
    private MyRefreshListView mNewsList;
    private NewNewsArticleListAdapter mNewsListAdapter;
    private GetArticleTask mArticleTask;
    /**
     * Zero-based page counter, while the request sends mPageIndex + 1. A refresh sets it to 0 and
     * fetches page 1; the first scroll load raises it to 1 and fetches page 2.
     */
    private int mPageIndex;
    private MoreFooter mFooter;
    private View mHeadView;
    private Article mArticle;

    private FrameLayout titleBg;
    private String themeColor;
    private ImageView back;
    private int subjectId;
    private String ztTitle;
    private TextView ztName;
    private ImageView share;

    private String column_name = "新闻";
    private Long column_getId;
    private Dialog dialogShare;
    /**
     * Starts non-null so that initUrl can test it even when no topic article was passed.
     */
    private String linkURL = "";
    /**
     * Share link with its query string removed, built in initUrl.
     */
    private String fine_Url;
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zttate_list);
        mShareAPI = UMShareAPI.get(ZhuangTiNew.this);
        themeColor = AppContents.getParameters().getThemeColor();
        mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        initUrl();
        initViews();
        find();

    }

    /**
     * 获取网页的链接--并去掉多余的参数
     */
    private void initUrl() {
        if (mArticle != null) {
            linkURL = mArticle.getUrl();
        }
        if (linkURL.contains("?")) {
            // Cuts at the first question mark, so "a/b.html?id=3&x=1" becomes "a/b.html".
            int index = linkURL.indexOf("?");
            fine_Url = linkURL.substring(0, index);
        } else {
            fine_Url = linkURL;
        }
    }

    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        // Defaults to 0 when the extra is missing, and is sent as the subject id on every page
        // request.
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        ztTitle = getIntent().getStringExtra("title");

        //分享
        share = (ImageView) findViewById(R.id.share_zt);
        share.setColorFilter(Color.parseColor("#ffffff"));
        // One listener serves both this icon and the dialog items, and it tells them apart by view
        // id.
        share.setOnClickListener(clickListener);
        // 没有专题文章时没有可分享的链接
        share.setVisibility(mArticle == null ? View.GONE : View.VISIBLE);

        ztName = (TextView) findViewById(R.id.name_zt);
        ztName.setText(ztTitle);
        mNewsList = (MyRefreshListView) findViewById(R.id.found_listnew);
        mFooter = new MoreFooter(this);
        back = (ImageView) findViewById(R.id.lit_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // Header and footer rows added with addHeaderView or addFooterView return null
                // here, so tapping them does nothing.
                Article data = (Article) arg0.getItemAtPosition(arg2);
                if (data != null) {
                    //新闻详情页面跳转
                    SkipNewsDetail detail = new SkipNewsDetail(data, ZhuangTiNew.this, column_name, column_getId);
                    detail.skipNewsDetailActivity();
                }
            }
        });

    }

    private void find() {
        initListView();
    }

    private void initListView() {
        mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
                // Only one list task is tracked at a time, so a refresh abandons any page load
                // still in flight.
                if (isTaskRunninged()) {
                    mArticleTask.cancel(true);
                }
                mArticleTask = new GetArticleTask(true);
                mArticleTask.execute();
            }
        });
        mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last adapter row visible,
                // no task is running and the footer is still attached. The footer is removed when
                // a page comes back empty, which ends paging until the next refresh.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount() && getLoadCondition()
                        && mNewsList.getFooterViewsCount() > 0) {
                    if (isTaskRunninged()) {
                        mArticleTask.cancel(true);
                    }
                    mArticleTask = new GetArticleTask(false);
                    mArticleTask.execute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The adapter holds mArticleList itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        mNewsListAdapter = new NewNewsArticleListAdapter(this, mArticleList, false);
        mNewsList.setAdapter(mNewsListAdapter);
        mNewsList.instantLoad(this);
    }

    private boolean getLoadCondition() {
        // A task that is pending or finished counts as free; only RUNNING blocks a new load.
        if (mArticleTask == null || mArticleTask.getStatus() != AsyncTask.Status.RUNNING) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTaskRunninged() {
        if (mArticleTask != null && mArticleTask.getStatus() == AsyncTask.Status.RUNNING) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One page request. When isHeader is true it is a refresh that restarts at the first page;
     * when false it appends the next page.
     */
    private class GetArticleTask extends AsyncTask<Void, Void, GetZhuangTiResult> {

        private boolean isHeader;
        private JSONAccessor mJsonAccessor;

        public GetArticleTask(boolean header) {
            isHeader = header;
        }

        @Override
        protected void onPreExecute() {
            if (isHeader) {
                // Reset before the request so the fetch asks for page 1.
                mPageIndex = 0;
            } else {
                // Advanced before the fetch and not rolled back when the page comes back empty.
                // Paging stops anyway because the footer is removed, and the next refresh resets
                // the counter.
                mPageIndex++;
                mFooter.loading();
            }
        }

        @Override
        protected GetZhuangTiResult doInBackground(Void... params) {
            ZhuangTiParam param = new ZhuangTiParam();
            param.setNewspaperIdx(Integer.parseInt(Settings.NID));
            param.setSubjectId(subjectId);
            // The server pages are one-based, while mPageIndex is zero-based.
            param.setPageIndex(mPageIndex + 1);
            param.setPageSize(15);

            mJsonAccessor = new JSONAccessor(ZhuangTiNew.this, 2);
            GetZhuangTiResult resultArr = mJsonAccessor.execute("http://cmsweb.example/api/Article/SubjectList", param, GetZhuangTiResult.class);

            // The accessor is dropped once the call returns, and onPostExecute tolerates a null
            // result.
            mJsonAccessor = null;
            return resultArr;
        }

        @Override
        protected void onPostExecute(GetZhuangTiResult result) {
            // The old topic header is removed on every refresh, even if the new result brings no
            // header.
            if (isHeader && mHeadView != null) {
                mNewsList.removeHeaderView(mHeadView);
            }
            // 专题头只随刷新重建，翻页不再加
            if (isHeader && result != null && result.getSubjectArticle() != null) {
                String imgpath = result.getSubjectArticle().getBigImg();
                // A header is built only when the topic has a non-empty big image path.
                if (imgpath.length() > 0) {
                    mHeadView = View.inflate(ZhuangTiNew.this, R.layout.renews_headline_item, null);
                    ImageView image = (ImageView) mHeadView.findViewById(R.id.headline_image);
                    TextView text = (TextView) mHeadView.findViewById(R.id.headline_text);
                    text.setText(result.getSubjectArticle().getDescription());

                    //获取网络要的路径
                    if (!imgpath.startsWith("http"))
                        imgpath = "http://cms.example" + imgpath;
                    // gride 加载图片
                    Glide
                            .with(getApplicationContext())
                            .load(imgpath)
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).crossFade().into(image);
                    mNewsList.addHeaderView(mHeadView);
                }
            }
            // A non-empty page replaces the list on refresh and is appended otherwise. A null or
            // empty result removes the footer and, on refresh, leaves the old items in place.
            if (result != null && result.getArticleList() != null && result.getArticleList().size() > 0) {
                if (isHeader) {
                    mArticleList.clear();
                }
                mArticleList.addAll(result.getArticleList());
                mNewsListAdapter.notifyDataSetChanged();
                // The footer may have been removed by an earlier empty page, so it is added back
                // before reset clears its loading state.
                if (mNewsList.getFooterViewsCount() == 0) {
                    mNewsList.addFooterView(mFooter);
                }
                mFooter.reset();
            } else {
                mNewsList.removeFooterView(mFooter);
            }
            if (isHeader) {
                // Only refresh tasks close the pull-down header, because load-more tasks never
                // opened it.
                mNewsList.onRefreshHeaderComplete();
            }
            // Clearing the reference lets getLoadCondition allow the next scroll load.
            mArticleTask = null;
            if (!NetUtils.isConnected(ZhuangTiNew.this)) {
                MyToast.showToast(ZhuangTiNew.this, "网络不给力！").show();
            }
        }

    }


    //点击分享的图标后弹出的Dialog的监听事件--然后在不同的点击事件中跳转不同的页面
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hweixin_click:
                    //微信好友
                    dialogShare.dismiss();
                    SharePage share_wx = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_wx.sharewx();
                    break;
                case R.id.hweixin_penyou:
                    //微信朋友圈
                    dialogShare.dismiss();
                    SharePage share_wxCircle = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_wxCircle.sharewxcircle();
                    break;
                case R.id.hqq_haoyou:
                    //qq好友
                    dialogShare.dismiss();
                    SharePage share_qq = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_qq.shareqq();
                    break;
                case R.id.hkongjian_qq:
                    //qq空间
                    dialogShare.dismiss();
                    SharePage share_qzone = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_qzone.shareqzone();
                    break;
                case R.id.hsina_weibo:
                    //新浪微博
                    dialogShare.dismiss();
                    SharePage share_sina = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_sina.shareSina();
                    break;
                case R.id.hdingding:
                    //钉钉
                    dialogShare.dismiss();
                    SharePage share_ding = new SharePage(ZhuangTiNew.this, mArticle.getDescription(), "专题:" + mArticle.getTitle(), fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(), String.valueOf(mArticle.getId()));
                    share_ding.shareDingDing();
                    break;
                // The share icon itself opens the dialog instead of sharing.
                case R.id.share_zt:
                    //手机分享按钮--弹出dialog
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };

    //填充布局到dialog中
    public void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.fenxiang, null);

        // A new dialog is built on every tap and replaces dialogShare, so the item branches
        // dismiss the one currently shown.
        dialogShare = new Dialog(ZhuangTiNew.this, R.style.transparentFrameWindowStyle);
        dialogShare.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialogShare.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height to push it to the bottom edge, where the
        // slide animation runs.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置窗口完全展开
        dialogShare.onWindowAttributesChanged(wl);
        // Tapping outside the panel also closes it.
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.show();// 显示对话框

        //关闭dialog对话框的布局监听方法--关闭dialog
        ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
        shut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });

        //微信好友
        RelativeLayout weixin_item = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_click);
        weixin_item.setOnClickListener(clickListener);

        //微信朋友圈
        RelativeLayout weixin_quan = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_penyou);
        weixin_quan.setOnClickListener(clickListener);

        //qq好友
        RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare.findViewById(R.id.hqq_haoyou);
        qqitem_haoyou.setOnClickListener(clickListener);

        //QQ 空间
        RelativeLayout qq_space = (RelativeLayout) dialogShare.findViewById(R.id.hkongjian_qq);
        qq_space.setOnClickListener(clickListener);

        //新浪微博
        RelativeLayout weibo_sina = (RelativeLayout) dialogShare.findViewById(R.id.hsina_weibo);
        weibo_sina.setOnClickListener(clickListener);

        //钉钉
        RelativeLayout dingding_item = (RelativeLayout) dialogShare.findViewById(R.id.hdingding);
        dingding_item.setOnClickListener(clickListener);
    }


    /**
     * 微信分享回调，处理自己的逻辑
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** attention to this below ,must add this **/
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its callbacks complete after returning from the
        // target app.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK once the activity is gone.
        mShareAPI.release();
    }

}
