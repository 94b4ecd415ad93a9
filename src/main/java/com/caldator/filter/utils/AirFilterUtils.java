/*
 * Parses and formats the reserve (countdown) value and builds the list data for the A9 main
 * screen. The reserve value is a string made of a two-digit time followed by a wind speed, such as
 * "05Auto". It is read from key "102" of a JSON data-point object, and the parsers below split it
 * into its time and wind parts. createA9MainUiData returns the nested group lists the main screen
 * is built from.
 */
package com.caldator.filter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caldator.filter.R;
import com.caldator.filter.bean.A9MainUiControlModel;
import com.caldator.filter.bean.A9MainUiImageModel;
import com.caldator.filter.bean.A9MainUiPmModel;
import com.caldator.filter.bean.A9MainUiSwitchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AirFilterUtils {

    /*************************************** 预约模式 **********************************************/

    /** 预约模式 */
    public static String getReserveCountdownModeStr(int time, String windSpeed) {
        // The time is padded to two digits so the parsers can cut at index 2. For example, 5 with
        // "Auto" gives "05Auto" and 12 with "1" gives "121". A time of 100 or more would produce
        // three digits and break that split.
        return time < 10 ? "0" + time + windSpeed : time + windSpeed;
    }

    /** 获取预约模式的 dp value 值 */
    public static String getReserveCountdownDpValue(String dpValue) {
        if (TextUtils.isEmpty(dpValue)){
            return "";
        }
        // For example, {"102":"05Auto"} yields "05Auto". Missing key "102" and empty input both
        // give "".
        Map<String, String> map = JSON.parseObject(dpValue, Map.class);
        if (map.containsKey("102")) {
            return map.get("102");
        } else {
            return "";
        }
    }

    /** 获取预约模式的 dp value 值预约时间 */
    public static int getReserveCountdownDpValueTimeLong(String dpValue) {
        String value = getReserveCountdownDpValue(dpValue);
        if (TextUtils.isEmpty(value)) return 0;
        // At least three characters are needed: two for the time and at least one for the wind.
        // Anything shorter, or a non-numeric prefix, yields 0. For example, "05Auto" gives 5.
        if (value.length() < 3) return 0;
        int result;
        try {
            result = Integer.parseInt(value.substring(0, 2));
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    /**
     * Works like the method above, but on a value that has already been taken out of the JSON, so
     * "121" gives 12.
     */
    public static int getReserveCountdownTimeLong(String dpValue) {
        if (TextUtils.isEmpty(dpValue)) return 0;
        if (dpValue.length() < 3) return 0;
        int result;
        try {
            result = Integer.parseInt(dpValue.substring(0, 2));
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    /** 获取预约模式的 dp value 值风速 */
    public static String getReserveCountdownDpValueWindSpeed(String dpValue) {
        String value = getReserveCountdownDpValue(dpValue);
        if (TextUtils.isEmpty(value)) return "";
        if (value.length() < 3) return "";
        // Everything after the two time digits is the wind, so "05Auto" gives "Auto" and "121"
        // gives "1".
        return value.substring(2);
    }

    /*************************************** 数据初始化 ********************************************/

    public static List<List> createA9MainUiData(Context context) {
        // The outer list holds four groups in this fixed order: device image, reading pair (both
        // empty at first), power switch starting off, and six control entries.
        List<List> mDataList = new ArrayList<>();
        List imageGroup = new ArrayList();
        imageGroup.add(new A9MainUiImageModel(R.mipmap.filter_pc_air_filter_a9));
        List vocGroup = new ArrayList();
        vocGroup.add(new A9MainUiPmModel("", ""));
        List switchGroup = new ArrayList();
        switchGroup.add(new A9MainUiSwitchModel(false));
        List controlGroup = new ArrayList();
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_01), A9MainUiControlModel.Type.WIND_SPEED));
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_02), A9MainUiControlModel.Type.RESERVE));
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_03), A9MainUiControlModel.Type.TIMING));
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_04), A9MainUiControlModel.Type.SLEEP));
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_05), A9MainUiControlModel.Type.LIGHTS_OFF));
        controlGroup.add(new A9MainUiControlModel(context.getString(R.string.lib_filter_t0_a_00_06), A9MainUiControlModel.Type.LOCK));

        mDataList.add(imageGroup);
        mDataList.add(vocGroup);
        mDataList.add(switchGroup);
        mDataList.add(controlGroup);

        return mDataList;
    }
}
