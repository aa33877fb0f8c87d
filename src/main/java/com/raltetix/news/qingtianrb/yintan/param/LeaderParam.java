/*
 * Request fields for one page of the leader list. ClassifyId is a long here, unlike the int used
 * in the other params.
 */
package com.raltetix.news.qingtianrb.yintan.param;

/** 领导列表的请求参数 */
public class LeaderParam {
    private int PageIndex;
    private long ClassifyId;

    public void setPageIndex(int pageIndex) { PageIndex = pageIndex; }
    public void setClassifyId(long classifyId) { ClassifyId = classifyId; }
}
