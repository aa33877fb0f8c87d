/*
 * Shows one account's page: a header with its name, description, image and a follow button, and a
 * tab strip over a pager with one tab per child column. onCreate reads the launch extras, initView
 * builds the views and binds the pager adapter to the shared lists, and GetColumnTask fills those
 * lists and the header from the classify-detail response. isfollow keeps the follow state the page
 * was opened with, and dbfollow tracks the current one. On leaving through the back button or
 * system back, result code 123 with an updated ISFOLLOW extra is set only when the two differ.
 * Following needs a session, so a missing one opens LoginActivity with request 0, and a result of
 * 6 reloads the page and follows.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.fragment.WebViewFragment;
import com.raltetix.news.qingtianrb.net.data.ClassifyParam;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;
import com.raltetix.news.qingtianrb.page.ReNewFragment;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.result.FollowResult;
import com.raltetix.news.qingtianrb.yintan.result.ZwhClassifyResult;
import com.raltetix.news.qingtianrb.yintan.util.ChangeZwhFollowIds;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.util.ArrayList;

/**
 * 政务
 */
public class YingtanZWHActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView back;
    private Fragment Vnewfragment;
    /**
     * Account id from the SERVICEID extra, or 0 when it is absent; it is sent as Pidx and used as
     * the path segment of both follow URLs.
     */
    private int serviceid;
    //  该政务号是否已被关注
    private boolean isfollow;
    //  用于退出时，判断关注状态是否有更改，如果有则回传
    private boolean dbfollow;
    private TextView zwh_name, zwh_follow, zwh_detail;
    private ImageView zwh_image;
    /**
     * mUrls, namelist and ColumnIdlist are parallel lists: index i in each describes the same
     * child column, and fragments[i] is built from them.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    private ArrayList<String> namelist = new ArrayList<>();
    private ZwhClassifyResult classifydetail;
    private ImageView ivshowdetail, ivhidedetail;
    /**
     * Holds references to fragments and namelist, so those lists are cleared and refilled in
     * place, never replaced.
     */
    private FragmentPagersAdapter pagerAdapter;
    private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    //  全局主题色
    private String themeColor;
    //   栏目类型
    private String zhengqiType;
    //   是否显示详情布局
    private boolean isshow;
    //  政务号详情文字按钮布局
    private LinearLayout linearLayout;
    /**
     * Kept as a field so the follow tasks can restroke the button after setHeader has created it.
     */
    private GradientDrawable gd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_zwh_activity);

        // Passed to Color.parseColor in several places, so it must be a colour string that method
        // accepts, such as #RRGGBB.
        themeColor = AppContents.getParameters().getThemeColor();
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

        serviceid = getIntent().getIntExtra("SERVICEID", 0);
        zhengqiType = getIntent().getStringExtra("EXTRA_ALBUM_INDEX");
        isshow = getIntent().getBooleanExtra("ISSHOW", true);
        // When the extra is absent, the page assumes the account is already followed.
        isfollow = getIntent().getBooleanExtra("ISFOLLOW", true);
        // Starting equal means an exit with no follow change sets no result.
        dbfollow = isfollow;
        initView();

        // The header and tabs stay empty until this request returns.
        new GetColumnTask().execute();
    }

    private void initView() {
        FrameLayout title_bg = (FrameLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));

        linearLayout = (LinearLayout) findViewById(R.id.linear_detail);
        // ISSHOW defaults to true, so the detail row is hidden only when the caller passes false.
        if (isshow) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opened with ISFOLLOW true, the user unfollows, so dbfollow is false and
                // the launching intent comes back with ISFOLLOW false and code 123.
                if (isfollow != dbfollow) {
                    Intent intent = getIntent();
                    intent.putExtra("ISFOLLOW", dbfollow);
                    setResult(123, intent);
                }
                finish();
            }
        });

        zwh_name = (TextView) findViewById(R.id.zwh_name);
        zwh_follow = (TextView) findViewById(R.id.zwh_follow);
        zwh_detail = (TextView) findViewById(R.id.zwh_detail);
        zwh_image = (ImageView) findViewById(R.id.zwh_img);
        ivshowdetail = (ImageView) findViewById(R.id.iv_show);
        ivhidedetail = (ImageView) findViewById(R.id.iv_hide);
        // Created over still-empty lists; GetColumnTask fills them and then calls
        // notifyDataSetChanged.
        pagerAdapter = new FragmentPagersAdapter(this.getSupportFragmentManager(), fragments, namelist);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void setHeader(ZwhClassifyResult classifyinfo) {
        zwh_name.setText(classifyinfo.getName());
        String detail = classifyinfo.getDescription();
        // An empty description hides the text and both toggles. A followed account shows only the
        // expand arrow. Otherwise the text is shown open with the collapse arrow.
        if (detail == null || detail.length() == 0) {
            zwh_detail.setVisibility(View.GONE);
            ivhidedetail.setVisibility(View.GONE);
            ivshowdetail.setVisibility(View.GONE);
        } else if (classifyinfo.isFollow()) {
            zwh_detail.setVisibility(View.GONE);
            ivhidedetail.setVisibility(View.GONE);
            ivshowdetail.setVisibility(View.VISIBLE);
        } else {
            zwh_detail.setVisibility(View.VISIBLE);
            ivhidedetail.setVisibility(View.VISIBLE);
            ivshowdetail.setVisibility(View.GONE);
        }
        // The two arrows swap each other and the description, so exactly one arrow is visible
        // whenever a description exists.
        ivshowdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zwh_detail.setVisibility(View.VISIBLE);
                ivhidedetail.setVisibility(View.VISIBLE);
                ivshowdetail.setVisibility(View.GONE);
            }
        });
        ivhidedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zwh_detail.setVisibility(View.GONE);
                ivhidedetail.setVisibility(View.GONE);
                ivshowdetail.setVisibility(View.VISIBLE);
            }
        });
        zwh_detail.setText(classifyinfo.getDescription());
        String imgPath = classifyinfo.getImageurl();
        // Image paths that do not start with http are treated as relative and get the image host
        // prepended.
        if (!imgPath.startsWith("http")) {
            imgPath = "http://img.newsportal.example" + imgPath;
        }
        Glide.with(getApplicationContext()).load(imgPath).crossFade().error(R.drawable.default_image).placeholder(R.drawable.default_image).into(zwh_image);
        gd = new GradientDrawable();
        // A radius of 90 rounds the ends into a pill for buttons up to 180 pixels tall.
        gd.setCornerRadius(90);
        gd.setColor(ContextCompat.getColor(this, R.color.white));
        // The stroke is set after this line, but the background is the same gd object, so the
        // later setStroke still shows.
        zwh_follow.setBackgroundDrawable(gd);
        if (classifyinfo.isFollow()) {
            gd.setStroke(1, ContextCompat.getColor(this, R.color.deep_gray));
            zwh_follow.setTextColor(ContextCompat.getColor(this, R.color.deep_gray));
            zwh_follow.setText("已关注");
        } else {
            gd.setStroke(1, Color.parseColor(themeColor));
            zwh_follow.setTextColor(Color.parseColor(themeColor));
            zwh_follow.setText("+ 关注");
        }
        zwh_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isLogin returns false it has already opened the login screen, and
                // onActivityResult resumes the action as a follow.
                if (isLogin()) {
                    // dbfollow holds the latest server state, so it chooses between unfollow and
                    // follow.
                    if (dbfollow) {
                        new RemoveFollowTask().execute();
                    } else {
                        new AddFollowTask().execute();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result handling as the title back button, so both exits report a changed follow
        // state the same way.
        if (isfollow != dbfollow) {
            Intent intent = getIntent();
            intent.putExtra("ISFOLLOW", dbfollow);
            setResult(123, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from isLogin, and result 6 means login finished. The page is reloaded
        // with the new token and the account is followed.
        if (requestCode == 0 && resultCode == 6) {//登录成功后
            new GetColumnTask().execute();//获取专栏信息
            new AddFollowTask().execute();//将该政务号加入关注
        }
    }

    //  验证是否登录，否则跳转登录界面
    private boolean isLogin() {
        boolean currentLoginState = false;
        // A non-null, non-empty session id counts as logged in.
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            currentLoginState = true;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return currentLoginState;
    }

    //  获取政务号当前ID的列表及信息
    private class GetColumnTask extends AsyncTask<Long, Void, ZwhClassifyResult> {
        @Override
        protected ZwhClassifyResult doInBackground(Long... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(YingtanZWHActivity.this, 2);
            ClassifyParam classifyParam = new ClassifyParam();
            classifyParam.setNid(Settings.NID);
            classifyParam.setTypeId(zhengqiType);
            // The account id goes as a string; the session token is sent so the response can
            // report the follow state for this user.
            classifyParam.setPidx(String.valueOf(serviceid));
            classifyParam.setToken(AppContents.getUserInfo().getSessionId());
            return jsonAccessor.execute("http://api.newsportal.example/api/Article/ClassifyDetail", classifyParam, ZwhClassifyResult.class);
        }

        @Override
        protected void onPostExecute(ZwhClassifyResult classifyinfo) {
            //  防止列表重复加载,未清空前重复相同数据
            namelist.clear();
            ColumnIdlist.clear();
            mUrls.clear();
            fragments.clear();
            if (classifyinfo != null) {
                classifydetail = classifyinfo;
                // The server's follow flag replaces the launch value, so it decides both the
                // button and any result sent back on exit.
                dbfollow = classifyinfo.isFollow();
                setHeader(classifyinfo);
                if (classifyinfo.getChildClassifys() != null && classifyinfo.getChildClassifys().size() > 0) {
                    for (ZwhClassifyResult.Classify classify : classifyinfo.getChildClassifys()) {
                        namelist.add(classify.getName());
                        ColumnIdlist.add(classify.getId());
                        mUrls.add(classify.getUrl());
                    }
                    // Example: a child with url "" gets a ReNewFragment whose flag is zhengqiType
                    // parsed as an int. A child with a url gets a WebViewFragment that loads that
                    // url through INTENT_LINK_URL.
                    for (int i = 0; i < namelist.size(); i++) {
                        //用Bundle携带数据
                        Bundle mData = new Bundle();
                        //携带long类型的信息
                        mData.putLong("columngetId", ColumnIdlist.get(i));
                        mData.putString("titlename", namelist.get(i));     //携带String类型的信息
                        mData.putString("mUrls", mUrls.get(i));
                        if (mUrls.get(i).equals("")) {
                            Vnewfragment = new ReNewFragment();
                            mData.putInt("flag", Integer.parseInt(zhengqiType));
                        } else {
                            Vnewfragment = new WebViewFragment();
                            mData.putString("INTENT_LINK_URL", mUrls.get(i));
                        }
                        Vnewfragment.setArguments(mData);//fragment数据传递
                        fragments.add(Vnewfragment);
                    }
                    //刷新一下Adapter，否则不显示
                    pagerAdapter.notifyDataSetChanged();
                    // The tab strip builds its titles from the pager, so it needs its own refresh
                    // after the adapter changes.
                    tabLayout.notifyDataSetChanged();
                    // Keeps every tab's fragment alive: with 4 columns the limit is 4, so swiping
                    // never reloads a page.
                    viewPager.setOffscreenPageLimit(namelist.size());
                } else {
                    Toast.makeText(YingtanZWHActivity.this, "暂无相应数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no connectivity the failure is shown as a network message; otherwise it is
                // reported as no data.
                if (!NetUtils.isConnected(YingtanZWHActivity.this)) {
                    MyToast.showToast(YingtanZWHActivity.this, "网络不给力").show();
                } else {
                    Toast.makeText(YingtanZWHActivity.this, "暂无相应数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //  增加关注
    private class AddFollowTask extends AsyncTask<Void, URL, FollowResult> {
        @Override
        protected FollowResult doInBackground(Void... paramses) {
            JSONAccessor jsonAccessor = new JSONAccessor(YingtanZWHActivity.this, 2);
            // The token travels in the query string and no body is sent.
            return jsonAccessor.execute("https://api.newsportal.example/api/GovWindowLinkApi/AddFollow/" + serviceid + "?Token=" + AppContents.getUserInfo().getSessionId(), null, FollowResult.class);
        }

        @Override
        protected void onPostExecute(FollowResult followResult) {
            super.onPostExecute(followResult);
            if (followResult != null) {
                // The state and button change only when isResult is true, but the server message
                // is shown either way.
                if (followResult.isResult()) {
                    classifydetail.setFollow(true);
                    dbfollow = true;
                    gd.setStroke(1, ContextCompat.getColor(YingtanZWHActivity.this, R.color.deep_gray));
                    zwh_follow.setTextColor(ContextCompat.getColor(YingtanZWHActivity.this, R.color.deep_gray));
                    zwh_follow.setText("已关注");
                }
                Toast.makeText(YingtanZWHActivity.this, followResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //  取消关注
    private class RemoveFollowTask extends AsyncTask<Void, URL, FollowResult> {
        @Override
        protected FollowResult doInBackground(Void... paramses) {
            JSONAccessor jsonAccessor = new JSONAccessor(YingtanZWHActivity.this, 2);
            return jsonAccessor.execute("https://api.newsportal.example/api/GovWindowLinkApi/RemoveFollow/" + serviceid + "?Token=" + AppContents.getUserInfo().getSessionId(), null, FollowResult.class);
        }

        @Override
        protected void onPostExecute(FollowResult followResult) {
            super.onPostExecute(followResult);
            if (followResult != null) {
                if (followResult.isResult()) {
                    // Also removes this id from the follow ids kept by ChangeZwhFollowIds; the
                    // follow path does not add to that store.
                    ChangeZwhFollowIds.RemoveZwhFollowIds(serviceid + "");
                    classifydetail.setFollow(false);
                    // Unfollowing back to the launch value makes isfollow equal dbfollow again, so
                    // no result is sent on exit.
                    dbfollow = false;
                    gd.setStroke(1, Color.parseColor(themeColor));
                    zwh_follow.setTextColor(Color.parseColor(themeColor));
                    zwh_follow.setText("+ 关注");
                }
                Toast.makeText(YingtanZWHActivity.this, followResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
