/*
 * Callbacks from a sweep map surface. They report surface creation and destruction, map creation
 * and completion, area clicks, automatic area clicks by map index, and area deletion.
 */
package com.zalrerix.control.base.sweep;

import com.zalrerix.control.javabean.SweepArea;

public interface OnSweepMapSurfaceViewListener {
    void changeSelectAreaState();

    void sweepMapCreated();

    //surface创建
    void surfaceCreated();
    //surface销毁
    void onSurfaceDestroy();

    void clickSweepArea(SweepArea sweepArea, boolean isChecked);

    void onSetMapCompelet();

    void onDeleteSweepArea();

    void autoClickSweepArea(int mapIndex, boolean isCleanTable);
}
