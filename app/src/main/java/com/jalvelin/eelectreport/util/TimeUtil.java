/*
 * Turns epoch-millisecond times into "yyyy-MM-dd" strings or Dates at midnight of that day, and
 * counts whole calendar days between two dates. Each method builds its own SimpleDateFormat with
 * Locale.CHINA, so calls share no formatter state.
 */
package com.jalvelin.eelectreport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换、计算类
 * longToDate 长整型时间转化为Date类型
 * longToString 长整型转化为String时间
 * daysBetween 计算两个时间之间的时差
 */
public class TimeUtil {
    public static String TIME_FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Formatting and then parsing back drops the time of day, so a time at 15:30 returns 00:00 of
     * the same day in the default zone. Returns null if the parse fails.
     */
    public static Date longToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_DATE, Locale.CHINA);
        String timeString = longToString(time);
        try {
            return sdf.parse(timeString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String longToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_DATE, Locale.CHINA);
        return sdf.format(time);
    }

    public static String longToString(long time, String formatDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.CHINA);
        return sdf.format(time);
    }

    public static int daysBetween(Date startDate, Date finalDate)
            throws ParseException {
        SimpleDateFormat myFormatter = new SimpleDateFormat(TIME_FORMAT_DATE, Locale.CHINA);
        // Both dates are cut to midnight first, so times of day such as 23:00 and next-day 01:00
        // still count as one day apart.
        startDate = myFormatter.parse(myFormatter.format(startDate));
        finalDate = myFormatter.parse(myFormatter.format(finalDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(finalDate);
        long time2 = cal.getTimeInMillis();
        // Rounding instead of truncating absorbs a 23- or 25-hour day from a daylight-saving
        // shift: 23h / 24h = 0.958 rounds to 1. The result is negative when finalDate comes before
        // startDate.
        long betweenDays = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        return Integer.parseInt(String.valueOf(betweenDays));
    }

    public static int daysBetween(String startDate, String finalDate)
            throws ParseException {
        SimpleDateFormat myFormatter = new SimpleDateFormat(TIME_FORMAT_DATE, Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        // Both strings must start with a yyyy-MM-dd date, or parse throws ParseException.
        cal.setTime(myFormatter.parse(startDate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(myFormatter.parse(finalDate));
        long time2 = cal.getTimeInMillis();
        long betweenDays = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        return Integer.parseInt(String.valueOf(betweenDays));
    }
}
