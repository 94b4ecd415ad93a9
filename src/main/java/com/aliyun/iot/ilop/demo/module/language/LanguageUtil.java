/*
 * Stores the app's chosen language code in a private preferences file named "language" and falls
 * back to the phone default when nothing is stored. It also forces the app resources to a locale
 * taken from SdkHelper.AppCurLanguage. setHttps appends a language path segment to the shared
 * HttpUrl.URL_HEAD based on the stored code. The stored integer and the string that configLanguage
 * reads are separate sources.
 */
package com.aliyun.iot.ilop.demo.module.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.aliyun.iot.ilop.demo.network.httpconnect.HttpUrl;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.ldhelper.SdkHelper;

import java.util.Locale;

public class LanguageUtil {
	/**
	 * Opened on first use by initSharedPreferences and kept for the life of the process.
	 */
	private static SharedPreferences sharedPreferences;
	/** 语言key **/
	public static final String LAUGUAGE = "language";

	/** 英文 **/
	public final static int ENGLISH = 0x00;
	/** 韩文 **/
	public final static int KOREAN = 0x01;

    /**中文(简体)**/
	public final static int CHINA = 0x02;
    /** 德文**/
    public final static int DEUTSCH = 0x03;
    /** 西班牙文**/
    public final static int  Español = 0x04;
    /** 法语**/
    public final static int  Français = 0x05;
    /** 意大利语**/
    public final static int  Italiano = 0x06;

    /** 日语**/
	public final static int  Japanese = 0x07;
    /** 俄语**/
	public final static int  русский = 0x08;
    /** 中文(繁体)**/
	public final static int  CHINA_HK = 0x09;
    
	
	private static void initSharedPreferences() {
		if (sharedPreferences == null) {
			sharedPreferences = MyApplication.getInstance().getSharedPreferences(
					"language", Context.MODE_PRIVATE);
		}
	}

	public static int getLanguage() {
		initSharedPreferences();
		if (sharedPreferences == null) {
			return getPhoneLanguage();
		} else {
			// When nothing is stored yet, the phone default is returned but not saved; setLanguage
			// is the only writer.
			return sharedPreferences.getInt(LAUGUAGE, getPhoneLanguage());
		}
	}

	/**得到手机默认的语言 目前总是返回 0 英语**/
	public static int getPhoneLanguage() {
		int flag = 0;
		String curlanguage = getLocaleLanguage();

		if ("en".equals(curlanguage)) {
			flag = 0;
		} else if ("zh".equals(curlanguage)) {
			flag = 0;
		} else if ("ko".equals(curlanguage)) {
			flag = 0;
		} else {
			flag = 0;
		}

		return flag;
	}

    /**获得当前的语言编码**/
    private static String getLocaleLanguage(){
        // The language is lowercased so it matches codes like "zh"; a null locale yields "en".
        final Locale locale = Locale.getDefault();
        if(locale != null){
            return locale.getLanguage().toLowerCase();
        }
        
        return "en";
        
    }



	public static void setLanguage(int language) {
		initSharedPreferences();
		if (sharedPreferences == null) {
			return;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(LAUGUAGE, language);
		// commit writes synchronously, so the calling thread waits until the preference is saved.
		editor.commit();
	}

	/**
	 * 手机的多语言切换
	 * 
	 * @param ctx
	 */
	public static void configLanguage(Context ctx) {
		Configuration config = ctx.getResources().getConfiguration();
		if (config != null) {
			Log.e("curLanguage", "Language = " + config.locale.getLanguage()
					+ "-- Country = " + config.locale.getCountry());
		} else {
			Log.e("curLanguage", "config = null");
		}
		// The string in SdkHelper.AppCurLanguage, not the stored integer, picks the locale. The
		// Taiwan, Hong Kong and Macau tags also map to simplified Chinese, and any code that
		// matches no case becomes US English.
		switch (SdkHelper.AppCurLanguage) {// 强制国际化
		case "zh":
			config.locale = Locale.CHINA;
			break;
		case "zh-rTW":
		case "zh-rHK":
		case "zh-rMO":
			config.locale = Locale.CHINA;
			break;
		case "en":
			config.locale = Locale.US;
			break;
		case "fr":
			config.locale = Locale.FRANCE;
			break;
		case "it":
			config.locale = Locale.ITALY;
			break;
		case "de":
			config.locale = Locale.GERMANY;
			break;
		case "ja":
			config.locale = Locale.JAPAN;
			break;
		case "ko":
			config.locale = Locale.KOREA;
			break;
		// 捷克
		case "cs":
			config.locale = new Locale("cs", "CZ");
			break;
		// 匈牙利
		case "hu":
			config.locale = new Locale("hu", "HU");
			break;
		// 波兰
		case "pl":
			config.locale = new Locale("pl", "PL");
			break;
		// 斯洛伐克
		case "sk":
			config.locale = new Locale("sk", "SK");
			break;
		// 土耳其
		case "tr":
			config.locale = new Locale("tr", "TR");
			break;
		// 西班牙语
		case "es":
			config.locale = new Locale("es", "ES");
			break;

		default:
			config.locale = Locale.US;
			break;
		}
		// Updating the context's resources makes later string lookups through that context use the
		// forced locale.
		ctx.getResources().updateConfiguration(config,
				ctx.getResources().getDisplayMetrics());
	}

	public static void setHttps() {
		// URL_HEAD is appended to, not replaced, so each call adds another segment; for example,
		// two calls with KOREAN stored add "ko/ko/".
		switch (getLanguage()) {
		case KOREAN:
			HttpUrl.URL_HEAD += "ko/";
			break;
		case ENGLISH:
			HttpUrl.URL_HEAD += "en/";
			break;
		case CHINA:
			HttpUrl.URL_HEAD += "cn/";
			break;

		default:
			HttpUrl.URL_HEAD += "en/";
			break;
		}
	}
	
	public static String getCcodeByCountry(Context context) {
	    // The result does not depend on the context: it is always "86".
	    String countryCode = "86";
		return countryCode;
	}
	
}
