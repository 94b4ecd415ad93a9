/*
 * Holds two colours for an area, one used when unselected and one when selected.
 */
package com.ps.app.render.lib.a900.bean;

public class AeraDrawInfo {

    public int mDefColor;
    public int mSelColor;


    public AeraDrawInfo(int defAndSelColor) {
        // For example, new AeraDrawInfo(c) leaves both mDefColor and mSelColor equal to c.
        this(defAndSelColor, defAndSelColor);
    }

    public AeraDrawInfo(int defColor, int selColor) {
        this.mDefColor = defColor;
        this.mSelColor = selColor;
    }

    /**
     * 非选中状态的颜色
     *
     * @return
     */
    public int getDefColor() {
        return mDefColor;
    }

    public void setDefColor(int defColor) {
        this.mDefColor = defColor;
    }

    /**
     * 选中状态的颜色
     *
     * @return
     */
    public int getSelColor() {
        return mSelColor;
    }

    public void setSelColor(int selColor) {
        this.mSelColor = selColor;
    }
}
