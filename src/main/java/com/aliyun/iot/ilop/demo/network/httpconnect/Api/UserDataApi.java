/*
 * Declares the account, messaging, sharing-verification and map endpoints as a Retrofit service
 * returning RxJava Observables of HttpResponse. Most methods are GETs carrying token and data
 * query parameters, with data holding a JSON string. forgetPassword sends only data, with no
 * token. uploadAvatarFile is a multipart POST: the file travels as a body part, while token and
 * data stay in the query string.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect.Api;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.httpconnect.HttpResponse;
import com.zalrerix.control.javabean.MapManagerBean;
import com.zalrerix.control.javabean.NotificationServer;
import com.zalrerix.control.javabean.ShareIconBean;
import com.zalrerix.control.javabean.VersionUpdata;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The getUserInfoByAliIdentityIds path begins with a slash, so Retrofit resolves it from the host
 * root and replaces any path segment in the base URL. All other paths here are appended to the
 * base URL's path.
 */
public interface UserDataApi {

    /**
     * Returns a raw HttpResponse, like several methods below, so its payload type is left
     * unspecified and callers must interpret it themselves.
     */
    @GET("getProductionInfo")
    Observable<HttpResponse> getProductionInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 用户信息
     */
    @GET("getUserInfo")
    Observable<HttpResponse<UserData>> getUserInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 用户信息
     */
    @GET("/api/getUserInfoByAliIdentityIds")
    Observable<HttpResponse<List<ShareIconBean>>> getUserInfoByAliIdentityIds(@Query("token") String token, @Query("data") String data);

    /**
     * 修改个人信息
     */
    @GET("editUserInfo")
    Observable<HttpResponse> editUserInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 修改邮箱
     */
    @GET("editUserEmail")
    Observable<HttpResponse> editEmailInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 修改手机号码
     */
    @GET("editUserPhone")
    Observable<HttpResponse> editPhoneInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 注销账号
     */
    @GET("cancelUserInfo")
    Observable<HttpResponse> unregisterUser(@Query("token") String token, @Query("data") String data);

    /**
     * 注册账号
     */
    @GET("addUserInfo")
    Observable<HttpResponse> addUserInfo(@Query("token") String token, @Query("data") String data);

    /**
     * 头像上传
     */
    @Multipart
    @POST("uploadAvatarFile")
    Observable<HttpResponse> uploadAvatarFile(@Part MultipartBody.Part file,@Query("token") String token, @Query("data") String data);

    /**
     * 忘记密码
     */
    @GET("forgetPassword")
    Observable<HttpResponse> forgetPassword(@Query("data") String data);

    /**
     * 重置机器
     */
    @GET("resetMachineNetStatus")
    Observable<HttpResponse> resetMachineNetStatus(@Query("token") String token, @Query("data") String data);

    /**
     * 消息列表
     */
    @GET("getMessageList")
    Observable<HttpResponse<List<NotificationServer>>> getMessageList(@Query("token") String token, @Query("data") String data);

    /**
     * 获取应用版本更新信息
     */
    @GET("updateAppVersion")
    Observable<HttpResponse<VersionUpdata>> getUptataAppVersion(@Query("token") String token, @Query("data") String data);

    /**
     * 获取产品链接
     */
    @GET("getGoodsUrl")
    Observable<HttpResponse> getGoodsUrl(@Query("token") String token, @Query("data") String data);

    /**
     * 点赞
     */
    @GET("favoredMap")
    Observable<HttpResponse> favoredMap(@Query("token") String token, @Query("data") String data);

    /**
     * 校验共享短信验证码
     */
    @GET("checkPhoneCode")
    Observable<HttpResponse> checkPhoneCode(@Query("token") String token, @Query("data") String data);

    /**
     * 校验共享短信邮箱
     */
    @GET("checkEmailCode")
    Observable<HttpResponse> checkEmailCode(@Query("token") String token, @Query("data") String data);

    /**
     * 获取所有地图
     */
    @GET("getMachineMapList")
    Observable<HttpResponse<List<MapManagerBean>>> getMachineMapList(@Query("token") String token, @Query("data") String data);
}
