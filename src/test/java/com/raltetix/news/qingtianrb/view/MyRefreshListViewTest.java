/*
 * Holds the view helpers that other tests import, show, settle and drag, and tests of
 * MyRefreshListView. Only a pull past the header's height refreshes, and only once, and completing
 * hides the header again. Added header and footer views do not shift which item a tap reports.
 */
package com.raltetix.news.qingtianrb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.raltetix.news.qingtianrb.AppTest;
import com.totyu.lib.view.OnRefreshListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MyRefreshListViewTest extends AppTest {
    /** Shows the view; a list gets items a, b, c. */
    public static <T extends View> T show(T view) {
        // A bare activity only hosts the view; for an AdapterView the adapter is set before the
        // view is attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (view instanceof AdapterView) {
            ((AdapterView) view).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                    new String[]{"a", "b", "c"}));
        }
        activity.setContentView(view);
        // Runs pending layout and posted work so the view has its size on return.
        settle();
        return view;
    }

    public static void settle() {
        // Advances the main looper's clock by two seconds, so posted and delayed runnables and
        // animations within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger from (x, y) to (x1, y1). */
    public static void drag(View v, float x, float y, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Fractions of the way travelled: DOWN at the start, a MOVE at 10 %, then a MOVE and an UP
        // at the end. Events are 50 ms apart, and from y 10 to 130 this gives 10, 22, 130, 130.
        // Equal ends make a tap.
        float[] f = {0, .1f, 1, 1};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], x + (x1 - x) * f[i], y + (y1 - y) * f[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    @Test
    public void pullPastTheHeaderRefreshesAndCompleteHidesTheHeader() {
        MyRefreshListView list = show(new MyRefreshListView(RuntimeEnvironment.getApplication(), null));
        final int[] refreshes = {0};
        list.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                refreshes[0]++;
            }
        });
        View header = list.getChildAt(0);
        drag(list, 50, 10, 50, 130);
        // A 120 px pull neither refreshes nor opens the header.
        assertEquals(0, refreshes[0]);
        assertEquals(0, header.getHeight());

        drag(list, 50, 10, 50, 300);
        assertEquals(1, refreshes[0]);
        assertTrue(header.getHeight() > 0);
        // A second pull while refreshing does not fire again.
        drag(list, 50, 10, 50, 300);
        assertEquals(1, refreshes[0]);

        list.onRefreshHeaderComplete();
        settle();
        assertEquals(0, header.getHeight());
    }

    @Test
    public void headerOffsetsKeepTappedItemsRight() {
        Context context = RuntimeEnvironment.getApplication();
        MyRefreshListView list = new MyRefreshListView(context, null);
        // With the list's own refresh header at child 0 and this one at child 1, child 3 is item b
        // at position 3; getItemAtPosition counts headers, so the tap reports b.
        list.addHeaderView(NoContentView.getView(context));
        list.addFooterView(new MoreFooter(context));
        show(list);
        final Object[] tapped = new Object[1];
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped[0] = parent.getItemAtPosition(position);
            }
        });
        View row = list.getChildAt(3);
        float y = (row.getTop() + row.getBottom()) / 2f;
        drag(list, 50, y, 50, y);
        assertEquals("b", tapped[0]);
    }
}
