/*
 * Declares callbacks for download progress as read and total lengths, success, and failure.
 */
package com.ps.app.lib.download;

public interface DownFileCallback {
    /**
     * 下载进度
     */
    void onProgress(long readLength, long countLength);

    /**
     * 下载成功
     */
    void onSuccess(DownloadInfo downloadInfo);

    /**
     * 下载失败
     */
    void onFail(String error);
}
