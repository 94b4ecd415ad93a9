/*
 * A centered popup using the find_robot_pop layout that shows a name, with a close view that
 * dismisses it.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

public class FindRobotCenterPop extends CenterPopupView {

    private TextView mNameTv;
    private View closeIv;

    public FindRobotCenterPop(Context context) {
        super(context);
    }
    
    @Override
    public int getImplLayoutId() {
        return R.layout.find_robot_pop;
    }

    @Override
    public void a() {
        super.a();
        mNameTv = findViewById(R.id.find_robot_name_tv);
        closeIv = findViewById(R.id.find_robot_close);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * mNameTv is assigned only in a(), so a name passed in before then is dropped, not kept for
     * later.
     */
    public void setName(String name){
        if (mNameTv != null){
            mNameTv.setText(name);
        }
    }

}
