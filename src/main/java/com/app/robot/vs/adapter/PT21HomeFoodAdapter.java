/*
 * Keeps the T21 home food adapter as is, except that the clickCustom hook runs the inherited click
 * handler for the same position.
 */
package com.app.robot.vs.adapter;

import android.content.Context;

import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.t21.T21HomeFoodAdapter;

import java.util.List;

public class PT21HomeFoodAdapter extends T21HomeFoodAdapter {

    public PT21HomeFoodAdapter(Context context, List<FryerFoodBean> mList) {
        super(context, mList);
    }

    @Override
    protected void clickCustom(int position) {
        click(position);
    }
}
