/*
 * Declares the device-side HTTP endpoints as a Retrofit service, where each method is a GET on a
 * relative path and returns an RxJava Observable of HttpResponse. Every method takes the same two
 * query parameters: a token and a data string, which DeviceApiManager fills with a JSON object
 * serialized from a map. Because the paths are relative, they resolve against whatever base URL
 * the Retrofit instance was built with, and Retrofit URL-encodes the JSON as a query value.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect.Api;

import com.aliyun.iot.ilop.demo.network.httpconnect.HttpResponse;
import com.zalrerix.control.javabean.DeviceData;
import com.zalrerix.control.javabean.StatisticalInfo;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepRecord;
import com.zalrerix.control.javabean.VersionUpdata;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Two methods share the getMachineSweepingList path but parse different bodies:
 * getDeviceSweepRecordMapLast expects one SweepMap, and getDeviceSweepRecordList expects a list of
 * SweepRecord. The manager sends type 1 for the first and a page number for the second. In the
 * same way, getDeviceList, editShareUserInfo and editDeviceInfo each serve more than one manager
 * method, and those methods differ only in fields inside the data JSON, such as type. Methods
 * returning a raw HttpResponse leave the payload type unspecified.
 */
public interface DeviceApi {

    /**
     * 绑定机器
     */
    @GET("bindMachine")
    Observable<HttpResponse> bindDevice(@Query("token") String token, @Query("data") String data);

    /**
     * 移动设备
     */
    @GET("exchangeMachine")
    Observable<HttpResponse> switchDevice(@Query("token") String token, @Query("data") String data);

    /**
     * 获取机器列表和共享者列表
     */
    @GET("getUserMachineInfo")
    Observable<HttpResponse<List<DeviceData>>> getDeviceList(@Query("token") String token, @Query("data") String data);

    /**
     * 修改共享用户信息（删除或备注）
     */
    @GET("editSharerUserInfo")
    Observable<HttpResponse<List<DeviceData>>> editShareUserInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 修改共享者备注
     */
    @GET("editUserNoteName")
    Observable<HttpResponse> editUserNote(@Query("token") String token, @Query("data") String data);

    /**
     * 添加共享用户
     */
    @GET("getAliIdentityId")
    Observable<HttpResponse<String>> addShareUser(@Query("token") String token, @Query("data") String data);

    /**
     * 修改设备信息（删除或重命名）
     */
    @GET("editUserMachine")
    Observable<HttpResponse<List<DeviceData>>> editDeviceInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 获取记录统计
     */
    @GET("getMachineData")
    Observable<HttpResponse<StatisticalInfo>> getDeviceSweepRecordData(@Query("token") String token, @Query("data") String data);


    /**
     * 获取地图固件列表sql版本
     */
    @GET("getMachineSweepingListSql")
    Observable<HttpResponse<List<SweepRecord>>> getDeviceSweepRecordListSql(@Query("token") String token, @Query("data") String data);


    /**
     * 获取固件地图列表
     */
    @GET("getMachineSweepingList")
    Observable<HttpResponse<SweepMap>> getDeviceSweepRecordMapLast(@Query("token") String token, @Query("data") String data);


    /**
     * 获取地图列表
     */
    @GET("getMachineSweepingList")
    Observable<HttpResponse<List<SweepRecord>>> getDeviceSweepRecordList(@Query("token") String token, @Query("data") String data);

    /**
     * 删除地图列表
     */
    @GET("deleteMachineSweeping")
    Observable<HttpResponse> deleteRecord(@Query("token") String token, @Query("data") String data);


    /**
     * 获取轨迹地图
     */
    @GET("getMachineSweeping")
    Observable<HttpResponse<SweepMap>> getDeviceSweepRecordMap(@Query("token") String token, @Query("data") String data);

    /**
     * 固件升级
     */
    @GET("updateFirmwareAPP")
    Observable<HttpResponse<VersionUpdata>> updateFirmware(@Query("token") String token, @Query("data") String data);

    /**
     * 获取实时地图
     */
    @GET("getMapData")
    Observable<HttpResponse<SweepMap>> getMapData(@Query("token") String token, @Query("data") String data);

    /**
     * 删除轨迹地图
     */
    @GET("delMachineMap")

    Observable<HttpResponse> delMachineMap(@Query("token") String token, @Query("data") String data);

}
