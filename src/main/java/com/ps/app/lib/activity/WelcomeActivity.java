/*
 * Routes app start and shows the first-launch agreement screen. skip sends the user to the main
 * screen when a token and uid are both stored, to login when the agreement was already accepted,
 * and otherwise to this screen. Accepting stores the "agree_agreement" flag, runs the
 * application's post-agreement init and moves on to login. Declining, by the back button or the
 * back key, calls OpenApp.callback.appSignOut when a callback is set.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

public class WelcomeActivity extends BaseActivity {


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.welcome;
    }


    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        findViewById(R.id.back_tv).setOnClickListener(v -> {
            if (null != OpenApp.callback) {
                OpenApp.callback.appSignOut();
            }
            finish();
        });
        findViewById(R.id.sure_tv).setOnClickListener(v -> {
            // Returns early whenever AppUtils.isFastClick reports true, so a repeated tap does not
            // store, init and navigate twice.
            if (AppUtils.isFastClick()) {
                return;
            }
            // This is the flag that skip checks, so later launches bypass this screen and go
            // straight to login.
            SPStaticUtils.put("agree_agreement", true);
            BaseApplication.getInstance().agreeAgreementInit();
            LoginAndRegisterActivity.skip(this);
            // Finishing here keeps the back key on the login screen from returning to the
            // agreement.
            finish();
        });
        initAgreementText();
    }

    @Override
    public void initData() {

    }

    protected void initAgreementText() {
        StringBuilder content = new StringBuilder();
        // Only the first string is formatted, with the app name; it is followed by a blank line,
        // and the remaining strings are joined one per line.
        content.append(String.format(getString(R.string.app_a_00_01), PsApp.getAppName()))
                .append("\n\n")
                .append(getString(R.string.app_a_00_02))
                .append("\n")
                .append(getString(R.string.app_a_00_03))
                .append("\n")
                .append(getString(R.string.app_a_00_04))
                .append("\n")
                .append(getString(R.string.app_a_00_05))
                .append("\n")
                .append(getString(R.string.app_a_00_06))
                .append("\n")
                .append(getString(R.string.app_a_00_09))
                .append("\n")
                .append(getString(R.string.app_a_00_10))
                .append("\n")
                .append(getString(R.string.app_a_00_11))
                .append("\n")
                .append(getString(R.string.app_a_00_12));
        ((TextView) findViewById(R.id.ps_app_name_set_text)).setText(content.toString());
        AppUtils.setAgreementRegister(this, (TextView) findViewById(R.id.welcome_agreement), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the sign-out callback. Every key, back included, is still
        // handed to super, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != OpenApp.callback) {
                OpenApp.callback.appSignOut();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void skip(Context context) {
        // Both values are read from SPStaticUtils storage; a missing key gives an empty string,
        // which TextUtils.isEmpty treats like null.
        String token = SPStaticUtils.getString("token");
        String uid = SPStaticUtils.getString("uid");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
            AppMainActivity.skip(context);
        } else if (SPStaticUtils.getBoolean("agree_agreement")) {
            LoginAndRegisterActivity.skip(context);
        } else {
            Intent intent = new Intent(context, ActivityReplaceManager.get(WelcomeActivity.class));
            context.startActivity(intent);
        }
    }

}
