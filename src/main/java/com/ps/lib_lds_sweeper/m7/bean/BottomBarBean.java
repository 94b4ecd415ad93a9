/*
 * Generic holder for one bottom-bar entry: an id, a title, an int resource, an alpha, a mode of
 * caller-chosen type T, a dp string, click, wait and on flags, and a suction mode. Each field is
 * reached through a plain getter and setter with no checks. The string constants name the
 * sweep/mop, mode, strength, suction and water values that callers store in these fields or
 * compare against.
 */
package com.ps.lib_lds_sweeper.m7.bean;

public class BottomBarBean<T>{

    public static final String TYPE_SWEEPORMOP_SWEEP = "sweep";
    /**
     * Equal to TYPE_MODE_MOP, so an equals test cannot tell these two constants apart.
     */
    public static final String TYPE_SWEEPORMOP_MOP = "mop";
    public static final String TYPE_AUTO = "auto";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_BABY = "baby";
    public static final String TYPE_MODE_SMART = "smart";
    public static final String TYPE_MODE_WALLFOLLOW = "wallfollow";
    public static final String TYPE_MODE_SPRIAL = "sprial";
    public static final String TYPE_MODE_SPOT = "spot";
    public static final String TYPE_MODE_SINGLE = "single";
    public static final String TYPE_MODE_CHARGEGO = "chargego";
    public static final String TYPE_MODE_IDLE = "idle";
    public static final String TYPE_MODE_MOP = "mop";
    /**
     * Upper case, unlike the other mode values; String.equals is case sensitive, so "none" would
     * not match it.
     */
    public static final String TYPE_MODE_NONE = "NONE";
    /**
     * Strength levels are the digit strings "1" to "3", not ints.
     */
    public static final String TYPE_STRENGTH_SILENCE = "1";
    public static final String TYPE_STRENGTH_STANDARD = "2";
    public static final String TYPE_STRENGTH_STRONG = "3";
    public static final String TYPE_HUMIDITY = "humidity";
    private int id;
    private String title;
    private int resource;
    /**
     * Starts at 1f, so an entry keeps that alpha until setAlpha is called.
     */
    private float alpha=1f;

    public static final String SUCK_STRONG = "strong";
    public static final String SUCK_NORMAL = "normal";
    /**
     * Suction and water values mix cases ("ECO", "Big", "medium"), so callers must match them
     * exactly.
     */
    public static final String SUCK_ECO = "ECO";
    public static final String WATER_BIG = "Big";
    public static final String WATER_MEDIUM = "medium";
    public static final String WATER_SMALL = "small";
    private String suckMode;
    private boolean isOn;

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

    /**
     * Its type is chosen by whoever declares the BottomBarBean<T>, and getMode returns it without
     * a cast.
     */
    private T mode;
    private String dp;
    private boolean isClick;
    private boolean iswait;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        this.isClick = click;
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
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public T getMode() {
        return mode;
    }

    public void setMode(T mode) {
        this.mode = mode;
    }
}
