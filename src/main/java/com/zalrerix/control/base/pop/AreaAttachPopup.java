/*
 * Attached popup offering up to three rows (area mode, auto area, forbid) whose visibility depends
 * on a show type fixed at construction. Every tap on any row is forwarded unchanged to a single
 * IPopuClickLisenter. The show type must be set before a() runs, because a() reads it once to hide
 * rows and separator lines. The popup uses a fixed background drawable and logs at several steps.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;

import xpopup.core.AttachPopupView;

/**
 * 扫地
 */
public class AreaAttachPopup extends AttachPopupView {
    /**
     * Show-type codes read by the switch in a(). TOTAL_TYPE is also the default when the
     * one-argument constructor is used.
     */
    public static final int TOTAL_TYPE = 0x00;
    public static final int AREA_TYPE = 0x01;
    public static final int POINT_TYPE = 0x02;
    public static final int HOUSE_TYPE = 0x03;
    private TextView mAreaTv;
    private int showType = TOTAL_TYPE;
    private TextView mForbidTv;
    /**
     * Receives clicks from all three rows. With no listener set, taps do nothing.
     */
    private IPopuClickLisenter mIPopuLisenter;
    private TextView mAutoTv;
    private View line01;
    private View line02;


    @Override
    public int getImplLayoutId() {
        Logutils.e("AreaAttachPopup======getImplLayoutId");

        return R.layout.area_attach_popup;
    }

    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    public AreaAttachPopup(Context context) {
        super(context);
        Logutils.e("AreaAttachPopup======AreaAttachPopup");

    }

    /**
     * Chains to the one-argument constructor first, then replaces the default TOTAL_TYPE.
     */
    public AreaAttachPopup(Context context, int showType) {
        this(context);

        this.showType = showType;
    }

    @Override
    public void a() {
        super.a();
        Logutils.e("AreaAttachPopup======onCreate");
        mAreaTv = findViewById(R.id.area_mode_tv);
        mAutoTv = findViewById(R.id.auto_area_tv);
        mForbidTv = findViewById(R.id.forbid_tv);
        line01 = findViewById(R.id.line01);
        line02 = findViewById(R.id.line02);
        // mForbidTv is never hidden, so it appears for every type. TOTAL and POINT hide everything
        // else and leave only the forbid row. AREA keeps the area row and line01, and HOUSE keeps
        // the auto row and line02. An unknown value such as 7 falls to default and leaves every
        // row and line visible.
        switch (showType) {
            case TOTAL_TYPE:
                mAreaTv.setVisibility(GONE);
                mAutoTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                line02.setVisibility(GONE);

                break;
            case AREA_TYPE:

                mAutoTv.setVisibility(GONE);

                line02.setVisibility(GONE);

                break;
            case POINT_TYPE:
                mAreaTv.setVisibility(GONE);
                mAutoTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                line02.setVisibility(GONE);

                break;
            case HOUSE_TYPE:
                mAreaTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                break;
            default:
                break;
        }
        mAreaTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three rows call the same listener method, so the passed view is the only
                // thing that tells them apart.
                if (mIPopuLisenter != null)
                    mIPopuLisenter.onClick(v);

            }
        });
        mAutoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null)
                    mIPopuLisenter.onClick(v);

            }
        });
        mForbidTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null)
                    mIPopuLisenter.onClick(v);

            }
        });


    }

    @Override
    public Drawable getPopupBackground() {
        Logutils.e("AreaAttachPopup======getPopupBackground");

        return getResources().getDrawable(R.drawable.down_left_bg);
    }
}
