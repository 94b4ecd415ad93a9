/*
 * Server and client error codes kept as strings, with getMsg turning a code into a Chinese message
 * for display. Only the 4xxxx codes and E50010 have their own message; every other code, including
 * the 10xxx, 11xxx, 12xxx, 13xxx and 14001 groups declared here, falls to the default network
 * error text.
 */
package com.ps.app.main.lib.utils;

public class ErrorTipsConstant {

    /**
     * These four equal the numeric values of PARSE_ERROR, NETWORK_ERROR, SSL_ERROR and
     * SOCKET_ERROR in Error, written as strings.
     */
    public static final String E10101 = "10101";
    public static final String E10102 = "10102";
    public static final String E10104 = "10104";
    public static final String E10105 = "10105";
    public static final String E40000 = "40000";
    public static final String E40001 = "40001";
    public static final String E40002 = "40002";
    public static final String E40003 = "40003";
    public static final String E40004 = "40004";
    public static final String E40005 = "40005";
    public static final String E40006 = "40006";
    public static final String E40007 = "40007";
    public static final String E40008 = "40008";
    public static final String E40020 = "40020";
    public static final String E40021 = "40021";
    public static final String E40100 = "40100";
    public static final String E40101 = "40101";
    public static final String E40300 = "40300";
    public static final String E40400 = "40400";
    public static final String E50010 = "50010";

    /**
     * The 12xxx, 14001, 13xxx and 11xxx constants are not matched in getMsg.
     */
    public static final String E12001 = "12001";
    public static final String E12002 = "12002";
    public static final String E12003 = "12003";
    public static final String E12004 = "12004";
    public static final String E12005 = "12005";
    public static final String E12006 = "12006";
    public static final String E12007 = "12007";
    public static final String E12008 = "12008";
    public static final String E12009 = "12009";
    public static final String E12010 = "12010";
    public static final String E12011 = "12011";

    public static final String E14001 = "14001";

    public static final String E13001 = "13001";
    public static final String E13002 = "13002";
    public static final String  E13003 = "13003";
    public static final String E13004 = "13004";
    public static final String E13005 = "13005";
    public static final String E13006 = "13006";
    public static final String E13007 = "13007";

    public static final String E11001 = "11001";
    public static final String E11002 = "11002";
    public static final String E11003 = "11003";
    public static final String E11004 = "11004";
    public static final String E11005 = "11005";
    public static final String E11006 = "11006";



    public static String getMsg(String errorCode) {
        // A switch on a String compares with equals; a null errorCode throws NullPointerException
        // before any case is tested, rather than reaching the default.
        switch (errorCode) {
            // Example: "40101" returns the token-expired message, while "12001" or any unknown
            // code returns "网络错误", the network error message.
            case E40000:
                return "无效参数";
            case E40001:
                return "密码错误";
            case E40002:
                return "用户已存在";
            case E40003:
                return "用户不存在";
            case E40004:
                return "无效的注册来源";
            case E40005:
                return "无效的账号类型";
            case E40006:
                return "验证码错误";
            case E40007:
                return "密码格式错误";
            case E40008:
                return "区域选择错误";
            case E40020:
                return "验证码发送上限";
            case E40021:
                return "验证码发送频率太频繁";
            // 40100 and 40101 separate an invalid token from an expired one.
            case E40100:
                return "无效的token";
            case E40101:
                return "token过期";
            case E40300:
                return "禁止访问服务";
            case E40400:
                return "数据不存在";
            case E50010:
                return "涂鸦云服务异常";
            default:
                // The default covers every unlisted string, so a newly added code needs its own
                // case here to get a specific message.
                return "网络错误";

        }

    }
}
