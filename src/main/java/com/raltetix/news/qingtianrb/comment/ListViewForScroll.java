/*
 * Keeps a ListView as tall as all of its rows.
 */
package com.raltetix.news.qingtianrb.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 嵌在另一列表页头中、按内容撑开全部高度的 ListView。 */
public class ListViewForScroll extends ListView {
	public ListViewForScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size makes ListView measure every row, so its height
		// becomes the sum of all rows. The shift keeps the size within MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
