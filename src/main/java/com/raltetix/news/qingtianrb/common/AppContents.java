/*
 * Process-wide settings store. init must run first with a Context; after that, four nested
 * accessor objects read and write keys in one private SharedPreferences file. Each stored-value
 * getter reads the preferences on every call, so nothing is cached in fields and a value written
 * with apply is seen by later reads. DeviceInfo also uses the saved context for the permission
 * check, the location lookup and Geocoder.
 */
package com.raltetix.news.qingtianrb.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** 全局状态：全部保存在 SharedPreferences "PrefsFile" 中，重启后仍在 */
public class AppContents {
    /**
     * Saved by init for DeviceInfo's permission, LocationManager and Geocoder calls.
     */
    private static Context context;
    private static SharedPreferences sp;
    /**
     * The holder objects keep no state of their own and only group keys, so one shared instance of
     * each is enough.
     */
    private static final UserInfo USER_INFO = new UserInfo();
    private static final Parameters PARAMETERS = new Parameters();
    private static final DeviceInfo DEVICE_INFO = new DeviceInfo();
    private static final Preferences PREFERENCES = new Preferences();

    public static void init(Context context) {
        AppContents.context = context;
        sp = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // 直接读 "ThemeColor" 的页面（默认值为 ""）也要拿到可解析的颜色
        if (!sp.contains("ThemeColor")) {
            // apply writes to disk later, but the in-memory preferences hold the value at once, so
            // reads straight after init already see it.
            sp.edit().putString("ThemeColor", "#e76414").apply();
        }
    }

    public static UserInfo getUserInfo() { return USER_INFO; }
    public static Parameters getParameters() { return PARAMETERS; }
    public static DeviceInfo getDeviceInfo() { return DEVICE_INFO; }
    public static Preferences getPreferences() { return PREFERENCES; }

    private static String get(String key, String def) { return sp.getString(key, def); }

    /**
     * A null argument is stored as the empty string, so a later get returns "" rather than that
     * key's default.
     */
    private static void put(String key, String value) { sp.edit().putString(key, value == null ? "" : value).apply(); }

    public static class UserInfo {
        public String getSessionId() { return get("SessionId", ""); }
        public void setSessionId(String sessionId) { put("SessionId", sessionId); }
        public String getUserName() { return get("UserName", ""); }
        public void setUserName(String userName) { put("UserName", userName); }
        public String getUserId() { return get("UserId", ""); }
        public void setUserId(String userId) { put("UserId", userId); }

        /**
         * Removes the keys instead of blanking them, so the getters fall back to their defaults,
         * which are all "".
         */
        public void clearLoginInfo() {
            sp.edit().remove("SessionId").remove("UserName").remove("UserId").apply();
        }
    }

    public static class Parameters {
        /**
         * Same fallback value that init seeds into the file.
         */
        public String getThemeColor() { return get("ThemeColor", "#e76414"); }

        public Set<String> getNewsIsreadIds() {
            // Returns a copy, because the set returned by getStringSet must not be modified, and
            // writing back a changed set needs a new instance.
            return new HashSet<String>(sp.getStringSet("NewsIsreadIds", new HashSet<String>()));
        }

        /**
         * Read, copy, add, write back; adding an id that is already present leaves the stored set
         * unchanged.
         */
        public void addNewsIsreadId(String id) {
            Set<String> ids = getNewsIsreadIds();
            ids.add(id);
            sp.edit().putStringSet("NewsIsreadIds", ids).apply();
        }

        public String getWeatherCity() { return get("WeatherCity", Settings.DEFAULT_CITY); }
        public void setWeatherCity(String city) { put("WeatherCity", city); }
        public String getYtMyFollowZwhTopId() { return get("YtMyFollowZwhTopId", ""); }
        public void setYtMyFollowZwhTopId(String ids) { put("YtMyFollowZwhTopId", ids); }
        /**
         * Returns true until setFristLogin stores false.
         */
        public boolean isFristLogin() { return sp.getBoolean("FristLogin", true); }
        public void setFristLogin(boolean fristLogin) { sp.edit().putBoolean("FristLogin", fristLogin).apply(); }
    }

    public static class DeviceInfo {
        /** 定位到的城市：系统最后已知位置经 Geocoder 反查，按 raw/city 的写法去掉末尾的“市”“县”；无位置或无权限时为 "" */
        public String getCity() {
            // Only coarse location permission is checked; without it the method returns "" before
            // LocationManager is touched.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            // Looks only at enabled providers and keeps the newest fix by timestamp. For example,
            // a network fix taken at time 2000 beats a GPS fix taken at 1000.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            try {
                // getFromLocation may block on a network lookup. Locale.CHINA asks for Chinese
                // place names, and the result is limited to one address.
                List<Address> found = last == null ? null : new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                String city = found == null || found.isEmpty() ? null : found.get(0).getLocality();
                // Drops only one trailing 市 or 县, so 杭州市 becomes 杭州. A missing locality gives "".
                return city == null ? "" : city.replaceFirst("[市县]$", "");
            } catch (IOException e) {
                return "";
            }
        }
    }

    public static class Preferences {
        /**
         * These flags are stored as booleans under their own keys, unlike the string values
         * handled through put.
         */
        public void setClearNewsTop(boolean clear) { sp.edit().putBoolean("ClearNewsTop", clear).apply(); }
        public void setClearPhotoTop(boolean clear) { sp.edit().putBoolean("ClearPhotoTop", clear).apply(); }
    }
}
