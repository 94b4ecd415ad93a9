package com.ps.app.main.lib.download;

/**
 * Callbacks for a file download. onSuccess and onFail end a download, and onProgress reports along
 * the way.
 */
public interface DownFileCallback {
    /**
     * 下载成功的回调
     */
    void onSuccess(DownloadInfo info);

    /**
     * 下载失败回调
     */
    void onFail(String msg);


    /**
     * 下载进度回调
     *
     * @param currentLength 下载多少
     * @param maxLength     一共要下载多少
     */
    void onProgress(long currentLength, long maxLength);



}
