/*
 * Lists the location, camera and storage permissions with a granted or denied label for each.
 * onResume checks each permission group, sets the label text, and starts a runtime request through
 * PermissionUtils for any group that is not granted. Tapping any row opens the app's system
 * details settings, and onResume updates the labels when the user returns.
 */
package com.ps.app.lib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ps.app.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

/**
 * 权限列表
 */
public class PermissionListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status labels for location, camera and storage; rel1 to rel3 are the clickable rows that
     * contain them.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private RelativeLayout rel1;
    private RelativeLayout rel2;
    private RelativeLayout rel3;

    @Override
    public int onBindLayout() {
        return R.layout.activity_permission_list;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams toolbarLp = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        toolbarLp.topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(view -> finish());
        rel1 = findViewById(R.id.permission_rel1);
        rel2 = findViewById(R.id.permission_rel2);
        rel3 = findViewById(R.id.permission_rel3);
        tv1 = findViewById(R.id.permission_tv1);
        tv2 = findViewById(R.id.permission_tv2);
        tv3 = findViewById(R.id.permission_tv3);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One PermissionUtils request builder per group. Each is used only if its group turns out
        // to be denied.
        PermissionUtils utils_L = PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionUtils utils_C = PermissionUtils.permission(Manifest.permission.CAMERA);
        PermissionUtils utils_S = PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Location is granted only when both the fine and coarse permissions are granted.
        boolean isLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isCamera = PermissionUtils.isGranted(Manifest.permission.CAMERA);
        boolean isStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // app_f_00_66 marks a granted group and app_f_00_67 a denied one.
        tv1.setText(getString(isLocation? R.string.app_f_00_66 : R.string.app_f_00_67));
        tv2.setText(getString(isCamera? R.string.app_f_00_66 : R.string.app_f_00_67));
        tv3.setText(getString(isStorage? R.string.app_f_00_66 : R.string.app_f_00_67));

        // For a denied group, this starts the runtime request and registers a rationale callback
        // that logs and sets the label back to app_f_00_67. Camera and storage follow the same
        // pattern.
        if (!isLocation) {
            utils_L.request();
            utils_L.rationale((activity, shouldRequest) -> {
                LogUtils.d("isLocation");
                tv1.setText(getString(R.string.app_f_00_67));
            });
        }
        if (!isCamera) {
            utils_C.request();
            utils_C.rationale((activity, shouldRequest) -> {
                LogUtils.d("isCamera");
                tv2.setText(getString(R.string.app_f_00_67));
            });
        }
        if (!isStorage) {
            utils_S.request();
            utils_S.rationale((activity, shouldRequest) -> {
                LogUtils.d("isStorage");
                tv3.setText(getString(R.string.app_f_00_67));
            });
        }

    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PermissionUtils.launchAppDetailsSettings();
    }

    @Override
    public void initData() {

    }


    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(PermissionListActivity.class)));
    }
}
