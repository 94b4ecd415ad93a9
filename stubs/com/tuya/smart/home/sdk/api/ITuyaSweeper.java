// Stand-in for the Tuya cloud SDK (not served): sweeper maps and history in the cloud's file store.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaSweeper {
    void initCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    String getCloudFileUrl(String bucket, String path);

    void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener);

    void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback);

    void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener);

    void stopConnectSweeperByteDataChannel();

    void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback);

    void deleteSweeperHistoryData(String devId, List<String> fileNames, ITuyaDelHistoryCallback callback);

    void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callback);
}
