package com.raltetix.news.qingtianrb.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/** 列表无数据时作为页头加入的"暂无内容"视图。 */
public class NoContentView {
	public static View getView(Context context) {
		TextView view = new TextView(context);
		view.setText("暂无内容");
		view.setTextSize(16);
		view.setTextColor(Color.GRAY);
		view.setGravity(Gravity.CENTER);
		int height = (int) (200 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return view;
	}
}
