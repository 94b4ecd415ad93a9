/*
 * Wraps the library menu so callers only see this package's types; its constructor is
 * package-private, so only classes in this package create one.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

/**
 * One side's menu of a list row, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.SwipeMenu mMenu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        mMenu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mMenu.addMenuItem(item.getItem());
    }
}
