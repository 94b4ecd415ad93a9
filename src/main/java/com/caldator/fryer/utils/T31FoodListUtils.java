/*
 * Supplies the cooking-mode catalogue for the T31 fryer screens: two parallel arrays pair each
 * mode key with a string resource, and factory methods build lists of FryerFoodBean presets
 * through the bean's Builder. getT31BaseFoodList produces the nine shared presets.
 * getT31FoodLessList and getT31FoodMoreList each start from a fresh copy of that list and append
 * their own tail entries. getDefaultFood builds a single preset for the "default" mode. Every call
 * constructs new beans and a new ArrayList, so callers may change selection flags or reorder a
 * returned list without affecting any other list.
 */
package com.caldator.fryer.utils;

import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;

import java.util.ArrayList;
import java.util.List;

public class T31FoodListUtils {
    /**
     * Mode keys matched by index with T31_MODE_NAME: entry i here pairs with the label at index i
     * there, so both arrays must keep their 17 entries in the same order when a mode is added or
     * moved. The "t31_more" and "put_away" keys used by the list builders below do not appear in
     * this array.
     */
    public static final String[] T31_MODE={
            "airfry",//空气炸
            "fries",//法式
            "wings",//鸡翅
            "steak",//牛排
            "vegetable",//蔬菜
            "fish",//鱼
            "chicken",//鸡肉
            "pizza",//披萨
            "bacon",//培根
            "cake",//烤饼
            "toast",//土司
            "dehydrate",//脱水
            "diy",//智能食谱
            "cloud",//云食谱
            "default",//自定义模式
            "warm",//保温
            "preheat",//预热
    };
    /**
     * Label resources aligned with T31_MODE by position only. The last two are not in numeric
     * resource order (62 then 59), so the pairing comes from array position alone; for example,
     * index 15 pairs "warm" with lib_fiyer_t0_a_00_62.
     */
    public static final int[] T31_MODE_NAME={
            R.string.lib_fiyer_t0_a_00_00,//空气炸
            R.string.lib_fiyer_t0_a_00_01,//法式
            R.string.lib_fiyer_t0_a_00_02,//鸡翅
            R.string.lib_fiyer_t0_a_00_03,//牛排
            R.string.lib_fiyer_t0_a_00_04,//蔬菜
            R.string.lib_fiyer_t0_a_00_05,//鱼
            R.string.lib_fiyer_t0_a_00_06,//鸡肉
            R.string.lib_fiyer_t0_a_00_07,//披萨
            R.string.lib_fiyer_t0_a_00_08,//培根
            R.string.lib_fiyer_t0_a_00_09,//烤饼
            R.string.lib_fiyer_t0_a_00_10,//土司
            R.string.lib_fiyer_t0_a_00_11,//脱水
            R.string.lib_fiyer_t0_a_00_12,//智能食谱
            R.string.lib_fiyer_t0_a_00_13,//云食谱
            R.string.lib_fiyer_t0_a_00_14,//自定义模式
            R.string.lib_fiyer_t0_a_00_62,//保温
            R.string.lib_fiyer_t0_a_00_59,//预热
            };
    /**
     * Collapsed list: the nine base presets plus one trailing "t31_more" entry, ten items in all.
     * That entry has zero time and zero temperatures and uses the same drawable for both icon
     * states, so it carries no cooking values.
     */
    public static List<FryerFoodBean> getT31FoodLessList() {
        List<FryerFoodBean> list = getT31BaseFoodList();
        list.add(new FryerFoodBean.Builder()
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
        return list;

    }

    /**
     * Expanded list: the nine base presets followed by toast, dehydrate, airfry and a closing
     * "put_away" entry, thirteen items in all. Append order is list order, so put_away stays last.
     */
    public static List<FryerFoodBean> getT31FoodMoreList() {
        List<FryerFoodBean> list = getT31BaseFoodList();
        list.add(new FryerFoodBean.Builder()
                .setMode("toast")
                .setName(R.string.lib_fiyer_t0_a_00_10)
                .setDefaultIcon(R.drawable.svg_fryer_t31_bread_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_bread_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(6)
                .setTemperatureF(380)
                .setTemperature(195)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("dehydrate")
                .setName(R.string.lib_fiyer_t0_a_00_11)
                .setDefaultIcon(R.drawable.svg_fryer_t31_dehydrate_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_dehydrate_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(7)
                .setTemperatureF(120)
                .setTemperature(50)
                .create());
        // Same time and temperature values as getDefaultFood: 15, 370 and 190.
        list.add(new FryerFoodBean.Builder()
                .setMode("airfry")
                .setName(R.string.lib_fiyer_t0_a_00_00)
                .setDefaultIcon(R.drawable.svg_fryer_t31_airfry_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_airfry_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(15)
                .setTemperatureF(370)
                .setTemperature(190)
                .create());
        // Like t31_more, this entry uses one drawable for both states and zero cooking values.
        list.add(new FryerFoodBean.Builder()
                .setMode("put_away")
                .setName(R.string.lib_fiyer_t0_a_00_16)
                .setDefaultIcon(R.drawable.svg_fryer_t31_put_away)
                .setSelectIcon(R.drawable.svg_fryer_t31_put_away)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(0)
                .setTemperature(0)
                .create());
        return list;
    }
    /**
     * Builds a new "default" preset on each call. Its time and temperatures equal the airfry
     * entry's, and both icon fields point at the selected-state drawable.
     */
    public static FryerFoodBean getDefaultFood() {
        FryerFoodBean bean= new FryerFoodBean.Builder()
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
        return bean;
    }
    /**
     * Builds the nine presets shared by both public lists, in fixed order from fries to cake. Each
     * bean sets its two temperature fields independently and nothing derives one from the other,
     * so a change means editing both setters together; for example, fries pair 355 with 180.
     */
    public static List<FryerFoodBean> getT31BaseFoodList() {
        List<FryerFoodBean> list = new ArrayList<>();
        // Only fries, wings and vegetable set the shark flag to true; every other preset in all of
        // these lists leaves it false.
        list.add(new FryerFoodBean.Builder()
                .setMode("fries")
                .setName(R.string.lib_fiyer_t0_a_00_01)
                .setDefaultIcon(R.drawable.svg_fryer_t31_frenchfries_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_frenchfries_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(20)
                .setTemperatureF(355)
                .setTemperature(180)
                .create());
        list.add(new FryerFoodBean.Builder()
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
        list.add(new FryerFoodBean.Builder()
                .setMode("steak")
                .setName(R.string.lib_fiyer_t0_a_00_03)
                .setDefaultIcon(R.drawable.svg_fryer_t31_beef_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_beef_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(6)
                .setTemperatureF(400)
                .setTemperature(205)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("vegetable")
                .setName(R.string.lib_fiyer_t0_a_00_04)
                .setDefaultIcon(R.drawable.svg_fryer_t31_vegetables_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_vegetables_sel)
                .setSelect(false)
                .setShark(true)
                .setDefaultTimes(15)
                .setTemperatureF(300)
                .setTemperature(150)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("fish")
                .setName(R.string.lib_fiyer_t0_a_00_05)
                .setDefaultIcon(R.drawable.svg_fryer_t31_fish_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_fish_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(8)
                .setTemperatureF(350)
                .setTemperature(175)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("chicken")
                .setName(R.string.lib_fiyer_t0_a_00_06)
                .setDefaultIcon(R.drawable.svg_fryer_t31_chicken_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_chicken_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(45)
                .setTemperatureF(400)
                .setTemperature(205)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("pizza")
                .setName(R.string.lib_fiyer_t0_a_00_07)
                .setDefaultIcon(R.drawable.svg_fryer_t31_pizza_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_pizza_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(8)
                .setTemperatureF(350)
                .setTemperature(175)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("bacon")
                .setName(R.string.lib_fiyer_t0_a_00_08)
                .setDefaultIcon(R.drawable.svg_fryer_t31_bacon_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_bacon_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(8)
                .setTemperatureF(320)
                .setTemperature(160)
                .create());
        list.add(new FryerFoodBean.Builder()
                .setMode("cake")
                .setName(R.string.lib_fiyer_t0_a_00_09)
                .setDefaultIcon(R.drawable.svg_fryer_t31_baking_nor)
                .setSelectIcon(R.drawable.svg_fryer_t31_baking_sel)
                .setSelect(false)
                .setShark(false)
                .setDefaultTimes(30)
                .setTemperatureF(300)
                .setTemperature(150)
                .create());
        // Returns a mutable ArrayList, which the two list builders append to directly.
        return list;
    }

}
