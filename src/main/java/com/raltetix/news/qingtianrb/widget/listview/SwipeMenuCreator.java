package com.raltetix.news.qingtianrb.widget.listview;

/** 为列表的每一行生成滑出菜单的菜单项。 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
