/*
 * Gives the app one set of int tags and Bluetooth type strings for the default EventBus, plus the
 * helpers that use them. Senders call sendEventMsg or sendBlueToothEventMsg. Each call builds a
 * fresh EventMessage, fills its tag, type and payload, and posts it at once; nothing is queued or
 * kept here. register and unregister ask isRegistered first, so the same object can be passed to
 * either more than once. A receiver reads getTag() to pick a branch and, for tag 1007, getType()
 * to pick the command.
 */
package com.ps.lib_lds_sweeper.m7.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Central list of EventBus tags and topic strings. Every message goes through the default EventBus
 * as an EventMessage, and subscribers tell messages apart only by the int tag (and, for Bluetooth
 * traffic, the string type). Tag values must stay unique for that to work; if two tags shared a
 * number, a subscriber switching on one of them would also receive the other.
 */
public class EventBusUtils {
    /**
     * Tags are not declared in numeric order, so search the whole class before taking a number:
     * for example 1081 sits between 1056 and 1057, and 1089 and 1090 come after 1103.
     */
    public static final int EVENT_SEND_INFORM = 1000;
    //发送提醒
    public static final int EVENT_SEND_PARAME = 1001;
    //发送参数
    public static final int EVENT_BLUETOOTH_BINDING_SUCCESS = 1002;
    //绑定成功
    public static final int EVENT_SEND_INFORM_TUTA = 1003;
    //发送人脸的信息
    public static final int EVENT_SEND_INFORM_TUTA_ALTERNAME = 1004;
    //换人名了
    public static final int EVENT_SYSTEM_SETTING_UPDATE_NICKNAME = 1005;
    //换昵称了
    public static final int EVENT_SEND_INFORM_BLUETOOTH_SEARCH = 1006;
    //搜到蓝牙了
    public static final int EVENT_SEND_INFORM_TUTA_ALTERNAME_SUCCESS = 1028;
    /**
     * 1025 to 1027 are declared after 1028, so the next free number cannot be read off the line
     * above.
     */
    public static final int EVENT_SEND_BLUETOOTH_SEARCH_STOP = 1025;
    //设备搜索完成 关闭加载框
    public static final int EVENT_SEND_BLUETOOTH_SEARCH_ASSIGN_FIND = 1026;
    //指定蓝牙的时候 搜索到了蓝牙
    public static final int EVENT_SEND_BLUETOOTH_SEARCH_ASSIGN_STOP = 1027;
    //指定蓝牙时间结束，没搜到 可以直接去二维码配网
    public static final String TOOTHBRUSH_READWAIT = "readWait";
    //应用开机时间
    public static final String TOOTHBRUSH_SETWAIT = "setWait";
    //设置开机时间
    public static final String TOOTHBRUSH_READSPLASH = "readSplash";
    //启动广告
    public static final String TOOTHBRUSH_SETSPLASH = "setSplash";
    //设置广告
    public static final String TOOTHBRUSH_READBRUSHTIME = "readBrushTime";
    //获取刷牙时长
    public static final String TOOTHBRUSH_GETBRUSHTIME = "getBrushTime";
    //设置刷牙时长
    public static final String TOOTHBRUSH_SETMODEL = "setModel";
    //设置模式
    public static final String TOOTHBRUSH_READMODEL = "readModel";
    //获取模式
    public static final String TOOTHBRUSH_UNBIND = "unbind";
    //解绑
    public static final String TOOTHBRUSH_SYNTIME = "synTime";
    //同步时间
    public static final String TOOTHBRUSH_SYNMODE = "synMode";
    //同步模式
    public static final String TOOTHBRUSH_BATTERY = "battery";
    //电量
    public static final String TOOTHBRUSH_BATTERYCIRCLE = "batteryCircle";
    //查询电量圈数
    public static final String TOOTHBRUSH_READVOICE = "readVoice";
    /**
     * The TOOTHBRUSH_ strings are not tags. They travel in EventMessage's type field through
     * sendBlueToothEventMsg, always under tag 1007, so each string has to differ from the others
     * for a subscriber to tell the commands apart.
     */
    public static final String TOOTHBRUSH_RESET = "reset";
    //恢复出厂设置
    public static final String TOOTHBRUSH_TIME = "time";
    //同步闹钟信息
    public static final int EVENT_SEND_INFORM_NETWORK = 1035;
    public static final int EVENT_SEND_INFORM_BINDSN = 1036;
    //发送Wifi网络还原控制
    public static final int EVENT_SEND_INFORM_WIFIOFF = 1037;
    //收到的电量
    public static final int EVENT_SEND_INFORM_VOL = 1038;
    //收到语言信息
    public static final int EVENT_SEND_INFORM_DEV = 1039;
    //关闭屏幕 偶尔无法通过app新手指南导航中的act_map_edit页面关闭
    public static final int EVENT_CLOSE_SCREEN = 1040;
    //PASS 错误
    public static final int WIFI_PASS_ERROR = 1041;
    //PASS 正确
    public static final int WIFI_PASS_CORRECT = 1042;
    public static final int WIFI_STRENGTHS =1043;
    public static final int EVENT_LOG_OUT = 1044;
    //退出登录
    public static final int EVENT_UNBIND = 1045;
    //解除绑定请求的网络
    public static final int DELET_EVENT = 1046;
    //删除群组成功
    public static final int DELETE_SHARE_DEVICE = 1048;
    //删除共享设备
    public static final int FINISH_PAGE = 1047;
    public static final int RESET_PASSWORD_SUCCESS = 1049;
    //修改密码
    public static final int REFRESH_PAGE = 1050;
    //刷新的广播，更新ui
    public static final int UNBINGDING_WIFI = 1051;
    //解除绑定 wifi网络
    public static final int REVOKE_UNBINGING = 1052;
    //发送解除绑定的广播 进行时的动画dialog
    public static final int UNBINDING_DEVICE = 1053;
    //解绑丢弃的广播
    public static final int LDS_EXIT_MAIN = 1054;
    //退出首页 退到主页面
    public static final int LDS_CHANNEL_INACTIVE = 1055;
    //channelInactive方法中自动重连LDS
    public static final int TUYA_REMOVE_DEVICE = 1056;
    //删除涂鸦设备的回调
    public static final int TOOTHBRUSH_OFF_CONNECT = 1081;
    //牙刷服务器断开连接了
    public static final int LDS_MAPREDUCTION_FINISH = 1057;
    /**
     * 1034 is declared before 1031 to 1033, and all four sit far from 1029 and 1030 further down.
     */
    public static final int EVENT_SEND_INFORM_WORK_STATU = 1034;
    //工作状态
    public static final int EVENT_SEND_INFORM_TUTA_WORK = 1031;
    public static final int EVENT_SEND_INFORM_LDS_WORK = 1032;
    //扫地机工作状态
    public static final int EVENT_SEND_INFORM_CLOSE_BUY = 1033;
    //正广告不允许购买
    public static final int NETWORK_SPEED = 1058;

