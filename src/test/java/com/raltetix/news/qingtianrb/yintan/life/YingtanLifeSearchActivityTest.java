/*
 * Searches life listings by typing a word and firing the keyboard's search action. search()
 * returns the result list once it holds n rows, and the detail screen test reuses it.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.raltetix.news.qingtianrb.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YingtanLifeSearchActivityTest extends AppTest {
    static ListView search(String word, int n) throws Exception {
        YingtanLifeSearchActivity search = Robolectric.buildActivity(YingtanLifeSearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText(word);
        // The keyboard's search action is what starts the query here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.listview);
        waitFor(rows(list, n));
        return list;
    }

    @Test
    public void searchListsOnlyTheListingsMatchingTheWordAndAnEmptyWordShowsThePrompt() throws Exception {
        ListView list = search("电动车", 4);
        for (int i = 1; i <= 4; i++) {
            assertTrue(text(row(list, i), R.id.item_title).contains("电动车"));
        }
        // A blank word gives no rows and a prompt toast.
        search(" ", 0);
        waitFor(toast("请输入搜索关键字"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshWithNoNetworkEmptiesTheList() throws Exception {
        ListView list = search("详情", 10);
        // Ten matches on the first page become 12 on retry.
        failedPageComesOnRetry(list, 12);
        offlineRefreshEmpties(list);
    }
}
