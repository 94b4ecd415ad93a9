/*
 * Fryer home screen that lays the food list out in a four-column grid with PFryerHomeFoodAdapter
 * and can be launched through skip. A tapped item records its position and passes its bean to
 * setItemClickData, while the less and more callbacks do nothing.
 */
package com.app.robot.vs.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.robot.vs.adapter.PFryerHomeFoodAdapter;
import com.caldator.fryer.activity.FryerHomeActivity;
import com.caldator.fryer.adapter.T31HomeFoodAdapter;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class PFryerHomeActivity extends FryerHomeActivity {

    @Override
    protected void initAdapter() {
        adapter = new PFryerHomeFoodAdapter(this, mFoodList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
        adapter.setClickListener(new T31HomeFoodAdapter.OnT31ItemClickListener() {
            @Override
            public void onItemClick(FryerFoodBean bean, int position) {
                // selectPosition is stored before setItemClickData runs, so that call sees the
                // tapped position.
                selectPosition = position;
                setItemClickData(bean);
            }

            @Override
            public void onChangeLessClick() {

            }

            @Override
            public void onChangeMoreClick() {

            }
        });
    }

    @Override
    protected void initAdapterList(List<FryerFoodBean> list) {
        // The list argument is ignored: the data is rebuilt from FryerUtils' "more" list minus its
        // last entry. That source list must be non-empty, because remove(size - 1) on an empty
        // list throws.
        mFoodList.clear();
        mFoodList.addAll(FryerUtils.getFryerFoodMoreList());
        mFoodList.remove(mFoodList.size() - 1);
        adapter.notifyDataSetChanged();
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, PFryerHomeActivity.class));
    }

}
