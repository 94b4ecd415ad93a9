/*
 * Maps fan-speed values and labels for each air filter model and supplies small formatting
 * helpers. The model is chosen each time from CheckDevice.TAG: "lib_filter_u0_t1" uses the A8
 * tables, "lib_filter_u0_t2" the A9 tables, and any other tag the A8SE tables. The one exception
 * is getReserveCountDownWindStr, which checks t3 on its own and defaults to "Sleep". Each
 * wind-value array lines up by index with its string-resource array, so a position found from a
 * value also picks the matching label. The other helpers build two-digit hour and minute lists for
 * wheel pickers, turn a seven-character week loop into text, and convert sp to pixels.
 */
package com.caldator.filter.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;

import java.util.ArrayList;
import java.util.List;

public class FilterUtils {

    /**
     * These are the device values for the A8, matched without regard to case, so "Sleep" from a
     * device matches "sleep". Index i here goes with index i in A8_WIND_NAME.
     */
    public static String[] A8_WIND = new String[]{"sleep", "mid", "high", "auto"};

    public static int[] A8_WIND_NAME = new int[]{
            R.string.lib_filter_t0_a_00_46,
            R.string.lib_filter_t0_a_00_47,
            R.string.lib_filter_t0_a_00_48,
            R.string.lib_filter_t0_a_00_51
    };

    /**
     * Holds four display-style values laid out by position like A8_WIND.
     */
    public static String[] A8_WIND_NAME_String = new String[]{"Sleep", "1", "2","Auto"};

    // A9风速档位
    public static String[] A9_WIND = new String[]{"Sleep", "1", "2", "3", "4", "Auto"};

    /**
     * Has six entries, one for each value in A9_WIND, in the same order.
     */
    public static int[] A9_WIND_NAME = new int[]{
            R.string.lib_filter_t0_a_00_46,
            R.string.lib_filter_t0_a_00_47,
            R.string.lib_filter_t0_a_00_48,
            R.string.lib_filter_t0_a_00_49,
            R.string.lib_filter_t0_a_00_50,
            R.string.lib_filter_t0_a_00_51
    };

    // A8SE风速档位
    public static String[] A8SE_WIND = new String[]{"Sleep", "1", "2"};

    /**
     * Is the first three labels of the A9 list, matching the three values in A8SE_WIND.
     */
    public static int[] A8SE_WIND_NAME = new int[]{
            R.string.lib_filter_t0_a_00_46,
            R.string.lib_filter_t0_a_00_47,
            R.string.lib_filter_t0_a_00_48
    };



    public static int[] getWindNameData() {
        if ("lib_filter_u0_t1".equalsIgnoreCase(CheckDevice.TAG)) {
            return A8_WIND_NAME;
        } else if ("lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG)) {
            return A9_WIND_NAME;
        } else {
            return A8SE_WIND_NAME;
        }
    }

    /**
     * Finds the index of windValue in the wind table of the current model. The result can be
     * passed to getWindModeName or getWindMode to get the label or value back.
     */
    public static int getWindPosition(String windValue) {
        if ("lib_filter_u0_t1".equalsIgnoreCase(CheckDevice.TAG)) {
            return getA8WindSelectPosition(windValue);
        } else if ("lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG)) {
            return getA9WindSelectPosition(windValue);
        } else {
            return getA8SeWindSelectPosition(windValue);
        }
    }

    /**
     * Returns the first case-insensitive match, or 0 (the sleep entry) when nothing matches. For
     * example, "HIGH" gives 2 and "turbo" gives 0. windValue must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public static int getA8WindSelectPosition(String windValue) {
        for (int i = 0; i < A8_WIND.length; i++) {
            if (windValue.equalsIgnoreCase(A8_WIND[i])) return i;
        }
        return 0;
    }

    public static int getA9WindSelectPosition(String windValue) {
        for (int i = 0; i < A9_WIND.length; i++) {
            if (windValue.equalsIgnoreCase(A9_WIND[i])) return i;
        }
        return 0;
    }

    public static int getA8SeWindSelectPosition(String windValue) {
        for (int i = 0; i < A8SE_WIND.length; i++) {
            if (windValue.equalsIgnoreCase(A8SE_WIND[i])) return i;
        }
        return 0;
    }

    /**
     * position must fit the current model's table: 0 to 3 for the A8, 0 to 5 for the A9 and 0 to 2
     * otherwise. A larger index throws ArrayIndexOutOfBoundsException.
     */
    public static int getWindModeName(int position) {
        if ("lib_filter_u0_t1".equalsIgnoreCase(CheckDevice.TAG)) {
            return A8_WIND_NAME[position];
        } else if ("lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG)) {
            return A9_WIND_NAME[position];
        } else {
            return A8SE_WIND_NAME[position];
        }
    }

