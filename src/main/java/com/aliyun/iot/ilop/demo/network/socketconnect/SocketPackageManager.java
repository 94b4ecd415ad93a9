/*
 * Builds the JSON command strings the app sends to a cleaning robot over a socket, and turns reply
 * data back into typed beans. Each builder creates a new SocketRequest, sets an info type from
 * SocketUrl and usually a connection type, and fills a HashMap payload that carries the logged-in
 * userId and a device serial. It then either serializes the request with the shared Gson instance
 * or returns it unserialized, so it can be nested in the cmds list of a compound command. The
 * response helpers bind loosely typed reply data to bean classes through the same Gson, printing
 * the exception and returning null on any failure. All state is static: the one Gson built in the
 * static block, plus user data read from the application singleton on each call.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import android.graphics.Point;
import android.util.Log;

import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TimestampTool;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.ConsumableInfo;
import com.zalrerix.control.javabean.ExtendBean;
import com.zalrerix.control.javabean.MapCutBean;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepAppointment;
import com.zalrerix.control.javabean.SweepArea;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * socket的工具类
 */

public class SocketPackageManager {
    /**
     * 智能清扫
     */
    public static final String MODE_SMART_CLEAN = "smartClean";
    /**
     * 自定义清扫区域
     */
    public static final String MODE_AREA_CLEAN = "smartAreaClean";
    /**
     * 沿边清扫
     */
    public static final String MODE_ALONG_WALL_CLEAN = "alongWallClean";
    /**
     * 清扫预约
     */
    public static final String MODE_APPOINT_CLEAN = "appointClean";
    /**
     * 清扫预约
     */
    public static final String REAPPOINT_CLEAN = "reAppointClean";
    /**
     * Holds the same string as REAPPOINT_CLEAN, so the two constants compare equal, and one switch
     * over mode strings cannot use both as case labels.
     */
    public static final String MODE_RE_APPOINT_CLEAN = "reAppointClean";
    /**
     * 继续清扫
     */
    public static final String CONTINUE = "continue";
    /**
     * 暂停清扫
     */
    public static final String PAUSE = "pause";
    /**
     * 终止清扫
     */
    public static final String STOP = "stop";
    /**
     * 全局清扫
     */
    public static final String TOTAL_CLEAN = "totalClean";
    /**
     * 清扫路径： 常规
     */
    public static final String PATHTYPE_NORMAL = "normal";
    /**
     * Numeric form paired with PATHTYPE_NORMAL; the Y-shaped path type below pairs with 1. The
     * builders in this class send pathType in its string form.
     */
    public static final int PATHTYPE_NORMAL_CODE = 0;
    /**
     * 清扫路径： Y形
     */
    public static final String PATHTYPE_Y_WORD = "y_word";
    /**
     * Numeric form paired with PATHTYPE_Y_WORD.
     */
    public static final int PATHTYPE_Y_WORD_CODE = 1;
    /**
     * 仅深度清扫
     */
    public static final String MODE_DEPTH_TOTAL_CLEAN = "depthTotalClean";
    /**
     * 局部虚拟区域清扫
     */
    public static final String AREA_CLEAN = "areaClean";
    /**
     * 清扫路径：重复清扫
     */
    public static final String PATHTYPE_REPEAT = "repeat";
    /**
     * 指定点清扫
     */
    public static final String GIVEN_POINT = "givenPoint";
    /**
     * 设置路径类型
     */
    public static final String SET_PATH_TYPE = "setPathType";
    /**
     * 仅扫地
     */
    public static final String CLEAN_MODE_SWEEP_ONLY = "sweepOnly";
    /**
     * 拖地清扫
     */
    public static final String CLEAN_MODE_SWEEP_MOP = "sweepMop";
    /**
     * 仅仅拖地
     */
    public static final String CLEAN_MODE_MOP_ONLY = "mopOnly";
    /**
     * 清扫次数：普通
     */
    public static final String CLEAN_TIMES_NORMAL = "normal";
    /**
     * 深度清扫
     */
    public static final String CLEAN_TIMES_DEPTH = "depth";
    /**
     * 清除自动分区
     */
    public static final String AUTO_CLEAR = "clear";
    /**
     * 更新
     */
    public static final String AUTO_UPDATE = "update";
    /**
     * 合并
     */
    public static final String AUTO_MERGE = "merge";
    /**
     * 拆分
     */
    public static final String AUTO_SPLIT = "split";
    /**
     * 重置
     */
    public static final String AUTO_RESET = "reset";
    /**
     * 删除当前地图
     */
    public static final String delCurMap = "delCurMap";
    /**
     * 静音开关
     */
    public static final String SET_MUTE_SWITCH = "setMuteSwitch";
    /**
     * 下载并应用
     */
    public static final String DOWNLOAD_AND_APPLY = "downloadAndApply";
    /**
     * 充电
     */
    public static final int CHARGE = 3000;
    /**
     * 启动暂停
     */
    public static final int START_OR_PAUSE = 3002;
    /**
     * 停止
     */
    public static final String CHANGE_STOP = "stop";
    /**
     * 暂停
     */
    public static final String CHANGE_PAUSE = "pause";
    /**
     * 回充
     */
    public static final String BACKCHANGER_STOP = "stop";
    /**
     * 回充
     */
    public static final String BACKCHANGER_START = "start";
    /**
     * 开始
     */
    public static final String CHANGE_START = "start";
    /**
     * 切换吸力
     */
    public static final int CHANGE_WIND = 3003;
    /**
     * 吸尘中心频率
     */
    public static final String dustCenterFreq = "dustCenterFreq";
    /**
     * 打开、关闭尘袋
     */
    public static final String startDustCenter = "startDustCenter";
    /**
     * 后退
     */
    public static final int BACK = 3006;
    /**
     * 左转
     */
    public static final int TURN_LEFT = 3007;
    /**
     * 右转
     */
    public static final int TURN_RIGHT = 3008;
    /**
     * 检查WiFi状态
     */
    public static final int CHECK_WIFI_STATUS = 3009;
    /**
     * 寻找机器人开始
     */
    public static final int FIND_ROBOT_START = 3010;
    /**
     * 寻找机器人停止
     */
    public static final int FIND_ROBOT_STOP = 3011;
    /**
     * 重置机器人
     */
    public static final int RESET_ROBOT = 3012;
    /**
     * LED开关
     */
    public static final String setledswitch = "setledswitch";
    /**
     * 获取语音包信息
     */
    public static final String GET_VOICE_PACKAGEINFO = "getVoicePackageInfo";
    /**
     * 设置音量
     */
    public static final String setVolume = "setVolume";
    /**
     * 设置水泵
     */
    public static final String SET_WATER_PUMP = "setWaterPump";
    /**
     * 前进
     */
    public static final int FORWARD = 3005;
    /**
     * 定点清扫
     */
    public static final int SPOT = 3001;
    /**
     * 设置机器人速度
     */
    public static final int SIG_SET_SPEED = 3013;
    /**
     * Single Gson instance shared by every builder and parser here except jsonToArrayList. It is
     * created once in the static block, so its settings apply to all JSON this class writes or
     * reads.
     */
    private static Gson mGson;

