/*
 * Adds a fixed set of client headers to every OkHttp request before passing it on down the chain.
 * intercept reads the token and country values from default SharedPreferences through
 * SPStaticUtils. It takes the app label and version from the app, and a language tag from
 * getLanguage. getLanguage in turn asks getCountry, which reads the app's configured locale and
 * falls back to the network country.
 */
package com.ps.app.main.lib.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.PsApp;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.d("AddHeadersInterceptor:intercept");
        // Values passed to add must be printable ASCII, or OkHttp throws IllegalArgumentException,
        // so a stored token or country value with other characters makes the request fail here.
        Request request = chain.request();

        // add appends rather than replaces, so a request that already carries one of these names
        // is sent with both values. The app label may hold non-ASCII text, which is sent as UTF-8.
        Request newRequest = request.newBuilder()
                .headers(request.headers().newBuilder()
                        .add("lang", getLanguage())
                        .add("os", "1")
                        .add("client", "1")
                        .add("token", getToken())
                        .addUnsafeNonAscii("brand", PsApp.getAppName())
                        .add("appVersion", AppUtils.getAppVersionName())
                        .add("countryAbbr", getCountryAbbr())
                        .add("countryCode", getCountryCode())
                        .build())
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Each preference getter returns "" for a key that was never saved, so the header is still
     * sent, just with an empty value.
     */
    protected String getCountryAbbr() {
        return SPStaticUtils.getString("countryAbbr", "");
    }

    protected String getCountryCode() {
        return SPStaticUtils.getString("countryCode", "");
    }

    protected String getToken() {
        return SPStaticUtils.getString("token", "");
    }

    /**
     * Returns "en" when the function configuration forces English. Otherwise it returns the
     * default locale's language, replaced by "zh-HK" for Chinese when getCountry reports TW, MO or
     * HK. Example: "zh" with "TW" gives "zh-HK", while "zh" with "CN" stays "zh". The language
     * comes from Locale.getDefault() but the country comes from the app resources' locale, so the
     * two can differ.
     */
    public static String getLanguage() {
        //是否是英语系统
        if (BaseApplication.getInstance().getFunctionConfiguration().getLanguageIsEn()) {
            return "en";
        }
        //region 获取系统当前语言
        final Locale defLocale = Locale.getDefault();
        final String lang = defLocale.getLanguage();
        //region 判断是否是繁体中文
        String country = getCountry();
        boolean traditionalChinese = "TW".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)
                || "HK".equalsIgnoreCase(country);
        //endregion
        String ret = lang;
        if ("zh".equalsIgnoreCase(lang) && traditionalChinese) {
            ret = "zh-HK";
        }
        LogUtils.d("lang:" + ret + ",country = " + country + ",getDisplayCountry() = " + defLocale.getDisplayCountry());

        return ret;
    }

    /**
     * 获取 国家代码
     */
    public static String getCountry() {
        Application context = PsApp.getContext();
        String countryAbbr;
        // 这副代码是通过获取系统国家
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryAbbr = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryAbbr = context.getResources().getConfiguration().locale.getCountry();
        }
        // If the resources' locale has no region, the network country ISO is used, uppercased.
        // Exceptions are swallowed, so "" can be returned, and "" never matches the Chinese
        // regions.
        if (TextUtils.isEmpty(countryAbbr)) {
            try {
                // SIM卡网络国家
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取telephoneManager
                countryAbbr = tm.getNetworkCountryIso().toUpperCase();
            } catch (Exception ignored) {
            }
        }
        LogUtils.i("countryAbbr: " + countryAbbr);
        return countryAbbr;
    }
}
