/*
 * Drives voice-package downloads for a sweeper through the Tuya sweeper kit. The constructor
 * obtains the kit manager, initDevice creates a per-device download handle, and the list, download
 * and progress requests all go through that handle. Results and errors of every request are
 * funnelled into one m2pVoiceListener, so failures of different requests share onError. unRegist
 * detaches the download listener and destroy releases the handle; neither reports anything.
 */
package com.aliyun.iot.ilop.demo.morefunction.voicepackage.model;

import com.aliyun.iot.ilop.demo.morefunction.voicepackage.voiceinterface.VoiceInteface;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ISweeperFileDownloadListener;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.tuya.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

public class VoiceModel {

    /**
     * Obtained once in the constructor and used only by initDevice to create download handles.
     */
    private ITuyaSweeperKitSdk iTuyaSweeperKitSdk;
    /**
     * Null until initDevice runs; each initDevice call overwrites it with a handle for the given
     * device.
     */
    private ITuyaSweeperFileDownload iTuyaSweeperFileDownload;
    private VoiceInteface.m2pVoiceListener voiceCallBack;
    private static final String INIT_ERROR = "please initDevice first";

    public VoiceModel(){
        iTuyaSweeperKitSdk = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class);
    }

    public void setVoiceCallBack(VoiceInteface.m2pVoiceListener voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    public void initDevice(String deviceId){
        iTuyaSweeperFileDownload = iTuyaSweeperKitSdk.newFileDownloadInstance(deviceId);
    }

    /**
     * Guard at the start of each request method. When initDevice has not run, it reports
     * INIT_ERROR through onError if a listener is set, and returns true so the caller stops before
     * touching the null handle.
     */
    private boolean isNotInit(){
        if (iTuyaSweeperFileDownload == null) {
            if(voiceCallBack != null){
                voiceCallBack.onError("",INIT_ERROR);
            }
            return true;
        }
        return false;
    }

    public void getVoicePackageList(){
        if(isNotInit()){
            return;
        }
        iTuyaSweeperFileDownload.getFileList(new ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> sweeperFileListInfoBeans) {
                if(voiceCallBack != null){
                    voiceCallBack.onFileListSuccess(sweeperFileListInfoBeans);
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(voiceCallBack != null){
                    voiceCallBack.onError(s,s1);
                }
            }
        });
    }

    public void confirmDownloadFile(long fileId){
        if(isNotInit()){
            return;
        }
        // Registered before confirmDownload so status and progress events for the confirmed file
        // reach voiceCallBack. Each call registers a new listener, and unRegist is the way to
        // detach it.
        iTuyaSweeperFileDownload.registerDownloadListener(new ISweeperFileDownloadListener() {
            @Override
            public void onResultStatus(String s, SweeperFileDownloadEnum sweeperFileDownloadEnum) {
                if(voiceCallBack != null){
                    voiceCallBack.onDownLoadResultStatus(s,sweeperFileDownloadEnum);
                }
            }

            @Override
            public void onProgress(String s, int i) {
                if(voiceCallBack != null){
                    voiceCallBack.onDownLoadProgress(s, i);
                }
            }
        });

        // The Integer from the SDK is passed on untouched. The transfer's status and progress
        // arrive through the listener above, not here.
        iTuyaSweeperFileDownload.confirmDownload(fileId, new ITuyaResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if(voiceCallBack != null){
                    voiceCallBack.onConfirmDownloadSuccess(integer);
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(voiceCallBack != null){
                    voiceCallBack.onError(s,s1);
                }
            }
        });
    }

    public void getCurrentDownLoadProgress(){
        if(isNotInit()){
            return;
        }
        // Answers one query with a single progress snapshot, separate from the onProgress events
        // the download listener delivers.
        iTuyaSweeperFileDownload.queryProgress(new ITuyaResultCallback<SweeperProgressbean>() {
            @Override
            public void onSuccess(SweeperProgressbean sweeperProgressbean) {
                if(voiceCallBack != null){
                    voiceCallBack.onGetCurrDownLoadProgress(sweeperProgressbean);
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(voiceCallBack != null){
                    voiceCallBack.onError(s,s1);
                }
            }
        });
    }

    public void unRegist(){
        // Null-checked instead of using isNotInit so that detaching before initialisation does
        // nothing and reports no error.
        if(iTuyaSweeperFileDownload != null){
            iTuyaSweeperFileDownload.unRegisterDownloadListener();
        }
    }

    public void destroy(){
        if(iTuyaSweeperFileDownload != null){
            iTuyaSweeperFileDownload.onDestroy();
        }
    }
}
