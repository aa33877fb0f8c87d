package com.raltetix.news.qingtianrb.yintan;

import android.support.v4.app.FragmentActivity;

/** 引谈页面基类（不能继承 25.3.1 的 AppCompatActivity，见其 findViewById） */
public class BaseNewActivity extends FragmentActivity {
}
