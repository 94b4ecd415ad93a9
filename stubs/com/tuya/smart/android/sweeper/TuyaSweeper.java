// Stand-in for the Tuya cloud SDK (not served): a sweeper's cloud storage, kept in memory.
package com.tuya.smart.android.sweeper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device side (a device stand-in or a test) stores files with uploadMap/uploadPath/addRecord/addMap and pushes live
 * data with publishByteData; the app reads them back through ITuyaSweeper, fetches cloud file URLs from a small file
 * server on 127.0.0.1, and P2P observers get each new map and path. Each device's bucket is named after its device id.
 */
public class TuyaSweeper implements ITuyaSweeper {
    public static final int TYPE_MAP = 0;
    public static final int TYPE_PATH = 1;

    private static final String MAP_FILE = "current/map";
    private static final String PATH_FILE = "current/path";

    private static final TuyaSweeper INSTANCE = new TuyaSweeper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** bucket -> file name -> bytes */
    private final Map<String, Map<String, byte[]>> files = new HashMap<>();
    /** devId -> records (cleaning logs), newest first */
    private final Map<String, List<SweeperHistoryBean>> records = new HashMap<>();
    /** devId -> saved maps, newest first */
    private final Map<String, List<SweeperHistoryBean>> maps = new HashMap<>();
    private final List<ITuyaSweeperByteDataListener> channel = new ArrayList<>();
    private final Map<String, List<SweeperP2PDataCallback>> p2pObservers = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;

    public static TuyaSweeper getInstance() {
        return INSTANCE;
    }

    /** Forgets every device's files, records and maps, as a new cloud would have none. */
    public synchronized void clear() {
        files.clear();
        records.clear();
        maps.clear();
        channel.clear();
        p2pObservers.clear();
    }

    // ---- device side ----

    /** The device stores its current map; P2P observers get it at once. */
    public static void uploadMap(String devId, byte[] data) {
        INSTANCE.uploadCurrent(devId, MAP_FILE, TYPE_MAP, data);
    }

    /** The device stores its current cleaning path; P2P observers get it at once. */
    public static void uploadPath(String devId, byte[] data) {
        INSTANCE.uploadCurrent(devId, PATH_FILE, TYPE_PATH, data);
    }

    /** The device stores a cleaning record; extend carries the device's own description of it. */
    public static SweeperHistoryBean addRecord(String devId, String extend, byte[] data) {
        return INSTANCE.addEntry(INSTANCE.records, "record/", devId, extend, data);
    }

    /** The device saves a map under a new id. */
    public static SweeperHistoryBean addMap(String devId, String extend, byte[] data) {
        return INSTANCE.addEntry(INSTANCE.maps, "map/", devId, extend, data);
    }

    /** The device pushes live data to every open byte channel. */
    public static void publishByteData(String devId, byte[] data) {
        List<ITuyaSweeperByteDataListener> listeners;
        synchronized (INSTANCE) {
            listeners = new ArrayList<>(INSTANCE.channel);
        }
        SweeperByteData packet = new SweeperByteData(devId, data.clone());
        for (ITuyaSweeperByteDataListener listener : listeners) {
            INSTANCE.handler.post(() -> listener.onSweeperByteData(packet));
        }
    }

    // ---- P2P side, used by the sweeper kit's P2P session ----

    /** Observes the device's map and path: the stored ones are sent now, new ones as they come. */
    public void addP2PObserver(String devId, SweeperP2PDataCallback callback) {
        byte[] map;
        byte[] path;
        synchronized (this) {
            List<SweeperP2PDataCallback> list = p2pObservers.get(devId);
            if (list == null) {
                list = new ArrayList<>();
                p2pObservers.put(devId, list);
            }
            list.add(callback);
            map = file(devId, MAP_FILE);
            path = file(devId, PATH_FILE);
        }
        if (map != null) {
            sendP2P(callback, TYPE_MAP, map);
        }
        if (path != null) {
            sendP2P(callback, TYPE_PATH, path);
        }
    }

    public synchronized void removeP2PObserver(String devId, SweeperP2PDataCallback callback) {
        List<SweeperP2PDataCallback> list = p2pObservers.get(devId);
        if (list != null) {
            list.remove(callback);
        }
    }

