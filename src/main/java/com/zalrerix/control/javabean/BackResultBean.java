/*
 * Plain holder for the backup/restore reply: a numeric code and a message, 0 and null until set or
 * parsed.
 */
package com.zalrerix.control.javabean;

/**
 * The robot's reply to a map backup or restore command.
 */
public class BackResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
