/*
 * Reply for the more-accounts page, made of an article list and an account list.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import com.raltetix.news.qingtianrb.data.Article;

import java.util.List;

/** 更多政务号：文章与政务号 */
public class MoreZwhResult {
    private List<Article> ArticleList;
    /**
     * Entries use the nested ViewClass, which adds nothing to the top-level ViewClass in this
     * package.
     */
    private List<ViewClass> ViewClasss;

    public List<Article> getArticleList() { return ArticleList; }
    public List<ViewClass> getViewClasss() { return ViewClasss; }

    /** 与“我的关注”的政务号字段相同 */
    public static class ViewClass extends com.raltetix.news.qingtianrb.yintan.result.ViewClass {
    }
}
