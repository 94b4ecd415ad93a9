/*
 * Declares Retrofit endpoints for excTrigLog listing, cleaning and unread counts, and for FQA
 * display checks, paged lists and detail lookup by key. Each returns an Observable of Api2Result.
 */
package com.ps.app.main.lib.api2;

import com.ps.app.main.lib.base.FqaConfigBean;
import com.ps.app.main.lib.bean.TrigLogBean;
import com.ps.app.main.lib.bean.TrigLogNotReadBean;
import com.ps.app.main.lib.bind.FqaListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api2Server {

    String HEADERS = "Content-Type: application/json";

    /**
     * A leading slash resolves each path from the host root and drops any path in the base URL.
     * The map body is serialized to JSON by the Gson converter.
     */
    @POST("/api/app/excTrigLog/list")
    Observable<Api2Result<List<TrigLogBean>>> getTrigLog(@Body Map<String, Object> body);

    /**
     * POST with uuid as a query parameter and no body.
     */
    @POST("/api/app/excTrigLog/clean")
    Observable<Api2Result<String>> cleanTrigLog(@Query("uuid") String uuid);

    @POST("/api/app/excTrigLog/notReadNum")
    Observable<Api2Result<TrigLogNotReadBean>> getNotReadNum(@Query("uuid") String uuid);

    /**
     * 是否显示 FQA
     */
    @GET("/api/app/fqaConfig/exits")
    Observable<Api2Result<FqaConfigBean>> getFqaConfig(@Query("productId") long productId);

    /**
     * 获取问题列表（包括二级目录）
     */
    @GET("/api/app/fqaConfig/page")
    Observable<Api2Result<List<FqaListBean>>> getFqaList(@Query("page") int page,
                                                         @Query("productId") long productId, @Query("size") int size);

    /**
     * 获取问题列表问答列表
     */
    @GET("/api/app/fqaConfig/getDetailByKey")
    Observable<Api2Result<List<FqaListBean>>> getFqaDetail(@Query("key") String key,
                                                           @Query("productId") long productId);
}
