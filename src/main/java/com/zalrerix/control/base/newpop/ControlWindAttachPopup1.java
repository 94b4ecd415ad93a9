/*
 * Builds a wind-level picker from the control_wind_pop layout, with five rows for levels 0 to 4
 * that are always visible. The constructor stores the current level, and initViews finds the rows,
 * installs the click handlers and marks that level through setDatas. A row counts as selected when
 * setChilderEnable disables its first child and shows its second. A click moves that mark and then
 * passes the tapped row to the listener from setIPopuLisenter.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class ControlWindAttachPopup1 extends BaseView {
    /**
     * Level marked when the views are built; the values 0 to 4 map to the rows windLv0 to windLv4.
     */
    private int windLv;
    private LinearLayout windLv0;
    private LinearLayout windLv1;
    private LinearLayout windLv2;
    private LinearLayout windLv3;
    private LinearLayout windLv4;
    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public ControlWindAttachPopup1(Context context, int windLv) {
        super(context);
        this.windLv = windLv;
        // Called after windLv is stored, so the first mark uses the level passed in.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.control_wind_pop;
    }


    protected void initViews() {
        windLv0 = findViewById(R.id.wind_lv0_ll);
        windLv1 = findViewById(R.id.wind_lv1_ll);
        windLv2 = findViewById(R.id.wind_lv2_ll);
        windLv3 = findViewById(R.id.wind_lv3_ll);
        windLv4 = findViewById(R.id.wind_lv4_ll);
        // Until a listener is set, taps change nothing. Once one is set, each handler unmarks the
        // other four rows, marks its own row and reports the tapped row view.
        windLv0.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(windLv0, false);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });

        windLv1.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, false);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv2.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, false);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv3.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, false);
                setChilderEnable(windLv4, true);
                mIPopuLisenter.onClick(v);
            }
        });
        windLv4.setOnClickListener(v -> {
            if (mIPopuLisenter != null) {
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, false);
                mIPopuLisenter.onClick(v);
            }
        });
        // Runs last, so every row field is assigned before setDatas checks them.
        setDatas(windLv);
    }

    /**
     * Passing false marks the row by disabling child 0 and showing child 1, and passing true
     * undoes both. The row needs at least two children.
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

    public void setDatas(int windLv) {
        if (windLv0 == null || windLv1 == null || windLv2 == null || windLv3 == null || windLv4 == null) {
            return;
        }
        // Clearing every row before the switch keeps at most one marked. For example, windLv 2
        // leaves only windLv2 marked, while -1 or 5 leaves none.
        setChilderEnable(windLv0, true);
        setChilderEnable(windLv1, true);
        setChilderEnable(windLv2, true);
        setChilderEnable(windLv3, true);
        setChilderEnable(windLv4, true);
        switch (windLv) {
            case 0:
                setChilderEnable(windLv0, false);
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
