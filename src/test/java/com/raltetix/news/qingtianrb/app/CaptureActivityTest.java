/*
 * Tests the scan screen through its manual text entry. The typed text comes back as
 * INTENT_SCAN_CODE_RESULT with a result code that depends on its kind, and the screen that started
 * the scan acts on it. A general URL gives 2 and opens WebServiceActivity. An article detail link
 * gives 1 and opens DefaultWeb with no dialog, and plain text gives 3 and appears in an alert.
 */
package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.handBack;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.yintan.YingtanMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CaptureActivityTest extends AppTest {
    /**
     * Opens the scanner from the given button, submits the text, checks the returned extra and
     * hands the result back. It returns the scanner so callers can check its result code.
     */
    static CaptureActivity scan(Activity home, int button, String text) {
        home.findViewById(button).performClick();
        CaptureActivity c = next(home, CaptureActivity.class);
        ((EditText) c.findViewById(R.id.scan_text)).setText(text);
        c.findViewById(R.id.scan_ok).performClick();
        assertEquals(text, shadowOf(c).getResultIntent().getStringExtra("INTENT_SCAN_CODE_RESULT"));
        handBack(home, c);
        return c;
    }

    @Test
    public void eachKindOfScannedTextGivesItsResultAndTheHomeActsOnIt() throws Exception {
        YingtanMainActivity home = Robolectric.buildActivity(YingtanMainActivity.class).setup().get();
        assertEquals(2, shadowOf(scan(home, R.id.tv_sao, "https://www.example.org/a?b=1")).getResultCode());
        assertEquals("https://www.example.org/a?b=1", next(home, WebServiceActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        assertEquals(1, shadowOf(scan(home, R.id.tv_sao, Settings.ARTICLE_DETAIL + "1001")).getResultCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The article page starts only after a later step, so the test waits for a started
        // activity before following it.
        waitFor(started(home));
        assertEquals("http://m.newsapp.example/a/1001.html", next(home, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        assertEquals(3, shadowOf(scan(home, R.id.tv_sao, "青田欢迎你")).getResultCode());
        assertEquals("青田欢迎你", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aNewsLinkScannedFromTheUserCentreOpensTheArticle() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        scan(centre, R.id.linear_sweep, Settings.ARTICLE_DETAIL + "1001");
        waitFor(started(centre));
        assertEquals("http://m.newsapp.example/a/1001.html", next(centre, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }
}
