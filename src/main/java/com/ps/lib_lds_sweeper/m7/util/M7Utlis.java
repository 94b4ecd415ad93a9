/*
 * Encodes the commands this app sends to a device as hex strings, decodes the hex replies, and
 * turns device status, mode and error codes into localized text. An outgoing command is a bean
 * that holds an integer infoType from the RAW_ constants and a data payload. fastjson serializes
 * the bean to JSON, the JSON becomes bytes, and the bytes become a hex string. Some senders first
 * put two command entries in a list and merge them with LDTransport3000.creatCmds3000 before
 * encoding. Incoming hex takes the reverse path: hex to bytes to a string, then org.json reads
 * infoType and data. The rest builds fixed picker lists and maps a selected value back to its
 * index; all members are static and hold no state between calls.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.lib_lds_sweeper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no mutable fields, so no method needs an instance and no call
 * affects another. The string constants are the exact wire values matched against incoming status
 * and mode values, and the RAW_ integers are written into the infoType of outgoing beans.
 */
public class M7Utlis {

    /**
     * 数据点 功能表
     */
    //地图传输进度
    public static final String DP_101 = "101";

    //地图传输结果
    public static final String DP_102 = "102";

    //开始/返回充电
    public static final String DP_103 = "103";

    //保存分区描边
    public static final String DP_104 = "104";

    //自主清扫
    public static final String DP_105 = "105";

    //查找机器
    public static final String DP_106 = "106";

    //设置场景预约
    public static final String DP_107 = "107";

    //设置场景状态
    public static final String DP_108 = "108";

    //设置场景高级状态
    public static final String DP_109 = "109";

    //设置当前清扫次数
    public static final String DP_110 = "110";

    //设置已使用时间
    public static final String DP_111 = "111";

    //设置已使用时间
    public static final String DP_112 = "112";

    //设置已清扫面积
    public static final String DP_113 = "113";

    //设置已使用时间
    public static final String DP_114 = "114";

    //设置时间戳
    public static final String DP_115 = "115";

    //任务状态
    public static final String DP_116 = "116";

    //地图数据
    public static final String DP_117 = "117";

    //地图数据
    public static final String DP_118 = "118";

    //地图数据
    public static final String DP_119 = "119";

    //预约清扫统计
    public static final String DP_120 = "120";

    //查询设备故障
    public static final String DP_121 = "121";

    //是否获取包含清扫度的地图数据
    public static final String DP_122 = "122";

    //过程信息
    public static final String DP_123 = "123";

    //地图使用时间对比统计
    public static final String DP_124 = "124";

    //设置客制化立即清扫设置
    public static final String DP_125 = "125";

    //修改地图房间名称
    public static final String DP_126 = "126";

    //设置时区时间戳
    public static final String DP_127 = "127";

    //增加根据房间选择还是根据分区选择
    public static final String DP_128 = "128";

    //地图上传重试
    public static final String DP_129 = "129";

    //清空预约清扫次数统计
    public static final String DP_130 = "130";

    //查询时增加从日期到日期的字段
    public static final String DP_131 = "131";

    //设置路径类型
    public static final String DP_132 = "132";

    //设置地图编辑数据
    public static final String DP_133 = "133";

    //获取map的num，也是过程信息极简版
    public static final String DP_134 = "134";

    //agent特殊接口专用
    public static final String DP_135 = "135";

    //获取特定地图数据
    public static final String DP_136 = "136";

    //获取区域升级配置
    public static final String DP_137 = "137";

    //获取全部静态bin
    public static final String DP_138 = "138";

    //下载静态bin
    public static final String DP_139 = "139";

    //设置语言
    public static final String DP_140 = "140";

    //升级版本信息
    public static final String DP_141 = "141";

    //同步设备状态
    public static final String DP_142 = "142";

    //恢复出厂设置
    public static final String DP_143 = "143";

    //IOT平台和扫地机数据交互
    public static final String DP_144 = "144";

    //设置语音静音功能
    public static final String DP_145 = "145";

    //获取分区数据
    public static final String DP_146 = "146";

    /**
     * 工作模式
     */
    //全局总清模式
    public static final String CLEAN_MODE_SMART = "total";
    //定点清扫模式
    public static final String CLEAN_MODE_POSE = "point";
    //区域清扫模式
    public static final String CLEAN_MODE_ZONE = "area";
    //定点清扫模式
    public static final String CLEAN_MODE_CURPOINTING = "curpointing";
    //选区清扫模式
    public static final String CLEAN_MODE_SELECTROOM = "selectroom";
    //回充
    public static final String CLEAN_MODE_BACKCHARGE = "backcharge";


    /**
     * 工作状态
     */
    //回充
    public static final String STATUS_GOTO_CHARGE = "tocharge";
    //扫地中
    public static final String STATUS_SWEEP = "sweep";

    //拖地中
    public static final String STATUS_MOP = "mop";

    //空闲
    public static final String STATUS_IDLE = "idle";

