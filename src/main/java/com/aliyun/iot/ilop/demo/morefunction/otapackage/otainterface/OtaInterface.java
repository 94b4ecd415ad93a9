/*
 * Holds the contracts for the OTA feature. m2pOtaListener carries raw SDK results from OtaModel up
 * to OtaPresenter, and OtaListener carries the presenter's condensed view onward. UpgradeStatus
 * summarises an info list, and OtaCode tags each onUpdating call.
 */
package com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public class OtaInterface {

    public enum UpgradeStatus{
        NO_UPGRADE,
        HAVE_UPGRADE,
        UPDATING
    }

    public enum OtaCode{
        SUCCESS,
        PROGRESS,
        TIMEOUT
    }

    public interface OtaListener{
        void onSuccess(UpgradeStatus status, UpgradeInfoBean upgradeInfoBean);
        void onSuccess(List<UpgradeInfoBean> upgradeInfoList);
        /**
         * progress carries a value only with PROGRESS; the presenter sends 0 with SUCCESS and
         * TIMEOUT.
         */
        void onUpdating(OtaCode code,int progress);
        void onError(String code,String messages);
        void onUpdateError(String code, String msg);
    }

    public interface  m2pOtaListener{
        void onSuccess(List<UpgradeInfoBean> list);
        void onSuccess();
        void onProgress(int progress);
        void onTimeout();
        void onError(String s, String s1);
        void onUpdateError(String s,String s1);
    }
}
