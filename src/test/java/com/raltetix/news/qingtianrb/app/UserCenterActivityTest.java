/*
 * Robolectric tests of the user centre screen: a token changed on the server side raises the
 * relogin dialog, logout wipes the user and the saved credentials, clearing the cache resets its
 * size text, and the help, about and profile rows open pages with their content. Each test first
 * edits the JSON from server.data() or the shared preferences, then builds the screen, clicks a
 * row and checks the activity that next() returns.
 */
package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.*;

import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.common.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.concurrent.Callable;

public class UserCenterActivityTest extends AppTest {
    /**
     * Builds and sets up the screen; when a session id is stored it waits until text_exit reads
     * 退出, so clicks land on the logged-in layout, and with an empty session id it returns at once.
     */
    private UserCenterActivity open() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        if (AppContents.getUserInfo().getSessionId().length() > 0) {
            waitFor(shows(centre, R.id.text_exit, "退出"));
        }
        return centre;
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsTheReloginDialog() throws Exception {
        login();
        // Changes the first user's Token after login(), so the session the app holds no longer
        // matches the server's.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("Token", "T-new");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(centre.getString(R.string.relogin), text(dialog.getWindow().getDecorView(), R.id.device_up));
        dialog.findViewById(R.id.warn_sure).performClick();
        next(centre, LoginActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndTheSavedName() throws Exception {
        login();
        // Saves a name and a password so the test can check that logout removes both keys
        // outright: getString with a null default then returns null.
        prefs().edit().putString("dataname", "test").putString("datapwd", "123456").commit();
        UserCenterActivity centre = open();
        centre.findViewById(R.id.linear_exit).performClick();
        assertEquals("", AppContents.getUserInfo().getSessionId());
        assertEquals("", AppContents.getUserInfo().getUserName());
        assertNull(prefs().getString("dataname", null));
        assertNull(prefs().getString("datapwd", null));
        next(centre, LoginActivity.class);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        File cached = new File(Settings.CACHE_PATH, "page.html");
        FileOutputStream out = new FileOutputStream(cached);
        // 300 KB of zeros, so the size text at start cannot read 0 M.
        out.write(new byte[300 * 1024]);
        out.close();
        UserCenterActivity centre = open();
        assertNotEquals("0 M", text(centre, R.id.text_cache));
        centre.findViewById(R.id.linear_clear).performClick();
        // Clearing goes through a confirm dialog, and only its positive button is clicked here.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("0 M", text(centre, R.id.text_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void helpAboutAndMyInformationOpenWithTheirContent() throws Exception {
        login();
        UserCenterActivity centre = open();
        centre.findViewById(R.id.linear_help).performClick();
        assertEquals(centre.getString(R.string.help_text), text(next(centre, HelpActivity.class), R.id.page_text));
        centre.findViewById(R.id.linear_about).performClick();
        assertTrue(text(next(centre, AboutActivity.class), R.id.page_text).endsWith(centre.getString(R.string.version_name)));
        centre.findViewById(R.id.linear_head).performClick();
        LinearLayout rows = (LinearLayout) next(centre, MyInforMationActivity.class).findViewById(R.id.info_rows);
        assertEquals("姓名：张晓青", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("单位：青田县融媒体中心", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("地址：浙江省丽水市青田县鹤城街道", ((TextView) rows.getChildAt(5)).getText().toString());
    }
}
