/*
 * Plain mutable holder for one bottom-bar button's state plus a payload of type T, alongside
 * groups of string constants for cleaning modes, the sweep-or-mop choice, strength levels, suction
 * levels and water levels. It has no logic of its own, and none of its methods read these
 * constants, so any meaning they carry comes from code that compares against them.
 */
package com.caldator.rg.sweeper.d5.bean;

public class BottomBarBean<T> {

    private String dp;               // 单个指令的dp值或者其他标志位
    private boolean isOn;            // 是否开 true 开  false 关
    private int id;                  // 本button id
    private String title;            // 标题 备用
    private int resource;            // 背景 or 按钮图片资源  备用
    /**
     * Payload whose type is fixed by the caller's choice of T, so getMode hands it back without a
     * cast.
     */
    private T mode;                   // 附加数据
    /**
     * Suction value with no default; it stays null until setSuckMode is called and is meant to
     * match one of the SUCK_ constants.
     */
    private String suckMode;
    private boolean isClick;
    private boolean iswait;

    /**
     * These mode values only match as exact strings, so case matters: TYPE_MODE_NONE is upper case
     * while the others in this group are lower case.
     */
    public static final String TYPE_MODE_WALLFOLLOW = "wallfollow";
    public static final String TYPE_MODE_SPOT = "spot";
    public static final String TYPE_MODE_DEPTH = "depth";
    public static final String TYPE_MODE_MOP = "mop";
    public static final String TYPE_MODE_SINGLE = "single";
    public static final String TYPE_MODE_IDLE = "idle";
    public static final String TYPE_MODE_SMART = "smart";
    public static final String TYPE_MODE_CHARGEGO = "chargego";
    public static final String TYPE_MODE_NONE = "NONE";
    public static final String TYPE_MODE_SPRIAL = "sprial";

    public static final String TYPE_BABY = "baby";
    public static final String TYPE_AUTO = "auto";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_HUMIDITY = "humidity";


    //拖地模式 模式
    public static final String TYPE_SWEEPORMOP_SWEEP = "sweep";
    /**
     * Same text as TYPE_MODE_MOP, so a string equality check cannot tell these two constants
     * apart.
     */
    public static final String TYPE_SWEEPORMOP_MOP = "mop";


    //吸力档位
    public static final String TYPE_STRENGTH_SILENCE = "1";
    public static final String TYPE_STRENGTH_STANDARD = "2";
    public static final String TYPE_STRENGTH_STRONG = "3";

    /**
     * SUCK_ECO is upper case and the other two are lower case; String.equals is case-sensitive, so
     * callers must use exactly this spelling.
     */
    public static final String SUCK_ECO = "ECO";
    public static final String SUCK_NORMAL = "normal";
    public static final String SUCK_STRONG = "strong";

    public static final String WATER_SMALL = "small";
    public static final String WATER_MEDIUM = "medium";
    /**
     * Capitalised unlike its siblings, which matters for any case-sensitive comparison.
     */
    public static final String WATER_BIG = "Big";
    public static final String WATER_SUPER = "super";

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

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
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


    public T getMode() {
        return mode;
    }

    public void setMode(T mode) {
        this.mode = mode;
    }
}
