package com.raltetix.news.qingtianrb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 列表中的发布时间文字 */
public class DateUtils {
    /** "yyyy-MM-dd HH:mm:ss"（可用 T 代替空格）转成：刚刚、N分钟前、N小时前（当天）、昨天 HH:mm、MM-dd（当年）、yyyy-MM-dd */
    public static String get(String time) throws ParseException {
        return get(time, System.currentTimeMillis());
    }

    static String get(String time, long now) throws ParseException {
        if (time == null) return "";
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace('T', ' '));
        long diff = now - date.getTime();
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        Calendar t = Calendar.getInstance();
        t.setTime(date);
        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(now);
        if (sameDay(t, n)) return diff / (60 * 60 * 1000L) + "小时前";
        n.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(t, n)) return new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(date);
        String pattern = t.get(Calendar.YEAR) == n.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
