/*
 * Reads pages of cleaning history, deletes one record, and fetches a record's map data page by
 * page, all through named API requests on the SDK request instance. getMapDetails calls itself
 * with each reply's start row while hasNext is true, adding each page's rows to mapDataList. When
 * the last page arrives, it gives the view a copy of all the rows together. The loading view is
 * shown again on every page request but hidden only when the chain ends or fails. Every callback
 * checks mView for null before using it.
 */
package com.caldator.rg.sweeper.d7.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.d7.bean.D7ClearRecordBean;
import com.caldator.rg.sweeper.d7.bean.D7MapDetailsBean;
import com.caldator.rg.sweeper.d7.model.D7ClearRecordModel;
import com.caldator.rg.sweeper.d7.view.D7ClearRecordView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D7ClearRecordPresenter extends BasePresenter<D7ClearRecordModel, D7ClearRecordView> {

    /**
     * Collects map data across all pages of one getMapDetails chain. It is cleared when the chain
     * ends, so a second chain on the same presenter starts from an empty list.
     */
    private final List<String> mapDataList = new ArrayList<>();

    public D7ClearRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public D7ClearRecordModel initModel() {
        return new D7ClearRecordModel(mContext);
    }

    /***
     * 获取清扫记录
     * @param offset
     * @param limit
     */
    public void getCleanHistory(int offset, int limit) {
        // offset and limit are sent unchanged, and the result bean goes to the view as it is.
        // Success here leaves the loading view untouched, and no request shows it first.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", CheckDevice.DEVICE_ID);
        params.put("offset", offset);
        params.put("limit", limit);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.sweeper.cleaning.history.get",
                "1.0",
                params,
                D7ClearRecordBean.class,
                new ITuyaDataCallback<D7ClearRecordBean>() {
                    @Override
                    public void onSuccess(D7ClearRecordBean result) {
                        LogUtils.d("查询清扫记录成功  latest = {}", JSON.toJSONString(result));
                        if(null!=mView){
                            mView.getCleanHistorySuccess(result);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        if(null!=mView){
                            // A failure adds the same fixed "(10000)" suffix used by the other
                            // presenters, for example "timeout(10000)".
                            String errorMsg = error+"("+10000+")";
                            mView.getCleanHistoryFailed(errorMsg);
                            mView.hideTransLoadingView();
                        }
                    }
        });
    }

    /**
     * 清扫记录的删除
     * @param devId
     * @param uuid
     */
    public void deleteHistory(String devId, String uuid) {
        // devId comes from the caller rather than CheckDevice.DEVICE_ID, and uuid picks the record
        // to delete.
        mView.showTransLoadingView();
        HashMap<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("uuid", uuid);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.sweeper.cleaning.history.delete",
                "1.0",
                map,
                String.class,
                new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.d("删除清扫记录成功  latest = {}", s);
                        if(null!=mView){
                            mView.deleteSuccess();
                            mView.hideTransLoadingView();
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if(null!=mView){
                            // The raw SDK message is passed through without the "(10000)" suffix
                            // that getCleanHistory adds.
                            mView.deleteFailed(s1);
                            mView.hideTransLoadingView();
                        }
                    }
        });
    }

    /***
     * 获取地图详情
     */
    public void getMapDetails(int subRecordId, String start) {
        // The caller's start value is used only for the first page; each later call passes the
        // previous reply's getStartRow(). Each request asks for up to 500 rows.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", CheckDevice.DEVICE_ID);
        params.put("subRecordId", subRecordId);
        params.put("start", start);
        params.put("size", 500);

        mView.showTransLoadingView();
        LogUtils.d("subRecordId = "+subRecordId);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.detail",
                "2.0",
                params,
                D7MapDetailsBean.class,
                new ITuyaDataCallback<D7MapDetailsBean>() {
                    @Override
                    public void onSuccess(D7MapDetailsBean result) {
                        // 合并数据
                        if(result.getDataList()!=null&&result.getDataList().size()>0){
                            mapDataList.addAll(result.getDataList());
                        }
                        LogUtils.d("查询清扫记录成功  latest = {}", JSON.toJSONString(result));

                        if(null!=mView){
                            if (result.isHasNext()){
                                // For example, if the first page returns 500 rows with hasNext
                                // true and the second returns 120 with hasNext false, the view
                                // gets one list of 620 rows.
                                getMapDetails(subRecordId, result.getStartRow());
                            }else {
                                // The copy is made before the clear, so clearing the shared buffer
                                // does not empty the list the view now holds.
                                mView.getMapDetailsSuccess(new ArrayList<>(mapDataList));
                                mapDataList.clear();
                                mView.hideTransLoadingView();
                            }
                        }else {
                            // If the view is gone, no further page is requested and the buffer is
                            // cleared, so the next chain starts empty.
                            mapDataList.clear();
                        }
                    }
                    @Override
                    public void onError(String errorCode, String error) {
                        if(null!=mView){
                            // A failure on any page ends the chain; rows already merged are
                            // discarded.
                            mView.getMapDetailsFailed(error);
                            mView.hideTransLoadingView();
                        }
                        // The buffer is cleared whether or not the view still exists, so a later
                        // call does not pick up rows from the failed chain.
                        mapDataList.clear();

                    }
        });
    }

}
