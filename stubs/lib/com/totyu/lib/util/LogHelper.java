// Stand-in for the totyu library's log helper: writes to android.util.Log.
package com.totyu.lib.util;

import android.util.Log;

public class LogHelper {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
