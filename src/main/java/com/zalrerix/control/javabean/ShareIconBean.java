package com.zalrerix.control.javabean;

/**
 * The icon of a shared user as the app server returns it. Only its type is used (the server API declarations).
 */
public class ShareIconBean {
}
