package com.raltetix.news.qingtianrb.yintan.news;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.pager;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.page.FragmentPagersAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class YingtanLeaderActivityTest extends AppTest {
    static ListView list(ViewPager pager, int i) throws Exception {
        final Fragment f = ((FragmentPagersAdapter) pager.getAdapter()).getItem(i);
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
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("陈建国", text(row, R.id.item_title));
        assertEquals("县委书记", text(row, R.id.item_time));
        toEnd(list);
        waitFor(rows(list, 11));
        pager.setCurrentItem(1);
        waitFor(rows(list(pager, 1), 5));
        list.performItemClick(row, 1, 1);
        assertEquals("http://leader.newsapp.example/detail/1",
                next(a, LeaderDetailWebActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }
}
