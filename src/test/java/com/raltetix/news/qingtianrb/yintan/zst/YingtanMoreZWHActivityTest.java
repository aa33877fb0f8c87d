/*
 * Tests the "more accounts" screen as the logged-in test user. Accounts 2 and 3 are added to that
 * user's follows on the stub server before the screen loads. The list's header pages the followed
 * accounts four at a time, with one dot per page, and the rows below it are articles that page on.
 * A tap on a followed account opens that account by its id.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YingtanMoreZWHActivityTest extends AppTest {
    @Test
    public void moreAccountsShowsTheFollowedFourAPageAndItsArticlesAndPagesOn() throws Exception {
        login();
        // The follows are changed in the server data before the activity is built, because the
        // screen reads them only when it loads.
        JsonArray follows = server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Follows");
        follows.add(2);
        follows.add(3);
        YingtanMoreZWHActivity a = Robolectric.buildActivity(YingtanMoreZWHActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        // Position 1 is the header with the followed accounts, and position 2 below is the first
        // article row.
        View header = list.getAdapter().getView(1, null, list);
        ViewPager pages = (ViewPager) header.findViewById(R.id.viewpager);
        // Five followed accounts at four per page make two pages, 4 and 1, and the dot row has one
        // dot for each page.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) header.findViewById(R.id.dot_linear)).getChildCount());
        GridView first = (GridView) pages.getChildAt(0);
        GridView second = (GridView) pages.getChildAt(1);
        assertEquals(4, first.getAdapter().getCount());
        assertEquals(1, second.getAdapter().getCount());
        assertEquals("青田交警", text(second.getAdapter().getView(0, null, second), R.id.service_name));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("政务动态 第1条", text(row, R.id.item_title));
        // After the failed page is fetched again, the list has 15 rows.
        failedPageComesOnRetry(list, 15);

        // The second page's only account is account 3, and tapping its freshly built cell opens
        // YingtanZWHActivity with SERVICEID 3.
        second.getAdapter().getView(0, null, second).performClick();
        assertEquals(3, next(a, YingtanZWHActivity.class).getIntent().getIntExtra("SERVICEID", 0));
    }
}
