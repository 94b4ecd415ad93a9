/*
 * String values for the device's working states and its cleaning modes, grouped as STATE_ and
 * MODE_ constants. The four modes match four of the per-day counts read from clean records, while
 * self-cleaning appears among the states instead of the modes.
 */
package com.ps.lib.hand.cleaner.f20.utils;

public class F20Constant {

    //取值范围：standby:待机，charge_done:充电完成， charging:充电中，cleaning:清洁中,self_clean:自清洁,clean_fault:清洁故障
    //self_clean_fault:自清洁故障, sleep:休眠, air_drying:空插烘干,fault:故障
    // 待机，充电完成，充电中，清洁中，自清洁，清洁故障，自清洁故障，空插烘干
    public static final String STATE_STANDBY = "standby";
    public static final String STATE_CHARGE_DONE = "charge_done";
    public static final String STATE_CHARGING = "charging";
    public static final String STATE_CLEANING = "cleaning";
    public static final String STATE_SELF_CLEAN = "self_clean";
    public static final String STATE_CLEAN_FAULT = "clean_fault";
    public static final String STATE_SELF_CLEAN_FAULT = "self_clean_fault";
    public static final String STATE_SLEEP = "sleep";
    public static final String STATE_AIR_DRYING = "air_drying";
    public static final String STATE_FAULT = "fault";

    public static final String MODE_SMART = "smart";
    public static final String MODE_STRONG = "strong";
    public static final String MODE_STERILIZATION = "sterilization";
    public static final String MODE_WATER_ABSORB = "water_absorb";

}
