/*
 * Account detail: name, description, image, whether the user follows it, and its child classifies,
 * each with an id, name and url.
 */
package com.raltetix.news.qingtianrb.yintan.result;

import java.util.List;

/** 政务号详情与子栏目 */
public class ZwhClassifyResult {
    private String Name;
    private String Description;
    private String Imageurl;
    private boolean Follow;
    private List<Classify> ChildClassifys;

    public String getName() { return Name; }
    public String getDescription() { return Description; }
    public String getImageurl() { return Imageurl; }
    public boolean isFollow() { return Follow; }
    /**
     * Follow is the only field with a setter, so it can change after a follow or unfollow without
     * reloading the reply.
     */
    public void setFollow(boolean follow) { Follow = follow; }
    public List<Classify> getChildClassifys() { return ChildClassifys; }

    public static class Classify {
        private String Name;
        private long Id;
        private String Url;

        public String getName() { return Name; }
        public long getId() { return Id; }
        public String getUrl() { return Url; }
    }
}
