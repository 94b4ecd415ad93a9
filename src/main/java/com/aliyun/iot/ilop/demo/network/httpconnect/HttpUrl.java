/*
 * Holds the API base address and two URLs built from it by concatenation when the class loads.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect;

public class HttpUrl {

    /**
     * This field is static but not final; the two URLs below are computed once and do not follow
     * later reassignment.
     */
    public static String URL_HEAD = "https://robot-api.example/api/";


    public static String URL_PATH_DEVICE_STS = URL_HEAD + "getDeviceStsByUser";

    public static String URL_PATH_USER_STS = URL_HEAD + "getUserSts";

}
