package com.raltetix.news.qingtianrb.util;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/** 常用方法 */
public class CommonMethod {
    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 系统 UserAgent 加一个空格，调用方在后面接上本应用的标识 */
    public static String UserAgent(String ua) {
        return ua + " ";
    }

    /** 两个地址是否同一主机（不分大小写）；缺一个地址即不同 */
    public static boolean isSameHost(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        String host = Uri.parse(a).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(b).getHost());
    }
}
