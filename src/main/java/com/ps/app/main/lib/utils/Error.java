/*
 * Integer error codes. The general ones are offsets from BASE_ERROR, 10000, giving UNKNOWN 10100
 * through CONFIG_TIME_OUT 10108 and DEVICE_ERROR 10201, while the map data and D7 codes are
 * written as literals in the 20000, 21000 and 22000 ranges.
 */
package com.ps.app.main.lib.utils;

public class Error {

    /** 基本错误 **/
    public static final int BASE_ERROR = 10000;
    /** 未知的错误 **/
    public static final int UNKNOWN = BASE_ERROR + 100;
    /** 解析错误 **/
    public static final int PARSE_ERROR = BASE_ERROR + 101;
    /** 网络链接异常 **/
    public static final int NETWORK_ERROR = BASE_ERROR + 102;
    /**
     * 协议出错
     */
    public static final int SSL_ERROR = BASE_ERROR + 104;

    /**
     * Value 10105, the same digits as the string code E10105 in ErrorTipsConstant; PARSE_ERROR,
     * NETWORK_ERROR and SSL_ERROR likewise match E10101, E10102 and E10104.
     */
    public static final int SOCKET_ERROR = BASE_ERROR + 105;

    /** 国家码错误 */
    public static final int COUNTRY_ERROR = BASE_ERROR + 106;

    /**
     * Value 10107, between COUNTRY_ERROR 10106 and CONFIG_TIME_OUT 10108.
     */
    public static final int USER_CLOSE_CONFIG = BASE_ERROR + 107;

    /** 配网超时 */
    public static final int CONFIG_TIME_OUT = BASE_ERROR + 108;

    /** 设备错误 */
    public static final int DEVICE_ERROR = BASE_ERROR + 201;

    /** 老扫地机数据有误 */
    public static final int LIB_RG_OLD_MAPDATA_ERROR = 20001;
    /** 新扫地机数据有误 */
    public static final int LIB_RG_NOW_MAPDATA_ERROR = 20002;

    /** 旧协议扫地机转新扫地机数据有误 */
    public static final int LIB_RG_TRANSFER_ERROR = 20003;


    /**
     * D7错误码
     */
    public static final int RG_SWEEPER_D7_ERROR_21000 = 21000;
    /**
     * Each D7 constant's value equals the number in its own name, so the name can be read as the
     * value.
     */
    public static final int RG_SWEEPER_D7_ERROR_21001 = 21001;
    public static final int RG_SWEEPER_D7_ERROR_21002 = 21002;
    public static final int RG_SWEEPER_D7_ERROR_21003 = 21003;
    public static final int RG_SWEEPER_D7_ERROR_21004 = 21004;
    public static final int RG_SWEEPER_D7_ERROR_21005 = 21005;
    public static final int RG_SWEEPER_D7_ERROR_21009 = 21009;
    public static final int RG_SWEEPER_D7_ERROR_21010 = 21010;
    public static final int RG_SWEEPER_D7_ERROR_21011 = 21011;
    public static final int RG_SWEEPER_D7_ERROR_21012 = 21012;
    public static final int RG_SWEEPER_D7_ERROR_21013 = 21013;
    public static final int RG_SWEEPER_D7_ERROR_21014 = 21014;


    /**
     * The second D7 block runs from 22000 to 22012 with no gaps.
     */
    public static final int RG_SWEEPER_D7_ERROR_22000 = 22000;
    public static final int RG_SWEEPER_D7_ERROR_22001 = 22001;
    public static final int RG_SWEEPER_D7_ERROR_22002 = 22002;
    public static final int RG_SWEEPER_D7_ERROR_22003 = 22003;
    public static final int RG_SWEEPER_D7_ERROR_22004 = 22004;
    public static final int RG_SWEEPER_D7_ERROR_22005 = 22005;
    public static final int RG_SWEEPER_D7_ERROR_22006 = 22006;
    public static final int RG_SWEEPER_D7_ERROR_22007 = 22007;
    public static final int RG_SWEEPER_D7_ERROR_22008 = 22008;
    public static final int RG_SWEEPER_D7_ERROR_22009 = 22009;
    public static final int RG_SWEEPER_D7_ERROR_22010 = 22010;
    public static final int RG_SWEEPER_D7_ERROR_22011 = 22011;
    public static final int RG_SWEEPER_D7_ERROR_22012 = 22012;

}
