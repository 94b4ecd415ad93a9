/*
 * Turns the D7 sweeper's data-point updates from keys "38", "39" and "49" into inherited state,
 * charge and mop fields. getStateTip passes them, with the online flag, to D7Utils for the tip
 * text, while getDeviceState maps the state code to a work type.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import com.caldator.rg.sweeper.RgSweeperInterface;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.BaseApplication;

import java.util.Map;

/**
 * D7扫地机状态处理
 */
public class SweeperD7Interface extends RgSweeperInterface {

    public SweeperD7Interface(String devId) {
        super(devId);
    }

    @Override
    public void customDps(String devId, Map<String, Object> dpsMap) {
        for (String mKey : dpsMap.keySet()) {
            if ("38".equals(mKey)) {
                equipmentState = (String) dpsMap.get(mKey);
            }else if("39".equals(mKey)){
                isFullElectricity = (int) dpsMap.get(mKey) == 100;
            }
            if("49".equals(mKey)){
                isMop = "mop".equals(dpsMap.get(mKey));
            }
        }
    }

    @Override
    public String getStateTip() {
        return D7Utils.getEquipmentStringName(BaseApplication.getInstance(), equipmentState,mIsOnline,isMop,isFullElectricity);
    }

    @Override
    public String getDeviceState() {
        // Here "8" counts as working and "9" as default. Any other code keeps the previous
        // mCurrState, and a null code throws at the switch.
        switch (equipmentState){
            case "0":
            case "4":
            case "5":
            case "9":
                mCurrState = "work_type_default";
                break;
            case "1":
            case "2":
            case "3":
            case "6":
            case "8":
                mCurrState = "work_type_working";
                break;
            case "7":
                mCurrState = "work_type_pause";
                break;
        }
        return mCurrState;
    }

}
