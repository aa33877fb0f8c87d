/*
 * Read-only holder for an app version, its update text and a download URL.
 */
package com.raltetix.news.qingtianrb.data;

/** 应用版本信息 */
public class AppVersionInfo {
    private String AppVersion;
    private String AppUpdateInfo;
    private String AppUrl;

    public String getAppVersion() { return AppVersion; }
    public String getAppUpdateInfo() { return AppUpdateInfo; }
    public String getAppUrl() { return AppUrl; }
}
