// Plain stand-in for the QQ open SDK entry point (QQ sign-in and share are not rebuilt here): shares fail.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Reports onError within the call; the SDK answers after QQ returns.
        listener.onError(new UiError("QQ分享不可用"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ空间分享不可用"));
    }
}
