/*
 * Keeps HelpActivity's layout and replaces only the title and the body, which is the app name plus
 * the version name from string resources.
 */
package com.raltetix.news.qingtianrb.app;

import com.raltetix.news.qingtianrb.R;

/** 关于：应用名称与版本号 */
public class AboutActivity extends HelpActivity {

    @Override
    protected String pageTitle() {
        return "关于";
    }

    @Override
    protected String pageText() {
        return getString(R.string.app_name) + "\n版本 " + getString(R.string.version_name);
    }
}
