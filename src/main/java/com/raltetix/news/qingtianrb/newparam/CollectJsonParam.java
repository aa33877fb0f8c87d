/*
 * Write-only request body for removing a collected item; only TypeValue is numeric, and the index,
 * user and key values are strings.
 */
package com.raltetix.news.qingtianrb.newparam;

/** 取消收藏的请求参数 */
public class CollectJsonParam {
    private int TypeValue;
    private String TypeIndex;
    private String UserIdx;
    private String Token;
    private String DeviceKey;

    public void setTypeValue(int typeValue) { TypeValue = typeValue; }
    public void setTypeIndex(String typeIndex) { TypeIndex = typeIndex; }
    public void setUserIdx(String userIdx) { UserIdx = userIdx; }
    public void setToken(String token) { Token = token; }
    public void setDeviceKey(String deviceKey) { DeviceKey = deviceKey; }
}
