// Stand-in for the Tuya cloud SDK (not served): error codes and messages the stand-in cloud answers with.
package com.tuya.smart.home.sdk;

final class Errors {
    static final String SESSION = "USER_SESSION_LOSS";
    static final String SESSION_MSG = "Not signed in";
    static final String NO_USER = "USER_NOT_EXISTS";
    static final String NO_USER_MSG = "The account does not exist";
    static final String PASSWORD = "USER_PASSWD_WRONG";
    static final String PASSWORD_MSG = "Wrong account or password";
    static final String EXISTS = "USER_NAME_IS_EXIST";
    static final String EXISTS_MSG = "The account already exists";
    static final String CODE = "VALIDATE_CODE_ERROR";
    static final String CODE_MSG = "Wrong or expired verification code";
    static final String NO_DEVICE = "DEVICE_NOT_EXIST";
    static final String NO_DEVICE_MSG = "The device does not exist";
    static final String OFFLINE = "DEVICE_OFFLINE";
    static final String OFFLINE_MSG = "The device is offline";
    static final String NO_HOME = "HOME_NOT_EXIST";
    static final String NO_HOME_MSG = "The home does not exist";
    static final String NO_MEMBER = "MEMBER_NOT_EXIST";
    static final String NO_MEMBER_MSG = "The member does not exist";
    static final String PERMISSION = "PERMISSION_DENIED";
    static final String PERMISSION_MSG = "No permission";
    static final String PARAM = "PARAM_ILLEGAL";
    static final String PARAM_MSG = "Illegal parameter";
    static final String NOT_FOUND = "NOT_FOUND";

    private Errors() {
    }
}
