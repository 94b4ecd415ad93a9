/*
 * Turns the D5 sweeper's data-point updates into a state code, a coarse work type and a localized
 * tip. customDps writes the inherited equipmentState, isFullElectricity and isMop fields from keys
 * "38", "39" and "49". getDeviceState and getStateTip read them later, together with the inherited
 * online flag, so each answer depends on the latest update that carried each key.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import android.content.Context;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.RgSweeperInterface;
import com.ps.app.main.lib.BaseApplication;

import java.util.Map;

/**
 * D5扫地机状态处理
 */
public class SweeperD5Interface extends RgSweeperInterface {

    public SweeperD5Interface(String devId) {
        super(devId);
    }

    @Override
    public void customDps(String devId, Map<String, Object> dpsMap) {
        // Keys are tested independently, so a map carrying only "39" changes the charge flag and
        // nothing else.
        for (String mKey : dpsMap.keySet()) {
            if ("38".equals(mKey)) {
                equipmentState = (String) dpsMap.get(mKey);
            }else if("39".equals(mKey)){
                // The value is unboxed from Integer, so a non-Integer value throws. Only exactly
                // 100 sets the flag to true.
                isFullElectricity = (int) dpsMap.get(mKey) == 100;
            }
            if("49".equals(mKey)){
                isMop = "mop".equals(dpsMap.get(mKey));
            }
        }
    }

    @Override
    public String getStateTip() {
        return getEquipmentStringName(BaseApplication.getInstance(), equipmentState,mIsOnline,isMop,isFullElectricity);
    }

    @Override
    public String getDeviceState() {
        // Codes without a case, such as "8", keep the previous mCurrState, which is what gets
        // returned. A null state code throws NullPointerException at the switch.
        switch (equipmentState){
            case "1":
            case "2":
            case "3":
            case "6":
                mCurrState = "work_type_working";
                break;
            case "7":
                mCurrState = "work_type_pause";
                break;
            case "0":
            case "4":
            case "5":
                mCurrState = "work_type_default";
                break;
        }
        return mCurrState;
    }

    /**
     * 设备状态对应的提示文字
     */
    private String getEquipmentStringName(Context context, String equipmentState,boolean isOnline,boolean isMop,boolean isFullElectricity) {
        String equipmentStateName = "";
        // When offline, the state code is ignored and only the offline string is returned.
        if(!isOnline){
            equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_64);
        }else {
            // Online codes outside "0" to "7" match no case and return the empty string.
            switch (equipmentState) {
                case "0":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_58);
                    break;
                case "1":
                    // State "1" is the only case whose text depends on isMop: "mop" from key "49"
                    // gives lib_rg_sweeper_t0_a_00_59, and anything else gives
                    // lib_rg_sweeper_t0_a_01_36.
                    equipmentStateName = context.getResources().getString(isMop?R.string.lib_rg_sweeper_t0_a_00_59:R.string.lib_rg_sweeper_t0_a_01_36);
                    break;
                case "2":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_40);
                    break;
                case "3":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_38);
                    break;
                case "4":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_32);
                    break;
                case "5":
                    // State "5" uses the charge flag: a last "39" value of 100 gives
                    // lib_rg_sweeper_t0_a_00_61, and any other value gives
                    // lib_rg_sweeper_t0_a_01_88.
                    equipmentStateName = context.getResources().getString(isFullElectricity?R.string.lib_rg_sweeper_t0_a_00_61 : R.string.lib_rg_sweeper_t0_a_01_88);
                    break;
                case "6":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_01_37);
                    break;
                case "7":
                    equipmentStateName = context.getResources().getString(R.string.lib_rg_sweeper_t0_a_00_63);
                    break;
            }
        }
        return equipmentStateName;
    }
}
