/*
 * Tests of the collections list reached from the user centre: the first page of the logged-in
 * user's collected articles, cancelling one through the swipe menu or two in quick succession, a
 * page asked for again after a failure, and the empty view. Removals are checked both in the list
 * and in the first user's Collections array of the server data.
 */
package com.raltetix.news.qingtianrb.page;

import static com.raltetix.news.qingtianrb.Steps.*;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.*;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.UserCenterActivity;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineCollectActivityTest extends AppTest {
    private ListView open() {
        login();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.linear_collection).performClick();
        return (ListView) next(centre, MineCollectActivity.class).findViewById(R.id.create_newlist);
    }

    private JsonArray collections() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Collections");
    }

    @Test
    public void collectionsListTheUsersArticlesAndASwipesCancelRemovesOne() throws Exception {
        ListView list = open();
        waitFor(rows(list, 15));
        // Child and position 0 hold the list's refresh header, so the first article sits at 1.
        assertEquals("视频：瓯江两岸夜景", text(row(list, 1), R.id.item_news_title));
        View row = list.getChildAt(1);
        // Vertical centre of row 1; right is the list's right edge in pixels.
        float y = (row.getTop() + row.getBottom()) / 2f, right = list.getWidth();
        // A leftward drag of 290 px from near the right edge opens the row's swipe menu; the
        // zero-length drag after it is a tap 45 px from the edge, on that menu.
        drag(list, right - 10, y, right - 300, y);
        drag(list, right - 45, y, right - 45, y);
        waitFor(toast("取消收藏成功"));
        assertTrue(rows(list, 14).call());
        assertFalse(collections().contains(new JsonPrimitive(3002)));
        // 16 left means the server held 17 before, two more than the 15 rows shown.
        assertEquals(16, collections().size());
    }

    /** Taps the swipe menu's 取消收藏 on the list's child row i, as a finger on the opened menu does. */
    private static void cancel(ListView list, int i) {
        ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getChildAt(0).performClick();
    }

    /**
     * Article id at adapter position row, a position that counts the header.
     */
    private static int id(ListView list, int row) {
        return ((Article) list.getItemAtPosition(row)).getId();
    }

    @Test
    public void twoQuickCancelsRemoveTheirOwnRows() throws Exception {
        ListView list = open();
        waitFor(rows(list, 15));
        int first = id(list, 1), second = id(list, 2), third = id(list, 3);
        cancel(list, 1);
        cancel(list, 2);
        waitFor(rows(list, 13));
        // The old third article now leads, so each cancel removed its own row even though the
        // first removal shifted the positions.
        assertEquals(third, id(list, 1));
        assertFalse(collections().contains(new JsonPrimitive(first)) || collections().contains(new JsonPrimitive(second)));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshAfterAllWereRemovedEmptiesTheList() throws Exception {
        ListView list = open();
        waitFor(rows(list, 15));
        failedPageComesOnRetry(list, 17);

        while (collections().size() > 0) {
            collections().remove(0);
        }
        ((MyRefreshListView) list).instantLoad(list.getContext());
        waitFor(rows(list, -2));
        assertEquals("暂无内容", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyView() throws Exception {
        while (collections().size() > 0) {
            collections().remove(0);
        }
        ListView list = open();
        waitFor(rows(list, -2));
        assertEquals("暂无内容", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
