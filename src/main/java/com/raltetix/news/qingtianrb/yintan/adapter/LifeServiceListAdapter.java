/*
 * Lists life-service entries, each row showing a title, a view count, an image and a call button.
 * getView recycles rows through a ViewHolder kept as the view tag, then binds every field from the
 * Model at the position. A tap on the call button passes the entry's phone to the registered
 * listener when isPut is 0. Otherwise it only shows a toast saying the entry is off the shelf and
 * cannot be called. The constructor keeps the caller's list itself.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<YingtanLifeResult.Model> datas = new ArrayList<YingtanLifeResult.Model>();

    /**
     * 定义拨打电话监听接口
     */
    public interface OnCallPhoneListening {
        // 接口声明
        public  void CallPhoneListening(String phone);
    }
    // 申明监听
    OnCallPhoneListening mOnCallListening = null;

    /**
     * 设置拨打电话监听
     *
     * @param listener
     */
    public  void setOnCallPhoneListening(OnCallPhoneListening listener) {
        // The call click invokes this listener directly, so it must be set before a callable entry
        // is tapped.
        mOnCallListening = listener;
    }
    public LifeServiceListAdapter(Context context, List<YingtanLifeResult.Model> datas) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A recycled row carries its holder in the tag, so the lookups run only when a row is
        // first inflated.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.yingtan_item_life, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
            holder.ask = (TextView) convertView.findViewById(R.id.item_ask);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.call = (ImageView) convertView.findViewById(R.id.item_call);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(datas.get(position).getTitle());
        String count = datas.get(position).getReadCount();
        // Only the exact string "0" hides the count label; any other value keeps it visible.
        if ("0".equals(count)){
            holder.ask.setVisibility(View.GONE);
        }else {
            holder.ask.setVisibility(View.VISIBLE);
        }
        // The text is set even when hidden; for a count of 12 it reads "12人浏览".
        holder.ask.setText(datas.get(position).getReadCount() + "人浏览");

        Glide.with(context)
                .load(datas.get(position).getImage())
                .crossFade()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.imageView);
        // The call icon is tinted with the app's theme colour; Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        holder.call.setColorFilter(Color.parseColor(AppContents.getParameters().getThemeColor()));
        // isPut is read once at bind time: 0 means the call goes through, any other value shows
        // the toast.
        final int isput = datas.get(position).getIsPut();
        // Each bind sets a new listener, so a recycled row acts on the entry it now shows.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isput == 0){
                    mOnCallListening.CallPhoneListening(datas.get(position).getPhone());
                }else {
                    Toast.makeText(context,"已下架，暂不能拨打电话",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }
    private class ViewHolder {
        ImageView imageView,call;
        TextView title,ask;
    }


}
