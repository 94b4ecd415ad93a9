/*
 * Builds a popup panel from fun_attach_popup with a hidden camera row, a water row, a wind row and
 * a one-step row. Every row's click is passed to one shared listener, so the receiver tells the
 * rows apart by the clicked view. The constructors record the water setting and the mop flag
 * before initViews runs, because initViews reads them. After that, the owner pushes live state
 * through setWaterDatas and setWindDatas, the enable setters and the one-step visibility setter.
 * Each of these changes a row's label text or its icon through TextViewUtils.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class FuncAttachPopup1 extends BaseView {

    private TextView mWindTv;
    private TextView mWaterTv;
    private TextView mOneStepTv;
    /**
     * Shared by all rows. Each click handler checks it for null, so clicks before setIPopuLisenter
     * are dropped quietly.
     */
    private IPopuClickLisenter mIPopuLisenter;

    private Context mContext;

    /**
     * The water row and its divider are visible only when this is 1. It is read once, in
     * initViews.
     */
    private int mWaterRegu;

    /**
     * Set to 1 for the coloured water icons; any other value gives the gray ones. The two-argument
     * constructor leaves it 0, and each setWaterDatas call overwrites it.
     */
    private int mMop = 0;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public FuncAttachPopup1(Context context, int waterRegu) {
        super(context);
        mContext = context;
        this.mWaterRegu = waterRegu;
        // Must come after the fields are assigned, since initViews reads mWaterRegu to decide
        // whether the water row is shown.
        initViews();
    }

    public FuncAttachPopup1(Context context, int waterRegu, int mop) {
        super(context);
        mContext = context;
        this.mWaterRegu = waterRegu;
        mMop = mop;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fun_attach_popup;
    }

    protected void initViews() {
        // The camera row and its divider always start hidden, yet a click on the row is still
        // forwarded to the listener.
        TextView cameraTv = findViewById(R.id.camera_tv);
        View line0 = findViewById(R.id.line_00);
        cameraTv.setVisibility(View.GONE);
        line0.setVisibility(View.GONE);
        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });


        mWaterTv = findViewById(R.id.water_tv);
        View line = findViewById(R.id.line_01);
        if (mWaterRegu == 1) {
            mWaterTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            mWaterTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        mWaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        mWindTv = findViewById(R.id.wind_tv);
        mWindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        mOneStepTv = (TextView) findViewById(R.id.jichen_tv);
        mOneStepTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });
    }


    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.down_right_bg);
    }

    /**
     * Writes the water string with the level appended directly, with no separator. It then picks
     * the icon from the level and the mop flag. For example, level 2 with mop 1 gives
     * water_lv2_select, while level 2 with mop 0 gives water_lv2_select_gray.
     */
    public void setWaterDatas(int waterlevel, int mop) {

        mMop = mop;

        // Guarded because the field may be null if the layout lacks water_tv.
        if (mWaterTv != null) {
            mWaterTv.setText(getResources().getString(R.string.water) + waterlevel);
            // Levels outside 0 to 4 match no case, so the label text changes but the previous icon
            // stays.
            switch (waterlevel) {
                case 4:
                    if(mMop == 1){
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv4_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv4_select, 2);
                    }
                    break;
                case 3:
                    if(mMop == 1){
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv3_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv3_select_gray, 2);
                    }
                    break;
                case 2:
                    if(mMop == 1){
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv2_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv2_select_gray, 2);
                    }
                    break;

                case 1:
                    if(mMop == 1){
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv1_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_lv1_select_gray, 2);
                    }
                    break;
                case 0:
                    if(mMop == 1){
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_off_select, 2);
                    } else {
                        TextViewUtils.setTextViewDrawable(mContext, mWaterTv, R.drawable.water_off_select_gray, 2);
                    }
                    break;
            }
        }

    }

    /**
     * Appends the level to the wind string and picks one of five level icons. Unlike the water
     * row, there is no gray variant per level here. A level outside 0 to 4 updates only the text.
     */
    public void setWindDatas(int windlevel) {
        if (mWindTv != null) {
            Logutils.e("setWindDatas===" + windlevel);
            mWindTv.setText(getResources().getString(R.string.wind) + windlevel);
            switch (windlevel) {
                case 4:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv4_select, 2);
                    break;
                case 3:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv3_select, 2);
                    break;
                case 2:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv2_select, 2);
                    break;
                case 1:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv1_select, 2);
                    break;
                case 0:
                    TextViewUtils.setTextViewDrawable(mContext, mWindTv, R.drawable.wind_lv0_select, 2);
                    break;
            }
        }
    }

    /**
     * Disabling blocks clicks and shows the gray level-0 wind icon. Enabling again does not
     * restore a level icon; the next setWindDatas call does that.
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
     * Same pattern as setWindEnable, using the gray water-off icon when disabled.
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
     * Changes only the icon. The one-step row stays clickable in both states.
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

    /**
     * Hides or shows the one-step row together with its divider line_03, so the separator never
     * shows without the row.
     */
    public void setOneStepVisibility(boolean visible) {
        if (visible) {
            findViewById(R.id.line_03).setVisibility(View.VISIBLE);

            if (mOneStepTv != null) {
                mOneStepTv.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.line_03).setVisibility(View.GONE);

            if (mOneStepTv != null) {
                mOneStepTv.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Fades the one-step row in from fully transparent to opaque over 2000 ms and makes it
     * visible. It depends on mOneStepTv, which the constructor sets through initViews.
     */
    public void test11() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(2000);
        mOneStepTv.startAnimation(alphaAnimation);
        mOneStepTv.setVisibility(View.VISIBLE);
    }
}
