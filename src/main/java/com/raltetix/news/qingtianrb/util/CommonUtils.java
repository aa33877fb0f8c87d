package com.raltetix.news.qingtianrb.util;

import com.raltetix.news.qingtianrb.common.Settings;

import java.io.File;

/** 应用缓存（Settings.CACHE_PATH）的大小与清除 */
public class CommonUtils {
    public static long getCacheSize() {
        return Settings.CACHE_PATH.length() == 0 ? 0 : size(new File(Settings.CACHE_PATH));
    }

    public static void cleanCache() {
        File[] files = Settings.CACHE_PATH.length() == 0 ? null : new File(Settings.CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) delete(f);
        }
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) total += size(c);
        }
        return total;
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) delete(c);
        }
        f.delete();
    }
}
