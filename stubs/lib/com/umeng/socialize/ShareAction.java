// Plain stand-in for UMeng share's ShareAction (not rebuilt here): share() shares nothing and reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // Skips onStart, which UMeng calls before sharing.
        if (callback != null) callback.onError(platform, new UnsupportedOperationException("分享不可用"));
    }
}
