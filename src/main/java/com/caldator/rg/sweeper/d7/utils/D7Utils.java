/*
 * Converts between the robot's short codes and display text for cleaning modes, suction, water
 * volume, weekly repeat masks, fault bits and info or error codes. Several methods work as pairs:
 * getAppointmentMode, getAppointmentSuction and getAppointmentWater decode one-character codes
 * into mode words, and getAppointmentValue encodes those words back into a three-character string.
 * getLoopsWeek, getRepeatPosition and getWeekBeanList all read the same seven-character repeat
 * mask. Every method is static and keeps no state beyond the constant arrays, and labels are
 * resolved through the Context passed in.
 */
package com.caldator.rg.sweeper.d7.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7WeekBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class D7Utils {


    public static final String D7_BOTTOM_STYLE = "d7_bottom_style";

    /**
     * Parallel to CLEAN_MODE_NAME: the mode word at index i is shown with the resource at the same
     * index, so both arrays must keep the same order and length when a mode is added.
     */
    public static final String[] CLEAN_MODE = new String[]{
            "smart",
            "sprial",
            "wallfollow",
            "depth",
            "mop"};

    public static final int[] CLEAN_MODE_NAME = new int[]{
            R.string.lib_rg_sweeper_t0_a_02_13,
            R.string.lib_rg_sweeper_t0_a_01_37,
            R.string.lib_rg_sweeper_t0_a_01_38,
            R.string.lib_rg_sweeper_t0_a_01_39,
            R.string.lib_rg_sweeper_t0_a_01_40};

    /**
     * Linear search over CLEAN_MODE; for example "depth" matches index 3 and returns
     * CLEAN_MODE_NAME[3]. An unknown or null mode matches nothing and falls back to the same
     * resource as index 0.
     */
    public static String getModeName(Context context, String mode) {
        for (int i = 0; i < CLEAN_MODE.length; i++) {
            if (CLEAN_MODE[i].equals(mode)) {
                return context.getString(CLEAN_MODE_NAME[i]);
            }
        }
        return context.getString(R.string.lib_rg_sweeper_t0_a_02_13);
    }

    /**
     * getLoopsWeek uses the first four entries for the masks "0000000", "1111111", "0111110" and
     * "1000001", and getRepeatPosition returns positions 0 to 3 for those masks in the same order
     * and 4 for any other mask.
     */
    public static final int[] CLEAN_TIME_NAME = new int[]{
            R.string.lib_rg_sweeper_t0_a_01_41,
            R.string.lib_rg_sweeper_t0_a_01_42,
            R.string.lib_rg_sweeper_t0_a_01_43,
            R.string.lib_rg_sweeper_t0_a_01_44,
            R.string.lib_rg_sweeper_t0_a_01_45,
    };

    /**
     * Seven day labels; entry i names the day selected by character i of a repeat mask, as used by
     * getWeekBeanList and, through the same resources, by getLoopsWeek.
     */
    public static final int[] CLEAN_TIME_WEEK = new int[]{
            R.string.lib_rg_sweeper_t0_a_00_73,
            R.string.lib_rg_sweeper_t0_a_00_74,
            R.string.lib_rg_sweeper_t0_a_00_75,
            R.string.lib_rg_sweeper_t0_a_00_76,
            R.string.lib_rg_sweeper_t0_a_00_77,
            R.string.lib_rg_sweeper_t0_a_00_78,
            R.string.lib_rg_sweeper_t0_a_00_79};


    /**
     * 获取清扫模式
     */
    public static String getAppointmentMode(String mode) {
        // Code "0" and any unlisted code fall through to "smart". getAppointmentValue maps "smart"
        // back to "0" through its default branch, so the two methods stay inverse for codes 0 to
        // 6. A null code throws NullPointerException because a String switch calls hashCode.
        String result = "smart";
        switch (mode) {
            case "1":
                result = "wallfollow";
                break;
            case "2":
                result = "mop";
                break;
            case "3":
                result = "chargego";//充电座
                break;
            case "4":
                result = "sprial";
                break;
            case "5":
                result = "NONE";//不清扫
                break;
            case "6":
                result = "depth";
                break;
        }
        return result;
    }

    /**
     * 获取清扫风速
     */
    public static String getAppointmentSuction(String suction) {
        // Unlisted codes give "normal", the same word as code "1".
        String result = "normal";
        switch (suction) {
            case "0":
                result = "strong";
                break;
            case "1":
                result = "normal";
                break;
            case "2":
                result = "ECO";
                break;
        }
        return result;
    }

    /**
     * 获取清扫水量
     */
    public static String getAppointmentWater(String water) {
        // Unlisted codes give "big", the same word as code "2".
        String result = "big";
        switch (water) {
            case "0":
                result = "small";
                break;
            case "1":
                result = "medium";
                break;
            case "2":
                result = "big"; //大水量
                break;
            case "3":
                result = "super"; //超大水量
                break;
        }
        return result;
    }



    /**
     * 根据预约信息 获取模式、吸力、水量 的对应编码值
     */
    public static String getAppointmentValue(String mode, String suction, String water) {
        //mode
        switch (mode) {
            // Each argument is reassigned to one digit, and the result joins them as mode,
            // suction, water. For example ("mop", "ECO", "super") gives "223". Unknown words take
            // the defaults: mode "0", suction "1" and water "2", so ("smart", "normal", "big")
            // yields "012".
            default: //清扫
                mode = "0";
                break;
            case "wallfollow"://沿边模式
                mode = "1";
                break;
            case "mop":  //拖地
                mode = "2";
                break;
            case "chargego"://充电座
                mode = "3";
                break;
            case "sprial"://螺旋
                mode = "4";
                break;
            case "NONE":  //不清扫
                mode = "5";
                break;
            case "depth":  //深度清扫
                mode = "6";
                break;
        }
        //suction
        switch (suction) {
            case "strong":
                suction = "0";
                break;
            // A default label placed between cases still applies only when no case matches, so its
            // position does not change the mapping.
            default:
                suction = "1";
                break;
            case "ECO":
                suction = "2";
                break;
        }
        //water
        switch (water) {
            case "small":  //小水量
                water = "0";
                break;
            case "medium": //中档水量
                water = "1";
                break;
            default: //大水量
                water = "2";
                break;
            case "super": //超大水量
                water = "3";
                break;
        }
        return mode + suction + water;
    }

    /**
     * 获取重复周期的显示文字
     */
    public static String getLoopsWeek(Context context, String loops) {
        LogUtils.d("getLoopsWeek.loops = " + loops);
        // loops is a mask of '0' and '1' where character i selects day i. The four fixed masks
        // each get a single label, and any other mask is spelled out day by day.
        if ("0000000".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_41);
        } else if ("1111111".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_42);
        } else if ("0111110".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_43);
        } else if ("1000001".equals(loops)) {
            return context.getString(R.string.lib_rg_sweeper_t0_a_01_44);
        } else {
            // Day labels are appended in mask order with no separator; for "1010000" the result is
            // the index 0 label followed by the index 2 label. A mask with no '1' yields an empty
            // string, and characters past index 6 are ignored because no case matches them.
            StringBuilder stringBuilder = new StringBuilder();

            // A null loops gets past the equals checks and throws NullPointerException here.
            char[] chars = loops.toCharArray();
            //循环读取
            for (int i = 0; i < chars.length; i++) {
                char element = '1';

                if (element == chars[i]) {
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
     * 获取当前清扫模式
     */
    public static String getCleanMode(Context context, String json) {
        //{"23":"2","25":"sprial"}
        Map map = JSON.parseObject(json, Map.class);

        // Key "25" holds the mode word. A missing key or an unmatched word returns the same label
        // as "smart". The value is cast to String, so a non-string JSON value such as a number
        // throws ClassCastException.
        if (map.containsKey("25")) {

            if (((String) map.get("25")).equals("smart")) { //自动
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);

            } else if (((String) map.get("25")).equals("wallfollow")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_38);

            } else if (((String) map.get("25")).equals("mop")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_40);

            } else if (((String) map.get("25")).equals("chargego")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_32);

            } else if (((String) map.get("25")).equals("single")) { //单次
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_18);

            } else if (((String) map.get("25")).equals("sprial")) {//螺旋
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_37);

            } else if (((String) map.get("25")).equals("depth")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_39);

            }
        }
        return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);

    }

    /**
     * 获取当前清扫模式
     */
    public static String getCleanMode(Context context, Map<String, Object> map) {
        // Same mapping as the JSON overload, but on a map that is already parsed. The value is
        // compared with equals, so a present key mapped to null throws NullPointerException, while
        // a non-string value just matches nothing and gets the default label.
        if (map.containsKey("25")) {

            if (map.get("25").equals("smart")) { //自动
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);

            } else if (map.get("25").equals("wallfollow")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_38);

            } else if (map.get("25").equals("mop")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_40);

            } else if (map.get("25").equals("chargego")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_00_32);

            } else if (map.get("25").equals("single")) { //单次
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_18);

            } else if (map.get("25").equals("sprial")) {//螺旋
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_37);

            } else if (map.get("25").equals("depth")) {
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_39);

            }
        }
        return context.getString(R.string.lib_rg_sweeper_t0_a_01_36);

    }

    /**
     * Decodes the same suction codes as getAppointmentSuction into display text. "0" and "2" have
     * their own labels, and any other code, including "1", uses the default one.
     */
    public static String getSuction(Context context, String str) {
        String mode;
        switch (str) {
            case "0":
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_00_09);
                break;
            case "2":
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_00_07);
                break;
            default:
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_00_08);
                break;
        }
        return mode;
    }


    /**
     * Same water codes as getAppointmentWater; any code other than "0", "1" and "3" shows the
     * label used for code "2".
     */
    public static String getWater(Context context, String str) {
        String mode;
        switch (str) {
            case "0":  //小水量
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_02_28);
                break;
            case "1": //中档水量
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_02_29);
                break;
            case "3": //超大水量
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_02_31);
                break;
            default: //大水量
                mode = context.getString(R.string.lib_rg_sweeper_t0_a_02_30);
                break;
        }
        return mode;
    }


    /**
     * 返回重复信息对应的索引值
     */
    public static int getRepeatPosition(String str) {
        // Positions 0 to 3 follow the same masks, in the same order, as the fixed labels in
        // getLoopsWeek. Every other mask, including one of a different length, gives 4.
        switch (str) {
            case "0000000":
                return 0;
            case "1111111":
                return 1;
            case "0111110":
                return 2;
            case "1000001":
                return 3;
            default:
                return 4;
        }
    }

    /**
     * 获取周的bean集合
     */
    public static List<D7WeekBean> getWeekBeanList(String loops) {
        LogUtils.d("getWeekBeanList = " + loops);
        // loops needs at least seven characters because chars[i] is read for each of the seven
        // days; a shorter mask throws ArrayIndexOutOfBoundsException. Each bean gets the day's
        // label resource id and is selected only for '1'.
        char[] chars = loops.toCharArray();
        List<D7WeekBean> beans = new ArrayList<>();
        for (int i = 0; i < CLEAN_TIME_WEEK.length; i++) {
            D7WeekBean bean = new D7WeekBean();
            bean.setName(CLEAN_TIME_WEEK[i]);
            bean.setSelect('1'==chars[i]);
            LogUtils.d("getWeekBeanList = " + ('1'==chars[i]));
            beans.add(bean);
        }
        return beans;
    }

    public static List<String> getWheelViewHour() {
        List<String> list = new ArrayList<>();
        // Builds "00" to "23" so that a list position equals the hour it shows; getWheelViewMinute
        // does the same for "00" to "59".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    public static List<String> getWheelViewMinute() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    /**
     * 故障
     */
    public static String getErrorState(Context context, String errorCode) {
        List<Integer> errors = new ArrayList<>();
        errors.clear();
        // 字符串转数组
        char[] chars = errorCode.toCharArray();
        LogUtils.d("getErrorState = " + String.valueOf(chars));
        boolean hasError = false;
        int size = chars.length;
        // The mask is read from the right, so a '1' at index i is fault code size - i and the last
        // character is code 1. For "0101" (size 4), index 1 gives 3 and index 3 gives 1, so the
        // message for 3 comes before the one for 1, and higher codes always come first.
        for (int i = 0; i < size; i++) {
            char element = '1';
            if (element == chars[i]) {
                errors.add(size - i); // 倒序后的错误码
                hasError = true;
            }
        }
        // Code 0 means no fault and appends nothing, so an all-'0' or empty mask returns an empty
        // string.
        if (!hasError) {  //正常
            errors.add(0);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer error : errors) {
            // Codes 1 to 13 have their own messages. A higher code, which only a mask longer than
            // thirteen characters can produce, uses the generic default message. Every appended
            // message ends with a newline, including the last one.
            switch (error) {
                case 0:
                    break;
                case 1:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_38));
                    stringBuilder.append("\n");
                    break;
                case 2:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_39));
                    stringBuilder.append("\n");
                    break;
                case 3:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_40));
                    stringBuilder.append("\n");
                    break;
                case 4:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_41));
                    stringBuilder.append("\n");
                    break;
                case 5:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_42));
                    stringBuilder.append("\n");
                    break;
                case 6:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_43));
                    stringBuilder.append("\n");
                    break;
                case 7:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_44));
                    stringBuilder.append("\n");
                    break;
                case 8:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_45));
                    stringBuilder.append("\n");
                    break;
                case 9:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_47));
                    stringBuilder.append("\n");
                    break;
                case 10:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_48));
                    stringBuilder.append("\n");
                    break;
                case 11:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_49));
                    stringBuilder.append("\n");
                    break;
                case 12:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_50));
                    stringBuilder.append("\n");
                    break;
                case 13:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_51));
                    stringBuilder.append("\n");
                    break;
                default:
                    stringBuilder.append(context.getString(R.string.lib_rg_sweeper_t0_a_00_46));
                    stringBuilder.append("\n");
                    break;
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 显示信息提示
     */
    public static String showInfoMessage(Context context, int infoCode) {
        // Codes 21000, 21002, 21003 and 21004 show a toast at once and return null, and the other
        // listed codes return text for the caller to display. Unknown codes also return null, so
        // callers must handle null.
        switch (infoCode) {
            case 21000:
                ToastUtils.getDefaultMaker().show(context.getString(R.string.lib_rg_sweeper_t0_a_01_62));
                return null;
            case 21001:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_63);
            case 21002:
                ToastUtils.getDefaultMaker().show(context.getString(R.string.lib_rg_sweeper_t0_a_01_64));
                return null;
            case 21003:
               ToastUtils.getDefaultMaker().show(context.getString(R.string.lib_rg_sweeper_t0_a_01_65));
                return null;
            case 21004:
                ToastUtils.getDefaultMaker().show(context.getString(R.string.lib_rg_sweeper_t0_a_01_66));
                return null;
            case 21005:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_67);
            case 21009:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_68);
            case 21010:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_69);
            case 21011:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_70);
            case 21012:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_71);
            case 21013:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_72);
            case 21014:
                return context.getString(R.string.lib_rg_sweeper_t0_a_01_73);
            default:
                return null;
        }
    }

    /**
     * 展示错误信息
     *
     * @param context
     * @param view
     * @param errorCode
     * @param error
     */
    public static void showErrorMessage(Context context, TextView view, int errorCode, String error) {
        // Codes 22000 to 22012 make the view visible and show the given error text above that
        // code's message. Code 0 shows the raw error, or hides the view when error is null. Any
        // other code leaves the view as it was.
        switch (errorCode) {
            case 22000:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_74)));
                break;
            case 22001:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_75)));
                break;
            case 22002:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_76)));
                break;
            case 22003:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_77)));
                break;
            case 22004:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_78)));
                break;
            case 22005:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_79)));
                break;
            case 22006:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_80)));
                break;
            case 22007:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_81)));
                break;
            case 22008:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_82)));
                break;
            case 22009:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_83)));
                break;
            case 22010:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_84)));
                break;
            case 22011:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_85)));
                break;
            case 22012:
                view.setVisibility(View.VISIBLE);
                view.setText(getMixString(error, context.getString(R.string.lib_rg_sweeper_t0_a_01_86)));
                break;

            case 0:
                if (error != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(error);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Adds the newline only when first is present, so a null error gives just the message.
     */
    private static String getMixString(String first, String last) {
        if (first != null) {
            return first + "\n" + last;
        } else {
            return last;
        }
    }


    public static String getFormatDateTime(String format, long date) {
        // A new formatter is made on each call, using the default locale and time zone, so no
        // instance is shared between threads. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(date));
    }

    /**
     * 计算出
     *
     * @param type     datetimeformat
     * @param endTime  结束的时间
     * @param workTime 任务时长
     * @return 任务开始时间
     */
    public static String getStartWorkTime(String type, String endTime, int workTime) {
        LogUtils.e("getStartWorkTime endTime = " + endTime + " , workTime = " + workTime);
        // The same pattern both parses endTime and formats the result, so the output has the same
        // format as the input.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        Date endTimeDate = null;
        try {
            endTimeDate = simpleDateFormat.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure is only printed, which leaves endTimeDate null, so the method returns
        // "".
        if (endTimeDate == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTimeDate);
        int min = calendar.get(Calendar.MINUTE);
        // Calendar is lenient by default, so a negative minute borrows from the hour. With
        // "HH:mm", endTime "10:05" and workTime 30, the minute becomes -25, which normalises to
        // "09:35". A pattern with no date part wraps past midnight: "00:10" minus 20 gives
        // "23:50".
        calendar.set(Calendar.MINUTE, min - workTime);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 判断列表是否为空
     */
    public static <T> boolean isListEmpty(List<T> mapList) {
        // True for null or for a list with no elements.
        if (mapList == null || mapList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取设备所在状态
     */
    public static String getEquipmentStringName(Context context, String cleanState, boolean isHaveBase, boolean isRunningPlan, boolean isMagnetForbidden) {
        // Without a base, this one label is returned whatever cleanState holds.
        if (!isHaveBase){
            return context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_64);
        }
        else {
            String stringName = "";
            // States "0" to "9" each have a label and any other state returns an empty string.
            // State "1" chooses between two labels by isRunningPlan, and state "5" chooses between
            // two labels by isMagnetForbidden.
            switch (cleanState) {
                case "0"://待机中
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_58);
                    break;
                case "1"://自动清扫中
                    stringName = context.getResources().
                            getString(isRunningPlan ? R.string.lib_rg_sweeper_t0_a_00_59 : R.string.lib_rg_sweeper_t0_a_01_36);
                    break;
                case "2": //拖地清扫
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_40);
                    break;
                case "3": //沿边清扫
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_38);
                    break;
                case "6"://螺旋清扫
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_37);
                    break;
                case "8"://深度清扫
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_39);
                    break;
                case "9"://回充
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_36);
                    break;
                case "7"://暂停
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_63);
                    break;
                case "5":   //不清扫
                    stringName = context.getResources().
                            getString(isMagnetForbidden ? R.string.lib_rg_sweeper_t0_a_00_61 : R.string.lib_rg_sweeper_t0_a_01_88);
                    break;
                case "4": //去基站
                    stringName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_32);
                    break;

            }
            return stringName;
        }

    }
}
