/*
 * Turns raw sweeper values into localized display text through Context.getString, and builds
 * option lists for the schedule and time pickers. The inputs are mode codes, JSON strings read at
 * keys "25", "27" and "60", seven-character day strings, and error flags given as a bit string or
 * an int. CLEAN_MODE and CLEAN_MODE_NAME are parallel arrays read together by index.
 * CLEAN_TIME_WEEK sets the order of the day beans. Every member is static and none keeps state
 * between calls, so calls need no order.
 */
package com.caldator.rg.sweeper.d5.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5WeekBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members.
 */
public class D5Utils {

    /**
     * Device mode codes. Entry i must stay aligned with CLEAN_MODE_NAME entry i, because
     * getModeName returns the name at the index where the code matched; "wallfollow" at index 2
     * gives the string at CLEAN_MODE_NAME[2]. Adding a code here without a name at the same index
     * makes getModeName throw ArrayIndexOutOfBoundsException for that code.
     */
    public static final String[] CLEAN_MODE = {
            "smart",//智能清扫
            "sprial",//螺旋清扫
            "wallfollow",//沿墙清扫
            "mop",//拖地模式
    };

    /**
     * Must keep the same length and order as CLEAN_MODE.
     */
    public static final int[] CLEAN_MODE_NAME = {
            R.string.lib_rg_sweeper_t0_a_01_36,//智能清扫
            R.string.lib_rg_sweeper_t0_a_01_37,//螺旋清扫
            R.string.lib_rg_sweeper_t0_a_01_38,//沿墙清扫
            R.string.lib_rg_sweeper_t0_a_01_40,//拖地模式
    };

    /**
     * 时间
     */
    public static final int[] CLEAN_TIME_NAME = {
            R.string.lib_rg_sweeper_t0_a_01_41,
            R.string.lib_rg_sweeper_t0_a_01_42,
            R.string.lib_rg_sweeper_t0_a_01_43,
            R.string.lib_rg_sweeper_t0_a_01_44,
            R.string.lib_rg_sweeper_t0_a_01_45,
    };
    /**
     * Seven day-name resources, Monday first, per their comments. getWeekBeanList pairs entry i
     * with character i of the loops string, so this order fixes which character means which day.
     */
    public static final int[] CLEAN_TIME_WEEK = {
            R.string.lib_rg_sweeper_t0_a_00_73,//周一
            R.string.lib_rg_sweeper_t0_a_00_74,//周二
            R.string.lib_rg_sweeper_t0_a_00_75,//周三
            R.string.lib_rg_sweeper_t0_a_00_76,//周四
            R.string.lib_rg_sweeper_t0_a_00_77,//周五
            R.string.lib_rg_sweeper_t0_a_00_78,//周六
            R.string.lib_rg_sweeper_t0_a_00_79,//周日
    };

    /**
     * 设置清扫模式的code获取对应文字--数据解析 清扫模式
     */
    public static String getModeName(Context context, String mode) {
        // Linear search over the parallel arrays. A null mode never equals a code, so it falls
        // through to the fallback text.
        for (int i = 0; i < CLEAN_MODE.length; i++) {
            if (CLEAN_MODE[i].equals(mode)) {
                // Index i was found in CLEAN_MODE, so the same index picks the matching name.
                return context.getString(CLEAN_MODE_NAME[i]);
            }
        }
        // Text returned for any code not listed in CLEAN_MODE, including null.
        return context.getString(R.string.lib_rg_sweeper_t0_a_02_13);
    }

