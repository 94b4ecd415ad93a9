/*
 * Declares the Retrofit endpoints the F20 cleaner screens call: posting cleaning statistics,
 * reading the ranking for a product and device UUID, uploading one photo as a multipart request,
 * and creating a share link. Each call returns an RxJava Observable wrapping a Result, which the
 * model classes hand to subscribeAsk. The paths start with a slash, so Retrofit resolves them
 * against the host root of the base URL.
 */
package com.ps.lib.hand.cleaner.f20.model;

import com.ps.app.main.lib.api.Result;
import com.ps.lib.hand.cleaner.f20.bean.ImageResultBean;
import com.ps.lib.hand.cleaner.f20.bean.ShareBean;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiServer {

    String HEADERS = "Content-Type: application/json";


    //发送上传记录
    @POST("/api/v1/clean/stats/report")
    Observable<Result> report(@Body Map<String, Object> param);


    //获取排行数据
    @GET("/api/v1/clean/stats/view")
    Observable<Result<TranKingBean>> getTranKing(@Query("productId") long productId, @Query("tuyaDeviceUUID") String tuyaDeviceUUID);

    //上傳照片
    @Multipart
    @POST("/api/v1/clean/share/upload")
    Observable<Result<ImageResultBean>> uploadFile(@Part("description") RequestBody description, @Part MultipartBody.Part file);


    //获取分享链接
    @POST("/api/v1/clean/share/create")
    Observable<Result<ShareBean>> startShare(@Body Map<String, Object> param);

}
