/*
 * Static helpers shared by the app's screens: regex checks for passwords, digits and emails,
 * country lookup against a bundled asset JSON, navigation bar detection, agreement and link text
 * built from spans, APK caching and install, and session handling. Much of the state lives in
 * SharedPreferences through SPStaticUtils under string keys, several of them from Constant.
 * getHeader therefore returns whatever uid, language and token login code, getLanguage and the
 * logout paths have last written or cleared. The current user, home list and product list sit in
 * static fields for the life of the process, and setUserInfo also stores the user as JSON and
 * notifies registered listeners synchronously.
 */
package com.ps.app.lib.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.LoginAndRegisterActivity;
import com.ps.app.lib.activity.NoEquipmentActivity;
import com.ps.app.lib.activity.UserAgreementActivity;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.download.MD5Tools;
import com.ps.app.lib.download.StorageUtils;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.api.AddHeadersInterceptor;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtils {
    /**
     * Eight to twelve ASCII letters or digits, rejected when the text is all digits or all
     * letters: "abc12345" matches, while "12345678" and "abcdefgh" do not.
     */
    public static final String REGEX_NUMBER_AND_LETTER = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$";
    /**
     * One or more ASCII letters or digits of any length; EditTextPasswordUtils uses it to flag
     * other characters before the length and mix rule applies.
     */
    public static final String REGEX_NUMBER_OR_LETTER = "^[A-Za-z0-9]+$";
    /**
     * A positive integer with no leading zero: "105" matches, but "0" and "012" do not.
     */
    public static final String REGEX_NUMBER = "^[1-9]\\d*$";
    public static final String REGEX_EMAIL = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    /**
     * 是否包含数字和字母密码
     *
     * @param sequence 文本
     * @return true：是，false：否
     */
    public static boolean isNumberAndLetter(CharSequence sequence) {
        return RegexUtils.isMatch(REGEX_NUMBER_AND_LETTER, sequence);
    }

    /**
     * 是否数字或字母
     *
     * @param sequence 文本
     * @return true：是，false：否
     */
    public static boolean isNumberOrLetter(CharSequence sequence) {
        return RegexUtils.isMatch(REGEX_NUMBER_OR_LETTER, sequence);
    }


    /**
     * 是否数字
     *
     * @param sequence 文本
     * @return true：是，false：否
     */
    public static boolean isNumber(CharSequence sequence) {
        return RegexUtils.isMatch(REGEX_NUMBER, sequence);
    }

    /**
     * 是否邮箱
     *
     * @param sequence 文本
     * @return true：是，false：否
     */
    public static boolean isEmail(CharSequence sequence) {
        return RegexUtils.isMatch(REGEX_EMAIL, sequence);
    }

    /**
     * 读取assets文件夹国家区号
     */
    public static CountryBean getCountryBean() {
        // The region code from getCountry picks the entry, and the name written into it is the
        // device locale's display country, which replaces the parsed value.
        String countryAbbr = getCountry();
        String country = Locale.getDefault().getDisplayCountry();
        String json = loadJSONFromAsset("country_code_server.json");
        // Returns the first entry whose A equals the region code, or null when no entry matches.
        List<CountryBean> countryBeanList = JSON.parseArray(json, CountryBean.class);
        for (CountryBean countryBean : countryBeanList) {
            if (countryAbbr.equals(countryBean.getA())) {
                countryBean.setN(country);
                return countryBean;
            }
        }
        return null;
    }

    public static String getLanguage() {
        // Also caches the value in the static field and stores it under "lang", the same key
        // getHeader reads as Constant.LANGUAGE.
        language = AddHeadersInterceptor.getLanguage();
        SPStaticUtils.put("lang", language);
        return language;
    }

    public static String getCountry() {
        String countryAbbr = null;
        Application context = PsApp.getContext();
        // From Android N the configuration holds a locale list and entry 0 is the primary locale;
        // older versions expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryAbbr = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryAbbr = context.getResources().getConfiguration().locale.getCountry();
        }
        // A locale without a region gives an empty code, so the network operator's ISO country is
        // tried next, uppercased to match locale codes such as "US". Any exception there is
        // swallowed, which leaves the empty or null value in place.
        if (TextUtils.isEmpty(countryAbbr)) {
            try {
                //通过网络运营商取国别
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                countryAbbr = manager.getNetworkCountryIso().toUpperCase();
            } catch (Exception e) {
            }
        }
        LogUtils.i("countryAbbr: " + countryAbbr);
        return countryAbbr;
    }

    public static String loadJSONFromAsset(String jsonFileName) {
        String json = null;
        try {
            InputStream is = PsApp.getContext().getAssets().open(jsonFileName);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; an IOException makes the method return null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shared by every caller of isFastClick, so an accepted tap in one place blocks taps anywhere
     * else for the next second.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when called less than 1000 ms after the last accepted call, and only accepted
     * calls move lastClickTime. For example, after a call accepted at 5000, a call at 5600 returns
     * true; a call at 6000 returns false and becomes the new reference.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = false;
            lastClickTime = currentTime;
        } else {
            isAllowClick = true;
        }
        return isAllowClick;
    }


    /**
     * 获取虚拟键盘高度
     *
     * @return int
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Returns 0 when no navigation bar is detected or when the framework dimen
        // navigation_bar_height does not exist.
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        LogUtils.d("虚拟键盘高度" + result);
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context 上下文
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Reads the framework flag config_showNavigationBar; an identifier of 0 means the flag is
        // absent, and the menu key check is used instead.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The qemu.hw.mainkeys property overrides the flag: "1" means hardware keys and so no
            // bar, "0" forces a bar, and any other value or null keeps the config value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the config flag, a device that lacks a permanent menu key is assumed to show
            // an on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     *
     * @return String
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden framework class, so its static get is reached by
                // reflection. Any failure, or a version before KitKat, returns null and leaves
                // hasNavBar on the config value.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    public static String strFromView(View view) {
        // Returns the trimmed text of any TextView, EditText included, and an empty string for
        // null or for any other kind of view.
        if (view != null) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString().trim();
            } else if (view instanceof EditText) {
                return ((EditText) view).getText().toString().trim();
            }
        }
        return "";
    }

    /**
     * 从Drawable获取Bitmap
     *
     * @param resId   资源id
     */
    public static Bitmap getBitmapFromDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A BitmapDrawable hands back its own bitmap, and vector drawables are drawn into a new
        // ARGB_8888 bitmap at their intrinsic size. Any other type, including a null drawable,
        // throws IllegalArgumentException.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    public static Map<String, String> getHeader() {
        // Built fresh on each call from stored values, with os always set to "1"; uid and token go
        // empty here once cancelAccount or tokenInvalid removes them.
        Map<String, String> header = new HashMap<>();
        header.put(Constant.UID, SPStaticUtils.getString(Constant.UID));
        header.put(Constant.LOGIN_OS, "1");
        header.put(Constant.LANGUAGE, SPStaticUtils.getString(Constant.LANGUAGE));
        header.put("token", SPStaticUtils.getString("token"));
        return header;
    }

    /**
     * Stores the login form under fixed keys, and removeSpUser clears exactly these six.
     */
    public static void putSpUser(final String username, final String password, final String countryCode, final String country, final String countryAbbr, final String server) {
        SPStaticUtils.put("username", username);
        SPStaticUtils.put("password", password);
        SPStaticUtils.put("countryCode", countryCode);
        SPStaticUtils.put(Constant.COUNTRY, country);
        SPStaticUtils.put("countryAbbr", countryAbbr);
        SPStaticUtils.put(Constant.LOGIN_SERVER, server);
    }

    public static void removeSpUser() {
        SPStaticUtils.remove("username");
        SPStaticUtils.remove("password");
        SPStaticUtils.remove("countryCode");
        SPStaticUtils.remove(Constant.COUNTRY);
        SPStaticUtils.remove("countryAbbr");
        SPStaticUtils.remove(Constant.LOGIN_SERVER);
    }


    /**
     * Works like the six-argument version but leaves any stored password untouched.
     */
    public static void putSpUser(final String username, final String countryCode,
                                 final String country, final String countryAbbr, final String server) {
        SPStaticUtils.put("username", username);
        SPStaticUtils.put("countryCode", countryCode);
        SPStaticUtils.put(Constant.COUNTRY, country);
        SPStaticUtils.put("countryAbbr", countryAbbr);
        SPStaticUtils.put(Constant.LOGIN_SERVER, server);
    }

    /**
     * 读取当前用户缓存的家庭
     */
    public static HomeBean getHomeBean() {
        String username = SPStaticUtils.getString("username");
        // The home JSON is stored under the current username itself as the key, and an empty
        // result (no user or no saved home) returns null.
        String homeData = SPStaticUtils.getString(username, "");
        if (!TextUtils.isEmpty(homeData)) {
            return JSON.parseObject(homeData, HomeBean.class);
        } else {
            return null;
        }
    }


    /**
     * 设置协议
     */
    public static void setAgreementRegister(Context mContext, TextView tv_agreement_register, boolean isDrawBold) {
        String statementSource = mContext.getString(R.string.app_a_00_15);
        String ableRegister = mContext.getString(R.string.app_a_00_30);
        String userAgreement = mContext.getString(R.string.app_a_00_52);
        String privacy = mContext.getString(R.string.app_a_00_53);

        // With isDrawBold the register text is formatted with the app name and both link names;
        // otherwise the statement text takes only the two link names.
        if (isDrawBold) {
            statementSource = String.format(ableRegister, PsApp.getAppName(), userAgreement, privacy);
        } else {
            statementSource = String.format(statementSource, userAgreement, privacy);
        }

        //设置上色的字符串起始位置
        int userAgreementIndexS = statementSource.toLowerCase().indexOf(userAgreement.toLowerCase());
        int userAgreementIndexE = userAgreementIndexS + userAgreement.length();
        int privacyIndexS = statementSource.toLowerCase().indexOf(privacy.toLowerCase());
        int privacyIndexE = privacyIndexS + privacy.length();

        //用户协议，点击跳转到用户协议
        ClickableSpan clickableSpanLogin = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.lib_main_text_high_night_color)); //设置文字颜色
                ds.setUnderlineText(false); //去掉下划线
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onClick(View widget) {
                //用户协议，点击跳转
                if (ClickUtils.isFastClick()) {
                    return;
                }
                UserAgreementActivity.skip(mContext, 2);
            }
        };
        //隐私政策，点击跳转到隐私政策
        ClickableSpan clickableSpanRegister = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.lib_main_text_high_night_color)); //设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onClick(View widget) {
                //隐私政策，点击跳转
                if (ClickUtils.isFastClick()) {
                    return;
                }
                UserAgreementActivity.skip(mContext, 3);
            }
        };

        //设置上色(字体颜色)
        ForegroundColorSpan fcsContent = new ForegroundColorSpan(mContext.getResources()
                .getColor(com.ps.app.lib.R.color.lib_main_text_high_night_color));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(statementSource);
        //设置点击事件与颜色
        ssb.setSpan(clickableSpanLogin,
                userAgreementIndexS,
                userAgreementIndexE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcsContent, userAgreementIndexS, userAgreementIndexE, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcsContent, privacyIndexS, privacyIndexE, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpanRegister,
                privacyIndexS,
                privacyIndexE,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_agreement_register.setMovementMethod(LinkMovementMethod.getInstance());//必须设置，否则点击事件无效
        tv_agreement_register.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));//点击高亮文字背景设置透明色
        tv_agreement_register.setText(ssb);
    }

    /**
     * 设置搜索蓝牙提示文字，点击跳转到无设备页面
     */
    public static void setSearchBluetoothText(Context context, TextView tv_search_bluetooth) {
        // SpanUtils applies setClickSpan and setBackgroundColor to the segment appended last, so
        // only the contact text is clickable and opens NoEquipmentActivity. create() puts the
        // result into the TextView given to with().
        String searchBluetooth = context.getString(R.string.app_f_00_06);
        String contactUs = context.getString(R.string.app_f_00_83);
        SpanUtils.with(tv_search_bluetooth)
                .append(searchBluetooth)
                .append(contactUs)
                .setClickSpan(context.getResources().getColor(R.color.lib_main_main_color), false, (view) -> {
                    NoEquipmentActivity.skip(context);
                })
                .setBackgroundColor(context.getResources().getColor(android.R.color.transparent))
                .create();

    }

    /**
     * 获取保存下载的App的Apk磁盘路径
     */
    public static String getCachePath(Context context) {
        // The folder is the cache directory plus a disk-safe hash of the package name, so the path
        // stays the same for this app; it is created when missing.
        String cachesPath = StorageUtils.getCacheDirectory(context.getApplicationContext())
                + "/" + MD5Tools.hashKeyForDisk(context.getApplicationContext().getPackageName());
        File file = new File(cachesPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachesPath;
    }

    /**
     * 安装Apk
     *
     * @param filePath Apk路径
     * @return 是否成功启动安装
     */
    @SuppressWarnings("resource")
    public static boolean installNormal(Context context, String filePath) {
        // Returns false for a null path or when starting the installer throws. A true result only
        // means the install screen was started, not that installation finished.
        if (filePath == null) {
            return false;
        }
        String packageName = context.getApplicationContext().getPackageName();
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            // NEW_TASK lets a context that is not an Activity, such as the application, start the
            // installer.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0及以上通过FileProvider提供文件Uri
                Uri contentUri = FileProvider.getUriForFile(context, packageName
                        + ".fileprovider", file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Called by setUserInfo with the new value; listeners register through
     * addUserInfoChangeListener.
     */
    public interface OnUserInfoChangeListener {
        void onUserInfoChange(UserInfo userInfo);
    }

    /**
     * 当前用户信息
     */
    public static UserInfo getUserInfo() {
        // Returns only the in-memory value. It is null until setUserInfo runs in this process and
        // is not restored here from the stored "user_info" JSON.
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        // Memory, storage and listeners are updated in that order, synchronously on the caller's
        // thread, so a listener that calls getUserInfo already sees the new value.
        AppUtils.userInfo = userInfo;
        SPStaticUtils.put("user_info", JSON.toJSONString(userInfo));
        for (OnUserInfoChangeListener onUserInfoChangeListener : AppUtils.sOnUserInfoChangeListeners) {
            onUserInfoChangeListener.onUserInfoChange(userInfo);
        }
    }

    /**
     * homeList
     */
    public static List<HomeBean> getHomeBeanList() {
        return homeBeanList;
    }

    /**
     * 保存家庭列表，角色为2的家庭设为当前家庭
     */
    public static void setHomeBeanList(List<HomeBean> homeBeanList) {
        // The list must be non-null. Every home whose role is 2 becomes the stored home id, so
        // with several such homes the last one wins; with none, the stored id stays unchanged.
        for (int i = 0; i < homeBeanList.size(); i++) {
            HomeBean homeBean = homeBeanList.get(i);
            if (homeBean.getRole() == 2) {
                setHomeId(homeBean.getHomeId());
            }
        }
        AppUtils.homeBeanList = homeBeanList;
    }


    public static List<UserInfo.ProductsBean> getProductsList() {
        return productsList;
    }

    public static void setProductsList(List<UserInfo.ProductsBean> productsList) {
        AppUtils.productsList = productsList;
    }

    /**
     * 主页面id
     */
    public static long getHomeId() {
        // Stored under the key "homeId", which is not Constant.HOME_ID.
        return SPStaticUtils.getLong("homeId");
    }

    public static void setHomeId(long homeId) {
        SPStaticUtils.put("homeId", homeId);
    }

    /**
     * Splits long messages into 3072-character pieces, each logged at error level with a dashed
     * prefix; 7000 characters, for example, give two pieces of 3072 and a last one of 856. A null
     * or empty tag or message logs nothing.
     */
    public static void mLogString(String tag, String msg) { //信息太长,分段打印
        if (tag != null && tag.length() != 0 && msg != null && msg.length() != 0) {
            if (msg.length() <= 3072) {
                Log.e(tag, msg);
            } else {
                while (msg.length() > 3072) {
                    String segment = msg.substring(0, 3072);
                    msg = msg.substring(3072);
                    Log.e(tag, "-------------------" + segment);
                }
                //剩余部分
                Log.e(tag, "-------------------" + msg);
            }
        }
    }

    /**
     * Caches for the life of the process. Only userInfo and language are also written to storage,
     * so the home and product lists are lost when the process ends.
     */
    private static UserInfo userInfo;
    private static List<HomeBean> homeBeanList;
    private static List<UserInfo.ProductsBean> productsList;
    private static String language;
    /**
     * Listeners stay referenced until removeUserInfoChangeListener is called.
     */
    private static List<OnUserInfoChangeListener> sOnUserInfoChangeListeners = new ArrayList<>();

    public static void addUserInfoChangeListener(OnUserInfoChangeListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // change.
        if (listener != null && !AppUtils.sOnUserInfoChangeListeners.contains(listener)) {
            AppUtils.sOnUserInfoChangeListeners.add(listener);
        }
    }

    public static void removeUserInfoChangeListener(OnUserInfoChangeListener listener) {
        AppUtils.sOnUserInfoChangeListeners.remove(listener);
    }

    /**
     * 注销后清除数据
     */
    public static void cancelAccount(Context context) {
        // Removing uid and token empties them in getHeader. All activities are then finished, the
        // login screen is opened, and the host callback is told through appCancelAccount when one
        // is set.
        SPStaticUtils.remove(Constant.UID);
        SPStaticUtils.remove("token");
        ActivityManager.getInstance().finishAllActivity();
        LoginAndRegisterActivity.skip(context);
        if (OpenApp.callback != null)
            OpenApp.callback.appCancelAccount();
    }

    public static void tokenInvalid(Context context) {
        // Same steps as cancelAccount, except that activities are finished before uid and token
        // are removed.
        ActivityManager.getInstance().finishAllActivity();
        SPStaticUtils.remove(Constant.UID);
        SPStaticUtils.remove("token");
        LoginAndRegisterActivity.skip(context);
        if (OpenApp.callback != null)
            OpenApp.callback.appCancelAccount();
    }

    public static boolean isAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        for (int i = 0; packageInfos != null && i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            pName.add(packName);
        }
        //判断是否存在指定包名的应用
        return pName.contains(packageName);
    }

    public static String getIsAvailableResult(Context context, String[] packageArr) {
        String result = null;
        // Checks names in array order and returns the first installed one, or null if none is
        // installed: ["a", "b"] with both installed gives "a".
        for (int i = 0; i < packageArr.length; i++) {
            if (isAvailable(context, packageArr[i])) {
                result = packageArr[i];
                break;
            }
        }
        return result;
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
