/*
 * Attached popup for picking a fan level from five rows, levels 0 to 4. It marks the selected row
 * the same way as the water popup: its first child is disabled and its second child is visible.
 * The constructor's level is applied at the end of a() through setDatas. Taps on levels 1 to 4
 * move the selection and forward the view to the IPopuClickLisenter. Row 0 gets no click handler,
 * so it can only become selected through setDatas.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.AttachPopupView;

/**
 * 控制风量
 */
public class ControlWindAttachPopup extends AttachPopupView {

    private LinearLayout windLv0;
    private LinearLayout windLv1;
    private LinearLayout windLv2;
    private LinearLayout windLv3;
    private LinearLayout windLv4;
    /**
     * Read once, at the end of a(). Later changes go through setDatas.
     */
    private int windLv = 0;
    private IPopuClickLisenter mIPopuLisenter;

    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    public ControlWindAttachPopup(Context context, int windLv) {
        super(context);
        this.windLv = windLv;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.control_wind_pop;
    }

    @Override
    public void a() {
        super.a();
        windLv0 = findViewById(R.id.wind_lv0_ll);
        windLv1 = findViewById(R.id.wind_lv1_ll);
        windLv2 = findViewById(R.id.wind_lv2_ll);
        windLv3 = findViewById(R.id.wind_lv3_ll);
        windLv4 = findViewById(R.id.wind_lv4_ll);
        // This popup never changes row visibility itself; there is no gear string filtering rows
        // as in the water popup.
        windLv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the previous row stays marked.
                if (null != mIPopuLisenter) {
                    setChilderEnable(windLv0, true);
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
                    setChilderEnable(windLv0, true);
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
                    setChilderEnable(windLv0, true);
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
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, false);
                    mIPopuLisenter.onClick(v);

                }
            }
        });


        setDatas(windLv);

    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.control_wind_bg);
    }

    /**
     * 设置子布局的view是否禁用
     */
    private void setChilderEnable(LinearLayout linearLayout, boolean enable) {
        // Each row needs at least two children. getChildAt returns null for a missing index, so a
        // row with only one child throws here.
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
     *
     * @param wind 当前风量
     */
    public void setDatas(int wind) {
        // Before a() assigns the rows this returns without effect and does not save the level.
        if (null == windLv0 || null == windLv1 || null == windLv2|| null == windLv3|| null == windLv4) {
            return;
        }
        // Clears all rows, then marks one. For example, setDatas(3) leaves only row 3 with its
        // control disabled and its indicator shown, while -1 or 5 leaves no row selected.
        setChilderEnable(windLv0, true);
        setChilderEnable(windLv1, true);
        setChilderEnable(windLv2, true);
        setChilderEnable(windLv3, true);
        setChilderEnable(windLv4, true);
        switch (wind) {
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
