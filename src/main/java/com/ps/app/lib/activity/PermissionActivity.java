/*
 * Shows whether the location, camera and storage permissions are granted. initView sets up the
 * title bar, the app-name line, the three rows and two triangle drawables. onResume checks each
 * permission and styles its row, so a change made in system settings shows up when the user comes
 * back. Tapping any row opens the app's system details settings through
 * PermissionUtils.launchAppDetailsSettings.
 */
package com.ps.app.lib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.ps.app.lib.R;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

/**
 * 检测权限页面
 */
public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trailing icons loaded in initView and used by onResume. drawableOn marks a granted row and
     * drawableOff marks a denied one.
     */
    private Drawable drawableOn;
    private Drawable drawableOff;
    private TextView location;
    private TextView camera;
    private TextView storage;

    @Override
    public int onBindLayout() {
        return R.layout.activity_permission;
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
        ((android.widget.TextView) findViewById(R.id.ps_app_name_set_text)).setText(String.format(getString(R.string.app_e_00_55), PsApp.getAppName()));
        location = findViewById(R.id.permission_location);
        camera = findViewById(R.id.permission_camera);
        storage = findViewById(R.id.permission_storage);
        location.setOnClickListener(this);
        camera.setOnClickListener(this);
        storage.setOnClickListener(this);
        drawableOn = getResources().getDrawable(R.drawable.svg_triangle);
        drawableOff = getResources().getDrawable(R.drawable.svg_triangle_white);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // PermissionUtils.isGranted with several permissions is true only if all of them are
        // granted. Location therefore counts as granted only when both the fine and coarse
        // permissions are granted.
        boolean isLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isCamera = PermissionUtils.isGranted(Manifest.permission.CAMERA);
        boolean isStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A denied row gets app_f_00_67 text, the main-color background, white text and
        // drawableOff. A granted row gets app_f_00_66, a white background, low-emphasis text and
        // drawableOn. The camera and storage rows follow the same rule.
        if (!isLocation) {
            location.setText(getString(R.string.app_f_00_67));
            location.setBackgroundResource(R.drawable.shape_bg_12_mian_color);
            location.setTextColor(getColor(R.color.white));
            location.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOff, null);
        } else {
            location.setText(getString(R.string.app_f_00_66));
            location.setBackgroundResource(R.drawable.shape_bg_12_white);
            location.setTextColor(getColor(R.color.lib_main_text_low_color));
            location.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOn, null);
        }
        if (!isCamera) {
            camera.setText(getString(R.string.app_f_00_67));
            camera.setBackgroundResource(R.drawable.shape_bg_12_mian_color);
            camera.setTextColor(getColor(R.color.white));
            camera.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOff, null);
        } else {
            camera.setText(getString(R.string.app_f_00_66));
            camera.setBackgroundResource(R.drawable.shape_bg_12_white);
            camera.setTextColor(getColor(R.color.lib_main_text_low_color));
            camera.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOn, null);
        }
        if (!isStorage) {
            storage.setText(getString(R.string.app_f_00_67));
            storage.setBackgroundResource(R.drawable.shape_bg_12_mian_color);
            storage.setTextColor(getColor(R.color.white));
            storage.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOff, null);
        } else {
            storage.setText(getString(R.string.app_f_00_66));
            storage.setBackgroundResource(R.drawable.shape_bg_12_white);
            storage.setTextColor(getColor(R.color.lib_main_text_low_color));
            storage.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableOn, null);
        }

    }


    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(PermissionActivity.class)));
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        PermissionUtils.launchAppDetailsSettings();
    }

}
