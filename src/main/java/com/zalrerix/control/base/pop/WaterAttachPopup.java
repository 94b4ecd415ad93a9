/*
 * Side-attached popup for choosing a water pump level from an off row and four level rows. A
 * string of gear digits decides which rows are shown. The row for the current level is marked as
 * selected by disabling its icon and showing its marker through setChilderEnable. Taps move that
 * selection and pass the tapped view to an IPopuClickLisenter, setDatas moves it from outside, and
 * setWaterZeroEnable greys out the off row. The row fields are bound in a(), so setDatas and
 * setWaterZeroEnable reach the views only after it has run.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.HorizontalAttachPopupView;

public class WaterAttachPopup extends HorizontalAttachPopupView {

    /**
     * Row layouts bound in a(); each must hold the icon as child 0 and the selection marker as
     * child 1, because setChilderEnable reads them by index.
     */
    private LinearLayout mWaterOffLl, waterLv1, waterLv2, waterLv3, waterLv4;


    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter listener){
        mIPopuLisenter = listener;
    }


    /**
     * Default used when the constructor gets null or an empty string; with it the off row and
     * levels 1 to 3 are shown, and level 4 stays hidden.
     */
    private String waterSpeedGearsNumber = "0,1,2,3";

    /**
     * Level the popup opens with, 0 for off through 4; the two-argument constructor leaves it at
     * 0, so the off row starts selected.
     */
    private int mWaterPump;

    private boolean mZeroEnable = true;

    /**
     * Returns the constructor value only: neither taps nor setDatas write this field.
     */
    public int getWaterPump() {
        return mWaterPump;
    }

    public WaterAttachPopup(Context context, String gears) {
        super(context);
        if (gears != null && !"".equals(gears))
            waterSpeedGearsNumber = gears;
    }

    public WaterAttachPopup(Context context, String gears, int waterPump) {
        super(context);
        if (gears != null && !"".equals(gears))
            waterSpeedGearsNumber = gears;
        mWaterPump = waterPump;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.homepage_water_pop;
    }

    @Override
    public void a() {
        super.a();
        mWaterOffLl = (LinearLayout)findViewById(R.id.water_off_ll);
        waterLv1 = findViewById(R.id.water_lv1_ll);
        waterLv2 = findViewById(R.id.water_lv2_ll);
        waterLv3 = findViewById(R.id.water_lv3_ll);
        waterLv4 = findViewById(R.id.water_lv4_ll);

        // Every row starts hidden, so only the digits found in the gear string below bring rows
        // back.
        mWaterOffLl.setVisibility(View.GONE);
        waterLv1.setVisibility(View.GONE);
        waterLv2.setVisibility(View.GONE);
        waterLv3.setVisibility(View.GONE);
        waterLv4.setVisibility(View.GONE);

        // Marks only the opening level's row; a value outside 0 to 4 leaves every row unmarked.
        if (mWaterPump == 0) {
            setChilderEnable(mWaterOffLl, false);
        }

        if (mWaterPump == 1) {
            setChilderEnable(waterLv1, false);
        }

        if (mWaterPump == 2) {
            setChilderEnable(waterLv2, false);
        }

        if (mWaterPump == 3) {
            setChilderEnable(waterLv3, false);
        }

        if (mWaterPump == 4) {
            setChilderEnable(waterLv4, false);
        }

        // Each check is a plain substring test, so a digit anywhere counts: gears "1,4" shows
        // levels 1 and 4 and hides the off row and levels 2 and 3.
        if (waterSpeedGearsNumber.contains("0"))
            mWaterOffLl.setVisibility(View.VISIBLE);

        if (waterSpeedGearsNumber.contains("1"))
            waterLv1.setVisibility(View.VISIBLE);

        if (waterSpeedGearsNumber.contains("2"))
            waterLv2.setVisibility(View.VISIBLE);

        if (waterSpeedGearsNumber.contains("3"))
            waterLv3.setVisibility(View.VISIBLE);

        if (waterSpeedGearsNumber.contains("4"))
            waterLv4.setVisibility(View.VISIBLE);



        // Each of the five handlers does nothing without a listener; with one, it marks the tapped
        // row, clears the other four, then forwards the tapped view.
        mWaterOffLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, false);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, false);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, false);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, false);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, false);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.homepage_water_shape);
    }

    /**
     * Moves the selection to the given level from outside; a value outside 0 to 4 falls through
     * the switch and changes nothing.
     */
    public void setDatas(int pump) {

        // Guards against calls made before a() has run, when the row fields are still null.
        if (mWaterOffLl == null || waterLv1 == null || waterLv2 == null || waterLv3 == null || waterLv4 == null)
            return;
        switch (pump) {
            case 0:
                setChilderEnable(mWaterOffLl, false);
                setChilderEnable(waterLv1, true);
                setChilderEnable(waterLv2, true);
                setChilderEnable(waterLv3, true);
                setChilderEnable(waterLv4, true);
                break;

            case 1:
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(waterLv1, false);
                setChilderEnable(waterLv2, true);
                setChilderEnable(waterLv3, true);
                setChilderEnable(waterLv4, true);
                break;

            case 2:
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(waterLv1, true);
                setChilderEnable(waterLv2, false);
                setChilderEnable(waterLv3, true);
                setChilderEnable(waterLv4, true);
                break;

            case 3:
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(waterLv1, true);
                setChilderEnable(waterLv2, true);
                setChilderEnable(waterLv3, false);
                setChilderEnable(waterLv4, true);
                break;

            case 4:
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(waterLv1, true);
                setChilderEnable(waterLv2, true);
                setChilderEnable(waterLv3, true);
                setChilderEnable(waterLv4, false);
                break;
        }
    }

    // A disabled item is the selected one: its marker (second child) is shown
    private void setChilderEnable(LinearLayout pop, boolean isTrue) {
        // Both children must exist; a row with fewer than two children would make these getChildAt
        // calls return null.
        View iv = pop.getChildAt(0);
        iv.setEnabled(isTrue);

        View v = pop.getChildAt(1);
        if (isTrue) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables the whole off row, and must be called after a(), since mWaterOffLl is
     * bound there. Disabling swaps in a grey background and hides the marker even when off was
     * selected. Enabling restores the normal selector but does not show the marker again, so a
     * later setDatas(0) or a tap is needed for that.
     */
    public void setWaterZeroEnable(boolean isEnable) {
        mZeroEnable = isEnable;
        mWaterOffLl.setEnabled(mZeroEnable);
        mWaterOffLl.setClickable(mZeroEnable);

        if (!mZeroEnable) {
            mWaterOffLl.getChildAt(0).setBackgroundResource(R.drawable.water_off_select_gray);
            mWaterOffLl.getChildAt(1).setVisibility(View.GONE);
        } else {
            mWaterOffLl.getChildAt(0).setBackgroundResource(R.drawable.water_off_selector);
        }
    }
}
