/*
 * RepeatAdapter passes the adapter position at tap time along with the row's title string.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

/**
 * Told which row of a list popup was picked, with the row's value.
 */
public interface IRvItemListener {
    void onItemClick(int position, Object value);
}
