/*
 * Tests the logged-in user's "my follows" grid. open() logs in and waits for the three followed
 * accounts. Pinning an account stores its id as the top id right away, and the grid then reorders
 * so that account comes first. Leaving the screen sets result code 123, and a refresh with no
 * network shows a toast and empties the grid.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.toast;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class YingtanMyFollowActivityTest extends AppTest {
    /**
     * Builds a new cell for position i from the adapter and reads the text of view id from it, so
     * the check reflects the adapter's current data.
     */
    static String name(GridView g, int i, int id) {
        return text(g.getAdapter().getView(i, null, g), id);
    }

    /** My follows, logged in as test, once its three accounts are shown. */
    static YingtanMyFollowActivity open() throws Exception {
        login();
        YingtanMyFollowActivity a = Robolectric.buildActivity(YingtanMyFollowActivity.class).setup().get();
        final GridView g = (GridView) a.findViewById(R.id.gridview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return g.getCount() == 3;
            }
        });
        return a;
    }

    @Test
    public void myFollowsListsTheFollowedAndAPinMovesOneFirstAndLeavingReturns123() throws Exception {
        YingtanMyFollowActivity a = open();
        final GridView g = (GridView) a.findViewById(R.id.gridview);
        assertEquals("青田发布", name(g, 0, R.id.service_name));
        assertEquals("县人民医院", name(g, 2, R.id.service_name));
        assertEquals("优先", name(g, 2, R.id.service_follow));
        // The pin button of the third account, 县人民医院, is clicked. Its id is stored as the top id
        // before any reload.
        g.getAdapter().getView(2, null, g).findViewById(R.id.service_follow).performClick();
        assertEquals("7", AppContents.getParameters().getYtMyFollowZwhTopId());
        // The grid reorders asynchronously, so the test waits until the pinned account is at
        // position 0.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "县人民医院".equals(name(g, 0, R.id.service_name));
            }
        });
        assertEquals("已优先", name(g, 0, R.id.service_follow));
        a.onBackPressed();
        assertEquals(123, shadowOf(a).getResultCode());
    }

    @Test
    public void aRefreshWithNoNetworkEmptiesTheGrid() throws Exception {
        YingtanMyFollowActivity a = open();
        GridView g = (GridView) a.findViewById(R.id.gridview);
        // offline() comes from AppTest and is set before the refresh, so the refresh fails with
        // the no-network toast.
        offline();
        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startRefresh();
        waitFor(toast("网络不给力"));
        // settle() lets the refresh finish. Both the adapter count and the grid's child views are
        // then checked, so no stale cells may remain.
        settle();
        assertEquals(0, g.getCount());
        assertEquals(0, g.getChildCount());
    }
}
