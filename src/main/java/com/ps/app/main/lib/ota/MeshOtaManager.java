/*
 * Asks the Tuya mesh SDK for a device's upgrade info and opens MeshOtaActivity with the returned
 * list. The four-argument overload shows and hides a loading view on the BaseActivity. It opens
 * the page only when isSettingIn is set, whatever the upgrade status, and shows error toasts only
 * in that case. The three-argument overload shows no feedback. It saves the MCU entry's current
 * version under "mcu_version" and opens the page only when some entry has a non-zero upgrade
 * status.
 */
package com.ps.app.main.lib.ota;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.activity.MeshOtaActivity;
import com.ps.app.main.lib.base.BaseActivity;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;

import java.util.ArrayList;

public class MeshOtaManager {
    private static final int MCU_TYPE = 9;// MCU 升级类型值为 9
    private static final int UPGRADE_STATUS =0;//无可用升级时 状态为0

    public static void getMeshOtaInfo(Activity activity,String devId, String uuid,boolean isSettingIn){
        ((BaseActivity)activity).showTransLoadingView();
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(devId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                LogUtils.d("bleUpgradeBeans = "+ JSON.toJSONString(bleUpgradeBeans));
                // When isSettingIn is false a successful response is only logged, and then the
                // loading view is hidden.
                if(isSettingIn){
                    MeshOtaActivity.skip(activity,devId,uuid,bleUpgradeBeans);
                }
                ((BaseActivity)activity).hideTransLoadingView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ((BaseActivity)activity).hideTransLoadingView();
                if(isSettingIn){
                    ToastUtils.getDefaultMaker().show(errorMessage);
                }
                LogUtils.d(errorCode+errorMessage);
            }
        });
    }

    public static void getMeshOtaInfo(Activity activity,String devId, String uuid){
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(devId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                LogUtils.d("bleUpgradeBeans = "+ JSON.toJSONString(bleUpgradeBeans));
                // A null list is ignored, so no version is saved and no page opens.
                if(bleUpgradeBeans!=null){
                    for (int i = 0;i<bleUpgradeBeans.size();i++){
                        // If several entries are of the MCU type, the last one's version
                        // overwrites the earlier ones, stored with a "V" prefix, for example
                        // "V1.2".
                        if(bleUpgradeBeans.get(i).getType() == MCU_TYPE){
                            SPStaticUtils.put("mcu_version","V"+bleUpgradeBeans.get(i).getCurrentVersion());
                        }
                    }
                    for (int i = 0;i<bleUpgradeBeans.size();i++){
                        // The first entry with a non-zero status opens the page, and the break
                        // keeps one response from opening it more than once.
                        if(bleUpgradeBeans.get(i).getUpgradeStatus()!= UPGRADE_STATUS){
                            MeshOtaActivity.skip(activity,devId,uuid,bleUpgradeBeans);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d(errorCode+errorMessage);
            }
        });
    }
}
