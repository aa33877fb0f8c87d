/*
 * FirsttabActivity titled 淘城, the same title ZhengqiActivity shows.
 */
package com.raltetix.news.qingtianrb.page;

/** 底部标签 2（淘城）：主题色标题栏里显示标签名 */
public class NewspaperXYX extends FirsttabActivity {

    @Override
    protected String tabName() {
        return "淘城";
    }
}
