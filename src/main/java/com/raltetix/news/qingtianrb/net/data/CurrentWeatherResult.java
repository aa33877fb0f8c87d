/*
 * Weather response whose single weatherinfo object holds a weather text and a temperature, both as
 * strings.
 */
package com.raltetix.news.qingtianrb.net.data;

/** 当前天气（键名为小写） */
public class CurrentWeatherResult {
    private Weatherinfo weatherinfo;

    public Weatherinfo getWeatherinfo() { return weatherinfo; }

    public static class Weatherinfo {
        private String weather1;
        private String temp1;

        public String getWeather1() { return weather1; }
        public String getTemp1() { return temp1; }
    }
}