    //暂停
    public static final String STATUS_PAUSED = "pause";

    //充电中
    public static final String STATUS_CHARGING = "chargring";

    //充满电
    public static final String STATUS_FULLCHARGE = "fullcharge";

    //故障
    public static final String STATUS_FAULT = "fault";

    //全局总清
    public static final String STATUS_TOTALING = "totaling";

    //定点清扫
    public static final String STATUS_POINTING = "pointing";

    //分区清扫
    public static final String STATUS_AREAING = "areaing";

    //分区拖地
    public static final String STATUS_AREAMOPING = "areamoping";

    //定点清扫模式
    public static final String STATUS_CURPOINTING = "curpointing";

    //选区模式
    public static final String STATUS_SELECTROOM = "selectroom";

    //遥控模式
    public static final String STATUS_REMOTECTL = "remotectl";

    //查找充电座时暂停
    public static final String STATUS_FINDCHARGERPAUSE = "findchargerpause";

    //休眠
    public static final String STATUS_DORMANT = "dormant";

    //低负载模式
    public static final String FAN_QUIET = "quiet";

    //标准模式
    public static final String FAN_AUTO = "auto";

    //强力模式
    public static final String FAN_STRONG = "strong";


    //深度总清中模式
    public static final String STATUS_DEPTHTOTALCLEAN = "depthtotalclean";

    //深度总拖中模式
    public static final String STATUS_DEPTHTOTALMOP = "depthtotalmop";

    //水箱水量
    //高水量
    public static final String WATER_HIGH = "high";

    //中水量
    public static final String WATER_MID = "mid";

    //低水量
    public static final String WATER_LOW = "low";


    //房间与分区模式
    public static final int RAW_21003 = 21003;//将分区划分到某个房间
    /**
     * These codes are never sent alone: each send method below writes one of them into a bean's
     * infoType, and the JSON that results goes out hex-encoded.
     */
    public static final int RAW_21004 = 21004;//索要全部房间和分区
    public static final int RAW_21005 = 21005;//开始清扫
    public static final int RAW_21001 = 21001;//房间信息操作
    public static final int RAW_21002 = 21002;//索要全部房间

    public static final int RAW_21024 = 21024;//下发指令给机器的
    public static final int RAW_21025 = 21025;//下发指令给机器的
    public static final int RAW_21023 = 21023;//通用指定清扫方案
    public static final int RAW_21015 = 21015;//获取地图模式
    public static final int RAW_21016 = 21016;//地图模式参数
    public static final int RAW_21019 = 21019;//提前请求房间与分区
    public static final int RAW_21011 = 21011;//获取历史清扫轨迹
    public static final int RAW_21030 = 21030;//操作自动分区

    public static final String INTENT_DATA_SN = "sn";
    public static final String INTENT_DATA_20002 = "data20002";

