package com.raltetix.news.qingtianrb.page;

import com.raltetix.news.qingtianrb.app.UserCenterActivity;

/** 底部标签 4（我的）：即个人中心 UserCenterActivity */
public class FiveActivity extends UserCenterActivity {
}
