/*
 * Abstract base for one side of a row's swipe menu, holding its direction and menu view;
 * subclasses supply the scroll rules through the abstract methods, and checkXY reports a clamped
 * position in a Checker.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.view.View;
import android.widget.OverScroller;

/**
 * The scroll rules of one side's swipe menu: its direction (1 left, -1 right) and menu view, when
 * the menu counts as open, how it opens and closes, and where a drag may go.
 */
abstract class SwipeHorizontal {
    private final int direction;
    private final View menuView;
    /**
     * Created once per instance and open to subclasses, which can fill it and return it from
     * checkXY.
     */
    protected Checker checker;

    public SwipeHorizontal(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
        checker = new Checker();
    }

    public int getDirection() {
        return direction;
    }

    public View getMenuView() {
        return menuView;
    }

    public abstract boolean isMenuOpen(int curX);

    public abstract boolean isMenuOpenNotEqual(int curX);

    public abstract void autoOpenMenu(OverScroller scroller, int dx, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int dx, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(int baseX, float x);

    /**
     * A drag position clamped to the menu's range, and whether the swipe should reset.
     */
    public static final class Checker {
        public int x;
        public int y;
        public boolean shouldResetSwipe;
    }
}
