/*
 * Tab page that reuses the FirsttabActivity layout and title bar, changing only the tab name
 * shown.
 */
package com.raltetix.news.qingtianrb.app;

import com.raltetix.news.qingtianrb.page.FirsttabActivity;

/** 底部标签 2（淘城）：主题色标题栏里显示标签名 */
public class ZhengqiActivity extends FirsttabActivity {

    @Override
    protected String tabName() {
        return "淘城";
    }
}
