/*
 * Tab page showing 服务 in its title bar, the same text the FirsttabActivity default already
 * returns.
 */
package com.raltetix.news.qingtianrb.app;

import com.raltetix.news.qingtianrb.page.FirsttabActivity;

/** 底部标签 1（服务）：主题色标题栏里显示标签名 */
public class YuQingActivity extends FirsttabActivity {

    @Override
    protected String tabName() {
        return "服务";
    }
}
