/*
 * Shows a popup with three rows: phone, email and user id. A check icon on one row marks the
 * current input type. The constructor's type picks which icon is shown at first. Tapping a row
 * forwards the view to the listener and moves the icon to that row.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class ShareAttachPopup1 extends BaseView {
    /**
     * Input type codes for the constructor: 1 is user id, 2 is phone and 3 is email.
     */
    private static final int INPUT_USERNAME = 1;
    private static final int INPUT_PHONE = 2;
    private static final int INPUT_EMAIL = 3;

    private int mInputType;

    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_share;
    }

    public ShareAttachPopup1(Context context, int inputType) {
        super(context);
        mInputType = inputType;
        initViews();
    }

    protected void initViews() {
        ImageView phoneIv = (ImageView) findViewById(R.id.phone_iv);
        ImageView emailIv = (ImageView) findViewById(R.id.email_iv);
        ImageView userIdIv = (ImageView) findViewById(R.id.user_id_iv);
        // All icons are hidden first, so a type other than 1, 2 or 3 leaves no icon shown.
        phoneIv.setVisibility(View.GONE);
        emailIv.setVisibility(View.GONE);
        userIdIv.setVisibility(View.GONE);
        switch (mInputType) {
            case INPUT_PHONE:
                phoneIv.setVisibility(View.VISIBLE);
                break;

            case INPUT_EMAIL:
                emailIv.setVisibility(View.VISIBLE);
                break;

            case INPUT_USERNAME:
                userIdIv.setVisibility(View.VISIBLE);
                break;
        }
        findViewById(R.id.phone_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon moves only when a listener is set; with no listener, a tap changes
                // nothing on screen.
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(View.VISIBLE);
                    emailIv.setVisibility(View.GONE);
                    userIdIv.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.email_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(View.GONE);
                    emailIv.setVisibility(View.VISIBLE);
                    userIdIv.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.user_id_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(View.GONE);
                    emailIv.setVisibility(View.GONE);
                    userIdIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
