package com.raltetix.news.qingtianrb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 列表底部的"加载更多"行，加载时显示进度圈。 */
public class MoreFooter extends LinearLayout {
	private final ProgressBar mProgress;
	private final TextView mText;

	public MoreFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mText = new TextView(context);
		mText.setPadding(pad / 2, 0, 0, 0);
		addView(mProgress);
		addView(mText);
		reset();
	}

	public void loading() {
		mProgress.setVisibility(VISIBLE);
		mText.setText("正在加载…");
	}

	public void reset() {
		mProgress.setVisibility(GONE);
		mText.setText("加载更多");
	}
}
