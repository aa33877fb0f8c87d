// Plain stand-in for the QQ open SDK's QQShare (QQ share is not rebuilt here): it shares nothing.
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class QQShare {
    public QQShare(Context context, QQToken token) {
    }
}
