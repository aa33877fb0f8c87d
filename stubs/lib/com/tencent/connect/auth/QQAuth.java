// Plain stand-in for the QQ open SDK's QQAuth (QQ sign-in is not rebuilt here): it signs nobody in.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return token;
    }
}
