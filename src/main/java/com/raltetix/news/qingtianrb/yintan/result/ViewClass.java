/*
 * One account as the server sends it: name, image, top flag, id and type value. There are no
 * setters, so values are fixed once parsed.
 */
package com.raltetix.news.qingtianrb.yintan.result;

/** 政务号（我的关注） */
public class ViewClass {
    private String Name;
    private String ImageUrl;
    private int IsTop;
    private int Idx;
    private int TypeValue;

    public String getName() { return Name; }
    public String getImageUrl() { return ImageUrl; }
    public int getIsTop() { return IsTop; }
    public int getIdx() { return Idx; }
    public int getTypeValue() { return TypeValue; }
}
