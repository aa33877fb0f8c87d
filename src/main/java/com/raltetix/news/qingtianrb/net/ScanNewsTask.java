/*
 * AsyncTask that fetches one URL as NewsContent off the main thread. On the main thread it then
 * opens the result through SkipNewsDetail, with an empty column name and column id 0.
 */
package com.raltetix.news.qingtianrb.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.raltetix.news.qingtianrb.adapter.SkipNewsDetail;
import com.raltetix.news.qingtianrb.data.NewsContent;
import com.totyu.lib.communication.http.JSONAccessor;

/** 扫到本应用的新闻链接：在工作线程上取新闻内容，取到后按新闻打开 */
public class ScanNewsTask extends AsyncTask<String, Void, NewsContent> {
    private final Activity activity;

    public ScanNewsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected NewsContent doInBackground(String... urls) {
        // Only the first URL passed to execute is used.
        return new JSONAccessor(activity, 2).execute(urls[0], null, NewsContent.class);
    }

    @Override
    protected void onPostExecute(NewsContent content) {
        // A null result opens nothing and shows no message.
        if (content != null) {
            new SkipNewsDetail(content, activity, "", 0L).skipNewsDetailActivity();
        }
    }
}
