/*
 * Connects the vs screens to their backend calls: each public method packs its arguments, hands
 * them to one request on VsModel with a callback, and passes the outcome to a matching VsView
 * method. mModel and mView come from BasePresenter, and every callback is built with mContext.
 * Some requests are chained, with each step passing its result, or null on failure, to the next:
 * home banner then recommendations then series, keyword list then hot search then all cookbooks,
 * my cookbooks then my banner, and rating lookup then rating commit. Most callbacks check mView
 * for null before touching the view.
 */
package com.ps.app.lib.vs.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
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
import com.ps.app.lib.vs.bean.VsShareResultBean;
import com.ps.app.lib.vs.bean.VsShareThirdBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsTagSaveBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields; the only state is the inherited mModel and mView plus the values each
 * anonymous callback captures from its method's arguments, such as page numbers or earlier results
 * in a chain.
 */
public class VsPresenter extends BasePresenter<VsModel, VsView> {

    /**
     * Only forwards the context; mContext, as used below, is what every Api2Observer and
     * ApiObserver is built with.
     */
    public VsPresenter(Context context) {
        super(context);

    }

    @Override
    public VsModel initModel() {
        // The model gets its own context, so it can be built here before any view is attached.
        VsModel vsModel = new VsModel(mContext);
        // The interceptor's getModel returns CheckDevice.MODE_NAME each time it is called, so it
        // reads the static field at call time rather than copying it when the interceptor is
        // built.
        vsModel.updateBaseUrl(vsModel.getBaseUrl(), new Api2AddHeadersInterceptor() {
            @Override
            protected String getModel() {
                return CheckDevice.MODE_NAME;
            }
        });
        return vsModel;
    }

    /**
     * Passes the model's current base url back to updateBaseUrl with a new interceptor whose
     * getModel returns the captured modeName. From then on a later change to CheckDevice.MODE_NAME
     * is not what this interceptor reports.
     */
    public void setModeName(String modeName){
        mModel.updateBaseUrl(mModel.getBaseUrl(), new Api2AddHeadersInterceptor() {
            @Override
            protected String getModel() {
                return modeName;
            }
        });
    }

