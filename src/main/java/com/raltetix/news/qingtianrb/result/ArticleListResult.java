package com.raltetix.news.qingtianrb.result;

import com.raltetix.news.qingtianrb.data.Article;

import java.util.List;

/** 栏目或搜索的文章列表 */
public class ArticleListResult {
    private List<Article> ArticleList;

    public List<Article> getArticleList() { return ArticleList; }
}
