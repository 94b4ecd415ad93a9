// Stand-in for the Tuya cloud SDK (not served): the sweeper kit.
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.android.sweeper.ITuyaSweeper;

public interface ITuyaSweeperKitSdk {
    ITuyaSweeper getSweeperInstance();

    ITuyaSweeperP2P getSweeperP2PInstance(String devId);

    ITuyaSweeperFileDownload newFileDownloadInstance(String devId);
}
