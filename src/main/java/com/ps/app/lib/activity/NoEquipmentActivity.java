/*
 * Static screen that has only a title bar. Its layout gives the title bar a top margin equal to
 * the status bar height, and tapping the title bar's left side finishes the activity. There is no
 * data to load.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ps.app.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

public class NoEquipmentActivity extends BaseActivity {

    @Override
    public int onBindLayout() {
        return R.layout.activity_no_equipment;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar toolbar = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams toolbarLp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarLp.topMargin = getStatusBarHeight();
        toolbar.setLeftTitleClickListener(v -> finish());
    }

    @Override
    public void initData() {

    }


    /**
     * Opens this screen with the Activity class that ActivityReplaceManager.get resolves for it.
     */
    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(NoEquipmentActivity.class)));
    }
}
