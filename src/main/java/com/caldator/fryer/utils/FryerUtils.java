/*
 * Supplies the fryer screens with shared data and formatting: food menus, temperature and time
 * picker values, mode names, Glide image loading, and remaining-time and temperature labels. Most
 * menu and temperature methods branch on the static CheckDevice.TAG. Tags ending in t1 use
 * T22FoodListUtils, tag lib_fryer_u2_t3 delegates temperatures to T21FoodListUtils, and any other
 * tag falls back to T31FoodListUtils. The parallel arrays TEMPERATURE_C/TEMPERATURE_F and
 * FRYER_MODE/FRYER_MODE_NAME are looked up by matching index. The only mutable state is the static
 * click timestamp and the isTemperatureC flag, both shared across the whole process.
 */
package com.caldator.fryer.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.view.T31GlideView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FryerUtils {

    // 上一次按下的时间
    private static long lastClickTime;

    // 两次点击之间的间隔
    private final static int MIN_CLICK_DELAY_TIME = 800;

    /**
     * 防止快速点击事件触发
     *
     * @return 是否快速点击
     */
    public static boolean isFastClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        // A click counts as fast when it lands less than 800 ms after the previous call. With
        // lastClickTime starting at 0, the first call compares against the epoch and returns
        // false. Calls at t=0, 500 and 1000 ms give false, true, true.
        flag = (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        // The timestamp is updated even when the click is rejected, so a steady stream of taps
        // less than 800 ms apart keeps being rejected.
        lastClickTime = curClickTime;
        return flag;
    }



    /**
     * A single static value for the whole process, written only through setTemperatureT31.
     */
    public static  boolean   isTemperatureC;

    /**
     * T31 温度配置接口
     *
     * @param  isTemperatureC 是否采用摄氏度
     */
    public static void setTemperatureT31(boolean  isTemperatureC){
        FryerUtils.isTemperatureC =isTemperatureC;
    }

    /**
     * 获取 T31 与 T22 的全部食物列表
     */
    public static List<FryerFoodBean> getFryerFoodList() {
        // Builds a new list on every call, with T31 foods first and then T22 foods, whatever the
        // current device tag.
        List<FryerFoodBean> fryerFoodBeans = new ArrayList<>();
        fryerFoodBeans.addAll(T31FoodListUtils.getT31FoodMoreList());
        fryerFoodBeans.addAll(T22FoodListUtils.getT22FoodMoreList());
        return  fryerFoodBeans;
    }

    /**
     * 获取默认菜单的类型
     */
    public static FryerFoodBean getDefaultFood() {
        FryerFoodBean fryerFoodBean;
        // Tags ending in t1 take the T22 default food; the two t2 tags and any unrecognised tag
        // take the T31 default.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t1":
            case "lib_fryer_u2_t1":
            case "lib_fryer_u1_t1":
                fryerFoodBean = T22FoodListUtils.getDefaultFood();
                break;
            case "lib_fryer_u0_t2":
            case "lib_fryer_u2_t2":
            default:
                fryerFoodBean = T31FoodListUtils.getDefaultFood();
                break;
        }
        return fryerFoodBean;
    }

    /**
     * 获取当前设备可以适配的食物列表（精简）
     */
    public static List<FryerFoodBean> getFryerFoodLessList() {
        List<FryerFoodBean> fryerFoodBeans;
        // lib_fryer_u1_t1 receives the full T22 list here rather than the short one, so its short
        // and full menus are the same.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t2":
            case "lib_fryer_u2_t2":
            default:
                fryerFoodBeans = T31FoodListUtils.getT31FoodLessList();
                break;
            case "lib_fryer_u0_t1":
            case "lib_fryer_u2_t1":
                fryerFoodBeans = T22FoodListUtils.getT22FoodLessList();
                break;
            case "lib_fryer_u1_t1":
                fryerFoodBeans = T22FoodListUtils.getT22FoodMoreList();
                break;
        }
        return fryerFoodBeans;
    }

    /**
     * 获取当前设备可以适配的食物列表（完整）
     */
    public static List<FryerFoodBean> getFryerFoodMoreList() {
        List<FryerFoodBean> fryerFoodBeans;
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t2":
            case "lib_fryer_u2_t2":
            default:
                fryerFoodBeans = T31FoodListUtils.getT31FoodMoreList();
                break;
            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                fryerFoodBeans = T22FoodListUtils.getT22FoodMoreList();
                break;
        }
        return fryerFoodBeans;
    }

    /**
     * 摄氏温度获取接口
     *
     * @return 温度数组
     */
    public static List<String> getTemperatureC() {
        // For tag lib_fryer_u2_t3 the list comes from T21FoodListUtils; every other tag gets 27
        // values.
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.getTemperatureC();
        } else {
            List<String> temperatureCArray = new ArrayList<>();
            // Steps of 5 from 75: i=0 gives "75" and i=26 gives "205". Each of these values
            // appears in TEMPERATURE_C, so getTemperatureF(int) can convert every entry.
            for (int i = 0; i < 27; i++) {
                temperatureCArray.add(String.valueOf(75 + i * 5));
            }
            return temperatureCArray;
        }
    }

    /**
     * 华氏温度获取接口
     *
     * @return 温度数组
     */
    public static List<String> getTemperatureF() {
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.getTemperatureF();
        } else {
            List<String> temperatureCArray = new ArrayList<>();
            // 48 values from 165 to 400 (165 + 47*5). This is the same sequence as TEMPERATURE_F.
            for (int i = 0; i < 48; i++) {
                temperatureCArray.add(String.valueOf(165 + i * 5));
            }
            return temperatureCArray;
        }
    }

    /**
     * 脱水温度（摄氏度）
     */
    public static List<String> getDehydrateTemperatureC() {
        List<String> temperatureCArray = new ArrayList<>();
        // 10 values from 35 to 80 in steps of 5.
        for (int i = 0; i < 10; i++) {
            temperatureCArray.add(String.valueOf(35 + i * 5));
        }
        return temperatureCArray;
    }

    /**
     * 脱水温度（华氏度）
     */
    public static List<String> getDehydrateTemperatureF() {
        List<String> temperatureCArray = new ArrayList<>();
        // 17 values from 95 to 175 in steps of 5.
        for (int i = 0; i < 17; i++) {
            temperatureCArray.add(String.valueOf(95 + i * 5));
        }
        return temperatureCArray;
    }

    /**
     * 脱水时间 1 - 12
     *
     * @return 时间滚轮数据源
     */
    public static List<String> getDehydrateTimeWheelData() {
        List<String> timeData = new ArrayList<>();
        int i = 0;
        // Incrementing before adding makes the list run 1..12 rather than 0..11.
        while (i < 12) {
            i++;
            timeData.add(String.valueOf(i));
        }
        return timeData;
    }

    /**
     * 时间数据 1 - 60
     */
    public static List<String> getTimeWheelData() {
        List<String> timeData = new ArrayList<>();
        int i = 0;
        // Same pre-increment pattern, giving 1..60.
        while (i < 60) {
            i++;
            timeData.add(String.valueOf(i));
        }
        return timeData;
    }

    /**
     * 小时数据 0 - 3
     */
    public static List<String> getHourTimeWheelData() {
        List<String> timeData = new ArrayList<>();
        // Zero-based, giving 0..3, unlike the 1-based minute list above.
        for (int i = 0; i < 4; i++) {
            timeData.add(String.valueOf(i));
        }
        return timeData;
    }

    /**
     * 分钟数据 0 - 59
     */
    public static List<String> getMinTimeWheelData() {
        List<String> timeData = new ArrayList<>();
        // Zero-based minutes 0..59, meant to pair with the 0..3 hour list.
        for (int i = 0; i < 60; i++) {
            timeData.add(String.valueOf(i));
        }
        return timeData;
    }

    /**
     * 正常图片显示
     */
    public static void setImage(Context context, String url, ImageView imageView) {
        // The same drawable is shown while loading and when the load fails.
        Glide.with(context)
                .load(url)
                .error(R.drawable.default_book)
                .placeholder(R.drawable.default_book)
                .into(imageView);
    }


    /**
     * 圆形图片显示
     */
    public static void setCircleImage(Context context, String url, ImageView imageView) {
        // circleCrop clips the image to a circle; the face drawable is used both as placeholder
        // and on error.
        Glide.with(context)
                .load(url)
                .error(R.drawable.svg_face_default)
                .placeholder(R.drawable.svg_face_default)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 仅左侧圆角图片显示
     */
    public static void setCircleImageLeft(Context context, String url, ImageView imageView) {
        // Style 1 keeps only the left corners rounded. The radius 10 is scaled by screen density
        // inside GlideRoundTransform.
        Glide.with(context)
                .load(url)
                .error(R.drawable.default_book)
                .placeholder(R.drawable.default_book)
                .transform(new GlideRoundTransform(10, 1))
                .into(imageView);
    }

    /**
     * 圆角图片显示
     */
    public static void setCircle10Image(Context context, String url, ImageView imageView) {
        // Style 0 rounds all four corners with the same density-scaled radius of 10.
        Glide.with(context)
                .load(url)
                .error(R.drawable.default_book)
                .placeholder(R.drawable.default_book)
                .transform(new GlideRoundTransform(10, 0))
                .into(imageView);
    }

    public static void setGifImageListener(final Context context, int resourceId, ImageView imageView, final T31GlideView callback) {
        Glide.with(context)
                .asGif()
                .load(resourceId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // On failure the callback is not called, and returning false leaves
                        // Glide's normal error handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // callback receives the same GifDrawable that Glide then shows. Returning
                        // false lets Glide still set it into imageView.
                        callback.onSuccess(gifDrawable);
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void setGifImage(final Context context, int resourceId, ImageView imageView) {
        // Plain animated load with no placeholder, error drawable or callback.
        Glide.with(context)
                .asGif()
                .load(resourceId)
                .into(imageView);
    }

    /**
     * 获取剩余时间
     *
     * @param lastTime 剩余秒数
     * @return mm:ss
     */
    public static String getTimeRemaining(int lastTime) {
        long totalLastSecond = lastTime;
        // Splits seconds into minutes and seconds, for example 754 → 12 min 34 s → "12:34" and 125
        // → "02:05".
        long lastMinute = totalLastSecond / 60;
        long lastSecond = totalLastSecond % 60;
        StringBuilder sb = new StringBuilder();
        // Minutes above 99 print in full (6000 s → "100:00"). Negative input gives zero or
        // negative parts, so both branches fall through to "00", for example -65 → "00:00".
        if (lastMinute > 9) {
            sb.append(lastMinute);
            sb.append(":");
        } else if (lastMinute > 0) {
            sb.append("0");
            sb.append(lastMinute);
            sb.append(":");
        } else {
            sb.append("00:");
        }

        if (lastSecond > 9) {
            sb.append(lastSecond);
        } else if (lastSecond > 0) {
            sb.append("0");
            sb.append(lastSecond);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 获取结束时间
     */
    public static String getLastDateTime(Context context, int lastTime) {
        // Adds lastTime minutes to the current minute field. The lenient Calendar carries overflow
        // into the hours, so 14:50 plus 25 becomes MINUTE=75 and normalises to 15:15.
        Calendar calendar = Calendar.getInstance();
        // "HH" is the 24-hour field, so the hour after the prefix runs from 00 to 23.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        //加分钟
        calendar.set(Calendar.MINUTE,
                calendar.get(Calendar.MINUTE)
                        + lastTime);
        String time = "";
        // AM_PM is read after the minutes are added, so the prefix string resource describes the
        // end time. A run crossing noon gets the PM string.
        int ap = calendar.get(Calendar.AM_PM);
        if (ap == Calendar.AM) {
            time = context.getResources().getString(R.string.lib_fiyer_t0_a_00_46);
        } else {
            time = context.getResources().getString(R.string.lib_fiyer_t0_a_00_47);
        }
        time += formatter.format(calendar.getTime());
        return time;
    }

    /**
     * Parallel to TEMPERATURE_F: entry i in each array forms one Celsius/Fahrenheit pair, 48 pairs
     * in all. Celsius values repeat because neighbouring Fahrenheit steps round to the same
     * Celsius value.
     */
    public static final int [] TEMPERATURE_C=
            {75,75,80,80,85,90,90,95,95,100,100,
                    105,105,110,115,115,120,120,125,
                    125,130,130,135,140,140,145,145,150,
                    150,155,155,160,165,165,170,175,175,
                    180,180,180,185,190,190,195,195,200,
                    200,205};

    public static final int []  TEMPERATURE_F=
            {165,170,175,180,185,190,195,200,205,210,
            215,220,225,230,235,240,245,250,255,260,
            265,270,275,280,285,290,295,300,305,310,
            315,320,325,330,335,340,345,350,355,360,
            365,370,375,380,385,390,395,400};
    //华氏度
    public static int getTemperatureF(int temperatureC) {
        // Tag lib_fryer_u2_t3 uses the T21 conversion; every other tag uses the lookup table
        // below.
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.centigradeToFahrenheit(temperatureC);
        }
        // Returns the first exact match, so a repeated Celsius value maps to its lower Fahrenheit
        // partner: 75 → index 0 → 165, and 180 → index 37 → 350. A value not in the table, such as
        // 77, returns 0.
        for (int i=0 ;i<TEMPERATURE_C.length;i++){
            if(temperatureC==TEMPERATURE_C[i]){
                return TEMPERATURE_F[i];
            }
        }
        return 0;
    }

    //摄氏度
    public static int getTemperatureC(int temperatureF) {
        if (CheckDevice.TAG.equals("lib_fryer_u2_t3")) {
            return T21FoodListUtils.fahrenheitToCentigradeTo(temperatureF);
        }
        // Fahrenheit values are unique, so each one maps back exactly: 170 → index 1 → 75. A value
        // not in the table returns 0.
        for (int i=0 ;i<TEMPERATURE_F.length;i++){
            if(temperatureF==TEMPERATURE_F[i]){
                return TEMPERATURE_C[i];
            }
        }
        return 0;
    }

    public static String getFryerMode(int mode) {
        // Returns the device's mode key at index mode. Only the t1 and t2 tags listed here have
        // mode arrays.
        switch (CheckDevice.TAG) {
            case "lib_fryer_u0_t2":
            case "lib_fryer_u2_t2":
                // The loop amounts to a bounds check: it returns T31_MODE[mode] when 0 <= mode <
                // length and otherwise breaks out.
                for (int i = 0; i < T31FoodListUtils.T31_MODE.length; i++) {
                    if (i == mode) {
                        return T31FoodListUtils.T31_MODE[i];
                    }
                }
                break;
            case "lib_fryer_u0_t1":
            case "lib_fryer_u1_t1":
            case "lib_fryer_u2_t1":
                for (int i = 0; i < T22FoodListUtils.T22_MODE.length; i++) {
                    if (i == mode) {
                        return T22FoodListUtils.T22_MODE[i];
                    }
                }
                break;
        }
        // Unlisted tags and out-of-range modes both end up with FRYER_MODE[14], the "default" key.
        return FryerUtils.FRYER_MODE[14];
    }


    /**
     * 19 mode keys, with index 14 ("default") used as the fallback by getFryerMode.
     */
    public static final String[] FRYER_MODE = {"airfry", "fries", "wings", "steak", "vegetable", "fish", "chicken",
            "pizza", "bacon", "cake", "toast", "dehydrate", "diy", "cloud", "default", "warm", "preheat",
            "shrimp","onionrings"};

    /**
     * Index-aligned with FRYER_MODE, 19 entries each. For example "preheat" at index 16 maps to
     * lib_fiyer_t0_a_00_59.
     */
    public static final int[] FRYER_MODE_NAME = {R.string.lib_fiyer_t0_a_00_00,
            R.string.lib_fiyer_t0_a_00_01, R.string.lib_fiyer_t0_a_00_02, R.string.lib_fiyer_t0_a_00_03,
            R.string.lib_fiyer_t0_a_00_04, R.string.lib_fiyer_t0_a_00_05, R.string.lib_fiyer_t0_a_00_06,
            R.string.lib_fiyer_t0_a_00_07, R.string.lib_fiyer_t0_a_00_08, R.string.lib_fiyer_t0_a_00_09,
            R.string.lib_fiyer_t0_a_00_10, R.string.lib_fiyer_t0_a_00_11, R.string.lib_fiyer_t0_a_00_12,
            R.string.lib_fiyer_t0_a_00_13, R.string.lib_fiyer_t0_a_00_14, R.string.lib_fiyer_t0_a_00_62,
            R.string.lib_fiyer_t0_a_00_59, R.string.lib_fiyer_t0_a_01_25, R.string.lib_fiyer_t0_a_01_24};

    public static int getFryerModeName(String mode) {
        // Case-sensitive exact match; mode must not be null because equals is called on it. An
        // unknown key returns the resource stored at index 14, the name of "default".
        for (int i = 0; i < FRYER_MODE.length; i++) {
            if (mode.equals(FRYER_MODE[i])) {
                return FRYER_MODE_NAME[i];
            }
        }
        return R.string.lib_fiyer_t0_a_00_14;
    }

    // 摄氏度/华氏度
    public static String getMixText(Context context, int temperatureC, boolean isCelsius) {
        String mixTemperature = "";
        // Both branches print the table's Celsius value first with unit string 00_20, then "/" and
        // the Fahrenheit value with unit string 00_21.
        if (isCelsius) {
            int temperatureF = getTemperatureF(temperatureC);
            mixTemperature = temperatureC +
                    context.getString(R.string.lib_fiyer_t0_a_00_20) + "/" + temperatureF +
                    context.getString(R.string.lib_fiyer_t0_a_00_21);

        } else {
            // In this branch the argument is treated as Fahrenheit and converted back, so 350
            // gives "180" + unit + "/350" + unit.
            int temperatureF = getTemperatureC(temperatureC);
            mixTemperature = temperatureF +
                    context.getString(R.string.lib_fiyer_t0_a_00_20) + "/" + temperatureC +
                    context.getString(R.string.lib_fiyer_t0_a_00_21);
        }
        return mixTemperature;
    }

    public static String getMixText(Context context, boolean showPreheated, int hour, int min, int second) {
        // The time format resource receives hour, min and second as strings. The preheat prefix
        // reuses the string that names the "preheat" mode, joined with " · ".
        if (showPreheated) {
            return context.getString(R.string.lib_fiyer_t0_a_00_59) + " · " +
                    String.format(context.getString(R.string.lib_fiyer_t0_a_01_10),
                            String.valueOf(hour), String.valueOf(min), String.valueOf(second));
        } else {
            return String.format(context.getString(R.string.lib_fiyer_t0_a_01_10),
                    String.valueOf(hour), String.valueOf(min), String.valueOf(second));
        }

    }


    public static Spanned getMaxText(Context context, int temperatureC, int cookTime, boolean isCelsius) {
//        摄氏度/华氏度
        String mixTemperatureStr = "";
        String cookTimeStr = "";
        // The temperature is given unit string 00_20, and cookTime is given unit string 00_21.
        mixTemperatureStr = temperatureC +
                context.getString(R.string.lib_fiyer_t0_a_00_20);
        cookTimeStr = cookTime +
                context.getString(R.string.lib_fiyer_t0_a_00_21);
        // isCelsius picks which half is bold and coloured #333333: the temperature when true, the
        // time part when false. The other half stays plain text.
        if (isCelsius) {
            return Html.fromHtml("<strong>" + "<font color=\"" + "#333333" + "\">"
                    + mixTemperatureStr
                    + "</font>" + "</strong>" + "/" + cookTimeStr);
        } else {
            return Html.fromHtml(mixTemperatureStr + "/" + "<strong>" + "<font color=\"" + "#333333" + "\">"
                    + cookTimeStr
                    + "</font>" + "</strong>");
        }
    }

}