    static {
        mGson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Every member is static and the class keeps no per-instance state, so callers use the
     * builders directly without creating an instance.
     */
    public SocketPackageManager() {

    }

    /**
     * 获取设备设备状态
     */
    public static String getDeviceStatus(String sn) {
        // Each call starts from a new SocketRequest and a new payload map, so no builder shares or
        // reuses request state between calls. Most builders below follow this same shape and
        // differ only in info type and payload keys.
        SocketRequest mSocketRequest = new SocketRequest();
        // Connection type 1 is used by nearly every builder here. getSweepPath is the one that
        // sets 2, and the area-activation builders leave it unset.
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_DEVICE_STATUS);
        Map<String, Object> data = new HashMap<>();
        data.put("sn", sn);
        // userId is looked up on the application singleton at the moment of the call, so the
        // request reflects whoever is logged in then. User data must be available on that
        // singleton before any builder is called.
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        mSocketRequest.setData(data);
        // Gson writes a Map in its iteration order, and HashMap has no fixed order, so key order
        // in the JSON is not stable. Only key names, not their positions, identify the fields.
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 获取设备当前清扫的分区数据
     */
    public static String getMapDataForSocket(String sn) {
        // Same sn and userId payload as getDeviceStatus; the info type is the only thing that
        // distinguishes the two requests.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_MAP);
        Map<String, Object> data = new HashMap<>();
        data.put("sn", sn);
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }


    /**
     * 获取清扫路径指令
     */
    public static String getSweepPath(String sn, int startPos) {
        SocketRequest mSocketRequest = new SocketRequest();
        // The only builder in this class that sets connection type 2 rather than 1.
        mSocketRequest.setConnectionType(2);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_SWEEP_PATH);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        // startPos is sent as a JSON number exactly as given; no bounds are checked here.
        data.put("startPos", startPos);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 获取 禁区数据的指令
     */
    public static String getArea(String sn) {
        // Read request for the stored area list. It carries only userId and sn, with no mapId,
        // unlike setArea, which names the target map.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置禁区数据
     */
    public static String setArea(String sn, int mapId, ArrayList<SweepArea> sweepAreaValue) {
        // sweepAreaValue must not be null: the for-each below dereferences it, so a null list
        // throws NullPointerException before any JSON is built. An empty list is allowed and sends
        // value:[].
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        ArrayList<Map<String, Object>> value = new ArrayList<>();
        // One map is made per area in list order, copying the bean's fields directly. Gson then
        // serializes vertexs with whatever structure getVertexs returns.
        for (SweepArea sweepArea : sweepAreaValue) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", sweepArea.getId());
            item.put("name", sweepArea.getName());
            item.put("vertexs", sweepArea.getVertexs());
            item.put("active", sweepArea.getActive());
            item.put("tag", sweepArea.getTag());
            item.put("mode", sweepArea.getMode());
            item.put("appModel", sweepArea.getAppModel());
            // forbidType is added only when StringUtil.isEmpty reports it non-empty, so ordinary
            // areas have no such key instead of an empty string.
            if (!StringUtil.isEmpty(sweepArea.getForbidType())) {
                item.put("forbidType", sweepArea.getForbidType());
            }
            value.add(item);
        }
        // The area list sits under value, the same key responseDataToSweepAreaArrayList reads from
        // a reply map.
        data.put("value", value);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置禁区数据
     */
    public static SocketRequest getAreaSocketRequest(String sn, int mapId, ArrayList<SweepArea> sweepAreaValue) {
        // Builds the same payload as setArea but returns the SocketRequest itself, so it can be
        // placed in the list passed to setCompoundInstruction.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        ArrayList<Map<String, Object>> value = new ArrayList<>();
        for (SweepArea sweepArea : sweepAreaValue) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", sweepArea.getId());
            item.put("name", sweepArea.getName());
            item.put("vertexs", sweepArea.getVertexs());
            item.put("active", sweepArea.getActive());
            item.put("tag", sweepArea.getTag());
            item.put("mode", sweepArea.getMode());
            item.put("appModel", sweepArea.getAppModel());
            if (!StringUtil.isEmpty(sweepArea.getForbidType())) {
                item.put("forbidType", sweepArea.getForbidType());
            }
            value.add(item);
        }
        data.put("value", value);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * 设置清扫模式
     */
    public static String setAreaSweep(String sn, String mode, Point point, ArrayList<SweepArea> areaValue) {
        // Shorthand that always passes isJson as true. point and areaValue may be null; they are
        // then left out of the payload for the modes that use them.
        return setAreaSweep(sn, mode, point, areaValue, true);
    }

    /**
     * 设置清扫模式
     */
    public static String setAreaSweep(String sn, String mode, Point point, ArrayList<SweepArea> areaValue, boolean isJson) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA_SWEEP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mode", mode);
        // mode must not be null, because a switch on a String throws NullPointerException for
        // null. Cases match by String.equals against AREA_CLEAN and GIVEN_POINT; every other mode
        // sends only userId, sn and mode.
        switch (mode) {
            case AREA_CLEAN:
                // Only areas whose isSelected flag is set are listed. For areas 2, 5 and 8 with
                // only 2 and 8 selected, areaId becomes [2,8]. If none are selected the key is
                // still sent as an empty array, and a null list omits the key entirely.
                if (areaValue != null) {
                    ArrayList<Integer> areaId = new ArrayList<>();
                    for (SweepArea sweepArea : areaValue) {
                        if (sweepArea.isSelected()) {
                            areaId.add(sweepArea.getId());
                        }
                    }
                    data.put("areaId", areaId);
                }
                break;
            case GIVEN_POINT:
                if (point != null) {
                    // The point goes out as a two-element [x, y] array, so Point(120, 45) becomes
                    // point:[120,45]; a null point drops the key.
                    data.put("point", new int[]{point.x, point.y});
                }
                break;
            default:
                break;
        }
        if (isJson) {
            mSocketRequest.setData(data);
            return mGson.toJson(mSocketRequest);
        }
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 控制自动开始清扫
     */
    public static SocketRequest setAreaSweep(String sn, String mode) {
        // Passes a null cleanMode, so the resulting payload has no cleanMode key and holds only
        // userId, sn and mode.
        return setAreaSweep(sn, mode, null);
    }

    public static SocketRequest setAreaSweep(String sn, String mode, String cleanMode) {
        // Unlike the String-returning area-sweep builder, this one sets no connection type, so the
        // field keeps whatever value SocketRequest starts with.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA_SWEEP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mode", mode);
        // cleanMode is included only when StringUtil.isEmpty reports it non-empty, which lets the
        // two-argument overload share this body.
        if (!StringUtil.isEmpty(cleanMode)) {
            data.put("cleanMode", cleanMode);
        }
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * The three sources are tried in a fixed order. A non-null areaValue wins even if tmpArea is
     * also given, tmpArea is used only when areaValue is null, and areaId is read only when both
     * are null. Every branch writes cleanId and extraAreas, so both keys are always present.
     */
    public static SocketRequest setActivateArea(String sn, int mapId, ArrayList<SweepArea> areaValue, SweepArea tmpArea, int areaId) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setInfoType(SocketUrl.CODE_ACTIVATE_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        if (areaValue != null) {
            ArrayList<Integer> idList = new ArrayList<>();
            for (SweepArea sweepArea : areaValue) {
                if (sweepArea.isSelected()) {
                    idList.add(sweepArea.getId());
                }
            }
            // The fixed id -3 is appended after the selected ids. With selected areas 4 and 6,
            // cleanId becomes [4,6,-3]; with none selected it is just [-3].
            idList.add(-3);
            // Logs the final id list, including the appended -3, under the qszl tag at info level.
            Log.i("qszl", "area ids = " + idList);
            data.put("cleanId", idList);
            // An empty Map array still serializes as extraAreas:[], so the key is present with no
            // entries rather than missing.
            data.put("extraAreas", new Map[]{});
        } else if (tmpArea != null) {
            // With only a temporary area, cleanId is the lone -3. The area's vertices are sent as
            // a single extra area with fixed values: name tmp, id 100, empty tag, active depth and
            // mode point.
            data.put("cleanId", new int[]{-3});
            Map<String, Object>[] arr = new HashMap[1];
            arr[0] = new HashMap<String, Object>();
            arr[0].put("name", "tmp");
            arr[0].put("id", 100);
            arr[0].put("tag", "");
            arr[0].put("vertexs", tmpArea.getVertexs());
            arr[0].put("active", "depth");
            arr[0].put("mode", "point");
            data.put("extraAreas", arr);
        } else {
            // With no list and no temporary area, areaId 0 sends cleanId as an empty string rather
            // than an array, so the JSON type of cleanId differs by branch. Any other id, say 7,
            // sends [7,-3].
            if (areaId == 0) {
                data.put("cleanId", "");
                data.put("extraAreas", new Map[]{});
            } else {
                data.put("cleanId", new int[]{areaId, -3});
                data.put("extraAreas", new Map[]{});
            }
        }

        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * Sends the given ids as segmentId, with cleanId fixed at [-3] and an empty extraAreas. When
     * areaValue is null none of those three keys is written, and the payload holds only userId, sn
     * and mapId.
     */
    public static SocketRequest setActivateAreaAuto(String sn, int mapId, ArrayList<Integer> areaValue, int areaId) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setInfoType(SocketUrl.CODE_ACTIVATE_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        if (areaValue != null) {
            ArrayList<Integer> idList = new ArrayList<>();
            // Copies the caller's ids into a new list in the same order, so later changes to
            // areaValue do not alter this unserialized request.
            for (Integer i : areaValue) {
                idList.add(i);
            }
            data.put("segmentId", idList);
            data.put("cleanId", new int[]{-3});
            data.put("extraAreas", new Map[]{});
        }
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * Builds cleanId from every area that is not a forbid area, plus at most one extra area taken
     * from the special ids -9 or 100. A null areaValue still sends cleanId [-3] and an empty
     * extraAreas.
     */
    public static String setActivateForbidArea(String sn, int mapId, ArrayList<SweepArea> areaValue) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setInfoType(SocketUrl.CODE_ACTIVATE_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        ArrayList<Integer> idList = new ArrayList<>();
        // -3 is placed first here, while setActivateArea appends it last, so id order in cleanId
        // differs between the two builders.
        idList.add(-3);

        boolean hasDepth = false;
        boolean hasPoint = false;
        // Each array holds one slot, filled only when a matching area appears. If the same special
        // id occurs twice, the later area's vertices replace the earlier ones because the map is
        // recreated.
        Map<String, Object>[] depthArr = new HashMap[1];
        Map<String, Object>[] pointArr = new HashMap[1];
        if (areaValue != null) {
            for (SweepArea sweepArea : areaValue) {
                // getActive must not return null for any area, since equals is called on it, and
                // the match is exact and case-sensitive. For areas {1 normal, 2 forbid, -9 depth},
                // cleanId becomes [-3,1,-9]: the -9 area is itself counted because it is not a
                // forbid area.
                if (!sweepArea.getActive().equals("forbid")) {
                    idList.add(sweepArea.getId());
                }
                // An area with id -9 is sent as the extra area with active depth and mode
                // CurPoint. Only its vertices are copied; its own name and tag are replaced by
                // empty strings.
                if (sweepArea.getId() == -9) {
                    depthArr[0] = new HashMap<String, Object>();
                    depthArr[0].put("name", "");
                    depthArr[0].put("id", -9);
                    depthArr[0].put("tag", "");
                    depthArr[0].put("vertexs", sweepArea.getVertexs());
                    depthArr[0].put("active", "depth");
                    depthArr[0].put("mode", "CurPoint");
                    hasDepth = true;
                }
                // An area with id 100 is sent with active normal and mode point, again copying
                // only its vertices.
                if (sweepArea.getId() == 100) {
                    pointArr[0] = new HashMap<String, Object>();
                    pointArr[0].put("name", "");
                    pointArr[0].put("id", 100);
                    pointArr[0].put("tag", "");
                    pointArr[0].put("vertexs", sweepArea.getVertexs());
                    pointArr[0].put("active", "normal");
                    pointArr[0].put("mode", "point");
                    hasPoint = true;
                }
            }
        }
        data.put("cleanId", idList);
        // Only one extra area is ever sent. When both a -9 and a 100 area are present, the -9 one
        // wins and the 100 one is dropped.
        if (hasDepth) {
            data.put("extraAreas", depthArr);
        } else if (hasPoint) {
            data.put("extraAreas", pointArr);
        } else {
            data.put("extraAreas", new Map[]{});
        }

        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Same payload as setActivateForbidArea, returned unserialized for use inside a compound
     * command.
     */
    public static SocketRequest getActivateForbidAreaSocketRequest(String sn, int mapId, ArrayList<SweepArea> areaValue) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setInfoType(SocketUrl.CODE_ACTIVATE_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mapId", mapId);
        ArrayList<Integer> idList = new ArrayList<>();
        idList.add(-3);

        boolean hasDepth = false;
        boolean hasPoint = false;
        Map<String, Object>[] depthArr = new HashMap[1];
        Map<String, Object>[] pointArr = new HashMap[1];
        if (areaValue != null) {
            for (SweepArea sweepArea : areaValue) {
                if (!sweepArea.getActive().equals("forbid")) {
                    idList.add(sweepArea.getId());
                }
                if (sweepArea.getId() == -9) {
                    depthArr[0] = new HashMap<String, Object>();
                    depthArr[0].put("name", "");
                    depthArr[0].put("id", -9);
                    depthArr[0].put("tag", "");
                    depthArr[0].put("vertexs", sweepArea.getVertexs());
                    depthArr[0].put("active", "depth");
                    depthArr[0].put("mode", "CurPoint");
                    hasDepth = true;
                }
                if (sweepArea.getId() == 100) {
                    pointArr[0] = new HashMap<String, Object>();
                    pointArr[0].put("name", "");
                    pointArr[0].put("id", 100);
                    pointArr[0].put("tag", "");
                    pointArr[0].put("vertexs", sweepArea.getVertexs());
                    pointArr[0].put("active", "normal");
                    pointArr[0].put("mode", "point");
                    hasPoint = true;
                }
            }
        }
        data.put("cleanId", idList);
        if (hasDepth) {
            data.put("extraAreas", depthArr);
        } else if (hasPoint) {
            data.put("extraAreas", pointArr);
        } else {
            data.put("extraAreas", new Map[]{});
        }

        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * 获取充电指令
     */
    public static String getCharge(String sn) {
        // The body holds only userId and sn; the info type alone marks this query.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_CHARGE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置 状态
     */
    public static String setRobotToCharge(String sn, String cmd) {
        // cmd is sent under the cmd key as given, with no check against the class's start or stop
        // constants.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_ROBOT_TO_CHARGE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置吸尘强度指令
     */
    public static String setWindPower(String sn, String windPower) {
        // This overload sends cmd as a JSON string, so a power given as "3" goes out as cmd:"3",
        // while the int overload below sends cmd:3. The receiver sees different JSON types for the
        // same number.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_WIND_POWER);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", windPower);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Unserialized twin of the String overload of setWindPower, for nesting in a compound command.
     */
    public static SocketRequest getWindPowerSocketRequest(String sn, String windPower) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_WIND_POWER);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", windPower);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * Same info type and keys as the String overload, but cmd is a JSON number.
     */
    public static String setWindPower(String sn, int windPower) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_WIND_POWER);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", windPower);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }


    /**
     * 获取清扫预约指令
     */
    public static String getSweepAppointment(String sn) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_SWEEP_APPOINTMENT);
        Map<String, Object> data = new HashMap<>();
        // This request uses the logged-in user's id, like the other builders.
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置机器人的预约清扫
     */
    public static String setSweepAppointment(String sn, ArrayList<SweepAppointment> sweepAppointmentArrayList) {
        // Serializes one entry per appointment, in list order, under value, and then adds two time
        // zone values taken from TimestampTool.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_SWEEP_APPOINTMENT);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);

        ArrayList<Map<String, Object>> item = new ArrayList<>();
        // sweepAppointmentArrayList must be non-null for the loop. An empty list sends value:[]
        // together with the time zone fields.
        for (SweepAppointment sweepAppointment : sweepAppointmentArrayList) {
            Map<String, Object> items = new HashMap<>();
            items.put("period", sweepAppointment.getPeriod());
            if (sweepAppointment.getPeriod() != null && sweepAppointment.getPeriod().size() > 0) {
                items.put("startTime", sweepAppointment.getStartTime());
                items.put("endTime", sweepAppointment.getEndTime());
            } else {
                items.put("startTime", sweepAppointment.getStartTime());
                items.put("endTime", sweepAppointment.getEndTime());
            }
            // active and unlock are written as JSON booleans from the bean's is-getters.
            items.put("active", sweepAppointment.isActive());
            items.put("unlock", sweepAppointment.isUnlock());
            items.put("period", sweepAppointment.getPeriod());
            // tagIds is written only for active appointments with a non-null area list, and holds
            // the tag strings of the selected areas. Areas tagged a and b with only b selected
            // give tagIds:[b]; inactive entries have no tagIds key at all.
            if (sweepAppointment.isActive() && sweepAppointment.getSweepAreaArrayList() != null) {
                ArrayList<String> tagIds = new ArrayList<>();
                for (SweepArea sweepArea : sweepAppointment.getSweepAreaArrayList()) {
                    if (sweepArea.isSelected()) {
                        tagIds.add(sweepArea.getTag());
                    }
                }
                items.put("tagIds", tagIds);
            }
            // cleanAreas is always an empty list here, whatever areas the appointment holds.
            items.put("cleanAreas", new ArrayList<String>());
            item.add(items);
        }
        data.put("value", item);

        // Both time zone values sit beside value rather than inside each entry, so every
        // appointment in the request shares one zone.
        data.put("timeZone", TimestampTool.getTimeZoneNumber());
        data.put("timeZoneSec", TimestampTool.getTimeZoneSec());

        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    private static int getOnceTimeOffset(int onceStartTime) {
        int currentTime = (int) (TimestampTool.getCurrentTimeMillisZone() / 1000.0);
        int currentTimeZero = currentTime % 86400;
        if (onceStartTime >= currentTimeZero) {
            return currentTime - currentTimeZero;
        } else {
            return currentTime - currentTimeZero + 86400;
        }
    }

    private static int getOnceTimeOffset(int onceStartTime, int onceEndTime) {
        int currentTime = (int) (TimestampTool.getCurrentTimeMillisZone() / 1000.0);
        int currentTimeZero = currentTime % 86400;
        if (onceStartTime >= currentTimeZero && onceEndTime >= currentTimeZero) {
            return currentTime - currentTimeZero;
        } else {
            return currentTime - currentTimeZero + 86400;
        }
    }

    private static int getCurrentTimeZone(int beforeTime) {
        int offset = TimeZone.getDefault().getRawOffset() / 1000;
        return beforeTime - offset;
    }

    /**
     * 获取机器人的站点与统计信息
     */
    public static String getStatisticalInformation(String sn) {
        // Statistics query carrying only userId and sn.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_STATISTICAL_INFORMATION);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置清扫模式、路径类型与清扫方式
     */
    public static String setDragY(String sn, String mode, String pathType, String cleanMode) {
        // Sends mode, pathType and cleanMode together under the same area-sweep info type that
        // setAreaSweep uses. The shared Gson does not serialize nulls, so a null pathType or
        // cleanMode is left out of the JSON rather than sent as null.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA_SWEEP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mode", mode);
        data.put("pathType", pathType);
        data.put("cleanMode", cleanMode);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Returns the same request unserialized; its null entries are dropped only when it is
     * serialized later, for example inside setCompoundInstruction.
     */
    public static SocketRequest getDragYSocketRequest(String sn, String mode, String pathType, String cleanMode) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA_SWEEP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("mode", mode);
        data.put("pathType", pathType);
        data.put("cleanMode", cleanMode);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * 套件寿命
     */
    public static String getConsumableRecord(String sn) {
        // Consumables query with userId and sn only; setConsumableRecord sends the four values
        // back.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_CONSUMABLE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * consumableInfo must be non-null. filter, sideBrush, mainBrush and sensors are sent as
     * top-level keys beside sn, not nested in an object.
     */
    public static String setConsumableRecord(String sn, ConsumableInfo consumableInfo) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_CONSUMABLE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("filter", consumableInfo.getFilter());
        data.put("sideBrush", consumableInfo.getSideBrush());
        data.put("mainBrush", consumableInfo.getMainBrush());
        data.put("sensors", consumableInfo.getSensors());
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 故障检测
     */
    public static String getFaultDection(String sn) {
        // Fault detection query; like the other read requests it sends only userId and sn.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_FAULT_DETECTION);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 固件版本检测
     */

    public static String getVersion(String sn) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_VERSION);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设备升级
     */

    public static String setUpdata(String sn, String downUrl, String md5) {
        // downUrl and md5 are passed through untouched, and because HTML escaping is off in the
        // shared Gson, query characters in downUrl arrive as written. The checksum key here is
        // md5, while the voice package builder uses md5sum.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_UPDATA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("downUrl", downUrl);
        data.put("md5", md5);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }


    /**
     * 获取wifi信息
     */

    public static String getWiFiInformation(String sn) {
        // WiFi information query; only userId and sn are sent.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_WIFI_INFORMATION);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }


    /**
     * 获取在线状态
     */
    public static String getOnlineState(String sn) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_GET_ONLINE_STATE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }


    /**
     * 暂停设备工作
     */

    public static String setPause(String sn, String cmd) {
        // cmd is copied as given; getPauseSocketRequest builds the identical payload without
        // serializing it.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_PAUSE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    public static SocketRequest getPauseSocketRequest(String sn, String cmd) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_PAUSE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * 设置速度
     */

    public static String setControl(String sn, int[] spd) {
        // The speed values go out as a JSON number array under spd, with cmd fixed to setSpd. The
        // array length is not checked, so the caller decides how many values are sent.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_CONTROL);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", "setSpd");
        data.put("spd", spd);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置语音包url
     */
    public static String getVoicePackageInfo(String sn, String cmd, String id, String downUrl, String md5sum) {
        // Uses the SWITCH_VOICE info type; cmd, id, download URL and md5sum are all sent exactly
        // as given.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.SWITCH_VOICE);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        data.put("id", id);
        data.put("downUrl", downUrl);
        data.put("md5sum", md5sum);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 设置语音包url
     */
    public static String getVoicePackageInfo(String cmd, String id, String downUrl, String md5sum) {
        // Fills sn from the device currently selected on the application singleton, so callers
        // without a serial still target the current robot.
        return getVoicePackageInfo(MyApplication.getMyApplication().getUserData().getNowSn(),
                cmd, id, downUrl, md5sum);
    }

    /**
     * 复合指令
     */
    public static String setCompoundInstruction(String sn, ArrayList<SocketRequest> socketRequestArrayList) {
        // Wraps several requests into one message. Each SocketRequest in the list is serialized
        // whole, with its own info type and data, inside cmds in list order, which is why several
        // builders return SocketRequest instead of a string.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_COMPOUND);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        // The nested requests go through the same Gson settings, so their null map values are
        // dropped and their URLs are not HTML-escaped.
        data.put("cmds", socketRequestArrayList);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Returns the control request unserialized. Unlike setControl and getControlSocketRequest, it
     * never adds the params block, even for SIG_SET_SPEED.
     */
    public static SocketRequest setControl12(String sn, int ctrlCode) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_CONTROL);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("ctrlCode", ctrlCode);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * ctrlCode is any int; nothing here ties it to the int constants declared above.
     */
    public static String setControl(String sn, int ctrlCode) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_CONTROL);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("ctrlCode", ctrlCode);
        // 速度
        if (ctrlCode == SIG_SET_SPEED) {
            // For SIG_SET_SPEED (3013), a params object with both speeds at zero is added, giving
            // params:{speed_v:0.0,speed_w:0.0}, since Gson writes Float values with a decimal
            // point. Other codes carry no params key.
            Map<String, Float> params = new HashMap<>();
            params.put("speed_v", 0f);
            params.put("speed_w", 0f);
            data.put("params", params);
        }
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Same payload as setControl, including the zero-speed params for SIG_SET_SPEED, returned
     * unserialized.
     */
    public static SocketRequest getControlSocketRequest(String sn, int ctrlCode) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_CONTROL);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("ctrlCode", ctrlCode);
        // 速度
        if (ctrlCode == SIG_SET_SPEED) {
            Map<String, Float> params = new HashMap<>();
            params.put("speed_v", 0f);
            params.put("speed_w", 0f);
            data.put("params", params);
        }
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * Generic setter that sends a command name and an int value. The value is always a JSON
     * number, so string-valued settings cannot go through this method.
     */
    public static String setRobot(String sn, String cmd, int value) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_ROBOT);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        data.put("value", value);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Unserialized form of setRobot for use in a compound command.
     */
    public static SocketRequest getRobotSocketRequest(String sn, String cmd, int value) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_ROBOT);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", cmd);
        data.put("value", value);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }

    /**
     * Shares the CODE_SET_CONTROL info type with the speed command; it differs only by cmd
     * buildMap and the absence of spd.
     */
    public static String buildMap(String sn) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_CONTROL);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("cmd", "buildMap");
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * 将data 转为 T
     */

    public static <T> T responseDataToObject(Object data, Class<T> className) {
        // Converts loosely typed reply data, such as the nested maps Gson builds for untyped
        // fields, into className by writing it back to JSON and parsing that text again. Whole
        // numbers that arrive as doubles, like 3.0, still bind to int fields.
        T object = null;
        try {
            // 得到的是Linked类型
            object = mGson.fromJson(mGson.toJson(data), className);
        } catch (Exception E) {
            // Any failure, including a type mismatch, is printed and swallowed, so the caller gets
            // null and must check for it.
            E.printStackTrace();
        }

        return object;

    }

    /**
     * Parses a JSON string directly. Malformed input or a type mismatch is printed and yields
     * null, and so does a null input or the text null.
     */
    public static <T> T responseJsonToObject(String data, Class<T> className) {
        T object = null;
        try {
            object = mGson.fromJson(data, className);
        } catch (Exception E) {
            E.printStackTrace();
        }
        return object;
    }

    /**
     * Same round trip as responseDataToObject, with the same null result on failure.
     */
    public static <T> T responseDataToObjectNoDesEncrypt(Object data, Class<T> className) {
        T object = null;
        try {

            // 得到的是Linked类型
            object = mGson.fromJson(mGson.toJson(data), className);
        } catch (Exception E) {
            E.printStackTrace();
        }

        return object;
    }

    /**
     * 转化
     */
    public static ArrayList<SweepArea> responseDataToSweepAreaArrayList(Object object) {
        // Expects object to be a Map holding the list under value, mirroring the key setArea
        // writes. A non-Map input fails the cast inside the try and yields null; a missing value
        // key serializes to null and also yields null rather than an empty list.
        ArrayList<SweepArea> sweepAreaArrayList = null;

        try {
            Map<String, Object> map = (Map<String, Object>) object;
            // The TypeToken asks for List<SweepArea>, and Gson's default List implementation is
            // ArrayList, which lets the result be stored in an ArrayList variable.
            sweepAreaArrayList = mGson.fromJson(mGson.toJson(map.get("value")),
                    new TypeToken<List<SweepArea>>() {
                    }.getType());
        } catch (Exception E) {
            E.printStackTrace();
        }

        return sweepAreaArrayList;

    }

    /**
     * Same conversion as above but reads the autoAreaValue key, the key setSaveArea writes its
     * second list under.
     */
    public static ArrayList<SweepArea> responseDataToAutoSweepAreaArrayList(Object object) {
        ArrayList<SweepArea> sweepAreaArrayList = null;

        try {
            Map<String, Object> map = (Map<String, Object>) object;
            sweepAreaArrayList = mGson.fromJson(mGson.toJson(map.get("autoAreaValue")),
                    new TypeToken<List<SweepArea>>() {
                    }.getType());
        } catch (Exception E) {
            E.printStackTrace();
        }

        return sweepAreaArrayList;

    }

    public static <T> ArrayList<T> responseDataToArrayList(Object object, Class<T> className) {
        ArrayList<T> list = null;
        try {
            // Each element is bound to className on its own. String.valueOf
            // on a Map does not give JSON, so the input should already be a JSON string.
            JsonArray array = mGson.fromJson(String.valueOf(object), JsonArray.class);
            // The result is built in a separate list and assigned to list only after every element
            // has bound, so a failure part way through returns null rather than a partial list.
            ArrayList<T> result = new ArrayList<>();
            for (JsonElement element : array) {
                result.add(mGson.fromJson(element, className));
            }
            list = result;
        } catch (Exception E) {
            E.printStackTrace();
        }
        return list;
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        ArrayList<T> mList = null;
        try {
            // Each element is parsed as a JsonObject and then bound to cls on its own.
            // A null or non-array input gives null.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            // A fresh default Gson is created here and for each element instead of the shared one;
            // the shared instance's escaping setting has no effect on parsing.
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
            ArrayList<T> result = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjects) {
                result.add(new Gson().fromJson(jsonObject, cls));
            }
            // Assigned only after all elements bind, so one bad element makes the whole call
            // return null.
            mList = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 转化
     */
    public static ArrayList<SweepAppointment> responseDataToSweepAppointmentArrayList(Object object) {
        // object must be a String holding the full reply. It is parsed into a Map first, and only
        // its value entry is bound, the same key setSweepAppointment sends its list under. A
        // non-String input fails the cast and returns null.
        ArrayList<SweepAppointment> data = null;
        try {
            Map<String, Object> map = mGson.fromJson((String) object, Map.class);
            // Numbers in the intermediate Map are doubles, but writing them back out and binding
            // to SweepAppointment still fills int fields when the values are whole.
            data = mGson.fromJson(mGson.toJson(map.get("value")),
                    new TypeToken<List<SweepAppointment>>() {
                    }.getType());
        } catch (Exception E) {
            E.printStackTrace();
        }
        return data;
    }


    /**
     * 远程下载
     */
    public static String backUpMap(String downUrl, String md5, String sn) {
        // Argument order differs from most builders: downUrl and md5 come before sn.
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.BACKUP_MAP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("downUrl", downUrl);
        data.put("md5", md5);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Adds the ExtendBean under the key extern. Gson serializes its fields by reflection, and a
     * null bean leaves the key out.
     */
    public static String backUpMap(String downUrl, String md5, String sn, ExtendBean bean) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.BACKUP_MAP);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("downUrl", downUrl);
        data.put("md5", md5);
        data.put("extern", bean);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Only userId and sn, under the OPEN_ROBOT_LOG info type.
     */
    public static String openRobotLog(String sn) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.OPEN_ROBOT_LOG);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        mSocketRequest.setData(data);
        return mGson.toJson(mSocketRequest);
    }

    /**
     * Parses a JSON array string into MapCutBean objects. A null input, the text null, or
     * malformed JSON all give null.
     */
    public static ArrayList<MapCutBean> responseDataToMapCutArrayList(String string) {
        ArrayList<MapCutBean> data = null;
        try {
            data = mGson.fromJson(string,
                    new TypeToken<List<MapCutBean>>() {
                    }.getType());
        } catch (Exception E) {
            E.printStackTrace();
        }

        return data;

    }

    /**
     * operate decides what goes into extra. Merge lists every id as pixel1, pixel2 and so on,
     * split sends the first id with two points, and any other operation, such as clear, update or
     * reset, sends an empty extra object.
     */
    public static String autoArea(String sn, int configId, int mapId, String autoMode, ArrayList<Integer> ids, Point currentPoint, Point targetPoint) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.AUTO_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", sn);
        data.put("autoAreaId", configId);
        data.put("mapId", mapId);
        data.put("operate", autoMode);
        Map<String, Object> extra = new HashMap<>();
        if (AUTO_MERGE.equals(autoMode)) {
            // Numbering starts at 1, so ids [4, 9] give extra {pixel1:4, pixel2:9}. ids must be
            // non-null here.
            for (int i = 0; i < ids.size(); i++) {
                extra.put("pixel" + (i + 1), ids.get(i));
            }
        } else if (AUTO_SPLIT.equals(autoMode)) {
            // Split needs at least one id and both points non-null; ids.get(0) throws
            // IndexOutOfBoundsException on an empty list. Points go out as [x, y] arrays, so p1 at
            // (10, 20) becomes [10,20].
            extra.put("pixel", ids.get(0));
            extra.put("p1", new int[]{currentPoint.x, currentPoint.y});
            extra.put("p2", new int[]{targetPoint.x, targetPoint.y});
        }
        data.put("extra", extra);
        mSocketRequest.setData(data);
        // The fixed three-character suffix of #, a tab and # is appended after the JSON. The
        // returned string is therefore not pure JSON, and anything parsing it must strip the
        // suffix first.
        return mGson.toJson(mSocketRequest) + "#\t#";
    }

    public static String setSaveArea(int mapId, ArrayList<SweepArea> sweepAreaValue, HashMap<Integer, StatisticBean> mStatisticBeanHashMap) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", MyApplication.getMyApplication().getUserData().getNowSn());
        data.put("mapId", mapId);
        ArrayList<Map<String, Object>> value = new ArrayList<>();
        if (sweepAreaValue != null) {
            for (SweepArea sweepArea : sweepAreaValue) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", sweepArea.getId());
                item.put("name", sweepArea.getName());
                item.put("vertexs", sweepArea.getVertexs());
                item.put("active", sweepArea.getActive());
                item.put("tag", sweepArea.getTag());
                item.put("mode", sweepArea.getMode());
                item.put("appModel", sweepArea.getAppModel());
                if (!StringUtil.isEmpty(sweepArea.getForbidType())) {
                    item.put("forbidType", sweepArea.getForbidType());
                }
                value.add(item);
            }
        }
        data.put("value", value);
        //增加
        ArrayList<Map<String, Object>> autoAreaValue = new ArrayList<>();
        // One entry per map key. The HashMap's iteration order decides the order of autoAreaValue,
        // so it is not sorted by id.
        if (mStatisticBeanHashMap != null) {
            for (HashMap.Entry entry : mStatisticBeanHashMap.entrySet()) {
                // Keys are cast to Integer and values to StatisticBean from a raw Entry; the
                // declared map type makes these casts hold.
                Integer key = (Integer) entry.getKey();
                StatisticBean statisticBean = (StatisticBean) entry.getValue();
                Map<String, Object> item = new HashMap<>();
                item.put("id", key);
                item.put("name", statisticBean.getName());
                // vertexs is a fresh 4 by 2 int array, serialized as four [0,0] pairs, since
                // StatisticBean supplies no vertices here.
                item.put("vertexs", new int[4][2]);
                item.put("active", statisticBean.getActive());
                item.put("tag", statisticBean.getTag());
                // mode is fixed to autolayer for every auto entry, and no appModel or forbidType
                // is sent for them.
                item.put("mode", "autolayer");
                autoAreaValue.add(item);
            }
        }
        data.put("autoAreaValue", autoAreaValue);
        mSocketRequest.setData(data);
        String requestParams = mGson.toJson(mSocketRequest);
        // The full request JSON, including userId, is written to the log at error level before
        // being returned.
        Logutils.e("setArea===" + requestParams);
        return requestParams;
    }

    /**
     * Builds exactly the same payload as setSaveArea, but returns it unserialized and does not log
     * it.
     */
    public static SocketRequest getSaveArea(int mapId, ArrayList<SweepArea> sweepAreaValue, HashMap<Integer, StatisticBean> mStatisticBeanHashMap) {
        SocketRequest mSocketRequest = new SocketRequest();
        mSocketRequest.setConnectionType(1);
        mSocketRequest.setInfoType(SocketUrl.CODE_SET_AREA);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", MyApplication.getMyApplication().getUserData().getUserId());
        data.put("sn", MyApplication.getMyApplication().getUserData().getNowSn());
        data.put("mapId", mapId);
        ArrayList<Map<String, Object>> value = new ArrayList<>();
        if (sweepAreaValue != null) {
            for (SweepArea sweepArea : sweepAreaValue) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", sweepArea.getId());
                item.put("name", sweepArea.getName());
                item.put("vertexs", sweepArea.getVertexs());
                item.put("active", sweepArea.getActive());
                item.put("tag", sweepArea.getTag());
                item.put("mode", sweepArea.getMode());
                item.put("appModel", sweepArea.getAppModel());
                if (!StringUtil.isEmpty(sweepArea.getForbidType())) {
                    item.put("forbidType", sweepArea.getForbidType());
                }
                value.add(item);
            }
        }
        data.put("value", value);
        //增加
        ArrayList<Map<String, Object>> autoAreaValue = new ArrayList<>();
        if (mStatisticBeanHashMap != null) {
            for (HashMap.Entry entry : mStatisticBeanHashMap.entrySet()) {
                Integer key = (Integer) entry.getKey();
                StatisticBean statisticBean = (StatisticBean) entry.getValue();
                Map<String, Object> item = new HashMap<>();
                item.put("id", key);
                item.put("name", statisticBean.getName());
                item.put("vertexs", new int[4][2]);
                item.put("active", statisticBean.getActive());
                item.put("tag", statisticBean.getTag());
                item.put("mode", "autolayer");
                autoAreaValue.add(item);
            }
        }
        data.put("autoAreaValue", autoAreaValue);
        mSocketRequest.setData(data);
        return mSocketRequest;
    }
}
