/*
 * Callback contract for map messages: raw data-point maps have an empty default, while 20002 map
 * frames and 21011 payloads must be implemented.
 */
package com.ps.lib_lds_sweeper.a900.util;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;

import java.util.Map;

public interface OnMapMsgListener {
    default void onRAW20001(Map<String, Object> dps){

    }
    void onSweeperMapData20002(LdsMapTransferData dps, boolean allUpdate);
    void onSweeperMapData21011(TyTransferDataR21011 dps);
}
