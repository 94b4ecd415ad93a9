/*
 * Holds the state of one bottom-bar item: an id, a title, an int resource, a mode value of the
 * caller's chosen type T, on, enabled, click and wait flags, a suck mode, a waiting id and a dp
 * string. Every field is read and written through plain getters and setters with no checks. The
 * string constants give the values for modes, sweep or mop, strength, water and suction levels.
 */
package com.caldator.rg.sweeper.sweeper830.bean;

public class BottomBarBean<T> {
    /**
     * These values are compared as exact strings, so case matters: TYPE_MODE_NONE is upper-case
     * "NONE" while the other modes are lower-case.
     */
    public static final String TYPE_MODE_IDLE = "idle";
    public static final String TYPE_MODE_SPOT = "spot";
    public static final String TYPE_MODE_SINGLE = "single";
    public static final String TYPE_MODE_WALLFOLLOW = "wallfollow";
    public static final String TYPE_MODE_DEPTH = "depth";
    public static final String TYPE_MODE_SPRIAL = "sprial";
    public static final String TYPE_MODE_MOP = "mop";
    public static final String TYPE_MODE_CHARGEGO = "chargego";
    public static final String TYPE_MODE_SMART = "smart";
    public static final String TYPE_MODE_NONE = "NONE";
    public static final String TYPE_SWEEPORMOP_SWEEP = "sweep";
    /**
     * Holds the same text "mop" as TYPE_MODE_MOP, so a value equal to one also equals the other.
     */
    public static final String TYPE_SWEEPORMOP_MOP = "mop";
    public static final String TYPE_MANUAL ="manual";
    public static final String TYPE_BABY = "baby";
    public static final String TYPE_HUMIDITY = "humidity";
    public static final String TYPE_AUTO = "auto";
    /**
     * Strength levels are the digit strings "1" to "3", not ints.
     */
    public static final String TYPE_STRENGTH_SILENCE = "1";
    public static final String TYPE_STRENGTH_STANDARD = "2";
    public static final String TYPE_STRENGTH_STRONG = "3";
    public static final String WATER_SMALL = "small";
    public static final String WATER_MEDIUM = "medium";
    /**
     * WATER_BIG is "Big" and SUCK_ECO is "ECO", so matches must use exactly this case.
     */
    public static final String WATER_BIG = "Big";
    public static final String WATER_SUPER = "super";
    public static final String SUCK_NORMAL = "normal";
    public static final String SUCK_STRONG = "strong";
    public static final String SUCK_ECO = "ECO";

    private int id;
    private String title;
    private int resource;
    private T mode;
    private boolean isOn;
    /**
     * Starts true, so a new item counts as enabled until setEnable(false) is called; the other
     * flags start false, the ints at 0 and the strings null.
     */
    private boolean isEnable = true;
    private String suckMode;
    private boolean isClick;
    private boolean iswait;
    private int waitingId;
    private String dp;

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }


    public String getSuckMode() {
        return suckMode;
    }


    public void setSuckMode(String suckMode) {
        this.suckMode = suckMode;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isIswait() {
        return iswait;
    }

    public void setIswait(boolean iswait) {
        this.iswait = iswait;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResource() {
        return this.resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public T getMode() {
        return mode;
    }

    public void setMode(T mode) {
        this.mode = mode;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setWaitingId(int waitingId) {
        this.waitingId = waitingId;
    }


    public int getWaitingId() {
        return waitingId;
    }
}
