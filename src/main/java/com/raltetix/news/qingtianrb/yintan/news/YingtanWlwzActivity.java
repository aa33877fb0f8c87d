package com.raltetix.news.qingtianrb.yintan.news;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.page.WlwzWebActivity;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.UploadWebImage;
import com.raltetix.news.qingtianrb.yintan.BaseNewActivity;
import com.raltetix.news.qingtianrb.yintan.util.CommonWebviewClient;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class YingtanWlwzActivity extends BaseNewActivity {

    private WebView mWebView;
    private String mLinkUrl;
    /**
     * Created for each popup in onCreateWindow; only its first navigation is used, and that is
     * sent to DefaultWeb.
     */
    private WebView newWebview;
    /**
     * Set by the latest openFileChooser call and read by onActivityResult and
     * onRequestPermissionsResult.
     */
    private UploadWebImage uploadWebImage;
    private CommonWebviewClient webviewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_wlwz_activity);

        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
        // initView calls contains on this value, so the extra must be present.
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        initView();
    }

    private void initView() {

        final TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);
        webviewClient = new CommonWebviewClient(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
        // 使更多窗口支持
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);

        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // 关闭应用缓存
        webSettings.setAppCacheEnabled(false);
        // 自定义Web访问的UserAgent
        String ua = webSettings.getUserAgentString();

        webSettings
                .setUserAgentString(CommonMethod.UserAgent(ua) + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");


        // 给URL拼接Token值
        if (mLinkUrl.contains("?")) {
            // Example: "p?a=1" becomes "p?a=1&Token=<session>", while "p" becomes
            // "p?Token=<session>".
            mLinkUrl = mLinkUrl + "&Token=" + AppContents.getUserInfo().getSessionId();
        } else {
            mLinkUrl = mLinkUrl + "?Token=" + AppContents.getUserInfo().getSessionId();
        }

        // 设置Web视图
        mWebView.loadUrl(mLinkUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked in this order; returning true stops this WebView from loading the URL
                // itself.
                if (url.contains("isfullscreen=true")) {
                    Intent intent = new Intent(YingtanWlwzActivity.this, WlwzWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("WLWZ_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("http://vote/")) {

                    // With a session the config is pushed now; without one, login starts with
                    // request 101 and onActivityResult pushes it on return.
                    if (ReLogin()) {
                        setVoteConfig();
                    }

                    return true;
                }

                return webviewClient.shouldOverrideUrlLoading(view, url);
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // 登录信息只交给与入口页同一主机的页面
                if (CommonMethod.isSameHost(mLinkUrl, url)) {
                    setVoteConfig();
                }
            }

        });
        mWebView.setWebChromeClient(new MyChromeClient());
        /**
         * 滚动监听
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 内容总高度
                    float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                    // webview 的高度
                    float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();

                    // Exact float comparison; away from the bottom the button follows direction:
                    // shown when moving up or not moving, gone when moving down.
                    if ((webViewContentHeight - webViewCurrentHeight) == 0) {
                        // 到达底部
                        back.setVisibility(View.VISIBLE);
                    } else {
                        //向上滑动
                        if (oldScrollY > scrollY) {
                            back.setVisibility(View.VISIBLE);
                        } else {
                            //停止或向下滑动
                            if (oldScrollY == scrollY) {
                                back.setVisibility(View.VISIBLE);
                            } else {
                                back.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * 登录返回后重新设置投票参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code ReLogin uses.
        if (requestCode == 101
                && resultCode == 6) {
            setVoteConfig();
        }
        // Every result is also forwarded to the last chooser so it can handle its own request
        // codes.
        if (uploadWebImage != null) uploadWebImage.getResultCode(requestCode, resultCode, data);
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Stands in for the popup; its first navigation opens DefaultWeb instead of rendering
            // here.
            newWebview = new WebView(view.getContext());
            newWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(YingtanWlwzActivity.this, DefaultWeb.class);
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                    return true;
                }
            });
            // The WebView asking for the window receives the new one through the message's
            // transport; sending the message completes the handoff, and returning true reports a
            // window was made.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebview);
            resultMsg.sendToTarget();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        /**
         * Each call makes a new UploadWebImage and stores it in the field; the accept type is not
         * used.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadWebImage = new UploadWebImage(YingtanWlwzActivity.this, true);
            uploadWebImage.selectImage(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The capture hint is ignored; all three overloads end in the two-argument one.
            openFileChooser(uploadFile, acceptType);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is handled as the camera permission and calls uploadWebImage, so a
        // chooser must have run first.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadWebImage.openCarcme();
            } else {
                Toast.makeText(this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 登录
     */
    private boolean ReLogin() {
        // Logged in means a non-null, non-empty session id.
        if (AppContents.getUserInfo().getSessionId() != null
                && AppContents.getUserInfo().getSessionId().length() > 0) {
            return true;
        } else {
            Intent login = new Intent(YingtanWlwzActivity.this,
                    LoginActivity.class);
            startActivityForResult(login, 101);
            // Called right after starting login so that screen opens with the push-up animation.
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }


    /**
     * 登录发送UID和Session
     */
    public void setVoteConfig() {

        // String.valueOf turns a null user name into the text null.
        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());// 用户名，用于投票参数
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = CommonMethod.getDeviceId(this);// DeviceId用于区分设备
        // For user a, session s and device d this loads javascript:SetConfig("a","s","d"); the
        // page must define SetConfig.
        mWebView.loadUrl("javascript:SetConfig(\"" + strUser + "\",\""
                + strSession + "\",\"" + strDeviceId + "\")");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's paused state in step with the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * 生命周期结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        // destroy comes last; the WebView must not be used after it.
        mWebView.destroy();

    }


}
