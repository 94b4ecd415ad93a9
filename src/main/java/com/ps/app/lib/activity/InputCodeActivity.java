/*
 * Handles the verification-code step of an account flow: it shows where the code was sent, counts
 * down 60 seconds before a resend is allowed, and sends the entered code to be checked. initData
 * reads the user, country, server and type from the extras that skip writes, gives the presenter a
 * header interceptor for those settings, and starts the timer. When CodeView reports a complete
 * code, hasSix sends the username, captcha and type to verifyCaptcha; on success everything is
 * passed to SetPasswordActivity and this screen closes. A resend uses the same username and type
 * and restarts the timer once it succeeds.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.InputCodeModel;
import com.ps.app.lib.presenter.InputCodePresenter;
import com.ps.app.lib.ui.CodeView;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.LoginHeadersInterceptor;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.InputCodeView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InputCodeActivity extends BaseMvpActivity<InputCodeModel, InputCodeView, InputCodePresenter> implements InputCodeView {
    private String userName;
    private String countryCode;
    private String countryAbbr;
    private String country;
    private String server;
    /**
     * Request type from the extras, sent unchanged with both the resend and verify requests and
     * passed on to SetPasswordActivity.
     */
    private String codeType;
    /**
     * Last complete code entered, kept so it can be passed on once verification succeeds.
     */
    private String phoneCode;
    private ImageView back;
    private TextView codeTv;
    private CodeView codeView;
    private TextView timeTv;
    private TextView errorTips;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
    /**
     * Created and started in initData, restarted after each successful resend, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int onBindLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    public InputCodePresenter initPresenter() {
        return new InputCodePresenter(this);
    }

    protected boolean isShowTextLine() {
        return true;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        back = findViewById(R.id.rel_back);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        // Pushes the back button below the status bar.
        params.topMargin = getStatusBarHeight();
        codeView = findViewById(R.id.code_view);
        codeTv = findViewById(R.id.code_tv);
        timeTv = findViewById(R.id.input_code_time);
        errorTips = findViewById(R.id.code_error_tv);

        back.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                finish();
            }
        });
        // The resend link sends only the username and type; it stays disabled until the countdown
        // finishes.
        timeTv.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                Map<String, Object> sendRequest = new HashMap<>(2);
                sendRequest.put("username", userName);
                sendRequest.put("type", codeType);
                mPresenter.sendCaptcha(sendRequest);
            }
        });
        timeTv.setEnabled(false);
        codeView.setOnInputListener(new CodeView.OnInputListener() {
            @Override
            public void noSix() {

            }

            @Override
            public void hasSix() {
                phoneCode = codeView.getCode();
                Map<String, Object> sendRequest = new HashMap<>(2);
                sendRequest.put("username", userName);
                sendRequest.put("captcha", phoneCode);
                sendRequest.put("type", codeType);
                mPresenter.verifyCaptcha(sendRequest);
            }
        });
    }

    @Override
    public void initData() {
        userName = getIntent().getStringExtra("username");
        countryCode = getIntent().getStringExtra("countryCode");
        countryAbbr = getIntent().getStringExtra("countryAbbr");
        country = getIntent().getStringExtra("country");
        server = getIntent().getStringExtra("server");
        codeType = getIntent().getStringExtra("type");

        // The interceptor carries the country code and abbreviation, and is given to the presenter
        // with the server and user name before any captcha request is made.
        LoginHeadersInterceptor intercept = new LoginHeadersInterceptor();
        intercept.setCountryAbbr(countryAbbr);
        intercept.setCountryCode(countryCode);
        mPresenter.updateRetrofit(intercept, countryCode, countryAbbr, server, userName);
        String message = "";
        // An email is shown as is, while a phone number gets a prefix: country code "1" and user
        // "5550100" show "+1 5550100".
        if (AppUtils.isEmail(userName)) {
            message = String.format(getString(R.string.app_a_00_33), " " + userName);
        } else {
            message = String.format(getString(R.string.app_a_00_33), "+" + countryCode + " " + userName);
        }
        codeTv.setText(message);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long seconds) {
                timeTv.setEnabled(false);
                timeTv.getPaint().setUnderlineText(false);
                timeTv.setTextColor(getResources().getColor(R.color.lib_main_code_get_again_color));
                String data = getResources().getString(R.string.app_a_00_34);
                data = String.format(Locale.getDefault(), "%s(%s)", data,
                        String.valueOf((int) (seconds / 1000) + 1));
                timeTv.setText(data);
                timeTv.setAlpha(0.4f);
            }
            @Override
            public void onFinish() {
                // When the time runs out, the error and the entered code are cleared and the
                // resend link becomes active, opaque and underlined.
                errorTips.setVisibility(View.GONE);
                codeView.clearCode();
                timeTv.setEnabled(true);
                timeTv.setAlpha(1.0f);
                timeTv.setText(getResources().getString(R.string.app_a_00_34));
                timeTv.getPaint().setUnderlineText(true);
                timeTv.setTextColor(getResources().getColor(R.color.lib_main_text_high_night_color));
                LogUtils.d("onFinish");
                cancel();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that it stops updating the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static void skip(Context mContext, String username, String countryCode, String country, String countryAbbr, String server, String type) {
        Intent intent = new Intent(mContext, ActivityReplaceManager.get(InputCodeActivity.class));
        intent.putExtra("username", username);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("country", country);
        intent.putExtra("countryAbbr", countryAbbr);
        intent.putExtra("server", server);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void sendCaptchaSuccess() {
        errorTips.setVisibility(View.GONE);
        // A successful resend hides any error and starts the 60 second countdown again.
        countDownTimer.start();
    }

    @Override
    public void sendCaptchaFailed(String errorMsg) {
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(errorMsg);
    }

    @Override
    public void verifyCaptchaSuccess() {
        // Passes the verified code and every extra on to the password screen, then closes so Back
        // skips this step.
        SetPasswordActivity.skip(InputCodeActivity.this, userName, countryCode, country, countryAbbr, phoneCode, server, codeType);
        finish();
    }

    @Override
    public void verifyCaptchaFailed(String errorMsg) {
        // An empty server message falls back to a default string, and the code is cleared so it
        // can be typed again.
        String message = TextUtils.isEmpty(errorMsg) ? getString(R.string.app_e_00_42) : errorMsg;
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(message);
        codeView.clearCode();
    }
}
