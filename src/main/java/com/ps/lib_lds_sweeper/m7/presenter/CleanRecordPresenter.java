/*
 * Loads a device's cleaning history through the model, pairs each history entry with its map files
 * and hands the result to the view; it also deletes chosen or all history entries. Every callback
 * checks that a view is still attached before using it. The delete methods call
 * showTransLoadingView before the request and hide it again in both the success and error
 * callbacks, so mView must be attached when they are called.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.model.M7CleanRecordModel;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.m7.view.CleanRecordView;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.List;

public class CleanRecordPresenter extends BasePresenter<M7CleanRecordModel, CleanRecordView> {


    public CleanRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public M7CleanRecordModel initModel() {
        return new M7CleanRecordModel(mContext);
    }

    /**
     * Records whose extend ends in .bkmap are treated as map files and all others as history
     * entries. Each entry becomes one M7HistoryBean, so the list sent to the view can be shorter
     * than the page, while the total count passed along is the server's own figure.
     */
    public void getSweeperHistoryData(String devId, int pageNo, int pageSize) {
        mModel.getSweeperHistoryData(devId, pageNo, pageSize, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                if (mView != null) {
                    List<SweeperHistoryBean> datas = sweeperHistory.getDatas();
                    Log.d("ldksjlfsd", JSON.toJSONString(datas));
                    List<M7HistoryBean> m7datas = new ArrayList<>();
                    if (!Utils.isListEmpty(datas)) {
                        List<SweeperHistoryBean> beans = new ArrayList<>();
                        List<SweeperHistoryBean> mapbeans = new ArrayList<>();
                        //filter
                        for (SweeperHistoryBean bean : datas) {
                            // Splits the page in one pass; an empty or null list still reaches the
                            // view as an empty list with the server total.
                            if (bean.getExtend().endsWith(".bkmap")){
                                mapbeans.add(bean);
                            }else
                                beans.add(bean);
                        }

                        for (SweeperHistoryBean sweeperHistoryBean : beans) {
                            M7HistoryBean _M7HistoryBean=new M7HistoryBean();
                            for (SweeperHistoryBean mapbean : mapbeans) {
                               // A map file belongs to an entry when its extend begins with the
                               // entry's extend minus .txt, e.g. entry a_b_120_c.txt matches
                               // a_b_120_c.bkmap. If several map files match, each adds its id but
                               // only the last one's bucket, file and extend remain; map files
                               // matching no entry are dropped.
                               if (mapbean.getExtend().startsWith(sweeperHistoryBean.getExtend().replace(".txt",""))){
                                 _M7HistoryBean.setBucket_use(mapbean.getBucket());
                                 _M7HistoryBean.setFile_use(mapbean.getFile());
                                 _M7HistoryBean.setExtend_use(mapbean.getExtend());
                                 _M7HistoryBean.mIds.add(String.valueOf(mapbean.getId()));
                             }
                            }

                            _M7HistoryBean.setBucket(sweeperHistoryBean.getBucket());
                            _M7HistoryBean.setId(sweeperHistoryBean.getId());
                            _M7HistoryBean.setExtend(sweeperHistoryBean.getExtend());
                            _M7HistoryBean.setFile(sweeperHistoryBean.getFile());
                            // The time is the third underscore-separated token of extend, so
                            // a_b_120_c.txt gives 120; fewer than three tokens or a non-numeric
                            // third token throws here.
                            _M7HistoryBean.setTime(Integer.parseInt(sweeperHistoryBean.getExtend().split("_")[2]));
                            // The entry's own id is added after any matched map ids, so mIds holds
                            // every id tied to this entry.
                            _M7HistoryBean.mIds.add(String.valueOf(sweeperHistoryBean.getId()));
                            m7datas.add(_M7HistoryBean);
                        }
                    }


                    mView.sweeperHistoryDataSuccess(sweeperHistory.getTotalCount(), m7datas);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    // A null or empty error code reaches the view as an empty string.
                    mView.sweeperHistoryDataFail(TextUtils.isEmpty(errorCode) ? "" : errorCode);
                }
            }
        });
    }

    /**
     * The view receives the error message on failure, not the code.
     */
    public void deleteSweeperHistoryData(String devId, List<String> pathList) {
        mView.showTransLoadingView();
        mModel.deleteSweeperHistoryData(devId, pathList, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogSucceed();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogFail(error);
                }
            }
        });
    }


    /**
     * Goes to the sweeper SDK directly instead of the model, but reports through the same view
     * methods as deleteSweeperHistoryData.
     */
    public void deleteAllHistoryData(String devId) {
        mView.showTransLoadingView();

        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .deleteAllHistoryData(devId, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogSucceed();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.deleteRobotLogFail(s1);
                }
            }
        });
    }
}
