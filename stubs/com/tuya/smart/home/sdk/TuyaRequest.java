// Stand-in for the Tuya cloud SDK (not served): the cloud's named APIs, answered from the devices' DP log, records and media.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TuyaRequest implements ITuyaSmartRequest {
    static final String NO_API = "API_NOT_EXIST";
    private static final String[][] COUNTRIES = {
            {"CN", "86", "China"}, {"US", "1", "United States"}, {"GB", "44", "United Kingdom"},
            {"DE", "49", "Germany"}, {"FR", "33", "France"}, {"JP", "81", "Japan"}};
    private final CloudState s = CloudState.get();

    @Override
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback) {
        // The version argument is ignored in this stub, while the Tuya SDK sends it together with
        // apiName to the cloud API.
        if (TuyaHomeSdk.signedIn() == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        answer(apiName, params == null ? new HashMap<>() : params, type, callback);
    }

    @Override
    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback) {
        answer(apiName, params == null ? new HashMap<>() : params, type, callback);
    }

    private <T> void answer(String apiName, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback) {
        Object result;
        if ("tuya.m.country.list".equals(apiName)) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] country : COUNTRIES) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("a", country[0]);
                item.put("c", country[1]);
                item.put("n", country[2]);
                list.add(item);
            }
            result = list;
        } else {
            CloudState.Device device = s.device(String.valueOf(params.get("devId")));
            if (device == null || !s.canUse(device, s.currentUid())) {
                s.post(() -> callback.onError(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
                return;
            }
            result = deviceApi(apiName, device, params);
            if (result == null) {
                s.post(() -> callback.onError(NO_API, "Unknown API " + apiName));
                return;
            }
            if (Boolean.FALSE.equals(result)) {
                s.post(() -> callback.onError(Errors.NOT_FOUND, "No such record"));
                return;
            }
        }
        String json = JSON.toJSONString(result);
        T value = type == String.class ? type.cast(json) : JSON.parseObject(json, type);
        s.post(() -> callback.onSuccess(value));
    }

    private static int number(Object value, int fallback) {
        try {
            return value == null || String.valueOf(value).isEmpty() ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A page of a list: {key: items, totalCount, hasNext}. */
    private static Map<String, Object> page(String key, List<Map<String, Object>> all, Map<String, Object> params) {
        int offset = Math.min(Math.max(number(params.get("offset"), 0), 0), all.size());
        int end = Math.min(offset + number(params.get("limit"), all.size()), all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(key, new ArrayList<>(all.subList(offset, end)));
        page.put("totalCount", all.size());
        page.put("hasNext", end < all.size());
        return page;
    }

    private Object deviceApi(String apiName, CloudState.Device device, Map<String, Object> params) {
        switch (apiName) {
            case "tuya.m.device.get":
                return device.bean;
            case "tuya.m.smart.operate.all.log":
                return page("dps", dpLog(device, params), params);
            // the cleaning records the device uploaded (addCleaningRecord), newest first
            case "m.smart.scale.history.get.list":
            case "tuya.m.sweeper.cleaning.history.get":
                return page("datas", device.records, params);
            case "tuya.m.sweeper.cleaning.history.delete":
                return device.records.removeIf(record -> String.valueOf(record.get("uuid")).equals(String.valueOf(params.get("uuid"))));
            case "tuya.m.device.media.latest": {
                int start = Math.min(number(params.get("start"), 0), device.media.size());
                int end = Math.min(start + number(params.get("size"), device.media.size()), device.media.size());
                Map<String, Object> media = new LinkedHashMap<>();
                media.put("dataList", new ArrayList<>(device.media.subList(start, end)));
                media.put("hasNext", end < device.media.size());
                media.put("startRow", String.valueOf(end));
                return media;
            }
            case "tuya.m.device.media.detail": {
                Map<String, Object> media = new LinkedHashMap<>();
                for (Map<String, Object> record : device.records) {
                    if (String.valueOf(record.get("id")).equals(String.valueOf(params.get("subRecordId")))) {
                        media.put("dataList", record.get("dataList"));
                    }
                }
                media.put("hasNext", false);
                media.put("startRow", "");
                return media;
            }
            default:
                return null;
        }
    }

    /** The DP reports of the device, newest first, of the DP ids in "dpIds" ("11", "1,2" or "[40]"). */
    private static List<Map<String, Object>> dpLog(CloudState.Device device, Map<String, Object> params) {
        Object ids = params.get("dpIds");
        List<String> wanted = new ArrayList<>();
        if (ids != null) {
            String text = String.valueOf(ids).trim();
            if (text.startsWith("[")) {
                for (Object id : JSONArray.parseArray(text)) {
                    wanted.add(String.valueOf(id));
                }
            } else if (!text.isEmpty()) {
                wanted.addAll(Arrays.asList(text.split("\\s*,\\s*")));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : device.dpLog) {
            if (wanted.isEmpty() || wanted.contains(String.valueOf(entry.get("dpId")))) {
                list.add(entry);
            }
        }
        return list;
    }
}
