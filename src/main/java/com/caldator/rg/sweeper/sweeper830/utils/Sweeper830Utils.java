/*
 * Turns sweeper status values into display text: clean-mode codes through parallel code and name
 * tables, JSON data-point maps keyed "25", "27" and "60" into mode, suction and water labels,
 * seven-character weekday loop strings into day names, and bit strings into error messages. It
 * also builds zero-padded hour and minute lists for wheel pickers, plus a static list of week
 * beans that is filled on first use and shared by every caller. getModeName and getModePosition
 * read CheckDevice.TAG on each call to choose between the four-entry and five-entry mode tables,
 * so those tables must stay index-aligned with their name arrays.
 */
package com.caldator.rg.sweeper.sweeper830.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830WeekBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 扫地机工具类：相关复杂字段处理方法，如：
 * 错误消息、清扫模式、预约时间
 */
public class Sweeper830Utils {
    /**
     * 清扫模式代码
     */
    public static final String[] CLEAN_MODE = {"smart", "wallfollow", "sprial", "mop"};
    /**
     * 单次反馈清扫模式代码
     */
    public static final String[] CLEAN_MODE_SINGLE = {"smart", "wallfollow", "sprial", "mop","single"};
    /**
     * 清扫模式
     */
    public static final int[] CLEAN_MODE_NAME = {R.string.lib_rg_sweeper_t0_a_01_36, R.string.lib_rg_sweeper_t0_a_01_38,
            R.string.lib_rg_sweeper_t0_a_01_37, R.string.lib_rg_sweeper_t0_a_01_40};
    /**
     * 清扫模式(单次)
     */
    public static final int[] CLEAN_MODE_NAME_SINGLE = {R.string.lib_rg_sweeper_t0_a_01_54, R.string.lib_rg_sweeper_t0_a_01_48, R.string.lib_rg_sweeper_t0_a_01_49,
            R.string.lib_rg_sweeper_t0_a_02_36,R.string.lib_rg_sweeper_t0_a_02_35};

    /**
     * 预约模块
     */
    public static final int[] CLEAN_TIME_NAME = {R.string.lib_rg_sweeper_t0_a_01_41, R.string.lib_rg_sweeper_t0_a_01_42,
            R.string.lib_rg_sweeper_t0_a_01_43, R.string.lib_rg_sweeper_t0_a_01_44,R.string.lib_rg_sweeper_t0_a_01_45};

    /**
     * 周
     */
    public static final int[] CLEAN_TIME_WEEK = {R.string.lib_rg_sweeper_t0_a_00_73, R.string.lib_rg_sweeper_t0_a_00_74,
            R.string.lib_rg_sweeper_t0_a_00_75, R.string.lib_rg_sweeper_t0_a_00_76, R.string.lib_rg_sweeper_t0_a_00_77,
            R.string.lib_rg_sweeper_t0_a_00_78, R.string.lib_rg_sweeper_t0_a_00_79};

    /**
     * 周对象缓存，首次获取时填充
     */
    public static List<Sweeper830WeekBean> mD5WeekBeanList = new ArrayList<>();

    /**
     * 清扫模式名称
     */
    public static String getModeName(Context context,String mCleanMode) {
        // The code arrays and name arrays are parallel: a code found at index i is shown with the
        // name at the same index, so entries must be added or reordered in both together. A code
        // absent from the chosen table, including null, gives the generic fallback string.
        if(CheckDevice.TAG.equals("lib_rg_sweeper_u0_t4")){
            for (int i = 0; i < CLEAN_MODE_SINGLE.length; i++) {
                if (CLEAN_MODE_SINGLE[i].equals(mCleanMode)) {
                    return context.getString(CLEAN_MODE_NAME_SINGLE[i]);
                }
            }
        }else{
            for (int i = 0; i < CLEAN_MODE.length; i++) {
                if (CLEAN_MODE[i].equals(mCleanMode)) {
                    return context.getString(CLEAN_MODE_NAME[i]);
                }
            }
        }

        return context.getString(R.string.lib_rg_sweeper_t0_a_02_13);
    }

