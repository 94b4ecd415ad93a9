/*
 * Builds a popup of five selectable fan rows, indexed 0 to 4, and draws at most one of them as
 * selected. The constructor stores a mode name and a gear string, then initWindViews finds the
 * rows and shows or hides rows 0 to 3 by the digits in the gear string. It also marks the row tied
 * to the mode and installs click handlers. Clicks redraw the selection through setChilderEnable
 * and then hand the tapped view to the listener from setIPopuLisenter. setDatas redraws the
 * selection by index without notifying anyone.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class WindAttachPopup1 extends BaseView {

    /**
     * Receives each row click after the redraw; while it is null, taps do nothing.
     */
    private IPopuClickLisenter mIPopuLisenter;
    private LinearLayout windLv0;
    private LinearLayout windLv1;
    private LinearLayout windLv2;
    private LinearLayout windLv3;
    private LinearLayout windLv4;
    /**
     * Gear string in which each digit from 0 to 3 shows the matching row. Null leaves all rows at
     * their layout visibility.
     */
    private String mFanControlGearsNumber;
    /**
     * Mode name that picks the initial selection; null or an unrecognised value selects nothing.
     */
    private String mWorkNoisy;

    public WindAttachPopup1(Context context, String workNoisy, String fanControlGearsNumber) {
        super(context);
        mWorkNoisy = workNoisy;
        mFanControlGearsNumber = fanControlGearsNumber;
        // Both fields are assigned first because initWindViews reads them.
        initWindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_wind_pop;
    }

    /**
     * Expects findViewById to return all five rows, each with at least two children, since every
     * handler and setChilderEnable index into them.
     */
    protected void initWindViews(){
        windLv0 = (LinearLayout) findViewById(R.id.wind_lv0_ll);
        windLv1 = (LinearLayout) findViewById(R.id.wind_lv1_ll);
        windLv2 = (LinearLayout) findViewById(R.id.wind_lv2_ll);
        windLv3 = (LinearLayout) findViewById(R.id.wind_lv3_ll);
        windLv4 = (LinearLayout) findViewById(R.id.wind_lv4_ll);
        // Row 4 is never shown or hidden here, so its visibility is whatever the layout gives it.
        // For example, "1,2,3" hides row 0 and shows rows 1 to 3. The test is by substring, so any
        // occurrence of a digit counts.
        if(mFanControlGearsNumber !=null){
            if (mFanControlGearsNumber.contains("0")) {
                windLv0.setVisibility(View.VISIBLE);
            } else {
                windLv0.setVisibility(View.GONE);
            }
            if (mFanControlGearsNumber.contains("1")) {
                windLv1.setVisibility(View.VISIBLE);
            } else {
                windLv1.setVisibility(View.GONE);
            }
            if (mFanControlGearsNumber.contains("2")) {
                windLv2.setVisibility(View.VISIBLE);
            } else {
                windLv2.setVisibility(View.GONE);
            }
            if (mFanControlGearsNumber.contains("3")) {
                windLv3.setVisibility(View.VISIBLE);
            } else {
                windLv3.setVisibility(View.GONE);
            }
        }
        // Modes map to rows as follows: strong to row 3, quiet to row 1, auto to row 2 and mop to
        // row 0. No mode maps to row 4.
        if(mWorkNoisy !=null){
            if("strong".equals(mWorkNoisy)){
                setChilderEnable(windLv3, false);
            }else if("quiet".equals(mWorkNoisy)){
                setChilderEnable(windLv1, false);
            }else if("auto".equals(mWorkNoisy)){
                setChilderEnable(windLv2, false);
            }else if("mop".equals(mWorkNoisy)){
                setChilderEnable(windLv0, false);
            }
        }
        windLv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means no redraw either. Each handler marks its own row selected and
                // the other four unselected before forwarding, so the listener sees the finished
                // state.
                if( mIPopuLisenter != null ){
                    setChilderEnable(windLv0, false);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, false);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, false);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, false);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, false);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
    }

    /**
     * Passing false marks a row selected, with child 0 disabled and child 1 shown, and true does
     * the reverse. For example, after a tap on windLv2 its child 0 is disabled and its child 1
     * visible, while every other row has child 0 enabled and child 1 gone.
     */
    private  void setChilderEnable(LinearLayout linearLayout, boolean enable) {
        View imv = linearLayout.getChildAt(0);
        imv.setEnabled(enable);

        View view_line = linearLayout.getChildAt(1);
        if (enable) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    /**
     * The null check returns without drawing if any row is missing. Otherwise the value is logged,
     * and 0 to 4 selects the matching row, while any other value hits default and leaves the
     * drawing as it was. Unlike clicks, this never calls the listener.
     */
    public void setDatas(int wind) {
        if( windLv0 ==null||windLv1 ==null ||windLv2 ==null ||windLv3 ==null||windLv4 ==null ){
            return ;
        }
        Logutils.e("set wind==="+wind);
        switch (wind){
            case 0:
                setChilderEnable(windLv0,false);
                setChilderEnable(windLv1,true);
                setChilderEnable(windLv2,true);
                setChilderEnable(windLv3,true);
                setChilderEnable(windLv4,true);
                break;
            case 1:
                setChilderEnable(windLv0,true);
                setChilderEnable(windLv1,false);
                setChilderEnable(windLv2,true);
                setChilderEnable(windLv3,true);
                setChilderEnable(windLv4,true);
                break;
            case 2:
                setChilderEnable(windLv0,true);
                setChilderEnable(windLv1,true);
                setChilderEnable(windLv2,false);
                setChilderEnable(windLv3,true);
                setChilderEnable(windLv4,true);
                break;
            case 3:
                setChilderEnable(windLv0,true);
                setChilderEnable(windLv1,true);
                setChilderEnable(windLv2,true);
                setChilderEnable(windLv3,false);
                setChilderEnable(windLv4,true);
                break;
            case 4:
                setChilderEnable(windLv0,true);
                setChilderEnable(windLv1,true);
                setChilderEnable(windLv2,true);
                setChilderEnable(windLv3,true);
                setChilderEnable(windLv4,false);
                break;

            default:
                break;
        }
    }



}
