/*
 * Checks login by whether the stored session id is non-empty; when it is empty, it starts
 * LoginActivity for a result with request code 0 and a slide-up transition, so callers must stop
 * and wait for onActivityResult.
 */
package com.raltetix.news.qingtianrb.yintan.util;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.common.AppContents;

/** 已登录返回 true；未登录时打开登录页（requestCode 0）并返回 false */
public class IsLoginUtil {

    public static boolean isLogin(Activity activity) {
        if (AppContents.getUserInfo().getSessionId().length() > 0) {
            return true;
        }
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 0);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }
}
