/*
 * Holds the socket host and port plus the integer info-type codes that packets carry and that are
 * compared with SocketResponse.getInfoType(). URL and PORT are non-final statics, so any code can
 * reassign them, while all codes are final. SocketTransceiver reads CODE_IDENTIFY and
 * CODE_NOTIFICATION, and SocketUtil reads CODE_GET_ONLINE_STATE.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

public class SocketUrl {

	/**
	 * Not final, so later reads see whatever value was last assigned.
	 */
	public static String URL = "machine.vendor.example";
	public static int PORT = 9505;

	/**
	 * The same digits appear as the literal "10001" in SocketTransceiver.send, so changing this
	 * value alone would change which messages pass before identification.
	 */
	public final static int CODE_IDENTIFY = 10001;//身份确认
	public final static int CODE_BIND_USERID = 10002; //绑定userid
	public final static int OPEN_ROBOT_LOG = 10006; //打开机器日志
	public final static int CODE_SET_AREA = 21003;//屏蔽区域
	/**
	 * Responses of this type are discarded by SocketUtil.praseDpStr.
	 */
	public final static int CODE_GET_ONLINE_STATE = 21006;//获取在线状态指令
	public final static int CODE_SET_CONTROL = 22001;
	public final static int CONNECT_CHANGE = 30120;//设备状态改变 wifi开关状态 姿态传感器异常
	public final static int CODE_DEVICE_STATUS = 20001;//设备状态上报
	public final static int CODE_MAP = 20002;//地图上报，或者历史地图上报
	/**
	 * SocketTransceiver matches this code in a switch but takes no action for it.
	 */
	public final static int CODE_NOTIFICATION = 20003;//消息通知
	public final static int CODE_COMPOUND = 30000;//复合数据

	public final static int LOCAL_DEFAIL_NOSWEEP=6126;//无法进行自动清扫
	public final static int LOCAL_DEFAIL_NOCHARGE=6127;//无法进行自动回充

	public final static int CODE_GET_SWEEP_APPOINTMENT = 21002;//获取预约扫地指令
	public final static int CODE_SET_SWEEP_APPOINTMENT = 21001;//设置预约扫地指令
	public final static int CODE_GET_CHARGE = 21008;//获取回充指令
	public final static int CODE_SET_CHARGE = 21007;//设置回充指令
	public final static int CODE_SET_PAUSE = 21017;//暂停指令

	public final static int CODE_GET_MAP = 21014;//地图获取指令
	/**
	 * PDA协议
	 */

	public static final int CODE_GET_AREA = 21004; //获取虚拟墙区域指令
	public static final int CODE_SET_AREA_SWEEP = 21005; //亲定向扫地区域指令
	public static final int CODE_GET_FAULT_DETECTION = 21010; //获取故障
	public static final int CODE_GET_STATISTICAL_INFORMATION = 21009; //获取统计信息
	public static final int CODE_GET_SWEEP_PATH = 21011; //获取扫地的路线
	public static final int CODE_SET_ROBOT_TO_CHARGE = 21012; //设置上下班命令
	public static final int CODE_GET_WIFI_INFORMATION = 21019; //获取wifi信息
	public static final int CODE_GET_VERSION = 21018; //获取版本号
	public static final int CODE_GET_CONSUMABLE = 21015;//耗材使用情况
	public static final int CODE_SET_CONSUMABLE = 21016;//重置耗材
	public static final int CODE_ACTIVATE_AREA = 21023;//激活区域清扫
	public static final int CLEAR_DATA = 3012;//清除所有数据
	public final static int CODE_TO_GET_MAP = 23002;//用户向机器发起获取地图的指令
	public final static int CODE_CONTROL = 21020;//机器前后左右转指令
	public final static int CODE_UPDATA = 21021;//升级
	public final static int CODE_SET_WIND_POWER = 21022;//設置吸力指令
	public static final int CODE_SET_ROBOT=21024;//设置机器音量等
	public static final int AUTO_AREA=21030;
	public static final int BACKUP_MAP=21025;//备份地图
	public final static int SWITCH_VOICE = 21027;
	public static final int HISTORY_MAP = 20004; //历史信息上报
	public final static int CODE_CONFIGURE_NETWORK_SUCCESS = 23003; //配网成功绑定id
}
