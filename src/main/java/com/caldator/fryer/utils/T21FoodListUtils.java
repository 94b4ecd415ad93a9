/*
 * Supplies the fixed cooking presets and picker value lists for the T21 fryer screens. Each food
 * entry is a FryerFoodBean built with a device mode string, a name resource, two icons, the
 * setShark flag, a default time and a Fahrenheit temperature, with the Celsius value derived
 * through fahrenheitToCentigradeTo. The T21_MODE table maps an index to a mode string, and
 * getT21Mode reads it. getT21ModeName goes the other way by searching a freshly built food list
 * plus the default food. Every method is static and builds its list or value anew on each call, so
 * no mutable state is shared.
 */
package com.caldator.fryer.utils;

import android.content.Context;

import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;

import java.util.ArrayList;
import java.util.List;

public class T21FoodListUtils {
    /**
     * T21_DEFAULT_MODE is "dbf1", with its letters in a different order from the "dfb" strings
     * around it. getDefaultFood uses the same literal, so a lookup by this constant still matches
     * that bean.
     */
    public static final String T21_APPOINTMENT_MODE = "dfb10";
    public static final String T21_DEFAULT_MODE = "dbf1";
    public static final String T21_SMART_MODE = "dfb11";
    /**
     * Index 0 is T21_DEFAULT_MODE, index 9 is T21_APPOINTMENT_MODE and index 10 is T21_SMART_MODE,
     * 11 entries in all. Entries 1 to 9 are the same strings the beans in getT21FoodList carry.
     */
    public static final String[] T21_MODE = {T21_DEFAULT_MODE, "dfb2", "dfb3", "dfb4", "dfb5", "dfb6", "dfb7",
            "dfb8", "dfb9", T21_APPOINTMENT_MODE, T21_SMART_MODE};
    /**
     * Returns a new preset, not part of getT21FoodList, for the default mode: 15 minutes at 370 F.
     * Its Celsius value works out as round((370 - 32) * 5 / 9) = round(187.78) = 188.
     */
    public static FryerFoodBean getDefaultFood() {
        return new FryerFoodBean.Builder()
                //mode field sent to the device
                .setMode("dbf1")
                //name
                .setName(R.string.lib_fiyer_t0_a_00_14)
                //the image which when the food is not selected
                .setDefaultIcon(R.drawable.svg_fryer_t31_default_sel)
                //the image which when the food is selected
                .setSelectIcon(R.drawable.svg_fryer_t31_default_sel)
                //the food is selected or not
                .setSelect(false)
                //if the food need to shark in cooking
                .setShark(false)
                //default time
                .setDefaultTimes(15)
                //default temperature in F
                .setTemperatureF(370)
                //default temperature in C
                .setTemperature(fahrenheitToCentigradeTo(370))
                .create();
    }

