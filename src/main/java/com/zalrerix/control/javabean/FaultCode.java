/*
 * Groups fault status into five int arrays, one per subsystem category; the class only stores them
 * and applies no logic.
 */
package com.zalrerix.control.javabean;

/**
 * @ClassName: FaultCode.java
 * @Description: 异常码
 */
public class FaultCode {
    /**
     * Each array is stored and returned by reference and stays null until set. Changing an array
     * obtained from a getter therefore changes this object too.
     */
    private int[] conmunicationState;   //通讯模块
    private int[] chargeState;          //充电状态
    private int[] motorState;           //电机故障
    private int[] sensorState;          //传感器异常
    private int[] cleanModuleState;     //清扫模块异常

    public int[] getConmunicationState() {
        return conmunicationState;
    }

    /**
     * Like every setter here, this keeps the caller's array itself rather than a copy, so later
     * writes by the caller show up in this object.
     */
    public void setConmunicationState(int[] conmunicationState) {
        this.conmunicationState = conmunicationState;
    }

    public int[] getChargeState() {
        return chargeState;
    }

    public void setChargeState(int[] chargeState) {
        this.chargeState = chargeState;
    }

    public int[] getMotorState() {
        return motorState;
    }

    public void setMotorState(int[] motorState) {
        this.motorState = motorState;
    }

    public int[] getSensorState() {
        return sensorState;
    }

    public void setSensorState(int[] sensorState) {
        this.sensorState = sensorState;
    }

    public int[] getCleanModuleState() {
        return cleanModuleState;
    }

    public void setCleanModuleState(int[] cleanModuleState) {
        this.cleanModuleState = cleanModuleState;
    }
}
