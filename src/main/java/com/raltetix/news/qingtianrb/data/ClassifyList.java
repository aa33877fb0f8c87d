package com.raltetix.news.qingtianrb.data;

import java.util.ArrayList;

/** 栏目列表（服务器返回顶层数组） */
public class ClassifyList extends ArrayList<ClassifyInfo> {
}