    /**
     * 1007 to 1009 are declared in descending order. Refer to the first one with its double
     * underscore exactly as written.
     */
    public static final int EVENT__BLUETOOTH_REFRESH_TODAY_DATA = 1009;
    //刷新今日清洁
    public static final int EVENT_SEND_REFRESHDAY_DATA = 1008;
    /**
     * sendBlueToothEventMsg stamps this tag on every message it posts, so a subscriber matching
     * 1007 must also read getType(). A 1007 posted through sendEventMsg instead arrives with type
     * null.
     */
    public static final int EVENT_BLUETOOTH_CONNECT_AND_SENDING_DATA = 1007;
    //搜索设备完成

    public static final int EVENT_SEND_REFRESH_ADDPLAN = 1010;
    //通知后台刷新添加
    public static final int EVENT_SEND_REFRESH_UPDATE_PLAN = 1011;
    //通知后台刷新修改
    public static final int EVENT_SEND_REFRESH_DELETE_PLAN = 1012;
    //通知后台刷新删除
    //断网进入无序号模式
    //断网后点击设定
    public static final int EVENT_SEND_WITHOUT_ORDER_TIME = 1013;
    //断网后点击方案
    public static final int EVENT_SEND_WITHOUT_ORDER_RESET = 1014;
    //断网后点击返回执行bindSn
    public static final int EVENT_SEND_WITHOUT_ORDER_WAIT_Y = 1015;
    //断网后点击待机Y
    public static final int EVENT_SEND_WITHOUT_ORDER_WAIT_N = 1016;
    //断网后点击待机N
    public static final int EVENT_SEND_WITHOUT_ORDER_SPLASH_Y = 1017;
    //断网后点击待机Y
    public static final int EVENT_SEND_WITHOUT_ORDER_SPLASH_N = 1018;
    //断网后点击开机广告N
    public static final int EVENT_SEND_WITHOUT_ORDER_READSPLASH = 1019;
    //断网后点击开机广告Y
    public static final int EVENT_SEND_WITHOUT_ORDER_READWAIT = 1020;
    /**
     * 1021 to 1024 close the run of EVENT_SEND_WITHOUT_ tags that starts at 1013.
     */
    public static final int EVENT_SEND_WITHOUT_ORDER_READVOICE = 1021;
    public static final int EVENT_SEND_WITHOUT_ORDER_SETMODEL = 1022;
    public static final int EVENT_SEND_WITHOUT_UNDIND = 1023;
    public static final int EVENT_SEND_WITHOUT_PLANID = 1024;

