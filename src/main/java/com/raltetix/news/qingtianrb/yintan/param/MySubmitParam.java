/*
 * Holds the token, two filter flags and the page index for the user's own posts. It has setters
 * only, so values cannot be read back through it.
 */
package com.raltetix.news.qingtianrb.yintan.param;

/** 我的发布的请求参数（-1 表示全部） */
public class MySubmitParam {
    private String Token;
    private int IsChecked;
    private int IsPut;
    private int PageIndex;

    public void setToken(String token) { Token = token; }
    public void setIsChecked(int isChecked) { IsChecked = isChecked; }
    public void setIsPut(int isPut) { IsPut = isPut; }
    public void setPageIndex(int pageIndex) { PageIndex = pageIndex; }
}
