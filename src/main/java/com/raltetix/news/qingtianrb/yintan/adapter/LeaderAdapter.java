package com.raltetix.news.qingtianrb.yintan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.yintan.result.LeaderResult;

import java.util.List;

/** 领导列表：照片、姓名和职务 */
public class LeaderAdapter extends BaseAdapter {
    private Context context;
    private List<LeaderResult.Data.Model> list;

    public LeaderAdapter(Context context, List<LeaderResult.Data.Model> list) {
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
        LeaderResult.Data.Model model = list.get(position);
        convertView = MoreZwhAdapter.showRow(context, convertView, null, model.getName(), model.getPhoto());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(model.getPost());
        return convertView;
    }
}
