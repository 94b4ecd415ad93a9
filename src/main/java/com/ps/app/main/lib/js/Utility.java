/*
 * An object whose @JavascriptInterface methods page script can call; APP_GLOBAL is a name string
 * kept beside it. The getters read stored preference values, the app language and version, and
 * return them to the page as strings. Navigation, sharing and exit act on whichever activity
 * ActivityManager reports as current. The router and cookbook calls forward to the callback held
 * by H5VsUtils, and only log when none is set. WebView runs these methods on its own background
 * thread, not the main thread.
 */
package com.ps.app.main.lib.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.api.AddHeadersInterceptor;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.H5VsUtils;
import com.ps.app.main.lib.utils.ShareUtil;

import java.util.HashMap;

public class Utility {
    public static final String APP_GLOBAL = "androidJsInterface";

    /**
     * Used only by onPhoto; while it is null, photo requests are dropped.
     */
    private CallBack callBack;


    @JavascriptInterface
    public void exitWeb() {
        LogUtils.d("====>exitWeb");
        // Finishes the current foreground activity as tracked by ActivityManager, not necessarily
        // the activity that hosts this page.
        ActivityManager.getInstance().currentActivity().finish();
    }


    @JavascriptInterface
    public String getAndroidLangObj() {
        // Returns a JSON object with countryCode, countryAbbr, lang and appVersion; missing
        // country preferences become empty strings, for example
        // {"countryCode":"","countryAbbr":"",...}.
        HashMap<String, String> langObjMap = new HashMap<>(3);
        langObjMap.put("countryCode", SPStaticUtils.getString("countryCode", ""));
        langObjMap.put("countryAbbr", SPStaticUtils.getString("countryAbbr", ""));
        langObjMap.put("lang", AddHeadersInterceptor.getLanguage());
        langObjMap.put("appVersion", AppUtils.getAppVersionName());
        LogUtils.d("langObjMap = " + JSON.toJSONString(langObjMap));
        return JSON.toJSONString(langObjMap);
    }


    @JavascriptInterface
    public String getAndroidUserInfo() {
        // Returns the stored string unchanged, or an empty string when nothing is stored;
        // getAndroidUserToken works the same way.
        return SPStaticUtils.getString("user_info", "");
    }

    @JavascriptInterface
    public String getAndroidUserToken() {
        return SPStaticUtils.getString("token", "");
    }


    @JavascriptInterface
    public String getBrandName() {
        LogUtils.d("====>getAppName = " + PsApp.getAppName());
        return PsApp.getAppName();
    }


    @JavascriptInterface
    public void hiddenMenuShowJump(String url) {
        // isFastClick filters repeated calls, so a double tap in the page does not open two web
        // activities.
        if (ClickUtils.isFastClick()){
            return;
        }
        WebActivity.skip(ActivityManager.getInstance().currentActivity(), url);
    }

    @JavascriptInterface
    public void shareMethod(String content) {
        LogUtils.d("shareMethod = " + content);
        ShareUtil.shareText(ActivityManager.getInstance().currentActivity(), content, "");
    }



    // The page may request at most 9 photos.
    @JavascriptInterface
    public void onPhoto(int photoCount) {
        LogUtils.d("onPhoto = " + photoCount);
        // For example, 12 becomes 9; 0 and negative counts pass through unchanged.
        if (photoCount > 9) {
            photoCount = 9;
        }
        if (callBack != null) {
            callBack.photoCount(photoCount);
        }
    }

    @JavascriptInterface
    public void openOnlineCustomerService(String country) {
        String token = SPStaticUtils.getString("token");
        String oemUId = SPStaticUtils.getString("uid");
        String r_user_name = "";
        // A username is sent only when both token and uid are stored; otherwise an empty name is
        // passed.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(oemUId)) {
            r_user_name = SPStaticUtils.getString("username");
        }
        BaseApplication.getInstance().openIntercom(r_user_name, country);
    }

    @JavascriptInterface
    public String switchOnlineCustomerService() {
        // The flag is returned to script as the strings "1" and "0", not as a boolean.
        return BaseApplication.getInstance().getFunctionConfiguration().isOpenIntercom() ? "1" : "0";
    }


    /**
     * Receives the capped photo count from onPhoto.
     */
    public interface CallBack {
        void photoCount(int count);
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    @JavascriptInterface
    public void jumpRouterSearch(String data) {
        // Each router and cookbook method looks up H5VsUtils.getCallBack() on every call and
        // forwards its arguments unchanged; when no callback is set, it only logs.
        if (H5VsUtils.getCallBack() == null) {
            LogUtils.d("没有初始化");
        } else {
            H5VsUtils.getCallBack().jumpRouterSearch(data);
        }

    }


    @JavascriptInterface
    public void jumpRouterCookbookDetail(String id, String type) {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().jumpRouterCookbookDetail(id,type);
        }
    }


    @JavascriptInterface
    public void jumpRouterCookbookEdit(String id, String type) {
        LogUtils.d("jumpRouterCookbookEdit ," + "id =  " + id + ",type = " + type);
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().jumpRouterCookbookEdit(id,type);
        }
    }


    @JavascriptInterface
    public void jumpRouterCookbookMore(String setId, String setName, String setImgUrl) {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().jumpRouterCookbookMore(setId,setName,setImgUrl);
        }

    }

    @JavascriptInterface
    public String getLocalCookbook() {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
           return H5VsUtils.getCallBack().getLocalCookbook();
        }
        // Returns an empty string to the page when no callback is set.
        return "";
    }

    @JavascriptInterface
    public void delLocalCookbook(String key) {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().delLocalCookbook(key);
        }
    }

    @JavascriptInterface
    public void jumpRouterBindDevice() {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().jumpRouterBindDevice();
        }
    }

    @JavascriptInterface
    public void openExternalLink(String url) {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().openExternalLink(url);
        }
    }

    @JavascriptInterface
    public void openCookbookHistory() {
        if (H5VsUtils.getCallBack() == null){
            LogUtils.d("没有初始化");
        }else {
            H5VsUtils.getCallBack().openCookbookHistory();
        }
    }

}
