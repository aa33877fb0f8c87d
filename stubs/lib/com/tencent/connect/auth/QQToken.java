// Plain stand-in for the QQ open SDK's token (QQ sign-in is not rebuilt here): it holds no session.
package com.tencent.connect.auth;

public class QQToken {
}
