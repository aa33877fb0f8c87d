package com.raltetix.news.qingtianrb.yintan.result;

import com.raltetix.news.qingtianrb.data.Article;

import java.util.List;

/** 更多政务号：文章与政务号 */
public class MoreZwhResult {
    private List<Article> ArticleList;
    private List<ViewClass> ViewClasss;

    public List<Article> getArticleList() { return ArticleList; }
    public List<ViewClass> getViewClasss() { return ViewClasss; }

    public static class ViewClass {
        private String Name;
        private String ImageUrl;
        private int IsTop;
        private int Idx;
        private int TypeValue;

        public String getName() { return Name; }
        public String getImageUrl() { return ImageUrl; }
        public int getIsTop() { return IsTop; }
        public int getIdx() { return Idx; }
        public int getTypeValue() { return TypeValue; }
    }
}
