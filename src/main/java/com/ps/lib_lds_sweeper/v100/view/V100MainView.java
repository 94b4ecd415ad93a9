/*
 * Main-screen contract: reports P2P connection results and device name, and answers queries about
 * resume state, wind, water, clean mode and mop.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100MainView extends BaseLdsView {
    void connectDeviceByP2PFail();
    void connectDeviceByP2PSuccess();
    boolean isResume();
    boolean windIsClose();
    boolean waterIsClose();
    String getWind();

    String getWater();

    String getCleanMode();
    void setDeviceName(String deviceName);
    boolean mopInstalled();
}
