/*
 * Request body for the column query; all four values are strings, including the type id.
 */
package com.raltetix.news.qingtianrb.net.data;

/** 栏目查询的请求参数 */
public class ClassifyParam {
    private String TypeId;
    private String Nid;
    private String Pidx;
    private String Token;

    public void setTypeId(String typeId) { TypeId = typeId; }
    public void setNid(String nid) { Nid = nid; }
    public void setPidx(String pidx) { Pidx = pidx; }
    public void setToken(String token) { Token = token; }
}
