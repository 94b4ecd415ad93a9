/*
 * Static helpers shared by the recipe and social screens of a fryer app: wheel-picker value lists,
 * temperature conversion, mode and recipe lookup, Glide image loading, and text formatting for
 * times and temperatures. Many results depend on the static CheckDevice.TAG, which picks between
 * the T22, T31 and T21 recipe helpers. Drafts and browsing history are stored as JSON text in one
 * VerticalSocial row per name, so every change reads the row, edits the parsed list and writes the
 * whole list back through setGreenDaoData. Two static fields, the last click time and the
 * temperature unit flag, are shared by every caller in the process.
 */
package com.ps.app.lib.vs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.GlideRoundTransform;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.caldator.fryer.utils.T22FoodListUtils;
import com.caldator.fryer.utils.T31FoodListUtils;
import com.caldator.fryer.view.T31GlideView;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.VsContentProvider;
import com.ps.app.lib.vs.bean.BrowsingBean;
import com.ps.app.lib.vs.bean.DaoSession;
import com.ps.app.lib.vs.bean.VerticalSocial;
import com.ps.app.lib.vs.bean.VerticalSocialDao;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.event.BaseEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共工具类
 */
public class VsUtils {

    /**
     * Time of the previous isFastClick call, shared by every caller, so a tap on one button can
     * make the next tap on another count as fast.
     */
    private static long lastClickTime;
    /**
     * Minimum gap in milliseconds between two calls of isFastClick for the second one to count as
     * a real click.
     */
    private final static int MIN_CLICK_DELAY_TIME = 800;
    //T31 温度单位
    public static boolean isTemperatureC;
    /**
     * Celsius values that pair by index with TEMPERATURE_F, so both arrays must keep the same
     * length of 48. A Celsius value can appear more than once because several Fahrenheit steps
     * round to it.
     */
    public static final int[] TEMPERATURE_C = {75, 75, 80, 80, 85, 90, 90, 95, 95, 100, 100, 105, 105, 110, 115, 115, 120, 120,
            125, 125, 130, 130, 135, 140, 140, 145, 145, 150, 150, 155, 155, 160, 165, 165, 170, 175, 175, 180, 180, 180, 185, 190, 190, 195, 195, 200, 200, 205};
    /**
     * Fahrenheit values from 165 to 400 in steps of 5, each paired by index with TEMPERATURE_C.
     * Each value is unique, so a Fahrenheit-to-Celsius lookup can match only one entry.
     */
    public static final int[] TEMPERATURE_F = {165, 170, 175, 180, 185, 190, 195, 200, 205, 210, 215, 220, 225, 230, 235, 240,
            245, 250, 255, 260, 265, 270, 275, 280, 285, 290, 295, 300, 305, 310, 315, 320, 325, 330, 335, 340, 345, 350, 355, 360, 365, 370, 375, 380, 385, 390, 395, 400};


    //菜谱模式
    public static final String[] FRYER_MODE = {"airfry", "fries", "wings", "steak", "vegetable", "fish", "chicken", "pizza",
            "bacon", "cake", "toast", "dehydrate", "diy", "cloud", "default", "warm", "preheat", "shrimp", "onionrings"};

    /**
     * String resources that pair by index with FRYER_MODE, so both arrays must keep the same 19
     * entries in the same order. Index 14 pairs with "default" and is also the fallback in
     * getFryerModeName.
     */
    public static final int[] FRYER_MODE_NAME = {
            R.string.lib_fiyer_t0_a_00_00, R.string.lib_fiyer_t0_a_00_01, R.string.lib_fiyer_t0_a_00_02, R.string.lib_fiyer_t0_a_00_03, R.string.lib_fiyer_t0_a_00_04,
            R.string.lib_fiyer_t0_a_00_05, R.string.lib_fiyer_t0_a_00_06, R.string.lib_fiyer_t0_a_00_07, R.string.lib_fiyer_t0_a_00_08, R.string.lib_fiyer_t0_a_00_09,
            R.string.lib_fiyer_t0_a_00_10, R.string.lib_fiyer_t0_a_00_11, R.string.lib_fiyer_t0_a_00_12, R.string.lib_fiyer_t0_a_00_13, R.string.lib_fiyer_t0_a_00_14,
            R.string.lib_fiyer_t0_a_00_62, R.string.lib_fiyer_t0_a_00_59, R.string.lib_fiyer_t0_a_01_25, R.string.lib_fiyer_t0_a_01_24
    };

