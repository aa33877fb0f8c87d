/*
 * Followed accounts. ViewClass here is the top-level class of this package, not the nested one in
 * MoreZwhResult.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import java.util.List;

/** 我关注的政务号 */
public class MyFollowResult {
    private List<ViewClass> ViewClasss;

    public List<ViewClass> getViewClasss() { return ViewClasss; }
}
