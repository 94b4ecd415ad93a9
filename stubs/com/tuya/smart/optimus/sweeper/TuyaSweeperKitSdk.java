// Stand-in for the Tuya cloud SDK (not served): the sweeper kit, over the cloud storage of TuyaSweeper.
package com.tuya.smart.optimus.sweeper;

import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.sweeper.TuyaSweeper;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperP2P;

public class TuyaSweeperKitSdk implements ITuyaSweeperKitSdk {
    @Override
    public ITuyaSweeper getSweeperInstance() {
        return TuyaSweeper.getInstance();
    }

    @Override
    public ITuyaSweeperP2P getSweeperP2PInstance(String devId) {
        return new TuyaSweeperP2P(devId);
    }

    @Override
    public ITuyaSweeperFileDownload newFileDownloadInstance(String devId) {
        return new TuyaSweeperFileDownload(devId);
    }
}
