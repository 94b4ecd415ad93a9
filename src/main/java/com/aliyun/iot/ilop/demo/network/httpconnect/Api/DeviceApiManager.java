/*
 * Builds ready-to-run HttpRequest objects for the endpoints in DeviceApi. Each static method
 * creates an HttpRequest and passes an identifier string to setIdentify. It then packs its
 * arguments into a map whose userId entry is the result of AES.encrypt on the caller's id,
 * serializes the map to JSON with Gson, and stores the Observable returned by the matching
 * DeviceApi method. The RetrofitUtil singleton, the DeviceApi proxy and the Gson instance are
 * shared static state, set once in the static initializer. The token is read from RetrofitUtil on
 * every call, so each request carries the token that is current at the moment it is built.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect.Api;

import com.aliyun.iot.ilop.demo.network.httpconnect.HttpRequest;
import com.aliyun.iot.ilop.demo.network.httpconnect.RetrofitUtil;
import com.aliyun.iot.ilop.demo.util.AES;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeviceApiManager {

    /**
     * Shared by every builder and assigned only in the static block, which runs once when the
     * class is first used.
     */
    private static RetrofitUtil mRetrofitUtil;
    private static DeviceApi mDeviceApi;
    private static Gson mGson;

    static {
        mRetrofitUtil = RetrofitUtil.getInstance();
        // Creates the DeviceApi proxy once; every builder reuses it instead of creating the
        // service for each request.
        mDeviceApi = mRetrofitUtil.getRetrofitApi(DeviceApi.class);
        // A single Gson instance serializes every request map. The maps are plain HashMaps, so the
        // order of keys in the JSON is not fixed.
        mGson = new Gson();
    }

    /**
     * 绑定机器请求路径
     */
    public static final String BIND_DEVICE = "bindMachine";
    /**
     * 移动设备请求路径
     */
    public static final String EXCHANGE_MACHINE = "exchangeMachine";
    /**
     * 获取设备列表
     */
    public static final String GET_DEVICE_INFO = "getUserMachineInfo";
    /**
     * 获取设备共享列表
     */
    public static final String GET_DEVICE_MEMBER_INFO = "getUserMachineMemberInfo";
    /**
     * 修改共享用户列表
     */
    public static final String EDIT_SHARE_USER_INFO = "editSharerUserInfo";
    /**
     * 删除共享用户
     */
    public static final String DELETE_SHARE_USER = "deleteSharerUserInfo";
    /**
     * 添加分享
     */
    public static final String ADD_SHARE_USER = "getAliIdentityId";
    /**
     * 删除设备请求路径
     */
    public static final String DELETE_DEVICE = "deleteDevice";
    /**
     * 重命名设备请求路径
     */
    public static final String RENAME_DEVICE = "renameDevice";

    /**
     * 修改分享用户的备注
     */
    public static final String NOTE_SHARE_USER = "noteSharerUserInfo";
    /**
     * 修改用户备注
     */
    public static final String EDIT_USER_NOTE = "editUserNoteName";
    /**
     * 修改设备信息
     */
    public static final String EDIT_DEVICE = "editUserMachine";
    /**
     * 获取扫地记录总数据
     */
    public static final String GET_DEVICE_SWEEP_RECORD_DATA = "getMachineData";
    /**
     * 获取扫地记录地图列表请求路径
     */
    public static final String GET_DEVICE_SWEEP_RECORD_LIST = "getMachineSweepingList";
    /**
     * 获取扫地记录地图列表请求路径
     */
    public static final String GET_DEVICE_SWEEP_RECORD_LIST_SQL = "getMachineSweepingListSql";
    /**
     * 获取单个扫地记录地图请求路径
     */
    public static final String GET_DEVICE_SWEEP_RECORD_MAP = "getMachineSweeping";
    /**
     * 获取固件升级信息
     */
    public static final String UPDATE_FIRMWARE = "updateFirmwareAPP";
    /**
     * 获取固件实时地图
     */
    public static final String GET_MAP_DATA = "getMapData";
    /**
     * 删除地图列表
     */
    public static final String DELETE_MACHINE_SWEEPING = "deleteMachineSweeping";
    /**
     * 删除地图列表
     */
    public static final String DEL_MACHINE_MAP= "delMachineMap";

    /**
     * 绑定机器
     */
    public static HttpRequest bindDevice(String mac, String sn) {
        // The string given to setIdentify is separate from the URL, which comes from the DeviceApi
        // annotation. Here both are bindMachine, but the deleteDevice, renameDevice,
        // deleteSharerUserInfo, noteSharerUserInfo and getUserMachineMemberInfo labels differ from
        // the paths those builders actually call.
        HttpRequest request = new HttpRequest();
        request.setIdentify(BIND_DEVICE);
        Map map = new HashMap();
        // Only the userId entry goes through AES.encrypt, and this holds in every builder. The
        // other ids, such as sn, shareUserId and machineMapId, are put into the map as given.
        map.put("userId", AES.encrypt(mac));

        map.put("sn", sn);

        // With Retrofit's RxJava adapter, creating this Observable sends nothing; the GET runs
        // only when something subscribes. For example, bindDevice(id, "A1") yields the data value
        // {"userId":"<encrypted id>","sn":"A1"}.
        request.setObservable(mDeviceApi.bindDevice(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 移动设备
     */
    public static HttpRequest switchDevice(String mac, String sn) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(EXCHANGE_MACHINE);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mac));

        map.put("sn", sn);

        // The payload is identical to bindDevice; only the endpoint, exchangeMachine, differs.
        request.setObservable(mDeviceApi.switchDevice(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 设备列表
     */
    public static HttpRequest getDeviceList(String mac) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_INFO);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mac));

        request.setObservable(mDeviceApi.getDeviceList(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取设备共享列表
     */
    public static HttpRequest getDeviceForUserList(String mac, String sn) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_MEMBER_INFO);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mac));
        // Calls the same getUserMachineInfo endpoint as getDeviceList but labels the request
        // getUserMachineMemberInfo. Only the extra type 2 and sn fields distinguish it from a
        // plain device-list query.
        map.put("type", 2);
        map.put("sn", sn);
        request.setObservable(mDeviceApi.getDeviceList(mRetrofitUtil.getToken(), mGson.toJson(map)));

        return request;
    }

    /**
     * 删除共享者
     */
    public static HttpRequest deleteShareUser(String masterid, String sn, String userId) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(DELETE_SHARE_USER);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(masterid));
        // Type 2 on editSharerUserInfo is paired with shareUserId to remove that sharer.
        // editShareUserNote uses the same endpoint with type 1 and a noteName.
        map.put("type", 2);
        map.put("sn", sn);
        map.put("shareUserId", userId);
        request.setObservable(mDeviceApi.editShareUserInfo(mRetrofitUtil.getToken(), mGson.toJson(map)));

        return request;
    }

    /**
     * 设置共享者名称
     */
    public static HttpRequest editShareUserNote(String mine, String machineId, String userId, String name) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(NOTE_SHARE_USER);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mine));
        // Type 1 selects the note-editing case of editSharerUserInfo, as opposed to the type 2
        // delete in deleteShareUser.
        map.put("type", 1);
        map.put("sn", machineId);
        map.put("shareUserId", userId);
        map.put("noteName", name);
        request.setObservable(mDeviceApi.editShareUserInfo(mRetrofitUtil.getToken(), mGson.toJson(map)));

        return request;

    }

    /**
     * 修改备注
     */
    public static HttpRequest editUserNote(String masterid, String sn, String name) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(EDIT_USER_NOTE);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(masterid));
        map.put("sn", sn);
        map.put("noteName", name);
        // Unlike editShareUserNote, this request sends no type and no shareUserId, and it goes to
        // editUserNoteName.
        request.setObservable(mDeviceApi.editUserNote(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 添加共享者
     */
    public static HttpRequest addeShareUser(String adder, String userName, String phone, String email,String countryCode) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(ADD_SHARE_USER);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(adder));
        // Optional contact fields are added only when they are non-null, so a caller may supply
        // just one of userName, phone or email. areaCode, by contrast, is always put, even when
        // countryCode is null.
        if (userName != null) {
            map.put("userName", userName);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        if (email != null) {
            map.put("email", email);
        }
        map.put("areaCode",countryCode);
        request.setObservable(mDeviceApi.addShareUser(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 删除设备
     */
    public static HttpRequest deleteDevice(String mId, String sn) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(DELETE_DEVICE);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("type", 2);
        map.put("sn", sn);
        // Type 2 on editUserMachine deletes the device identified by sn; editDeviceName uses type
        // 1 plus machineName on the same endpoint.
        request.setObservable(mDeviceApi.editDeviceInfo(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;

    }

    /**
     * 修改设备名称
     */
    public static HttpRequest editDeviceName(String mac, String sn, String name) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(RENAME_DEVICE);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mac));
        map.put("type", 1);
        map.put("sn", sn);
        map.put("machineName", name);
        request.setObservable(mDeviceApi.editDeviceInfo(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }


    /**
     * 获取扫地记录画面数据
     */
    public static HttpRequest getDeviceSweepData(String mId, String sn) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_SWEEP_RECORD_DATA);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);

        request.setObservable(mDeviceApi.getDeviceSweepRecordData(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 设备扫地记录列表
     */
    public static HttpRequest getDeviceSweepList(String mId, String sn, int page) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_SWEEP_RECORD_LIST);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        // The page number is boxed to an Integer and stays a JSON number. No size is sent here,
        // unlike getDeviceSweepListSql.
        map.put("page", page);
        request.setObservable(mDeviceApi.getDeviceSweepRecordList(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取扫地记录地图
     */
    public static HttpRequest getDeviceSweepRecordMap(String mId, String sn, String fileName) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_SWEEP_RECORD_MAP);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        // fileName picks the single record whose map is returned as a SweepMap.
        map.put("fileName", fileName);

        request.setObservable(mDeviceApi.getDeviceSweepRecordMap(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取扫地记录地图
     */
    public static HttpRequest getDeviceSweepRecordMapLast(String mId, String sn) {
        HttpRequest request = new HttpRequest();
        // Uses the same label and path as getDeviceSweepList, but sends type 1 and no page, and
        // its Observable parses a single SweepMap. For example, calling it with sn "A1" sends
        // {"userId":"<encrypted id>","sn":"A1","type":1}.
        request.setIdentify(GET_DEVICE_SWEEP_RECORD_LIST);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        map.put("type", 1);
        request.setObservable(mDeviceApi.getDeviceSweepRecordMapLast(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取版本更新数据
     */
    public static HttpRequest updateFirmware(String mId) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(UPDATE_FIRMWARE);
        Map map = new HashMap();
        // Sends only the encrypted userId; no sn is included in this request.
        map.put("userId", AES.encrypt(mId));
        request.setObservable(mDeviceApi.updateFirmware(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取实时地图
     */
    public static HttpRequest getMapData(String mId, String sn) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_MAP_DATA);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        request.setObservable(mDeviceApi.getMapData(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 删除扫地记录列表
     */
    public static HttpRequest deleteRecord(String mId, String sn, String fileName) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(DELETE_MACHINE_SWEEPING);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        // Deletes a record by sn and fileName on deleteMachineSweeping, whereas delMachineMap
        // deletes by machineMapId.
        map.put("fileName", fileName);
        request.setObservable(mDeviceApi.deleteRecord(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 获取扫地记录列表Sql版本
     */
    public static HttpRequest getDeviceSweepListSql(String mId, String sn, int page, int size) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(GET_DEVICE_SWEEP_RECORD_LIST_SQL);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        map.put("sn", sn);
        map.put("page", page);
        map.put("size", size);
        // For example, getDeviceSweepListSql(id, "A1", 2, 20) sends {"userId":"<encrypted
        // id>","sn":"A1","page":2,"size":20}, though the key order may vary.
        request.setObservable(mDeviceApi.getDeviceSweepRecordListSql(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }

    /**
     * 删除某个轨迹地图
     */
    public static HttpRequest delMachineMap(String mId, String recordId) {
        HttpRequest request = new HttpRequest();
        request.setIdentify(DEL_MACHINE_MAP);
        Map map = new HashMap();
        map.put("userId", AES.encrypt(mId));
        // recordId is sent unencrypted as machineMapId, and no sn accompanies it.
        map.put("machineMapId", recordId);
        request.setObservable(mDeviceApi.delMachineMap(mRetrofitUtil.getToken(), mGson.toJson(map)));
        return request;
    }
}
