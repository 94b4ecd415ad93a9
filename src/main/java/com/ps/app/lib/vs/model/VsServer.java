/*
 * Declares the Retrofit endpoints that VsModel calls, each returning an RxJava Observable that
 * emits the parsed response. Every method except uploadFile wraps its payload in Api2Result;
 * uploadFile uses Result. Every path starts with a slash, so Retrofit resolves it from the root of
 * the base URL's host and drops any path part of the base URL. Methods with a @Body map are POSTs
 * marked with the JSON content type through HEADERS, and the other calls carry their arguments as
 * query, path or multipart values.
 */
package com.ps.app.lib.vs.model;

import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.bean.VsFacebookOpenBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsRecordInternetBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsScreenAndBannerBean;
import com.ps.app.lib.vs.bean.VsSearchTextBean;
import com.ps.app.lib.vs.bean.VsShareResultBean;
import com.ps.app.lib.vs.bean.VsShareThirdBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.api2.Api2Result;
import com.ps.app.main.lib.api2.Api2Server;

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
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VsServer extends Api2Server {

    String HEADERS = "Content-Type: application/json";

    @GET("/api/app/tag/page")
    Observable<Api2Result<Map<String, List<VsTagBean>>>> getTagList();

    @Headers(HEADERS)
    @POST("/api/app/tag/save")
    Observable<Api2Result<Object>> tagSave(@Body Map<String, Object> body);

    @Headers(HEADERS)
    @POST("/api/app/cookbook/myCookBook")
    Observable<Api2Result<List<VsReleaseDataBean>>> getMyCookBook(@Body Map<String, Object> body);

    @GET("/api/app/cookbook/banner")
    Observable<Api2Result<List<VsBannerBean>>> getMyBanner();

    @GET("/api/app/cookbook/myCookBookDetail/{id}")
    Observable<Api2Result<VsReleaseDataBean>> getMyCookBookDetail(@Path("id") String id);

    /**
     * A POST with the id in the path and no body.
     */
    @Headers(HEADERS)
    @POST("/api/app/cookbook/delMyCookbook/{id}")
    Observable<Api2Result<Object>> deleteMyCookBook(@Path("id") String id);

    @Headers(HEADERS)
    @POST("/api/app/cookbook/myCollect")
    Observable<Api2Result<List<VsFoodBookBean>>> getMyCollect(@Body Map<String, Object> body);

    @GET("/api/app/cookbook/getAllTagAndUnitListForApp")
    Observable<Api2Result<VsUnitAndStarBean>> getAllTagAndUnitList();

    @Multipart
    @POST("/api/upload/file")
    Observable<Result<String>> uploadFile(@Part("description") RequestBody file, @Part MultipartBody.Part file1);

    @Headers(HEADERS)
    @POST("/api/app/cookbook/save")
    Observable<Api2Result<Object>> sendCookBook(@Body Map<String, Object> body);

    /**
     * versionCode is sent as the version query.
     */
    @GET("/api/app/recommended/banner")
    Observable<Api2Result<VsScreenAndBannerBean>> getHomeBanner(@Query("version") int versionCode);

    @GET("/api/app/recommended/maybeLike")
    Observable<Api2Result<List<VsFoodBookBean>>> getMaybeLike();

    @GET("/api/app/recommended/cookSeries")
    Observable<Api2Result<List<VsAllHomeDataBean>>> getCookSeries(@Query("pageIndex") int pageHome, @Query("pageSize") int homeSeries);

    /**
     * The query names CookbbookSeriesId and sortType are sent exactly as written, so renaming them
     * changes the request.
     */
    @GET("/api/app/recommended/cookByCategoryId")
    Observable<Api2Result<List<VsFoodBookBean>>> getCookByCategoryId(@Query("CookbbookSeriesId") String type, @Query("sortType") int i);

    @GET("/api/app/recommended/getAllCookbookByFoodTag")
    Observable<Api2Result<List<VsAllCookbookBean>>> getAllCookbook();

    /**
     * Overloads getAllCookbook() by name only; the two use different paths and return different
     * types.
     */
    @GET("/api/app/recommended/getAllCookbookByFoodTagId")
    Observable<Api2Result<List<VsFoodBookBean>>> getAllCookbook(@Query("id") String foodBookId, @Query("sortType") int i);

    @GET("/api/app/recommended/cookDetailById")
    Observable<Api2Result<VsFoodBookBean>> getCookDetails(@Query("id") String foodBookId);

    /**
     * This and cancelCookbook are GET requests with the id as their only query.
     */
    @GET("/api/app/recommended/likeCookbook")
    Observable<Api2Result<Object>> collectedCookbook(@Query("id") String foodBookId);

    @GET("/api/app/recommended/cancelCookbook")
    Observable<Api2Result<Object>> cancelCookbook(@Query("id") String foodBookId);

    @GET("/api/app/recommended/search")
    Observable<Api2Result<List<VsFoodBookBean>>> userSearch(@Query("keyword") String searchStr);

    @GET("/api/app/recommended/searchKeywords")
    Observable<Api2Result<List<VsSearchTextBean>>> keywordSearch();

    @GET("/api/app/recommended/recommendedCookbook")
    Observable<Api2Result<List<VsFoodBookBean>>> getHotSearch();

    @Headers(HEADERS)
    @POST("/api/app/cookbook/saveCookRecord")
    Observable<Api2Result<Object>> saveCookRecord(@Body Map<String, Object> body);

    /**
     * pageIndex and pageSize go out as query parameters of the same names.
     */
    @GET("/api/app/cookbook/cookRecord")
    Observable<Api2Result<List<VsRecordInternetBean>>> cookRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @Headers(HEADERS)
    @POST("/api/app/recommended/getShareLink")
    Observable<Api2Result<VsShareResultBean>> getShareLink(@Body Map<String, Object> body);

    @GET("/api/app/recommended/getCookbookShareLinkById")
    Observable<Api2Result<String>> getCookbookShareLink(@Query("id") String id);

    @GET("/api/app/recommended/getMyCookbookShareLinkById")
    Observable<Api2Result<String>> getMyCookbookShareLinkById(@Query("id") String id);

    /**
     * The method name and the path differ; the JSON body map is posted and a cookbook list comes
     * back.
     */
    @Headers(HEADERS)
    @POST("/api/app/recommended/getMyCookbookShareLinkByIdForCaldator")
    Observable<Api2Result<List<VsFoodBookBean>>> getMyCookbookByTagId(@Body Map<String, Object> params);

    @GET("/api/app/recommended/getFaceShareConfig")
    Observable<Api2Result<List<VsFacebookOpenBean>>> getFacebookOpen();

    /**
     * A POST with the JSON header but no body.
     */
    @Headers(HEADERS)
    @POST("/api/app/recommended/getShareConfig")
    Observable<Api2Result<List<VsShareThirdBean>>> getSharingConfiguration();

    /**
     * Fetches the rating template list through GET.
     */
    @GET("/api/app/ratingCenter/ratingConfig/getRatingTemplate")
    Observable<Api2Result<List<ScoreBean>>> ratingCenter();

    /**
     * Posts the rating body to the uncommitRating path.
     */
    @Headers(HEADERS)
    @POST("/api/app/ratingCenter/ratingRecord/uncommitRating")
    Observable<Api2Result<Object>> ratingCenterCommit(@Body Map<String, Object> body);

}
