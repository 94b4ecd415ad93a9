// Stand-in for the Tuya cloud SDK (not served): a sweeper's cloud storage (TuyaHomeSdk.getSweeperInstance(), the sweeper kit's getSweeperInstance()).
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * Its current map and path, records, saved maps and live data.
 */
public interface ITuyaSweeper {
    void initCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    String getCloudFileUrl(String bucket, String path);

    void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener);

    void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback);

    void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback);

    void getSweeperMultiMapHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback);

    void deleteSweeperHistoryData(String devId, List<String> ids, ITuyaDelHistoryCallback callback);

    void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callback);

    void sweeperFileNameUpdateWithDevId(String devId, long id, String name, ITuyaSweeperNameUpdateCallback callback);

    void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener);

    void stopConnectSweeperByteDataChannel();
}
