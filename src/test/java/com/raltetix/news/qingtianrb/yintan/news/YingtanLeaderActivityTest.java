/*
 * Tests the leader screen, a pager holding one list fragment per leader class. list() gets the
 * fragment at a pager position from the FragmentPagersAdapter, waits until that fragment has a
 * view, and then returns the ListView inside it. Loading is asynchronous, so every check first
 * waits for a row count before it reads rows, scrolls or clicks. The second test also brings up a
 * local socket that accepts the refresh request and never replies, so that the screen can be
 * destroyed while the task is still running.
 */
package com.raltetix.news.qingtianrb.yintan.news;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.pager;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import java.util.concurrent.Callable;

public class YingtanLeaderActivityTest extends AppTest {
    static ListView list(ViewPager pager, int i) throws Exception {
        final Fragment f = ((FragmentPagersAdapter) pager.getAdapter()).getItem(i);
        // getItem can return the fragment before it has made its view, so getView() is null until
        // then and the findViewById below would throw.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.getView() != null;
            }
        });
        return (ListView) f.getView().findViewById(R.id.create_newlist);
    }

    @Test
    public void aTabPerLeaderClassEachWithItsPagedListAndATapOpensTheLeadersPage() throws Exception {
        YingtanLeaderActivity a = Robolectric.buildActivity(YingtanLeaderActivity.class).setup().get();
        ViewPager pager = pager(a);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("政府领导", pager.getAdapter().getPageTitle(1));
        ListView list = list(pager, 0);
        waitFor(rows(list, 10));
        // The row at adapter position 1 is kept here because the item click at the end of the test
        // uses the same position and id.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("陈建国", text(row, R.id.item_title));
        assertEquals("县委书记", text(row, R.id.item_time));
        // Scrolling to the end asks for the next page, so the row count grows from 10 to 11 on its
        // own.
        toEnd(list);
        waitFor(rows(list, 11));
        pager.setCurrentItem(1);
        waitFor(rows(list(pager, 1), 5));
        // This is the row taken before the scroll and the tab switch, so the click is expected to
        // open that leader's detail page by its link.
        list.performItemClick(row, 1, 1);
        assertEquals("http://leader.newsapp.example/detail/1",
                next(a, LeaderDetailWebActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }

    @Test
    public void aListRefetchesAFailedPageEmptiesOnARefreshWithNoNetworkAndDropsARefreshLeftBehind() throws Exception {
        ActivityController<YingtanLeaderActivity> screen = Robolectric.buildActivity(YingtanLeaderActivity.class).setup();
        ViewPager pager = pager(screen.get());
        ListView list = list(pager, 0);
        waitFor(rows(list, 10));
        failedPageComesOnRetry(list, 11);
        offlineRefreshEmpties(list);

        // Port 0 picks a free port on the loopback address. The socket accepts the refresh's
        // connection but never answers, so the request stays in flight.
        ServerSocket held = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // With this timeout, accept() fails after ten seconds if no request comes, instead of
        // blocking the test forever.
        held.setSoTimeout(10000);
        System.setProperty("jsonaccessor.server", "http://127.0.0.1:" + held.getLocalPort());
        ((MyRefreshListView) list).instantLoad(list.getContext());
        // Once accept() returns, the refresh request has reached the socket, so the task is known
        // to be running before the screen is torn down.
        Socket refresh = held.accept();
        final AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(((FragmentPagersAdapter) pager.getAdapter()).getItem(0), "getListTask");
        screen.pause().stop().destroy();
        // Closing both ends makes the pending request fail, so the task can finish even though its
        // screen is already destroyed.
        refresh.close();
        held.close();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return task.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
    }
}
