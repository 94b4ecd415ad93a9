/*
 * Lists three fixed regional base hosts plus BASE_URL, a mutable static that starts equal to
 * URL_CN.
 */
package com.ps.app.main.lib.api;

public class ApiUrl {

    public static String BASE_URL = "https://apptest.cn-server.example";

    public static final String URL_CN = "https://apptest.cn-server.example";
    public static final String URL_EU = "https://appeu.eu-server.example";
    public static final String URL_US = "https://appus.us-server.example";
}