    /**
     * Returns true when less than 800 ms have passed since the previous call. The time is stored
     * even when the result is true, so steady tapping keeps counting as fast. For example, calls
     * at 0, 500 and 1000 ms return false, true, true, because each gap is 500 ms.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 切换摄氏度和华氏度
     *
     * @param isC
     */
    public static void setTemperatureT31(boolean isC) {
        // Only stores the flag. Nothing in this class reads it, and getMixText and getMaxText take
        // the unit as a parameter that hides this field.
        isTemperatureC = isC;
    }


    /**
     * 获取空气炸锅模式集合
     *
     * @return
     */
    public static List<FryerFoodBean> getFryerFoodList() {
        // Combines both full lists whatever the device tag is, with T31 entries first and T22
        // entries after them, so a caller may see the same mode twice.
        List<FryerFoodBean> list = new ArrayList<>();
        list.addAll(T31FoodListUtils.getT31FoodMoreList());
        list.addAll(T22FoodListUtils.getT22FoodMoreList());
        return list;
    }

    /**
     * 获取默认按钮
     *
     * @return
     */
    public static FryerFoodBean getDefaultFood() {
        FryerFoodBean foodBean;
        // The three "_t1" tags use the T22 default. Every other tag, including unknown ones, uses
        // the T31 default.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                foodBean = T22FoodListUtils.getDefaultFood();
                break;
            default:
                foodBean = T31FoodListUtils.getDefaultFood();
                break;
        }
        return foodBean;
    }

    /**
     * 获取精简版菜谱
     *
     * @return
     */
    public static List<FryerFoodBean> getFryerFoodLessList() {
        List<FryerFoodBean> list;
        // The "lib_fryer_u1_t1" tag gets the full T22 list even on this short-list path. Any tag
        // not named here falls back to the short T31 list.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t1":
            case "lib_fryer_u2_t1":
                list = T22FoodListUtils.getT22FoodLessList();
                break;
            case "lib_fryer_u1_t1":
                list = T22FoodListUtils.getT22FoodMoreList();
                break;
            default:
                list = T31FoodListUtils.getT31FoodLessList();
        }

        return list;
    }

    /**
     * 获取完整版菜谱
     *
     * @return
     */
    public static List<FryerFoodBean> getFryerFoodMoreList() {
        List<FryerFoodBean> list;
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                list = T22FoodListUtils.getT22FoodMoreList();
                break;
            default:
                list = T31FoodListUtils.getT31FoodMoreList();
        }

        return list;
    }


    public static List<String> getTemperatureC() {
        // Only "lib_fryer_u2_t3" is handed to the T21 helper here, not the other "_t3" tags that
        // isT21 accepts.
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.getTemperatureC();
        }

        List<String> list = new ArrayList<>();
        // Gives the 27 distinct Celsius steps 75, 80 … 205 (26 × 5 + 75 = 205). These are the
        // distinct values found in TEMPERATURE_C, not its 48 entries.
        for (int i = 0; i < 27; i++) {
            list.add(String.valueOf(i * 5 + 75));
        }
        return list;
    }

    public static List<String> getTemperatureF() {
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.getTemperatureF();
        }
        List<String> list = new ArrayList<>();
        // Gives 48 values 165 … 400 (47 × 5 + 165 = 400), matching TEMPERATURE_F entry for entry.
        for (int i = 0; i < TEMPERATURE_F.length; i++) {
            list.add(String.valueOf(i * 5 + 165));
        }
        return list;
    }

    public static List<String> getDehydrateTemperatureC() {
        List<String> list = new ArrayList<>();
        // Gives ten Celsius steps from 35 to 80 (9 × 5 + 35).
        for (int i = 0; i < 10; i++) {
            list.add(String.valueOf(i * 5 + 35));
        }
        return list;
    }

    public static List<String> getDehydrateTemperatureF() {
        List<String> list = new ArrayList<>();
        // Gives 17 Fahrenheit steps from 95 to 175 (16 × 5 + 95).
        for (int i = 0; i < 17; i++) {
            list.add(String.valueOf(i * 5 + 95));
        }
        return list;
    }

    public static List<String> getDehydrateTimeWheelData() {
        List<String> list = new ArrayList<>();
        // Gives values 1 to 12, so zero cannot be picked.
        for (int i = 0; i < 12; i++) {
            list.add(String.valueOf(i + 1));
        }
        return list;
    }

    public static List<String> getTimeWheelData() {
        List<String> list = new ArrayList<>();
        // Gives values 1 to 60, so zero cannot be picked.
        for (int i = 0; i < 60; i++) {
            list.add(String.valueOf(i + 1));
        }
        return list;
    }

    /**
     * 获取小时数据
     *
     * @return
     */
    public static List<String> getHourTimeWheelData() {
        List<String> list = new ArrayList<>();
        // Gives hours 0 to 3, so zero can be picked, unlike the other wheel lists.
        for (int i = 0; i < 4; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 获取分钟数据
     *
     * @return
     */
    public static List<String> getMinTimeWheelData() {
        List<String> list = new ArrayList<>();
        // Gives minutes 0 to 59.
        for (int i = 0; i < 60; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 设置加载图片
     *
     * @param mContext
     * @param src
     * @param resource
     */
    public static void setImage(Context mContext, String src, ImageView resource) {
        // Caches both the source and the transformed image on disk. The same round placeholder is
        // shown while loading and after a failure.
        Glide.with(mContext)
                .load(src)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.vs_default_food_cycle)
                .placeholder(R.drawable.vs_default_food_cycle)
                .into(resource);
    }

    public static void setImageR(Context mContext, String src, ImageView resource) {
        // Same as setImage but with the other food drawable as placeholder and error image.
        Glide.with(mContext)
                .load(src)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.vs_default_food)
                .placeholder(R.drawable.vs_default_food)
                .into(resource);
    }

    public static void setCircleImage(Context mContext, String src, ImageView resource) {
        // Crops to a circle. No disk cache strategy is set, so Glide's default applies.
        Glide.with(mContext)
                .load(src)
                .error(R.drawable.svg_face_default)
                .placeholder(R.drawable.svg_face_default)
                .circleCrop()
                .into(resource);
    }

    public static void setCircleImageLeft(Context mContext, String src, ImageView resource) {
        // Uses the same transform class and radius as setCircle10Image but with a different second
        // argument, and without the ALL disk cache strategy.
        Glide.with(mContext)
                .load(src)
                .error(R.drawable.vs_default_food_cycle)
                .placeholder(R.drawable.vs_default_food_cycle)
                .transform(new GlideRoundTransform(10, 1))
                .into(resource);
    }

    public static void setCircle10Image(Context mContext, String src, ImageView resource) {
        // Like setImage with a rounded-corner transform added, so transformed copies also go into
        // the disk cache.
        Glide.with(mContext)
                .load(src)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.vs_default_food_cycle)
                .placeholder(R.drawable.vs_default_food_cycle)
                .transform(new GlideRoundTransform(10, 0))
                .into(resource);
    }

    public static void setGifImageListener(Context mContext, int src, ImageView resource, T31GlideView callback) {
        // Loads a GIF drawable resource and passes the decoded drawable to the callback once it is
        // ready. A failed load never reaches the callback. The callback must be non-null, because
        // it is called on success.
        Glide.with(mContext)
                .asGif()
                .load(src)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its error handling to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Called before Glide draws the drawable into the view. Returning false
                        // then lets Glide set it on the view as usual.
                        callback.onSuccess(resource);
                        return false;
                    }
                })
                .into(resource);
    }

    public static void setGifImage(Context mContext, int src, ImageView resource) {
        // Plain GIF load with no listener, placeholder or error image.
        Glide.with(mContext)
                .asGif()
                .load(src)
                .into(resource);
    }

    /**
     * Formats a count of seconds as minutes:seconds, with each part zero-padded to two digits.
     * Minutes are not wrapped into hours. For example, 125 gives "02:05" and 6000 gives "100:00".
     * A negative input gives a part that is not above zero, so that part prints as "00".
     */
    public static String getTimeRemaining(int time) {
        long second = time % 60;
        long minute = time / 60;

        StringBuilder sb = new StringBuilder();
        // Three cases keep the minutes at least two digits wide: above 9 as is, 1–9 with a leading
        // zero, and 0 or less as "00".
        if (minute > 9) {
            sb.append(minute).append(":");
        } else if (minute > 0) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append("00:");
        }

        if (second > 9) {
            sb.append(second);
        } else if (second > 0) {
            sb.append("0").append(second);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 返回最后耗时时间
     *
     * @param mContext
     * @param time
     * @return
     */
    public static String getLastDateTime(Context mContext, int time) {
        // Adds the given number of minutes to the current time and returns a prefix string plus
        // the result as 24-hour "HH:mm".
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        int minute = calendar.get(Calendar.MINUTE);
        minute = minute + time;
        // Calendar is lenient by default, so a minute past 59 carries into the hour and day. For
        // example, at 10:50 adding 20 sets MINUTE to 70, which becomes 11:10.
        calendar.set(Calendar.MINUTE, minute);

        // AM_PM is 0 before noon. The first resource is used then, the second in the afternoon,
        // while the time itself stays in 24-hour form.
        int timeType = calendar.get(Calendar.AM_PM);
        String lastTime = mContext.getResources().getString(timeType == 0 ? R.string.lib_fiyer_t0_a_00_46 : R.string.lib_fiyer_t0_a_00_47) + simpleDateFormat.format(calendar.getTime());
        return lastTime;
    }


    //摄氏度转华氏度
    public static int getTemperatureF(int temperaturec) {
        // Outside the "lib_fryer_u2_t3" device, only values in the table convert. Any other input,
        // such as 77, returns 0.
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.centigradeToFahrenheit(temperaturec);
        }

        // Returns the first matching index, so a repeated Celsius value maps to the lower
        // Fahrenheit step. For example, 75 matches index 0 and gives 165, not 170.
        for (int i = 0; i < TEMPERATURE_C.length; i++) {
            if (temperaturec == TEMPERATURE_C[i]) {
                return TEMPERATURE_F[i];
            }
        }
        return 0;
    }

    //华氏度转摄氏度
    public static int getTemperatureC(int temperatureF) {
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.fahrenheitToCentigradeTo(temperatureF);
        }

        // Stays 0 when the value is not one of the 5-degree steps from 165 to 400.
        int cTemperature = 0;
        // There is no break, so the last match wins. Since every Fahrenheit entry is unique, at
        // most one entry matches. For example, 170 gives index 1 and so 75.
        for (int i = 0; i < TEMPERATURE_F.length; i++) {
            if (temperatureF == TEMPERATURE_F[i]) {
                cTemperature = TEMPERATURE_C[i];
            }
        }
        return cTemperature;
    }

    /**
     * 获取档位的逻辑值
     *
     * @param fryerMode
     * @return
     */
    public static String getFryerMode(int fryerMode) {
        // Tags not named in the switch, and indexes outside the chosen mode array, keep "default".
        String mode = "default";

        switch (CheckDevice.TAG) {

            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                // The loop works as a bounds-checked index: a negative or too large fryerMode
                // never equals i, so no exception is thrown.
                for (int i = 0; i < T22FoodListUtils.T22_MODE.length; i++) {
                    if (i == fryerMode) {
                        mode = T22FoodListUtils.T22_MODE[i];
                    }
                }
                break;
            case "lib_fryer_u0_t2":
            case "lib_fryer_u2_t2":
                for (int i = 0; i < T31FoodListUtils.T31_MODE.length; i++) {
                    if (i == fryerMode) {
                        mode = T31FoodListUtils.T31_MODE[i];
                    }
                }
                break;
        }
        return mode;
    }

    public static int getFryerModeName(String mode) {
        // The mode must be non-null, because equals is called on it. Any unknown name gets the
        // same resource as the "default" entry.
        for (int i = 0; i < FRYER_MODE.length; i++) {
            if (mode.equals(FRYER_MODE[i])) {
                return FRYER_MODE_NAME[i];
            }
        }
        return R.string.lib_fiyer_t0_a_00_14;
    }

    /**
     * Always gives the Celsius value first and the Fahrenheit value second. The input is taken in
     * the unit the flag names, and the other value is converted from it. For example, 80 with the
     * flag true gives 80 and 175 with the two unit strings. An input outside the tables converts
     * to 0.
     */
    public static String getMixText(Context context, int templature, boolean isTemperatureC) {
        String text = "";
        if (isTemperatureC) {
            int f = getTemperatureF(templature);
            text = templature + context.getString(R.string.lib_fiyer_t0_a_00_20) + "/" + f + context.getString(R.string.lib_fiyer_t0_a_00_21);
        } else {
            int c = getTemperatureC(templature);
            text = c + context.getString(R.string.lib_fiyer_t0_a_00_20) + "/" + templature + context.getString(R.string.lib_fiyer_t0_a_00_21);
        }
        return text;
    }

    /**
     * When the flag is set, the time text gets another resource string and a " · " separator in
     * front of it. The time resource must accept three string arguments: hour, minute and second.
     */
    public static String getMixText(Context context, boolean isChagegaoguan, int hour, int min, int second) {
        String text = "";
        if (isChagegaoguan) {
            text = context.getString(R.string.lib_fiyer_t0_a_00_59) +
                    " · " +
                    String.format(context.getString(R.string.lib_fiyer_t0_a_01_10),
                            String.valueOf(hour), String.valueOf(min), String.valueOf(second));
        } else {
            text = String.format(context.getString(R.string.lib_fiyer_t0_a_01_10),
                    String.valueOf(hour), String.valueOf(min), String.valueOf(second));
        }
        return text;
    }

    /**
     * Both numbers are shown as given with no conversion: temp gets the first unit string and
     * surTempUnit the second. The flag only decides which half is drawn bold in #333333.
     */
    public static Spanned getMaxText(Context context, int temp, int surTempUnit, boolean isTemperatureC) {
        String empText = temp + context.getString(R.string.lib_fiyer_t0_a_00_20);
        String text = surTempUnit + context.getString(R.string.lib_fiyer_t0_a_00_21);
        return isTemperatureC ? Html.fromHtml("<strong><font color=\"#333333\">" + empText + "</font></strong>" + "/" +
                text) : Html.fromHtml(empText + "/" + "<strong><font color=\"#333333\">" + text + "</font></strong>");
    }

    public static boolean isT21() {
        // True for all three "_t3" tags. The temperature methods above only check
        // "lib_fryer_u2_t3".
        return android.text.TextUtils.equals(CheckDevice.TAG, "lib_fryer_u0_t3")
                || android.text.TextUtils.equals(CheckDevice.TAG, "lib_fryer_u1_t3")
                || android.text.TextUtils.equals(CheckDevice.TAG, "lib_fryer_u2_t3");
    }

    /**
     * Returns the content of the first row with this name, or null when there is none. Callers
     * must handle null, because no empty default is given.
     */
    public static String getGreenDaoData(String name) {
        DaoSession daoSession = VsContentProvider.getDaoSession();
        VerticalSocialDao verticalSocialDao = daoSession.getVerticalSocialDao();
        List<VerticalSocial> empFromDb = verticalSocialDao.queryBuilder().
                where(VerticalSocialDao.Properties.Name.eq(name)).list();
        return empFromDb.size() == 0 ? null : empFromDb.get(0).getContent();
    }

    /**
     * Upsert by name: a new row is inserted when the name is not yet stored. Otherwise only the
     * content of the first matching row is replaced, so any more rows with the same name stay as
     * they are.
     */
    public static void setGreenDaoData(String name, String json) {
        VerticalSocial verticalSocial = new VerticalSocial();
        verticalSocial.setName(name);
        verticalSocial.setContent(json);
        DaoSession daoSession = VsContentProvider.getDaoSession();
        VerticalSocialDao verticalSocialDao = daoSession.getVerticalSocialDao();
        List<VerticalSocial> empFromDb = verticalSocialDao.queryBuilder().where(VerticalSocialDao.Properties.Name.eq(name)).
                list();
        if (empFromDb.size() == 0) {
            daoSession.insert(verticalSocial);
        } else {
            VerticalSocial newVertical = empFromDb.get(0);
            verticalSocialDao.load(newVertical.getId());
            newVertical.setContent(json);
            verticalSocialDao.update(newVertical);
        }
    }

    public static void deleteDraft(long id) {
        // Reads the stored draft JSON and, if one is found, removes the first draft with the given
        // id. It then writes the whole list back, even when no draft matched.
        List<VsReleaseDataBean> listDraftBean = getDraftList();
        // Null means no draft row exists yet. Returning here avoids writing a "null" JSON text.
        if (listDraftBean == null) {
            return;
        }
        for (int j = 0; j < listDraftBean.size(); j++) {
            if (listDraftBean.get(j).getDraftId() == id) {
                listDraftBean.remove(listDraftBean.get(j));
                // Stopping after the first removal leaves any later drafts with the same id in
                // place and keeps the loop index valid after remove.
                break;
            }
        }
        String jsonDraft = JSON.toJSONString(listDraftBean);
        LogUtils.d("draft = " + jsonDraft);
        setGreenDaoData("my_draft", jsonDraft);
    }

    public static List<VsReleaseDataBean> getDraftList() {
        // Returns null, not an empty list, when nothing is stored, so deleteDraft and other
        // callers check for null.
        List<VsReleaseDataBean> list = null;
        String draftData = getGreenDaoData("my_draft");
        LogUtils.d("draft = " + draftData);
        if (draftData != null) {
            list = JSONObject.parseArray(draftData, VsReleaseDataBean.class);
        }
        return list;
    }


    /**
     * Returns history entries for one device name and language in stored order, which
     * setBrowsingList keeps newest first. The result is null when the record is missing or empty.
     */
    public static List<BrowsingBean> getBrowsingList(String type, String lang) {
        List<BrowsingBean> list;
        List<BrowsingBean> result = null;
        String browsingData = getGreenDaoData("browsing_records");
        LogUtils.d("Browsing = " + browsingData);
        if (!TextUtils.isEmpty(browsingData)) {
            list = JSONObject.parseArray(browsingData, BrowsingBean.class);
            result = list.stream().filter(
                    e -> {
                        return TextUtils.equals(e.getDeviceName(), type) && TextUtils.equals(e.getLang(), lang);
                    }).collect(Collectors.toList());
        }

        return result;
    }

    /**
     * The separate H5 record is filtered by language only. The result is null when the record is
     * missing or empty.
     */
    public static List<BrowsingBean> getBrowsingListH5(String lang) {
        List<BrowsingBean> list;
        List<BrowsingBean> result = null;
        String browsingData = getGreenDaoData("browsing_records_h5");
        if (!TextUtils.isEmpty(browsingData)) {
            list = JSONObject.parseArray(browsingData, BrowsingBean.class);
            result = list.stream().filter(
                    e -> {
                        return TextUtils.equals(e.getLang(), lang);
                    }).collect(Collectors.toList());
        }
        return result;
    }

    /**
     * Index of the recipe with the given id in the list, or -1; a screen finds the row of a
     * pending collect reply again by it.
     */
    public static int indexOf(List<VsFoodBookBean> list, String id) {
        // The list must be non-null. Ids are compared with TextUtils.equals, so a null id matches
        // a recipe whose id is null.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) return i;
        }
        return -1;
    }

    /**
     * Stores a newly viewed item at the front of the history. Any older entry with the same
     * language, id and device name is removed first, so each key appears once and the list stays
     * newest first. No size limit is applied.
     */
    public static void setBrowsingList(BrowsingBean bean) {
        String browsingData = getGreenDaoData("browsing_records");
        List<BrowsingBean> result = new ArrayList<>();
        if (!TextUtils.isEmpty(browsingData)) {
            result = JSONObject.parseArray(browsingData, BrowsingBean.class);
            boolean removed = result.removeIf(e -> TextUtils.equals(e.getLang(), bean.getLang())
                    && TextUtils.equals(e.getId(), bean.getId())
                    && TextUtils.equals(e.getDeviceName(), bean.getDeviceName()));
            LogUtils.d("Browsing = " + removed);

            result.add(0, bean);
        } else {
            // With no stored record, the list starts with this one item.
            result.add(bean);
        }
        String jsonBrower = JSON.toJSONString(result);
        setGreenDaoData("browsing_records", jsonBrower);
    }

    /**
     * Like setBrowsingList, but for the H5 record, where an entry's key is only language and id.
     */
    public static void setBrowsingListH5(BrowsingBean bean) {
        String browsingData = getGreenDaoData("browsing_records_h5");
        List<BrowsingBean> result = new ArrayList<>();
        if (!TextUtils.isEmpty(browsingData)) {
            result = JSONObject.parseArray(browsingData, BrowsingBean.class);
            boolean removed = result.removeIf(e -> TextUtils.equals(e.getLang(), bean.getLang())
                    && TextUtils.equals(e.getId(), bean.getId()));
            LogUtils.d("Browsing = " + removed);

            result.add(0, bean);
        } else {
            result.add(bean);
        }
        String jsonBrower = JSON.toJSONString(result);
        setGreenDaoData("browsing_records_h5", jsonBrower);
    }

    /**
     * Clears history only for the current device name and current request language, and keeps
     * entries for other devices and languages. Nothing is written when no record is stored.
     */
    public static void deleteBrowsing() {
        String browsingData = getGreenDaoData("browsing_records");
        if (!TextUtils.isEmpty(browsingData)) {
            List<BrowsingBean> result = JSONObject.parseArray(browsingData, BrowsingBean.class);
            boolean removed = result.removeIf(e -> TextUtils.equals(e.getDeviceName(), CheckDevice.MODE_NAME)
                    && TextUtils.equals(e.getLang(), Api2AddHeadersInterceptor.getLanguage()));
            LogUtils.d("Browsing = " + removed);
            String jsonBrower = JSON.toJSONString(result);
            setGreenDaoData("browsing_records", jsonBrower);
        }
    }

    /**
     * Clears H5 history for the current request language only. Entries in other languages remain.
     */
    public static void deleteBrowsingH5() {
        String browsingData = getGreenDaoData("browsing_records_h5");
        if (!TextUtils.isEmpty(browsingData)) {
            List<BrowsingBean> result = JSONObject.parseArray(browsingData, BrowsingBean.class);
            boolean removed = result.removeIf(e -> TextUtils.equals(e.getLang(), Api2AddHeadersInterceptor.getLanguage()));
            LogUtils.d("Browsing = " + removed);
            String jsonBrower = JSON.toJSONString(result);
            setGreenDaoData("browsing_records_h5", jsonBrower);
        }
    }

    /**
     * 发送点赞、收藏后的数据
     *
     * @param cookbookId
     * @param isLike
     * @param collectCount
     */
    public static void sendCollectionData(String cookbookId, boolean isLike, int collectCount) {
        // Bundles the recipe id, like state and count so that screens showing the same recipe can
        // update without a reload.
        VsCollectionBean bean = new VsCollectionBean();
        bean.setCookbookId(cookbookId);
        bean.setLike(isLike);
        bean.setCollectCount(collectCount);

        // Posted on the default EventBus with code 4003. Subscribers tell this event from others
        // by that code, so sender and receivers must agree on it.
        EventBus.getDefault().post(new BaseEvent<>(4003, bean));
    }

    public static void startSkip(Context context, String url) {
        // Only text that starts with "http", which includes "https", opens a viewer. Empty, null
        // or other text does nothing. If no app can handle the intent, startActivity throws
        // ActivityNotFoundException.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static void hideKeyboard(Activity activity, View viewHit) {
        // The window token comes from the activity's focused view. viewHit only supplies the
        // Context for the input method service, and nothing happens when no view has focus.
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) viewHit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * u2的模式逻辑值
     * @param fryerMode
     * @return
     */
    public static FryerFoodBean getT21FoodBean(String fryerMode) {
        // Starts with the T21 default, so an unknown or unmatched mode still returns a bean. There
        // is no break, so when several entries share a mode, the last one wins. fryerMode may be
        // null, because equals is called on each entry's mode.
        FryerFoodBean bean = T21FoodListUtils.getDefaultFood();
        List<FryerFoodBean> list = T21FoodListUtils.getT21FoodList();
        for (int i = 0; i < list.size(); i++) {
            FryerFoodBean fe = list.get(i);
            if(fe.getMode().equals(fryerMode)){
                bean = fe;
            }

        }
        return bean;
    }

    /**
     * 美食逻辑值
     * @param fryerMode
     * @return
     */
    public static FryerFoodBean getFryerFoodBean(String fryerMode) {
        // Same search as getT21FoodBean, but over the FryerUtils full list and default. The last
        // entry with a matching mode wins, and the default is returned when nothing matches.
        FryerFoodBean bean = FryerUtils.getDefaultFood();
        List<FryerFoodBean> list = FryerUtils.getFryerFoodMoreList();
        for (int i = 0; i < list.size(); i++) {
            FryerFoodBean fe = list.get(i);
            if(fe.getMode().equals(fryerMode)){
                bean = fe;
            }

        }
        return bean;
    }
}
