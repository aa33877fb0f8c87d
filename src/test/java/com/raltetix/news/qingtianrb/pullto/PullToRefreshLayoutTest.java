/*
 * Drives a PullToRefreshLayout that wraps one child view with finger drags and records its
 * listener calls. It checks that a pull down refreshes, a pull up loads more only after the
 * refresh is finished, a short pull after loading fires nothing, and the content ends back at the
 * top.
 */
package com.raltetix.news.qingtianrb.pullto;

import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.settle;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.show;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.raltetix.news.qingtianrb.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PullToRefreshLayoutTest extends AppTest {
    /**
     * Listener calls in arrival order, one token each.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void pullDownRefreshesPullUpLoadsMoreAndFinishHidesTheHead() {
        Context context = RuntimeEnvironment.getApplication();
        PullToRefreshLayout layout = new PullToRefreshLayout(context, null);
        View content = new View(context);
        layout.addView(content);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                events.append("refresh;");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                events.append("more;");
            }
        });
        show(layout);
        drag(layout, 50, 100, 50, 300);
        assertEquals("refresh;", events.toString());
        // Pulling up while the refresh is unfinished adds nothing.
        drag(layout, 50, 300, 50, 50);
        assertEquals("refresh;", events.toString());

        layout.refreshFinish(0);
        // settle lets the head go back before the next pull.
        settle();
        drag(layout, 50, 300, 50, 50);
        assertEquals("refresh;more;", events.toString());
        layout.loadmoreFinish(1);
        settle();
        // A 100 px pull down, half the 200 px pull that refreshed, fires nothing.
        drag(layout, 50, 100, 50, 200);
        assertEquals("refresh;more;", events.toString());
        assertEquals(0, content.getTop());
    }
}
