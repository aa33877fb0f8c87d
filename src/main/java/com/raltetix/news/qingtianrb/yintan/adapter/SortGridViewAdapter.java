/*
 * Shows one page of a paged grid of life categories: page index holds up to number entries taken
 * from names. getCount rebuilds the list slice from names on every call, and getItem, getView and
 * the click handler all read that slice. getCount must therefore run before them, which the
 * hosting AdapterView does when it lays out. A tap on a cell opens LifeServiceListActivity by
 * category id when its URL is empty, and DefaultWeb otherwise. Login-gated URLs first pass through
 * HasLoginListener.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.yintan.life.LifeServiceListActivity;
import com.raltetix.news.qingtianrb.yintan.result.LifeClassify;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SortGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument and holds every category across all
     * pages.
     */
    private ArrayList<LifeClassify> names = new ArrayList<LifeClassify>();
    /**
     * The current page's slice, rebuilt by getCount; positions in getView index this slice, not
     * names.
     */
    private ArrayList<LifeClassify> list;
    /**
     * Zero-based page number.
     */
    private int index;
    /**
     * Maximum entries per page.
     */
    private int number;

    /**
     * 定义登录判断接口
     */
    public interface HasLoginListener {
        // 接口声明
        public boolean HasLogin(int index,String Url);
    }
    // 申明监听
    private HasLoginListener loginListener;

    /**
     * 设置登录判断监听
     *
     * @param listener
     */
    public void setLoginListener(HasLoginListener listener) {
        // Gated cell taps call this listener directly, so it must be set before one is tapped.
        loginListener = listener;
    }
    public SortGridViewAdapter(Context context,ArrayList<LifeClassify> names,int index,int number) {
        this.context = context;
        this.names = names;
        this.index = index;
        this.number = number;
    }

    @Override
    public int getCount() {
        // A new list each call keeps the slice in step with the current contents of names.
        list = new ArrayList<LifeClassify>();
        int enditem;
        // With 10 names and 8 per page, page 0 covers 0 to 7 (8 cells) and page 1 covers 8 to 9 (2
        // cells); a page starting at or beyond the end gives 0 cells.
        if ((index + 1) * number < names.size()) {
            enditem = (index + 1) * number;
        } else {
            enditem = names.size();
        }
        for (int i = index * number; i < enditem; i++) {
            list.add(names.get(i));
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.yingtan_item_sort, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.sort_icon);
            holder.name = (TextView) convertView.findViewById(R.id.sort_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes the page slice, so cell 0 on page 1 shows names entry index * number.
        holder.name.setText(list.get(position).getName());

        Glide.with(context)
                .load(list.get(position).getImage())
                .crossFade()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.icon);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read at tap time from the slice as it is then.
                String url = list.get(position).getUrl();
                if (url == null || url.length() == 0){
                    Intent intent = new Intent(context, LifeServiceListActivity.class);
                    intent.putExtra("CLASSFYID",list.get(position).getIdx());
                context.startActivity(intent);
                }else {
                    // Any occurrence of "IsLogin" takes the login path; if HasLogin returns false,
                    // nothing opens.
                    if (url.indexOf("IsLogin") != -1) {
                        if (loginListener.HasLogin(0,url)) {
                            Intent intent = new Intent(context, DefaultWeb.class);
                            // As in ServiceAdapter, "#IsLogin" URLs pass unchanged and others get
                            // "&Token=" plus the session id appended.
                            if (url.contains("#IsLogin")&&url.indexOf("#IsLogin")!=-1){
                                intent.putExtra("INTENT_LINK_URL", url);
                            }else {
                                intent.putExtra("INTENT_LINK_URL", url + "&Token=" + AppContents.getUserInfo().getSessionId());
                            }
                            context.startActivity(intent);
                        }
                    } else {
                        // Ungated URLs open in DefaultWeb as given, with no token.
                        Intent intent = new Intent(context, DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
    }

}
