/*
 * Builds a water-level picker from the control_water_pop layout, with an off row and four level
 * rows. The constructor stores the current level and a string of allowed gears. initViews then
 * hides each row whose digit is missing, wires the click handlers and marks the current level
 * through setDatas. setChilderEnable draws each row as selected or not, and a click moves the
 * selection before passing the tapped view to the listener from setIPopuLisenter.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class ControlWaterAttachPopup1 extends BaseView {
    private LinearLayout mWaterOffLl;
    private LinearLayout windLv1;
    private LinearLayout windLv2;
    private LinearLayout windLv3;
    private LinearLayout windLv4;
    /**
     * Level marked as selected when the views are built: 0 is the off row and 1 to 4 are the level
     * rows.
     */
    private int water;
    /**
     * Each digit 0 to 4 found anywhere in this string keeps the matching row visible. It must not
     * be null, because initViews calls contains on it.
     */
    private String waterSpeedGearsNumber = "";
    private IPopuClickLisenter mIPopuLisenter;

    public ControlWaterAttachPopup1(Context context, int water, String waterSpeedGearsNumber) {
        super(context);
        this.water = water;
        this.waterSpeedGearsNumber = waterSpeedGearsNumber;
        // Runs after both fields are assigned, so the visibility checks and setDatas use the
        // values passed to the constructor.
        initViews();
    }

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.control_water_pop;
    }


    protected void initViews() {
        mWaterOffLl = findViewById(R.id.water_off_ll);
        windLv1 = findViewById(R.id.wind_lv1_ll);
        windLv2 = findViewById(R.id.wind_lv2_ll);
        windLv3 = findViewById(R.id.wind_lv3_ll);
        windLv4 = findViewById(R.id.wind_lv4_ll);

        // Matching finds a digit anywhere in the string, so "0,1,3" shows off, level 1 and level 3
        // and hides levels 2 and 4. A hidden row still keeps its selected or unselected state.
        if (waterSpeedGearsNumber.contains("0")) {
            mWaterOffLl.setVisibility(View.VISIBLE);

        } else {
            mWaterOffLl.setVisibility(View.GONE);
        }
        if (waterSpeedGearsNumber.contains("1")) {
            windLv1.setVisibility(View.VISIBLE);
        } else {
            windLv1.setVisibility(View.GONE);
        }
        if (waterSpeedGearsNumber.contains("2")) {
            windLv2.setVisibility(View.VISIBLE);
        } else {
            windLv2.setVisibility(View.GONE);
        }
        if (waterSpeedGearsNumber.contains("3")) {
            windLv3.setVisibility(View.VISIBLE);
        } else {
            windLv3.setVisibility(View.GONE);
        }
        if (waterSpeedGearsNumber.contains("4")) {
            windLv4.setVisibility(View.VISIBLE);
        } else {
            windLv4.setVisibility(View.GONE);
        }
        // Until a listener is set, each handler does nothing, not even changing the selection.
        // Once one is set, it clears the other four rows, marks the tapped row and passes that row
        // view to the listener.
        mWaterOffLl.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(mWaterOffLl, false);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv1.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(windLv1, false);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv2.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, false);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv3.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, false);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv4.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(mWaterOffLl, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, false);
                mIPopuLisenter.onClick(v);
            }
        });

        // Marks the first selection only after every row field is assigned, because setDatas
        // returns early while any of them is null.
        setDatas(water);

    }

    /**
     * Passing false shows a row as selected: child 0 is disabled and child 1 is made visible.
     * Passing true enables child 0 and hides child 1. Each row needs at least two children.
     */
    private void setChilderEnable(LinearLayout linearLayout, boolean enable) {

        linearLayout.getChildAt(0).setEnabled(enable);
        View view = linearLayout.getChildAt(1);
        if (enable) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can be called again later to move the mark, and it does nothing before initViews has found
     * the rows.
     */
    public void setDatas(int water) {
        if (mWaterOffLl == null || windLv1 == null || windLv2 == null || windLv3 == null || windLv4 == null) {
            return;
        }
        // Every row is reset first so that at most one stays marked. A value outside 0 to 4, such
        // as 5, falls to default and leaves no row marked.
        setChilderEnable(mWaterOffLl, true);
        setChilderEnable(windLv1, true);
        setChilderEnable(windLv2, true);
        setChilderEnable(windLv3, true);
        setChilderEnable(windLv4, true);
        switch (water) {
            case 0:
                setChilderEnable(mWaterOffLl, false);
                break;
            case 1:
                setChilderEnable(windLv1, false);
                break;
            case 2:
                setChilderEnable(windLv2, false);
                break;
            case 3:
                setChilderEnable(windLv3, false);
                break;
            case 4:
                setChilderEnable(windLv4, false);
                break;
            default:
                break;
        }
    }

}
