/*
 * Static helpers for the humidifier screens with no shared state. They turn seven-character
 * '0'/'1' repeat strings into selectable label beans or one display string, and read entry "107"
 * of a JSON data-point map to get a mode code and a duration in minutes. They also do HH:mm
 * arithmetic for start and end times, and map mode codes to string resources and list positions.
 * CLEAN_MODE and the two code arrays are parallel by index, and getPositionWithMode returns that
 * same index.
 */
package com.ps.lib_humidifier.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8WeekBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class H8Utils {

    /**
     * Parallel to both code arrays by index: auto pairs with "01", baby with "02", and humidity
     * with "30" on H8 or "03" on LH650.
     */
    public static final String[] CLEAN_MODE = {"auto", "baby", "humidity"};
    public static final String[] H8_CLEAN_MODE_CODE = {"01", "02", "30"};
    public static final String[] LH650_CLEAN_MODE_CODE = {"01", "02", "03"};
    /**
     * Seven label resources, one per character position of a repeat string; getH8WeekBeanList
     * indexes this directly, so its input must be at most seven characters.
     */
    public static final int[] REPEAT_TIME = {R.string.lib_humidifler_t0_a_00_24,
            R.string.lib_humidifler_t0_a_00_25, R.string.lib_humidifler_t0_a_00_26,
            R.string.lib_humidifler_t0_a_00_27, R.string.lib_humidifler_t0_a_00_28,
            R.string.lib_humidifler_t0_a_00_29, R.string.lib_humidifler_t0_a_00_30};

    public static List<H8WeekBean> getH8WeekBeanList(String loops) {
        // Splitting on the empty pattern yields one-character strings, and the filter below drops
        // any empty entry the split may add at the start.
        String[] loopsResult = loops.split("");
        List<String> loopResult = new ArrayList<>();
        for (String s : loopsResult) {
            if (!TextUtils.isEmpty(s)) {
                loopResult.add(s);
            }
        }
        List<H8WeekBean> beans = new ArrayList<>();
        for (int i = 0; i < loopResult.size(); i++) {
            H8WeekBean bean = new H8WeekBean();
            bean.setName(REPEAT_TIME[i]);
            // Only the character "1" marks a position as selected; any other character leaves it
            // unselected.
            bean.setSelect("1".equals(loopResult.get(i)));
            beans.add(bean);
        }
        return beans;
    }

    public static String getLoopsWeek(Context context, String loops) {
        // Four exact patterns map to fixed strings; any other input is spelled out position by
        // position below.
        if (("0000000").equals(loops)) {
            return context.getString(R.string.lib_humidifler_t0_a_00_42);
        } else if (("1111111").equals(loops)) {
            return context.getString(R.string.lib_humidifler_t0_a_00_39);
        } else if (("0111110").equals(loops)) {
            return context.getString(R.string.lib_humidifler_t0_a_00_40);
        } else if (("1000001").equals(loops)) {
            return context.getString(R.string.lib_humidifler_t0_a_00_41);
        } else {
            StringBuilder week = new StringBuilder();
            char[] arr = loops.toCharArray();
            // Labels for each '1' are joined with no separator, and positions past index 6 match
            // no case and add nothing, so "1010000" yields the labels for positions 0 and 2.
            for (int i = 0; i < arr.length; i++) {
                char in = "1".toCharArray()[0];
                if (in == arr[i]) {
                    switch (i) {
                        case 0:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_24));
                            break;
                        case 1:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_25));
                            break;
                        case 2:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_26));
                            break;
                        case 3:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_27));
                            break;
                        case 4:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_28));
                            break;
                        case 5:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_29));
                            break;
                        case 6:
                            week.append(context.getResources().getString(R.string.lib_humidifler_t0_a_00_30));
                            break;
                    }
                }
            }
            return week.toString();
        }
    }

    public static String getWorkTimer(String dps) {
        Map<String, String> map = JSON.parseObject(dps, Map.class);
        String dp = map.get("107");
        // A value that is missing or not exactly four characters falls back to "01"; "0230" would
        // give "02".
        if (TextUtils.isEmpty(dp) || dp.length() != 4) return "01";
        return dp.substring(0, 2);
    }

    /**
     * Adds addMin to the current minute; the lenient Calendar carries overflow into the hour, so
     * 10:50 plus 20 formats as "11:10".
     */
    public static String getLastDateTime(String time, int addMin) {
        Calendar montime = Calendar.getInstance();
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        int min = montime.get(Calendar.MINUTE);
        montime.set(Calendar.MINUTE, min += addMin);
        return sdr.format(montime.getTime());
    }

    public static String timePlusAddTime(String time, int timer) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparsable time yields an empty string instead of an exception.
        if (date == null) return "";

        Calendar afterTime = Calendar.getInstance();
        afterTime.setTime(date);
        // Minutes beyond 59 carry into the hour and past midnight, but only HH:mm is printed, so
        // "23:50" plus 20 gives "00:10".
        afterTime.set(Calendar.MINUTE, (afterTime.get(Calendar.MINUTE) + timer));
        Date afterDate = afterTime.getTime();
        return format.format(afterDate);
    }

    public static String getEndTimeReduceStartTime(String startTime, String endTime) {
        // Equal times count as a full day of 1440 minutes.
        if (endTime.equals(startTime)) {
            return "1440";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Kept as the result if either time fails to parse, giving "0030".
        int minutes = 30;
        try {
            long start = sdf.parse(startTime).getTime();
            long end = sdf.parse(endTime).getTime();
            minutes = (int) ((end - start) / (1000 * 60));
            // An end before the start is taken as crossing midnight: 23:00 to 01:00 gives -1320 +
            // 1440 = 120, formatted as "0120".
            if (minutes < 0) minutes += 1440;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String getEndTimeReduceStartTime = String.format("%04d", minutes);
        LogUtils.d("getEndTimeReduceStartTime = " + getEndTimeReduceStartTime);
        return getEndTimeReduceStartTime;
    }

    public static String getLH650Timer(String startTime, String dps) {
        Map<String, String> map = JSON.parseObject(dps, Map.class);
        // dp "107" holds a two-digit mode code followed by four digits of minutes
        String dp = map.get("107");
        int addTime = 30;
        if (!TextUtils.isEmpty(dp) && dp.length() == 6) {
            // Characters 2 to 5 are parsed as minutes, so "010045" with start "08:00" returns
            // "08:00-08:45"; any other length keeps the 30-minute default.
            addTime = Integer.parseInt(dp.substring(2, 6));
        }
        String endTime = timePlusAddTime(startTime, addTime);
        return startTime + "-" + endTime;
    }

    /**
     * Formats the current moment with the caller's SimpleDateFormat pattern; an invalid pattern
     * throws IllegalArgumentException.
     */
    public static String getCurrTime(String formatStr) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(date);
    }

    public static String getLH650ModeNameWithDps(Context context, String dps) {
        Map<String, String> map = JSON.parseObject(dps, Map.class);
        String dp = map.get("107");
        String workType = "01";
        // Reads the same six-character value as getLH650Timer, taking its first two characters as
        // the mode code, or "01" otherwise.
        if (!TextUtils.isEmpty(dp) && dp.length() == 6) {
            workType = dp.substring(0, 2);
        }
        return getLH650ModeName(context, workType);
    }

    /**
     * Returns "00" to "23" as two-character strings, padding single digits with a zero.
     */
    public static List<String> getWheelViewHour() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        return hourList;
    }

    /**
     * Returns "00" to "59" in the same two-character form as the hour list.
     */
    public static List<String> getWheelViewMinute() {
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        return minuteList;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        if (list == null || list.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * data must not be null, since a switch on a null String throws NullPointerException; codes
     * other than "01" to "03" get the default label.
     */
    public static String getH8ModeName(Context context, String data) {
        String mode;
        switch (data) {
            case "01":
                mode = context.getString(R.string.lib_humidifler_t0_a_00_13);
                break;
            case "02":
                mode = context.getString(R.string.lib_humidifler_t0_a_00_14);
                break;
            case "03":
                mode = context.getString(R.string.lib_humidifler_t0_a_00_54);
                break;
            default:
                mode = context.getString(R.string.lib_humidifler_t0_a_00_12);
                break;
        }
        return mode;
    }

    public static String getTimer(Context context, String data) {
        String timer = "1H";
        return timer;
    }

    /**
     * Unlike getH8ModeName, "03" and every unknown code share one label here.
     */
    public static String getLH650ModeName(Context context, String data) {
        String mode;
        switch (data) {
            case "01":
                mode = context.getString(R.string.lib_humidifler_t0_a_00_13);
                break;
            case "02":
                mode = context.getString(R.string.lib_humidifler_t0_a_00_14);
                break;
            default:
                mode = context.getString(R.string.lib_humidifler_t0_a_00_54);
                break;
        }
        return mode;
    }

    /**
     * Maps "01" to 0, "02" to 1 and anything else, such as "03" or "30", to 2, the CLEAN_MODE
     * index of that code.
     */
    public static int getPositionWithMode(String mode) {
        int position;
        if ("01".equals(mode)) position = 0;
        else if ("02".equals(mode)) position = 1;
        else position = 2;
        return position;
    }

    /**
     * Only values under 10 are padded, so 7 gives "07" and -5 gives "0-5".
     */
    public static String getAddZeroTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }
}
