/*
 * Response wrapper holding a code, a message and a Data object whose ArticleList contains the
 * collected articles.
 */
package com.raltetix.news.qingtianrb.data;

import java.util.List;

/** 我的收藏列表结果 */
public class CollectNewsResult {
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() { return Code; }
    public String getMessage() { return Message; }
    public Data getData() { return Data; }

    public static class Data {
        private List<Article> ArticleList;

        public List<Article> getArticleList() { return ArticleList; }
    }
}
