/*
 * Centered confirmation popup built on xpopup. It inflates its layout, and the a() override then
 * wires one shared click listener to both buttons. That listener closes the popup and then
 * forwards the clicked view.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * Asks before the robot's map is cleared; both buttons close it and go to the listener, which
 * tells them apart by id (cancel / confirm).
 */
public class DeleteMapPopup extends CenterPopupView {

    /**
     * Read at tap time, so it can be set at any point before the user taps; left null, a tap only
     * closes the popup.
     */
    private IPopuClickLisenter mIPopuClickLisenter;

    public void setIPopuClickLisenter(IPopuClickLisenter iPopuClickLisenter) {
        this.mIPopuClickLisenter = iPopuClickLisenter;
    }

    public DeleteMapPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.delete_map_popup;
    }

    @Override
    public void a() {
        super.a();
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener always runs with the popup
                // already closing.
                dismiss();
                if (mIPopuClickLisenter != null) {
                    mIPopuClickLisenter.onClick(v);
                }
            }
        };
        findViewById(R.id.cancel).setOnClickListener(listener);
        findViewById(R.id.confirm).setOnClickListener(listener);
    }
}
