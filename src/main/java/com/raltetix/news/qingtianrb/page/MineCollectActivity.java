package com.raltetix.news.qingtianrb.page;

import com.raltetix.news.qingtianrb.apply.CollectNew;

/** 我的收藏：即收藏列表 CollectNew，个人中心以此名打开 */
public class MineCollectActivity extends CollectNew {
}
