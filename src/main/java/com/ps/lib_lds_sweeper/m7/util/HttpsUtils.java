/*
 * Fetches a URL on a new thread per call, reads the whole body into memory, parses it as JSON and
 * hands infoType and the data value as text to the callback.
 */
package com.ps.lib_lds_sweeper.m7.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载云端的地图/记录文件（json：{"infoType":..,"data":{..}}），在子线程中请求并回调
 */
public class HttpsUtils {

    public interface HttpsCallback<T> {
        void onSucces(int infoType, String data);

        void onError(int code, String msg);
    }

    public static void httpsGet(String url, HttpsCallback callback) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Both timeouts are ten seconds; any status other than 200 goes to onError with
                // that status and its message.
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    callback.onError(code, conn.getResponseMessage());
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                JSONObject object = new JSONObject(out.toString("UTF-8"));
                // data is turned into text with toString, so an object arrives as compact JSON; a
                // missing key throws and ends in onError.
                callback.onSucces(object.getInt("infoType"), object.get("data").toString());
            } catch (Exception e) {
                // Network, parse and callback exceptions all land here with code -1, and a null
                // message becomes "null"; both callbacks run on the worker thread.
                callback.onError(-1, String.valueOf(e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
