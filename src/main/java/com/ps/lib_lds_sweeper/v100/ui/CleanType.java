package com.ps.lib_lds_sweeper.v100.ui;

/**
 * Kinds of cleaning the V100 screens can start.
 */
public enum CleanType {

    //全局
    GLOBAL,
    //拖地
    MOP,
    //智能区
    SMARTAREA,
    //指定区域
    AREA,
    //指点
    POINT,
    //当前位置指定
    CURRPOINT,

}
