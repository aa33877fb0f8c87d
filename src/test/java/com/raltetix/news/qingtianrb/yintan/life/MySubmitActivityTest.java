/*
 * Checks the user's own listings screen. While logged out it shows only an empty-state row; once
 * logged in, its two filter panels narrow the list by review state and by shelf state. pick()
 * opens a panel and chooses one entry from its list.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MySubmitActivityTest extends AppTest {
    private static void pick(MySubmitActivity mine, int panel, int list, int index) {
        mine.findViewById(panel).performClick();
        ((ListView) mine.findViewById(list)).performItemClick(null, index, index);
    }

    @Test
    public void mySubmissionsAreEmptyLoggedOutAndFilterByReviewAndShelfState() throws Exception {
        ListView list = (ListView) Robolectric.buildActivity(MySubmitActivity.class).setup().get().findViewById(R.id.listview);
        // The negative count is what the empty state gives here, and its row 2 is a plain TextView
        // with the no-content text.
        waitFor(rows(list, -3));
        assertEquals("暂无内容", ((TextView) row(list, 2)).getText().toString());

        login();
        MySubmitActivity mine = Robolectric.buildActivity(MySubmitActivity.class).setup().get();
        list = (ListView) mine.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        // Entry 1 of the first panel leaves one listing that is waiting for review, hides that
        // listing's status and writes the chosen label into text_one.
        pick(mine, R.id.first_class, R.id.first_listview, 1);
        waitFor(rows(list, 1));
        assertEquals("家政保洁上门服务4", text(row(list, 2), R.id.item_title));
        assertEquals("待审核", text(row(list, 2), R.id.item_flag));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_status).getVisibility());
        assertEquals("待审核", text(mine, R.id.text_one));

        pick(mine, R.id.second_class, R.id.second_listview, 2);
        // Entry 2 of the second panel matches nothing and gives the same empty state as a
        // logged-out user.
        waitFor(rows(list, -3));
        pick(mine, R.id.first_class, R.id.first_listview, 2);
        waitFor(rows(list, 2));
        assertEquals("出租鹤城电梯房5号", text(row(list, 2), R.id.item_title));
        assertEquals("已下架", text(row(list, 2), R.id.item_status));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_one).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshWithNoNetworkEmptiesTheList() throws Exception {
        login();
        ListView list = (ListView) Robolectric.buildActivity(MySubmitActivity.class).setup().get().findViewById(R.id.listview);
        waitFor(rows(list, 10));
        // After a first page of 10, the retry helper expects 11 rows.
        failedPageComesOnRetry(list, 11);
        offlineRefreshEmpties(list);
    }
}