    /**
     * Returns the index of the code in the same table getModeName would use. An unknown code
     * returns 0, which cannot be told apart from "smart". Because equals is called on mCleanMode,
     * a null code throws NullPointerException.
     */
    public static int getModePosition(String mCleanMode) {
        if(CheckDevice.TAG.equals("lib_rg_sweeper_u0_t4")){
            for (int i = 0; i < CLEAN_MODE_SINGLE.length; i++) {
                if (mCleanMode.equals(CLEAN_MODE_SINGLE[i])) {
                    return i;
                }
            }
        }else{
            for (int i = 0; i < CLEAN_MODE.length; i++) {
                if (mCleanMode.equals(CLEAN_MODE[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Formats the current moment with a new SimpleDateFormat built on each call, using the default
     * locale and time zone. An invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrTime(String pattern) {
        Date currtime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(currtime);
    }

    // 获取预约时间
    public static String getAppointmentTime(String time, String loops) {
        return null;
    }

    /**
     * The four whole-week patterns get their own labels first. Any other string is read as seven
     * flags, with index 0 to 6 matching the seven CLEAN_TIME_WEEK names in order, and the selected
     * day names are joined with no separator. For "0010100" the result is the names at indexes 2
     * and 4.
     */
    public static String getLoopsWeek(Context context, String loops) {
        LogUtils.d("getLoopsWeek.loops = " + loops);
        if ("0000000".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_02_17);
        } else if ("1111111".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_42);
        } else if ("0111110".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_43);
        } else if ("1000001".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_44);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // The equals checks above call equals on the literals, so a null loops gets past them,
            // but it throws NullPointerException here. Characters past index 6 match no case and
            // are ignored, and anything other than '1' counts as unselected.
            char[] loopsValue = loops.toCharArray();
            for (int i = 0; i < loopsValue.length; i++) {
                if (("1").toCharArray()[0] == loopsValue[i]) {
                    switch (i) {
                        case 0:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_73));
                            break;
                        case 1:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_74));
                            break;
                        case 2:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_75));
                            break;
                        case 3:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_76));
                            break;
                        case 4:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_77));
                            break;
                        case 5:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_78));
                            break;
                        case 6:
                            stringBuilder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_79));
                            break;
                    }
                }
            }
            return stringBuilder.toString();
        }
    }


    /**
     * 清扫模式解析
     */

    public static String getCleanMode(Context context, String cleanMode) {
        String clearMode;
        // The argument is a JSON object whose key "25" holds the mode code. A missing key or an
        // unrecognized code yields the same label as "smart". The value is cast to String, so a
        // non-string value throws ClassCastException.
        Map cleanModes = JSON.parseObject(cleanMode, Map.class);
        if (cleanModes.containsKey("25")) {
            if (((String) cleanModes.get("25")).equals("smart")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            } else if (((String) cleanModes.get("25")).equals("wallfollow")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_38);
            } else if (((String) cleanModes.get("25")).equals("mop")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_40);
            } else if (((String) cleanModes.get("25")).equals("chargego")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_32);
            } else if (((String) cleanModes.get("25")).equals("single")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_18);
            }else if (((String) cleanModes.get("25")).equals("sprial")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_37);
            } else if (((String) cleanModes.get("25")).equals("depth")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_39);
            } else {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            }
        } else {
            clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
        }
        return clearMode;
    }
    /**
     * Uses the same mapping as the String overload but on a map that is already parsed. Here
     * Object.equals is used, so a non-string value falls to the default instead of throwing. Keep
     * the code lists of both overloads in step.
     */
    public static String getCleanMode(Context context,Map<String, Object> cleanModes) {
        String clearMode;
        if (cleanModes.containsKey("25")) {
            if (cleanModes.get("25").equals("smart")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            } else if (cleanModes.get("25").equals("wallfollow")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_38);
            } else if (cleanModes.get("25").equals("mop")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_40);
            } else if (cleanModes.get("25").equals("chargego")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_32);
            } else if (cleanModes.get("25").equals("single")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_18);
            }else if (cleanModes.get("25").equals("sprial")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_37);
            } else if (cleanModes.get("25").equals("depth")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_39);
            } else {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            }
        } else {
            clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
        }
        return clearMode;
    }

    /**
     * 吸力解析
     */
    public static String getSuction(Context context, String waterMode) {
        String clearMode;
        // Reads key "27". Matching is case-sensitive, so "eco" is not "ECO" and gets the default,
        // which is the same label as "normal".
        Map waterModes = JSON.parseObject(waterMode, Map.class);
        if (waterModes.containsKey("27")) {
            if (((String) waterModes.get("27")).equals("strong")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_09);
            } else if (((String) waterModes.get("27")).equals("normal")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
            } else if (((String) waterModes.get("27")).equals("ECO")) {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_07);
            }  else {
                clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
            }
        } else {
            clearMode = context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
        }
        return clearMode;
    }

    /**
     * 出水量解析
     */
    public static String getWater(Context context, String waterMode) {
        String clearMode;
        String endStr;
        // Reads key "60" and puts a level digit before one shared suffix string: small, medium,
        // big and super give 1 to 4, and a missing key or unknown value gives 2. So "big" yields
        // "3" followed by the suffix.
        Map waterModes = JSON.parseObject(waterMode, Map.class);
        if (waterModes.containsKey("60")) {
            if (((String) waterModes.get("60")).equals("small")) {
                endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
                clearMode = "1" + endStr;
            } else if (((String) waterModes.get("60")).equals("medium")) {
                endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
                clearMode = "2" + endStr;
            } else if (((String) waterModes.get("60")).equals("big")) {
                endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
                clearMode = "3" + endStr;
            } else if (((String) waterModes.get("60")).equals("super")) {
                endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
                clearMode = "4" + endStr;
            } else {
                endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
                clearMode = "2" + endStr;
            }
        } else {
            endStr = context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
            clearMode = "2" + endStr;
        }
        return clearMode;
    }

    /**
     * 获取周列表，默认均未选中
     * @return 周对象集合
     */
    public static List<Sweeper830WeekBean> getWeekBeanList(){

        // Fills the static cache on first use with seven unselected beans in CLEAN_TIME_WEEK
        // order. The same list object is returned every time, so a caller that changes an item's
        // selection changes what later callers see. The list is refilled only if it has been
        // emptied.
        if (isListEmpty(mD5WeekBeanList)) {
            for (int i = 0; i < CLEAN_TIME_WEEK.length; i++) {
                Sweeper830WeekBean d5WeekBean = new Sweeper830WeekBean();
                // The name is the resource id from CLEAN_TIME_WEEK, not resolved text.
                d5WeekBean.setName(CLEAN_TIME_WEEK[i]);
                d5WeekBean.setSelect(false);
                mD5WeekBeanList.add(d5WeekBean);
            }
        }
        return mD5WeekBeanList;
    }


    /**
     * 滚轮时间---时
     */
    public static List<String> getWheelViewHour() {
        // Produces 24 entries, "00" to "23", so a list index equals the hour it shows.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        return hourList;
    }

    /**
     * 滚轮时间---分
     */
    public static List<String> getWheelViewMinute() {
        // Produces 60 entries, "00" to "59", so a list index equals the minute.
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        return minuteList;
    }

    /**
     * @param mTvErrorState 异常消息的位值，1 表示此位存在异常消息，当值为 0 时表示正常
     */
    public static String getErrorState(Context mContext,String mTvErrorState) {
        // Works like the int version in D5SUtils, but the bit string is supplied directly, so its
        // length sets the numbering: the last character is bit 1 and the first is bit length. For
        // "0000000000101", index 10 gives 3 and index 12 gives 1, so messages run highest bit
        // first.
        List<Integer> mErrorStates = new ArrayList<>();
        mErrorStates.clear();

        char[] errorStates = mTvErrorState.toCharArray();

        LogUtils.d("getErrorState = " + String.valueOf(errorStates));
        //1、判断每位的数字是不是1，如果是1，则添加到mErrorStates中
        boolean zero = true;
        int lenth = errorStates.length;
        for (int i = 0; i < lenth; i++) {
            // Only the character '1' marks a set bit. '0' or any other character is skipped.
            if (("1").toCharArray()[0] == errorStates[i]) {
                mErrorStates.add(lenth - i);
                zero =  false;
            }
        }
        // A string with no '1', including an empty one, adds only 0, which appends nothing, so the
        // result is an empty string.
        if (zero){
            mErrorStates.add(0);
        }
        //2、然后从mErrorStates集合中获取异常消息
        StringBuilder stringBuilder = new StringBuilder();
        for (int mErrorState : mErrorStates) {
            switch (mErrorState) {
                case 0:
                    break;
                case 1:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_38));
                    stringBuilder.append("\n");
                    break;
                case 2:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_39));
                    stringBuilder.append("\n");
                    break;
                case 3:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_40));
                    stringBuilder.append("\n");
                    break;
                case 4:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_41));
                    stringBuilder.append("\n");
                    break;
                case 5:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_42));
                    stringBuilder.append("\n");
                    break;
                case 6:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_43));
                    stringBuilder.append("\n");
                    break;
                case 7:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_44));
                    stringBuilder.append("\n");
                    break;
                case 8:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_45));
                    stringBuilder.append("\n");
                    break;
                case 9:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_47));
                    stringBuilder.append("\n");
                    break;
                case 10:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_48));
                    stringBuilder.append("\n");
                    break;
                case 11:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_49));
                    stringBuilder.append("\n");
                    break;
                case 12:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_50));
                    stringBuilder.append("\n");
                    break;
                case 13:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_51));
                    stringBuilder.append("\n");
                    break;
                // Bits numbered above 13, which come from a string longer than 13 characters, all
                // share this message, added once per set bit.
                default:
                    stringBuilder.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_46));
                    stringBuilder.append("\n");
                    break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Treats null the same as a list with no elements.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }
}
