/*
 * Tests the comment list for one item: paging through comments and posting one while logged in,
 * and that posting while logged out only opens login. The activity gets Id and TypeValue_key
 * extras, and the tests grow or count the stub server's comment data directly.
 */
package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.result.CommentResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ListCommentActivityTest extends AppTest {
    private ListCommentActivity open(int id, String typeValue) {
        return Robolectric.buildActivity(ListCommentActivity.class,
                new Intent().putExtra("Id", id).putExtra("TypeValue_key", typeValue)).setup().get();
    }

    private static void post(ListCommentActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_comment)).setText(text);
        a.findViewById(R.id.send).performClick();
    }

    @Test
    public void theCommentsPageOnAndAPostedCommentAppearsFirst() throws Exception {
        JsonArray comments = server.data().getAsJsonArray("comments");
        // Adds ten copies of the first seeded comment, each with its own content; with the two
        // seeded comments already shown for item 3002, this makes 12, loaded as pages of 10 and 2.
        for (int i = 1; i <= 10; i++) {
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("Content", "第" + i + "条");
            comments.add(c);
        }
        login();
        ListCommentActivity a = open(3002, "1");
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        toEnd(list);
        waitFor(rows(list, 12));
        // Position 11 is the twelfth and last row; position 0 holds a comment, so the list has no
        // header here.
        assertEquals("第10条", ((CommentResult.Data) list.getItemAtPosition(11)).getContent());
        post(a, "瓯江真美");
        // After a post the list reloads from its first page, so it drops back to 10 rows with the
        // new comment on top.
        waitFor(rows(list, 10));
        assertEquals("瓯江真美", ((CommentResult.Data) list.getItemAtPosition(0)).getContent());
        assertEquals("", ((EditText) a.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void postingLoggedOutOpensLoginAndPostsNothing() throws Exception {
        ListCommentActivity a = open(3002, "1");
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(rows(list, 2));
        post(a, "瓯江真美");
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(0, login.requestCode);
        // Four comments in the whole data set means the server received nothing.
        assertEquals(4, server.data().getAsJsonArray("comments").size());
    }
}
