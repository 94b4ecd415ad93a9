// Stand-in for the Tuya cloud SDK (not served): the files (voice packages) the cloud offers sweepers, and a device's download of one.
package com.tuya.smart.optimus.sweeper;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.ISweeperFileDownloadListener;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperFileDownload;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.tuya.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cloud side offers files with offer(); a confirmed download runs in steps of a quarter and is reported to the
 * registered listener.
 */
public class TuyaSweeperFileDownload implements ITuyaSweeperFileDownload {
    private static final long STEP_MS = 200;
    private static final Map<Long, SweeperFileListInfoBean> OFFERED = new LinkedHashMap<>();
    /** devId -> its latest download */
    private static final Map<String, SweeperProgressbean> PROGRESS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String devId;
    private ISweeperFileDownloadListener listener;

    TuyaSweeperFileDownload(String devId) {
        this.devId = devId;
    }

    /** A new cloud offers no files and has seen no downloads. */
    public static synchronized void clear() {
        OFFERED.clear();
        PROGRESS.clear();
    }

    /** The cloud offers a file to sweepers; one with the same id is replaced. */
    public static synchronized void offer(SweeperFileListInfoBean file) {
        OFFERED.put(file.getId(), file);
    }

    @Override
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        ArrayList<SweeperFileListInfoBean> list;
        synchronized (TuyaSweeperFileDownload.class) {
            list = new ArrayList<>(OFFERED.values());
        }
        handler.post(() -> callback.onSuccess(list));
    }

    @Override
    public void confirmDownload(long fileId, ITuyaResultCallback<Integer> callback) {
        handler.post(() -> {
            SweeperProgressbean progress = new SweeperProgressbean();
            synchronized (TuyaSweeperFileDownload.class) {
                if (!OFFERED.containsKey(fileId)) {
                    callback.onError("FILE_NOT_FOUND", "no file " + fileId);
                    return;
                }
                SweeperProgressbean running = PROGRESS.get(devId);
                if (running != null && running.getStatus() == SweeperProgressbean.STATUS_DOWNLOADING) {
                    callback.onError("DOWNLOADING", "the device is downloading file " + running.getId());
                    return;
                }
                progress.setDeviceId(devId);
                progress.setId(fileId);
                progress.setStatus(SweeperProgressbean.STATUS_DOWNLOADING);
                PROGRESS.put(devId, progress);
            }
            callback.onSuccess(1);
            step(progress);
        });
    }

    private void step(SweeperProgressbean progress) {
        ISweeperFileDownloadListener target;
        synchronized (TuyaSweeperFileDownload.class) {
            target = listener;
            if (progress.getRate() >= 100) {
                progress.setStatus(SweeperProgressbean.STATUS_DONE);
            }
        }
        String fileId = String.valueOf(progress.getId());
        if (target != null) {
            target.onProgress(fileId, progress.getRate());
        }
        if (progress.getStatus() == SweeperProgressbean.STATUS_DONE) {
            if (target != null) {
                target.onResultStatus(fileId, SweeperFileDownloadEnum.SUCCESS);
            }
            return;
        }
        // The rate in this stub is invented, rising by 25 every STEP_MS (0, 25, 50, 75, 100, about
        // 800 ms in all) and always ending in SUCCESS, unlike the Tuya SDK, where the rate and the
        // outcome come from the sweeper itself.
        handler.postDelayed(() -> {
            synchronized (TuyaSweeperFileDownload.class) {
                progress.setRate(progress.getRate() + 25);
            }
            step(progress);
        }, STEP_MS);
    }

    @Override
    public void queryProgress(ITuyaResultCallback<SweeperProgressbean> callback) {
        handler.post(() -> {
            SweeperProgressbean copy = new SweeperProgressbean();
            synchronized (TuyaSweeperFileDownload.class) {
                SweeperProgressbean progress = PROGRESS.get(devId);
                if (progress == null) {
                    callback.onError("NO_DOWNLOAD", "the device has downloaded nothing");
                    return;
                }
                copy.setDeviceId(progress.getDeviceId());
                copy.setId(progress.getId());
                copy.setRate(progress.getRate());
                copy.setStatus(progress.getStatus());
            }
            callback.onSuccess(copy);
        });
    }

    @Override
    public void registerDownloadListener(ISweeperFileDownloadListener listener) {
        synchronized (TuyaSweeperFileDownload.class) {
            this.listener = listener;
        }
    }

    @Override
    public void unRegisterDownloadListener() {
        synchronized (TuyaSweeperFileDownload.class) {
            listener = null;
        }
    }

    /** The device's download goes on; this instance just stops reporting it. */
    @Override
    public void onDestroy() {
        unRegisterDownloadListener();
    }
}
