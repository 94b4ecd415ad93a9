/*
 * Builds a popup panel of five selectable rows, an off row and four levels, and draws at most one
 * of them as selected. A constructor stores a comma-separated gear string and an optional starting
 * pump value. initWaterViews then finds the rows, hides them all, shows only those whose digit
 * occurs in the string, marks the starting row and installs click handlers. A click, or a later
 * setDatas call, redraws the selection through setChilderEnable, and clicks also pass the tapped
 * view to the listener given by setIPopuLisenter. setWaterZeroEnable separately greys out or
 * restores the off row.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

public class WaterAttachPopup1 extends BaseView {

    /**
     * Receives each row click after the selection is redrawn; while it is null, taps change
     * nothing on screen.
     */
    private IPopuClickLisenter mIPopuLisenter;
    private LinearLayout mWaterOffLl;
    private LinearLayout waterLv1;
    private LinearLayout waterLv2;
    private LinearLayout waterLv3;
    private LinearLayout waterLv4;
    /**
     * Starting selection index: 0 for the off row and 1 to 4 for the levels. Only the second
     * constructor sets it, so the first leaves 0 and opens with the off row selected. getWaterPump
     * returns it, but clicks and setDatas never update it.
     */
    private int mWaterPump;
    /**
     * Rows are shown by digit substring, so this default shows the off row and levels 1 to 3 and
     * leaves level 4 hidden.
     */
    private String waterSpeedGearsNumber = "0,1,2,3";

    public WaterAttachPopup1(Context context,String waterSpeedGearsNumber) {
        super(context);
        // A null or empty argument keeps the default rather than leaving every row hidden.
        if (waterSpeedGearsNumber != null&&!"".equals(waterSpeedGearsNumber)) {
            this.waterSpeedGearsNumber = waterSpeedGearsNumber;
        }

        initWaterViews();
    }

    public int getWaterPump(){
        return mWaterPump;
    }

    public WaterAttachPopup1(Context context,String waterSpeedGearsNumber,int waterPump) {
        super(context);
        if (waterSpeedGearsNumber != null&&!"".equals(waterSpeedGearsNumber)) {
            this.waterSpeedGearsNumber = waterSpeedGearsNumber;
        }
        // Assigned before initWaterViews because that method reads it to mark the initial row.
        this.mWaterPump=waterPump;
        initWaterViews();
    }
    
    public void setIPopuLisenter(IPopuClickLisenter IPopuLisenter) {
        mIPopuLisenter = IPopuLisenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_water_pop;
    }

    /**
     * Expects findViewById to return all five rows, each with at least two children. The steps run
     * in order: hide everything, mark the starting row, reveal the rows named in the gear string,
     * then attach handlers.
     */
    protected void initWaterViews(){
        mWaterOffLl = (LinearLayout) findViewById(R.id.water_off_ll);
        waterLv1= (LinearLayout) findViewById(R.id.water_lv1_ll);
        waterLv2= (LinearLayout) findViewById(R.id.water_lv2_ll);
        waterLv3= (LinearLayout) findViewById(R.id.water_lv3_ll);
        waterLv4= (LinearLayout) findViewById(R.id.water_lv4_ll);
        // Everything starts hidden so that only rows named in the gear string become visible
        // below.
        mWaterOffLl.setVisibility(View.GONE);
        waterLv1.setVisibility(View.GONE);
        waterLv2.setVisibility(View.GONE);
        waterLv3.setVisibility(View.GONE);
        waterLv4.setVisibility(View.GONE);

        // A pump value outside 0 to 4 marks no row at all.
        if(mWaterPump == 0){
            setChilderEnable(mWaterOffLl, false);
        }
        if(mWaterPump == 1){
            setChilderEnable(waterLv1, false);
        }
        if(mWaterPump == 2){
            setChilderEnable(waterLv2, false);
        }
        if(mWaterPump == 3){
            setChilderEnable(waterLv3, false);
        }
        if(mWaterPump == 4){
            setChilderEnable(waterLv4, false);
        }
        // contains tests substrings, so "0,1,2,3" shows four rows, while a value such as "12"
        // would show both level 1 and level 2.
        if (waterSpeedGearsNumber.contains("0")) {
            mWaterOffLl.setVisibility(View.VISIBLE);
        }
        if (waterSpeedGearsNumber.contains("1")) {
            waterLv1.setVisibility(View.VISIBLE);
        }
        if (waterSpeedGearsNumber.contains("2")) {
            waterLv2.setVisibility(View.VISIBLE);
        }
        if (waterSpeedGearsNumber.contains("3")) {
            waterLv3.setVisibility(View.VISIBLE);
        }
        if (waterSpeedGearsNumber.contains("4")) {
            waterLv4.setVisibility(View.VISIBLE);
        }
        mWaterOffLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored entirely, including the redraw. Each
                // handler deselects the other four rows before forwarding the view, so the
                // listener sees the new selection already drawn.
                if( mIPopuLisenter != null ){
                    setChilderEnable(mWaterOffLl, false);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, false);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, false);
                    setChilderEnable(waterLv3, true);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
                    setChilderEnable(mWaterOffLl, true);
                    setChilderEnable(waterLv1, true);
                    setChilderEnable(waterLv2, true);
                    setChilderEnable(waterLv3, false);
                    setChilderEnable(waterLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        waterLv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mIPopuLisenter != null ){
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

    /**
     * Redraws the selection from an outside value without calling the listener and without
     * changing mWaterPump. The null check returns early if any row is missing, and values other
     * than 0 to 4 fall to default and leave the current drawing unchanged.
     */
    public void setDatas(int waterPump) {
        if( mWaterOffLl==null||waterLv1==null ||waterLv2==null ||waterLv3==null||waterLv4==null ){
            return ;
        }
        switch (waterPump){
            case 0:
                setChilderEnable(mWaterOffLl,false);
                setChilderEnable(waterLv1,true);
                setChilderEnable(waterLv2,true);
                setChilderEnable(waterLv3,true);
                setChilderEnable(waterLv4,true);
                break;
            case 1:
                setChilderEnable(mWaterOffLl,true);
                setChilderEnable(waterLv1,false);
                setChilderEnable(waterLv2,true);
                setChilderEnable(waterLv3,true);
                setChilderEnable(waterLv4,true);
                break;
            case 2:
                setChilderEnable(mWaterOffLl,true);
                setChilderEnable(waterLv1,true);
                setChilderEnable(waterLv2,false);
                setChilderEnable(waterLv3,true);
                setChilderEnable(waterLv4,true);
                break;
            case 3:
                setChilderEnable(mWaterOffLl,true);
                setChilderEnable(waterLv1,true);
                setChilderEnable(waterLv2,true);
                setChilderEnable(waterLv3,false);
                setChilderEnable(waterLv4,true);
                break;
            case 4:
                setChilderEnable(mWaterOffLl,true);
                setChilderEnable(waterLv1,true);
                setChilderEnable(waterLv2,true);
                setChilderEnable(waterLv3,true);
                setChilderEnable(waterLv4,false);
                break;

            default:
                break;
        }
    }
    /**
     * Passing false means selected: child 0 is disabled and child 1 is shown, and true reverses
     * both. For example, setChilderEnable(waterLv2, false) disables level 2's first child and
     * shows its second. A row with fewer than two children makes this throw.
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

    /**
     * Unlike setChilderEnable, this acts on the off row itself, switching its enabled and
     * clickable flags, so a disabled off row ignores taps. Disabling also swaps child 0 to the
     * gray drawable and hides child 1. Enabling restores the selector but leaves child 1 as it is
     * until a click or setDatas redraws it.
     */
    public void setWaterZeroEnable(boolean enable) {
        mWaterOffLl.setEnabled(enable);
        mWaterOffLl.setClickable(enable);
        if (enable==false){
            mWaterOffLl.getChildAt(0).setBackgroundResource(R.drawable.water_off_select_gray);
            mWaterOffLl.getChildAt(1).setVisibility(View.GONE);
        }else {
            mWaterOffLl.getChildAt(0).setBackgroundResource(R.drawable.water_off_selector);
        }
    }
}
