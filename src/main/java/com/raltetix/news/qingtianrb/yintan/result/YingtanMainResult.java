/*
 * Home-page reply: top articles, head modules, and two lists that each pair a classify with one
 * article. YingtanMainZhengAdapter shows one such pair per row, labelled with the classify's name.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import com.raltetix.news.qingtianrb.data.Article;

import java.util.List;

/** 引谈首页 */
public class YingtanMainResult {
    private List<Article> TopArticle;
    private List<Heads> HeadModule;
    /**
     * NewsClassifyArticle and GovsClassifyArticle share the News shape and differ only in which
     * key the server fills.
     */
    private List<News> NewsClassifyArticle;
    private List<News> GovsClassifyArticle;

    public List<Article> getTopArticle() { return TopArticle; }
    public List<Heads> getHeadModule() { return HeadModule; }
    public List<News> getNewsClassifyArticle() { return NewsClassifyArticle; }
    public List<News> getGovsClassifyArticle() { return GovsClassifyArticle; }

    public static class Heads {
        private String Name;
        private String ImageUrl;
        private String ProtocolUrl;

        public String getName() { return Name; }
        public String getImageUrl() { return ImageUrl; }
        /** 服务器没给协议地址时按空地址处理 */
        public String getProtocolUrl() { return ProtocolUrl == null ? "" : ProtocolUrl; }
    }

    public static class News {
        private Classify Classify;
        private Article Article;

        public Classify getClassify() { return Classify; }
        public Article getArticle() { return Article; }
    }

    public static class Classify {
        private String Name;
        private int Idx;
        private int TypeValue;

        public String getName() { return Name; }
        public int getIdx() { return Idx; }
        public int getTypeValue() { return TypeValue; }
    }
}
