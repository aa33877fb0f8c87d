/*
 * Shows articles as rows with a source label, a title, a post time and an optional image. The row
 * filling lives in the static showRow, which YingtanMainZhengAdapter also calls, so both lists
 * share one layout and the same label and image rules. getView fills the shared parts through
 * showRow and then sets the time from the article's post date.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.util.DateUtils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

/** 政务号文章列表：所属政务号、标题、时间和图片 */
public class MoreZwhAdapter extends BaseAdapter {
    private Activity context;
    private List<Article> list;

    public MoreZwhAdapter(Activity context, List<Article> list) {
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
        Article article = list.get(position);
        // showRow returns the row it filled, which is a newly inflated one when convertView was
        // null, so its result must replace convertView.
        convertView = showRow(context, convertView, article.getParentClassName(), article.getTitle(), article.getImgSrc());
        // DateUtils.get can throw ParseException. In that case the trace is printed and the time
        // text is left as it was.
        try {
            ((TextView) convertView.findViewById(R.id.item_time)).setText(DateUtils.get(article.getPostDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /** 填充一行 yingtan_item_row：小字、标题和图片（无图时隐藏） */
    static View showRow(Context context, View convertView, String sort, String title, String img) {
        // No holder is kept, so each bind looks the views up again with findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yingtan_item_row, null);
        }
        TextView tvSort = (TextView) convertView.findViewById(R.id.tv_sort);
        tvSort.setText(sort);
        // Both visibility states are set on every call because a recycled row may still carry the
        // previous item's state.
        tvSort.setVisibility(sort == null || sort.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(title);
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.item_img);
        if (img == null || img.length() == 0) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            // A path that does not start with http is treated as relative and gets a fixed host
            // prefix. For example, "/a.jpg" becomes that host followed by "/a.jpg".
            if (!img.startsWith("http")) {
                img = "http://cms.example" + img;
            }
            Glide.with(context).load(img).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).crossFade().into(ivImg);
        }
        return convertView;
    }
}
