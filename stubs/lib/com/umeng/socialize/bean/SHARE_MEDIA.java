// Stand-in for UMeng share's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, DINGTALK
}
