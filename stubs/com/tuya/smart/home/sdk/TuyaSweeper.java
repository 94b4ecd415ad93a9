// Stand-in for the Tuya cloud SDK (not served): sweeper maps and history in the cloud's file store; beans of the sweeper package are filled through JSON.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.api.ITuyaSweeper;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TuyaSweeper implements ITuyaSweeper {
    static final int FILE_NOT_FOUND = 404;
    private final CloudState s = CloudState.get();

    private String configError(String devId) {
        if (TuyaHomeSdk.signedIn() == null) {
            return Errors.SESSION;
        }
        CloudState.Device device = s.device(devId);
        return device == null || !s.canUse(device, s.currentUid()) ? Errors.NO_DEVICE : null;
    }

    @Override
    public void initCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        String error = configError(devId);
        if (error == null) {
            s.post(() -> callback.onConfigSuccess("sweeper"));
        } else {
            s.post(() -> callback.onConfigError(error, error.equals(Errors.SESSION) ? Errors.SESSION_MSG : Errors.NO_DEVICE_MSG));
        }
    }

    @Override
    public void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        initCloudConfig(devId, callback);
    }

    @Override
    public String getCloudFileUrl(String bucket, String path) {
        byte[] content = s.files.get(bucket + "/" + path);
        if (content == null) {
            return null;
        }
        try {
            File file = File.createTempFile("sweeper", ".bin");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            return file.toURI().toString();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener) {
        byte[] content = s.files.get(bucket + "/" + path);
        if (content == null) {
            s.post(() -> listener.onFailure(FILE_NOT_FOUND, "No such file"));
        } else {
            s.post(() -> listener.onSweeperByteData(content));
        }
    }

    @Override
    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        String error = configError(devId);
        String[] paths = s.sweeperPaths.get(devId);
        if (error != null) {
            s.post(() -> callback.onError(error, Errors.NO_DEVICE_MSG));
        } else if (paths == null) {
            s.post(() -> callback.onError(Errors.NOT_FOUND, "The sweeper has no map yet"));
        } else {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("mapPath", paths[1]);
            json.put("routePath", paths[2]);
            SweeperPathBean bean = JSON.parseObject(JSON.toJSONString(json), SweeperPathBean.class);
            s.post(() -> callback.onSuccess(bean));
        }
    }

    @Override
    public void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener) {
        if (!s.byteDataListeners.contains(listener)) {
            s.byteDataListeners.add(listener);
        }
    }

    @Override
    public void stopConnectSweeperByteDataChannel() {
        s.byteDataListeners.clear();
    }

    /** Hands a new map to the open byte data channels. */
    static void deliver(CloudState s, String devId, byte[] map) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("devId", devId);
        json.put("type", 0);
        json.put("data", map);
        SweeperByteData data = JSON.parseObject(JSON.toJSONString(json), SweeperByteData.class);
        for (ITuyaSweeperByteDataListener listener : new ArrayList<>(s.byteDataListeners)) {
            s.post(() -> listener.onSweeperByteData(data));
        }
    }

    @Override
    public void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback) {
        String error = configError(devId);
        if (error != null) {
            s.post(() -> callback.onError(error, Errors.NO_DEVICE_MSG));
            return;
        }
        List<Map<String, Object>> history = s.device(devId).history;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("datas", history.subList(Math.min(Math.max(offset, 0), history.size()), Math.min(Math.max(offset, 0) + limit, history.size())));
        json.put("totalCount", history.size());
        SweeperHistory bean = JSON.parseObject(JSON.toJSONString(json), SweeperHistory.class);
        s.post(() -> callback.onSuccess(bean));
    }

    @Override
    public void deleteSweeperHistoryData(String devId, List<String> fileNames, ITuyaDelHistoryCallback callback) {
        String error = configError(devId);
        if (error != null) {
            s.post(() -> callback.onError(error, Errors.NO_DEVICE_MSG));
            return;
        }
        s.device(devId).history.removeIf(entry -> fileNames.contains(String.valueOf(entry.get("fileName"))));
        s.post(callback::onSuccess);
    }

    @Override
    public void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callback) {
        String error = configError(devId);
        if (error != null) {
            s.post(() -> callback.onError(error, Errors.NO_DEVICE_MSG));
            return;
        }
        s.device(devId).history.clear();
        s.post(callback::onSuccess);
    }
}
