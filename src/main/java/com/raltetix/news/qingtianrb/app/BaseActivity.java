package com.raltetix.news.qingtianrb.app;

import android.support.v4.app.FragmentActivity;

/** 页面基类（应用经 ActivityLifecycleCallbacks 记录已启动的页面） */
public class BaseActivity extends FragmentActivity {
}
