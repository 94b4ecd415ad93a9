/*
 * Static helpers for the V100 sweeper. They decode hex-encoded JSON payloads into TyTransferData,
 * build and hex-encode outgoing command strings, and read the data-point map to work out the clean
 * type and which controls to show. The capability checks build on getCleanType, which reads points
 * 104 and 157, and isCustomModel, which reads point 144.
 */
package com.ps.lib_lds_sweeper.v100.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataBaseSendBean;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.ui.CleanType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V100Utlis {


    public static final String DP_102 = "102";

    /**
     * Decodes hex to text, then reads a JSON object whose "data" key is required and whose
     * "timeStamp" key is optional. Empty input, empty decoded text, a missing "data" key or
     * invalid JSON returns null; for example "7b7d" decodes to {} and returns null.
     */
    public static TyTransferData transferData(String trsp) {
        if (TextUtils.isEmpty(trsp)) {
            return null;
        }
        String dpStr = getHexToString(trsp);
        if (TextUtils.isEmpty(dpStr)) {
            return null;
        }
        LogUtils.i("M7Utlis transferData", dpStr);
        try {
            TyTransferData tyTransferData = new TyTransferData();
            JSONObject obj = new JSONObject(dpStr);
            String data = obj.getString("data");
            if (obj.has("timeStamp")) {
                long timeStamp = obj.getLong("timeStamp");
                tyTransferData.setTimeStamp(timeStamp);
            }
            tyTransferData.setData(data);
            return tyTransferData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Wraps one key and value as a JSON object; for example ("102", true) gives {"102":true}.
     */
    public static String getCommandStr(String key, Object arg) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, arg);
        String command = JSON.toJSONString(map);
        LogUtils.i("send：" + command);
        return command;
    }

    /**
     * Converts hex digits to bytes and builds the string with the platform default charset.
     */
    public static String getHexToString(String dp) {
        byte[] bytes = ConvertUtils.hexString2Bytes(dp);
        return new String(bytes);
    }

    /**
     * 下发区域房间数据
     *
     * @param bean
     */
    public static String sendTransferData(TyTransferDataBaseSendBean bean) {
        //selectStuta为false或者true的是否删除掉
        String str = JSON.toJSONString(bean);
        // Each fragment is removed together with the comma on one side. For example,
        // {"a":1,"fanLevel":-1,"b":2} becomes {"a":1,"b":2}. A fragment that is the object's only
        // field has no neighbouring comma and stays.
        String[] specialStr = new String[]{"\"selectStuta\":false", "\"selectStuta\":true", "\"fanLevel\":-1", "\"waterPump\":-1", "\"cleanOrder\":-1"};
        for (int i = 0; i < specialStr.length; i++) {
            String regex = specialStr[i] + ",";
            str = str.replaceAll(regex, "");
            String regex2 = "," + specialStr[i];
            str = str.replaceAll(regex2, "");
        }
        i("str21011:", str);
        // The cleaned JSON is returned hex-encoded, ready to send.
        return dp123ObjectTohexString(str);

    }


    /**
     * Data point 104 must be present. Values not listed fall back to GLOBAL; in the smart,
     * totaling, idle, remote-control and general modes, point 157 equal to "2" turns GLOBAL into
     * MOP.
     */
    public static CleanType getCleanType(Map<String, Object> dps) {
        String clearStatus = dps.get("104").toString();
        CleanType cleanType = CleanType.GLOBAL;
        switch (clearStatus) {
            case "curpointing":
                cleanType = CleanType.CURRPOINT;
                break;
            case "zone":
                cleanType = CleanType.AREA;
                break;
            case "selectroom":
                cleanType = CleanType.SMARTAREA;
                break;
            case "pose":
                cleanType = CleanType.POINT;
                break;
            case "smart":
            case "totaling":
            case "idle":
            case "remotectl":
            case "general":
                cleanType = CleanType.GLOBAL;
                if (dps.containsKey("157")) {
                    String clean_work_mode = dps.get("157").toString();
                    if (TextUtils.equals(clean_work_mode, "2")) {
                        cleanType = CleanType.MOP;
                    }
                }
                break;
            case "tocharge":
            case "sweep":
            case "fault":
            case "dormant":
            case "fullcharge":
            case "pause":
            case "chargring":
            case "mop":
                cleanType = CleanType.GLOBAL;
                break;
        }
        return cleanType;
    }


    /**
     * 是否支持设置风量 , 自定义房间不支持设置风量
     *
     * @param dps
     * @return
     */
    public static boolean isSupportSetWind(Map<String, Object> dps) {
        // A null or empty map returns false. Otherwise only the area and smart-area clean types
        // with the custom flag set return false.
        if (dps == null || dps.isEmpty()) {
            return false;
        }
        CleanType cleanType = V100Utlis.getCleanType(dps);
        switch (cleanType) {
            case SMARTAREA:
            case AREA:
                if (isCustomModel(dps)) {
                    return false;
                }
        }
        return true;
    }


    /**
     * 获取是否清扫中
     *
     * @param dps
     * @return
     */
    public static boolean isCleaning(Map<String, Object> dps) {
        // Data point 105 must be present; only the listed working states count as cleaning.
        String workStatus = dps.get("105").toString();
        switch (workStatus) {
            //划区域
            case "areaing":
                //全屋清扫
            case "totaling":
                //指哪扫哪模式
            case "pointing":
            case "general":
            case "sweep":
            case "mop":
            case "curpointing":
                //智能区域
            case "selectroom":
                return true;
        }
        return false;
    }


    /**
     * 获取是否暂停中
     *
     * @param dps
     * @return
     */
    public static boolean getIsPause(Map<String, Object> dps) {
        // Fault is grouped with pause, so a device in fault also reports as paused.
        String workStatus = dps.get("105").toString();
        switch (workStatus) {
            case "pause":
            case "fault":
                return true;
        }
        return false;
    }


    /**
     * 是否自定义房间
     *
     * @return true 是自定义房间 ， 否者不是
     */
    public static boolean isCustomModel(Map<String, Object> dps) {
        // The value of point 144 must be a Boolean; without that key, or with a null map, the
        // result is false.
        boolean isCustom = false;
        if (dps != null) {
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                String dpCode = entry.getKey();
                switch (dpCode) {
                    case "144":
                        isCustom = (boolean) entry.getValue();
                        break;
                }
            }
        }
        return isCustom;
    }


    /**
     * 是否支持设置水量 , 自定义房间不支持设置水量
     *
     * @param dps
     * @return
     */
    public static boolean isSupportSetWater(Map<String, Object> dps) {
        // Uses the same rule as isSupportSetWind: false for an empty map, and false for area or
        // smart-area cleaning with custom rooms.
        if (dps == null || dps.isEmpty()) {
            return false;
        }
        CleanType cleanType = V100Utlis.getCleanType(dps);
        switch (cleanType) {
            case SMARTAREA:
            case AREA:
                if (isCustomModel(dps)) {
                    return false;
                }
        }
        return true;
    }


    /**
     * 是否显示场门管理
     *
     * @param dps
     * @return
     */
    public static boolean isShowAreaManagerBtn(Map<String, Object> dps) {
        // True only when the custom flag is set and the clean type is AREA.
        if (isCustomModel(dps)) {
            CleanType cleanType = getCleanType(dps);
            if (CleanType.AREA == cleanType) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否显示自动场门管理
     *
     * @param dps
     * @return
     */
    public static boolean isShowAutoAreaManagerBtn(Map<String, Object> dps) {
        // True only when the custom flag is set and the clean type is SMARTAREA.
        if (isCustomModel(dps)) {
            CleanType cleanType = getCleanType(dps);
            if (CleanType.SMARTAREA == cleanType) {
                return true;
            }
        }
        return false;
    }


    /**
     * 打印长字符串
     *
     * @param log
     * @param str
     */
    public static void i(String log, String str) {
        // Splits long text so each log call stays under a length budget that shrinks with the tag
        // length. For example, a 10-character tag gives 1991-character chunks, so 4000 characters
        // are logged as 1991, 1991 and 18.
        int maxLength = 2001 - log.length();
        while (str.length() > maxLength) {
            Log.i(log, str.substring(0, maxLength));
            str = str.substring(maxLength);
        }
        Log.i(log, str);
    }


    /**
     * Encodes the text with the platform default charset; false asks for lowercase hex digits.
     */
    public static String dp123ObjectTohexString(String dp123Object) {
        byte[] bytes = dp123Object.getBytes();
        return ConvertUtils.bytes2HexString(bytes, false);
    }

}
