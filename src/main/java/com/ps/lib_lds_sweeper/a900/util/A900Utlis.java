/*
 * Static helpers for the A900 sweeper pages. They decode hex-encoded transfer payloads into
 * infoType, data and an optional timeStamp, and they build outgoing JSON, removing default-valued
 * fields before hex-encoding it. Other helpers split long logs, handle 12/24-hour times, judge
 * whether a map has content, and store the area unit for each device in shared preferences.
 */
package com.ps.lib_lds_sweeper.a900.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.utils.DataUtils;
import com.ps.app.main.lib.utils.TimeUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataBaseSendBean;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class A900Utlis {
    public static final String DP_102 = "102";

    /**
     * Returns null for empty input, for hex that decodes to empty text, or for JSON that is
     * malformed or lacks infoType or data. The data field is kept as its raw string so callers can
     * parse it later by infoType.
     */
    public static TyTransferData transferData(String data) {
        if (TextUtils.isEmpty(data)) return null;
        String str = getHexToString(data);
        if (TextUtils.isEmpty(str)) return null;
        LogUtils.i("M7Utlis transferData", str);

        //对数据处理
        TyTransferData tyTransferData = new TyTransferData();
        try {
            JSONObject object = new JSONObject(str);
            int infoType = object.getInt("infoType");
            String objectData = object.getString("data");
            if (object.has("timeStamp"))
                tyTransferData.setTimeStamp(object.getLong("timeStamp"));
            tyTransferData.setInfoType(infoType);
            tyTransferData.setData(objectData);//保存字段原始字符串
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return tyTransferData;
    }


    /**
     * Wraps one key and value in a single-entry map and serialises it, so ("102", true) gives
     * {"102":true}.
     */
    public static String getCommandStr(String code, Object obj) {
        Map<String, Object> data = new HashMap();
        data.put(code, obj);
        String jsonDate = JSON.toJSONString(data);
        LogUtils.i("send：" + jsonDate);
        return jsonDate;
    }

    /**
     * Hex is turned into bytes, and the bytes into a String with the platform default charset.
     */
    public static String getHexToString(String data) {
        byte[] bytes = ConvertUtils.hexString2Bytes(data);
        return new String(bytes);
    }

    public static String sendTransferData(TyTransferDataBaseSendBean bean) {
        String str = JSON.toJSONString(bean);
        // Each pattern is removed together with the comma after it or before it. For example,
        // {"a":1,"fanLevel":-1,"b":2} becomes {"a":1,"b":2}. Because both values of selectStuta
        // and of isWall are listed, those keys are never sent. A field that is the only one in the
        // object has no comma next to it, so it stays.
        String[] patterns = {"\"selectStuta\":false", "\"selectStuta\":true", "\"isWall\":true", "\"isWall\":false", "\"fanLevel\":-1", "\"waterPump\":-1", "\"cleanOrder\":-1"};
        for (String pattern : patterns) {
            str = str.replaceAll(pattern + ",", "").replaceAll("," + pattern, "");
        }
        i("str21011:", str);
        return dp123ObjectTohexString(str);
    }

    // 分段输出长日志
    public static void i(String tag, String message) {
        // The message is split into chunks of 2001 minus the tag length. With a 10-character tag,
        // a 5000-character message logs 1991, 1991 and then 1018 characters.
        int maxTagSize = 2001 - tag.length();
        while (message.length() > maxTagSize) {
            Log.i(tag, message.substring(0, maxTagSize));
            message = message.substring(maxTagSize);
        }
        Log.i(tag, message);
    }

    /**
     * Encodes the text bytes in the platform charset as lowercase hex, since false selects
     * lowercase; this is the reverse of getHexToString.
     */
    public static String dp123ObjectTohexString(String data) {
        return ConvertUtils.bytes2HexString(data.getBytes(), false);
    }

    /**
     * 根据时间获取时间是AM/PM
     *
     * @param data
     * @return
     */
    public static String getAmOrPm(Date data) {
        return isAm(data) ? "AM" : "PM";
    }

    public static String getAmOrPm(String hhMm) {
        return isAm(hhMm) ? "AM" : "PM";
    }

    /**
     * 根据时间判断是否是AM
     *
     * @param your
     * @return
     */
    public static boolean isAm(Date your) {
        return TimeUtils.getIsAm(your.getTime());
    }

    /**
     * 根据时间判断是否是AM
     *
     * @param hhMm
     * @return
     */
    public static boolean isAm(String hhMm) {
        return TimeUtils.getIsAm(hhMm);
    }

    /**
     * 24 小时制 12小时制
     *
     * @return true 24小时制
     */
    public static boolean is24HourClock() {
        // The key is built from the device id plus "_hour_clock", and the default is 24-hour when
        // nothing is stored.
        return SPUtils.getInstance().getBoolean(CheckDevice.DEVICE_ID + "_hour_clock", true);
    }

    /**
     *
     * @param your input time hh:mm
     * @param amTrue / pmfalse
     * @return
     */
    public static String switchAmOrPm(String your,boolean amTrue) {
        // The input is parsed as HH:mm on the epoch date. If its period differs from the one
        // requested, 12 hours are added, and formatting back to HH:mm drops any day rollover. If
        // isAm reports 14:30 as PM, amTrue gives "02:30"; if it reports 09:15 as AM, amTrue false
        // gives "21:15". Input that cannot be parsed leaves hhmm as the current time, so the
        // current HH:mm is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);

        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
        Date hhmm = new Date();
        try {
            hhmm = df.parse(your);

            boolean isAm = A900Utlis.isAm(hhmm);
            //与目标不同时加12小时
            if (amTrue){
                if (!isAm) hhmm.setTime(hhmm.getTime() + 12 * 60 * 60 * 1000);
            }else {
                if (isAm) hhmm.setTime(hhmm.getTime() + 12 * 60 * 60 * 1000);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(hhmm);
    }

    public static boolean mapIsEmpty(LdsMapTransferData dataX) {
        // A map counts as empty when it is null, when its lz4_len is at most 2, or when width and
        // height are both at most 5. So 4x5 is empty, while 5x100 is not.
        boolean isEmpty = dataX == null || dataX.getLz4_len() <= 2;
        if (!isEmpty) {
            int width = dataX.getWidth();
            int height = dataX.getHeight();
            isEmpty = width <= 5 && height <= 5;
        }
        return isEmpty;
    }

    /**
     * Returns the seconds since local midnight of the timestamp's day. The milliseconds are kept
     * on both dates, so they cancel out: a time of 08:30:15 gives 30615.
     */
    public static int getSeconds(long timeMax) {
        Date date = new Date(timeMax);
        Date date2 = new Date(timeMax);
        date2.setHours(0);
        date2.setMinutes(0);
        date2.setSeconds(0);
        long diffSec = (date.getTime() - date2.getTime()) / 1000;
        return (int) diffSec;
    }

    public static float getZoneOffset() {
        // Float.valueOf throws NumberFormatException when the time zone string is not numeric.
        return Float.valueOf(DataUtil.getTimeZone());
    }

    /**
     * 判断切换面积单位
     */
    public static void checkFt() {
        // NULL stores nothing. FOOT stores a JSON map with the square-feet-per-square-metre ratio
        // and the ft² label, and METER stores an empty string. Both writes use the key "area_unit"
        // plus the device id and are skipped when the device id is empty.
        DataUtils.FootSet ft = DataUtils.getFt();
        if (DataUtils.FootSet.NULL.equals(ft)) {
            return;
        }
        //如果是美制面积单位
        if (DataUtils.FootSet.FOOT.equals(ft)) {
            Map<String, String> areaUnitMap = new HashMap<>();
            areaUnitMap.put("proportion", String.valueOf(10.7639104));//面积单位换算比例
            areaUnitMap.put("unit_str", "ft²");
            if (!TextUtils.isEmpty(CheckDevice.DEVICE_ID))
                SPStaticUtils.put("area_unit" + CheckDevice.DEVICE_ID, new Gson().toJson(areaUnitMap));
        } else if (DataUtils.FootSet.METER.equals(ft)) {
            if (!TextUtils.isEmpty(CheckDevice.DEVICE_ID))
                SPStaticUtils.put("area_unit" + CheckDevice.DEVICE_ID, "");
        }
    }

    /**
     * 兼容当前M7的类型 替换Y的字
     *
     * @return true 表示当前是Y 系类型
     */
    public static boolean isSupportYWord() {
        // True for every device tag except the single literal compared here.
        return !TextUtils.equals(CheckDevice.TAG, "lib_lds_sweeper_u0_t5");
    }
}
