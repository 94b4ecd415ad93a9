/*
 * Picks per-model UI values for the humidifier screens by comparing CheckDevice.TAG with
 * "lib_humidifier_u0_t1" in each method: the theme colour, whether the appointment button shows,
 * the fog-level entries and the timing-tip string resource. Each call reads the tag again, so
 * results follow whatever the tag holds at call time.
 */
package com.ps.lib_humidifier.ui;

import android.text.TextUtils;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_humidifier.CheckDevice;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8FogBean;

import java.util.ArrayList;
import java.util.List;

// 按设备型号区分的加湿器界面配置
public class H8Config {
    /**
     * Colours are resolved through the BaseApplication instance, so this must run after that
     * instance exists.
     */
    public static int getH8ThemeColor() {
        if (TextUtils.equals(CheckDevice.TAG,"lib_humidifier_u0_t1")) {
            return BaseApplication.getInstance().getResources().getColor(R.color.lib_main_main_color);
        }
        return BaseApplication.getInstance().getResources().getColor(R.color.lib_humidifier_main_color);
    }

    public static boolean isShowAppointmentBtn(){
        if (TextUtils.equals(CheckDevice.TAG,"lib_humidifier_u0_t1")) {
            return false;
        }
        return true;
    }
    /**
     * Returns a new list on each call: the three shared levels, then either four more numeric
     * levels (seven entries) or a single "auto" entry (four entries).
     */
    public static List<H8FogBean> getFogDataList() {
        List<H8FogBean> fogDataList = new ArrayList<>();
        fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog01, "1"));
        fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog02, "2"));
        fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog03, "3"));
        if (TextUtils.equals(CheckDevice.TAG,"lib_humidifier_u0_t1")) {
            fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog04, "4"));
            fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog05, "5"));
            fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog06, "6"));
            fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog07, "7"));
        } else {
            fogDataList.add(new H8FogBean(R.drawable.svg_h8_fog_auto, "auto"));
        }
        return fogDataList;
    }

    /**
     * Returns a string resource id, not text, so callers still resolve it against a Context.
     */
    public static int getTimingTip(){
        if (TextUtils.equals(CheckDevice.TAG,"lib_humidifier_u0_t1")) {
            return R.string.lib_humidifler_t0_a_00_56;

        }
        return R.string.lib_humidifler_t0_a_00_17;
    }
}
