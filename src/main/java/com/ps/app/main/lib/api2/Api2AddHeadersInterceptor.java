/*
 * Adds client headers for the api2 services to each OkHttp request. It reads token, country, user
 * name and uid from default SharedPreferences, and the app label and version from AppUtils. The
 * language tag comes from getLanguage, which consults getCountry. Unlike AddHeadersInterceptor, it
 * sends userName, model and uuid headers and no os header.
 */
package com.ps.app.main.lib.api2;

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

public class Api2AddHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.d("Api2AddHeadersInterceptor:intercept");
        // Values passed to add must be printable ASCII, or OkHttp throws IllegalArgumentException,
        // so a stored token, country or uid with other characters fails the request.
        Request request = chain.request();

        // add appends, so a request that already carries one of these names is sent with both
        // values. The app label and user name may hold non-ASCII text (Chinese, say), which is
        // sent as UTF-8.
        Request newRequest = request.newBuilder()
                .headers(request.headers().newBuilder()
                        .add("lang", getLanguage())
                        .add("client", "1")
                        .add("token", getToken())
                        .addUnsafeNonAscii("brand", AppUtils.getAppName())
                        .add("countryAbbr", getCountryAbbr())
                        .add("countryCode", getCountryCode())
                        .addUnsafeNonAscii("userName", getUserName())
                        .add("model", getModel())
                        .add("uuid", getUuid())
                        .add("appVersion", AppUtils.getAppVersionName())
                        .build())
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Every preference getter returns "" for a missing key, so each header is still sent with an
     * empty value.
     */
    protected String getCountryAbbr() {
        return SPStaticUtils.getString("countryAbbr", "");
    }

    protected String getCountryCode() {
        return SPStaticUtils.getString("countryCode", "");
    }

    protected String getUserName() {
        return SPStaticUtils.getString("username", "");
    }

    protected String getToken() {
        return SPStaticUtils.getString("token", "");
    }

    protected String getUuid() {
        // The uuid header is read from the "uid" key, not "uuid".
        return SPStaticUtils.getString("uid", "");
    }

    /**
     * Always empty here; because the method is protected, a subclass can override it to send
     * another value.
     */
    protected String getModel() {
        return "";
    }

    /**
     * Returns "en" when the function configuration forces English. Otherwise it returns the
     * default locale's language, replaced by "zh-HK" for Chinese when getCountry reports TW, MO or
     * HK. Example: "zh" with "HK" gives "zh-HK", while "zh" with "SG" stays "zh". The country
     * comes from the app resources' locale, which can differ from Locale.getDefault().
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
        // An empty region falls back to the network country ISO, uppercased. Exceptions are
        // swallowed, so the method can return "".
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
