/*
 * Passes voice-package requests from a screen to VoiceModel and relays the model's results back.
 * The constructor creates the model and registers this presenter as its m2pVoiceListener, so every
 * model result lands in the overrides here. Of those results only the file list and errors reach
 * the screen's VoiceListener. Confirm, progress, status and current-progress results are only
 * logged under the VoicePackage tag.
 */
package com.aliyun.iot.ilop.demo.morefunction.voicepackage.presenter;

import com.aliyun.iot.ilop.demo.morefunction.voicepackage.model.VoiceModel;
import com.aliyun.iot.ilop.demo.morefunction.voicepackage.voiceinterface.VoiceInteface;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.tuya.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

public class VoicePresenter implements VoiceInteface.m2pVoiceListener {
    private String LogTag = "VoicePackage";
    /**
     * Null until setOnVoiceCallBackListener runs; file-list and error results that arrive before
     * that are logged and then dropped.
     */
    private VoiceInteface.VoiceListener voiceCallBackListener;
    private VoiceModel voicePackageModel;

    public VoicePresenter() {
        // The model is assigned only here, so once construction finishes the null checks in the
        // request methods always pass.
        voicePackageModel = new VoiceModel();
        voicePackageModel.setVoiceCallBack(this);
    }

    public void setOnVoiceCallBackListener(VoiceInteface.VoiceListener voiceCallBackListener) {
        this.voiceCallBackListener = voiceCallBackListener;
    }


    public void getCurrDownLoadProgress() {
        if (voicePackageModel != null) {
            voicePackageModel.getCurrentDownLoadProgress();
        }
    }
    /**
     * 开始下载
     * @param fileId 文件ID
     */
    public void confirmDownLoad(long fileId) {
        // The id is a long here, while the progress and status callbacks report the file id as a
        // String.
        if (voicePackageModel != null) {
            voicePackageModel.confirmDownloadFile(fileId);
        }
    }
    /**
     * 初始化设备
     */
    public void initDevice(String deviceId) {
        if (voicePackageModel != null) {
            voicePackageModel.initDevice(deviceId);
        }
    }
    /**
     * 获取音包列表
     */
    public void getVoicePackageList() {
        if (voicePackageModel != null) {
            voicePackageModel.getVoicePackageList();
        }
    }
    /**
     * 取消接口监听
     */

    public void unRegist() {
        if (voicePackageModel != null) {
            // Forwards to the model only; the screen listener held by this presenter is not
            // cleared here.
            voicePackageModel.unRegist();
        }
    }

    public void destroy() {
        if (voicePackageModel != null) {
            voicePackageModel.destroy();
        }
    }


    @Override
    public void onFileListSuccess(ArrayList<SweeperFileListInfoBean> sweeperFileListInfoBeanList) {
        Logutils.log(LogTag , "onFileListSuccess: " + sweeperFileListInfoBeanList);
        if (voiceCallBackListener != null) {
            voiceCallBackListener.onFileListSuccess(sweeperFileListInfoBeanList);
        }
    }

    @Override
    public void onConfirmDownloadSuccess(Integer sweeperFileConfirmResultBean) {
        // Logged only: the screen is not told that a download was confirmed.
        Logutils.log(LogTag , "onConfirmDownloadSuccess: " + sweeperFileConfirmResultBean);
    }

    @Override
    public void onDownLoadProgress(String fileId, int progress) {
        // The log labels fileId as type. Progress is not forwarded, so the screen gets no progress
        // updates through this presenter.
        Logutils.log(LogTag , "onDownLoadProgress: type = " + fileId + ",progress = " + progress);
    }

    @Override
    public void onDownLoadResultStatus(String fileId, SweeperFileDownloadEnum result) {
        Logutils.log(LogTag , "onDownLoadResultStatus: type = " + fileId + ",SweeperFileDownloadEnum = " + result);
    }

    @Override
    public void onGetCurrDownLoadProgress(SweeperProgressbean downloadProgressList) {
        // Reads device id, id, rate and status from the bean only to build the log line; the bean
        // itself is not forwarded.
        Logutils.log(LogTag , "onGetCurrDownLoadProgress: " +downloadProgressList.getDeviceId()
                + "," + downloadProgressList.getId() + ","
                + downloadProgressList.getRate() + "," + downloadProgressList.getStatus()
                );
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Logutils.log(LogTag , "onError: errorCode = " + errorCode + ",errorMessage = " + errorMessage);
        if (voiceCallBackListener != null) {
            voiceCallBackListener.onError(errorCode, errorMessage);
        }
    }



}
