/*
 * Retrofit declaration of the app's HTTP endpoints, each returning an RxJava Observable of a
 * response envelope. Methods under /api/v1 return Result and the three under /api/app return
 * Api2Result, so callers must pick the matching observer type. Every path begins with "/", so
 * Retrofit resolves it against the host root of whatever base URL the service was built with.
 * Bodies are plain maps or beans, and the key names the server expects are decided by the calling
 * models, not here.
 */
package com.ps.app.lib.model;

import com.ps.app.lib.bean.BrandBean;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.bean.LoginBean;
import com.ps.app.lib.bean.MarqueeBean;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.bean.VersionBean;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.api2.Api2Result;
import com.ps.app.main.lib.bind.ConfigErrorLog;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface ApiServer {
    String HEADERS = "Content-Type: application/json";

    //登录
    @Headers(HEADERS)
    @POST("/api/v1/user/login")
    Observable<Result<LoginBean>> login(@Body Map<String, Object> map);

    //忘记密码
    @Headers(HEADERS)
    @POST("/api/v1/user/reset")
    Observable<Result<String>> resetPassword(@Body Map<String, Object> map);

    //验证码
    @Headers(HEADERS)
    @POST("/api/v1/user/captcha")
    Observable<Result<String>> sendCaptcha(@Body Map<String, Object> map);

    //校验验证码
    @Headers(HEADERS)
    @POST("/api/v1/user/captcha/verify")
    Observable<Result<String>> verifyCaptcha(@Body Map<String, Object> map);


    //注册
    @Headers(HEADERS)
    @POST("/api/v1/user/register")
    Observable<Result<Object>> register(@Body Map<String, Object> map);

    //修改昵称
    @Headers(HEADERS)
    @POST("/api/v1/user/profile")
    Observable<Result<Object>> modifyNickname(@Body Map<String, String> map);

    //上传行为
    @Headers(HEADERS)
    @POST("/api/v1/stat/device/active")
    Observable<Result> deviceActive(@Body Map<String, String> map);

    //上传头像
    @Multipart
    @POST("/api/v1/user/avatar")
    Observable<Result> uploadFile(@Part("description") RequestBody description,
                                  @Part MultipartBody.Part file);

    /**
     * 解绑
     *
     * @param map tuya device id
     */
    @POST("/api/v1/app/notify/unbind")
    Observable<Result> unbind(@Body Map<String, String> map);

    /**
     * 绑定
     *
     * @param map tuya device id
     */
    @POST("/api/v1/app/notify/bind")
    Observable<Result> bind(@Body Map<String, String> map);

    /**
     * 查询当前登录用户信息
     */
    @GET("/api/v1/user/info")
    Observable<Result<UserInfo>> getUserInfo();

    /**
     * 获取更新内容
     */
    @GET("/api/v1/app/version")
    Observable<Result<VersionBean>> version();

    @GET("/api/v1/app/about")
    @Headers({HEADERS})
    Observable<Result<BrandBean>> getAbout();

    /**
     * The whole ConfigErrorLog object becomes the request body. The parameter name has no effect
     * on the request.
     */
    @Headers(HEADERS)
    @POST("/api/v1/app/notify/setnetlog")
    Observable<Result> uploadConfigErrorLog(@Body ConfigErrorLog locationInfoList);

    /**
     * Takes no parameters and returns the marquee entries as a list inside the Result envelope.
     */
    @GET("/api/v1/app/marquee/list")
    @Headers({HEADERS})
    Observable<Result<List<MarqueeBean>>> getMarquee();

    //获取协议内容
    @GET("/api/v1/app/profile")
    Observable<Result<Map<String, String>>> getAgreement(@Query("type") int type);

    /**
     * 注销
     *
     * @param map map
     * @return result Object
     */
    @Headers(HEADERS)
    @POST("/api/v1/user/destroy")
    Observable<Result<Object>> accountCancel(@Body Map<String, String> map);

    /**
     * 获取商品列表
     *
     * @return 列表
     */
    @GET("/api/v1/product/all")
    Observable<Result<List<CoodsBeans>>> getProductList();

    /**
     * 获取评分列表
     */
    @GET("/api/app/ratingCenter/ratingConfig/getRatingTemplate")
    Observable<Api2Result<List<ScoreBean>>> ratingCenter();

    /**
     * 上传用户对每一项的打分情况
     */
    @Headers(HEADERS)
    @POST("/api/app/ratingCenter/ratingRecord/uncommitRating")
    Observable<Api2Result<Object>> ratingCenterCommit(@Body Map<String, Object> map);


    /**
     * Proscenicvideo page list
     */
    @GET("/api/app/proscenicvideo/page")
    Observable<Api2Result<List<PsVideoBean>>> getVideoList();
}
