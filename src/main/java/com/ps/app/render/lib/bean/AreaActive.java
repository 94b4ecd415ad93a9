package com.ps.app.render.lib.bean;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes any ordinal-based
 * mapping.
 */
public enum AreaActive {
    FORBID_ALL, /*禁区*/
    FORBID_MOP,
    NORMAL, /*正常区域*/
    DEPTH   /*重点清扫区域*/
}
