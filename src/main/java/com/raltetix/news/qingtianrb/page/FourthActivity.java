/*
 * FirsttabActivity with 发现 as its title; nothing else differs.
 */
package com.raltetix.news.qingtianrb.page;

/** 底部标签 3（发现）：主题色标题栏里显示标签名 */
public class FourthActivity extends FirsttabActivity {

    @Override
    protected String tabName() {
        return "发现";
    }
}
