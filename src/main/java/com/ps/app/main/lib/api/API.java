/*
 * Holds one fixed HTTP base host as a public string constant.
 */
package com.ps.app.main.lib.api;

public class API {

    /**
     * baseUrl
     */
    public static final String URL_HOST_USER = "http://203.0.113.10:8080";
}
