/*
 * Shows an about screen with the app name, a version string read from the package manager, and
 * three rows that each open UserAgreementActivity with a different integer argument. initView runs
 * the view lookups that initData then depends on, so the title bar and both text views must be
 * found before any listener or text is set.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ps.app.lib.R;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

/**
 * 关于我们
 **/
public class AboutUsActivity extends BaseActivity {

    private Titlebar mToolbar_root;
    private TextView mTv_app_name, mTv_app_version;

    @Override
    public int onBindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        mToolbar_root = findViewById(R.id.toolbar_root);
        // The cast assumes the title bar's parent gives it margin-based layout params; setting the
        // top margin to the status bar height pushes the bar below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar_root.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        mTv_app_name = findViewById(R.id.tv_app_name);
        mTv_app_version = findViewById(R.id.tv_app_version);
    }

    @Override
    public void initData() {
        mToolbar_root.setLeftTitleClickListener(view -> finish());
        mTv_app_name.setText(PsApp.getAppName());
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 requests only basic package info; a versionName of "1.2.0" is shown as
            // "V1.2.0".
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            if (info != null) {
                mTv_app_version.setText("V".concat(info.versionName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout default and the rest
            // of the screen still works.
            e.printStackTrace();
        }

        findViewById(R.id.rl_rule).setOnClickListener(view -> {
            // A tap that follows too quickly after the previous one is dropped, so only one
            // agreement screen is started.
            if (ClickUtils.isFastClick()) return;
            UserAgreementActivity.skip(this, 2);
        });

        findViewById(R.id.rl_policy).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            UserAgreementActivity.skip(this, 3);
        });

        findViewById(R.id.rl_brand).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            UserAgreementActivity.skip(this, 4);
        });
    }

    public static void skip(Context context) {
        // The class to launch comes from ActivityReplaceManager.get instead of AboutUsActivity
        // directly, so callers should start this screen through skip.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(AboutUsActivity.class)));
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
