/*
 * Routes every link clicked in the WebView by its scheme.
 */
package com.raltetix.news.qingtianrb.yintan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** 网页共用的链接处理：电话链接拨号，其他应用链接用 DefaultWeb 打开，普通网页在当前视图加载 */
public class CommonWebviewClient extends WebViewClient {
    private Activity activity;

    public CommonWebviewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the scheme checks use the lowercased copy. The original url is what gets dialed,
        // passed on or loaded, so "TEL:123" still dials.
        String lower = url.toLowerCase();
        if (lower.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            Intent intent = new Intent(activity, DefaultWeb.class);
            intent.putExtra("INTENT_LINK_URL", url);
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true for every url means the WebView never loads a link on its own. Plain
        // pages load only through the loadUrl call above.
        return true;
    }
}
