/*
 * Pairs a display label with one of six control kinds, so a list of controls can carry both text
 * and a type to switch on.
 */
package com.caldator.filter.bean;

public class A9MainUiControlModel {

    private String controlName;

    public enum Type{
        WIND_SPEED, //风速
        RESERVE,    //预约
        TIMING,     //定时
        SLEEP,      //夜眠
        LIGHTS_OFF, //指示灯
        LOCK        //童锁
    }

    private Type type;

    /**
     * Neither argument is checked, so a null name or type is stored as given and both can be
     * changed later through the setters.
     */
    public A9MainUiControlModel(String controlName, Type type) {
        this.controlName = controlName;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }
}
