/*
 * Final step of registration or password reset. The user types a new password, and the submit
 * button sends either a register request or a set-password request, chosen by the "type" extra
 * ("1" registers). initData reads the account details that skip passed and hands the presenter a
 * LoginHeadersInterceptor carrying the country values. On success the entered credentials are
 * stored through AppUtils.putSpUser, earlier screens are closed and the login screen is opened. On
 * failure the message appears under the field.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.SetPasswordModel;
import com.ps.app.lib.presenter.SetPasswordPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.EditTextPasswordUtils;
import com.ps.app.lib.utils.LoginHeadersInterceptor;
import com.ps.app.lib.view.SetPasswordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseMvpActivity<SetPasswordModel, SetPasswordView, SetPasswordPresenter>
        implements SetPasswordView {
    private String userName;
    private String countryCode;
    protected TextView textView;
    protected EditText editText;
    protected ImageView imageView;
    protected TextView errorText;
    private String country;
    private String validateCode;
    private String server;
    private String codeType;
    private String countryAbbr;
    @Override
    public SetPasswordPresenter initPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        ImageView arrow = findViewById(R.id.rel_back);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        arrow.setOnClickListener(v -> finish());
        editText = findViewById(R.id.set_password_et);
        textView = findViewById(R.id.set_password_tv);
        imageView = findViewById(R.id.set_password_iv);
        errorText = findViewById(R.id.set_error_tv);
        // Stays disabled until the listener installed by setTextChangedLimit, at the end of
        // initData, sees at least eight characters. By then initData has already read the intent
        // extras the request needs.
        textView.setEnabled(false);
        textView.setOnClickListener(v -> {
            // Taps for which ClickUtils.isFastClick returns true are ignored.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Registration sends six fields, including an empty nickname and the verification code
            // from the previous screen. Any other type sends only username, password and captcha.
            if ("1".equals(codeType)) {
                Map<String, Object> registerMap = new HashMap<>(6);
                registerMap.put("username", userName);
                registerMap.put("password", AppUtils.strFromView(editText));
                registerMap.put("nickname", "");
                registerMap.put("countryCode", countryCode);
                registerMap.put("countryAbbr", countryAbbr);
                registerMap.put("captcha", validateCode);
//              注册
                mPresenter.register(registerMap);
            } else {
                Map<String, Object> pwdMap = new HashMap<>(3);
                pwdMap.put("username", userName);
                pwdMap.put("password", AppUtils.strFromView(editText));
                pwdMap.put("captcha", validateCode);
//                设置密码
                mPresenter.setPassword(pwdMap);
            }

        });
    }

    @Override
    public void initData() {
//        1:注册 其他:设置密码
        userName = getIntent().getStringExtra("username");
        countryCode = getIntent().getStringExtra("countryCode");
        countryAbbr = getIntent().getStringExtra("countryAbbr");
        country = getIntent().getStringExtra("country");
        validateCode = getIntent().getStringExtra("validateCode");
        server = getIntent().getStringExtra("server");
        codeType = getIntent().getStringExtra("type");

        LoginHeadersInterceptor loginHeadersInterceptor = new LoginHeadersInterceptor();
        loginHeadersInterceptor.setCountryAbbr(countryAbbr);
        loginHeadersInterceptor.setCountryCode(countryCode);
        // The presenter receives the interceptor together with the country, server and user
        // values. The interceptor itself carries only the country code and abbreviation.
        mPresenter.updateRetrofit(loginHeadersInterceptor, countryCode, countryAbbr, server, userName);
        setTextChangedLimit();
    }

    protected void setTextChangedLimit() {
        new EditTextPasswordUtils(editText, imageView, errorText).setOnInputListener((text, isError) -> {
            // A 7-character entry leaves the button at 30% opacity and disabled, and the 8th
            // character makes it fully opaque and enabled. The isError flag is not used here.
            if (text.length() >= 8) {
                textView.setAlpha(1f);
                textView.setEnabled(true);
            } else {
                textView.setAlpha(0.3f);
                textView.setEnabled(false);
            }
        });
    }

    /**
     * Writes the extras under the keys initData reads. A type of "1" selects registration.
     */
    public static void skip(Context mContext, String username, String countryCode, String country,
                            String countryAbbr, String validateCode, String server, String type) {
        Intent intent = new Intent(mContext
                , ActivityReplaceManager.get(SetPasswordActivity.class));
        intent.putExtra("username", username);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("country", country);
        intent.putExtra("countryAbbr", countryAbbr);
        intent.putExtra("validateCode", validateCode);
        intent.putExtra("server", server);
        intent.putExtra("type", type);
        mContext.startActivity(intent);

    }

    /**
     * 注册或设置密码成功
     */
    @Override
    public void onSuccess() {
//                        保存登录信息
        AppUtils.putSpUser(userName,
                AppUtils.strFromView(editText),
                countryCode, country, countryAbbr, server);
        LogUtils.d("userName = " + userName + ",countryCode = " + countryCode +
                ",country = " + country + ",countryAbbr = " + countryAbbr + ",server = " + server);
        // After registration the user is sent to login and the registration screen is closed. This
        // branch returns before the uid and token entries are removed.
        if ("1".equals(codeType)) {
            LoginActivity.skip(this);
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(RegisterActivity.class));
            ToastUtils.getDefaultMaker().show(getString(R.string.app_a_00_40));
            finish();
            return;
        }
        // With no stored user info, the login and forgot-password screens are closed and login is
        // opened again. Otherwise the modify-password, profile and main screens are closed, the
        // login screens are opened, and a toast confirms.
        if(AppUtils.getUserInfo() == null) {
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(LoginActivity.class));
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ForgetPasswordActivity.class));
            LoginActivity.skip(SetPasswordActivity.this);
        } else {
            LoginAndRegisterActivity.skip(SetPasswordActivity.this);
            LoginActivity.skip(SetPasswordActivity.this);
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ModifyPasswordActivity.class));
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(PersonalDataActivity.class));
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(AppMainActivity.class));
            ToastUtils.getDefaultMaker().show(getString(R.string.app_a_00_39));
        }
        // Reached only on the set-password path, after the screens above have been switched.
        SPStaticUtils.remove("uid");
        SPStaticUtils.remove("token");
        finish();
    }


    /**
     * 设置密码失败
     */
    @Override
    public void setPasswordFailed(String msg) {
        // Both failure callbacks show the server message in the same error view below the field.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }

    /**
     * 注册失败
     */
    @Override
    public void registerFailed(String msg) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
