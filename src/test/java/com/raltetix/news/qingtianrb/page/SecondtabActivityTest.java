/*
 * Tests of the news tab's column pager, with helpers that TransactionMainTabActTest also uses:
 * pager() waits for the columns, column() shows one and waits for its list, and toEnd() scrolls by
 * finger. The tests page a column to its end, show the empty view for a column with no articles,
 * and check a column chosen before the columns arrive.
 */
package com.raltetix.news.qingtianrb.page;

import static com.raltetix.news.qingtianrb.Steps.lastPage;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class SecondtabActivityTest extends AppTest {
    /** The activity's column pager, once the columns have arrived. */
    public static ViewPager pager(Activity a) throws Exception {
        final ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        return pager;
    }

    /** Shows column i and returns its list once loaded. */
    public static ListView column(Activity a, int i) throws Exception {
        ViewPager pager = pager(a);
        pager.setCurrentItem(i);
        // getItem(i) hands back the column's fragment; its view stays null until the pager has
        // created it, hence the null check below.
        final ReNewFragment f = (ReNewFragment) ((FragmentPagersAdapter) pager.getAdapter()).getItem(i);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getCount includes the refresh header, so more than 1 means at least one further
                // row, either an article or the empty-content row.
                return f.getView() != null && ((ListView) f.getView().findViewById(R.id.create_newlist)).getCount() > 1;
            }
        });
        return (ListView) f.getView().findViewById(R.id.create_newlist);
    }

    /** Scrolls the list by finger until its last row shows. */
    public static void toEnd(ListView list) {
        // At most 9 drags, each from 10 px above the bottom to 10 px from the top, stopping once
        // the last position is visible.
        for (int i = 0; i < 9 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, 50, list.getHeight() - 10, 50, 10);
        }
    }

    @Test
    public void aColumnPagesOnToItsEnd() throws Exception {
        SecondtabActivity a = Robolectric.buildActivity(SecondtabActivity.class).setup().get();
        final ListView list = column(a, 0);
        waitFor(rows(list, 10));
        // A single footer view is present once the first page has loaded.
        assertEquals(1, list.getFooterViewsCount());
        toEnd(list);
        // The next page adds 5 rows; scrolling again after that loads nothing more, so the count
        // stays at 15.
        waitFor(rows(list, 15));
        toEnd(list);
        waitFor(lastPage(list));
        assertEquals(true, rows(list, 15).call());
    }

    @Test
    public void anEmptyColumnShowsTheEmptyView() throws Exception {
        // Appends a third column to the server's classes, which makes index 2 the new column.
        JsonObject c = new JsonObject();
        c.addProperty("Id", 109);
        c.addProperty("Name", "空栏目");
        c.addProperty("TypeId", "1");
        server.data().getAsJsonArray("classes").add(c);
        ListView list = column(Robolectric.buildActivity(SecondtabActivity.class).setup().get(), 2);
        waitFor(rows(list, 0));
        assertEquals("暂无内容", ((TextView) list.getAdapter().getView(1, null, list)).getText());
    }

    @Test
    public void aColumnAskedForBeforeTheColumnsArriveIsShownWhenTheyDo() throws Exception {
        SecondtabActivity a = Robolectric.buildActivity(SecondtabActivity.class).setup().get();
        // Asked for right after setup; id 102 is expected to land on pager item 1 once the columns
        // arrive.
        a.setCurrentPage(102);
        assertEquals(1, pager(a).getCurrentItem());
    }
}
