/*
 * Tests one account's page, opened for account 1 with album index "17". Account 1 is first removed
 * from the test user's follows on the stub server, and the top ids are set to "1,4". The header
 * shows the account name and a follow button, and the pager shows two columns: a ReNewFragment and
 * a WebViewFragment. Following while logged out runs the login, then follows. Unfollowing removes
 * the id from both the server follows and the top ids, and the result sent back on leaving says
 * ISFOLLOW false.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.shows;
import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.yintan.YingtanMainActivityTest.logInFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.fragment.WebViewFragment;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;
import com.raltetix.news.qingtianrb.page.ReNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class YingtanZWHActivityTest extends AppTest {
    @Test
    public void anAccountShowsHeaderAndColumnsFollowsAfterLoginAndUnfollows() throws Exception {
        JsonArray follows = server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Follows");
        // Account 1 starts unfollowed, so the button's first label is "+ 关注".
        follows.remove(new JsonPrimitive(1));
        // With "1,4" stored, unfollowing account 1 should leave "4", as checked below.
        AppContents.getParameters().setYtMyFollowZwhTopId("1,4");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), YingtanZWHActivity.class)
                .putExtra("SERVICEID", 1).putExtra("EXTRA_ALBUM_INDEX", "17");
        YingtanZWHActivity a = Robolectric.buildActivity(YingtanZWHActivity.class, in).setup().get();
        waitFor(shows(a, R.id.zwh_name, "青田发布"));
        assertEquals("+ 关注", text(a, R.id.zwh_follow));
        PagerAdapter columns = ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(2, columns.getCount());
        assertEquals("发布", columns.getPageTitle(0));
        assertTrue(((FragmentPagersAdapter) columns).getItem(0) instanceof ReNewFragment);
        assertTrue(((FragmentPagersAdapter) columns).getItem(1) instanceof WebViewFragment);

        // The follow click comes before any login, so the screen runs the login. Once logInFrom
        // has completed it, the follow goes to the server.
        a.findViewById(R.id.zwh_follow).performClick();
        logInFrom(a);
        waitFor(shows(a, R.id.zwh_follow, "已关注"));
        // The follow is checked in the server data as well as in the label.
        assertTrue(follows.contains(new JsonPrimitive(1)));

        a.findViewById(R.id.zwh_follow).performClick();
        waitFor(shows(a, R.id.zwh_follow, "+ 关注"));
        assertFalse(follows.contains(new JsonPrimitive(1)));
        assertEquals("4", AppContents.getParameters().getYtMyFollowZwhTopId());
        a.onBackPressed();
        assertEquals(123, shadowOf(a).getResultCode());
        // The default here is true, so reading false proves the screen set ISFOLLOW in its result
        // intent.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("ISFOLLOW", true));
    }
}
