package com.raltetix.news.qingtianrb.result;

import com.raltetix.news.qingtianrb.data.Article;

import java.util.List;

/** 专题：头部与文章列表 */
public class GetZhuangTiResult {
    private SubjectArticle SubjectArticle;
    private List<Article> ArticleList;

    public SubjectArticle getSubjectArticle() { return SubjectArticle; }
    public List<Article> getArticleList() { return ArticleList; }

    public static class SubjectArticle {
        private String Title;
        private String BigImg;
        private String Description;

        public String getTitle() { return Title; }
        public String getBigImg() { return BigImg; }
        public String getDescription() { return Description; }
    }
}