    /**
     * 将string字符串转成自己想要的数据对象
     *
     * @param dataStr
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> TyTransferData<T> transferData(String dataStr, Class<T> clazz) {
        // dataStr must already be plain JSON text, not hex; dp123hexStringToObject decodes the hex
        // before calling this. infoType must be present and an integer, and data must be present,
        // or org.json throws and the method returns null. data is read back as a string and then
        // bound to clazz by fastjson, so a nested object reaches the parser as its own JSON text.
        try {
            TyTransferData<T> transferData = new TyTransferData<>();

            JSONObject jo = new JSONObject(dataStr);
            int infoType = jo.getInt("infoType");
            // Only org.json's JSONException is caught below; fastjson raises its own exception
            // type if binding fails, and that exception leaves this method.
            T data = JSON.parseObject(jo.getString("data"), clazz);
            transferData.setInfoType(infoType);
            transferData.setData(data);
            return transferData;
        } catch (JSONException e) {
            e.printStackTrace();
            // Null means the text could not be read, so callers must check for it before using the
            // result, as dp123hexStringToObject does.
            return null;
        }
    }

    /**
     * Unlike the generic overload, this one takes hex and decodes it itself, and it keeps data as
     * a plain string without binding it to any type.
     */
    public static TyTransferData transferData(String dataStr) {
        String json = getHexToString(dataStr);
        LogUtils.i("M7Utlis transferData", json);
        try {
            TyTransferData transferData = new TyTransferData<>();
            JSONObject jo = new JSONObject(json);
            int infoType = jo.getInt("infoType");
            String data = jo.getString("data");
            // getString throws when a key is absent, so a payload that has infoType and data but
            // no message key returns null rather than a bean with an empty message.
            String message = jo.getString("message");

            transferData.setInfoType(infoType);
            transferData.setData(data);
            transferData.setMessage(message);
            return transferData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * M7 将hex格式的123数据转成自己想要的数据对象
     *
     * @param dataStr
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T dp123hexStringToObject(String dataStr, Class<T> clazz) {
        // The hex is decoded here because the generic transferData overload parses its argument as
        // JSON directly.
        TyTransferData<T> transferData = transferData(getHexToString(dataStr), clazz);

        // A failed parse gives null here instead of throwing. Valid JSON with a null data field
        // also ends as null, so the caller cannot tell the two cases apart.
        T data = transferData == null ? null : transferData.getData();
        LogUtils.i("dp 123 :" + JSON.toJSONString(data));
        return data;
    }

    /**
     * hex格式转成字符串
     *
     * @param dataStr
     * @return
     */
    public static String getHexToString(String dataStr) {
        // Each pair of hex digits becomes one byte, so a payload of n bytes arrives as 2n
        // characters.
        byte[] bytes = ConvertUtils.hexString2Bytes(dataStr);
        // new String uses the platform default charset, and dp123ObjectTohexString encodes with
        // getBytes(), which also uses it, so both directions agree on one device.
        return new String(bytes);
    }

    /**
     * 自己想要的数据对象转成hex格式
     *
     * @param dataStr
     * @return
     */
    public static String dp123ObjectTohexString(String dataStr) {
        // Inverse of getHexToString: every byte becomes two hex digits, and the false flag asks
        // ConvertUtils for lowercase letters. A 20-character ASCII JSON string therefore becomes
        // 40 hex characters. Every send method below ends with this call.
        return ConvertUtils.bytes2HexString(dataStr.getBytes(), false);

    }

    /**
     * 获取指令类型
     *
     * @param childPlan
     * @param planActivityList
     * @return
     */
    public static String getCommandStr(String childPlan, Object planActivityList) {
        // Builds a one-entry map, so the output is a JSON object whose only key is childPlan; for
        // example childPlan "plan" with a two-item list gives {"plan":[...,...]}. fastjson writes
        // planActivityList as whatever type it actually has, and unlike the send methods the
        // result is not hex-encoded.
        Map<String, Object> planActivity = new HashMap<>();
        planActivity.put(childPlan, planActivityList);
        String str = JSON.toJSONString(planActivity);
        LogUtils.i("send：" + str);
        return str;
    }

    public static String dp107SecToMin(int sec) {
        // Integer division drops the remainder toward zero, so 150 seconds gives "2" and 59 gives
        // "0". The result is an unpadded decimal string.
        return sec / 60 + "";
    }

    /**
     * 清扫工作状态
     *
     * @param state
     * @return
     */
    public static String dp5WorkStatus(Context context, String state, String mode, String edit_water_StrKey) {
        // An empty string is returned whenever no rule below matches, so callers must read empty
        // as no label, not as an error.
        String temState = "";
        // All three inputs are required even for states such as idle that ignore mode and water,
        // so a missing mode gives an empty label for every state.
        if (TextUtils.isEmpty(state) || TextUtils.isEmpty(mode) || TextUtils.isEmpty(edit_water_StrKey)) {
            return temState;
        }
        // Integer.parseInt throws NumberFormatException on non-numeric text such as "high", and
        // this method does not catch it. In the modes that check the key, only 0, 1 and 2 produce
        // a label.
        int water_StrKey = Integer.parseInt(edit_water_StrKey);
        // A switch on a String compares with equals, so matching is case-sensitive and state must
        // be exactly one of the STATUS_ values.
        switch (state) {
            case M7Utlis.STATUS_SWEEP:
                // In the sweep case the label depends on both mode and the water key. The separate
                // if blocks set temState at most once, because each checks a different mode
                // constant and, within a mode, a different key. Example: mode "total" with key "2"
                // picks 00_09, while key "3" matches nothing and leaves the label empty.
                if (mode.equals(M7Utlis.CLEAN_MODE_SMART)) {
                    if (water_StrKey == 0) {
                        temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_10);
                    }

                    if (water_StrKey == 1) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_38);
                    }

                    if (water_StrKey == 2) {
                        temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_09);
                    }

                }

