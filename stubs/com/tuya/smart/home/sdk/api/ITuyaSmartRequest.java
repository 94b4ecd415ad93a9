// Stand-in for the Tuya cloud SDK (not served): the cloud's named APIs.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.Map;

public interface ITuyaSmartRequest {
    <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback);

    <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback);
}
