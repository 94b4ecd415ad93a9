/*
 * Turns each call from the presenter layer into one backend request and routes the result to the
 * caller's observer. Nearly every method calls the matching VsServer method on commonService and
 * passes the resulting Observable, together with the observer, to subscribeAsk. getCookingRecord
 * instead goes through the Tuya home SDK, and uploadFile first builds its multipart parts. VsModel
 * declares no fields of its own, so its request methods can be called in any order. getBaseUrl and
 * updateBaseUrl only delegate, to the ApiInterface default and to BaseModel respectively.
 */
package com.ps.app.lib.vs.model;

import android.content.Context;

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
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VsModel extends BaseModel<VsServer> implements ApiInterface {

    @Override
    public String getBaseUrl() {
        return ApiInterface.super.getBaseUrl();
    }

    @Override
    public void updateBaseUrl(String baseUrl, Interceptor interceptor) {
        super.updateBaseUrl(baseUrl, interceptor);
    }

    public VsModel(Context context) {
        super(context);
    }

    /**
     * The response is a map from a string key to a list of tags.
     */
    public void getTagList(Api2Observer<Map<String, List<VsTagBean>>> observer) {
        subscribeAsk(commonService.getTagList(), observer);
    }

    public void tagSave(Map<String, Object> body, Api2Observer<Object> observer) {
        subscribeAsk(commonService.tagSave(body), observer);
    }

    /**
     * body is sent as the JSON POST body, and its keys are not checked here.
     */
    public void getMyCookBook(Map<String, Object> body, Api2Observer<List<VsReleaseDataBean>> observer) {
        subscribeAsk(commonService.getMyCookBook(body), observer);
    }

    public void getMyBanner(Api2Observer<List<VsBannerBean>> observer) {
        subscribeAsk(commonService.getMyBanner(), observer);
    }

    /**
     * id becomes a path segment of the request URL, as it also does for deleteMyCookBook.
     */
    public void getMyCookBookDetail(String id, Api2Observer<VsReleaseDataBean> observer) {
        subscribeAsk(commonService.getMyCookBookDetail(id), observer);
    }

    public void deleteMyCookBook(String id, Api2Observer<Object> observer) {
        subscribeAsk(commonService.deleteMyCookBook(id), observer);
    }

    public void getMyCollect(Map<String, Object> body, Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getMyCollect(body), observer);
    }

    /**
     * params go to the named Tuya API at version 1.0, and the callback receives the raw response
     * as a String, so parsing is left to the caller; neither commonService nor subscribeAsk is
     * involved.
     */
    public void getCookingRecord(Map<String, Object> params, ITuyaDataCallback<String> callback) {
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", params, String.class, callback);
    }

    public void getAllTagAndUnitList(Api2Observer<VsUnitAndStarBean> observer) {
        subscribeAsk(commonService.getAllTagAndUnitList(), observer);
    }

    /**
     * The "description" part carries the file name as text, and only the named "file" part carries
     * the file content.
     */
    public void uploadFile(File file, ApiObserver<String> observer) {
        // The file content is sent with a multipart/form-data media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        // The part name "file" and the file's own name are set on the part itself, which
        // VsServer's unnamed @Part parameter requires.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // This is the only request typed with ApiObserver and Result rather than the Api2
        // variants.
        subscribeAsk(commonService.uploadFile(description, multipartBody), observer);
    }

    public void sendCookBook(Map<String, Object> body, Api2Observer<Object> observer) {
        subscribeAsk(commonService.sendCookBook(body), observer);
    }

    /**
     * version is sent as the version query parameter.
     */
    public void getHomeBanner(int version, Api2Observer<VsScreenAndBannerBean> observer) {
        subscribeAsk(commonService.getHomeBanner(version), observer);
    }

    public void getMaybeLike(Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getMaybeLike(), observer);
    }

    /**
     * pageHome and homeSeries become the pageIndex and pageSize query parameters.
     */
    public void getCookSeries(int pageHome, int homeSeries, Api2Observer<List<VsAllHomeDataBean>> observer) {
        subscribeAsk(commonService.getCookSeries(pageHome, homeSeries), observer);
    }

    /**
     * type goes out as the CookbbookSeriesId query parameter and i as sortType.
     */
    public void getCookByCategoryId(String type, int i, Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getCookByCategoryId(type, i), observer);
    }

    /**
     * Without arguments this overload requests the grouped list; the overload below asks a
     * different endpoint for the cookbooks of one id, sorted by i.
     */
    public void getAllCookbook(Api2Observer<List<VsAllCookbookBean>> observer) {
        subscribeAsk(commonService.getAllCookbook(), observer);
    }

    public void getAllCookbook(String foodBookId, int i, Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getAllCookbook(foodBookId, i), observer);
    }

    public void getCookDetails(String foodBookId, Api2Observer<VsFoodBookBean> observer) {
        subscribeAsk(commonService.getCookDetails(foodBookId), observer);
    }

    /**
     * Liking and cancelling are both GET requests that carry only the id query.
     */
    public void collectedCookbook(String foodBookId, Api2Observer<Object> observer) {
        subscribeAsk(commonService.collectedCookbook(foodBookId), observer);
    }

    public void cancelCookbook(String foodBookId, Api2Observer<Object> observer) {
        subscribeAsk(commonService.cancelCookbook(foodBookId), observer);
    }

    public void userSearch(String searchStr, Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.userSearch(searchStr), observer);
    }

    public void keywordSearch(Api2Observer<List<VsSearchTextBean>> observer) {
        subscribeAsk(commonService.keywordSearch(), observer);
    }

    public void getHotSearch(Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getHotSearch(), observer);
    }

    public void saveCookRecord(Map<String, Object> body, Api2Observer<Object> observer) {
        subscribeAsk(commonService.saveCookRecord(body), observer);
    }

    /**
     * Paging here is by page index and page size, not by record offset.
     */
    public void cookRecord(int pageIndex, int pageSize, Api2Observer<List<VsRecordInternetBean>> observer) {
        subscribeAsk(commonService.cookRecord(pageIndex, pageSize), observer);
    }

    public void getShareLink(Map<String, Object> body, Api2Observer<VsShareResultBean> observer) {
        subscribeAsk(commonService.getShareLink(body), observer);
    }

    public void getCookbookShareLink(String id, Api2Observer<String> observer) {
        subscribeAsk(commonService.getCookbookShareLink(id), observer);
    }

    public void getMyCookbookShareLinkById(String id, Api2Observer<String> observer) {
        subscribeAsk(commonService.getMyCookbookShareLinkById(id), observer);
    }

    /**
     * Posts params to the getMyCookbookShareLinkByIdForCaldator endpoint, which returns a
     * cookbook list.
     */
    public void getMyCookbookByTagId(Map<String, Object> params, Api2Observer<List<VsFoodBookBean>> observer) {
        subscribeAsk(commonService.getMyCookbookByTagId(params), observer);
    }

    public void getFacebookOpen(Api2Observer<List<VsFacebookOpenBean>> observer) {
        subscribeAsk(commonService.getFacebookOpen(), observer);
    }

    /**
     * Sent as a POST with no body.
     */
    public void getSharingConfiguration(Api2Observer<List<VsShareThirdBean>> observer) {
        subscribeAsk(commonService.getSharingConfiguration(), observer);
    }

    public void ratingCenter(Api2Observer<List<ScoreBean>> observer) {
        subscribeAsk(commonService.ratingCenter(), observer);
    }

    /**
     * body is posted to the ratingRecord/uncommitRating path.
     */
    public void ratingCenterCommit(Map<String, Object> body, Api2Observer<Object> observer) {
        subscribeAsk(commonService.ratingCenterCommit(body), observer);
    }

}
