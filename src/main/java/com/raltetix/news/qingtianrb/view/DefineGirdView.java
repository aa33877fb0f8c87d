package com.raltetix.news.qingtianrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 嵌在列表行中、按内容撑开全部高度的 GridView。 */
public class DefineGirdView extends GridView {
	public DefineGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
