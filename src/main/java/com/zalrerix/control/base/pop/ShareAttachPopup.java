/*
 * Popup attached to a view, listing phone, email and user id rows, each with an indicator image
 * that marks the current choice. In a(), the constructor's inputType picks which indicator starts
 * visible. Tapping a row passes the view to one IPopuClickLisenter and then moves the indicator to
 * that row.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.AttachPopupView;

/**
 * @description 功能说明:分享
 */
public class ShareAttachPopup extends AttachPopupView {

    /**
     * Codes matched against inputType; any other value leaves all three indicators hidden.
     */
    private static final int INPUT_USERNAME = 1;
    private static final int INPUT_PHONE = 2;
    private static final int INPUT_EMAIL = 3;

    private int mInputType;

    //按钮点击监听
    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter iPopuLisenter) {
        this.mIPopuLisenter = iPopuLisenter;
    }


    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建
     */
    public ShareAttachPopup(Context context, int inputType) {
        super(context);
        mInputType = inputType;
    }

    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.pop_share;
    }


    @Override
    public void a() {
        super.a();

        final ImageView phoneIv = findViewById(R.id.phone_iv);
        final ImageView emailIv = findViewById(R.id.email_iv);
        final ImageView userIdIv = findViewById(R.id.user_id_iv);
        // All indicators are hidden first, so after the switch at most one is visible.
        phoneIv.setVisibility(GONE);
        emailIv.setVisibility(GONE);
        userIdIv.setVisibility(GONE);
        switch (mInputType) {
            case INPUT_USERNAME:
                userIdIv.setVisibility(VISIBLE);
                break;
            case INPUT_PHONE:
                phoneIv.setVisibility(VISIBLE);
                break;
            case INPUT_EMAIL:
                emailIv.setVisibility(VISIBLE);
                break;
        }

        findViewById(R.id.phone_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In each row the indicator moves only inside this null check, so with no listener
                // set a tap changes nothing on screen.
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(VISIBLE);
                    emailIv.setVisibility(GONE);
                    userIdIv.setVisibility(GONE);
                }
            }
        });

        findViewById(R.id.email_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(GONE);
                    emailIv.setVisibility(VISIBLE);
                    userIdIv.setVisibility(GONE);
                }
            }
        });

        findViewById(R.id.user_id_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                    phoneIv.setVisibility(GONE);
                    emailIv.setVisibility(GONE);
                    userIdIv.setVisibility(VISIBLE);
                }
            }
        });
    }


    //设置弹窗背景
    @Override
    public Drawable getPopupBackground() {
        // Replaces the default popup background with this shape.
        return getResources().getDrawable(R.drawable.homepage_water_shape);
    }
}
