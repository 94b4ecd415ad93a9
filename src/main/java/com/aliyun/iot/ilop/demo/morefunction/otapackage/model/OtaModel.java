/*
 * Wraps one Tuya OTA handle per device: initOta creates it, getOTAInfo fetches upgrade
 * descriptions, startUpdate attaches an event listener and starts the upgrade, and onDestroy
 * releases it. Every SDK callback becomes a call on the single m2pOtaListener, and the integer
 * arguments the presenter does not use are dropped. Calls made before initOta return silently
 * without any callback.
 */
package com.aliyun.iot.ilop.demo.morefunction.otapackage.model;

import com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface.OtaInterface;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

public class OtaModel {

    private OtaInterface.m2pOtaListener m2pOtaListener;

    /**
     * Null until initOta runs; getOTAInfo, startUpdate and onDestroy each test it and do nothing
     * while it is null. A later initOta call overwrites it with a new handle.
     */
    private ITuyaOta mITuyaOta ;

    public void setM2pOtaListener(OtaInterface.m2pOtaListener m2pOtaListener) {
        this.m2pOtaListener = m2pOtaListener;
    }

    public void initOta(String devId){
        mITuyaOta = TuyaHomeSdk.newOTAInstance(devId);
    }

    public void getOTAInfo(){
       if(mITuyaOta == null){
           return;
       }

        mITuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                if(m2pOtaListener != null){
                    m2pOtaListener.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if(m2pOtaListener != null){
                    m2pOtaListener.onError(s,s1);
                }
            }
        });
    }

    public void startUpdate(){
        if(mITuyaOta == null){
            return;
        }
        // The listener is attached before startOta so that the success, failure, progress and
        // timeout events of this upgrade reach m2pOtaListener.
        mITuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int i) {
                if(m2pOtaListener != null){
                    m2pOtaListener.onSuccess();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                if(m2pOtaListener != null){
                    m2pOtaListener.onUpdateError(s,s1);
                }
            }

            @Override
            public void onProgress(int i, int i1) {
                if(m2pOtaListener != null){
                    // Only the second integer is forwarded as the progress value; the first is
                    // dropped.
                    m2pOtaListener.onProgress(i1);
                }
            }

            @Override
            public void onTimeout(int i) {
                if(m2pOtaListener != null){
                    m2pOtaListener.onTimeout();
                }
            }
        });
        mITuyaOta.startOta();
    }

    public void onDestroy(){
        if(mITuyaOta == null){
            return;
        }
        mITuyaOta.onDestroy();
    }

}
