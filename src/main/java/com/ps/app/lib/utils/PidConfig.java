/*
 * Holds a fixed array of product id strings, referenced statically as M8PIDS.
 */
package com.ps.app.lib.utils;

public class PidConfig {

    public static final String[] M8PIDS = {"4amud8alvjjrgjay"};
}
