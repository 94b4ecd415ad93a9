/*
 * Supplies the cooking presets for the T22 fryer screens as FryerFoodBean lists, with Fahrenheit
 * and Celsius written out as fixed pairs rather than converted. getT22BaseFoodList builds the nine
 * shared presets, and both public list builders start from a fresh copy of it. getT22FoodLessList
 * closes it with a "t31_more" tile, while getT22FoodMoreList adds toast, vegetable and a
 * "put_away" tile. The put-away name and the default food's temperatures depend on the value of
 * CheckDevice.TAG at call time. T22_MODE and T22_MODE_NAME are parallel arrays pairing each mode
 * string with its name resource.
 */
package com.caldator.fryer.utils;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;

import java.util.ArrayList;
import java.util.List;

public class T22FoodListUtils {
    /**
     * Fourteen mode strings. The first nine follow the order of getT22BaseFoodList, "toast" and
     * "vegetable" are the extra entries of getT22FoodMoreList, and "default" matches
     * getDefaultFood. "diy" and "cloud" have no bean in this class.
     */
    public final static String[] T22_MODE = new String[] {
            "fries", "wings", "steak", "shrimp", "fish", "onionrings", "pizza", "bacon", "cake", "toast", "vegetable", "diy", "cloud", "default"
    };

    /**
     * Name resources sit at the same indices as T22_MODE; for example, index 3 "shrimp" pairs with
     * lib_fiyer_t0_a_01_25, the name its bean uses. Both arrays must keep 14 entries in the same
     * order, or index-based pairing mismatches.
     */
    public final static int[] T22_MODE_NAME = new int[]{
            R.string.lib_fiyer_t0_a_00_01, R.string.lib_fiyer_t0_a_00_02, R.string.lib_fiyer_t0_a_00_03,
            R.string.lib_fiyer_t0_a_01_25, R.string.lib_fiyer_t0_a_00_05, R.string.lib_fiyer_t0_a_01_24,
             R.string.lib_fiyer_t0_a_00_07, R.string.lib_fiyer_t0_a_00_08, R.string.lib_fiyer_t0_a_00_09,
            R.string.lib_fiyer_t0_a_00_10, R.string.lib_fiyer_t0_a_00_04, R.string.lib_fiyer_t0_a_00_12,
            R.string.lib_fiyer_t0_a_00_13, R.string.lib_fiyer_t0_a_00_14
    };
    /**
     * Returns ten tiles: the nine base presets followed by a "t31_more" entry with zero time and
     * both temperatures explicitly set to zero.
     */
    public static List<FryerFoodBean> getT22FoodLessList() {
        List<FryerFoodBean> allFoods = getT22BaseFoodList();
        // t22 more
        allFoods.add(new FryerFoodBean.Builder()
                .setMode("t31_more")
                .setName(R.string.lib_fiyer_t0_a_00_15)
                .setDefaultIcon(R.drawable.svg_fryer_t31_more_recipes)
                .setSelectIcon(R.drawable.svg_fryer_t31_more_recipes)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(0)
                .setTemperatureF(0)
                .setTemperature(0)
                .create());
        return allFoods;
    }


