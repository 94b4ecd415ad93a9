/*
 * Builds file download tasks through a fluent builder: init sets the context and an optional
 * thread pool, the setters record URL, directory, file name, listener and parameters, and create
 * wraps them in an OkHttpDownloader. start creates the downloader on first use and then downloads
 * from offset 0, while cancel forwards to the downloader. The file name and listener are fixed
 * when create runs, but url, savePath and param are passed again on every start.
 */
package com.tuya.tyutils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.tyutils.tyfiledownloader.Downloader;
import com.tuya.tyutils.tyfiledownloader.OkHttpDownloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TYFileDownloader {

    /**
     * Not instantiable; tasks come only from the static init methods.
     */
    private TYFileDownloader() {

    }

    public static DownloadTask init(Context context) {
        // A null context is rejected at once rather than failing later inside the downloader.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context);
    }

    public static DownloadTask init(Context context, ExecutorService pool) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context, pool);
    }

    /**
     * Call only after create or start, since the task's downloader field is null before then.
     */
    public static void cancel(DownloadTask task) {
        task.cancel();
    }

    public static class DownloadTask {

        private String url;
        private String savePath;
        private String saveName;
        private Map<String, String> param;
        private Downloader.OnDownloaderListener listener;

        private Context context;
        private OkHttpDownloader downloader;

        private ExecutorService executorService;

        /**
         * Empty defaults let callers skip any setter without passing nulls to the downloader.
         */
        private DownloadTask() {
            url = "";
            savePath = "";
            saveName = "";
            param = new HashMap<>();
            downloader = null;
        }

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService pool) {
            this.context = context;
            executorService = pool;
            return this;
        }

        public DownloadTask setUrl(String url) {
            this.url = url;
            try {
                URL downloadUrl = new URL(url);
                if (TextUtils.isEmpty(saveName)) {
                    saveName = downloadUrl.getFile();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Calling this after setUrl overwrites a derived name, while calling it before setUrl
         * keeps the explicit name.
         */
        public DownloadTask savePath(String savePath, String saveName) {
            this.savePath = savePath;
            this.saveName = saveName;
            return this;
        }

        public DownloadTask savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadTask setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The map replaces the current one rather than merging into it.
         */
        public DownloadTask setParams(Map<String, String> params) {
            this.param = params;
            return this;
        }

        public DownloadTask create() {
            // Without a supplied pool, each task gets its own single-thread executor.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            downloader = new OkHttpDownloader(context,executorService, url, savePath, saveName, param);
            downloader.setListener(listener);
            return this;
        }

        public DownloadTask start() {
            // Lazy creation lets start be called on its own; calling create again would replace
            // the downloader.
            if (downloader == null) {
                create();
            }
            downloader.download(url, savePath, 0, param);
            return this;
        }

        public void cancel() {
            downloader.cancelDownload();
        }
    }
}
