package com.ps.app.lib.download;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Downloads a file (the app's APK) into a folder through {@link HttpService}, reporting progress
 * and the result to a {@link DownFileCallback}. One download per URL; {@link #stop} cancels it.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, ProgressDownSubscriber<DownloadInfo>> mRunning = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Task downloadPath(String url) {
        return new Task(url);
    }

    public synchronized void stop(String url) {
        ProgressDownSubscriber<DownloadInfo> subscriber = mRunning.remove(url);
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    public class Task {
        private final String mUrl;

        Task(String url) {
            mUrl = url;
        }

        public void download(String path, DownFileCallback callback) {
            stop(mUrl);
            Uri uri = Uri.parse(mUrl);
            String name = uri.getLastPathSegment() == null ? "download" : uri.getLastPathSegment();
            DownloadInfo info = new DownloadInfo();
            info.setUrl(mUrl);
            info.setSavepath(new File(path, name).getAbsolutePath());
            ProgressDownSubscriber<DownloadInfo> subscriber = new ProgressDownSubscriber<DownloadInfo>() {
                @Override
                public void onError(Throwable e) {
                    remove(mUrl, this);
                    callback.onFail(String.valueOf(e.getMessage()));
                }

                @Override
                public void onComplete() {
                    remove(mUrl, this);
                    callback.onSuccess(info);
                }
            };
            synchronized (DownloadManager.this) {
                mRunning.put(mUrl, subscriber);
            }
            String base = uri.getScheme() + "://" + uri.getAuthority() + "/";
            new Retrofit.Builder().baseUrl(base)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build().create(HttpService.class)
                    .download("bytes=0-", mUrl)
                    .subscribeOn(Schedulers.io())
                    .map(body -> write(body, info, callback))
                    .subscribe(subscriber);
        }
    }

    private synchronized void remove(String url, ProgressDownSubscriber<DownloadInfo> subscriber) {
        if (mRunning.get(url) == subscriber) {
            mRunning.remove(url);
        }
    }

    private static DownloadInfo write(ResponseBody body, DownloadInfo info, DownFileCallback callback) throws Exception {
        long count = body.contentLength();
        info.setCountLength(count);
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(info.getSavepath())) {
            long read = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                info.setReadLength(read);
                if (count > 0) {
                    callback.onProgress(read, count);
                }
            }
        }
        return info;
    }
}
