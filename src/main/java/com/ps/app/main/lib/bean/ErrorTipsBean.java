/*
 * Plain data holder for one error log entry: identifying strings for app, region, user and
 * product, plus a list of LogsBean records. Every field is private and exposed only through a
 * getter and setter pair, and nothing is computed or validated. Property names as derived from the
 * accessors match the field names.
 */
package com.ps.app.main.lib.bean;

import java.util.List;

/**
 * 上传的错误日志：一类操作（logType）一条，logs 为该操作的各步错误
 */
public class ErrorTipsBean {
    /**
     * No defaults: every String field is null until its setter is called.
     */
    private String logType;
    private String appName;
    private String appVersion;
    private String countryCode;
    private String countryAbbr;
    private String region;
    private String username;
    private String uid;
    private String productName;
    /**
     * Null until set; getLogs returns the stored list instance itself, so changes made through it
     * change this bean.
     */
    private List<LogsBean> logs;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryAbbr() {
        return countryAbbr;
    }

    public void setCountryAbbr(String countryAbbr) {
        this.countryAbbr = countryAbbr;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * One record inside logs; every value is a String except setp, an int that reads 0 when it was
     * never set.
     */
    public static class LogsBean {
        private String code;
        private String msg;
        /**
         * Kept as a String, so no time format or unit is enforced here.
         */
        private String timestamp;
        private String input;
        /**
         * The accessors getSetp and setSetp keep this exact spelling, so anything that derives
         * property names from accessors sees setp.
         */
        private int setp;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public int getSetp() {
            return setp;
        }

        public void setSetp(int setp) {
            this.setp = setp;
        }


    }
}
