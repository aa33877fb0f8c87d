/*
 * Write-only paging request for collected items: a token and a type, plus the page number and page
 * size as ints.
 */
package com.raltetix.news.qingtianrb.newparam;

/** 查询收藏的请求参数 */
public class CollectNewParam {
    private String Token;
    private int TypeValue;
    private int Page;
    private int PageSize;

    public void setToken(String token) { Token = token; }
    public void setTypeValue(int typeValue) { TypeValue = typeValue; }
    public void setPage(int page) { Page = page; }
    public void setPageSize(int pageSize) { PageSize = pageSize; }
}