    /**
     * 1029 and 1030 fill the gap between 1028 and the 1031 to 1034 group.
     */
    public static final int EVENT_SEND_WIFI_STATE_DISABLED = 1029;
    //gps关闭了, 连接失败,修改一下头部wifi图标
    public static final int EVENT_SEND_WIFI_STATE_ENABLED = 1030;
    //gps打开了
    //**************TY**************//
    public static final int EVENT_COOKER_MENU_TAG = 1061;
    /**
     * The cooker tags 1061 to 1068 skip 1059 and 1060. 1060 is EVENT_SEND_LDS_VOL further down,
     * and 1059 is not assigned in this class.
     */
    public static final int EVENT_COOKER_MY_MENU_TAG = 1062;
    public static final int EVENT_COOKER_START = 1063;
    public static final int EVENT_COOKER_REULTSCHEMA = 1064;
    //发送预约工作的指令
    public static final int EVENT_COOKER_APPOINTMENT = 1065;
    public static final int EVENT_LDS_UPDATA_FILE = 1066;
    //刷新数据库中的文件
    public static final int EVENT_LDS_DRAW_MAP = 1067;
    //修改扫地机地图名字之后，刷新自己的UI
    public static final int EVENT_COOKER_RESTART = 1068;
    //锅具取消工作
    public static final int EVENT_M7_UNBIND = 1069;
    //m7解绑
    public static final int EVENT_APP_TO_ALEXA_SUC = 1070;
    //涂地云音箱配网成功
    public static final int EVENT_M7_MAP_TAG = 1071;
    //启动地图创建命令
    public static final int EVENT_SEND_INFORM_D5S_CMD = 1072;
    //d55发设置
    public static final int EVENT_SEND_INFORM_D5S_CHARGEGO = 1073;
    //d55 回充指令
    public static final int EVENT_SEND_INFORM_D5S_SPRIAL = 1074;
    //d55 螺旋清扫指令
    public static final int EVENT_SEND_INFORM_D5S_SENSOR_RESET = 1075;
    //d55 传感器复位
    public static final int EVENT_SEND_INFORM_D5S_FILTER_RESET = 1076;
    //d55 滤芯复位
    public static final int EVENT_SEND_INFORM_D5S_EDGE_BRUSH_RESET = 1077;
    //d55 侧刷复位
    public static final int EVENT_SEND_INFORM_D5S_MAIN_BRUSH_RESET = 1078;
    //d55 滚刷复位
    public static final int EVENT_SEND_INFORM_D5S_FAN = 1082;
    //d55 风速设置
    public static final int EVENT_SEND_INFORM_TY_DATA_RECEIVE = 1079;
    //通知网关涂鸦的回调
    public static final int EVENT_SEND_INFORM_TY_DATA_SEND = 1080;
    /**
     * 1060 is declared apart from its numeric neighbours, after the 1079 and 1080 tags.
     */
    public static final int EVENT_SEND_LDS_VOL = 1060;
    /**
     * The EVENT_RAW tags use their own range, 9000 to 9012, with the timeout tag set apart at
     * 9999, so they cannot collide with the 1000 range above.
     */
    public static final int EVENT_RAWTIMEOUT = 9999;
    /**
     * The five-digit number in an EVENT_RAW name is not its tag: EVENT_RAW21003 posts as 9001, so
     * a subscriber must compare against the constant, not 21003.
     */
    public static final int EVENT_RAW21003 = 9001;
    public static final int EVENT_RAW21030 = 9002;
    public static final int EVENT_RAW20002 = 9003;
    public static final int EVENT_RAW21019 = 9004;
    /**
     * 9000, the lowest raw tag, is declared fifth, after 9001 to 9004.
     */
    public static final int EVENT_RAW21004 = 9000;
    /**
     * 30000 gets two tags, 9005 and 9006, one for each of the outcomes the two names mark.
     */
    public static final int EVENT_RAW30000_OK = 9005;
    public static final int EVENT_RAW30000_NO = 9006;
    public static final int EVENT_RAW21024 = 9007;
    public static final int EVENT_RAW21002 = 9008;
    //今日清洁的返回
    public static final int EVENT_RAW21001 = 9009;
    //LDS返回地图
    public static final int EVENT_RAW21015 = 9010;
    //LDS返回路径
    public static final int EVENT_RAW21016 = 9011;
    /**
     * 9012 is the highest raw tag apart from 9999.
     */
    public static final int EVENT_RAW21025 = 9012;
    /**
     * Tags 1096 and 1083 to 1088 are not assigned in this class.
     */
    public static final int EVENT_TY_MCU_VERSION_QUERY = 1091;
    public static final int EVENT_TY_VOLUME = 1092;
    public static final int EVENT_TY_LIGHT = 1093;
    public static final int EVENT_TY_DUSTOLLECTION = 1094;
    public static final int EVENT_TY_DPDATA = 1095;
    public static final int EVENT_TY_MCU_OTA = 1097;
    public static final int EVENT_TY_MCU_OTA_PASS = 1098;
    public static final int EVENT_TY_MCU_OTA_NOTPASS = 1099;
    public static final int EVENT_TY_MCU_OTA_PROGRESS = 1100;
    public static final int EVENT_TY_DP = 1101;
    public static final int EVENT_TY_MAP_DELETE = 1102;
    public static final int EVENT_TY_SWEEPER_CURRENT = 1103;
    /**
     * 1089 and 1090 are declared last, although they come before 1091 in number.
     */
    public static final int EVENT_GET_TY_MAPDATA = 1089;
    public static final int EVENT_TY_OTA_UPGRADE_MCU = 1090;

