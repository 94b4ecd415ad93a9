/*
 * Downloads one file per call through a Retrofit service built for the given base URL, streaming
 * the body into the directory set by downloadPath. The request and save run on the RxJava io
 * scheduler, and progress is reported from that thread. The DownloadInfo result or the error is
 * delivered on the Android main thread. downloadPath must be called before download, because mPath
 * is shared singleton state used to build the target file.
 */
package com.ps.app.main.lib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * 文件下载：downloadPath 设定保存目录，download 下载到该目录（文件名取地址最后一段），
 * 进度在下载线程回调，结果在主线程回调
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    /**
     * Shared by every caller of the singleton, so a later downloadPath call changes where
     * subsequent downloads are written.
     */
    private String mPath;

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public DownloadManager downloadPath(String path) {
        mPath = path;
        return this;
    }

    /**
     * @param baseUrl 地址的协议与主机部分，例如 https://host/
     */
    public void download(String url, String baseUrl, DownFileCallback callback) {
        // The file name is everything after the last '/': for url a/b/c.bin the file is c.bin
        // under mPath. With no '/', lastIndexOf returns -1 and the whole url is used.
        File file = new File(mPath, url.substring(url.lastIndexOf('/') + 1));
        // A new Retrofit instance is built on every call; Retrofit's builder throws
        // IllegalArgumentException when baseUrl does not end with '/'.
        HttpService service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
        DisposableObserver<DownloadInfo> observer = new DisposableObserver<DownloadInfo>() {
            @Override
            public void onNext(DownloadInfo info) {
                callback.onSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                callback.onFail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        };
        // bytes=0- is the HTTP range value for the whole file from byte 0. subscribeOn moves the
        // request and the map step onto the io thread, so save never blocks the main thread.
        service.download("bytes=0-", url)
                .subscribeOn(Schedulers.io())
                .map(body -> save(url, body, file, callback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private DownloadInfo save(String url, ResponseBody body, File file, DownFileCallback callback) throws Exception {
        // If the directory cannot be created, the FileOutputStream constructor throws, and the
        // exception reaches onFail through map.
        file.getParentFile().mkdirs();
        long count = body.contentLength();
        long read = 0;
        // try-with-resources closes both streams even when a read or write fails, and that
        // exception then goes to onError.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                // When contentLength is unknown (-1), the total reported is the number of bytes
                // read so far: after 16384 bytes of unknown size the call is onProgress(16384,
                // 16384), while with a known length of 100000 it is onProgress(16384, 100000).
                callback.onProgress(read, count > 0 ? count : read);
            }
        }
        return new DownloadInfo(file.getAbsolutePath());
    }
}
