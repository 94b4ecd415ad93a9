/*
 * Attached popup that inflates the auto-area tip layout over a fixed background drawable. Its a()
 * override adds nothing beyond calling the superclass.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.AttachPopupView;

public class AutoAreaTipsPopup extends AttachPopupView {

    private Context mContext;
    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    public AutoAreaTipsPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.auto_area_tip_popup;
    }

    @Override
    public void a() {
        super.a();


    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.ali_homepage_bg1);
    }
}
