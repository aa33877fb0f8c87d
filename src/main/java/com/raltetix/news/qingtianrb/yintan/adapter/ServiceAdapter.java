/*
 * Builds a list of service categories, each row showing the category name above a nested grid of
 * service links. getView binds the name and gives the row's grid a new SerGridAdapter over that
 * category's ServiceLink list. A tap on a grid cell is routed by the link's URL. URLs containing
 * "IsLogin" go through HasLoginListener and open WebServiceActivity only when it reports a login.
 * Other non-empty URLs open there directly, and empty or null URLs open YingtanZWHActivity by
 * service id. setLoginListener must be called before a login-gated link is tapped.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.WebServiceActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.result.ServiceLink;
import com.raltetix.news.qingtianrb.view.CircleTransform;
import com.raltetix.news.qingtianrb.view.DefineGirdView;
import com.raltetix.news.qingtianrb.yintan.result.YingtanServiceResult;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanZWHActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Categories in display order; each one owns the link list shown in its row's grid.
     */
    private List<YingtanServiceResult.Data> classifys;

    public ServiceAdapter(Activity context, List<YingtanServiceResult.Data> classifys) {
        this.context = context;
        this.classifys = classifys;
    }

    @Override
    public int getCount() {
        return classifys.size();
    }

    @Override
    public Object getItem(int position) {
        return classifys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the holder from the tag; only the name and the divider are cached
        // there.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sortevery, null);
            holder.sortname = (TextView) convertView.findViewById(R.id.name_eveysort);
            holder.line = convertView.findViewById(R.id.line);
            // The divider is made visible once, when the row is first inflated.
            holder.line.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YingtanServiceResult.Data data = classifys.get(position);
        List<com.raltetix.news.qingtianrb.result.ServiceLink> all_Classify = data.getServiceLink();
        holder.sortname.setText(data.getServiceArticleType().getSerTypeName());
        holder.sortname.setTextColor(Color.parseColor("#343f47"));
        // The grid is looked up on every bind, not cached, and both its click listener and its
        // adapter are replaced each time.
        DefineGirdView ser_grid = (DefineGirdView) convertView.findViewById(R.id.ser_gridview);
        ser_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The clicked item comes from the grid's own adapter, which is the SerGridAdapter
                // built below for this row.
                ServiceLink classify = (com.raltetix.news.qingtianrb.result.ServiceLink) parent
                        .getItemAtPosition(position);
                String Url = classify.getUrl();
                if (Url != null && Url.length() > 0) {
                    // Any occurrence of "IsLogin" counts, including "#IsLogin", so both forms take
                    // the login path.
                    if (Url.indexOf("IsLogin") != -1) {
                        // HasLogin gets index 0 and the URL. When it returns false, nothing opens
                        // here and only serviceUrl records the URL.
                        if (loginListener.HasLogin(0, Url)) {
                            Intent intent = new Intent(context, WebServiceActivity.class);
                            intent.putExtra("title", classify.getDetail());
                            // A URL with "#IsLogin" is passed unchanged; any other gated URL gets
                            // the session id appended, e.g. "page?id=3&IsLogin" becomes
                            // "page?id=3&IsLogin&Token=" plus the session id.
                            if (Url.contains("#IsLogin") && Url.indexOf("#IsLogin") != -1) {
                                intent.putExtra("INTENT_LINK_URL", Url);
                            } else {
                                intent.putExtra("INTENT_LINK_URL", Url + "&Token=" + AppContents.getUserInfo().getSessionId());
                            }
                            context.startActivity(intent);
                        } else {
                            serviceUrl = Url;
                        }
                    } else {

                        // 不需登录的链接不带登录凭据
                        serviceUrl = Url;
                        // Links not gated by login open with their URL as is and no token.
                        Intent intent = new Intent(context, WebServiceActivity.class);
                        intent.putExtra("title", classify.getDetail());
                        intent.putExtra("INTENT_LINK_URL", serviceUrl);
                        context.startActivity(intent);
                    }

                } else {
                    // 没有链接时按服务id打开内部服务页
                    Intent intent = new Intent(context, YingtanZWHActivity.class);
                    // With no URL, the internal page is opened with the link's id as SERVICEID,
                    // the string "7" as EXTRA_ALBUM_INDEX and ISSHOW false.
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", classify.getId());
                    bundle.putString("EXTRA_ALBUM_INDEX", "7");
                    bundle.putBoolean("ISSHOW", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        // Each bind builds a new adapter, so the grid always reflects the current category's link
        // list.
        SerGridAdapter sergird = new SerGridAdapter(all_Classify);

        ser_grid.setAdapter(sergird);

        return convertView;
    }
    /**
     * Adapter for one row's nested grid; it uses the outer Activity as its context for inflating
     * and for Glide.
     */
    private class SerGridAdapter extends BaseAdapter {
        private List<com.raltetix.news.qingtianrb.result.ServiceLink> Classify;

        public SerGridAdapter(List<com.raltetix.news.qingtianrb.result.ServiceLink> all_Classify) {
            Classify = all_Classify;
        }

        @Override
        public int getCount() {
            return Classify.size();
        }

        @Override
        public com.raltetix.news.qingtianrb.result.ServiceLink getItem(int position) {
            return Classify.get(position);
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
                convertView = View.inflate(context, R.layout.eveygird_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
                holder.name = (TextView) convertView.findViewById(R.id.service_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ServiceLink data = getItem(position);
            String s = data.getDetail();
            // Names longer than six characters are cut to their first six, e.g. "ABCDEFGH" shows
            // as "ABCDEF".
            if (s != null && s.length() > 6) {
                s = s.substring(0, 6);
            }
            holder.name.setText(s);
            // Image paths starting with "http" load as given; any other value is appended to a
            // fixed media host prefix. Both forms are cropped to a circle with a circular
            // placeholder and error drawable.
            if (data.getImageFile() != null && data.getImageFile().startsWith("http")) {
                Glide.with(context).load(data.getImageFile())
                        .transform(new CircleTransform(context))
                        .error(R.drawable.default_image_circle)
                        .placeholder(R.drawable.default_image_circle)
                        .crossFade()
                        .into(holder.icon);
            } else {
                Glide.with(context).load("http://media-server.example" + data.getImageFile())
                        .crossFade()
                        .transform(new CircleTransform(context))
                        .error(R.drawable.default_image_circle)
                        .placeholder(R.drawable.default_image_circle)
                        .into(holder.icon);
            }
            return convertView;
        }
        private class ViewHolder {
            ImageView icon;
            TextView name;
        }
    }

    /**
     * Asked before a login-gated link opens; the click handler calls it directly.
     */
    private HasLoginListener loginListener;
    /**
     * Holds the most recent URL routed by a grid tap, including gated ones that did not open.
     */
    private String serviceUrl;
    private long mServiceId;

    /**
     * Implementations return true when the user is logged in and the link may open.
     */
    public interface HasLoginListener {
        boolean HasLogin(int index, String Url);
    }

    public void setLoginListener(HasLoginListener loginListener) {
        this.loginListener = loginListener;
    }
    /**
     * Caches the category name and the divider of a row.
     */
    private class ViewHolder {
        public TextView sortname;
        private View line;
    }
}
