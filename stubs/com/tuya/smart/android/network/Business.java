// Stand-in for the Tuya cloud SDK (not served): calls of the cloud's API by name, answered in the JVM.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.social.auth.manager.api.VoiceLinkCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each API the app calls has a handler in {@link #APIS} that works on the cloud's state and gives
 * the answer's data (beans, maps or lists), which reaches the listener as the asked class, on the
 * main looper. An API with no handler, or one that needs a session when nobody is signed in, fails.
 */
public class Business {
    public static final String ERROR_NO_API = "API_NOT_FOUND";
    public static final String ERROR_SESSION = "USER_SESSION_INVALID";

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    /** An API's work: the answer's data, or a thrown {@link ApiError}. */
    public interface Api {
        Object answer(String uid, Map<String, Object> postData) throws ApiError;
    }

    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Api> APIS = new HashMap<>();

    static {
        VoiceLinkCloud.install(APIS);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        asyncRequest(params, type, null, listener);
    }

    /** The answer's data as a JSON object. */
    public void asyncRequest(ApiParams params, ResultListener<JSONObject> listener) {
        asyncRequest(params, JSONObject.class, listener);
    }

    /** With a key, the answer is the data's member of that name. */
    public <T> void asyncRequest(ApiParams params, Class<T> type, String key, ResultListener<T> listener) {
        call(params, listener, data -> {
            Object json = JSON.toJSON(data);
            if (key != null) {
                json = ((JSONObject) json).get(key);
            }
            return JSON.parseObject(JSON.toJSONString(json), type);
        });
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        call(params, listener, data -> new ArrayList<>(JSON.parseArray(JSON.toJSONString(data), type)));
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private interface Convert<T> {
        T of(Object data);
    }

    private <T> void call(ApiParams params, ResultListener<T> listener, Convert<T> convert) {
        String name = params.getApiName();
        Api api;
        synchronized (APIS) {
            api = APIS.get(name);
        }
        String uid = CloudState.get().currentUid();
        Runnable answer;
        try {
            if (api == null) {
                throw new ApiError(ERROR_NO_API, name);
            }
            if (params.isSessionRequire() && uid == null) {
                throw new ApiError(ERROR_SESSION, "not signed in");
            }
            T result = convert.of(api.answer(uid, params.getPostData()));
            answer = () -> listener.onSuccess(new BusinessResponse(null, null), result, name);
        } catch (ApiError e) {
            answer = () -> listener.onFailure(new BusinessResponse(e.code, e.getMessage()), null, name);
        }
        Runnable deliver = answer;
        handler.post(() -> {
            if (!destroyed) {
                deliver.run();
            }
        });
    }
}
