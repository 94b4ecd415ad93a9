/*
 * Entry screen that only routes: its two buttons, guarded by NoFastClickListener, open
 * LoginActivity or RegisterActivity. Each time it resumes it uploads the stored error list, and
 * the back key tells OpenApp.callback, when one is set, that the user signed out, before normal
 * back handling runs.
 */
package com.ps.app.lib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ErrorTipsUtils;

/**
 * 登录和注册页
 */
public class LoginAndRegisterActivity extends BaseActivity {
    private final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public int onBindLayout() {
        return R.layout.activity_login_register;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        findViewById(R.id.login_tv).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                LoginActivity.skip(LoginAndRegisterActivity.this);
            }
        });
        findViewById(R.id.register_tv).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                RegisterActivity.skip(LoginAndRegisterActivity.this);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so error tips stored by LoginActivity when it was left with back
        // are uploaded once the user returns here.
        ErrorTipsUtils.uploadErrorList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The static callback is checked for null; the key event is passed on to the
            // superclass either way.
            if (OpenApp.callback != null) OpenApp.callback.appSignOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(LoginAndRegisterActivity.class));
        context.startActivity(intent);
    }
}
