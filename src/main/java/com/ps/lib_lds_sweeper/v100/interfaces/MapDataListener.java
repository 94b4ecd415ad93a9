/*
 * Callback contract for sweeper events: two required handlers take map data in two transfer
 * formats, while data-point updates and P2P connection results default to no-ops.
 */
package com.ps.lib_lds_sweeper.v100.interfaces;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;

import java.util.Map;

public interface MapDataListener {
    void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData);
    void onSweeperMapData21011(TyTransferDataR21011 data);
    default void onDpUpdate(Map<String, Object> data){}

    default void connectDeviceByP2PSuccess(){}
    default void connectDeviceByP2PFail(){}
}
