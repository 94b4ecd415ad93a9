/*
 * Sets up the restricted-area editor for areas of two kinds, NORMAL and DEPTH, with its own
 * layout, a name dialog, and no charge area drawn. Two buttons switch the selected area's kind and
 * redraw the map, and updateModeUi keeps the buttons and the info panel in step with the
 * selection. Whether a result is returned is decided by the "isResult" extra.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.lib_lds_sweeper.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Summary:限制区域
 */
public class A900SettingAreaActivity extends A900SettingRestrictedAreaActivity {
    /**
     * Drawn once when the class loads, in the range 10000 to 19999, and fixed for the rest of the
     * process; callers read it through getRequestCode.
     */
    public static final int REQUEST_CODE = new Random().nextInt(10000) + 10000;
    /**
     * Defaults to true when there is no intent or the extra is absent.
     */
    private boolean mIsResult = true;

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_setting_area;
    }

    @Override
    protected AreaActive getCreateAreaType() {
        return AreaActive.NORMAL;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mIsResult = intent.getBooleanExtra("isResult", true);
        }
        mTv_type_all.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A tap on the already-selected kind does nothing; otherwise the selected area's kind
            // changes, the map redraws, and the buttons refresh.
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

    /**
     * 更新控件
     */
    @Override
    protected void updateModeUi() {
        // The info panel is hidden when nothing is selected or the selected area's id is -1;
        // otherwise the button matching the area's kind is selected and its name is shown.
        if (mViewArae == null) {
            mLl_forbid_area_info.setVisibility(View.GONE);
        } else {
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
            mLl_forbid_area_info.setVisibility(mViewArae.getAreaId() == -1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getAreaNameLayout() {
        return R.layout.dialog_a900_input_tagname;
    }

    @Override
    protected List<AreaActive> getEditType() {
        List<AreaActive> results = new ArrayList<>();
        results.add(AreaActive.NORMAL);
        results.add(AreaActive.DEPTH);
        return results;
    }

    @Override
    protected boolean isDrawChargeArea() {
        return false;
    }

    /**
     * 设置结果
     *
     * @param id
     */
    @Override
    protected void setResultCode(int id) {
        // When the screen was opened with isResult false, no result is set.
        if (mIsResult) {
            super.setResultCode(id);
        }
    }

    @Override
    protected void showAreaTip() {
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_05);
    }

    public static void skip(Activity activity) {
        // Result delivery is on by default.
        skip(activity, true);
    }

    public static void skip(Activity activity, boolean isResult) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(A900SettingAreaActivity.class));
        intent.putExtra("isResult", isResult);
        // Started for a result with REQUEST_CODE, so the caller can match the reply in
        // onActivityResult.
        activity.startActivityForResult(intent, getRequestCode());
    }

    public static int getRequestCode() {
        return REQUEST_CODE;
    }

}
