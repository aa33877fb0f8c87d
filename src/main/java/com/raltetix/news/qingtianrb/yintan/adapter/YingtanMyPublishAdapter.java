/*
 * Binds each item of a caller-supplied list of life-service models to a recycled row view for a
 * ListView. getView inflates a row only when no recycled view is given, caches its child views in
 * a ViewHolder stored as the view's tag, then fills review text, title, image and publish-status
 * label on every call. The constructor keeps the caller's list reference itself, so the owner must
 * call notifyDataSetChanged after changing it.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的列表
 */
public class YingtanMyPublishAdapter extends BaseAdapter {

	/**
	 * The empty list here is replaced by the constructor argument, so a null argument makes
	 * getCount throw.
	 */
	private List<YingtanLifeResult.Model> datas = new ArrayList<YingtanLifeResult.Model>();
	private Context context;

	public YingtanMyPublishAdapter(Context context, List<YingtanLifeResult.Model> datas) {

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
		// The position doubles as the row id; ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.yingtan_item_life_cnxh, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.flag = (TextView) convertView.findViewById(R.id.item_flag);//审核状态
			viewHolder.status = (TextView) convertView.findViewById(R.id.item_status);//发布状态
			// Hidden only at inflation; recycled rows keep it hidden because nothing later makes
			// it visible.
			viewHolder.time.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.flag.setText(datas.get(position).getIsCheckedText());
		viewHolder.title.setText(datas.get(position).getTitle());


		// The path must be non-null, since startsWith is called on it directly.
		String path = datas.get(position).getImage();
		if (!path.startsWith("http")) {
			path = "http://cms.news.example" + path;
		}

		// The application context ties the load to the app rather than to this row's screen; the
		// same drawable serves as placeholder and as error image.
		Glide.with(context.getApplicationContext()).load(path).crossFade().placeholder(R.drawable.default_image).error(R.drawable.default_image).into(viewHolder.imageView);

		//审核状态、发布状态
		int isChecked = datas.get(position).getIsChecked();// 审核状态
		int isput = datas.get(position).getIsPut();// 发布状态

		viewHolder.status.setText(datas.get(position).getIsPutText());
		// Visibility is set in both branches because recycled rows carry the previous item's
		// state. An isPut value other than 0 or 1 leaves whatever background the recycled view
		// last had.
		if (1 == isChecked) {
			viewHolder.status.setVisibility(View.VISIBLE);
			//按发布状态设置背景色
			if (isput == 0) {
				viewHolder.status.setBackgroundColor(Color.parseColor("#ff4200"));
			} else if (1 == isput) {
				viewHolder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.line_tao));
			}
		} else {
			viewHolder.status.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {

		ImageView imageView;
		TextView time;
		TextView title;
		TextView flag;
		TextView status;
	}

}
