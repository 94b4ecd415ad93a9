/*
 * Popup attached to a view that offers water, wind, one-step and a hidden camera button. Each
 * button passes its click to one IPopuClickLisenter, so the caller tells them apart by view id.
 * The constructors only store flags: mWaterRegu decides in a() whether the water button and its
 * divider show, and mMop picks colored or gray water icons. a() looks the buttons up into fields,
 * and until it has run those fields are null, so every setWater, setWind and setOneStep call does
 * nothing. After that, the setters redraw the labels and icons from live values.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;

import xpopup.core.AttachPopupView;

/**
 * @description 功能说明:水量、吹风、一键按钮弹窗，相对于view
 */
public class FuncAttachPopup extends AttachPopupView {
    /**
     * Kept for TextViewUtils, which loads every icon change in this class through it.
     */
    private Context mContext;

    //弹窗包含的按钮
    private TextView mWaterTv, mWindTv, mOneStepTv;

    //水量调节开关,拖地标志
    private int mWaterRegu;
    /**
     * Defaults to 0 unless the three-argument constructor or setWaterDatas sets it; only the value
     * 1 counts as having mop, and any other value gives gray water icons.
     */
    private int mMop=0;

    //按钮点击监听
    private IPopuClickLisenter mIPopuLisenter;

    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建

     * @param context
     * @param waterRegu 是否拖地库扫 0 库扫，1拖地扫地
     */
    public FuncAttachPopup(Context context, int waterRegu) {
        super(context);
        mContext = context;
        mWaterRegu = waterRegu;
    }

    /**
     *
     * @param context
     * @param waterRegu 是否拖地库扫 0 库扫，1拖地扫地
     * @param mop  是否有拖地功能
     */
    public FuncAttachPopup(Context context, int waterRegu,int mop) {
        super(context);
        mContext = context;
        mWaterRegu = waterRegu;
        mMop=mop;
    }

    /**
     * The listener is read at click time, so it may be set before or after a() runs; while it is
     * null, clicks on every button are ignored.
     */
    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.fun_attach_popup;
    }

    /**
     * Runs the superclass step first, then binds the buttons; the setter methods below depend on
     * the fields assigned here.
     */
    @Override
    public void a() {
        super.a();

        //点击功能说明
        final TextView cameraTv = findViewById(R.id.camera_tv);
        final View line_00 = findViewById(R.id.line_00);
        // The camera entry and its divider are hidden unconditionally, but its click listener is
        // still attached below.
        cameraTv.setVisibility(GONE);
        line_00.setVisibility(GONE);
        cameraTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        //点击水量
        mWaterTv = findViewById(R.id.water_tv);
        final View line_01 = findViewById(R.id.line_01);
        // Only waterRegu == 1 shows the water button; 0 or any other value hides it and its
        // divider, yet the view is still bound, so setWaterDatas keeps updating it while hidden.
        if (mWaterRegu == 1) {//增加水量调节功能
            mWaterTv.setVisibility(VISIBLE);
            line_01.setVisibility(VISIBLE);
        } else {
            mWaterTv.setVisibility(GONE);
            line_01.setVisibility(GONE);
        }
        mWaterTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        //点击吹风
        mWindTv = findViewById(R.id.wind_tv);
        mWindTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        //点击一键按钮
        mOneStepTv = findViewById(R.id.jichen_tv);
        mOneStepTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

    }

    //设置弹窗背景
    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.down_right_bg);
    }

    /**
     * The label becomes the water string with the raw speed appended, so speed 3 gives that string
     * followed by 3. The icon is picked per speed from 0 to 4; any other speed updates the text
     * but leaves the previous icon. The mop argument replaces the stored flag before the icon is
     * chosen.
     */
    public void setWaterDatas(int waterSpeed,int mop) {
        mMop=mop;
        if (mWaterTv != null) {
            mWaterTv.setText(getResources().getString(R.string.water) + waterSpeed);
            switch (waterSpeed) {
                case 0:
                    // mMop == 1 selects the colored icon, any other value the gray variant.
                    if (mMop==1) {//有拖地功能
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_off_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_off_select_gray, 2);
                    }
                    break;
                case 1:
                    if (mMop==1) {//有拖地功能
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv1_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv1_select_gray, 2);
                    }
                    break;
                case 2:
                    if (mMop==1) {//有拖地功能
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv2_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv2_select_gray, 2);
                    }
                    break;
                case 3:
                    if (mMop==1) {//有拖地功能
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv3_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv3_select_gray, 2);
                    }
                    break;
                case 4:
                    if (mMop==1) {//有拖地功能
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv4_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv4_select, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Same scheme as setWaterDatas without the mop check: the label plus the speed, an icon for 0
     * to 4, and any other value keeps the previous icon.
     */
    public void setWindDatas(int windSpeed) {
        if (mWindTv != null) {
            Logutils.e("setWindDatas===" + windSpeed);
            mWindTv.setText(getResources().getString(R.string.wind) + windSpeed);
            switch (windSpeed) {
                case 0:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv0_select, 2);
                    break;
                case 1:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv1_select, 2);
                    break;
                case 2:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv2_select, 2);
                    break;
                case 3:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv3_select, 2);
                    break;
                case 4:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv4_select, 2);
                    break;
            }
        }
    }

    /**
     * Disabling blocks clicks and swaps in the gray level-0 icon. Enabling only restores
     * clickability, so the colored icon comes back only with the next setWindDatas call.
     */
    public void setWindEnable(boolean enable) {
        if (mWindTv != null) {
            mWindTv.setEnabled(enable);
            mWindTv.setClickable(enable);
            if (!enable) {
                TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv0_nor_gray, 2);
            }
        }
    }

    /**
     * Mirrors setWindEnable for the water button, using the gray water-off icon when disabled.
     */
    public void setWaterEnable(boolean enable) {
        if (mWaterTv != null) {
            mWaterTv.setEnabled(enable);
            mWaterTv.setClickable(enable);
            if (!enable) {
                TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_off_select_gray, 2);
            }
        }
    }

    /**
     * Only the icon changes here; the button stays enabled and clickable, so clicks are still
     * forwarded while it shows gray.
     */
    public void setOneStepEnable(boolean enable) {
        if (mOneStepTv != null) {
            if (enable) {
                TextViewUtils.setTextViewDrawable(mContext, mOneStepTv, R.drawable.home_page_jichen, 2);
            } else {
                TextViewUtils.setTextViewDrawable(mContext, mOneStepTv, R.drawable.home_page_jichen_gray, 2);
            }
        }
    }


}
