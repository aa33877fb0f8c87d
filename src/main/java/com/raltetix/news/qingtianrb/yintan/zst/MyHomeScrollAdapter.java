/*
 * Shows one page of a shared list of entries in a grid cell layout: index picks the page and
 * number is the page size. getCount rebuilds the page slice from names on every call, and getItem
 * and getView read only from that slice, so getCount must run before them, as AdapterView does
 * when the adapter is set. A click compares the entry's lower-cased protocol URL against fixed app
 * addresses to open one of three activities or show a centred toast. Any other URL opens in
 * YingtanWlwzActivity, with a login check through HasLoginListener when the URL contains
 * "islogin".
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.yintan.life.YingtanLifeActivity;
import com.raltetix.news.qingtianrb.yintan.news.YingtanWlwzActivity;
import com.raltetix.news.qingtianrb.yintan.result.YingtanMainResult;
import com.raltetix.news.qingtianrb.yintan.service.YingtanServiceActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyHomeScrollAdapter extends BaseAdapter {
	/** 上下文环境 */
	private Activity context;
	private List<YingtanMainResult.Heads> names = new ArrayList();
	/**
	 * The current page's slice of names, replaced on each getCount call.
	 */
	private ArrayList<YingtanMainResult.Heads> list;
	private int index;
	/**
	 * Page size: the number of entries each page shows.
	 */
	private int number;
	/** 生活号Url */
	private String LifePepsi = "aheading://lifepepsi/index";
	/** 掌上通Url */
	private String MobileGovBiz = "aheading://mobilegovbiz/index";
	/** 服务大厅Url */
	private String ServiceHall = "aheading://servicehall/index";
	/** 未开通Url */
	private String NotImplemented = "aheading://notimplemented";

	public MyHomeScrollAdapter(Activity context, List<YingtanMainResult.Heads> names, int index, int number) {
		super();
		this.context = context;
		this.names = names;
		this.index = index;
		this.number = number;
	}

	@Override
	public int getCount() {
		// Slice bounds: with 10 names, number 4 and index 2, start is 8 and end is min(12, 10) =
		// 10, so the page holds 2 entries; an index past the last page gives an empty page.
		list = new ArrayList<YingtanMainResult.Heads>();
		int end = (index + 1) * number < names.size() ? (index + 1) * number
				: names.size();
		for (int i = index * number; i < end; i++) {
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
		ViewHolder viewHolder;
		// Only the icon and name are cached here; the button this layout also holds is left as
		// inflated.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			// 2.加载item的布局文件，返回缓存对象
			convertView = View.inflate(context, R.layout.eveygird_item, null);

			// 3.将当前item的孩子节点对象，封装到holder

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.service_icon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.service_name);

			// 4.将当前item的孩子节点对象缓存，利用convertView.setTag

			convertView.setTag(viewHolder);

		} else {
			// 利用缓存对象，加载数据

			viewHolder = (ViewHolder) convertView.getTag();

		}
		// 当前数据集合中取出当前的数据

		viewHolder.name.setText(list.get(position).getName());
		Glide.with(context).load(list.get(position).getImageUrl()).crossFade()
				.placeholder(R.drawable.default_image)
				.error(R.drawable.default_image).into(viewHolder.icon);
		// Every branch compares the lower-cased protocol URL to the constants, so matching ignores
		// case, and the first branch that matches wins.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 为点击事件添加点击监听
				if (MobileGovBiz.equals(list.get(position).getProtocolUrl()
						.toLowerCase())) {
					// 判断是否是掌上通
					Intent intent = new Intent(context, YingtanZSTActivity.class);
					context.startActivity(intent);
				} else if (ServiceHall.equals(list.get(position).getProtocolUrl()
						.toLowerCase())) {
					// 判断是否是服务大厅
					Intent intentService = new Intent(context,
							YingtanServiceActivity.class);
					context.startActivity(intentService);
				} else if (LifePepsi.equals(list.get(position).getProtocolUrl()
						.toLowerCase())) {
					// 判断是否是生活号
					Intent intentLife = new Intent(context,
							YingtanLifeActivity.class);
					context.startActivity(intentLife);
				} else if (NotImplemented.equals(list.get(position)
						.getProtocolUrl().toLowerCase())
						&& list.get(position).getProtocolUrl().length() > 0) {
					Toast toast = Toast.makeText(context, "市委正在开发移动数据接口，敬请期待！",
							Toast.LENGTH_SHORT);
					// 设置toast显示位置，居中
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					String url = list.get(position).getProtocolUrl().toLowerCase();
					if (url == null || url.length() == 0) {
						// An empty URL still opens the web activity, with the empty link passed
						// through.
						Intent intentwen = new Intent(context, YingtanWlwzActivity.class);
						intentwen.putExtra("INTENT_LINK_URL", list.get(position).getProtocolUrl());
						context.startActivity(intentwen);
					} else {
						if (url.toLowerCase().indexOf("islogin") != -1) {
							// 判断用小写，打开用原地址
							if (loginListener.HasLogin(1, list.get(position).getProtocolUrl())) {
								// 判断是否登录
								Intent intent = new Intent(context, YingtanWlwzActivity.class);
								// url 已转为小写
								if(url.contains("#islogin")&&url.indexOf("#islogin")!=-1){
									// A URL containing "#islogin" is opened exactly as given; any
									// other URL containing "islogin", such as one with
									// "?isLogin=1", gets "&Token=" plus the current session id
									// appended.
									intent.putExtra("INTENT_LINK_URL", list.get(position).getProtocolUrl());
								}else{
									intent.putExtra("INTENT_LINK_URL", list.get(position).getProtocolUrl() + "&Token=" + AppContents.getUserInfo().getSessionId());
								}
								// Nothing opens when HasLogin returns false; handling a missing
								// login is left to the listener.
								context.startActivity(intent);
							}
						} else {
							Intent intentwen = new Intent(context, YingtanWlwzActivity.class);
							intentwen.putExtra("INTENT_LINK_URL", list.get(position).getProtocolUrl());
							context.startActivity(intentwen);
						}
					}
				}

			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView name;
	}

	private HasLoginListener loginListener;

	public interface HasLoginListener {
			/**
			 * The adapter always passes 1 as position, not the clicked entry's position, together
			 * with the original-case URL.
			 */
			public boolean HasLogin(int position, String url);
	}

	/**
	 * Must be set before a user clicks an entry whose URL contains "islogin", because the listener
	 * is called without a null check.
	 */
	public void setLoginListener(HasLoginListener loginListener) {
		this.loginListener = loginListener;
	}


}
