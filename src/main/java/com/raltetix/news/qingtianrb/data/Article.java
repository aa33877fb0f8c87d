/*
 * Serializable news item, so it can be placed in an Intent extra or a Bundle. NewsContent shares
 * this exact shape by extending it. Every field is read-only from outside except IsReaded. Numeric
 * flags such as ImageType, MediaType and IsShowSummary are plain ints, with no meaning enforced in
 * this class.
 */
package com.raltetix.news.qingtianrb.data;

import java.io.Serializable;

/** 新闻条目 */
public class Article implements Serializable {
    private int Id;
    private String Title;
    private String Description;
    private String ImgSrc;
    private String ImgSrcs;
    private int ImageType;
    private int Type;
    private int MediaType;
    private int TypeValue;
    private String ParentClassName;
    private int IsShowSummary;
    private int CommentCount;
    private int IsShowPostDateTime;
    /**
     * PostDateTime and LiveStartTime are kept as strings rather than parsed dates, so any
     * formatting happens where they are shown.
     */
    private String PostDateTime;
    private int LiveStatus;
    private String LiveStartTime;
    private int ParNum;
    private int ImageCount;
    private String Tag;
    private String Url;
    private int IsReaded;

    public int getId() { return Id; }
    public String getTitle() { return Title; }
    public String getDescription() { return Description; }
    public String getImgSrc() { return ImgSrc; }
    public String getImgSrcs() { return ImgSrcs; }
    public int getImageType() { return ImageType; }
    public int getType() { return Type; }
    public int getMediaType() { return MediaType; }
    public int getTypeValue() { return TypeValue; }
    public String getParentClassName() { return ParentClassName; }
    public int getIsShowSummary() { return IsShowSummary; }
    public int getCommentCount() { return CommentCount; }
    public int getIsShowPostDateTime() { return IsShowPostDateTime; }
    public String getPostDateTime() { return PostDateTime; }
    public int getLiveStatus() { return LiveStatus; }
    public String getLiveStartTime() { return LiveStartTime; }
    public int getParNum() { return ParNum; }
    public int getImageCount() { return ImageCount; }
    public String getTag() { return Tag; }
    public String getUrl() { return Url; }
    /**
     * IsReaded can be set here but has no getter in this class.
     */
    public void setIsReaded(int isReaded) { IsReaded = isReaded; }
}
