/*
 * Checks that the comments page, opened from the user centre, lists the user's comments ten rows
 * to a page and loads the rest when the list is scrolled to the bottom.
 */
package com.raltetix.news.qingtianrb.page;

import static com.raltetix.news.qingtianrb.Steps.*;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TalkaboutActivityTest extends AppTest {
    @Test
    public void myCommentsListsTheUsersOwnCommentsPageByPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            // deepCopy, so setting Content changes only the copy; ten copies of the comment at
            // index 1, together with the original, fill 11 rows.
            JsonObject c = server.data().getAsJsonArray("comments").get(1).getAsJsonObject().deepCopy();
            c.addProperty("Content", "评论" + i);
            server.data().getAsJsonArray("comments").add(c);
        }
        login();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.linear_comment).performClick();
        ListView list = (ListView) next(centre, TalkaboutActivity.class).findViewById(R.id.listview);
        waitFor(rows(list, 10));
        assertEquals("家乡越来越好", text(row(list, 1), android.R.id.text1));
        drag(list, 50, list.getHeight() - 10, 50, 10);
        waitFor(rows(list, 11));
        // Row 11, the only row of the second page, carries the last copy's Content.
        assertEquals("评论9", text(row(list, 11), android.R.id.text1));
    }
}
