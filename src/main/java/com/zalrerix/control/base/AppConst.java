/*
 * Holds app-wide constants for an error-code version, page size, cloud node settings, logging and
 * a directory path, plus two mutable static fields shared across the process.
 */
package com.zalrerix.control.base;

public final class AppConst {
    /**
     * APP相关信息
     */
    public static final int ERROE_CODE_VERSION = 45;

    /**
     * 网络请求
     */
    public static final int PAGE_SIZE = 20;

    /**
     *阿里云相关信息
     */
    public static final String COMPANY_ID = "32";
    public static final String NODE_TYPE = "GATEWAY";
    public static final String THING_TYPE = "APP";

    /**
     * 是否打的log标志
     */
    public static final boolean LOG_DEBUG = true;

    public static final String APP_DIR = "/AZalreRix";

    public static long intoTime = 0;

    public static boolean filterFistToast = true;

}
