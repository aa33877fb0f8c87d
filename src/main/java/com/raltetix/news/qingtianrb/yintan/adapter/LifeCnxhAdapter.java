/*
 * Binds a list of life-info models to rows showing an image, a title and a view count. The list
 * passed in is used directly, so callers change it and then notify the adapter. Rows are recycled
 * through a ViewHolder kept in the row's tag. A new row is inflated and its views looked up once;
 * later binds only reset the text and the image.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.bumptech.glide.Glide;

import java.util.List;

/** 生活信息列表（猜你喜欢、搜索结果）：图片、标题、浏览数 */
public class LifeCnxhAdapter extends BaseAdapter {
    private Activity context;
    private List<YingtanLifeResult.Model> datas;

    public LifeCnxhAdapter(Activity context, List<YingtanLifeResult.Model> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.yingtan_item_life_cnxh, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.count = (TextView) convertView.findViewById(R.id.item_time);
            // Flag and status views are hidden only when a row is inflated. Recycled rows come
            // from this same adapter, so they still have those views hidden.
            convertView.findViewById(R.id.item_flag).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_status).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YingtanLifeResult.Model model = datas.get(position);
        holder.title.setText(model.getTitle());
        holder.count.setText(model.getReadCount() + "人浏览");
        // The count is a string from the server, so "15" shows as "15人浏览". Only an exact "0" hides
        // the view, and any other value sets it visible again, which a recycled row needs.
        holder.count.setVisibility("0".equals(model.getReadCount()) ? View.GONE : View.VISIBLE);
        // Glide loads into the reused ImageView on every bind. The default image shows while
        // loading and when the load fails.
        Glide.with(context).load(model.getImage()).crossFade()
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).into(holder.imageView);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView title, count;
    }
}
