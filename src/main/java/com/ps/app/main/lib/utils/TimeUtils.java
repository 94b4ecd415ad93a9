/*
 * Converts between 24-hour and 12-hour time strings through pairs of Locale.US SimpleDateFormat
 * objects, formats epoch millis, and pulls date or time fragments out of text with regular
 * expressions. The parsing methods catch ParseException and return an empty string, while getIsAm
 * returns false on a parse failure because the string it checks stays empty.
 */
package com.ps.app.main.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
    /**
     * 转换时间 24转12
     *
     * @param time
     * @return
     */
    public static String get12Time(String time) {
        String dateStr = "";
        try {
            // hh gives 12-hour output with no marker, so 13:05 becomes 01:05 and 00:30 becomes
            // 12:30.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.US);
            // Parsing is lenient by default, so an hour like 25 rolls over instead of failing.
            Date date = sdf1.parse(time);
            if (date == null) {
                return "";
            }
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;

    }

    /**
     * 转换时间 24转12带AM/PM
     *
     * @param time
     * @return
     */
    public static String get12TimeAa(String time) {
        String dateStr = "";
        try {
            // Locale.US keeps the marker as AM or PM whatever the device language; 13:05 becomes
            // 01:05 PM.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.US);
            Date date = sdf1.parse(time);
            if (date == null) {
                return "";
            }
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 时间戳转12小时制时间
     *
     * @param timeMil
     * @return yyyy/MM/dd hh:mm AM/PM
     */
    public static String get12TimeYearAa(long timeMil) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.US);
        return sdf.format(new Date(timeMil));
    }

    /**
     * 时间戳按自定义格式转换
     *
     * @param timeFormat
     * @param timeMil
     * @return
     */
    public static String get12TimeYearAa(String timeFormat, long timeMil) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.US);
        return sdf.format(new Date(timeMil));
    }

    /**
     * 根据时间 判断 是否 AM
     *
     * @param time 24小时时间
     * @return
     */
    public static boolean getIsAm(String time) {
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.US);
            Date date = sdf1.parse(time);
            if (date == null) {
                return true;
            }
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 12:00 formats as 12:00 PM and gives false, while 00:15 gives true.
        return dateStr.endsWith("AM");
    }

    /**
     * 根据时间戳 判断 是否 AM
     *
     * @param time
     * @return
     */
    public static boolean getIsAm(long time) {
        String dateStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
        // Uses the device's default time zone, so the same millis can give a different answer in
        // another zone.
        dateStr = sdf.format(new Date(time));
        return dateStr.endsWith("AM");
    }


    /**
     * 转换时间 12转24
     *
     * @param time
     * @param isAm
     * @return
     */
    public static String get24Time(String time, boolean isAm) {
        String dateStr = "";
        // 07:05 with isAm false is parsed as 07:05 PM and returns 19:05; 12:30 with isAm true
        // returns 00:30.
        time += isAm ? " AM" : " PM";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
            Date date = sdf1.parse(time);
            if (date == null) {
                return "";
            }
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;

    }

    /**
     * yyyy-MM-dd
     *
     * @param dateStr
     * @return
     */
    public static String getDate(String dateStr) {
        String pattern = "(\\d{4})-(\\d{1,2})-(\\d{1,2})";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(dateStr);
        String value = "";
        // Every match is appended with no separator, so two dates in the text run together, and no
        // match returns an empty string.
        while (m.find()) {
            value += m.group();
        }
        return value;
    }

    public static String getTimes(String time){
        String pattern = "(\\d{1,2}):(\\d{1,2}):(\\d{1,2})";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(time);
        String value = "";
        // Only h:m:s groups match, so text with just hours and minutes returns an empty string.
        while (m.find()) {
            value += m.group();
        }
        return value;
    }

    //07:28
    public static String getTime(String time) {
        // For 07:28:15 the first match is 07:28 and the leftover :15 cannot match, so the result
        // is 07:28.
        String pattern = "(\\d{1,2}):(\\d{1,2})";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(time);
        String value = "";
        while (m.find()) {
            value += m.group();
        }
        return value;
    }
}
