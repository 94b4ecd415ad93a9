/*
 * Immutable result of a download: the absolute path of the saved file, fixed in the constructor.
 */
package com.ps.app.main.lib.download;

/**
 * 下载完成的文件
 */
public class DownloadInfo {
    private final String savepath;

    public DownloadInfo(String savepath) {
        this.savepath = savepath;
    }

    public String getSavepath() {
        return savepath;
    }
}
