/*
 * Opens the URL from the launching intent's INTENT_LINK_URL extra in a TBS WebView under a title
 * bar. The title comes from INTENT_LINK_TITLE, or from the title extra when that is absent. When
 * the resulting text is empty, the page's own title fills the bar once it loads. setUp is static
 * so other screens can configure their WebViews the same way, and back presses walk the page
 * history before leaving the screen.
 */
package com.raltetix.news.qingtianrb.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** 网页：标题栏、返回，TBS WebView 打开 INTENT_LINK_URL（标题 INTENT_LINK_TITLE 或 title） */
public class DefaultWeb extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_web);
        ScreenUtils.setTitleBar(this);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        String text = getIntent().getStringExtra("INTENT_LINK_TITLE");
        // Only a null INTENT_LINK_TITLE falls back; an empty string is kept, but it still counts
        // as empty for the page-title listener below.
        if (text == null) {
            text = getIntent().getStringExtra("title");
        }
        title.setText(text);
        webView = (WebView) findViewById(R.id.webview);
        setUp(webView);
        // The page title overwrites the bar only when the intent supplied no usable title, so a
        // given title is never replaced.
        if (TextUtils.isEmpty(text)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String s) {
                    title.setText(s);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("INTENT_LINK_URL"));
    }

    /** 网页设置：脚本、存储，链接在本页内打开 */
    public static void setUp(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setUp replaces any WebViewClient set earlier on the same view.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
