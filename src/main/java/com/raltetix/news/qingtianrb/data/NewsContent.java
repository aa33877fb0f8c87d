package com.raltetix.news.qingtianrb.data;

/** 扫码得到的新闻内容，与新闻条目同形 */
public class NewsContent extends Article {
}
