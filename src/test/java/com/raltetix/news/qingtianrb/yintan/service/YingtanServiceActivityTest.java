/*
 * Tests the service hall: a list of groups, each with a grid of links. It waits for the three
 * groups, then checks the first group's title and its three links. A plain link opens
 * WebServiceActivity with its URL unchanged. A link that needs login first runs the login, and
 * then opens with IsLogin=1 and the token added to its query.
 */
package com.raltetix.news.qingtianrb.yintan.service;

import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.yintan.YingtanMainActivityTest.logInFrom;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.WebServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class YingtanServiceActivityTest extends AppTest {
    @Test
    public void theHallListsItsGroupsAndOpensALinkAndAGatedOneAfterLogin() throws Exception {
        YingtanServiceActivity a = Robolectric.buildActivity(YingtanServiceActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listview);
        // Groups arrive asynchronously, so the test waits until all three are in the list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 3;
            }
        });
        // getView builds a fresh group row, and its grid has its own adapter that the clicks go
        // through.
        View group = list.getAdapter().getView(0, null, list);
        assertEquals("社保医疗", text(group, R.id.name_eveysort));
        AdapterView<?> links = (AdapterView<?>) group.findViewById(R.id.ser_gridview);
        assertEquals(3, links.getCount());
        // performItemClick takes a null view here, so the screen's listener has to work from the
        // position and id alone. Link 2 needs no login.
        links.performItemClick(null, 2, 2);
        assertEquals("http://service.newsapp.example/yibao",
                next(a, WebServiceActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        // Link 0 needs login. logInFrom completes the login, and only then does the link open with
        // the token.
        links.performItemClick(null, 0, 0);
        logInFrom(a);
        assertEquals("http://service.newsapp.example/shebao?IsLogin=1&Token=T-test",
                next(a, WebServiceActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        // After login, the plain link still opens without a token, so the token is added only to
        // links that need it.
        links.performItemClick(null, 2, 2);
        assertEquals("http://service.newsapp.example/yibao",
                next(a, WebServiceActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }
}
