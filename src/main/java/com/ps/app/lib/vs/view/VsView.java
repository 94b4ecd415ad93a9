/*
 * Lists the callbacks a presenter calls when each request ends. Every method has an empty default
 * body, so a screen implements only what it needs, and a callback it does not override is silently
 * dropped. Most requests pair a success callback, which takes the parsed data, with a failure
 * callback, which takes a message string.
 */
package com.ps.app.lib.vs.view;

import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.bean.VsCookingRecordsBean;
import com.ps.app.lib.vs.bean.VsFacebookOpenBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsRecordInternetBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsScreenAndBannerBean;
import com.ps.app.lib.vs.bean.VsSearchTextBean;
import com.ps.app.lib.vs.bean.VsShareThirdBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

/**
 * Callbacks of VsPresenter. Each vs screen handles only the answers of the requests it makes, so
 * every callback does nothing unless the screen overrides it.
 */
public interface VsView extends BaseView {

    /**
     * The tags arrive already split into three lists, one per group, so the screen only fills
     * three sections.
     */
    default void getTagListSuccess(List<VsTagBean> list1, List<VsTagBean> list2, List<VsTagBean> list3) {
    }

    default void getTagListFailed(String msg) {
    }

    default void tagSaveSuccess() {
    }

    default void tagSaveFailed(String msg) {
    }

    /**
     * total is the count for paging, apart from list.size(), which covers only the current page.
     */
    default void getMyCookbookSuccess(List<VsReleaseDataBean> list, int total) {
    }

    default void getMyCookbookFailed(String errorMessage) {
    }

    default void getMyBannerSuccess(List<VsBannerBean> list) {
    }

    default void getMyBannerFailed(String errorMessage) {
    }

    default void getMyDetailsSuccess(VsReleaseDataBean bean) {
    }

    /**
     * This is the only detail failure callback here, set beside two detail success callbacks:
     * getMyDetailsSuccess and getDetailsSuccess.
     */
    default void getBookDetailsFailed(String message) {
    }

    default void deleteMyCookBookSuccess() {
    }

    default void deleteMyCookBookFailed(String errorMessage) {
    }

    default void getMyCollectionSuccess(List<VsFoodBookBean> list, int total) {
    }

    default void getMyCollectionFailed(String message) {
    }

    default void getLocalRecordSuccess(VsCookingRecordsBean bean) {
    }

    default void getRecordFailed(String message) {
    }

    default void getUnitAndStarSuccess(VsUnitAndStarBean bean) {
    }

    default void getUnitAndStarFailed(String message) {
    }

    /**
     * Returns both the uploaded address and the local path it came from, so a screen can match the
     * result to its tile.
     */
    default void uploadImageSuccess(String imageUrl, String imagePath) {
    }

    default void uploadImageFailed(String message) {
    }

    default void sendCookBookSuccess() {
    }

    default void sendCookBookFailed(String message) {
    }

    /**
     * The two overloads share a name, and the longer one also carries the advert and banners. A
     * screen must override the overload its presenter calls, or the result falls into the empty
     * default.
     */
    default void getHomeDataSuccess(List<VsAllHomeDataBean> data, int totalCount) {
    }

    default void getHomeDataSuccess(VsScreenAndBannerBean data, List<VsAllHomeDataBean> list, int totalCount) {
    }

    default void getHomeDataFailed(String message) {
    }

    default void getCookByCategoryIdSuccess(List<VsFoodBookBean> list) {
    }

    default void getCookByCategoryIdFailed(String message) {
    }

    /**
     * Collect and cancel succeed through separate callbacks but share collectCookbookFailed.
     */
    default void collectedCookbookSuccess() {
    }

    default void cancelCookbookSuccess() {
    }

    default void collectCookbookFailed(String message) {
    }

    default void getDetailsSuccess(VsFoodBookBean bean) {
    }

    default void getUserSearchSuccess(List<VsFoodBookBean> list) {
    }

    default void getUserSearchFailed(String message) {
    }

    default void getSearchSuccess(List<VsSearchTextBean> searchText, List<VsFoodBookBean> searchFood, List<VsAllCookbookBean> searchBook) {
    }

    default void getSearchFailed(String message) {
    }

    default void saveRecordSuccess() {
    }

    /**
     * It carries no message, unlike the other failure callbacks, so the screen gets no error text.
     */
    default void saveRecordFailed() {
    }

    default void getInternetRecordSuccess(List<VsRecordInternetBean> list, int total) {
    }

    default void getUrlSuccess(String url) {
    }

    default void getUrlFailed(String message) {
    }

    default void getMyCookbookByTagIdSuccess(List<VsFoodBookBean> list) {
    }

    default void getMyCookbookByTagIdFailed(String message) {
    }

    /**
     * These last three have only a success callback, so a screen is told of no failure for them.
     */
    default void getFacebookOpenSuccess(VsFacebookOpenBean bean) {
    }

    default void getShareThirdSuccess(VsShareThirdBean bean) {
    }

    default void getRatingCenterSuccess(ScoreBean bean) {
    }
}
