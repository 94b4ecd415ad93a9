/*
 * Extends AeraDrawInfo with three more colours for the frame, the edit points and the saved edit
 * outline.
 */
package com.ps.app.render.lib.a900.bean;

public class CustomizAeraDrawInfo extends AeraDrawInfo {

    public CustomizAeraDrawInfo(int colorRes) {
        // colorRes becomes both the default and the selected colour; the three extra colours stay
        // 0 until their setters are called.
        super(colorRes);
    }

    public int mPointColor;
    public int mFrameColor;
    public int mEditColor;


    /**
     * 虚线框颜色
     *
     * @return
     */
    public int getFrameColor() {
        return mFrameColor;
    }

    public void setFrameColor(int frameColor) {
        this.mFrameColor = frameColor;
    }

    /**
     * 编辑点颜色
     *
     * @return
     */
    public int getPointColor() {
        return mPointColor;
    }

    public void setPointColor(int pointColor) {
        this.mPointColor = pointColor;
    }


    /**
     * 已保存编辑框线色
     *
     * @return
     */
    public int getEditColor() {
        return mEditColor;
    }

    public void setEditColor(int editColor) {
        this.mEditColor = editColor;
    }
}