    public static String getWindMode(int position) {
        if ("lib_filter_u0_t1".equalsIgnoreCase(CheckDevice.TAG)) {
            return A8_WIND[position];
        } else if ("lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG)) {
            return A9_WIND[position];
        } else {
            return A8SE_WIND[position];
        }
    }

    public static int sp2px(Context context, float sp) {
        // The scaled density includes the user's font-size setting. Adding 0.5 before the int cast
        // rounds to the nearest pixel, so 15sp at a scale of 1.5 gives 22.5 + 0.5 = 23.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Returns 24 entries, "00" to "23", so each entry's index equals the hour it shows.
     */
    public static List<String> getWheelViewHour() {
        List<String> title = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                title.add("0" + i);
            } else {
                title.add("" + i);
            }
        }
        return title;
    }

    /**
     * Returns 60 entries, "00" to "59", with each index equal to its minute.
     */
    public static List<String> getWheelViewMinute() {
        List<String> title = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                title.add("0" + i);
            } else {
                title.add("" + i);
            }
        }
        return title;
    }

    /**
     * Turns a numeric wind index into a wind value for the current model. For example, on t2 "5"
     * gives "Auto", and on t1 "3" gives "Auto". On t3 only 0 to 2 are known. Any unknown digit or
     * unknown tag falls back to "Sleep".
     */
    public static String getReserveCountDownWindStr(String oldWind) {
        if ("lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG)) {
            if (oldWind.equalsIgnoreCase("0")) {
                return "Sleep";
            } else if (oldWind.equalsIgnoreCase("1")) {
                return "1";
            } else if (oldWind.equalsIgnoreCase("2")) {
                return "2";
            } else if (oldWind.equalsIgnoreCase("3")) {
                return "3";
            } else if (oldWind.equalsIgnoreCase("4")) {
                return "4";
            } else if (oldWind.equalsIgnoreCase("5")) {
                return "Auto";
            } else {
                return "Sleep";
            }
        } else if ("lib_filter_u0_t3".equalsIgnoreCase(CheckDevice.TAG)) {
            if (oldWind.equalsIgnoreCase("0")) {
                return "Sleep";
            } else if (oldWind.equalsIgnoreCase("1")) {
                return "1";
            } else if (oldWind.equalsIgnoreCase("2")) {
                return "2";
            } else {
                return "Sleep";
            }
        } else if ("lib_filter_u0_t1".equalsIgnoreCase(CheckDevice.TAG)) {
            if (oldWind.equalsIgnoreCase("0")) {
                return "Sleep";
            } else if (oldWind.equalsIgnoreCase("1")) {
                return "1";
            } else if (oldWind.equalsIgnoreCase("2")) {
                return "2";
            } else if (oldWind.equalsIgnoreCase("3")) {
                return "Auto";
            } else {
                return "Sleep";
            }
        } else {
            return "Sleep";
        }
    }

    /**
     * loops is expected to hold one '0' or '1' character per day position, from 0 to 6, and must
     * be non-null. Four exact patterns get their own summary strings. Any other pattern lists one
     * name per '1'.
     */
    public static String getLoopsWeek(Context context, String loops) {
        LogUtils.d("getLoopsWeek.loops = " + loops);

        if ("0000000".equals(loops)) {

            return context.getString(R.string.lib_filter_t0_a_00_38);

        } else if ("1111111".equals(loops)) {

            return context.getString(R.string.lib_filter_t0_a_00_56);

        } else if ("0111110".equals(loops)) {

            return context.getString(R.string.lib_filter_t0_a_00_57);

        } else if ("1000001".equals(loops)) {

            return context.getString(R.string.lib_filter_t0_a_00_58);

        } else {

            StringBuilder stringBuilder = new StringBuilder();

            char[] chars = loops.toCharArray();

            // Position i picks resource lib_filter_t0_a_00_15 plus i. Each name except position 6
            // is followed by a space. For example, "1010000" gives name0, a space, name2 and a
            // trailing space. Characters past index 6 match no case and are ignored.
            for (int i = 0; i < chars.length; i++) {

                if ("1".toCharArray()[0] == chars[i]) {

                    switch (i) {
                        case 0:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_15)).append(" ");
                            break;
                        case 1:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_16)).append(" ");
                            break;
                        case 2:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_17)).append(" ");
                            break;
                        case 3:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_18)).append(" ");
                            break;
                        case 4:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_19)).append(" ");
                            break;
                        case 5:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_20)).append(" ");
                            break;
                        case 6:

                            stringBuilder.append(context.getResources().getString(R.string.lib_filter_t0_a_00_21));
                            break;
                    }
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 判断集合是否为空
     */
    public static <T> boolean isListEmpty(List<T> list) {
        // Null and size zero are both treated as empty.
        return list == null || list.size() == 0;
    }
}
