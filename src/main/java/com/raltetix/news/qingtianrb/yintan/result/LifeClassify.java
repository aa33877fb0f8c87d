/*
 * One life-info classify. YingtanLifeSubmitActivity sends its Idx as ClassifyId, and its Name
 * fills the classify dialog.
 */
package com.raltetix.news.qingtianrb.yintan.result;

/** 生活品鉴分类 */
public class LifeClassify {
    private String Name;
    private String Image;
    private String Url;
    private int Idx;

    public String getName() { return Name; }
    public String getImage() { return Image; }
    public String getUrl() { return Url; }
    public int getIdx() { return Idx; }
}