    /**
     * Returns twelve tiles: the nine base presets, toast, vegetable and a trailing "put_away"
     * entry. Each call starts from a new base list, so appending here never changes another
     * caller's list.
     */
    public static List<FryerFoodBean> getT22FoodMoreList() {
        List<FryerFoodBean> allFoods = getT22BaseFoodList();
        // Toast is 3 minutes at 380 F paired with 195 C, both written as literals rather than
        // derived.
        allFoods.add(new FryerFoodBean.Builder()
                .setMode("toast")
                .setName(R.string.lib_fiyer_t0_a_00_10)
                .setDefaultIcon(R.drawable.svg_fryer_t31_bread_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_bread_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(3)
                .setTemperatureF(380)
                .setTemperature(195)
                .create());

        // Vegetable is the only extra entry with setShark(true): 10 minutes at 300 F and 150 C.
        allFoods.add(new FryerFoodBean.Builder()
                .setMode("vegetable")
                .setName(R.string.lib_fiyer_t0_a_00_04)
                .setDefaultIcon(R.drawable.svg_fryer_t31_vegetables_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_vegetables_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(10)
                .setTemperature(150)
                .setTemperatureF(300)
                .create());
        // Switches on the String value of CheckDevice.TAG. The "lib_fryer_u1_t1" tag labels the
        // put-away tile with lib_fiyer_t0_a_00_15, the resource the "t31_more" tile uses, and
        // every other tag uses lib_fiyer_t0_a_00_16. A null TAG makes this string switch throw
        // NullPointerException.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u1_t1":
                // Neither put-away entry calls setTemperatureF, so its Fahrenheit value is left to
                // the builder's default.
                allFoods.add(new FryerFoodBean.Builder()
                        .setMode("put_away")
                        .setName(R.string.lib_fiyer_t0_a_00_15)
                        .setDefaultIcon(R.drawable.svg_fryer_t31_put_away)
                        .setSelectIcon(R.drawable.svg_fryer_t31_put_away)
                        .setSelect(false)
                        .setShark(false)
                        .setDefaultTimes(0)
                        .setTemperature(0)
                        .create());
                break;
            default:
                allFoods.add(new FryerFoodBean.Builder()
                        .setMode("put_away")
                        .setName(R.string.lib_fiyer_t0_a_00_16)
                        .setDefaultIcon(R.drawable.svg_fryer_t31_put_away)
                        .setSelectIcon(R.drawable.svg_fryer_t31_put_away)
                        .setSelect(false)
                        .setShark(false)
                        .setDefaultTimes(0)
                        .setTemperature(0)
                        .create());
                break;
        }

        return allFoods;
    }

    /**
     * Both branches build mode "default" at 15 minutes. The three "_t1" tags listed fall through
     * to one shared return with 355 F and 180 C, and any other tag gets 370 F and 190 C. A null
     * TAG throws here as in getT22FoodMoreList.
     */
    public static FryerFoodBean getDefaultFood() {
        switch(CheckDevice.TAG) {
            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                return new FryerFoodBean.Builder()
                        .setMode("default")
                        .setName(R.string.lib_fiyer_t0_a_00_14)
                        .setDefaultIcon(R.drawable.svg_fryer_t31_default_sel)
                        .setSelectIcon(R.drawable.svg_fryer_t31_default_sel)
                        .setSelect(false)
                        .setShark(false)
                        .setDefaultTimes(15)
                        .setTemperatureF(355)
                        .setTemperature(180)
                        .create();
            default:
                return new FryerFoodBean.Builder()
                        .setMode("default")
                        .setName(R.string.lib_fiyer_t0_a_00_14)
                        .setDefaultIcon(R.drawable.svg_fryer_t31_default_sel)
                        .setSelectIcon(R.drawable.svg_fryer_t31_default_sel)
                        .setSelect(false)
                        .setShark(false)
                        .setDefaultTimes(15)
                        .setTemperatureF(370)
                        .setTemperature(190)
                        .create();
        }
    }

    /**
     * Builds a new list of nine presets in the order fries, wings, steak, shrimp, fish,
     * onionrings, pizza, bacon, cake, matching the first nine T22_MODE entries. Only fries, wings
     * and shrimp call setShark(true).
     */
    public static List<FryerFoodBean> getT22BaseFoodList() {
        List<FryerFoodBean> allFoods = new ArrayList<>();
        // Each Fahrenheit and Celsius pair below is a literal, not a conversion, so changing one
        // unit does not update the other.
        allFoods.add(new FryerFoodBean.Builder()
                .setMode("fries")
                .setName(R.string.lib_fiyer_t0_a_00_01)
                .setDefaultIcon(R.drawable.svg_fryer_t31_frenchfries_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_frenchfries_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(20)
                .setTemperatureF(385)
                .setTemperature(195)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("wings")
                .setName(R.string.lib_fiyer_t0_a_00_02)
                .setDefaultIcon(R.drawable.svg_fryer_t31_wing_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_wing_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(25)
                .setTemperatureF(385)
                .setTemperature(195)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("steak")
                .setName(R.string.lib_fiyer_t0_a_00_03)
                .setDefaultIcon(R.drawable.svg_fryer_t31_beef_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_beef_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(6)
                .setTemperatureF(400)
                .setTemperature(205)
                .create());



        allFoods.add(new FryerFoodBean.Builder()
                .setMode("shrimp")
                .setName(R.string.lib_fiyer_t0_a_01_25)
                .setDefaultIcon(R.drawable.svg_fryer_shrimp_nor)
                .setSelectIcon(R.drawable.svg_fryer_shrimp_sel)
                .setShark(true)
                .setSelect(false)
                .setDefaultTimes(6)
                .setTemperatureF(370)
                .setTemperature(190)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("fish")
                .setName(R.string.lib_fiyer_t0_a_00_05)
                .setDefaultIcon(R.drawable.svg_fryer_t31_fish_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_fish_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(8)
                .setTemperatureF(350)
                .setTemperature(175)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("onionrings")
                .setName(R.string.lib_fiyer_t0_a_01_24)
                .setDefaultIcon(R.drawable.svg_fryer_onions_nor)
                .setSelectIcon(R.drawable.svg_fryer_onions_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(20)
                .setTemperatureF(370)
                .setTemperature(190)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("pizza")
                .setName(R.string.lib_fiyer_t0_a_00_07)
                .setDefaultIcon(R.drawable.svg_fryer_t31_pizza_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_pizza_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(8)
                .setTemperatureF(350)
                .setTemperature(175)
                .create());

        allFoods.add(new FryerFoodBean.Builder()
                .setMode("bacon")
                .setName(R.string.lib_fiyer_t0_a_00_08)
                .setDefaultIcon(R.drawable.svg_fryer_t31_bacon_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_bacon_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(8)
                .setTemperatureF(320)
                .setTemperature(160)
                .create());

        // Cake has the longest base time, 30 minutes, at the lowest base temperature, 300 F and
        // 150 C.
        allFoods.add(new FryerFoodBean.Builder()
                .setMode("cake")
                .setName(R.string.lib_fiyer_t0_a_00_09)
                .setDefaultIcon(R.drawable.svg_fryer_t31_baking_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_baking_sel)
                .setShark(false)
                .setSelect(false)
                .setDefaultTimes(30)
                .setTemperatureF(300)
                .setTemperature(150)
                .create());
        return allFoods;
    }
}
