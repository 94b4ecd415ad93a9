package com.zalrerix.control.javabean;

/**
 * A firmware update the app server offers. Only its type is used (the server API declarations).
 */
public class VersionUpdata {
}
