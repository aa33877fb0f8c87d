/*
 * Tests the account-kinds screen: three tabs, each bound to a pager page whose fragment view is a
 * grid of accounts. Each tab click must move the pager to that page, and its grid must load three
 * accounts with the expected first name. A tap on the first tab's second account opens
 * YingtanZWHActivity with SERVICEID 2 and EXTRA_ALBUM_INDEX "17". Leaving the screen sets result
 * code 123.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class YingtanZSTActivityTest extends AppTest {
    @Test
    public void theKindsScreenSwitchesBetweenItsThreeListsAndATapOpensTheAccount() throws Exception {
        YingtanZSTActivity a = Robolectric.buildActivity(YingtanZSTActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tablayout);
        String[] firsts = {"青田发布", "鹤城街道", "县人民医院"};
        GridView grid = null;
        // The tabs are walked from last to first, so the loop ends on tab 0, and grid keeps tab
        // 0's grid for the tap below.
        for (int i = 2; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // The fragment's view is the GridView itself, not a layout that contains one.
            final GridView g = (GridView) ((FragmentPagersAdapter) pager.getAdapter()).getItem(i).getView();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return g.getAdapter().getCount() == 3;
                }
            });
            assertEquals(firsts[i], text(g.getAdapter().getView(0, null, g), R.id.service_name));
            grid = g;
        }
        // Position 1 of tab 0's grid is account 2, and the album index passed on for it is "17".
        grid.performItemClick(null, 1, 1);
        Intent zwh = next(a, YingtanZWHActivity.class).getIntent();
        assertEquals(2, zwh.getIntExtra("SERVICEID", 0));
        assertEquals("17", zwh.getStringExtra("EXTRA_ALBUM_INDEX"));
        a.onBackPressed();
        assertEquals(123, shadowOf(a).getResultCode());
    }
}
