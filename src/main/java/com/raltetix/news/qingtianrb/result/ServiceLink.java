package com.raltetix.news.qingtianrb.result;

/** 服务大厅链接 */
public class ServiceLink {
    private int Id;
    private String Url;
    private String Detail;
    private String ImageFile;

    public int getId() { return Id; }
    public String getUrl() { return Url; }
    public String getDetail() { return Detail; }
    public String getImageFile() { return ImageFile; }
}
