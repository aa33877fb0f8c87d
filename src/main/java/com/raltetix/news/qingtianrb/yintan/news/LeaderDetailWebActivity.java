package com.raltetix.news.qingtianrb.yintan.news;

import com.raltetix.news.qingtianrb.comment.DefaultWeb;

/** 领导详情网页：与 DefaultWeb 同一页面 */
public class LeaderDetailWebActivity extends DefaultWeb {
}
