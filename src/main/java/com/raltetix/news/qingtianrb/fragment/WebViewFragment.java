/*
 * Fragment that builds its own TBS WebView in code, configures it with DefaultWeb.setUp and loads
 * the INTENT_LINK_URL argument.
 */
package com.raltetix.news.qingtianrb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.tencent.smtt.sdk.WebView;

/** 栏目网页（参数 INTENT_LINK_URL），DefaultWeb 的页面放在 Fragment 里 */
public class WebViewFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        DefaultWeb.setUp(webView);
        // The fragment must be created with arguments that hold INTENT_LINK_URL.
        webView.loadUrl(getArguments().getString("INTENT_LINK_URL"));
        return webView;
    }

    @Override
    public void onDestroyView() {
        // A new WebView is created on every onCreateView, so the old one is destroyed along with
        // its view.
        webView.destroy();
        super.onDestroyView();
    }
}
