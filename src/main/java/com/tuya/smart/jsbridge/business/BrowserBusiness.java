/*
 * Wraps the backend API calls used by the JS bridge. Each method builds ApiParams from a fixed API
 * name and version "1.0", then hands them to the inherited asyncRequest, so results arrive later
 * through the listener rather than as return values. The three config calls mark their request as
 * needing a session. The last two also name a result class, WhiteListData or String, for the
 * response.
 */
package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.jsbridge.data.WhiteListData;

public class BrowserBusiness extends Business {

    private static final String API_TOKEN_GET            = "tuya.m.token.get"; //获取token
    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT       = "tuya.m.mobile.voice.times.count"; //获取智能呼通数量
    private static final String API_DOMAIN_QUERY         = "tuya.ia.app.domain.query"; //获取购买语音服务队列
    private static final String API_STORAGE_UPLOAD_SIGN  = "tuya.m.storage.upload.sign"; //上传云存储
    private static final String API_GET_CONFIG_HOST      = "tuya.m.client.conf.get";
    private static final String API_URL_GET_CONFIG_HOST  = "tuya.m.client.url.conf.get";
    private static final String API_URL_GET_CACHE_HOST   = "tuya.m.client.cache.config.list";

    public void getToken(ResultListener<JSONObject> listener) {
        ApiParams mApiParams = new ApiParams(API_TOKEN_GET, "1.0");
        asyncRequest(mApiParams, listener);
    }

    public void getTelServiceCount(ResultListener<JSONObject> listener) {
        ApiParams mApiParams = new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0");
        asyncRequest(mApiParams, listener);
    }

    public void getBuyTelServiceQueue(ResultListener<JSONObject> listener) {
        ApiParams mApiParams = new ApiParams(API_DOMAIN_QUERY, "1.0");
        // Scopes the queue query to the "mobile_alarm" business code; this is the only method that
        // sends post data.
        mApiParams.putPostData("bizCode", "mobile_alarm");
        asyncRequest( mApiParams, listener);
    }

    public void getConfigHost(ResultListener<JSONObject> listener) {
        ApiParams mApiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        // Marks the request as needing a logged-in session; the three methods above never set this
        // flag.
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, listener);
    }

    public void getHostWhiteList(ResultListener<WhiteListData> listener) {
        ApiParams mApiParams = new ApiParams(API_URL_GET_CONFIG_HOST, "1.0");
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, WhiteListData.class, listener);
    }

    public void getCacheHostList(ResultListener<String> listener) {
        ApiParams mApiParams = new ApiParams(API_URL_GET_CACHE_HOST, "1.0");
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, String.class, listener);
    }

    /**
     * Convenience overload that passes null as the third argument of the inherited four-argument
     * asyncRequest, so getHostWhiteList and getCacheHostList only need to name their result class.
     */
    public <T> void asyncRequest(ApiParams apiParams, Class<T> clazz, ResultListener<T> listener) {
        asyncRequest(apiParams, clazz, null, listener);
    }
}
