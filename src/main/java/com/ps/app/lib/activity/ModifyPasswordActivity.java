/*
 * Verification step before a password change. It shows the stored user name and lets the user
 * request a verification code. initData reads the account fields from SPStaticUtils. Tapping tv2
 * sends the user name with type "2" to the presenter. The presenter then calls getCodeSuccess,
 * which opens InputCodeActivity with those fields, or getCodeFailed, which shows its message as a
 * toast.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.ModifyPasswordModel;
import com.ps.app.lib.presenter.ModifyPasswordPresenter;
import com.ps.app.lib.view.ModifyPasswordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码前验证
 */
public class ModifyPasswordActivity extends BaseMvpActivity<ModifyPasswordModel, ModifyPasswordView, ModifyPasswordPresenter>
        implements ModifyPasswordView {

    /**
     * Account details loaded from SPStaticUtils in initData and passed on to InputCodeActivity
     * when the code request succeeds.
     */
    private String userName;
    private String countryCode;
    private String country;
    private String countryAbbr;
    private String server;

    private TextView tv1;
    private TextView tv2;

    @Override
    public ModifyPasswordPresenter initPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        ImageView rel_back = findViewById(R.id.rel_back);
        // Gives the back button a top margin equal to the status bar height so it sits below the
        // status bar.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rel_back.getLayoutParams();
        lp.topMargin = getStatusBarHeight();

        tv1 = findViewById(R.id.modify_tv1);
        tv2 = findViewById(R.id.modify_tv2);
        rel_back.setOnClickListener(view -> finish());
        // Requests a verification code for the stored user name with type "2". A tap that
        // ClickUtils.isFastClick() flags returns early, so it sends no request.
        tv2.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            Map<String, Object> params = new HashMap<>(2);
            params.put("username", userName);
            params.put("type", "2");
            mPresenter.getCode(params);
        });
    }

    @Override
    public void initData() {
        // Uses tv1, which initView assigns, so initView must already have run.
        userName = SPStaticUtils.getString("username");
        countryCode = SPStaticUtils.getString("countryCode");
        country = SPStaticUtils.getString("country");
        countryAbbr = SPStaticUtils.getString("countryAbbr");
        server = SPStaticUtils.getString("server");
        tv1.setText(userName);
    }

    @Override
    public void getCodeSuccess() {
        LogUtils.d("userName = " + userName + ",countryCode = " + countryCode + ",country = " + country + ",countryAbbr = " + countryAbbr + ",server = " + server);
        InputCodeActivity.skip(this, userName, countryCode, country, countryAbbr, server, "2");
    }

    @Override
    public void getCodeFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    /**
     * Opens this screen with the Activity class that ActivityReplaceManager.get resolves for it.
     */
    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(ModifyPasswordActivity.class)));
    }

}
