/*
 * Serves the main screen. It queries Tuya homes, fetches user info and loads and submits
 * rating-center data, using its own base URL instead of ApiModel's.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api2.Api2Observer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import io.reactivex.rxjava3.core.Observer;

import java.util.List;
import java.util.Map;

public class MainModel extends ApiModel {
    public MainModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // Reads the stored "server" preference, or an empty string if nothing is stored.
        String server = SPStaticUtils.getString("server", "");
        // The preference value is prefixed with "hk_" before the lookup. A stored "eu" becomes
        // "hk_eu", and a missing value becomes just "hk_".
        return BaseApplication.getInstance().getUrlWithServer("hk_" + server);
    }

    public void queryHome(ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(callback);
    }

    public void getUserInfo(Observer observer) {
        verifyTokenSubscribe(commonService.getUserInfo(), observer);
    }

    public void ratingCenter(Api2Observer<List<ScoreBean>> observer) {
        // The rating endpoints return Api2Result, so the observers here are Api2Observer rather
        // than ApiObserver.
        subscribeAsk(commonService.ratingCenter(), observer);
    }

    public void ratingCenterCommit(Map<String, Object> map, Api2Observer<Object> observer) {
        subscribeAsk(commonService.ratingCenterCommit(map), observer);
    }
}
