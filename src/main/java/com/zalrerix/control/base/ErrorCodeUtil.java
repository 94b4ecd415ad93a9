/*
 * Keeps one cached SweepErrorCode table, stored as JSON in SharedPreferences, and turns a numeric
 * device error code into a message in the phone's language. getSweepErrorCode opens the "code"
 * preferences file through the Application from MyApplication.getInstance(), reads the JSON under
 * key "code32", parses it with Gson and keeps the result in a static field. setSweepErrorCode
 * writes the same key but does not touch that field, so once a table is cached, later writes are
 * only seen by a new process. getSweepErrorMsg fills the cache first and then searches it for the
 * code.
 */
package com.zalrerix.control.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.google.gson.Gson;

/**
 * Description:扫地机故障代码
 */
public class ErrorCodeUtil {

    /**
     * Parsed table shared by all callers; stays null until a stored JSON string has been read
     * once.
     */
    private static SweepErrorCode sweepErrorCode;

    /**
     * Serves both as the preferences file name and as the prefix of the entry key, giving "code" +
     * "32" = "code32".
     */
    private static String SWEEP_ERROR_CODE = "code";

    private static SharedPreferences sharedPreferences;

    /**
     * Needs MyApplication to have been constructed with the Application, because the preferences
     * are opened through that stored instance.
     */
    private static void initSharedPreferences() {
        if (sharedPreferences == null)
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SWEEP_ERROR_CODE, Context.MODE_PRIVATE);
    }

    public static SweepErrorCode getSweepErrorCode(){
        if(sweepErrorCode == null){
            initSharedPreferences();
            if(sharedPreferences == null){
                return null;
            }
            // When nothing has been stored yet this returns null and nothing is cached, so the
            // next call reads the preferences again.
            String code = sharedPreferences.getString(SWEEP_ERROR_CODE+"32",null);
            if(code == null){
                return null;
            }
            Gson gson=new Gson();
            sweepErrorCode= gson.fromJson(code,SweepErrorCode.class);
        }
        return sweepErrorCode;
    }

    public static void setSweepErrorCode(SweepErrorCode sweep){
        initSharedPreferences();
        if(null != sharedPreferences && null != sweep){
            SharedPreferences.Editor editor =sharedPreferences.edit();
            Gson gson=new Gson();
            editor.putString(SWEEP_ERROR_CODE+"32",gson.toJson(sweep));
            // commit writes to disk synchronously and returns a success flag, which is not checked
            // here.
            editor.commit();//提交修改
        }
    }

    public static String getSweepErrorMsg(int errorCode,Context mContext) {
        // Called only to fill the static field; the return value is dropped and the field is read
        // directly below.
        ErrorCodeUtil.getSweepErrorCode();
        if (ErrorCodeUtil.sweepErrorCode == null){
            return null;
        }
        String msg = null;
        // The loop never breaks, so if two entries share a code, the message of the last one wins.
        for (SweepErrorCode.ErrorCode code:ErrorCodeUtil.sweepErrorCode.getErrorCodeInfo()){
            if(errorCode == code.getCode()){
                Configuration config = mContext.getResources().getConfiguration();
                if(config != null){
                    // Locale.getLanguage gives only the language part, for example "zh" for a
                    // Taiwan locale, so every Chinese locale takes the Chinese branch.
                    String lang = config.locale.getLanguage().toLowerCase();
                    switch (lang){
                        case "tr"://土耳其
                            msg = code.getTuMsg();
                            break;
                        case "zh"://中文
                        case "zh-rTW"://中文
                        case "zh-rHK"://中文
                        case "zh-rMO"://中文
                        case "zh-rhk"://中文
                            msg = code.getChMsg();
                            break;
                        case "cs"://捷克
                            msg = code.getCzeMsg();
                            break;
                        case "fr"://法国
                            msg = code.getFrMsg();
                            break;
                        case "de"://德国
                            msg = code.getDeMsg();
                            break;
                        case "it"://意大利
                            msg = code.getItaMsg();
                            break;
                        case "ja"://日本
                            msg = code.getJpMsg();
                            break;
                        case "ko"://韩国
                            msg = code.getKoMsg();
                            break;
                        case "pl"://波兰
                            msg = code.getPoMsg();
                            break;
                        case "ru"://俄罗斯
                            msg = code.getPyMsg();
                            break;
                        case "es"://西班牙
                            msg = code.getEsMsg();
                            break;
                        case "sk"://斯洛伐克
                            msg = code.getSloMsg();
                            break;
                        case "en"://英文
                        // Any language not listed, for example "pt", gets the English text.
                        default:
                            msg = code.getEnMsg();
                            break;
                    }
                }
            }
        }
        // An empty message becomes null, so callers test only for null. Null also comes back when
        // no entry matches or the configuration is null.
        if(StringUtil.isEmpty(msg)){
            msg = null;
        }
        return msg;
    }
}
