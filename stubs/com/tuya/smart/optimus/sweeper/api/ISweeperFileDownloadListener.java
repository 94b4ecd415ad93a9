// Stand-in for the Tuya cloud SDK (not served): progress and outcome of a sweeper's file download.
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

public interface ISweeperFileDownloadListener {
    void onResultStatus(String fileId, SweeperFileDownloadEnum status);

    void onProgress(String fileId, int progress);
}