    /**
     * Builds a new list of ten presets on every call: the nine modes "dfb2" to "dfb10" in T21_MODE
     * order, then a closing "put_away" tile. Callers may add to it freely, as getT21ModeName does.
     * Celsius values are derived: 400 F gives 204, 360 F gives 182 and 330 F gives 166.
     */
    public static List<FryerFoodBean> getT21FoodList() {
        List<FryerFoodBean> result = new ArrayList<>();
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb2")
                .setName(R.string.lib_fiyer_t0_a_00_01)
                .setDefaultIcon(R.drawable.svg_t21_frenchfries_nor)
                .setSelectIcon(R.drawable.svg_t21_frenchfries_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(18)
                .setTemperatureF(400)
                .setTemperature(fahrenheitToCentigradeTo(400))
                .create());

        result.add(new FryerFoodBean.Builder()
                .setMode("dfb3")
                .setName(R.string.lib_fiyer_t0_a_01_25)
                .setDefaultIcon(R.drawable.svg_t21_shrimp_nor)
                .setSelectIcon(R.drawable.svg_t21_shrimp_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(8)
                .setTemperatureF(360)
                .setTemperature(fahrenheitToCentigradeTo(360))
                .create());
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb4")
                .setName(R.string.lib_fiyer_t0_a_00_07)
                .setDefaultIcon(R.drawable.svg_t21_pizza_nor)
                .setSelectIcon(R.drawable.svg_t21_pizza_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(7)
                .setTemperatureF(330)
                .setTemperature(fahrenheitToCentigradeTo(330))
                .create());
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb5")
                .setName(R.string.lib_fiyer_t0_a_00_06)
                .setDefaultIcon(R.drawable.svg_t21_chicken_nor)
                .setSelectIcon(R.drawable.svg_t21_chicken_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(20)
                .setTemperatureF(360)
                .setTemperature(fahrenheitToCentigradeTo(360))
                .create());

        result.add(new FryerFoodBean.Builder()
                .setMode("dfb6")
                .setName(R.string.lib_fiyer_t0_a_00_05)
                .setDefaultIcon(R.drawable.svg_t21_fish_nor)
                .setSelectIcon(R.drawable.svg_t21_fish_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(10)
                .setTemperatureF(400)
                .setTemperature(fahrenheitToCentigradeTo(400))
                .create());
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb7")
                .setName(R.string.lib_fiyer_t0_a_00_03)
                .setDefaultIcon(R.drawable.svg_t21_beef_nor)
                .setSelectIcon(R.drawable.svg_t21_beef_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(8)
                .setTemperatureF(360)
                .setTemperature(fahrenheitToCentigradeTo(360))
                .create());
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb8")
                .setName(R.string.lib_fiyer_t0_a_01_43)
                .setDefaultIcon(R.drawable.svg_t21_cake_nor)
                .setSelectIcon(R.drawable.svg_t21_cake_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(12)
                .setTemperatureF(360)
                .setTemperature(fahrenheitToCentigradeTo(360))
                .create());

        result.add(new FryerFoodBean.Builder()
                .setMode("dfb9")
                .setName(R.string.lib_fiyer_t0_a_00_08)
                .setDefaultIcon(R.drawable.svg_t21_bacon_nor)
                .setSelectIcon(R.drawable.svg_t21_bacon_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(12)
                .setTemperatureF(360)
                .setTemperature(fahrenheitToCentigradeTo(360))
                .create());
        // The "dfb10" entry is the T21_APPOINTMENT_MODE preset; no entry in this list carries
        // T21_SMART_MODE.
        result.add(new FryerFoodBean.Builder()
                .setMode("dfb10")
                .setName(R.string.lib_fiyer_t0_a_00_59)
                .setDefaultIcon(R.drawable.svg_t21_mpreheating_nor)
                .setSelectIcon(R.drawable.svg_t21_mpreheating_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(5)
                .setTemperatureF(370)
                .setTemperature(fahrenheitToCentigradeTo(370))
                .create());
        // The "put_away" tile has zero time and zero Celsius and never calls setTemperatureF, so
        // its Fahrenheit value is left to the builder's default.
        result.add(new FryerFoodBean.Builder()
                .setMode("put_away")
                .setName(R.string.lib_fiyer_t0_a_00_15)
                .setDefaultIcon(R.drawable.svg_t21_more)
                .setSelectIcon(R.drawable.svg_t21_more)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(0)
                .setTemperature(0).create());


        return result;
    }

    /**
     * Celsius picker values as strings from 77 to 204 inclusive, 128 entries, because the loop
     * stops before 205.
     */
    public static List<String> getTemperatureC() {
        List<String> data = new ArrayList<>();
        for (int i = 77; i < 205; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    /**
     * Fahrenheit picker values in steps of 5: i = 0 gives 170 and i = 46 gives 400, so 47 entries
     * from 170 to 400.
     */
    public static List<String> getTemperatureF() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 47; i++) {
            data.add(String.valueOf(i * 5 + 170));
        }
        return data;
    }


    /**
     * @return 时间数据
     */
    public static List<String> getTimeWheelData() {
        // Minutes 1 to 59, 59 entries; the i + 1 shift keeps 0 out of the wheel.
        List<String> data = new ArrayList<>();
            for (int i = 0; i < 59; i++) {
                data.add(String.valueOf(i + 1));
            }
        return data;
    }

    /**
     * Only one pre-cooking choice is offered, "5".
     */
    public static List<String> getPreCookingTime() {
        List<String> res = new ArrayList<>();
        res.add("5");
        return res;
    }

    /**
     * Rounds the float result of (F - 32) * 5 / 9 to the nearest int, so 370 gives 187.78 and then
     * 188. Doing the arithmetic in float keeps the fraction that int division would drop before
     * rounding.
     */
    public static int fahrenheitToCentigradeTo(int fahrenheit) {
        return Math.round((fahrenheit - 32f) * 5f / 9f);
    }

    /**
     * Inverse of fahrenheitToCentigradeTo, again rounded: 188 gives 338.4 + 32 = 370.4, so 370.
     * Because both directions round, a round trip can drift by one: 400 F gives 204 C, but 204 C
     * gives 399.2, so 399.
     */
    public static int centigradeToFahrenheit(int centigrade) {
        return Math.round(centigrade * 9f / 5f + 32);
    }


    /**
     * @return 预约模式下的小时的选取数
     */
    public static List<String> getAppointmentTimeHour() {
        // Values 0 to 11 as strings, 12 entries.
        List<String> res = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            res.add(String.valueOf(i));
        }
        return res;
    }

    /**
     * Minutes in steps of 5 from 0 up to and including 60, 13 entries, because the bound is 61
     * rather than 60.
     */
    public static List<String> getAppointmentTimeMin() {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < 61; i = i + 5) {
            res.add(String.valueOf(i));
        }
        return res;
    }

    /**
     * Only "0" and "1".
     */
    public static List<String> getWarmTimeHour() {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            res.add(String.valueOf(i));
        }
        return res;
    }

    /**
     * Minutes 5 to 60 inclusive, 56 entries; 0 to 4 are left out, unlike getWarmTimeMin1.
     */
    public static List<String> getWarmTimeMin() {
        List<String> res = new ArrayList<>();
        for (int i = 5; i < 61; i++) {
            res.add(String.valueOf(i));
        }
        return res;
    }


    /**
     * Same upper bound as getWarmTimeMin but starting at 0: 0 to 60 inclusive, 61 entries.
     */
    public static List<String> getWarmTimeMin1() {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < 61; i++) {
            res.add(String.valueOf(i));
        }
        return res;
    }

