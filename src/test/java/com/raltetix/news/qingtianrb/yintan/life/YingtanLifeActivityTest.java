/*
 * Checks the life home: a header with paged class icons and dots, a hot-class grid, and a paged
 * listing list. It then taps classes, which open the class list or, for a gated class, a web page
 * after login. The server's class list is padded first so that the class pager needs two pages.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static com.raltetix.news.qingtianrb.app.LoginActivityTest.logIn;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YingtanLifeActivityTest extends AppTest {
    @Test
    public void theHomeShowsClassPagesHotClassesAndListingsAndOpensClassesAfterLoginWhenGated() throws Exception {
        for (int i = 5; i <= 10; i++) {
            // Appends six copies of class entry 2, with Idx 5 to 10.
            JsonObject c = server.data().getAsJsonArray("lifeClasses").get(2).getAsJsonObject().deepCopy();
            c.addProperty("Idx", i);
            server.data().getAsJsonArray("lifeClasses").add(c);
        }
        YingtanLifeActivity home = Robolectric.buildActivity(YingtanLifeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        View header = row(list, 1);
        ViewPager pages = (ViewPager) header.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) header.findViewById(R.id.dot_linear);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        assertEquals(2, ((GridView) header.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("出租鹤城电梯房1号", text(row(list, 2), R.id.item_title));
        // The first listing hides its view count, while the second shows it.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_time).getVisibility());
        assertEquals("23人浏览", text(row(list, 3), R.id.item_time));

        toEnd(list);
        waitFor(rows(list, 12));
        // Loading the second page of listings leaves the hot grid at 2 entries, and the second
        // class page holds 2.
        assertEquals(2, ((GridView) header.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(2, ((GridView) pages.getChildAt(1)).getAdapter().getCount());

        GridView firstPage = (GridView) pages.getChildAt(0);
        firstPage.getAdapter().getView(1, null, firstPage).performClick();
        // Cell 1 of the first class page opens the class list with CLASSFYID 2.
        assertEquals(2, next(home, LifeServiceListActivity.class).getIntent().getIntExtra("CLASSFYID", 0));
        // Cell 3 is gated: it starts login, and the login result then opens its pay link with the
        // user's token added.
        firstPage.getAdapter().getView(3, null, firstPage).performClick();
        LoginActivity login = next(home, LoginActivity.class);
        logIn(login, "test", "123456");
        waitFor(finishing(login));
        handBack(home, login);
        assertEquals("http://pay.newsapp.example/index?IsLogin=1&Token=T-test",
                next(home, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }

    @Test
    public void aLoginWithNoLinkWaitingOpensNothingAFailedPageComesAgainAndAnOfflineRefreshEmpties() throws Exception {
        YingtanLifeActivity home = Robolectric.buildActivity(YingtanLifeActivity.class).setup().get();
        // Result code 6 on request 0, before any gated tap, starts nothing.
        shadowOf(home).callOnActivityResult(0, 6, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        ListView list = (ListView) home.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        // The first page of 10 grows to 12 on retry.
        failedPageComesOnRetry(list, 12);
        offlineRefreshEmpties(list);
    }
}
