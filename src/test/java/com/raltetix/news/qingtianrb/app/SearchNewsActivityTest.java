/*
 * Tests searching all news (NEWS_TYPE "-1") by a typed word. A word padded with spaces loads
 * results 10 and then 2, and every title contains the word; a blank word only shows a toast.
 */
package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.Steps.toast;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.data.Article;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchNewsActivityTest extends AppTest {
    private SearchNewsActivity search(String word) {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class,
                new Intent().putExtra("NEWS_TYPE", "-1")).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText(word);
        a.findViewById(R.id.search).performClick();
        return a;
    }

    @Test
    public void aWordListsOnlyTheArticlesWhoseTitleHasItPageByPage() throws Exception {
        ListView list = (ListView) search(" 要闻 ").findViewById(R.id.listview);
        waitFor(rows(list, 10));
        toEnd(list);
        waitFor(rows(list, 12));
        // Positions start at 1 because position 0 is a header row.
        for (int p = 1; p <= 12; p++) {
            assertTrue(((Article) list.getItemAtPosition(p)).getTitle().contains("要闻"));
        }
    }

    @Test
    public void anEmptyWordAsksForOne() throws Exception {
        ListView list = (ListView) search("  ").findViewById(R.id.listview);
        waitFor(toast("请输入关键字"));
        // The single entry is the list's header, so no result rows were added.
        assertEquals(1, list.getCount());
    }
}
