package com.raltetix.news.qingtianrb.app;

import com.raltetix.news.qingtianrb.comment.DefaultWeb;

/** 服务网页：与 DefaultWeb 同一页面 */
public class WebServiceActivity extends DefaultWeb {
}
