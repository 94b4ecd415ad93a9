/*
 * Edits cleaning areas on the map, building on the restricted-area screen and letting each
 * selected area be set to the NORMAL or DEPTH mode. The two mode buttons change the selected
 * area's mode, redraw the map and call updateModeUi, which mirrors that mode in the buttons and
 * hides the info panel when no area is selected. New areas start as NORMAL, and the other
 * overrides supply this screen's layouts, tips and edit types.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.lib_lds_sweeper.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class V100SettingAreaActivity extends V100SettingRestrictedAreaActivity {

    /**
     * nextInt(10000) gives 0 to 9999, so the code falls between 10000 and 19999; it is chosen once
     * when the class loads and stays fixed for the process, so skip and any result check see the
     * same value.
     */
    public static final int REQUEST_CODE = new Random().nextInt(10000) + 10000;

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_area;
    }

    @Override
    public void initData() {
        super.initData();
        mTv_type_all.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Tapping the mode that is already selected does nothing.
            if (!v.isSelected()) {
                mViewArae.setActive(AreaActive.NORMAL);
                mMapView.invalidate();
                updateModeUi();
            }
        });
        mTv_type_mop.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!v.isSelected()) {
                mViewArae.setActive(AreaActive.DEPTH);
                mMapView.invalidate();
                updateModeUi();
            }
        });
    }

    @Override
    protected void updateModeUi() {
        if (mViewArae != null) {
            // An id of -1 means no area is selected; the buttons and name then keep their old
            // state and only the info panel is hidden.
            if (mViewArae.getAreaId() != -1) {
                if (mViewArae.getActive() == AreaActive.NORMAL) {
                    mTv_type_all.setSelected(true);
                    mTv_type_mop.setSelected(false);
                } else if (mViewArae.getActive() == AreaActive.DEPTH) {
                    mTv_type_all.setSelected(false);
                    mTv_type_mop.setSelected(true);
                }
                mArea_name.setText(mViewArae.getRoomName());

            }
            mLl_forbid_area_info.setVisibility(mViewArae.getAreaId() != -1 ? View.VISIBLE : View.GONE);
        } else {
            mLl_forbid_area_info.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getAreaNameLayout() {
        return R.layout.dialog_v100_input_tagname;
    }

    @Override
    protected int getEmptyTip() {
        return R.string.lib_lds_sweeper_t4_a_03_06;
    }

    @Override
    protected List<AreaActive> getEditType() {
        List<AreaActive> list = new ArrayList<>();
        list.add(AreaActive.NORMAL);
        list.add(AreaActive.DEPTH);
        return list;
    }

    public static void skip(Activity context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingAreaActivity.class));
        // Started for a result with the fixed REQUEST_CODE.
        context.startActivityForResult(intent, getRequestCode());
    }

    @Override
    protected void showAreaTip() {
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_03_13);
    }

    public static int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected AreaActive getCreateAreaType() {
        return AreaActive.NORMAL;
    }

    @Override
    protected boolean isCheckSweep() {
        return false;
    }

    @Override
    protected boolean isDrawChargeArea() {
        return false;
    }

}
