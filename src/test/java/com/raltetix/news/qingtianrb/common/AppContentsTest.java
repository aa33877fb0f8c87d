/*
 * Checks that AppContents keeps its user and parameter state in the PrefsFile shared preferences.
 * Values set through its setters, plus a ThemeColor written straight into the file, are read back
 * by a second AppContents.init on the same application, as after a restart, and clearLoginInfo
 * empties the stored SessionId too.
 */
package com.raltetix.news.qingtianrb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetix.news.qingtianrb.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppContentsTest extends AppTest {
    @Test
    public void stateSurvivesRestartInPrefsFile() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // pages that read "ThemeColor" straight from the file get a parsable colour
        assertEquals("#e76414", prefs.getString("ThemeColor", ""));
        // Defaults before any setter runs: the configured default city and a first-login flag of
        // true.
        assertEquals(Settings.DEFAULT_CITY, AppContents.getParameters().getWeatherCity());
        assertTrue(AppContents.getParameters().isFristLogin());
        AppContents.getUserInfo().setSessionId("T-test");
        AppContents.getUserInfo().setUserName("test");
        AppContents.getParameters().addNewsIsreadId("7");
        AppContents.getParameters().addNewsIsreadId("9");
        AppContents.getParameters().setWeatherCity("丽水");
        AppContents.getParameters().setYtMyFollowZwhTopId("3,5");
        AppContents.getParameters().setFristLogin(false);
        prefs.edit().putString("ThemeColor", "#123456").commit();

        // Reloads from the same preferences; each assert below passes only if the matching setter
        // wrote through to the file.
        AppContents.init(app);
        assertEquals("T-test", AppContents.getUserInfo().getSessionId());
        assertEquals("test", AppContents.getUserInfo().getUserName());
        // containsAll rather than equals, so neither the order nor other stored ids matter.
        assertTrue(AppContents.getParameters().getNewsIsreadIds().containsAll(java.util.Arrays.asList("7", "9")));
        assertEquals("丽水", AppContents.getParameters().getWeatherCity());
        assertEquals("3,5", AppContents.getParameters().getYtMyFollowZwhTopId());
        assertFalse(AppContents.getParameters().isFristLogin());
        assertEquals("#123456", AppContents.getParameters().getThemeColor());

        AppContents.getUserInfo().clearLoginInfo();
        assertEquals("", AppContents.getUserInfo().getSessionId());
        // Read from the file, not from AppContents, so the clearing must reach storage too.
        assertEquals("", prefs.getString("SessionId", ""));
    }
}
