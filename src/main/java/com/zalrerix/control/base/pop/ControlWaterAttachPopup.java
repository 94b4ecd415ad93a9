/*
 * Attached popup for choosing a water level among up to five rows: off and levels 1 to 4. The
 * digits in waterSpeedGearsNumber decide which rows appear, and the current level decides which
 * row looks selected. A row counts as selected when its first child is disabled and its second
 * child is shown. Tapping a row selects it, clears the others and forwards the view to the
 * IPopuClickLisenter. a() reads both constructor values, finds the rows, sets their visibility,
 * attaches handlers and finally calls setDatas.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.AttachPopupView;

/**
 * 控制水量
 */
public class ControlWaterAttachPopup extends AttachPopupView {
    private LinearLayout mWaterOffLl;
    private LinearLayout windLv1;
    private LinearLayout windLv2;
    private LinearLayout windLv3;
    private LinearLayout windLv4;

    /**
     * Level from the constructor: 0 selects the off row, and 1 to 4 select the matching level row.
     */
    private int water = 0;
    private IPopuClickLisenter mIPopuLisenter;
    /**
     * Lists which rows to show: a row is shown when its digit appears anywhere in the string. A
     * null value would throw at the first contains call in a().
     */
    private String waterSpeedGearsNumber="";


    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    public ControlWaterAttachPopup(Context context,int water,String waterSpeedGearsNumber) {
        super(context);
        this.water=water;
        this.waterSpeedGearsNumber=waterSpeedGearsNumber;


    }

    @Override
    public int getImplLayoutId() {
        return R.layout.control_water_pop;
    }

    @Override
    public void a() {
        super.a();
        mWaterOffLl = findViewById(R.id.water_off_ll);
        windLv1 = findViewById(R.id.wind_lv1_ll);
        windLv2 = findViewById(R.id.wind_lv2_ll);
        windLv3 = findViewById(R.id.wind_lv3_ll);
        windLv4 = findViewById(R.id.wind_lv4_ll);
        // Example: "013" shows off, level 1 and level 3, and hides levels 2 and 4.
        if (waterSpeedGearsNumber.contains("0")) {
            mWaterOffLl.setVisibility(VISIBLE);
        } else {
            mWaterOffLl.setVisibility(GONE);

        }
        if (waterSpeedGearsNumber.contains("1")) {
            windLv1.setVisibility(VISIBLE);
        } else {
            windLv1.setVisibility(GONE);

        }
        if (waterSpeedGearsNumber.contains("2")) {
            windLv2.setVisibility(VISIBLE);
        } else {
            windLv2.setVisibility(GONE);

        }
        if (waterSpeedGearsNumber.contains("3")) {
            windLv3.setVisibility(VISIBLE);
        } else {
            windLv3.setVisibility(GONE);

        }
        if (waterSpeedGearsNumber.contains("4")) {
            windLv4.setVisibility(VISIBLE);
        } else {
            windLv4.setVisibility(GONE);

        }
        mWaterOffLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only when a listener is set. Without one, a tap leaves the
                // mark where it was.
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, false);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);

                }
            }
        });
        windLv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(windLv1, false);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);

                }
            }
        });
        windLv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, false);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);

                }
            }
        });
        windLv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, false);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);

                }
            }
        });
        windLv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIPopuLisenter) {
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, false);
                    mIPopuLisenter.onClick(v);

                }
            }
        });


        // Runs after the rows are looked up. A level whose digit is missing from the string still
        // marks its hidden row as selected.
        setDatas(water);

    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.control_wind_bg);
    }

    /**
     * 设置子布局的view是否禁用
     */
    private void setChilderEnable(LinearLayout linearLayout, boolean enable) {
        // Each row needs at least two children. Child 0 is disabled to mark selection, and child 1
        // is shown only on the selected row. getChildAt returns null for a missing index, so a row
        // with fewer children throws.
        linearLayout.getChildAt(0).setEnabled(enable);
        View tvView = linearLayout.getChildAt(1);
        if (enable) {
            tvView.setVisibility(GONE);
        } else {
            tvView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置显示的档位数据
     */
    public void setDatas(int wind) {
        // Returns without effect before a() has found the rows. The level is not stored, so only
        // the constructor value reaches the view on first display.
        if (null == mWaterOffLl || null == windLv1 || null == windLv2|| null == windLv3|| null == windLv4) {
            return;
        }
        // Clears every row before marking one, so at most one row ends up selected. A level
        // outside 0 to 4, such as 5, falls to default and leaves none selected.
        setChilderEnable(mWaterOffLl, true);
        setChilderEnable(windLv1, true);
        setChilderEnable(windLv2, true);
        setChilderEnable(windLv3, true);
        setChilderEnable(windLv4, true);
        switch (wind) {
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
