/*
 * Holds one ingredient row and does no formatting, so callers combine the amount and the unit for
 * display.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One ingredient of a cookbook: what, how much and in which unit.
 */
public class VsIngredientsBean implements Serializable {
    private String content;
    /**
     * BigDecimal keeps decimal amounts such as 0.5 exact. Unlike the primitive fields, which
     * default to 0 or false, it is null when absent.
     */
    private BigDecimal num;
    /**
     * unitId, unitName and unit are three separate fields, and no rule here links them.
     */
    private int unitId;
    private String unitName;
    private String unit;
    private boolean drop;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isDrop() {
        return drop;
    }

    public void setDrop(boolean drop) {
        this.drop = drop;
    }
}
