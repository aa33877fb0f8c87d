package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.handBack;
import static com.raltetix.news.qingtianrb.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.yintan.YingtanMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CaptureActivityTest extends AppTest {
    static CaptureActivity scan(YingtanMainActivity home, String text) {
        home.findViewById(R.id.tv_sao).performClick();
        CaptureActivity c = next(home, CaptureActivity.class);
        ((EditText) c.findViewById(R.id.scan_text)).setText(text);
        c.findViewById(R.id.scan_ok).performClick();
        assertEquals(text, shadowOf(c).getResultIntent().getStringExtra("INTENT_SCAN_CODE_RESULT"));
        handBack(home, c);
        return c;
    }

    @Test
    public void eachKindOfScannedTextGivesItsResultAndTheHomeActsOnIt() {
        YingtanMainActivity home = Robolectric.buildActivity(YingtanMainActivity.class).setup().get();
        assertEquals(2, shadowOf(scan(home, "https://www.example.org/a?b=1")).getResultCode());
        assertEquals("https://www.example.org/a?b=1", next(home, WebServiceActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        assertEquals(1, shadowOf(scan(home, Settings.ARTICLE_DETAIL + "1001")).getResultCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, shadowOf(scan(home, "青田欢迎你")).getResultCode());
        assertEquals("青田欢迎你", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
