// Stand-in for the Tuya cloud SDK (not served): files (voice packages) a sweeper can download from the cloud.
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperProgressbean;

import java.util.ArrayList;

public interface ITuyaSweeperFileDownload {
    void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback);

    void confirmDownload(long fileId, ITuyaResultCallback<Integer> callback);

    void queryProgress(ITuyaResultCallback<SweeperProgressbean> callback);

    void registerDownloadListener(ISweeperFileDownloadListener listener);

    void unRegisterDownloadListener();

    void onDestroy();
}
