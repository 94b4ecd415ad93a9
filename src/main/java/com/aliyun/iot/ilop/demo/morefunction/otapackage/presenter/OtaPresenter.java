/*
 * Turns OtaModel's raw callbacks into the OtaListener contract. init must be called with a device
 * id before getOTAInfo or startUpdate, or the model ignores them. Upgrade-info lists are reduced
 * to one UpgradeStatus plus the chosen entry, and update events are folded into onUpdating with an
 * OtaCode. Every outgoing call is skipped while no OtaListener is set.
 */
package com.aliyun.iot.ilop.demo.morefunction.otapackage.presenter;

import android.util.Log;

import com.aliyun.iot.ilop.demo.morefunction.otapackage.model.OtaModel;
import com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface.OtaInterface;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public class OtaPresenter implements OtaInterface.m2pOtaListener{

    private OtaInterface.OtaListener otaListener;

    private OtaModel otaModel = new OtaModel();

    public void setOtaListener(OtaInterface.OtaListener otaListener) {
        this.otaListener = otaListener;
    }

    public OtaPresenter(){
        otaModel.setM2pOtaListener(this);
    }

    public void init(String devId){
        otaModel.initOta(devId);
    }

    public void getOTAInfo(){
        otaModel.getOTAInfo();
    }

    public void startUpdate(){
        otaModel.startUpdate();
    }

    public void onDestory(){
        otaModel.onDestroy();
    }

    @Override
    public void onSuccess(List<UpgradeInfoBean> list) {
        // The defaults stand when the list is null, empty or has no entry with status 1 or 2,
        // giving NO_UPGRADE with a null bean. For statuses [0, 1, 2] the loop breaks at index 1,
        // giving HAVE_UPGRADE with that entry, so the later status 2 is never seen.
        OtaInterface.UpgradeStatus upgradeStatus = OtaInterface.UpgradeStatus.NO_UPGRADE;
        UpgradeInfoBean upgradeInfoBean = null;
        if(list != null){
            // first entry that is updating (2) or has an upgrade (1) wins
            for(UpgradeInfoBean infoBean : list){
                int flag = infoBean.getUpgradeStatus();
                Log.e("2222", infoBean.getCurrentVersion());
                if(flag == 2){
                    upgradeStatus = OtaInterface.UpgradeStatus.UPDATING;
                    upgradeInfoBean = infoBean;
                    break;
                }else if(flag == 1){
                    upgradeStatus = OtaInterface.UpgradeStatus.HAVE_UPGRADE;
                    upgradeInfoBean = infoBean;
                    break;
                }
            }
        }

        if(otaListener != null){
            // The summary is delivered before the full list, so the listener gets both the chosen
            // status and every entry, or null when the SDK sent null.
            otaListener.onSuccess(upgradeStatus,upgradeInfoBean);
            otaListener.onSuccess(list);
        }
    }

    @Override
    public void onSuccess() {
        if(otaListener != null){
            // SUCCESS and TIMEOUT carry progress 0 because the model passes no value for them.
            otaListener.onUpdating(OtaInterface.OtaCode.SUCCESS,0);
        }
    }

    @Override
    public void onProgress(int i) {
        if(otaListener != null){
            otaListener.onUpdating(OtaInterface.OtaCode.PROGRESS,i);
        }
    }

    @Override
    public void onTimeout() {
        if(otaListener != null){
            otaListener.onUpdating(OtaInterface.OtaCode.TIMEOUT,0);
        }
    }

    @Override
    public void onError(String s, String s1) {
        if(otaListener != null){
            otaListener.onError(s,s1);
        }
    }

    @Override
    public void onUpdateError(String s, String s1) {
        if(otaListener != null){
            otaListener.onUpdateError(s,s1);
        }
    }
}
