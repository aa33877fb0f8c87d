/*
 * A column's server id and display name; SecondtabActivity builds one tab from each.
 */
package com.raltetix.news.qingtianrb.data;

/** 栏目 */
public class ClassifyInfo {
    private String Name;
    private long Id;

    public String getName() { return Name; }
    public long getId() { return Id; }
}