    /**
     * 获取循环
     *
     * @param loops 1100000
     */
    public static String getLoopsWeek(Context context, String loops) {

        LogUtils.d("getLoopsWeek.loops = " + loops);
        // Four exact seven-character patterns map to preset strings and return before any per-day
        // text is built. Any other pattern is spelled out day by day below.
        if ("0000000".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_41);
        }
        if ("1111111".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_42);
        }
        if ("0111110".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_43);
        }
        if ("1000001".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_44);
        }
        // loops must be non-null here. Only the first seven characters can match a case, and
        // anything other than '1' is skipped. For "1010000", days 0 and 2 are appended back to
        // back with no separator.
        char[] isLoops = loops.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < isLoops.length; i++) {
            // "1".toCharArray()[0] is simply the char '1'.
            if ("1".toCharArray()[0] == isLoops[i]) {
                switch (i) {
                    case 0:
                        //周一
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_73));
                        break;
                    case 1:
                        //周二
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_74));
                        break;
                    case 2:
                        //周三
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_75));
                        break;
                    case 3:
                        //周四
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_76));
                        break;
                    case 4:
                        //周五
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_77));
                        break;
                    case 5:
                        //周六
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_78));
                        break;
                    case 6:
                        //周日
                        builder.append(context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_79));
                        break;
                }
            }

        }
        // Returns an empty string when no '1' appears in the first seven characters.
        return builder.toString();
    }

    /**
     * 清扫模式
     */
    public static String getCleanMode(Context context, String str) {

        // Parses the JSON into a raw Map and reads the mode code at key "25". This chain
        // recognizes "chargego", "single" and "depth", which CLEAN_MODE does not list. If the key
        // is present, its value must be non-null or the equals calls throw.
        Map<String, String> map = JSON.parseObject(str, Map.class);
        if (map.containsKey("25")) {
            if (map.get("25").equals("smart")) {
                //智能清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            } else if (map.get("25").equals("wallfollow")) {
                //沿墙清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_38);
            } else if (map.get("25").equals("mop")) {
                //拖地模式
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_40);
            } else if (map.get("25").equals("chargego")) {
                //回充
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_32);
            } else if (map.get("25").equals("single")) {
                //点对点清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_18);
            } else if (map.get("25").equals("sprial")) {
                //螺旋清洁
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_37);
            } else if (map.get("25").equals("depth")) {
                //深度清洁
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_39);
            }

        }
        // A missing key "25" or an unrecognized code both return the same text as "smart".
        return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
    }

    /**
     * 清扫模式
     */
    public static String getCleanMode(Context context, Map<String, Object> map) {

        // Same mapping as the String overload, but it takes an already parsed map. Values are
        // compared with Object.equals, so a non-String value such as a number matches no branch
        // and falls back to the "smart" text.
        if (map.containsKey("25")) {
            if (map.get("25").equals("smart")) {
                //智能清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
            } else if (map.get("25").equals("wallfollow")) {
                //沿墙清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_38);
            } else if (map.get("25").equals("mop")) {
                //拖地模式
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_40);
            } else if (map.get("25").equals("chargego")) {
                //回充
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_32);
            } else if (map.get("25").equals("single")) {
                //点对点清扫
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_18);
            } else if (map.get("25").equals("sprial")) {
                //螺旋清洁
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_37);
            } else if (map.get("25").equals("depth")) {
                //深度清洁
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_39);
            }

        }
        // Fallback, identical to the "smart" branch.
        return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);
    }

    /**
     * 吸力
     */
    public static String getSuction(Context context, String str) {

        // Suction level is read at key "27" and matched against "strong", "normal" and "ECO",
        // case-sensitively.
        Map<String, String> map = JSON.parseObject(str, Map.class);
        if (map.containsKey("27")) {
            if (map.get("27").equals("strong")) {
                //强
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_09);
            } else if (map.get("27").equals("normal")) {
                //普
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
            } else if (map.get("27").equals("ECO")) {
                //静
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_07);
            }

        }
        // A missing key or unknown level returns the same text as "normal".
        return context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
    }


    /**
     * 水
     */
    public static String getWater(Context context, String str) {

        // Water level is read at key "60". The result is a digit from 1 to 4 followed by one
        // shared string; "big" gives "3" plus that string.
        Map<String, String> map = JSON.parseObject(str, Map.class);
        if (map.containsKey("60")) {
            if (map.get("60").equals("small")) {
                //小
                return "1" + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
            } else if (map.get("60").equals("medium")) {
                //中
                return "2" + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
            } else if (map.get("60").equals("big")) {
                //大
                return "3" + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
            } else if (map.get("60").equals("super")) {
                //超大
                return "4" + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
            }

        }
        // A missing key or unknown level yields "2", the same as "medium".
        return "2" + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
    }


    /**
     * 获取自定义时间的Item选中的样式
     */
    public static List<D5WeekBean> getWeekBeanList(String loops) {
        // loops must hold at least seven characters, otherwise isLoops[i] throws
        // ArrayIndexOutOfBoundsException. One bean is made per entry of CLEAN_TIME_WEEK, selected
        // when its character is '1'; "1000001" selects only the first and last beans.
        char[] isLoops = loops.toCharArray();
        List<D5WeekBean> list = new ArrayList<>();
        for (int i = 0; i < CLEAN_TIME_WEEK.length; i++) {
            D5WeekBean weekBean = new D5WeekBean();
            weekBean.setName(CLEAN_TIME_WEEK[i]);
            weekBean.setSelect(("1".toCharArray()[0] == isLoops[i]));
            list.add(weekBean);
        }
        return list;
    }

    public static String getAppointmentTime(String startTime, String endTime) {
        return null;
    }


    /**
     * 时
     */
    public static List<String> getWheelViewHour() {
        // Builds 24 two-character labels from "00" to "23". Values below 10 get a leading zero so
        // every label has the same width.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }
        return data;
    }

    /**
     * 分
     */
    public static List<String> getWheelViewMinute() {
        List<String> list = new ArrayList<>();

        // Builds 60 labels from "00" to "59", padded the same way as the hour list.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }

        }
        return list;
    }

    /**
     * @return 获取异常信息
     */
    public static String getErrorState(Context context, String stateOn1008) {
        // Starts the list of error codes for the '1' characters found below.
        List<Integer> ints = new ArrayList<>();
        ints.clear();
        boolean hasError = false;
        // Reads the flag string left to right. Character i gets code len - i, so the last
        // character is code 1 and the first is code len. For "0101", len is 4: i=1 gives code 3
        // and i=3 gives code 1, so the list is [3, 1], highest code first.
        char[] isError = stateOn1008.toCharArray();
        LogUtils.d("getErrorState = " + String.valueOf(isError));
        for (int i = 0, len = isError.length; i < len; i++) {
            if ("1".toCharArray()[0] == isError[i]) {
                ints.add(len - i);
                hasError = true;
            }
        }
        // Adds a 0 when no '1' was found. Case 0 skips it with continue, so the method returns an
        // empty string.
        if (!hasError) {
            ints.add(0);
        }
        // Each message ends with "\n", so a non-empty result always ends with a newline.
        StringBuilder builder = new StringBuilder();
        for (int type:
                ints) {
            // Codes 1 to 13 each map to their own string. Any code above 13, which comes from a
            // string longer than 13 characters with a '1' near the front, gets the generic default
            // text, once per such bit.
            switch (type) {
                case 0:
                    continue;
                case 1:
                    //左轮卡住
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_38)).append("\n");
                    break;
                case 2:
                    //右轮卡住
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_39)).append("\n");
                    break;
                case 3:
                    //左轮悬空
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_40)).append("\n");
                    break;
                case 4:
                    //右轮悬空
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_41)).append("\n");
                    break;
                case 5:
                    //充电座未检出
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_42)).append("\n");
                    break;
                case 6:
                    //集尘盒
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_43)).append("\n");
                    break;
                case 7:
                    //存在遗失集尘盒传感器故障
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_44)).append("\n");
                    break;
                case 8:
                    //复合型动电检测电路异常
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_45)).append("\n");
                    break;
                case 9:
                    //滚刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_47)).append("\n");
                    break;
                case 10:
                    //滚刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_48)).append("\n");
                    break;
                case 11:
                    //边刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_49)).append("\n");
                    break;
                case 12:
                    //搓地帕驱动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_50)).append("\n");
                    break;
                case 13:
                    //水泵电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_51)).append("\n");
                    break;
                default:
                    //其它异常
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_46)).append("\n");
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * The int overload uses the same code table as the String overload.
     */
    public static  String getErrorState(Context context,int stateOn1008){
        List<Integer> ints = new ArrayList<>();
        ints.clear();
        boolean hasError = false;
        // Integer.toBinaryString drops leading zeros, so code len - i equals the bit's position
        // plus one, and bit 0 becomes code 1. For 5, "101" gives codes 3 and 1. Input 0 gives "0",
        // so no bits are set and the result is empty. A negative int gives 32 characters, so bit
        // 31 becomes code 32 and hits the default branch.
        char[] isError = Integer.toBinaryString(stateOn1008).toCharArray();
        LogUtils.d("D5SUtils","异常消息-------------------" + String.valueOf(isError));
        for (int i = 0, len = isError.length; i < len; i++) {
            if ("1".toCharArray()[0] == isError[i]) {
                ints.add(len - i);
                hasError = true;
            }
        }
        if (!hasError) {
            ints.add(0);
        }
        // Produces the same output as the String overload; each message is joined to its "\n"
        // before it is appended.
        StringBuffer builder = new StringBuffer();
        for (int type:
                ints) {
            switch (type) {
                case 0:
                    continue;
                case 1:
                    //左轮卡住
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_38)+"\n");
                    break;
                case 2:
                    //右轮卡住
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_39)+"\n");
                    break;
                case 3:
                    //左轮悬空
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_40)+"\n");
                    break;
                case 4:
                    //右轮悬空
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_41)+"\n");
                    break;
                case 5:
                    //充电座未检出
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_42)+"\n");
                    break;
                case 6:
                    //集尘盒
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_43)+"\n");
                    break;
                case 7:
                    //存在遗失集尘盒传感器故障
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_44)+"\n");
                    break;
                case 8:
                    //复合型动电检测电路异常
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_45)+"\n");
                    break;
                case 9:
                    //滚刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_47)+"\n");
                    break;
                case 10:
                    //滚刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_48)+"\n");
                    break;
                case 11:
                    //边刷起动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_49)+"\n");
                    break;
                case 12:
                    //搓地帕驱动电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_50)+"\n");
                    break;
                case 13:
                    //水泵电流过大
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_51)+"\n");
                    break;
                default:
                    //其它异常
                    builder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_46)+"\n");
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Treats a null list and a list of size zero the same.
     */
    public static <T> boolean isListEmpty(List<T> list){
        return list == null || list.size() == 0;
    }
}