    public static void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * Unregisters only a registered object, so teardown code can call this even when register
     * never ran or was already undone.
     */
    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static <T> void sendEventMsg(int send, T obj) {
        EventMessage message = new EventMessage();
        message.setTag(send);
        message.setModle(obj);
        EventBus.getDefault().post(message);
    }

    /**
     * Posts a tag-only message. On the receiving side getModle() returns null, so subscribers to
     * tags sent this way must not expect a payload.
     */
    public static <T> void sendEventMsg(int send) {
        EventMessage message = new EventMessage();
        message.setTag(send);
        EventBus.getDefault().post(message);
    }

    /**
     * Sends a Bluetooth command: topic goes into type and the tag is fixed at 1007. For example,
     * sendBlueToothEventMsg(TOOTHBRUSH_BATTERY, data) reaches 1007 subscribers with type "battery"
     * and data as the payload.
     */
    public static <T> void sendBlueToothEventMsg(String topic, T obj) {
        EventMessage message = new EventMessage();
        message.setType(topic);
        message.setTag(EVENT_BLUETOOTH_CONNECT_AND_SENDING_DATA);
        message.setModle(obj);
        EventBus.getDefault().post(message);
    }

    /**
     * Carries one posted event. Senders fill it through the setters before posting, and
     * subscribers read it back. T is unchecked, so a receiver has to cast getModle() to whatever
     * type the sender used for that tag.
     */
    public static class EventMessage<T> {

        /**
         * Boxed so that an unset tag can be told apart from a set one; see getTag().
         */
        private Integer tag;
        private String type;
        private T modle;

        /**
         * Maps a null tag to -1, which no constant in this class uses, so a message whose tag was
         * never set matches no case. setTag(null) has the same effect.
         */
        public int getTag() {
            return tag == null ? -1 : tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTag(Integer tag) {
            this.tag = tag;
        }

        public T getModle() {
            return modle;
        }

        public void setModle(T modle) {
            this.modle = modle;
        }
    }
}
