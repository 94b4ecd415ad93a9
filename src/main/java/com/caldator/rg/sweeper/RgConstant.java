package com.caldator.rg.sweeper;

/**
 * 扫地机相关的常量类。
 */
public class RgConstant {
    /**
     * 工作类型
     */
    public static final String TYPE_MODE_NONE="NONE";//无
    public static final String TYPE_MODE_SMART="smart";//智能
    public static final String TYPE_MODE_SINGLE="single";//单点
    public static final String TYPE_MODE_SPOT="spot";//点拖
    public static final String TYPE_MODE_DEPTH="depth";//深拖
    public static final String TYPE_MODE_SPRIAL="sprial";//螺旋
    public static final String TYPE_MODE_MOP="mop";//拖地
    public static final String TYPE_MODE_CHARGEGO="chargego";//补充能量
    public static final String TYPE_MODE_IDLE="idle";//空闲状态
    public static final String TYPE_MODE_WALLFOLLOW="wallfollow";//沿墙


    /**
     * 清扫/者拖地的命令
     */
    public static final String TYPE_SWEEPORMOP_SWEEP="sweep";//扫地
    public static final String TYPE_BABY="baby";//婴儿
    public static final String TYPE_AUTO="auto";//自动
    public static final String TYPE_MANUAL="manual";//手动
    public static final String TYPE_HUMIDITY="humidity";//湿度

    /**
     * 吸力大小
     */
    public static final String SUCK_CLOSE="close";//不吸
    public static final String SUCK_ECO="ECO";//静音
    public static final String SUCK_NORMAL="normal";//普通
    public static final String SUCK_STRONG="strong";//超强
    /**
     * 滴水大小
     */
    public static final String WATER_SMALL = "small";//小
    public static final String WATER_MEDIUM = "medium";//中
    public static final String WATER_BIG = "big";//大
    public static final String WATER_SUPER = "super";//超大

}
