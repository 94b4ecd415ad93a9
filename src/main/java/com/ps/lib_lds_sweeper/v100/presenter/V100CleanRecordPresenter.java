/*
 * Loads, groups and deletes a device's cleaning history. getSweeperHistoryData fetches one page
 * through the model and splits the records into ".bkmap" records and other records. It then builds
 * one M7HistoryBean per other record, attaching the bkmap records whose extend begins with that
 * record's extend minus ".txt", and passes the list and the server's total count to the view. The
 * two delete methods show the loading view, call the model or the Tuya SDK, and hide it again
 * before reporting success or the error message.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.v100.model.V100CleanRecordModel;
import com.ps.lib_lds_sweeper.v100.view.V100CleanRecordView;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.List;

public class V100CleanRecordPresenter extends BaseLdsPresenter<V100CleanRecordModel, V100CleanRecordView> {


    public V100CleanRecordPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100CleanRecordModel initModel() {
        return new V100CleanRecordModel(mContext);
    }

    /**
     * 获取记录列表
     * @param devId  设备 id
     * @param offset 偏移量
     * @param limit  数量 每页显示数量
     */
    public void getSweeperHistoryData(String devId, int offset, int limit) {
        // offset and limit are passed to the model unchanged, and the view receives its result
        // only if it is still attached when the callback arrives.
        mModel.getSweeperHistoryData(devId, offset, limit, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                if(mView != null){
                    List<SweeperHistoryBean> mDatas = sweeperHistory.getDatas();
                    Log.d("ldksjlfsd",JSON.toJSONString(mDatas));

                    List<M7HistoryBean> mHistoryBeans = new ArrayList<>();
                    // An empty or missing data list skips grouping, and the view gets an empty
                    // list.
                    if(!Utils.isListEmpty(mDatas)){
                        List<SweeperHistoryBean> mDataHistoryBeans = new ArrayList<>();
                        List<SweeperHistoryBean> mUseHistoryBeans = new ArrayList<>();

                        for(SweeperHistoryBean bean :mDatas){
                            // A record whose extend ends in ".bkmap" is folded into a companion
                            // entry and never listed on its own.
                            if(bean.getExtend().endsWith(".bkmap")){
                                mUseHistoryBeans.add(bean);
                            }else{
                                mDataHistoryBeans.add(bean);
                            }
                        }

                        for(SweeperHistoryBean bean : mDataHistoryBeans){
                            M7HistoryBean mBean = new M7HistoryBean();
                            for (SweeperHistoryBean beanHis : mUseHistoryBeans) {

                                // Prefix match: a record "r_1_42_x.txt" gives the prefix
                                // "r_1_42_x", so "r_1_42_x_m.bkmap" matches. When several bkmap
                                // records match, the last one's bucket, file and extend are kept,
                                // but every matched id is added to mIds ahead of the record's own
                                // id.
                                if(beanHis.getExtend().startsWith(bean.getExtend().replace(".txt",""))){
                                    mBean.setBucket_use(beanHis.getBucket());
                                    mBean.setFile_use(beanHis.getFile());
                                    mBean.setExtend_use(beanHis.getExtend());
                                    mBean.mIds.add(String.valueOf(beanHis.getId()));
                                }
                            }
                            mBean.setBucket(bean.getBucket());
                            mBean.setId(bean.getId());
                            mBean.setExtend(bean.getExtend());
                            mBean.setFile(bean.getFile());
                            // The time is the third underscore-separated field of extend, so
                            // "r_1_42_x.txt" gives 42. A non-numeric field throws
                            // NumberFormatException, and a name with fewer than three fields
                            // throws ArrayIndexOutOfBoundsException.
                            mBean.setTime(Integer.parseInt(bean.getExtend().split("_")[2]));
                            mBean.mIds.add(String.valueOf(bean.getId()));
                            mHistoryBeans.add(mBean);
                        }
                    }
                    // The total count comes from the server and counts raw records, so it can
                    // exceed the number of grouped entries once bkmap records are folded in.
                    mView.sweeperHistoryDataSuccess(sweeperHistory.getTotalCount(),mHistoryBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(mView != null){
                    Log.d("ldksjlfsd",errorMessage);
                    // A null or empty error code reaches the view as "". The message is only
                    // logged.
                    mView.sweeperHistoryDataFail(TextUtils.isEmpty(errorCode) ? "":errorCode);
                }
            }
        });
    }

    /**
     * 删除记录
     */
    public void deleteSweeperHistoryData(String devId,List<String>  mDeleteIds) {
        // Every id in the list is sent in one delete call. Success and failure both hide the
        // loading view before notifying the view.
        mView.showTransLoadingView();
        mModel.deleteSweeperHistoryData(devId, mDeleteIds, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                if(mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogSucceed();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogFail(errorMessage);
                }
            }
        });
    }

    /**
     * 删除所有记录
     */
    public void deleteAllHistoryData(String devId) {
        // Calls the Tuya sweeper SDK directly instead of the model, and handles the result the
        // same way as deleteSweeperHistoryData.
        mView.showTransLoadingView();

        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteAllHistoryData(devId, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                if(mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogSucceed();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(mView!=null){
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogFail(errorMessage);
                }
            }
        });
    }
}
