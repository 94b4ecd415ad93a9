/*
 * Receives a bridge that gives the tapped row's position, its menu side and a way to close the
 * menu.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

/**
 * Told when a swipe menu button is tapped.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
