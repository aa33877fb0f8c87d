/*
 * Shared helpers for Robolectric screen tests. They follow and build the activity another one
 * started, deliver a finished activity's result to its caller, and read the app's preferences and
 * views. They also build Callable conditions for a polling wait; these only read state, so they
 * can be called again and again until they hold.
 */
package com.raltetix.news.qingtianrb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.*;

import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.Callable;

/** Steps the screens' tests share: following the screen one started, handing a result back, reading views. */
public class Steps {
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next started intent, so each call follows a later start; the screen is then
        // built from that intent and run through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void handBack(Activity from, Activity done) {
        // Pairs the caller's next recorded startActivityForResult with the result code and intent
        // the finished activity set, as the framework's callback would.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).callOnActivityResult(request.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0);
    }

    public static View row(ListView list, int position) {
        // Builds a fresh view from the adapter rather than reading the one on screen, so it also
        // works for rows scrolled out of sight.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static Callable<Boolean> shows(final Activity a, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        };
    }

    public static Callable<Boolean> started(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    public static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The list has loaded its last page: the "more" footer is gone. */
    public static Callable<Boolean> lastPage(final ListView list) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getFooterViewsCount() == 0;
            }
        };
    }

    public static Callable<Boolean> rows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                int headers = list.getHeaderViewsCount();
                // A negative n checks headers instead: rows(list, -2) holds when exactly two
                // header views exist. Otherwise n counts data rows; for example, 15 items with one
                // header and one footer give 17 - 1 - 1 = 15.
                return n < 0 ? headers == -n : list.getCount() - headers - list.getFooterViewsCount() == n;
            }
        };
    }
}
