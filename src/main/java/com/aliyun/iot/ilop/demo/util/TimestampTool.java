/*
 * Converts between Unix seconds, seconds after midnight and text, and reports the default zone's
 * offset; date formatting goes through one helper that uses the default locale and zone.
 */
package com.aliyun.iot.ilop.demo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formatting of the panel SDK. Record times are Unix seconds; appointment times are seconds
 * after midnight.
 */
public class TimestampTool {

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat per call, as that class is not thread-safe; it formats in the
        // default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Unix seconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDate(long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; 0 in a UTC zone gives
        // "1970-01-01 00:00".
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /**
     * Unix seconds as the time of day, "HH:mm" (24) or "hh:mm" (12).
     */
    public static String getDateTime(long seconds, int hours) {
        return format(hours == 12 ? "hh:mm" : "HH:mm", seconds * 1000);
    }

    /**
     * The hour of an "HH:mm" string.
     */
    public static int getAllHourByString(String time) {
        return Integer.parseInt(time.split(":")[0].trim());
    }

    /**
     * Seconds after midnight as "HH:mm".
     */
    public static String getStrByTime2(int seconds) {
        // 30600 gives 8 hours and 510 minutes, and 510 % 60 is 30, so "08:30"; Locale.US keeps the
        // digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    /**
     * "HH:mm" as seconds after midnight.
     */
    public static int getTimeByString(String time) {
        String[] hm = time.split(":");
        // "08:30" gives 8*3600 + 30*60 = 30600, the inverse of getStrByTime2; text without ":"
        // throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(hm[0].trim()) * 3600 + Integer.parseInt(hm[1].trim()) * 60;
    }

    public static String getCurrentTimeString(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String getCurrentTimeString2() {
        return getCurrentTimeString("yyyy-MM-dd");
    }

    public static String getCurrentTimeString3() {
        return getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Now in milliseconds on the local clock (UTC plus the zone offset).
     */
    public static long getCurrentTimeMillisZone() {
        long now = System.currentTimeMillis();
        // At UTC+8 this adds 28,800,000 ms, so formatting the result as UTC shows local wall-clock
        // time.
        return now + TimeZone.getDefault().getOffset(now);
    }

    /**
     * The zone offset in hours, e.g. 8 for UTC+8.
     */
    public static int getTimeZoneNumber() {
        // Integer division drops part-hour offsets: UTC+5:30 is 19800 s and gives 5.
        return getTimeZoneSec() / 3600;
    }

    public static int getTimeZoneSec() {
        // The offset at the current instant, so daylight saving time is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }
}
