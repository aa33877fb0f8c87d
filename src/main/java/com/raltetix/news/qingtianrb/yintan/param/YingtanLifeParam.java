/*
 * Holds the city, classify, keywords, page index and token for a life-info list request. Int
 * fields default to 0 when unset, and string fields stay null.
 */
package com.raltetix.news.qingtianrb.yintan.param;

/** 生活品鉴列表的请求参数 */
public class YingtanLifeParam {
    private int CityId;
    private int ClassifyId;
    private String KeyWords;
    private int PageIndex;
    private String Token;

    public void setCityId(int cityId) { CityId = cityId; }
    public void setClassifyId(int classifyId) { ClassifyId = classifyId; }
    public void setKeyWords(String keyWords) { KeyWords = keyWords; }
    public void setPageIndex(int pageIndex) { PageIndex = pageIndex; }
    public void setToken(String token) { Token = token; }
}