    // ---- ITuyaSweeper ----

    @Override
    public void initCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        handler.post(() -> {
            // Only an empty device id fails here, and the bucket passed to onConfigSuccess is the
            // device id itself, whereas the SDK asks the cloud for the device's storage config.
            if (TextUtils.isEmpty(devId)) {
                callback.onConfigError("DEVICE_ID_EMPTY", "no device id");
            } else {
                synchronized (this) {
                    bucket(devId);
                }
                callback.onConfigSuccess(devId);
            }
        });
    }

    @Override
    public void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        // In this stub this does exactly what initCloudConfig does, since no cloud storage
        // credentials exist to refresh.
        initCloudConfig(devId, callback);
    }

    @Override
    public String getCloudFileUrl(String bucket, String path) {
        if (bucket == null || path == null) {
            return null;
        }
        int port;
        try {
            port = startServer();
        } catch (IOException e) {
            return null;
        }
        // The URL points at the in-process loopback file server, not at cloud storage: it joins
        // the port, the encoded bucket and each percent-encoded path segment with slashes, and a
        // server that cannot start gives null.
        StringBuilder url = new StringBuilder("http://127.0.0.1:").append(port).append('/').append(encode(bucket));
        for (String segment : path.split("/")) {
            url.append('/').append(encode(segment));
        }
        return url.toString();
    }

    @Override
    public void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener) {
        handler.post(() -> {
            byte[] data;
            synchronized (this) {
                data = file(bucket, path);
            }
            if (data == null) {
                listener.onFailure(404, "no file " + path + " in bucket " + bucket);
            } else {
                listener.onSweeperByteData(data.clone());
            }
        });
    }

    @Override
    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        handler.post(() -> {
            SweeperPathBean bean = new SweeperPathBean();
            synchronized (this) {
                if (file(devId, MAP_FILE) != null) {
                    bean.setMapPath(MAP_FILE);
                }
                if (file(devId, PATH_FILE) != null) {
                    bean.setRoutePath(PATH_FILE);
                }
            }
            if (bean.getMapPath() == null && bean.getRoutePath() == null) {
                callback.onError("NO_DATA", "the device has stored no map yet");
            } else {
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback) {
        handler.post(() -> callback.onSuccess(page(records, devId, limit, offset)));
    }

    @Override
    public void getSweeperMultiMapHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback) {
        handler.post(() -> callback.onSuccess(page(maps, devId, limit, offset)));
    }

    /** Removes the entries whose id or file name is listed, with their files. */
    @Override
    public void deleteSweeperHistoryData(String devId, List<String> ids, ITuyaDelHistoryCallback callback) {
        handler.post(() -> {
            if (ids == null || ids.isEmpty()) {
                callback.onError("PARAM_EMPTY", "no record to delete");
                return;
            }
            synchronized (this) {
                remove(records.get(devId), devId, ids);
                remove(maps.get(devId), devId, ids);
            }
            callback.onSuccess();
        });
    }

    @Override
    public void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callback) {
        handler.post(() -> {
            synchronized (this) {
                List<SweeperHistoryBean> list = records.remove(devId);
                if (list != null) {
                    for (SweeperHistoryBean bean : list) {
                        bucket(devId).remove(bean.getFile());
                    }
                }
            }
            callback.onSuccess();
        });
    }

    @Override
    public void sweeperFileNameUpdateWithDevId(String devId, long id, String name, ITuyaSweeperNameUpdateCallback callback) {
        handler.post(() -> {
            SweeperHistoryBean bean;
            synchronized (this) {
                bean = find(maps.get(devId), id);
                if (bean == null) {
                    bean = find(records.get(devId), id);
                }
                if (bean != null) {
                    bean.setFileName(name);
                }
            }
            if (bean == null) {
                callback.onFailure("NOT_FOUND", "no map " + id);
            } else {
                callback.onNameUpdate(true);
            }
        });
    }

    @Override
    public synchronized void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener) {
        // This only registers the listener, once however often it is passed; data reaches it only
        // through publishByteData, never from a device connection as with the SDK, and its
        // onFailure is never called.
        if (!channel.contains(listener)) {
            channel.add(listener);
        }
    }

    @Override
    public synchronized void stopConnectSweeperByteDataChannel() {
        channel.clear();
    }

    // ---- helpers ----

    private void uploadCurrent(String devId, String name, int type, byte[] data) {
        List<SweeperP2PDataCallback> observers;
        synchronized (this) {
            bucket(devId).put(name, data.clone());
            List<SweeperP2PDataCallback> list = p2pObservers.get(devId);
            observers = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (SweeperP2PDataCallback observer : observers) {
            sendP2P(observer, type, data);
        }
    }

    private synchronized SweeperHistoryBean addEntry(Map<String, List<SweeperHistoryBean>> table, String folder,
                                                     String devId, String extend, byte[] data) {
        SweeperHistoryBean bean = new SweeperHistoryBean();
        bean.setId(nextId++);
        bean.setTime(System.currentTimeMillis() / 1000);
        bean.setBucket(devId);
        bean.setFile(folder + bean.getId());
        bean.setExtend(extend);
        bucket(devId).put(bean.getFile(), data.clone());
        List<SweeperHistoryBean> list = table.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            table.put(devId, list);
        }
        list.add(0, bean);
        return copy(bean);
    }

    private synchronized SweeperHistory page(Map<String, List<SweeperHistoryBean>> table, String devId, int limit, int offset) {
        List<SweeperHistoryBean> list = table.get(devId);
        List<SweeperHistoryBean> datas = new ArrayList<>();
        int total = list == null ? 0 : list.size();
        for (int i = Math.max(offset, 0); i < total && datas.size() < limit; i++) {
            datas.add(copy(list.get(i)));
        }
        SweeperHistory history = new SweeperHistory();
        history.setDatas(datas);
        history.setTotalCount(total);
        return history;
    }

    private void remove(List<SweeperHistoryBean> list, String devId, List<String> ids) {
        if (list == null) {
            return;
        }
        for (Iterator<SweeperHistoryBean> it = list.iterator(); it.hasNext(); ) {
            SweeperHistoryBean bean = it.next();
            if (ids.contains(String.valueOf(bean.getId())) || ids.contains(bean.getFile())) {
                bucket(devId).remove(bean.getFile());
                it.remove();
            }
        }
    }

    private static SweeperHistoryBean find(List<SweeperHistoryBean> list, long id) {
        if (list != null) {
            for (SweeperHistoryBean bean : list) {
                if (bean.getId() == id) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static SweeperHistoryBean copy(SweeperHistoryBean bean) {
        SweeperHistoryBean copy = new SweeperHistoryBean();
        copy.setId(bean.getId());
        copy.setTime(bean.getTime());
        copy.setBucket(bean.getBucket());
        copy.setFile(bean.getFile());
        copy.setExtend(bean.getExtend());
        copy.setFileName(bean.getFileName());
        return copy;
    }

    private Map<String, byte[]> bucket(String name) {
        Map<String, byte[]> bucket = files.get(name);
        if (bucket == null) {
            bucket = new HashMap<>();
            files.put(name, bucket);
        }
        return bucket;
    }

    private byte[] file(String bucket, String name) {
        Map<String, byte[]> map = files.get(bucket);
        return map == null || name == null ? null : map.get(name);
    }

    private void sendP2P(SweeperP2PDataCallback callback, int type, byte[] data) {
        SweeperP2PBean bean = new SweeperP2PBean();
        bean.setType(type);
        bean.setData(hex(data));
        handler.post(() -> callback.receiveData(type, bean));
    }

    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            text.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return text.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the file server once; its threads are daemons, so it never keeps the process alive. */
    private synchronized int startServer() throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            created.createContext("/", exchange -> {
                String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", 2);
                byte[] data;
                synchronized (TuyaSweeper.this) {
                    data = parts.length == 2 ? file(parts[0], parts[1]) : null;
                }
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, data.length);
                    try (OutputStream body = exchange.getResponseBody()) {
                        body.write(data);
                    }
                }
                exchange.close();
            });
            // start() runs on a daemon thread so that the server's dispatcher thread, which takes
            // its daemon flag from the thread that creates it, is a daemon too; join waits until
            // start has returned.
            Thread starter = new Thread(created::start, "sweeper-file-server");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = created;
        }
        return server.getAddress().getPort();
    }
}
