package com.ps.app.render.lib.a900.bean;

/**
 * desc   : 最后一次触摸屏幕的位置信息
 */
public class LastTouchDownBean {

    /**
     * 最后一次触摸屏幕的x轴坐标
     */
    public float mX;

    /**
     * 最后一次触摸屏幕的y轴坐标
     */
    public float mY;

    /**
     * 最后一次触摸屏幕的时间
     */
    public long mTime;
}
