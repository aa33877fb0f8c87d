/*
 * Checks the relative post-time text that DateUtils.get builds against a fixed current moment, and
 * that input it cannot parse throws.
 */
package com.raltetix.news.qingtianrb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtilsTest {
    private static String at(String time, String now) throws ParseException {
        // now is parsed in the default time zone and passed as the reference time in milliseconds.
        return DateUtils.get(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now).getTime());
    }

    @Test
    public void postTimeText() throws ParseException {
        String now = "2024-06-15 12:00:00";
        assertEquals("刚刚", at("2024-06-15 11:59:30", now));
        // Five minutes ahead still counts as just now, and the T separator below is accepted too.
        assertEquals("刚刚", at("2024-06-15 12:05:00", now));
        assertEquals("5分钟前", at("2024-06-15T11:55:00", now));
        // 11 h 30 min earlier reads as 11 hours, so whole hours are rounded down.
        assertEquals("11小时前", at("2024-06-15 00:30:00", now));
        assertEquals("昨天 23:10", at("2024-06-14 23:10:00", now));
        assertEquals("06-13", at("2024-06-13 23:10:00", now));
        assertEquals("2023-12-31", at("2023-12-31 23:10:00", now));
        // A time on the previous day, but in the previous year, still gets the yesterday form
        // rather than the full date.
        assertEquals("昨天 22:00", at("2023-12-31T22:00:00", "2024-01-01 08:00:00"));
    }

    @Test(expected = ParseException.class)
    public void unreadableTimeThrows() throws ParseException {
        DateUtils.get("昨天");
    }
}
