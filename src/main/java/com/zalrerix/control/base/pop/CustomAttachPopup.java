/*
 * A popup menu anchored to another view, using the custom_attach_popup layout and the
 * ali_homepage_bg1 drawable as its background. The override of a() first calls super.a(), then
 * shows or hides the more_point image according to the flag given at construction, and binds four
 * menu entries. Clicks on all four entries go to the single IPopuClickLisenter set through
 * setIPopuLisenter. Each handler reads that field when the click happens, so the listener may be
 * set before or after a() runs. With no listener set, clicks do nothing.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.AttachPopupView;

public class CustomAttachPopup extends AttachPopupView {

    private Context mContext;
    private IPopuClickLisenter mIPopuLisenter;
    /**
     * Read only in a(). The one-argument constructor leaves it false, so the more_point image is
     * hidden.
     */
    private boolean mHasFirUpdate;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public CustomAttachPopup(Context context) {
        super(context);
        mContext = context;
    }

    public CustomAttachPopup(Context context, boolean hasFirUpdate) {
        super(context);
        mContext = context;
        mHasFirUpdate = hasFirUpdate;
    }
    
    @Override
    public int getImplLayoutId() {
        return R.layout.custom_attach_popup;
    }

    @Override
    public void a() {
        super.a();
        ImageView moreIV = findViewById(R.id.more_point);
        if(mHasFirUpdate){
            moreIV.setVisibility(VISIBLE);
        }else{
            moreIV.setVisibility(GONE);
        }

        // Every entry passes its own clicked view to the same onClick, so the listener must tell
        // the entries apart by the view's id.
        findViewById(R.id.light_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onClick(view);
                }
            }
        });

        findViewById(R.id.find_robot_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onClick(view);
                }
            }
        });
        findViewById(R.id.apponit_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onClick(view);
                }
            }
        });
        findViewById(R.id.more_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onClick(view);
                }
            }
        });
    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.ali_homepage_bg1);
    }
}
