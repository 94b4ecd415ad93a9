package com.zalrerix.control.javabean;

/**
 * The notification settings the app server keeps for the user. Only its type is used (the server API declarations).
 */
public class NotificationServer {
}
