package com.raltetix.news.qingtianrb.data;

/** 扫码得到的新闻内容（调用方不读取其字段） */
public class NewsContent {
}
