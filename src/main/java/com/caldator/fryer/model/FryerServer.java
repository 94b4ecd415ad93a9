/*
 * Declares the cookbook REST API for Retrofit. Each method maps to one HTTP call and returns an
 * RxJava Observable of a Result wrapper, which the model classes subscribe to. Read calls pass
 * filters as query parameters, write calls post a Map serialized as the request body, and the
 * image upload sends a multipart request with a description part and a file part.
 */
package com.caldator.fryer.model;

import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.bean.CategoryBean;
import com.caldator.fryer.bean.ImageBean;
import com.caldator.fryer.bean.MyBookBean;
import com.ps.app.main.lib.api.Result;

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
 * Every path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * segment of the base URL that FryerModel supplies.
 */
public interface FryerServer {

    String HEADERS = "Content-Type: application/json";

    /**
     * 获取分类
     */
    @GET("/api/v1/cookbook/category")
    Observable<Result<List<CategoryBean>>> getCategory();


    /**
     * 获取食谱列表
     */
    @GET("/api/v1/cookbook/list")
    Observable<Result<BookBean>> getBookList(@Query("page") int page,
                                             @Query("size") int size,
                                             @Query("categoryId") long categoryId,
                                             @Query("userId") String userId,
                                             @Query("productModel") String productModel);

    /**
     * 食谱点赞
     * status = true 点赞  status = false 取消
     */
    @Headers(HEADERS)
    @POST("/api/v1/cookbook/favorite")
    Observable<Result> setFavorite(@Body Map<String, Object> bodyMap);


    /**
     * 获取用户点赞
     */
    @GET("/api/v1/cookbook/favorites")
    Observable<Result<BookBean>> getMyFavorite(@Query("userId") String userId);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/v1/cookbook/custom/upload")
    Observable<Result<ImageBean>> uploadFile(@Part("description") RequestBody description,
                                                  @Part MultipartBody.Part file);

    /**
     * 创建自定义食谱
     */
    @POST("/api/v1/cookbook/custom")
    Observable<Result> createMyBook(@Body Map<String, Object> bodyMap);

    /**
     * 自定义列表
     */
    @GET("/api/v1/cookbook/custom/list")
    Observable<Result<MyBookBean>> getCustomList(@Query("page") int page, @Query("size") int size, @Query("userId") String userId);

    /**
     * 删除自定义食谱
     */
    @POST("/api/v1/cookbook/custom/remove")
    Observable<Result> deleteMyBook(@Body Map<String, Object> bodyMap);

    /**
     * 修改自定义食谱
     */
    @POST("/api/v1/cookbook/custom/update")
    Observable<Result> modifyMyBook(@Body Map<String, Object> bodyMap);
}
