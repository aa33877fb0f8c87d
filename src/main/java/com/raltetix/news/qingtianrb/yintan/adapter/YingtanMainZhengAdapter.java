/*
 * Lists home-page entries, one per classify. Each row shows the classify name as its label, with
 * that entry's article title, image and time. It reuses MoreZwhAdapter.showRow for the row and
 * then sets the time the same way that adapter does.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.util.DateUtils;
import com.raltetix.news.qingtianrb.yintan.result.YingtanMainResult;

import java.text.ParseException;
import java.util.List;

/** 首页政务号列表：每个政务号一行，带其最新文章 */
public class YingtanMainZhengAdapter extends BaseAdapter {
    private Activity context;
    private List<YingtanMainResult.News> list;

    public YingtanMainZhengAdapter(Activity context, List<YingtanMainResult.News> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YingtanMainResult.News news = list.get(position);
        Article article = news.getArticle();
        // The label comes from the entry's classify rather than from the article, so each entry is
        // read for both a classify and an article.
        convertView = MoreZwhAdapter.showRow(context, convertView, news.getClassify().getName(), article.getTitle(), article.getImgSrc());
        // A ParseException from DateUtils.get is only printed, and the time text stays unchanged.
        try {
            ((TextView) convertView.findViewById(R.id.item_time)).setText(DateUtils.get(article.getPostDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
