package com.raltetix.news.qingtianrb.view;

import android.widget.AbsListView;
import android.widget.ListView;

/** 列表停在最后一行且带"加载更多"底部行时调用 onEnd()，由页面加载下一页。 */
public abstract class ListEndListener implements AbsListView.OnScrollListener {
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
				&& ((ListView) view).getFooterViewsCount() > 0) {
			onEnd();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	protected abstract void onEnd();
}
