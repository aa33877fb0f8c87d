/*
 * Shows one life entry in a WebView: it takes the serialized model from the "MODEL" extra, appends
 * the session token to its URL and loads that URL. A custom WebViewClient handles three kinds of
 * URL. A fixed URL opens the comment list, provided the model allows comments and the login check
 * passes. tel: links go through a CALL_PHONE permission request to the dialer, but only while
 * getIsPut() is 0. Every other URL goes to CommonWebviewClient. When a page from the entry's own
 * host finishes loading, the user's details are sent to its SetConfig script function; after a
 * login result, the page reloads with the new token.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.ListCommentActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.RequestPermissionUtil;
import com.raltetix.news.qingtianrb.view.ShowShareDialog;
import com.raltetix.news.qingtianrb.yintan.BaseNewActivity;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.raltetix.news.qingtianrb.yintan.util.CommonWebviewClient;
import com.raltetix.news.qingtianrb.yintan.util.IsLoginUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

public class YingtanLifeDetailWebview extends BaseNewActivity {
    private WebView mWebView;
    private String linkURL = "";
    private String openLinkURL = "";
    private SharedPreferences settings;
    private String themeColor;
    private CommonWebviewClient webviewClient;
    private YingtanLifeResult.Model model;
    /**
     * Passed to RequestPermissionUtil and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION_CALLPHONE = 0x00;
    /**
     * Holds the whole tel: URL, not only the digits; toCall parses it directly into the dial
     * intent.
     */
    private String telphoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_detail_webview_activity);
        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // The theme colour is read from preferences, with a default, and later parsed by
        // Color.parseColor.
        themeColor = settings.getString("ThemeColor", "#e76414");
        ImmersionBar.with(this).statusBarColor(themeColor).statusBarView(R.id.top_view).init();
        // Starting this activity without a MODEL extra leaves model null, and the next line
        // throws.
        model = (YingtanLifeResult.Model) getIntent().getSerializableExtra("MODEL");
        linkURL = model.getUrl();
        UMShareAPI.get(this);
        initView();
    }

    private void initView() {
        RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView ivShare = (ImageView)findViewById(R.id.share);
        ivShare.setColorFilter(Color.WHITE);
        ivShare.setOnClickListener(onClickListener);
        webviewClient = new CommonWebviewClient(this);
        mWebView = (WebView) findViewById(R.id.webview);
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings
                .setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setAppCacheEnabled(false);
        String userAgent = CommonMethod.UserAgent(webSettings.getUserAgentString());
        // Marker words are appended to the user agent, so pages served in this view can tell it
        // apart from a plain browser.
        webSettings.setUserAgentString(userAgent + "qianchen Aheading ImageSwitcher VideoCanFullScreen" + " SetPageShare "
                + "openpageshare");
        // Uses "&" when the URL already has a query and "?" otherwise: "page?id=5" becomes
        // "page?id=5&Token=abc", and "page" becomes "page?Token=abc".
        if (linkURL.contains("?")) {
            openLinkURL = linkURL + "&Token=" + AppContents.getUserInfo().getSessionId();
        } else {
            openLinkURL = linkURL + "?Token=" + AppContents.getUserInfo().getSessionId();
        }
        mWebView.loadUrl(openLinkURL);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from loading the URL itself. Both intercepted
                // cases keep true, while other URLs take the delegate's answer.
                boolean flag = true;
                if (url.equals("http://www.newsapp.example/")) {
                    // Comments are open only when getIsComment() is "0"; otherwise a toast is
                    // shown.
                    if("0".equals(model.getIsComment())){
                        boolean login = IsLoginUtil.isLogin(YingtanLifeDetailWebview.this);
                        if (login) {
                            Intent intent = new Intent(YingtanLifeDetailWebview.this, ListCommentActivity.class);
                            intent.putExtra("Id", model.getIdx());
                            intent.putExtra("TypeValue_key", "3");
                            startActivity(intent);
                        }
                    }else{
                        Toast.makeText(YingtanLifeDetailWebview.this, "评论已关闭，不能参与评论哦", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.toLowerCase().startsWith("tel:")) {
                    if(model.getIsPut() == 0){
                        telphoneNum = url;
                        // The request code lets a result from the system permission dialog reach
                        // toCall through onRequestPermissionsResult as well.
                        RequestPermissionUtil.request(YingtanLifeDetailWebview.this, REQUEST_PERMISSION_CALLPHONE, new RequestPermissionUtil.RequestListener() {
                            @Override
                            public void callBack() {
                                toCall();
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }else {
                        Toast.makeText(YingtanLifeDetailWebview.this, "已下架，暂不能拨打电话", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    flag = webviewClient.shouldOverrideUrlLoading(webView, url);
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only pages on the same host as linkURL receive SetConfig, so the user's details
                // are not handed to pages on other hosts.
                if (isLinkHost(url)) {
                    setVoteConfig();
                }
            }
        });
    }

    private boolean isLinkHost(String url) {
        return CommonMethod.isSameHost(linkURL, url);
    }

    public void setVoteConfig() {
        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = CommonMethod.getDeviceId(this);
        // Calls the page's SetConfig with the user name, session id and device id, each in double
        // quotes. String.valueOf turns a null user name into "null".
        mWebView.loadUrl("javascript:SetConfig(\"" + strUser + "\",\"" + strSession + "\",\"" + strDeviceId + "\")");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowShareDialog dialog = new ShowShareDialog(YingtanLifeDetailWebview.this, model.getDetail(), model.getTitle(), model.getUrl(), model.getImage(), 3, model.getIdx() + "");
            dialog.showDialog();
        }
    };


    /**
     * Opens the dialer with the stored tel: URI, and only when IsLoginUtil reports a login;
     * ACTION_DIAL lets the user confirm before anything is dialled.
     */
    public void toCall() {
        if (IsLoginUtil.isLogin(this)) {
            Intent intent = new Intent();
            // 号码来自网页，交给拨号盘由用户确认后再拨
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(telphoneNum));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CALLPHONE:
                // An empty grantResults, as from an interrupted request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCall();
                } else {
                    Toast.makeText(this, "您未赋予权限，不能拨打电话", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API before the login check below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a login result (request 0, result 6), the URL is rebuilt with the new session
        // token using the same "?" or "&" rule and the page is reloaded.
        if (requestCode == 0 && 6 == resultCode) {
            if (linkURL.contains("?")) {
                openLinkURL = linkURL + "&Token=" + AppContents.getUserInfo().getSessionId();
            } else {
                openLinkURL = linkURL + "?Token=" + AppContents.getUserInfo().getSessionId();
            }
            mWebView.loadUrl(openLinkURL);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's pause and resume are tied to the activity lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's data is cleared and its child views detached before destroy(), which comes
        // last because the WebView cannot be used after it.
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
