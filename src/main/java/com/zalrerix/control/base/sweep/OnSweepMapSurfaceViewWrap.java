/*
 * Implements every callback of OnSweepMapSurfaceViewListener with an empty body. A subclass can
 * therefore override only the events it needs and leave the rest as no-ops. No method keeps state,
 * and all return void.
 */
package com.zalrerix.control.base.sweep;

import com.zalrerix.control.javabean.SweepArea;

public class OnSweepMapSurfaceViewWrap implements OnSweepMapSurfaceViewListener{
    @Override
    public void changeSelectAreaState() {

    }

    @Override
    public void sweepMapCreated() {

    }

    @Override
    public void surfaceCreated() {

    }

    @Override
    public void onSurfaceDestroy() {

    }

    @Override
    public void clickSweepArea(SweepArea sweepArea, boolean isChecked) {

    }

    @Override
    public void onSetMapCompelet() {

    }

    @Override
    public void onDeleteSweepArea() {

    }

    @Override
    public void autoClickSweepArea(int mapIndex, boolean isCleanTable) {

    }
}
