/*
 * Builds an attached popup menu from custom_attach_popup, with four tappable items and an
 * indicator dot. createLayoutParams sets its size. The constructor stores the update flag, then
 * initViews shows or hides the dot and passes each item's tap to the listener from
 * setIPopuLisenter, which tells the items apart by the view it receives.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

import xpopup.util.XPopupUtils;

public class CustomAttachPopup1 extends BaseView {
    private Context mContext;
    private IPopuClickLisenter mIPopuLisenter;
    private boolean mHasFirUpdate;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public CustomAttachPopup1(Context context, boolean hasFirUpdate) {
        super(context);
        this.mContext = context;
        this.mHasFirUpdate = hasFirUpdate;
        initViews();
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams(Context context) {

        // The width is the window width minus 16 dp on each side plus 10 dp, so 22 dp narrower
        // overall. For a 1080 px window at density 3 that is 1080 - 96 + 30 = 1014 px, and the
        // height is 294 px.
        int width = XPopupUtils.getWindowWidth(context) - XPopupUtils.dp2px(context, 16) * 2 + XPopupUtils.dp2px(context, 10);
        int height = XPopupUtils.dp2px(context, 98);
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_attach_popup;
    }


    protected void initViews() {
        ImageView red_point = findViewById(R.id.more_point);
        // The more_point dot appears only when the constructor was given true.
        if (mHasFirUpdate) {
            red_point.setVisibility(View.VISIBLE);
        } else {
            red_point.setVisibility(View.GONE);
        }
        // Taps before a listener is set are ignored, and the menu keeps no selection state of its
        // own.
        findViewById(R.id.light_tv).setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                mIPopuLisenter.onClick(v);
            }
        });
        findViewById(R.id.find_robot_tv).setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                mIPopuLisenter.onClick(v);
            }
        });
        findViewById(R.id.apponit_tv).setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                mIPopuLisenter.onClick(v);
            }
        });
        findViewById(R.id.more_tv).setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                mIPopuLisenter.onClick(v);
            }
        });
    }

}
