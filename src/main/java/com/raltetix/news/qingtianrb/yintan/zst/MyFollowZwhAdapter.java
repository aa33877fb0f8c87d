/*
 * Binds a list of account entries into grid cells that show a name, an icon loaded by Glide and a
 * round-ended button whose look and enabled state follow getIsTop(). Pressing the enabled button
 * passes the entry's idx as a string to ChangeZwhFollowIds.AddZwhFollowIds and then calls the
 * registered RelashListener so the owner can reload. Tapping the rest of the cell opens
 * YingtanZWHActivity for a result, carrying the entry's idx and type value. The button calls the
 * listener without a null check, so setRelashListener must be called before any button can be
 * pressed.
 */
package com.raltetix.news.qingtianrb.yintan.zst;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.yintan.result.ViewClass;
import com.raltetix.news.qingtianrb.yintan.util.ChangeZwhFollowIds;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyFollowZwhAdapter extends BaseAdapter {
	/** 上下文环境 */
	private Activity context;
	/**
	 * Held by reference and indexed directly by position, so changes the owner makes appear only
	 * after notifyDataSetChanged.
	 */
	private List<ViewClass> list;

	public MyFollowZwhAdapter(Activity context, List<ViewClass> list) {
		super();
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
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			// A holder is built only for a freshly inflated cell; recycled cells hand back theirs
			// through getTag below.
			viewHolder = new ViewHolder();

			// 2.加载item的布局文件，返回缓存对象
			convertView = View.inflate(context, R.layout.eveygird_item, null);

			// 3.将当前item的孩子节点对象，封装到holder

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.service_icon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.service_name);
			viewHolder.tvTop = (TextView) convertView
					.findViewById(R.id.service_follow);
			// MyHomeScrollAdapter inflates the same eveygird_item layout and never touches this
			// view; here it is made visible once at inflate time, and recycled cells keep that
			// setting.
			viewHolder.tvTop.setVisibility(View.VISIBLE);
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
		// A new drawable on every bind means a recycled cell never carries the previous entry's
		// stroke colour; radius 90 rounds the ends of the short button into a pill.
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setCornerRadius(90);
		gd.setColor(ContextCompat.getColor(context, R.color.white));
		// The drawable is attached before its stroke is chosen below; because the view holds this
		// same instance, the later setStroke still shows.
		viewHolder.tvTop.setBackgroundDrawable(gd);
		// 1 marks an entry already prioritised: grey and disabled, and a disabled view does not
		// deliver clicks to the listener set below.
		if(list.get(position).getIsTop()==1){
			viewHolder.tvTop.setText("已优先");
			gd.setStroke(1, ContextCompat.getColor(context, R.color.deep_gray));
			viewHolder.tvTop.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));
			viewHolder.tvTop.setEnabled(false);
		}else{
			viewHolder.tvTop.setText("优先");
			// The theme colour string must be in a form Color.parseColor accepts, such as #RRGGBB,
			// otherwise it throws IllegalArgumentException.
			gd.setStroke(1, Color.parseColor(AppContents.getParameters().getThemeColor()));
			viewHolder.tvTop.setTextColor(Color.parseColor(AppContents.getParameters().getThemeColor()));
			viewHolder.tvTop.setEnabled(true);
		}
		// Listeners are set again on every bind so the captured position always matches the entry
		// now shown in a recycled cell.
		viewHolder.tvTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChangeZwhFollowIds.AddZwhFollowIds("" + list.get(position).getIdx());
				reflashdataListener.Relash();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 政务号跳转首页
				Intent intent = new Intent(context, YingtanZWHActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("SERVICEID", list.get(position).getIdx());
				bundle.putString("EXTRA_ALBUM_INDEX", list.get(position).getTypeValue() + "");
				intent.putExtras(bundle);
				// Request code 123 is the code YingtanMoreZWHActivity checks, together with result
				// code 123, before it reloads.
				context.startActivityForResult(intent, 123);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public TextView tvTop;
		public ImageView icon;
		public TextView name;
	}

	/**
	 * Called after a follow change so the owner can refresh its data.
	 */
	public interface RelashListener{
		public void Relash();
	}

	public void setRelashListener(RelashListener reflashdataListener) {
		this.reflashdataListener = reflashdataListener;
	}

	private RelashListener reflashdataListener;
}
