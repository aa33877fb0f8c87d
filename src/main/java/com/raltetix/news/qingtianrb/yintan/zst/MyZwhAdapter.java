/*
 * Shows one page of a shared list as a grid: page index covers the items from index*number on, at
 * most number of them. Each cell shows the item's name and its image loaded with Glide. A tap
 * opens YingtanZWHActivity for that item with request code 123, and the result comes back to the
 * host activity.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.yintan.result.MoreZwhResult;
import com.bumptech.glide.Glide;

import java.util.List;

/** 更多政务号页头的政务号宫格，一页 number 个，第 index 页 */
public class MyZwhAdapter extends BaseAdapter {
    private Activity context;
    private List<MoreZwhResult.ViewClass> list;
    private int index;
    private int number;

    public MyZwhAdapter(Activity context, List<MoreZwhResult.ViewClass> list, int index, int number) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.number = number;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start, capped at one page and floored at zero.
        // With 10 items and number 8, page 1 gives min(8, 10-8) = 2, and page 2 gives max(0, -6) =
        // 0.
        return Math.max(0, Math.min(number, list.size() - index * number));
    }

    @Override
    public Object getItem(int position) {
        // Positions are relative to the page, so they are offset by the page's first index.
        return list.get(index * number + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.eveygird_item, null);
        }
        // Reused cells are rebound each time, including a new click listener, so a recycled cell
        // never opens the item it showed before.
        final MoreZwhResult.ViewClass item = (MoreZwhResult.ViewClass) getItem(position);
        ((TextView) convertView.findViewById(R.id.service_name)).setText(item.getName());
        Glide.with(context).load(item.getImageUrl()).crossFade()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.service_icon));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 政务号跳转首页，关注状态有变化时回传 123
                Intent intent = new Intent(context, YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID", item.getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX", item.getTypeValue() + "");
                intent.putExtras(bundle);
                context.startActivityForResult(intent, 123);
            }
        });
        return convertView;
    }
}
