/*
 * Converts timer data between "HH:mm" strings, second counts, comma-separated weekday lists and
 * localized labels. The label arrays are read from string resources once, when the class
 * initializes, so BaseApplication must already be set up. Timers with no repeat days use absolute
 * epoch seconds, and repeating ones use seconds since midnight. DataStrToLong and LongToDataStr
 * pick between the two by whether the period is empty. The getPeriod overloads build display text
 * from day lists and a work-noise key, and the form* methods map between device codes and labels
 * in caller-supplied arrays.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.content.Context;
import android.text.TextUtils;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_lds_sweeper.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DataUtil {

    /**
     * The indices 0, 1 and 2 correspond to the keys quiet, auto and strong in the conversion
     * methods below.
     */
    public final static String[] sWorkNoisy = {BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_01_58),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_01_59),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_01_60)};

    /**
     * getPeriod uses index 0 for an empty period, 1 for all seven days, 2 for "1,2,3,4,5" and 3
     * for "0,6".
     */
    public final static String[] sRepetition_mode = {
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_13),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_14),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_15),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_16),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_39)
    };

    /**
     * Indexed by the day numbers 0 to 6 found in period strings. Any other number throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static String[] sWeek = {
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_23),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_24),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_25),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_26),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_27),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_28),
            BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t0_a_02_29)
    };



    /**
     * With an empty period, the result is the epoch seconds of the next occurrence of data. For
     * example, at 14:30, "09:00" gives 900 <= 1430, so tomorrow at 09:00 is used; an equal time
     * also moves to tomorrow. With repeat days, the result is seconds since midnight, so "07:30"
     * gives 27000. A parse failure returns "0". Both paths use the default time zone.
     */
    public static String DataStrToLong(String data, List<Integer> period) {
        long timep = 0;
        if (period.isEmpty()) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Calendar calendar = Calendar.getInstance();
                String nowTime = sdf.format(calendar.getTime());
                DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Removing the colon turns zero-padded times into comparable integers, so "09:00"
                // becomes 900 and "14:30" becomes 1430.
                int dataPeriod = Integer.parseInt(data.replaceAll(":", ""));
                int nowTimePeriod = Integer.parseInt(nowTime.replaceAll(":", ""));
                String fdate;
                if (dataPeriod > nowTimePeriod) {
                    fdate = sdf1.format(calendar.getTime()) + " " + data;
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, +1);//+1今天的时间加一天
                    fdate = sdf1.format(calendar.getTime()) + " " + data;
                }
                Date date = sdf2.parse(fdate);
                timep = date.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String[] strs = data.split(":");
            int time = Integer.parseInt(strs[0]) * 60 * 60 + Integer.parseInt(strs[1]) * 60;
            timep = time;
        }
        String strTime = (timep + "");
        return strTime;
    }
    /**
     * 转换 时间选择  转换为时间戳
     *
     * @param data
     * @return
     */
    public static String DataStrToLong(String data){
        // Empty input gives "" and "01:05" gives 3600 + 300 = 3900.
        if (TextUtils.isEmpty(data))
            return  "";
        String[] strs = data.split(":");
        int time = Integer.parseInt(strs[0])*60*60 + Integer.parseInt(strs[1])* 60;
        String strTime = ((long)time+"");
        return strTime;
    }
    public static String LongToDataStr(String time, String period){
        String timeStr = "";
        // A list's toString form such as "[1, 2]" is reduced to "1,2" by deleting brackets, spaces
        // and plus signs. If the result is empty, time is read as epoch seconds and formatted in
        // local time. Otherwise it is read as seconds since midnight, so 27000 gives hours 7 and
        // minutes (27000 - 25200) / 60 = 30, which yields "07:30".
        period = period.replaceAll("[\\[\\] +]","");
        if (Utils.isStringEmpty(period)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(Long.valueOf(time) * 1000L));
            timeStr = date.split(" ")[1].substring(0, 5);

        }else {
            int hours = (int)(Long.valueOf(time)/(60*60));
            int minutes = (int)((Long.valueOf(time)-hours*60*60)/60);
            timeStr = (hours<10?"0"+hours:hours)+":"+(minutes<10?"0"+minutes:minutes);
        }

        return timeStr;
    }
    /**
     * Same as the String overload, except the empty check is made on the list itself.
     */
    public static String LongToDataStr(String time, List<Integer> period){
        String timeStr = "";

        if (Utils.isListEmpty(period)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(Long.valueOf(time) * 1000L));
            timeStr = date.split(" ")[1].substring(0, 5);

        }else {
            int hours = (int)(Long.valueOf(time)/(60*60));
            int minutes = (int)((Long.valueOf(time)-hours*60*60)/60);
            timeStr = (hours<10?"0"+hours:hours)+":"+(minutes<10?"0"+minutes:minutes);
        }
        return timeStr;

    }
    /**
     * This always treats the value as seconds since midnight. Hours are not wrapped, so 90000
     * gives "25:00".
     */
    public static String LongToDataStr(String data) {
        int hours = (int)(Long.valueOf(data)/(60*60));
        int minutes = (int)((Long.valueOf(data)-hours*60*60)/60);
        String timeStr = (hours<10?"0"+hours:hours)+":"+(minutes<10?"0"+minutes:minutes);
        return timeStr;

    }

    /**
     * "1,3,5" gives [1, 3, 5], and empty or null input gives an empty list. An item that is not a
     * plain integer, including one with a space, throws NumberFormatException.
     */
    public static List<Integer> formPeriodToList(String period) {
        List<Integer> periodList = new ArrayList<>();
        if (!TextUtils.isEmpty(period)){
            String[] s = period.split(",");
            for (int i =0;i<s.length;i++){
                periodList.add(Integer.valueOf(s[i]));
            }
        }
        return periodList;
    }

    public static String formListToPeriod(List<Integer> period) {
        if (period.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (int i =0;i<period.size();i++){
            // Every item gets a leading comma, and the first one is removed afterwards, so [1, 3,
            // 5] becomes ",1,3,5" and then "1,3,5".
            builder.append("," + period.get(i) +"");
        }
        return builder.toString().replaceFirst(",", "");
    }
    public static String getPeriod(String period, Context context) {
        if (TextUtils.isEmpty(period))
            return sRepetition_mode[0];

        // Presets match only on exact strings, so "5,4,3,2,1" falls through to day names. Day
        // names are joined without a separator, so "1,3" gives sWeek[1] followed by sWeek[3].
        if (period.equals("1,2,3,4,5"))
            return sRepetition_mode[2];
        if (period.equals("0,1,2,3,4,5,6"))
            return sRepetition_mode[1];
        if (period.equals("0,6"))
            return sRepetition_mode[3];

        String[] strs = period.split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strs.length; i++) {
            builder.append(sWeek[Integer.parseInt(strs[i])]);
        }
        return builder.toString();
    }
    public static String getPeriod(String period,int flag, Context context) {
        String string = "";
        // Flags 1 to 4 select a fixed label, and flag 5 lists the days inside the label's
        // parentheses. Any other flag returns "".
        switch (flag){
            case 1:
                string = sRepetition_mode[0];
                break;
            case 2:
                string = sRepetition_mode[1];
                break;
            case 3:
                string = sRepetition_mode[2];
                break;
            case 4:
                string = sRepetition_mode[3];
                break;
            case 5:
                String[] strs = period.split(",");
                StringBuilder builder = new StringBuilder();
                builder.append(context.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_12)+"(");
                for (int i = 0; i < strs.length; i++) {
                    builder.append(sWeek[Integer.parseInt(strs[i])]);
                }
                builder.append(")");
                string = builder.toString();
                break;
        }
        return string;
    }

    public static String getPeriod(Context context, List<Integer> period, String workNoisy) {
        String[] sWorkNoisy = DataUtil.sWorkNoisy;
        // The list is turned into "1,2" form for the String getPeriod, then a full-width bar and
        // the noise label are appended. The text "null" also counts as auto. An unknown key leaves
        // nothing after the bar.
        String period1 = period.toString().replaceAll("[\\[\\] +]", "");
        StringBuilder builder = new StringBuilder(getPeriod(period1, context));
        builder.append("｜");
        if (TextUtils.isEmpty(workNoisy) || "null".equals(workNoisy))
            workNoisy = "auto";
        switch (workNoisy) {
            case "quiet":
                builder.append(sWorkNoisy[0]);
                break;
            case "auto":
                builder.append(sWorkNoisy[1]);
                break;
            case "strong":
                builder.append(sWorkNoisy[2]);
                break;
        }

        return builder.toString();
    }

    /**
     * 设置时间，手动设置时间。    工作模式，工作强度转换
     *
     * @param period
     * @param wornNoisy
     * @param context
     * @return
     */
    public static String getPeriod(String period, String wornNoisy, Context context) {
        period = period.replaceAll("[\\[\\] +]", "");
        String[] sRepetition_mode = DataUtil.sRepetition_mode;
        String[] sWorkNoisy = DataUtil.sWorkNoisy;
        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_12)+"(");
        String[] sWeek = DataUtil.sWeek;
        // Even preset day sets are listed day by day inside the parentheses here, and an empty
        // period shows sRepetition_mode[0] instead.
        if (Utils.isStringEmpty(period)) {
            builder.append(sRepetition_mode[0]);
        } else {
            String[] strs = period.split(",");
            for (int i = 0; i < strs.length; i++) {
                builder.append(sWeek[Integer.parseInt(strs[i])]);
            }
        }
        builder.append(")");
        // Like formWorkNoisyToText, quiet maps to index 0 and auto (also for an empty value) to 1.
        if (TextUtils.isEmpty(wornNoisy))
            wornNoisy = "auto";
        String formPeriod = builder.toString();
        // Unlike the List overload, the text "null" is not mapped to auto, so it matches no case
        // and appends nothing.
        switch (wornNoisy) {
            case "quiet":
                formPeriod += (" (" + sWorkNoisy[0] + ")");
                break;
            case "auto":
                formPeriod += (" (" + sWorkNoisy[1] + ")");
                break;
            case "strong":
                formPeriod += (" (" + sWorkNoisy[2] + ")");
                break;
        }
        return formPeriod;
    }

    public static String formWorkNoisyToText(String workNoisy, String[] sWorkNoisy) {
        // An empty key gives the auto label and an unknown key gives "".
        if (TextUtils.isEmpty(workNoisy))
            return sWorkNoisy[1];
        switch (workNoisy) {
            case "quiet":
                return sWorkNoisy[0];
            case "auto":
                return sWorkNoisy[1];
            case "strong":
                return sWorkNoisy[2];
        }
        return "";
    }

    /**
     * The first matching label decides the key, and text that matches no label returns "auto".
     */
    public static String formTextToWorkNoisy(String workNoisy, String[] sWorkNoisy) {
        for (int i = 0; i < sWorkNoisy.length; i++) {
            if (workNoisy.equals(sWorkNoisy[i])) {
                if (i == 0)
                    return "quiet";
                else if (i == 1)
                    return "auto";
                else if (i == 2)
                    return "strong";
            }
        }
        return "auto";

    }

    /**
     * Device code 6 maps to label 0, code 0 to label 1 and code 1 to label 2. Any other code also
     * gets label 0.
     */
    public static String formClearModeToText(int clearMode, String[] sClear_mode) {
        switch (clearMode) {
            case 0:
                return sClear_mode[1];
            case 1:
                return sClear_mode[2];
            case 6:
                return sClear_mode[0];
        }
        return sClear_mode[0];
    }

    public static String formWaterPumpToText(int waterPump, String[] sWaterPump) {
        switch (waterPump) {
            case 0:
                return sWaterPump[0];
            case 1:
                return sWaterPump[1];
            case 2:
                return sWaterPump[2];
            case 3:
                return sWaterPump[3];
        }
        return sWaterPump[0];
    }

    /**
     * This is the reverse of formClearModeToText. A label not in the array gives index -1 and
     * stays 0, which maps forward to label 1.
     */
    public static int formTextToClearMode(String clearmode, String[] sClear_mode) {
        int code = Arrays.asList(sClear_mode).indexOf(clearmode);
        int clear = 0;
        if (code == 0)
            clear = 6;
        else if (code == 1)
            clear = 0;
        else if (code == 2)
            clear = 1;
        return clear;
    }

    /**
     * Returns -1 when the text is not one of the labels.
     */
    public static int formTextToWaterPump(String text, String[] sWaterPump) {
        return Arrays.asList(sWaterPump).indexOf(text);
    }

    /**
     * When s is missing or the list is empty, the result is 0, the same as a match on the first
     * item.
     */
    public static int countSelectPiont(List<String> stringList, String s) {
        if (!Utils.isListEmpty(stringList))
            for (int i = 0; i < stringList.size(); i++) {
                if (stringList.get(i).equals(s))
                    return i;
            }
        return 0;
    }

    /**
     * The current offset from UTC in hours, daylight saving included. UTC+8 gives "8.0", UTC+5:30
     * gives "5.5" and UTC-5 gives "-5.0".
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        float OffesetTime = (float) tz.getOffset(System.currentTimeMillis()) / (3600000);
        return String.valueOf(OffesetTime);
    }

    /**
     * The time of day is re-parsed through getStrDate so that it lands on the same base date as
     * the start and end times for isEffectiveDate.
     */
    public static Date getNowTimer() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String start = df.format(new Date(System.currentTimeMillis()));
        return getStrDate(start);
    }
    /**
     * getStrDate parses only the leading "HH:mm" and ignores the rest, so the seconds and
     * milliseconds are dropped.
     */
    public static Date getNowTimermin() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
        String start = df.format(new Date(System.currentTimeMillis()));
        return getStrDate(start);
    }

    /**
     * Returns null if time does not start with an HH:mm value.
     */
    public static Date getStrDate(String time) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The range includes start and excludes end. With start 08:00 and end 12:00, 08:00 is inside
     * and 12:00 is not.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        boolean whether = false;
        if (nowTime.getTime() == startTime.getTime()) {
            return true;
        }
        if (nowTime.getTime() == endTime.getTime()) {
            return false;
        }
        if (nowTime.after(startTime) && nowTime.before(endTime)) {
            whether = true;
        }
        return whether;
    }
    /**
     * ts is in milliseconds and is formatted in the default time zone. An invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getAppointDate(long ts, String str) {
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        Date date = new Date(ts);
        return sdf.format(date);
    }
}
