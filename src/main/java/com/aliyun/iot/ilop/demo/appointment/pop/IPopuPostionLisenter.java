/*
 * The value's type depends on the popup: SweepModePop sends an Integer mode and WeekdayPop sends a
 * String label.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

/**
 * Told the value a picker popup was closed with.
 */
public interface IPopuPostionLisenter {
    void onClick(Object value);
}
