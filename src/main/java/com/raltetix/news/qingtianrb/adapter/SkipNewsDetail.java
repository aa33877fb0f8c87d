/*
 * Marks an article as read, then opens the page that matches its media type. Type 7 opens the
 * subject page, type 2 the video player, and any other value a web view titled with the column
 * name.
 */
package com.raltetix.news.qingtianrb.adapter;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.page.Video;
import com.raltetix.news.qingtianrb.page.ZhuangTiNew;

/** 打开一条新闻：专题、视频或网页 */
public class SkipNewsDetail {
    private Article article;
    private Activity activity;
    private String columnName;

    public SkipNewsDetail(Article article, Activity activity, String columnName, Long columnId) {
        this.article = article;
        this.activity = activity;
        this.columnName = columnName;
    }

    public void skipNewsDetailActivity() {
        // Recorded as read before navigating, under the id turned into a string (e.g. 42 becomes
        // "42").
        AppContents.getParameters().addNewsIsreadId(article.getId() + "");
        Intent intent;
        // Math.abs makes a negative type pick the same page as its positive value, e.g. -7 opens
        // the subject page just as 7 does.
        switch (Math.abs(article.getMediaType())) {
            case 7:
                intent = new Intent(activity, ZhuangTiNew.class);
                // The subject page receives the whole Article, which putExtra accepts only because
                // Article is Serializable or Parcelable.
                intent.putExtra("NEWS_DATA_LIST", article);
                intent.putExtra("SubjectId", article.getId());
                intent.putExtra("title", article.getTitle());
                break;
            case 2:
                intent = new Intent(activity, Video.class);
                intent.putExtra("video_url", article.getUrl());
                break;
            default:
                intent = new Intent(activity, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", article.getUrl());
                // The web page is titled with the column name, not the article title; search
                // passes an empty string here.
                intent.putExtra("INTENT_LINK_TITLE", columnName);
                break;
        }
        activity.startActivity(intent);
    }
}
