package com.raltetix.news.qingtianrb.widget.listview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** 一行的滑出菜单：菜单项按加入顺序从左到右排列。 */
public class SwipeMenu {
	private final List<SwipeMenuItem> mItems = new ArrayList<>();

	public SwipeMenu(Context context) {
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