    /**
     * 获取标签
     */
    public void getTagList() {
        // The response is a map from string keys to tag lists. This method shows no loading view
        // itself, but onFinish hides any that is showing.
        mModel.getTagList(new Api2Observer<Map<String, List<VsTagBean>>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Map<String, List<VsTagBean>> tagBeanMap) {
                LogUtils.d("asJsonArray = " + JSON.toJSONString(tagBeanMap));
                if (mView != null) {
                    // Map.get returns null for a key the server left out, so any of the three view
                    // arguments can be null; the lists are passed in key order "1", "2", "3".
                    mView.getTagListSuccess(tagBeanMap.get("1"), tagBeanMap.get("2"), tagBeanMap.get("3"));
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("getTagList = onError = " + errorMsg);
                if (mView != null) {
                    mView.getTagListFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * 添加标签
     */
    public void tagSave(List<VsTagSaveBean> dataList) {
        // The whole list is sent under the single key cookbookUserTagRelationList, so the request
        // body is a one-entry map.
        mView.showTransLoadingView();
        Map<String, Object> params = new HashMap<>();
        params.put("cookbookUserTagRelationList", dataList);
        mModel.tagSave(params, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object vsUnitAndStarBean) {
                LogUtils.d("asJsonArray = " + JSON.toJSONString(vsUnitAndStarBean));
                if (mView != null) {
                    mView.tagSaveSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("getTagList = onError = " + errorMsg);
                if (mView != null) {
                    mView.tagSaveFailed(errorMsg);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * 分页我的菜谱
     *
     * @param page
     * @param rows
     */
    public void getMyCookBook(int page, int rows) {
        // Arguments go out under the keys "page" and "size", so getMyCookBook(1, 20) sends
        // {page=1, size=20}.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", rows);
        mModel.getMyCookBook(map, new Api2Observer<List<VsReleaseDataBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsReleaseDataBean> beans) {
                LogUtils.d("getMyCookBook = " + JSON.toJSONString(beans));
                // total from the observer is handed on with the page so the view can tell whether
                // more pages remain.
                mView.getMyCookbookSuccess(beans, total);
                // The banner request starts only after this response arrives, on success and on
                // failure alike, so the two requests run one after the other and the banner always
                // loads.
                getMyBanner();
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("getMyCookBook = onError = " + errorMsg);
                mView.getMyCookbookFailed(errorMsg);
                getMyBanner();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Called from both outcomes of getMyCookBook but also public on its own; the banner list goes
     * to the view unchanged.
     */
    public void getMyBanner() {
        mModel.getMyBanner(new Api2Observer<List<VsBannerBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsBannerBean> vsBannerBeans) {
                mView.getMyBannerSuccess(vsBannerBeans);
            }

            @Override
            public void onError(int code, String errorMsg) {
                mView.getMyBannerFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 根据ID获取我的菜谱详情
     *
     * @param id
     */
    public void getMyCookBookDetail(String id) {
        // The loading view is shown before the request and hidden in both outcomes before the
        // result is reported.
        mView.showTransLoadingView();
        mModel.getMyCookBookDetail(id, new Api2Observer<VsReleaseDataBean>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, VsReleaseDataBean vsReleaseDataBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getMyDetailsSuccess(vsReleaseDataBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    // Failure is reported through getBookDetailsFailed, the same callback
                    // getCookDetails uses, so the view handles both detail errors in one place.
                    mView.getBookDetailsFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 删除我的菜谱
     *  @param cookbookId
     */
    public void deleteMyCookBook(String cookbookId) {
        // No loading view is shown here; the success response is ignored and only the fact of
        // success reaches the view.
        mModel.deleteMyCookBook(cookbookId, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object vsUnitAndStarBean) {
                mView.deleteMyCookBookSuccess();
            }

            @Override
            public void onError(int code, String errorMsg) {
                mView.deleteMyCookBookFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 当前登录用户的所有菜谱收藏分页
     *
     * @param page
     * @param rows
     */
    public void getMyCollect(int page, int rows) {
        // Same page and size keys as getMyCookBook; total goes to the view together with the list.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", rows);
        mModel.getMyCollect(map, new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> list) {
                LogUtils.d("getMyCollect = " + JSON.toJSONString(list));
                mView.getMyCollectionSuccess(list, total);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("getMyCollect = onError = " + errorMsg);
                mView.getMyCollectionFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 本地烹饪记录
     *
     * @param offset 偏移量
     * @param limit  显示条数
     */
    public void getCookingRecord(int offset, int limit) {
        // Sized for the five entries put below.
        Map<String, Object> map = new HashMap<String, Object>(5);
        // devId and userId are read from CheckDevice's static fields at the moment of the call.
        map.put("devId", CheckDevice.DEVICE_ID);
        // The value of dpIds is chosen by VsUtils.isT21(): "109" when it returns true, otherwise
        // "102".
        if (VsUtils.isT21()) {
            map.put("dpIds", "109");
        } else {
            map.put("dpIds", "102");
        }
        map.put("offset", offset);
        map.put("limit", limit);
        map.put("userId", CheckDevice.USER_ID);
        LogUtils.d("getCookingRecord " + JSON.toJSONString(map));
        // Unlike the other requests, this one takes an ITuyaDataCallback, so the result arrives as
        // a raw JSON string instead of a parsed bean.
        mModel.getCookingRecord(map, new ITuyaDataCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.d("latest= " + s);
                if (mView != null) {
                    // fastjson turns the string into a VsCookingRecordsBean; parsing is done only
                    // when a view is present to receive it.
                    VsCookingRecordsBean cookingRecordsBean =
                            JSON.parseObject(s, VsCookingRecordsBean.class);
                    LogUtils.d("getCookingRecord = " + cookingRecordsBean.getDps().toString());
                    mView.getLocalRecordSuccess(cookingRecordsBean);
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (mView != null) {

                    LogUtils.d("getCookingRecord = " + s1 + "(" + s + ")");
                    // getRecordFailed is shared with cookRecord, so local and network record
                    // failures reach the same view method.
                    mView.getRecordFailed(s1);
                }
            }
        });
    }

    /**
     * 获取测量单位和菜谱星级评级
     */
    public void getAllTagAndUnitList(boolean isMeasurementUnit) {
        // The loading view is shown before the request and hidden in both outcomes before the unit
        // and star data or the error is reported.
        mView.showTransLoadingView();
        mModel.getAllTagAndUnitList(new Api2Observer<VsUnitAndStarBean>(mContext) {

            @Override
            public void onSuccess(int code, String responseJson, int total, VsUnitAndStarBean vsUnitAndStarBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    LogUtils.d("getAllTagAndUnitList = " + JSON.toJSONString(vsUnitAndStarBean));
                    mView.getUnitAndStarSuccess(vsUnitAndStarBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    LogUtils.d("getAllTagAndUnitList = onError = " + errorMsg);
                    mView.getUnitAndStarFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 上传图片（多张）
     *
     * @param imgFiles
     */
    public void uploadFile(List<String> imgFiles) {
        // Starts one independent upload per path, in list order; the replies can arrive in any
        // order, and each success carries its own path so the view can match it. An empty list
        // sends nothing.
        for (int i = 0; i < imgFiles.size(); i++) {
            uploadFile(imgFiles.get(i));
        }
    }

    /**
     * 上传图片
     *
     * @param paths
     */
    public void uploadFile(String paths) {
        // Uses the older ApiObserver with an ApiResultListener rather than Api2Observer, so the
        // callbacks take (code, msg, data) instead of (code, responseJson, total, data).
        mModel.uploadFile(new File(paths), new ApiObserver<String>(mContext, new ApiResultListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String s) {
                LogUtils.d("ImageResultBean = " + JSON.toJSONString(s));
                if (mView != null) {
                    // The server's string result is reported along with the local path it came
                    // from.
                    mView.uploadImageSuccess(s, paths);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.uploadImageFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 新增或者修改菜谱
     */
    public void sendCookBook(Map<String, Object> params) {
        // The caller builds the whole request map; it is passed to the model unchanged, and the
        // same call serves both creating and editing.
        mView.showTransLoadingView();
        mModel.sendCookBook(params, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object vsUnitAndStarBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.sendCookBookSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    LogUtils.d("sendCookBook = onError = " + errorMsg);
                    mView.sendCookBookFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询主页数据(带筛选)
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getHomeBanner(int cookbookSortId, int pageIndex, int pageSize) {
        // First step of the home-page chain: banner, then getMaybeLike, then getCookSeries. Each
        // step moves on even when it fails, passing null for its part, so getCookSeries always
        // runs exactly once per call.
        mModel.getHomeBanner(cookbookSortId, new Api2Observer<VsScreenAndBannerBean>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, VsScreenAndBannerBean vsScreenAndBannerBean) {
                // The banner result is not shown yet; it travels down the chain so that the view
                // gets everything in one list at the end.
                getMaybeLike(pageIndex, pageSize, vsScreenAndBannerBean);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getMaybeLike(pageIndex, pageSize, null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询主页数据
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getHomeBanner(int pageIndex, int pageSize) {
        // Same chain as the three-argument overload, with cookbookSortId fixed at 0.
        mModel.getHomeBanner(0, new Api2Observer<VsScreenAndBannerBean>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, VsScreenAndBannerBean vsScreenAndBannerBean) {
                getMaybeLike(pageIndex, pageSize, vsScreenAndBannerBean);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getMaybeLike(pageIndex, pageSize, null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 首页向你推荐
     */
    public void getMaybeLike(int pageIndex, int pageSize, VsScreenAndBannerBean vsScreenAndBannerBean) {
        // Carries the banner bean from the previous step forward and adds its own list, or null on
        // failure.
        mModel.getMaybeLike(new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> list) {
                getCookSeries(pageIndex, pageSize, vsScreenAndBannerBean, list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getCookSeries(pageIndex, pageSize, vsScreenAndBannerBean, null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询主页系列分类
     */
    public void getCookSeries(int pageIndex, int pageSize, VsScreenAndBannerBean vsScreenAndBannerBean,
                              List<VsFoodBookBean> maybeBeans) {
        // Final step of the home chain; pageIndex and pageSize page only the series request, while
        // the banner and recommendation rows are added in front of it.
        mModel.getCookSeries(pageIndex, pageSize, new Api2Observer<List<VsAllHomeDataBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsAllHomeDataBean> list) {
                // Builds the list in a fixed order: banner row with layout type 1 if present,
                // recommendation row with layout type 2 if present, then the server's series rows.
                // With a banner, no recommendations and 3 series, datas holds 4 items: banner, s1,
                // s2, s3.
                List<VsAllHomeDataBean> datas = new ArrayList<>();
                // A banner row is added only when both the bean and its banner list are non-null.
                if (vsScreenAndBannerBean != null && vsScreenAndBannerBean.getBanner() != null) {
                    VsAllHomeDataBean bean = new VsAllHomeDataBean();
                    bean.setLayoutType(1);
                    bean.setBannerList(vsScreenAndBannerBean.getBanner());
                    datas.add(bean);
                }
                if (maybeBeans != null) {
                    VsAllHomeDataBean bean = new VsAllHomeDataBean();
                    bean.setLayoutType(2);
                    bean.setMaybeLikeList(maybeBeans);
                    datas.add(bean);
                }
                datas.addAll(list);
                if (mView != null) {
                    // Both view overloads get the same list and total; the second also receives
                    // the raw banner bean.
                    mView.getHomeDataSuccess(datas, total);
                    mView.getHomeDataSuccess(vsScreenAndBannerBean, datas, total);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure, the list is built from the earlier steps only, using the same rules
                // and order as onSuccess.
                List<VsAllHomeDataBean> datas = new ArrayList<>();
                if (vsScreenAndBannerBean != null && vsScreenAndBannerBean.getBanner() != null) {
                    VsAllHomeDataBean bean = new VsAllHomeDataBean();
                    bean.setLayoutType(1);
                    bean.setBannerList(vsScreenAndBannerBean.getBanner());
                    datas.add(bean);
                }
                if (maybeBeans != null) {
                    VsAllHomeDataBean bean = new VsAllHomeDataBean();
                    bean.setLayoutType(2);
                    bean.setMaybeLikeList(maybeBeans);
                    datas.add(bean);
                }
                if (mView != null) {
                    // If the banner or recommendations gave at least one row, the view still gets
                    // a success with a fixed total of 10. Only when both are missing does it get
                    // getHomeDataFailed.
                    if (datas.size() > 0) {
                        mView.getHomeDataSuccess(datas, 10);
                        mView.getHomeDataSuccess(vsScreenAndBannerBean, datas, 10);
                    } else {
                        mView.getHomeDataFailed(errorMsg);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 根据分类ID查询菜谱
     *
     * @param categoryId 分类ID
     * @param page       页码
     */
    public void getCookByCategoryId(String categoryId, int page) {
        // Results are reported through getCookByCategoryIdSuccess and getCookByCategoryIdFailed,
        // which getAllCookbook(String, int) also uses.
        mModel.getCookByCategoryId(categoryId, page, new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> list) {
                mView.getCookByCategoryIdSuccess(list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                mView.getCookByCategoryIdFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 根据关键字查询互联网系列
     *
     * @param searchText 搜索关键字
     * @param page       页码
     */
    public void getAllCookbook(String searchText, int page) {
        // Overload of getAllCookbook that takes a keyword and page; it shares the category view
        // callbacks, so the view gets a plain list either way.
        mModel.getAllCookbook(searchText, page, new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> list) {
                mView.getCookByCategoryIdSuccess(list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                mView.getCookByCategoryIdFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 互联网菜谱收藏
     */
    public void collectedCookbook(String cookbookId) {
        // Loading is shown before the request and hidden in both outcomes.
        mView.showTransLoadingView();
        mModel.collectedCookbook(cookbookId, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object o) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.collectedCookbookSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    // Failure uses collectCookbookFailed, which cancelCookbook also uses.
                    mView.collectCookbookFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 互联网取消菜谱收藏
     */
    public void cancelCookbook(String cookbookId) {
        // Mirror of collectedCookbook: success reports cancelCookbookSuccess, but failure goes
        // through collectCookbookFailed.
        mView.showTransLoadingView();
        mModel.cancelCookbook(cookbookId, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object o) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.cancelCookbookSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.collectCookbookFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 互联网根据ID查询菜谱详情
     *
     * @param id Id
     */
    public void getCookDetails(String id) {
        // Fetches a single VsFoodBookBean by id; errors go to getBookDetailsFailed, as in
        // getMyCookBookDetail.
        mView.showTransLoadingView();
        mModel.getCookDetails(id, new Api2Observer<VsFoodBookBean>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, VsFoodBookBean vsUnitAndStarBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getDetailsSuccess(vsUnitAndStarBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getBookDetailsFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 搜索---根据用户输入搜索
     *
     * @param userSearchName
     */
    public void userSearch(String userSearchName) {
        // The search text is passed to the model as it is; the loading view is shown before the
        // request and hidden before the list or the error is reported.
        mView.showTransLoadingView();
        mModel.userSearch(userSearchName, new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> vsUnitAndStarBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getUserSearchSuccess(vsUnitAndStarBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getUserSearchFailed(errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 关键字查询
     */
    public void keywordSearch() {
        // First step of the search-page chain: keyword list, then getHotSearch, then
        // getAllCookbook(List, List). A failure passes null forward, so the last step always runs.
        mModel.keywordSearch(new Api2Observer<List<VsSearchTextBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsSearchTextBean> list) {
                getHotSearch(list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getHotSearch(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询热门搜索
     *
     * @param searchText
     */
    public void getHotSearch(List<VsSearchTextBean> searchText) {
        // Carries the keyword list forward and adds the hot-search list, or null on failure.
        mModel.getHotSearch(new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> list) {
                getAllCookbook(searchText, list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getAllCookbook(searchText, null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 搜索---查询所有
     */
    public void getAllCookbook(List<VsSearchTextBean> searchText, List<VsFoodBookBean> hotSearchData) {
        // Final step of the search chain, separate from the (String, int) overload. The view
        // always gets getSearchSuccess with all three lists, any of which may be null.
        mModel.getAllCookbook(new Api2Observer<List<VsAllCookbookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsAllCookbookBean> list) {
                mView.getSearchSuccess(searchText, hotSearchData, list);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure the earlier lists are still delivered, with null for this request's
                // list, and only then is getSearchFailed called.
                mView.getSearchSuccess(searchText, hotSearchData, null);
                mView.getSearchFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 本地菜谱记录保存
     */
    public void saveCookRecord(Map<String, Object> params) {
        // The caller builds the map. The view is told only whether the save worked; the error
        // message is not passed on.
        mModel.saveCookRecord(params, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object o) {
                if (mView != null) {
                    mView.saveRecordSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.saveRecordFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 网络菜谱记录分页查询
     */
    public void cookRecord(int page, int rows) {
        // page and rows are given straight to the model here instead of being packed into a map as
        // in getMyCookBook; total goes to the view for paging.
        mModel.cookRecord(page, rows, new Api2Observer<List<VsRecordInternetBean>>(mContext) {

            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsRecordInternetBean> vsRecordInternetBeans) {
                if (mView == null) {
                    return;
                }
                mView.getInternetRecordSuccess(vsRecordInternetBeans, total);
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.getRecordFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取分享链接
     */
    public void getShareLink(String content, List<String> pictureLink) {
        // content and pictureLink go out as a two-entry map, with pictureLink kept as a list.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("pictureLink", pictureLink);
        mModel.getShareLink(map, new Api2Observer<VsShareResultBean>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, VsShareResultBean vsShareResultBean) {
                if (mView == null) {
                    return;
                }
                // Only the shareUrl field of the reply reaches the view, through the same
                // getUrlSuccess that the two cookbook share methods use.
                mView.getUrlSuccess(vsShareResultBean.getShareUrl());
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.getUrlFailed(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 菜谱分享
     *
     * @param cookbookId
     */
    public void getCookbookShareLink(String cookbookId) {
        // Here the server returns the share link directly as a String. On error, the failure is
        // reported before the loading view is hidden.
        mView.showTransLoadingView();
        mModel.getCookbookShareLink(cookbookId, new Api2Observer<String>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, String vsShareResultBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getUrlSuccess(vsShareResultBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.getUrlFailed(errorMsg);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 描述:我的菜谱根据菜谱ID获取分享信息
     *
     * @param id 菜谱ID
     */
    public void getMyCookbookShareLinkById(String id) {
        // Same flow as getCookbookShareLink, but for the user's own cookbook by id.
        mView.showTransLoadingView();
        mModel.getMyCookbookShareLinkById(id, new Api2Observer<String>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, String vsShareResultBean) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.getUrlSuccess(vsShareResultBean);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.getUrlFailed(errorMsg);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 描述:我的菜谱根据标签ID获取菜谱列表
     *
     * @param ids 标签ID
     */
    public void getMyCookbookByTagId(List<String> ids, boolean showLoading) {
        // The ids list is sent under "tagIds".
        Map<String, Object> params = new HashMap<>();
        params.put("tagIds", ids);
        // showLoading controls both showing and hiding, so a call with false leaves any loading
        // view shown elsewhere untouched.
        if (showLoading) {
            mView.showTransLoadingView();
        }
        mModel.getMyCookbookByTagId(params, new Api2Observer<List<VsFoodBookBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFoodBookBean> vsFoodBookBeans) {
                if (mView != null) {
                    mView.getMyCookbookByTagIdSuccess(vsFoodBookBeans);
                    if (showLoading) {
                        mView.hideTransLoadingView();
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.getMyCookbookByTagIdFailed(errorMsg);
                    if (showLoading) {
                        mView.hideTransLoadingView();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 分享时返回facebook信息
     */
    public void getFacebookOpen() {
        // Only the first element of the reply is used. A null or empty list, and any error,
        // produce no view call at all.
        mModel.getFacebookOpen(new Api2Observer<List<VsFacebookOpenBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsFacebookOpenBean> vsFacebookOpenBeans) {
                if (mView != null && vsFacebookOpenBeans != null && !vsFacebookOpenBeans.isEmpty()) {
                    mView.getFacebookOpenSuccess(vsFacebookOpenBeans.get(0));
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取分享第三方
     */
    public void getSharingConfiguration(String type) {
        // The loading view is shown here and hidden in both outcomes; an error only hides it and
        // reports nothing.
        mView.showTransLoadingView();
        mModel.getSharingConfiguration(new Api2Observer<List<VsShareThirdBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<VsShareThirdBean> vsShareThirdBeans) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    // An empty list is reported as a null config so the view still gets an answer.
                    if (vsShareThirdBeans.size() == 0) {
                        mView.getShareThirdSuccess(null);
                        return;
                    }
                    // Picks the first entry whose getType equals type, using TextUtils.equals,
                    // which counts two nulls as equal. For types [a, b] and type b, the second
                    // entry is reported. If nothing matches, the view gets no call.
                    for (int i = 0; i < vsShareThirdBeans.size(); i++) {
                        if (TextUtils.equals(type, vsShareThirdBeans.get(i).getType())) {
                            mView.getShareThirdSuccess(vsShareThirdBeans.get(i));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 评分中心
     */
    public void ratingCenter() {
        // Only the first ScoreBean is used: it goes to the view and its id is committed right away
        // through ratingCenterCommit. A null or empty list, and errors, do nothing.
        mModel.ratingCenter(new Api2Observer<List<ScoreBean>>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, List<ScoreBean> vsScoreBeans) {
                LogUtils.d("ratingCenter = " + JSON.toJSONString(vsScoreBeans));
                if (vsScoreBeans != null && vsScoreBeans.size() > 0) {
                    mView.getRatingCenterSuccess(vsScoreBeans.get(0));
                    ratingCenterCommit(vsScoreBeans.get(0).getId());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Commits a rating event for the given id; the reply is only logged and errors are ignored.
     */
    public void ratingCenterCommit(String id) {
        // new SimpleDateFormat(pattern) uses the default locale, and format(new Date()) uses the
        // default time zone, so the time sent is local wall-clock time in the form yyyy-MM-dd
        // HH:mm:ss.
        final SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The key is spelled trrigerTime and sent exactly as written, together with a fixed type
        // of 1.
        params.put("trrigerTime", sdf.format(new Date()));
        params.put("type", 1);
        mModel.ratingCenterCommit(params, new Api2Observer<Object>(mContext) {
            @Override
            public void onSuccess(int code, String responseJson, int total, Object o) {
                LogUtils.d("ratingCenter = " + JSON.toJSONString(o));
            }

            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
