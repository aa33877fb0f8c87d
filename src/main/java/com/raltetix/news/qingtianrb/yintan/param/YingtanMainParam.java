/*
 * Holds the paging values, the token and TopClassifyIds, which is a comma-joined id string such as
 * "12,34".
 */
package com.raltetix.news.qingtianrb.yintan.param;

/** 引谈首页、更多政务号、我的关注的请求参数 */
public class YingtanMainParam {
    private int Page;
    private String Token;
    private String TopClassifyIds;
    private int PageSize;

    public void setPage(int page) { Page = page; }
    public void setToken(String token) { Token = token; }
    public void setTopClassifyIds(String topClassifyIds) { TopClassifyIds = topClassifyIds; }
    public void setPageSize(int pageSize) { PageSize = pageSize; }
}
