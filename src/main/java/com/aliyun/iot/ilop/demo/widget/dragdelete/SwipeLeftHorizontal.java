/*
 * Gives the swipe geometry for a menu revealed by dragging left, where offsets run from 0 down to
 * minus the menu width.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.view.View;
import android.widget.OverScroller;

/**
 * Description:向左滑动Type的ScrollerLayout
 */

class SwipeLeftHorizontal extends SwipeHorizontal {

    public SwipeLeftHorizontal(View menuView) {
        super(1, menuView);
    }

    @Override
    public boolean isMenuOpen(int curX) {
        // If getDirection() is 1 and the menu is 200 px wide, a curX of -200 or less is open; a
        // zero-width menu never counts as open.
        int border = -getMenuView().getWidth() * getDirection();
        return curX <= border && border != 0;
    }

    @Override
    public boolean isMenuOpenNotEqual(int curX) {
        return curX < -getMenuView().getWidth() * getDirection();
    }

    @Override
    public void autoOpenMenu(OverScroller scroller, int dx, int duration) {
        // With a 200-px menu, a dx of -60 scrolls from 60 by 140, ending at 200.
        scroller.startScroll(Math.abs(dx), 0, getMenuView().getWidth() - Math.abs(dx), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int dx, int duration) {
        scroller.startScroll(-Math.abs(dx), 0, Math.abs(dx), 0, duration);
    }

    @Override
    public Checker checkXY(int x, int y) {
        // Clamps x into the range from minus the menu width to 0 on the one shared checker,
        // flagging a reset only when x is exactly 0: with width 200, -250 becomes -200 and 50
        // becomes 0.
        checker.x = x;
        checker.y = y;
        checker.shouldResetSwipe = false;
        if (checker.x == 0) {
            checker.shouldResetSwipe = true;
        }
        if (checker.x >= 0) {
            checker.x = 0;
        }
        if (checker.x <= -getMenuView().getWidth()) {
            checker.x = -getMenuView().getWidth();
        }
        return checker;
    }

    @Override
    public boolean isClickOnContentView(int baseX, float x) {
        return x > getMenuView().getWidth();
    }
}
