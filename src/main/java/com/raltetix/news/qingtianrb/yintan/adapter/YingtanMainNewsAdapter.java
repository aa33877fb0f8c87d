/*
 * Lists main-page news items, each row with a category name, a title and an optional tag icon.
 * getView recycles rows through a Holder tag and reads the category and the article from the News
 * entry at the position. When the article's tag path is longer than one character, the icon is
 * shown and a relative path is given a fixed media host prefix. In that case the title is also
 * indented. Articles of type 7 or -7 load the icon with a topic label drawable as placeholder and
 * error image. getSubString is a separate helper that shortens text to fit a line count.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.yintan.result.YingtanMainResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class YingtanMainNewsAdapter extends BaseAdapter {
    private Activity context ;
    /**
     * The empty list is replaced by the constructor's argument, which the adapter keeps as is.
     */
    private List<YingtanMainResult.News> newsArticles = new ArrayList<>();

    public YingtanMainNewsAdapter(Activity mActivity, List<YingtanMainResult.News> newsArticles) {
        this.context = mActivity;
        this.newsArticles = newsArticles;
    }

    @Override
    public int getCount() {
        return newsArticles.size();
    }

    @Override
    public Object getItem(int i) {
        return newsArticles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null){
            holder = new Holder();
            view = View.inflate(context, R.layout.yingtan_item_main_news, null);
            holder.ivicon = (ImageView) view.findViewById(R.id.item_icon);
            holder.tvSort = (TextView) view.findViewById(R.id.tv_sort);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }

        YingtanMainResult.Classify classify = newsArticles.get(i).getClassify();
        holder.tvSort.setText(classify.getName());
        // The title is trimmed, and its text is taken from the article before the tag check
        // changes it.
        String title = newsArticles.get(i).getArticle().getTitle().toString().trim();
        Article article = newsArticles.get(i).getArticle();
        String tagpath = article.getTag();
        // A null tag, or one of a single character, hides the icon and leaves the title
        // unindented.
        if (tagpath != null && tagpath.length() > 1) {
            if (!tagpath.startsWith("http")) {
                tagpath = "http://media-server.example" + tagpath;
            }
            holder.ivicon.setVisibility(View.VISIBLE);
            // While the icon is shown, the title is indented with two full-width spaces, a tab and
            // a space.
            title = "　　\t " + title;
        } else {
            holder.ivicon.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(title);
        // Math.abs makes types 7 and -7 both take the placeholder branch.
        if (7 == Math.abs(article.getType())) {
            // Loads are tied to the application context, so they are not bound to the Activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(tagpath)
                    .crossFade()
                    .placeholder(R.drawable.list_label_zhuanti)
                    .error(R.drawable.list_label_zhuanti)
                    .into(holder.ivicon);
        } else {
            Glide.with(context.getApplicationContext()).load(tagpath).crossFade().into(holder.ivicon);
        }

        return view;
    }

    private class Holder {
        TextView tvSort, tvTitle;
        ImageView ivicon;
    }
    /**
     * Estimates the line count as text width over view width, and trims only above maxLine + 0.5
     * lines. With 100 characters, a ratio of 4.0 and maxLine 2, it keeps (int)(100 / 4.0 * 2.5) =
     * 62 characters and adds "...". The TextView must already be measured so its width is set.
     */
    public String getSubString(TextView tv, String content, int maxLine) {
        int tvWidth = 0;
        float contentWidth = tv.getPaint().measureText(content);
        tvWidth = tv.getMeasuredWidth();
        int len=-1;
        if((contentWidth/tvWidth)>(maxLine+0.5)){
            len =(int)(content.length()/(contentWidth/tvWidth)*(maxLine+0.5));
        }
        if(len!=-1){
            content = content.substring(0, len)+"...";
        }
        return content;
    }
}
