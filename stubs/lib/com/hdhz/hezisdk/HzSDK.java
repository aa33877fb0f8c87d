// Plain stand-in for the HeZi ad SDK (ads are not rebuilt here): it shows nothing.
package com.hdhz.hezisdk;

import android.app.Activity;

public class HzSDK {
    private static final HzSDK INSTANCE = new HzSDK();

    public static HzSDK getInstance() {
        return INSTANCE;
    }

    public void stopShow() {
    }

    public void onActivityResume(Activity activity) {
    }
}