    /**
     * Converts once, then joins the Celsius value, the first unit resource, a slash, the
     * Fahrenheit value and the second unit resource. For example, 370 yields 188, unit, "/", 370,
     * unit. The Context is needed only to resolve the two strings.
     */
    public static String getMixText(Context context, int temperatureF ) {
        int temperatureC = fahrenheitToCentigradeTo(temperatureF);
        return temperatureC + context.getString(R.string.lib_fiyer_t0_a_00_20) + "/"
                + temperatureF + context.getString(R.string.lib_fiyer_t0_a_00_21);
    }

    /**
     * The loop returns T21_MODE[modeIndex] only when the index lies within 0 to 10; any negative
     * or larger index falls through to T21_DEFAULT_MODE. For example, 9 gives "dfb10" and 11 gives
     * "dbf1".
     */
    public static String getT21Mode(int modeIndex) {
        for (int i = 0; i < T21_MODE.length; i++) {
            if (i == modeIndex) {
                return T21_MODE[i];
            }
        }
        return T21_DEFAULT_MODE;
    }

    /**
     * Reverse lookup from a mode string to a name resource. It rebuilds the ten presets, appends
     * the default food, and returns getResourceName of the first bean whose mode equals the
     * argument, checked in that order. Modes with no bean, such as T21_SMART_MODE "dfb11", and a
     * null argument fall back to lib_fiyer_t0_a_00_13.
     */
    public static int getT21ModeName(String mode) {
        List<FryerFoodBean> foodLists = getT21FoodList();
        foodLists.add(getDefaultFood());
        for (int i = 0; i < foodLists.size(); i++) {
             FryerFoodBean foodBean = foodLists.get(i);
            if (foodBean.getMode().equals(mode)) {
                return foodBean.getResourceName();
            }
        }
        return R.string.lib_fiyer_t0_a_00_13;
    }
}
