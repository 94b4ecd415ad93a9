/*
 * Loads a page of robot cleaning history and merges the raw cloud records into M7HistoryBean
 * entries for the view. Each page is split into records whose extend ends in ".bkmap" and all
 * others. Each other record becomes one entry, and the .bkmap records sharing its name prefix are
 * folded into it. Deletion goes either through the model with a list of ids or straight to the SDK
 * for all history. The delete calls show a loading view, and both callbacks hide it again.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ps.lib_lds_sweeper.a900.model.A900CleanRecordModel;
import com.ps.lib_lds_sweeper.a900.view.A900CleanRecordView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.List;

public class A900CleanRecordPresenter extends BaseLdsPresenter<A900CleanRecordModel, A900CleanRecordView> {

    public A900CleanRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public A900CleanRecordModel initModel() {
        return new A900CleanRecordModel(mContext);
    }

    /**
     * Delegates the paged query to the model and builds the result inside the callback. The view
     * is notified only if it is still attached when the result arrives.
     */
    public void getSweeperHistoryData(String devId, int offset, int limit) {

        mModel.getSweeperHistoryData(devId, offset, limit, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory history) {
                if (mView != null) {
                    List<SweeperHistoryBean> datas = history.getDatas();
                    Log.d("ldksjlfsd",JSON.toJSONString(datas));
                    List<M7HistoryBean> mHistoryList =new ArrayList<>();
                    if(Utils.isListEmpty(datas)){
                        // The view receives the server's total count, not the size of the built
                        // list. Because .bkmap records are folded into other entries, the list can
                        // be shorter than the page.
                        mView.sweeperHistoryDataSuccess(history.getTotalCount(),mHistoryList);
                    }else{
                        List<SweeperHistoryBean> GeneralHistoryList =new ArrayList<>();
                        List<SweeperHistoryBean> greenMapHistoryList =new ArrayList<>();
                        // Classification depends only on the ".bkmap" suffix of extend. Every
                        // record that lacks it, whatever its ending, is treated as an ordinary
                        // record.
                        for(int i=0;i<datas.size();i++){
                            if(datas.get(i).getExtend().endsWith(".bkmap")){
                                greenMapHistoryList.add(datas.get(i));
                            }else{
                                GeneralHistoryList.add(datas.get(i));
                            }
                        }
                        //匹配房间green.bkmap,普通历史记录.txt
                        for(int i=0;i< GeneralHistoryList.size();i++){
                            M7HistoryBean historyBean =new M7HistoryBean();
                            for(int j = 0; j< greenMapHistoryList.size(); j++){
                                // A .bkmap record matches when its extend starts with the ordinary
                                // extend with ".txt" removed. For example, "a_b_1234_c.txt"
                                // matches "a_b_1234_c_green.bkmap". When several records match,
                                // the last one's bucket, file and extend win, but every match's id
                                // is added to mIds.
                                if(greenMapHistoryList.get(j).getExtend().startsWith(GeneralHistoryList.get(i).getExtend().replace(".txt",""))){
                                    historyBean.setBucket_use(greenMapHistoryList.get(j).getBucket());
                                    historyBean.setFile_use(greenMapHistoryList.get(j).getFile());
                                    historyBean.setExtend_use(greenMapHistoryList.get(j).getExtend());
                                    historyBean.mIds.add(String.valueOf(greenMapHistoryList.get(j).getId()));
                                }
                            }
                            historyBean.setBucket(GeneralHistoryList.get(i).getBucket());
                            historyBean.setId(GeneralHistoryList.get(i).getId());
                            historyBean.setExtend(GeneralHistoryList.get(i).getExtend());
                            historyBean.setFile(GeneralHistoryList.get(i).getFile());
                            // The time is the third "_"-separated field of extend, parsed as an
                            // int. For "a_b_1234_c.txt" it is 1234. An extend with fewer than
                            // three fields, or a non-numeric third field, throws here.
                            historyBean.setTime(Integer.parseInt(GeneralHistoryList.get(i).getExtend().split("_")[2]));
                            // mIds holds the matched .bkmap ids plus this record's own id, so
                            // deleting with mIds removes the record and its maps together.
                            historyBean.mIds.add(String.valueOf(GeneralHistoryList.get(i).getId()));
                            mHistoryList.add(historyBean);
                        }
                        mView.sweeperHistoryDataSuccess(history.getTotalCount(),mHistoryList);
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    Log.d("ldksjlfsd",error);
                    // A null or empty error code is passed to the view as "".
                    mView.sweeperHistoryDataFail(TextUtils.isEmpty(code) ? "" : code);
                }

            }
        });
    }

    /**
     * Deletes the given record ids through the model. On failure, the view gets the second
     * callback string as its message.
     */
    public void deleteSweeperHistoryData(String devId, List<String> Ids) {
        mView.showTransLoadingView();
        mModel.deleteSweeperHistoryData(devId, Ids, new ITuyaDelHistoryCallback() {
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
    /**
     * Clears the device's entire history by calling the SDK directly rather than through the
     * model. Its callbacks mirror deleteSweeperHistoryData.
     */
    public void deleteAllHistoryData(String devId){
        mView.showTransLoadingView();
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteAllHistoryData(devId, new ITuyaDelHistoryCallback() {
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