                // Point and curpointing modes ignore the water key, so any parsed number gives the
                // same label.
                if (mode.equals(M7Utlis.CLEAN_MODE_POSE)) {
                    temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_08);
                }

                if (mode.equals(M7Utlis.CLEAN_MODE_ZONE)) {
                    if (water_StrKey == 0) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_39);
                    }
                    if (water_StrKey == 1) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_40);
                    }

                    if (water_StrKey == 2) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_41);
                    }
                }

                if (mode.equals(M7Utlis.CLEAN_MODE_CURPOINTING)) {
                    temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_42);
                }

                if (mode.equals(M7Utlis.CLEAN_MODE_SELECTROOM)) {
                    if (water_StrKey == 0) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_43);
                    }
                    if (water_StrKey == 1) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_44);
                    }

                    if (water_StrKey == 2) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_45);
                    }
                }

                // This compares mode with a STATUS_ constant, not a CLEAN_MODE_ one, so the sweep
                // case accepts a mode of depthtotalclean as well as the five cleaning modes above.
                if (mode.equals(M7Utlis.STATUS_DEPTHTOTALCLEAN)) {
                    if (water_StrKey == 0) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_46);
                    }

                    if (water_StrKey == 1) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_47);
                    }

                    if (water_StrKey == 2) {
                        temState = context.getString(R.string.lib_lds_sweeper_t0_a_00_48);
                    }
                }

                break;

            // Each of the remaining states maps straight to one resource and ignores mode and
            // water, although both were still checked and parsed above.
            case M7Utlis.STATUS_MOP:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_05);
                break;

            case M7Utlis.STATUS_PAUSED:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_38);
                break;

            case M7Utlis.STATUS_CHARGING:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_07);
                break;

            case M7Utlis.STATUS_FULLCHARGE:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_39);
                break;

            case M7Utlis.STATUS_IDLE:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_04);
                break;

            case M7Utlis.STATUS_FAULT:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_37);
                break;

            case M7Utlis.STATUS_GOTO_CHARGE:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_06);
                break;

            case M7Utlis.STATUS_FINDCHARGERPAUSE:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_72);
                break;

            case M7Utlis.STATUS_REMOTECTL:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_40);
                break;

            case M7Utlis.STATUS_DORMANT:
                temState = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_41);
                break;
            // Every other state gives an empty string, including totaling, pointing, areaing,
            // areamoping, curpointing, selectroom and the two depth STATUS_ values.
            default:
                break;
        }

        return temState;
    }


    /**
     * 请求扫地机数据21011
     *
     * @param startPos 开始索引
     * @return
     */
    public static String sendTransferData21011(int startPos) {
        // startPos goes into the data map under the key startPos. fastjson serializes the bean,
        // the JSON is logged, and then it is hex-encoded: the same three steps that every send
        // method follows.
        TyTransferData tyTransferData = new TyTransferData<>();
        tyTransferData.setInfoType(RAW_21011);

        Map data = new HashMap();
        data.put("startPos", startPos);
        tyTransferData.setData(data);
        String str21011 = JSON.toJSONString(tyTransferData);
        LogUtils.i("str21011 :" + str21011);
        return M7Utlis.dp123ObjectTohexString(str21011);
    }

    /**
     * 查询房间与分区关系
     *
     * @param userId
     * @return
     */

    public static String sendTransferData21004(String userId) {
        // Wraps userId in the data map. Like sendTransferData21002, it writes no log line before
        // encoding.
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21004);

        Map data = new HashMap();
        data.put("userId", userId);
        ldTransportBean.setData(data);
        String str21004 = JSON.toJSONString(ldTransportBean);

        return M7Utlis.dp123ObjectTohexString(str21004);
    }

    /**
     * 给机器提前索要房间与分区
     *
     * @return
     */

    public static String sendTransferData21019() {
        // This request takes no parameters, so data is an empty string rather than a map;
        // sendTransferData21015 instead leaves data unset.
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21019);
        ldTransportBean.setData("");
        String str21019 = JSON.toJSONString(ldTransportBean);
        LogUtils.i("str21019:" + str21019);
        return M7Utlis.dp123ObjectTohexString(str21019);
    }

    /**
     * 给扫地机分区划分房间
     *
     * @param mapId
     * @param tyTransferDataAreas
     * @return
     */

    public static String sendTransferData21003(int mapId, List<TyTransferDataArea> tyTransferDataAreas) {
        // data carries the map id and, under value, the whole list of area entries. fastjson
        // writes each TyTransferDataArea through its own properties when the bean is serialized.
        LDTransportBean ldTransportBean2 = new LDTransportBean();
        ldTransportBean2.setInfoType(RAW_21003);

        Map data2 = new HashMap();
        data2.put("mapId", mapId);
        data2.put("value", tyTransferDataAreas);
        ldTransportBean2.setData(data2);
        String str21003 = JSON.toJSONString(ldTransportBean2);
        LogUtils.i("str21003:" + str21003);
        return M7Utlis.dp123ObjectTohexString(str21003);
    }

    /**
     * 保存分区与禁区数据
     *
     * @param mapId
     * @param tyTransferDataAreas
     * @return
     */

    public static String sendTransferDataSaveAreaOrActivitForbidArea(int mapId, List<TyTransferDataArea> tyTransferDataAreas, List<Integer> activitForbidArea) {
        // Sends two commands in one message so that the areas and the forbidden-zone setting go
        // together. The list order is the 21003 area save first, then the 21023 entry.
        List<LDTransportCmds> ldTransportCmdsList = new ArrayList<>();
        //给扫地机保存分区数据
        LDTransportCmds<Map> tyTransferDataRAW21003 = new LDTransportCmds<>();
        tyTransferDataRAW21003.setInfoType(RAW_21003);

        Map data2 = new HashMap();
        data2.put("mapId", mapId);
        data2.put("value", tyTransferDataAreas);
        tyTransferDataRAW21003.setData(data2);

        //保存操作快捷禁区
        LDTransportCmds<Map> forbidRegionRAW21023 = getTransferDataRAW21023(mapId, activitForbidArea, null, null);

        ldTransportCmdsList.add(tyTransferDataRAW21003);
        ldTransportCmdsList.add(forbidRegionRAW21023);
        // creatCmds3000 turns the list into one bean, so the hex returned holds both commands.
        LDTransportBean ldTransport3000 = LDTransport3000.creatCmds3000(ldTransportCmdsList);
        String str21003 = JSON.toJSONString(ldTransport3000);
        LogUtils.i("str21003:" + str21003);
        return M7Utlis.dp123ObjectTohexString(str21003);
    }

    /**
     * 设置开始/暂停清扫
     *
     * @param mode
     * @param pathType
     * @param cleanMode
     * @return
     */
    public static String sendTransferData21005(String mode, String pathType, String cleanMode) {
        // Builds a stand-alone 21005 command. sendTransferDataActivitAreaToClear sends the same
        // three keys, but batched after a 21023 entry.
        LDTransportBean ldTransportBean3 = new LDTransportBean();
        ldTransportBean3.setInfoType(RAW_21005);

        Map data3 = new HashMap();
        data3.put("mode", mode);//指定选区  region 没有指定选区  normal
        data3.put("pathType", pathType);
        data3.put("cleanMode", cleanMode);//深度清扫  sweepMop   仅拖地     mopOnly    撤销所有选区清扫  cancelReAppointClean
        ldTransportBean3.setData(data3);

        String str21005 = JSON.toJSONString(ldTransportBean3);
        LogUtils.i("str21005:" + str21005);
        return M7Utlis.dp123ObjectTohexString(str21005);
    }

    /**
     * 开始/暂停/取消  Or  选区清扫(保存存  禁区清扫（保存已选择禁区） 等等
     *
     * @return
     */
    public static String sendTransferDataActivitAreaToClear(int mapId, List<Integer> cleanId, List<Integer> segmentId, String mode, String pathType, String cleanMode) {
        // The 21023 entry is built and added first, so the selection it carries comes before the
        // 21005 command in the batch. cleanId and segmentId pass through unchanged, an empty
        // cleanId falls back to -3, and extraAreas always goes as an empty list.
        LDTransportCmds<Map> forbidRegionRAW21023 = getTransferDataRAW21023(mapId, cleanId, segmentId, null);

        LDTransportCmds<Map> tyTransferDataRAW21005 = new LDTransportCmds<>();
        tyTransferDataRAW21005.setInfoType(RAW_21005);

        Map data3 = new HashMap();
        data3.put("mode", mode);//指定选区  region 没有指定选区  normal
        data3.put("pathType", pathType);
        data3.put("cleanMode", cleanMode);//深度清扫  sweepMop   仅拖地     mopOnly   撤销所有选区清扫  cancelReAppointClean
        tyTransferDataRAW21005.setData(data3);

        List<LDTransportCmds> ldTransportCmdsList = new ArrayList<>();
        ldTransportCmdsList.add(forbidRegionRAW21023);
        ldTransportCmdsList.add(tyTransferDataRAW21005);

        LDTransportBean ldTransport3000 = LDTransport3000.creatCmds3000(ldTransportCmdsList);
        String str21023Or21005 = JSON.toJSONString(ldTransport3000);
        LogUtils.i("str21023Or21005:" + str21023Or21005);
        return M7Utlis.dp123ObjectTohexString(str21023Or21005);

    }

    /**
     * 快捷禁区操作
     */
    public static LDTransportCmds<Map> getTransferDataRAW21023(int mapId, List<Integer> cleanId, List<Integer> segmentId, List<AreaTransferData> extraAreas) {
        // Each list that Utils.isListEmpty reports as empty is replaced with a new list, and the
        // callers here rely on this for null arguments. As a result the JSON always has all four
        // keys with array values. Replacing a list only rebinds the local parameter, so the
        // caller's list is not modified here. Example: (5, null, null, null) gives mapId 5,
        // cleanId [-3], segmentId [] and extraAreas [].
        if (Utils.isListEmpty(cleanId)) {
            cleanId = new ArrayList<>();
            cleanId.add(-3);//关闭全局快捷禁区
        }
        if (Utils.isListEmpty(segmentId)) {
            segmentId = new ArrayList<>();
        }

        if (Utils.isListEmpty(extraAreas)) {
            extraAreas = new ArrayList<>();
        }
        // Returns a command entry rather than a hex string; the callers shown here send it only
        // inside a creatCmds3000 batch.
        LDTransportCmds<Map> forbidRegionRAW21023 = new LDTransportCmds<>();
        forbidRegionRAW21023.setInfoType(RAW_21023);

        Map data23 = new HashMap();
        data23.put("mapId", mapId);
        data23.put("cleanId", cleanId);
        data23.put("segmentId", segmentId);
        data23.put("extraAreas", extraAreas);
        forbidRegionRAW21023.setData(data23);
        return forbidRegionRAW21023;
    }

    /**
     * 开始/暂停/取消  Or  选区清扫(保存存  禁区清扫（保存已选择禁区） 等等
     *
     * @return
     */
    public static String sendTransferDataActivitAreaToClear(int mapId, AreaTransferData extraAreas) {
        // Wraps the single area in a one-item list. cleanId and segmentId are passed as null, so
        // the 21023 entry goes out with cleanId [-3] and an empty segmentId.
        List<AreaTransferData> areaTransferDataList = new ArrayList<>();
        areaTransferDataList.add(extraAreas);
        LDTransportCmds<Map> forbidRegionRAW21023 = getTransferDataRAW21023(mapId, null, null, areaTransferDataList);

        LDTransportCmds<Map> tyTransferDataRAW21005 = new LDTransportCmds<>();
        tyTransferDataRAW21005.setInfoType(RAW_21005);

        // Unlike the six-argument overload, the 21005 values here are fixed, not passed in: this
        // always sends mode reAppointClean, pathType normal and cleanMode sweepOnly.
        Map data3 = new HashMap();
        data3.put("mode", "reAppointClean");//指定选区  region 没有指定选区  normal    对没清扫过的选区进行某些操作：normal
        data3.put("pathType", "normal");//normal  背车清扫： turn_onradar
        data3.put("cleanMode", "sweepOnly");//仅扫 sweeponly  仅拖 mopOnly   先扫后拖 sweepmop   先拖后扫 mopsweep
        tyTransferDataRAW21005.setData(data3);

        // Same order as the other overload: the 21023 entry comes before 21005 in the batch.
        List<LDTransportCmds> ldTransportCmdsList = new ArrayList<>();
        ldTransportCmdsList.add(forbidRegionRAW21023);
        ldTransportCmdsList.add(tyTransferDataRAW21005);

        LDTransportBean ldTransport3000 = LDTransport3000.creatCmds3000(ldTransportCmdsList);
        String str21023Or21005 = JSON.toJSONString(ldTransport3000);
        LogUtils.i("str21023Or21005:" + str21023Or21005);
        return M7Utlis.dp123ObjectTohexString(str21023Or21005);

    }

    /**
     * 操作自动分区
     */
    public static String sendTransferData21030(int mapId, int autoAreaId, String operate, Map<String, Object> extra) {
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21030);

        Map data = new HashMap();
        data.put("mapId", mapId);
        data.put("autoAreaId", autoAreaId);
        data.put("operate", operate);
        // extra is added only when it is non-null, so otherwise the key is absent from the JSON
        // rather than sent as null; mapId, autoAreaId and operate are always present.
        if (extra != null) {
            data.put("extra", extra);
        }
        ldTransportBean.setData(data);
        String str21030 = JSON.toJSONString(ldTransportBean);
        LogUtils.i("str21030:" + str21030);
        return M7Utlis.dp123ObjectTohexString(str21030);
    }

    /**
     * 下发指令给机器
     *
     * @param cmd   设置指令
     * @param value 相应的值
     * @return
     */
    public static String sendTransferData21024(String cmd, int value) {
        LDTransportBean ldTransportBean5 = new LDTransportBean();
        ldTransportBean5.setInfoType(RAW_21024);
        // value is an int, so it is written as a JSON number next to the cmd string.
        Map data5 = new HashMap();
        data5.put("cmd", cmd);
        data5.put("value", value);
        ldTransportBean5.setData(data5);
        String str21024 = JSON.toJSONString(ldTransportBean5);
        LogUtils.i("str21024:" + str21024);
        return M7Utlis.dp123ObjectTohexString(str21024);
    }

    /**
     * 请求扫地机数据21002
     *
     * @param userId
     * @return
     */
    public static String sendTransferData21002(String userId) {
        LDTransportBean ldTransportBean1 = new LDTransportBean();
        ldTransportBean1.setInfoType(RAW_21002);

        // Same shape as sendTransferData21004 and differs only in infoType: both send userId as
        // the only data key.
        Map data1 = new HashMap();
        data1.put("userId", userId);
        ldTransportBean1.setData(data1);
        String str21002 = JSON.toJSONString(ldTransportBean1);

        return M7Utlis.dp123ObjectTohexString(str21002);
    }

    /**
     * 给扫地机修改名字
     *
     * @param tyTransferData
     * @return
     */
    public static String sendTransferData21001(LDTransport21001Or21002 tyTransferData) {
        // Unlike the map-based senders, data is the caller's LDTransport21001Or21002 object
        // itself, serialized through its own properties.
        LDTransportBean<LDTransport21001Or21002> ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21001);
        ldTransportBean.setData(tyTransferData);
        String str21011 = JSON.toJSONString(ldTransportBean);
        LogUtils.i("str21011:" + str21011);
        return M7Utlis.dp123ObjectTohexString(str21011);
    }

    /**
     * 获取地图模式
     *
     * @return
     */
    public static String sendTransferData21015() {
        // No data is set, so the serialized bean carries infoType, and data stays at whatever
        // default the bean gives it.
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21015);
        String str21015 = JSON.toJSONString(ldTransportBean);

        LogUtils.i("str21015:" + str21015);
        return M7Utlis.dp123ObjectTohexString(str21015);
    }

    /**
     * 设置地图模式参数
     *
     * @return
     */
    public static String sendTransferData21016(Map<String, Integer> tyTransferData) {
        // The map is used as data unchanged, so its keys become JSON keys and each value is an
        // Integer.
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21016);
        ldTransportBean.setData(tyTransferData);
        String str21016 = JSON.toJSONString(ldTransportBean);
        LogUtils.i("str21016:" + str21016);
        return M7Utlis.dp123ObjectTohexString(str21016);
    }

    /**
     * 设置扫地机 屏幕进入休眠状态时间
     *
     * @param transferData
     * @return
     */
    public static String sendTransferData21025(Map<String, Object> transferData) {
        // Works like sendTransferData21016, but values may be any Object, and fastjson writes each
        // one according to its own type.
        LDTransportBean ldTransportBean = new LDTransportBean();
        ldTransportBean.setInfoType(RAW_21025);
        ldTransportBean.setData(transferData);
        String str21025 = JSON.toJSONString(ldTransportBean);
        LogUtils.i("str21025:" + str21025);
        return M7Utlis.dp123ObjectTohexString(str21025);
    }


    /**
     * 添加房间,Modify添加房间
     *
     * @return
     */
    public static List<String> createRooms() {
        // Reads labels through the BaseApplication instance, so no screen context is needed, but
        // that instance must already exist; labels follow the app's current resource
        // configuration.
        Context context = BaseApplication.getInstance();
        List<String> rooms = new ArrayList<>();
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_33));
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_34));
        // One resource is used twice, with the suffixes " 1" and " 2", giving eight entries in a
        // fixed order; countRoomsSelectPiont falls back to the last one, at index 7.
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_35) + " 1");
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_35) + " 2");
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_36));
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_37));
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_38));
        rooms.add(context.getString(R.string.lib_lds_sweeper_t0_a_02_39));
        return rooms;
    }

    /**
     * 房间选中的位置
     *
     * @param roomListData
     * @param roomSelect
     * @return
     */
    public static int countRoomsSelectPiont(List<String> roomListData, String roomSelect) {
        // Returns an index into roomListData: 0 for empty or null input, the first index whose
        // entry exactly matches roomSelect (case-sensitive), and otherwise the last index.
        int position = 0;
        if (TextUtils.isEmpty(roomSelect)) {//默认选中方案
            return position;
        }
        for (int i = 0; i < roomListData.size(); i++) {
            if (roomSelect.equals(roomListData.get(i))) {
                return i;
            }
        }

        // With the eight-entry list from createRooms, any name not in the list returns 7. An empty
        // list with a non-empty roomSelect returns -1, which is not a valid index.
        return roomListData.size() - 1;//默认选中自定义
    }

    /**
     * 建立音量水平列表数据
     *
     * @return
     */
    public static List<String> createVol() {
        // Produces eleven labels, "0" through "10", so each label's index equals its value; that
        // is what lets countVolsSelectPiont return the parsed number as the index.
        List<String> rooms = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            rooms.add(i + "");
        }
        return rooms;
    }

    /**
     * 音量选中的位置
     *
     * @param roomSelect
     * @return
     */
    public static int countVolsSelectPiont(String roomSelect) {
        int position = 0;
        if (TextUtils.isEmpty(roomSelect)) {//默认选中方案
            return position;
        }

        // The text is parsed straight into the index, so "7" gives 7. Non-numeric text throws
        // NumberFormatException, and numbers outside 0 to 10 give an index outside the list built
        // by createVol.
        return Integer.parseInt(roomSelect);
    }

    /**
     * 扫地机状态翻译成数字形式
     *
     * @param sValue1
     * @return
     */
    public static String getDeviceMsg(Context context, int sValue1) {
        // Each listed code maps to a string resource, and every other code, 0 included, returns an
        // empty string, so callers can treat empty as nothing to show. 6097 and 6129 share one
        // resource.
        String value1Msg = "";
        switch (sValue1) {
            case 6012:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_12);
                break;
            case 5059:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_36);
                break;
            case 6034:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_96);
                break;
            case 6023:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_97);
                break;
            case 6113:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_34);
                break;
            case 6136:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_20);
                break;
            case 6126:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_10);
                break;
            case 6127:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_11);
                break;
            case 5058:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_30);
                break;
            case 6128:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_25);
                break;
            case 6097:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_94);
                break;
            case 6129:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_94);
                break;
            case 6096:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_98);
                break;
            case 6105:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_95);
                break;
            case 6095:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_35);
                break;
            case 6083:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_33);
                break;
            case 6135:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_79);
                break;
            case 6134:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_78);
                break;
            case 6133:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_77);
                break;
            case 6132:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_76);
                break;
            case 6131:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_75);
                break;
            case 6130:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_74);
                break;
            case 6052:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_09);
                break;
            case 7001:
                value1Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_32);
                break;
            default:
                break;
        }

        return value1Msg;
    }

    /**
     * 扫地机错误状态翻译成数字形式
     *
     * @param sValue4
     * @return
     */
    public static String getFaultMsg(Context context, int sValue4) {

        // Unlike getDeviceMsg, an unlisted code here does not give empty text: the default branch
        // returns a generic resource. Only 0 and -9999 give an empty string.
        String value4Msg = "";
        switch (sValue4) {
            case 0:
                value4Msg = "";
                break;
            // 5058 maps to the same resource as in getDeviceMsg, and further down -2703 and -2201
            // share one resource.
            case 5058:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_30);
                break;
            case -9999:
                //无故障信息
                value4Msg = "";
                break;
            case -2403:
                //前逻辑板连接故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_00);
                break;

            case -2404:
                //前雷达故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_07);
                break;

            case -2405:
                //电机线圈类故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_02);
                break;

            case -2406:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_99);
                break;

            case -2407:
                //电机卡死故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_14);
                break;

            case -2601:
                //RTC通信故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_80);
                break;

            case -2602:
                //相对墙数采通信故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_81);
                break;

            case -2603:
                //绝对墙数采通信故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_82);
                break;

            case -2604:
                //陀螺仪状态未就绪故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_83);
                break;

            case -2605:
                //陀螺仪通信传输异常故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_84);
                break;

            case -2606:
                //陀螺仪工作异常故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_85);
                break;

            case -2607:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_86);
                break;

            case -2701:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_87);
                break;

            case -2702:
                //电池温度过低异常
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_88);
                break;

            case -2703:
                //电池低温故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_29);
                break;

            case -2704:
                //电池NTC故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_90);
                break;

            case -2705:
                //电池低电压故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_91);
                break;

            case -2706:
                //电池故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_92);
                break;

            case -2707:
                //电源IC故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_93);
                break;

            case -2102:
                //湿拖提示只能安装水箱
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_12);
                break;

            case -2101:
                //干拖提示只能安装布箱
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_01);
                break;

            case -2201:
                //电池低温故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_29);
                break;

            case -2308:
                //撞墙故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_00_13);
                break;

            case -2309:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_08);
                break;

            case -2501:
                //充电座故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_05);
                break;

            case -2304:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_06);
                break;

            case -2305:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_03);
                break;

            case -2306:
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_26);
                break;

            case -2302:
                //返回充电座超时故障
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_04);
                break;

            case -2401:
                //脏污处理大获取
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_28);
                break;

            case -2402:
                //脏污处理大获取离开
                value4Msg = context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_27);
                break;
            default:
                // Any unlisted code, positive or negative, ends here; for example 1234 returns
                // this generic message.
                value4Msg = context.getString(R.string.lib_lds_sweeper_t0_a_01_31);
                break;
        }

        return value4Msg;
    }

    /**
     * 获取选择分区的脏污模式
     *
     * @param context
     * @return
     */
    public static List<String> getSelectAreaCleanDatas(Context context) {
        // Two entries. Callers choose by index, so the order of these adds decides which index
        // means which option.
        List<String> datas = new ArrayList<>();
        datas.add(context.getString(R.string.lib_lds_sweeper_t0_a_00_24));
        datas.add(context.getString(R.string.lib_lds_sweeper_t0_a_00_25));
        return datas;
    }

    /**
     * 获取深度清扫延长出来的数量
     *
     * @param context
     * @return
     */
    public static List<String> getSelectDepthCleanDatas(Context context) {
        // Also two entries in a fixed order: index 0 and index 1 refer to these resources in the
        // order they are added.
        List<String> datas = new ArrayList<>();
        datas.add(context.getString(R.string.lib_lds_sweeper_t0_a_00_11));
        datas.add(context.getString(R.string.lib_lds_sweeper_t0_a_00_34));
        return datas;
    }


    /**
     * 创建滚轮小时（24小时模式）
     *
     * @return
     */
    public static List<String> getWheelViewHour() {
        // Twenty-four labels, "00" to "23". The loop index equals the hour, so index 9 holds "09".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    /**
     * 创建滚轮小时（12小时模式）
     *
     * @return
     */
    public static List<String> getWheelViewHour12() {
        List<String> list = new ArrayList<>();
        // Labels run from "01" to "12" because each one is i + 1, so hour h sits at index h - 1;
        // unlike getWheelViewHour, there is no "00" entry.
        for (int i = 0; i < 12; i++) {
            int h1 = i + 1;
            if (h1 < 10) {
                list.add("0" + h1);
            } else {
                list.add(h1 + "");
            }
        }
        return list;
    }

    /**
     * 创建滚轮分钟
     *
     * @return
     */
    public static List<String> getWheelViewMinute() {
        // Sixty labels, "00" to "59", padded to two digits, each at the index equal to its minute.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }
}
