/*
 * Shows a web page, whose address comes from the WLWZ_URL intent extra, in the SDK WebView, with
 * the status bar tinted by the stored theme colour. When a page on the same host as that entry URL
 * finishes loading, the activity passes the user name, session id and device id into it by calling
 * the page's SetConfig function. A loaded URL containing "#/allReply" closes the activity.
 * File-chooser requests from the page create an UploadWebImage helper. Later camera-permission
 * results and activity results are handed to that helper, so a chooser request has to come first.
 */
package com.raltetix.news.qingtianrb.page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.AndroidBug5497Workaround;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.util.UploadWebImage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.totyu.lib.util.LogHelper;

import org.json.JSONObject;

public class WlwzWebActivity extends BaseActivity {

    //权限
    private static final int WLWZWEBREQUEST_PERMISSION_CAMERA = 0;

    private WebView webView;
    private Intent mSourceIntent;

    private Uri cameraUri;
    private String compressPath = "";
    private ValueCallback<Uri> mUploadMessage;

    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * 视频、文件选择回调
     */
    private UploadWebImage uploadWebImage;

    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private SharedPreferences preferences;
    private String themeColor;

    private Dialog dialogtake;

    private String wlwzUrl;
    private String imagePaths;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlwz_webview);
        //获取sharedpreferences
        preferences = getSharedPreferences("PrefsFile",
                MODE_PRIVATE);
        // Falls back to the built-in default colour when no theme colour has been stored yet.
        themeColor = preferences.getString("ThemeColor",
                "#e76414");

        View layoutAll = (View) findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

        AndroidBug5497Workaround.assistActivity(this);

        // Used both for the first load and as the reference host that decides which pages receive
        // the login data.
        wlwzUrl = getIntent().getStringExtra("WLWZ_URL");
        initView();
        initWebView();

    }

    /**
     * 初始化控件
     */
    public void initView() {
        webView = (WebView) findViewById(R.id.wlwz_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置适应于屏幕
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.requestFocus();
        //给webview设置URL
        webView.loadUrl(wlwzUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 登录信息只交给与入口页同一主机的页面
                if (CommonMethod.isSameHost(wlwzUrl, url)) {
                    setVoteConfig();
                }
                LogHelper.e("WlwzWebActivity", "#########" + url);
                // This check runs after SetConfig, so a matching page still receives the config
                // call before the activity finishes.
                if (url.contains("#/allReply")) {
                    finish();
                }

            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    private void setVoteConfig() {
        // String.valueOf turns a missing name into the text null, and the session and device id
        // are wrapped the same way below, so the page receives "null" rather than nothing. For
        // example, values u1, s1 and d1 produce the call SetConfig("u1","s1","d1").
        String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
        String strSession = AppContents.getUserInfo().getSessionId();
        String strDeviceId = CommonMethod.getDeviceId(this);
        // 参数按JS字符串字面量转义后传入
        webView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
                + JSONObject.quote(String.valueOf(strSession)) + ","
                + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
    }

    //权限请求结果处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WLWZWEBREQUEST_PERMISSION_CAMERA) {
            // A cancelled request comes back with an empty grantResults array and takes the toast
            // branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the camera capture that the helper started, now that the permission is
                // granted.
                uploadWebImage.openCarcme();
            } else {
                Toast.makeText(this, "您未赋予权限，拍摄功能不能使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any chooser request are dropped, and they are not passed to
        // super.
        if (uploadWebImage != null) {
            uploadWebImage.getResultCode(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed after super.onDestroy, and no page callbacks are
        // expected past this point.
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Every openFileChooser overload funnels into the two-argument one, which ignores the accept
     * type and capture hint and always starts image selection through a fresh helper.
     */
    private class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadWebImage = new UploadWebImage(WlwzWebActivity.this, true);
            uploadWebImage.selectImage(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

    }

}
