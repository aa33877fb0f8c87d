/*
 * Drives a swipe-menu list with simulated drags and records its callbacks as text, so one string
 * shows the order of open, click and close events. Each row gets a single menu item 90 pixels
 * wide, and every drag runs across the middle of the list's fourth child.
 */
package com.raltetix.news.qingtianrb.widget.listview;

import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.show;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.view.NoContentView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SwipeMenuListViewTest extends AppTest {
    /**
     * Holds the callback history in order, and each assertion compares all of it so far.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void swipeOpensTheMenuAndAMenuTapReportsItsRowAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeMenuListView list = new SwipeMenuListView(context, null);
        list.addHeaderView(NoContentView.getView(context));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(null);
                item.setWidth(90);
                menu.addMenuItem(item);
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position and index are joined with no separator, so row 1 and item 0 read as
                // "click 10".
                events.append("click " + position + index + ";");
                return false;
            }
        });
        list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                events.append("open " + position + ";");
            }

            @Override
            public void onMenuClose(int position) {
                events.append("close " + position + ";");
            }
        });
        show(list);
        View row = list.getChildAt(3);
        float y = (row.getTop() + row.getBottom()) / 2f, right = list.getWidth();
        // A leftward drag of 190 pixels, longer than the 90-pixel menu, opens it.
        drag(list, right - 10, y, right - 200, y);
        assertEquals("open 1;", events.toString());

        // A drag with no movement, 45 pixels from the right edge, is a tap inside the open menu:
        // the click is reported and then the menu closes.
        drag(list, right - 45, y, right - 45, y);
        assertEquals("open 1;click 10;close 1;", events.toString());

        drag(list, right - 10, y, right - 200, y);
        // After the menu is reopened, a tap at x 20 lands outside it, so the menu closes with no
        // click.
        drag(list, 20, y, 20, y);
        assertEquals("open 1;click 10;close 1;open 1;close 1;", events.toString());
    }
}
