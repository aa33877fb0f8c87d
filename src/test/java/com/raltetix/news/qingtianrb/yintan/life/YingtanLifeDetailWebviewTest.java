/*
 * Drives the life detail web screen by feeding URLs to its WebViewClient. It checks that the
 * loaded page carries the user's token, that a site link opens comments (after a login when logged
 * out), that a tel: link dials and that the share button shows a dialog. It also checks that flags
 * on the model can close comments or block dialling.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static com.raltetix.news.qingtianrb.app.LoginActivityTest.logIn;
import static com.raltetix.news.qingtianrb.yintan.life.LifeServiceListActivityTest.CALL;
import static com.raltetix.news.qingtianrb.yintan.life.YingtanLifeSearchActivityTest.search;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.*;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

public class YingtanLifeDetailWebviewTest extends AppTest {
    private static android.webkit.WebView web(Activity detail) {
        // Unwraps the SDK WebView into the platform WebView so its Robolectric shadow can be read.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webview)).getView();
    }

    private static void follow(Activity detail, String url) {
        // Asks the page's own WebViewClient whether it overrides this URL, as a tap on a link
        // would.
        shadowOf(web(detail)).getWebViewClient().shouldOverrideUrlLoading(web(detail), url);
    }

    @Test
    public void theDetailLoadsWithTheTokenOpensCommentsAfterLoginDialsAndShares() throws Exception {
        ListView list = search("电动车", 4);
        list.performItemClick(row(list, 1), 1, 0);
        YingtanLifeDetailWebview detail = next((Activity) list.getContext(), YingtanLifeDetailWebview.class);
        // While logged out, the detail URL gets an empty Token parameter.
        assertEquals("http://life.newsapp.example/detail/2?Token=", shadowOf(web(detail)).getLastLoadedUrl());
        follow(detail, "http://www.newsapp.example/");
        LoginActivity login = next(detail, LoginActivity.class);
        logIn(login, "test", "123456");
        waitFor(finishing(login));
        // The login result makes the page reload with Token=T-test.
        handBack(detail, login);
        assertEquals("http://life.newsapp.example/detail/2?Token=T-test", shadowOf(web(detail)).getLastLoadedUrl());

        follow(detail, "http://www.newsapp.example/");
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the listing's Idx, 2, as Id.
        assertEquals(2, comments.getIntExtra("Id", 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        follow(detail, "tel:13857800002");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // A tel: link starts ACTION_DIAL with the same number once the call permission is held.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13857800002", dial.getDataString());
        detail.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedCommentsSaySoAndAnItemOffTheShelfDoesNotDial() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        Bundle extras = new Bundle();
        // Gson reads this relaxed JSON with unquoted names and single quotes; IsComment '1' and
        // IsPut 1 lead to the two toasts below.
        extras.putSerializable("MODEL", new Gson().fromJson("{Idx:9,Url:'http://life.newsapp.example/detail/9',IsComment:'1',IsPut:1}",
                YingtanLifeResult.Model.class));
        YingtanLifeDetailWebview detail = Robolectric.buildActivity(YingtanLifeDetailWebview.class,
                new Intent().putExtras(extras)).setup().get();
        follow(detail, "http://www.newsapp.example/");
        waitFor(toast("评论已关闭，不能参与评论哦"));
        follow(detail, "tel:13857800009");
        waitFor(toast("已下架，暂不能拨打电话"));
        // Neither of the blocked links starts a screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
