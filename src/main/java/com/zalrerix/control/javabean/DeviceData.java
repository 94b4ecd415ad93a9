package com.zalrerix.control.javabean;

/**
 * A device of the account as the app server lists it. Only its type is used (the server API declarations).
 */
public class DeviceData {
}
