/*
 * Backs the home screen with two kinds of calls. Tuya SDK calls cover members, homes, device
 * details, status and home-change listeners, sharing and device removal. HTTP calls cover user
 * info, marquee, bind, unbind, activity reporting and error logs through the inherited
 * commonService, while video paging goes through a second service. Each register method has an
 * unregister partner, and callers must pass the same listener and homeId to both so the SDK can
 * match them.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api.RetrofitManager;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.bind.ConfigErrorLog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.reactivex.rxjava3.core.Observer;

import java.util.HashMap;

public class HomeFragModel extends ApiModel {
    private ITuyaDevice iTuyaDevice;
    /**
     * A separate ApiServer built with ApiInterface's base URL and an Api2AddHeadersInterceptor.
     * Field initializers run after BaseModel's constructor, so each HomeFragModel builds this
     * service when it is created.
     */
    private ApiServer commonService2 = RetrofitManager.getInstance(new ApiInterface() {
    }.getBaseUrl(), new Api2AddHeadersInterceptor()).getCommonService(ApiServer.class);


    public HomeFragModel(Context context) {
        super(context);
    }

    public void queryList(long id, ITuyaGetMemberListCallback callback) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(id, callback);
    }

    public void queryHome(ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(callback);
    }

    public void queryBanner() {

    }

    public void queryEquipmentList(long homeId, ITuyaHomeResultCallback callback) {
        // Device details come from getHomeDetail on a new home instance, delivered to the
        // ITuyaHomeResultCallback.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

    public void registerHomeDeviceStatusListener(long homeId, ITuyaHomeDeviceStatusListener listener) {
        TuyaHomeSdk.newHomeInstance(homeId).registerHomeDeviceStatusListener(listener);
    }

    public void unRegisterHomeDeviceStatusListener(long homeId, ITuyaHomeDeviceStatusListener listener) {
        // A homeId of 0 skips the call entirely, so no home instance is created for it.
        if (0 != homeId) {
            TuyaHomeSdk.newHomeInstance(homeId).unRegisterHomeDeviceStatusListener(listener);
        }

    }

    public void getUserInfo(Observer observer) {
        verifyTokenSubscribe(commonService.getUserInfo(), observer);
    }

    public void getMarqueeData(Observer observer) {
        verifyTokenSubscribe(commonService.getMarquee(), observer);
    }

    public void loadBind(HashMap<String, String> map, Observer observer) {
        verifyTokenSubscribe(commonService.bind(map), observer);
    }

    public void loadUnbind(String tuyaDeviceId, Observer observer) {

        // The unbind body holds exactly one entry. For example, loadUnbind("abc", o) sends the map
        // {tuyaDeviceId=abc}.
        HashMap<String, String> map = new HashMap(1);
        map.put("tuyaDeviceId", tuyaDeviceId);
        verifyTokenSubscribe(commonService.unbind(map), observer);
    }

    public void deviceActive(String about, Observer observer) {

        // The about argument is sent under the same tuyaDeviceId key that loadUnbind uses.
        HashMap<String, String> map = new HashMap(1);
        map.put("tuyaDeviceId", about);
        verifyTokenSubscribe(commonService.deviceActive(map), observer);
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(listener);
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(listener);

    }

    public void queryShareDevFromInfo(String mDevId, ITuyaResultCallback callback) {
        TuyaHomeSdk.getDeviceShareInstance().queryShareDevFromInfo(mDevId, callback);

    }

    public void removeDevice(String mDevId, IResultCallback callback) {
        //移除设备
        TuyaHomeSdk.newDeviceInstance(mDevId).removeDevice(callback);

    }

    public void onDeviceDestroy(String devId) {
        // Calls onDestroy on a new device instance built for devId.
        TuyaHomeSdk.newDeviceInstance(devId).onDestroy();
    }

    public void removeReceivedDevShare(String mDevId, IResultCallback callback) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(mDevId, callback);

    }

    public void uploadConfigErrorLog(ConfigErrorLog errorLog, Observer observer) {
        verifyTokenSubscribe(commonService.uploadConfigErrorLog(errorLog), observer);
    }

    public void getVideoList(Observer commonObserver) {
        // Uses commonService2, with the Api2 base URL and header interceptor, because getVideoList
        // is an /api/app endpoint that returns Api2Result.
        verifyTokenSubscribe(commonService2.getVideoList(), commonObserver);
    }
}
