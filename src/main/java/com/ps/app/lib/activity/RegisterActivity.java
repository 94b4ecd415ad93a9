/*
 * Registration screen where the user picks a region, types a phone number or email, ticks the
 * agreement box and asks for a verification code. The region comes from AppUtils.getCountryBean at
 * startup, or from SearchCountryActivity later. getAreaName stores it in fields and preferences
 * and sets up the presenter's network headers. goRegister checks the account format, and on
 * success the presenter's sendCaptcha leads to sendCaptchaSuccess, which opens InputCodeActivity
 * with the account and region. Leaving by back records an error entry first.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.lib.model.RegisterModel;
import com.ps.app.lib.presenter.RegisterPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.LoginHeadersInterceptor;
import com.ps.app.lib.view.RegisterView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.ErrorTipsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 注册页
 */
public class RegisterActivity extends BaseMvpActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView {

    /**
     * Protected along with mAgreement, showToast, hideToast and setHint, so subclasses can work
     * with them.
     */
    protected EditText edtAccount;

    private TextView register, registerArea;
    private TextView errorTips;
    private ImageView choose;
    /**
     * The four region fields are set only by getAreaName; they feed the error records and the
     * InputCodeActivity call, and stay null if no region was ever loaded.
     */
    private String countryCode;
    private String countryAbbr;
    private String country;
    private String server;
    /**
     * Created on the first region load and reused, so each region change only updates its country
     * code and abbreviation.
     */
    private LoginHeadersInterceptor mLoginHeadersInterceptor;
    /**
     * Agreement checkbox state; the register button works only when this and isAccount are both
     * true.
     */
    private boolean isChoose = false;
    /**
     * True when the field is non-empty; goRegister overwrites it with the format check result.
     */
    private boolean isAccount;
    protected TextView mAgreement;
    private ImageView register_delete_iv;

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_register;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {

        setAddStatusBarHeight(true);
        // Pushes the screen's top container below the status bar, which the layout draws under.
        View rel_register = findViewById(R.id.rel_register);
        ((ViewGroup.MarginLayoutParams) rel_register.getLayoutParams()).topMargin = getStatusBarHeight();


        ImageView rel_back = findViewById(R.id.rel_back);
        register = findViewById(R.id.register_register_tv);
        registerArea = findViewById(R.id.register_country_tv);
        edtAccount = findViewById(R.id.register_edt_phone_et);
        errorTips = findViewById(R.id.register_nub_text_tv);
        choose = findViewById(R.id.register_choose_iv);

        mAgreement = findViewById(R.id.register_agreement_tv);
        AppUtils.setAgreementRegister(this,mAgreement,true);

        register.setOnClickListener(v -> goRegister());
        choose.setOnClickListener(v -> chooseClick());
        rel_back.setOnClickListener(v -> backClick());
        register_delete_iv = findViewById(R.id.register_delete_iv);
        // Clearing the text fires afterTextChanged, which hides this icon again and greys the
        // button.
        register_delete_iv.setOnClickListener(v -> edtAccount.setText(""));
        findViewById(R.id.go_search_country_iv).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            skipCountry();
        });
        // With no stored region this records error 11005, shows a toast built with code "10106"
        // and returns, so the area text and region fields stay empty.
        CountryBean countryBean = AppUtils.getCountryBean();
        if (countryBean == null) {
            mPresenter.addTempError("11005", "获取地区异常（从手机）", "", "", "", "", "");
            ToastUtils.showShort(String.format(Locale.getDefault(), getString(R.string.app_e_00_68), "10106"));
            return;
        }
        String areaName = getAreaName(countryBean);
        registerArea.setText(areaName);
    }

    /**
     * Empty hook, called by goRegister when the agreement box is not ticked; subclasses can
     * override it.
     */
    protected void showToast() {
    }

    /**
     * Empty hook, called when the agreement box becomes ticked.
     */
    protected void hideToast() {
    }

    @Override
    public void initData() {
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked while typing; the format is checked in goRegister.
                isAccount = !TextUtils.isEmpty(editable);
                if (isAccount) {
                    register_delete_iv.setVisibility(View.VISIBLE);
                } else {
                    register_delete_iv.setVisibility(View.GONE);
                }
                // Any earlier error message is hidden as soon as the user edits the field.
                errorTips.setVisibility(View.GONE);
                registerTextViewEnable();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match and data must be present before the chosen region is applied.
        if (requestCode == Constant.COUNTRY_REQUEST_CODE && resultCode == Constant.COUNTRY_RESULT_CODE && data != null) {
            CountryBean mCountryBean = (CountryBean) data.getSerializableExtra("country_result");
            String areaNameTmp = getAreaName(mCountryBean);
            registerArea.setText(areaNameTmp);
        }
    }


    private void backClick() {
        // When the region fields are empty, the country code falls back to the stored preference
        // and the abbreviation to AppUtils.getCountry(); the entry is then saved through
        // ErrorTipsUtils before finishing.
        mPresenter.addTempError("11006", "用户手动退出", AppUtils.strFromView(edtAccount), AppUtils.strFromView(edtAccount), TextUtils.isEmpty(countryCode) ? SPStaticUtils.getString("countryCode") : countryCode, TextUtils.isEmpty(countryAbbr) ? AppUtils.getCountry() : countryAbbr, server);
        ErrorTipsUtils.addErrorToSp();
        finish();
    }


    /**
     * Copies the region into fields and preferences, points the presenter's requests at its server
     * and headers, and updates the hint. It returns a label such as "<label> China(+86)" for name
     * "China" and code "86".
     */
    private String getAreaName(CountryBean countryBean) {
        countryCode = countryBean.getC();
        countryAbbr = countryBean.getA();
        country = countryBean.getN();
        server = countryBean.getServer();

        SPStaticUtils.put("country", country);
        SPStaticUtils.put("countryAbbr", countryAbbr);
        SPStaticUtils.put("countryCode", countryCode);
        SPStaticUtils.put("server", server);

        if (mLoginHeadersInterceptor == null) {
            mLoginHeadersInterceptor = new LoginHeadersInterceptor();
        }
        mLoginHeadersInterceptor.setCountryCode(countryCode);
        mLoginHeadersInterceptor.setCountryAbbr(countryAbbr);
        mPresenter.updateRetrofit(mLoginHeadersInterceptor, countryCode, countryAbbr, server);

        setHint();
        String areaTmp = getString(R.string.app_a_00_21) + " " + countryBean.getN() + "(+" + countryBean.getC() + ")";
        return areaTmp;
    }

    protected void setHint() {
        // The abbreviation "cn", in any case, selects one hint string; any other region selects
        // the other.
        String shintTxt = getString("cn".equalsIgnoreCase(countryAbbr) ? R.string.app_a_00_22 : R.string.app_a_00_23);
        edtAccount.setHint(shintTxt);
    }

    /**
     * Only the alpha changes; the button stays clickable, so goRegister checks both conditions
     * again.
     */
    private void registerTextViewEnable() {
        if (isChoose && isAccount) {
            register.setAlpha(1);
        } else {
            register.setAlpha(0.3f);
        }
    }

    private void goRegister() {
        if (!isAccount) {
            return;
        }
        if (!isChoose) {
            showToast();
            return;
        }

        String account = edtAccount.getEditableText().toString();

        boolean matches = RegexUtils.isMobileSimple(account);
        boolean email = AppUtils.isEmail(account);
        // With code "86", an account of 11 or more characters passes as a simple mobile number or
        // an email, and a shorter one only as an email; every other region accepts only an email.
        if ("86".equals(countryCode)) {
            if (account.length() >= 11) {
                isAccount = matches || email;
            } else {
                isAccount = email;
            }
        } else {
            isAccount = email;
        }
        if (isAccount) {
            // The request sends the trimmed account as "username" and type "1", the same type
            // later passed to InputCodeActivity.
            Map<String, Object> params = new HashMap<>(2);
            params.put("username", AppUtils.strFromView(edtAccount));
            params.put("type", "1");
            mPresenter.sendCaptcha(params);
        } else {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.app_a_00_26));
            // Error 11003 is recorded with the same region fallbacks as backClick.
            mPresenter.addTempError("11003", "账号格式错误", account, account, TextUtils.isEmpty(countryCode) ? SPStaticUtils.getString("countryCode") : countryCode, TextUtils.isEmpty(countryAbbr) ? AppUtils.getCountry() : countryAbbr, server);
        }
    }

    private void chooseClick() {
        if (isChoose) {
            isChoose = false;
            choose.setImageResource(R.drawable.svg_login_checkbox_unsel);
        } else {
            isChoose = true;
            choose.setImageResource(R.drawable.svg_login_checkbox_sel);
            hideToast();
        }
        registerTextViewEnable();
    }

    private void skipCountry() {
        Intent intent = new Intent(this, ActivityReplaceManager.get(SearchCountryActivity.class));
        // This extra tells the country search screen which screen opened it.
        intent.putExtra("RegisterActivity", "RegisterActivity");
        startActivityForResult(intent, Constant.COUNTRY_REQUEST_CODE);
    }


    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(RegisterActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void sendCaptchaSuccess() {
        // The account is read from the field again at this point, together with the region in use
        // when the request was sent.
        InputCodeActivity.skip(RegisterActivity.this, AppUtils.strFromView(edtAccount), countryCode, country, countryAbbr, server, "1");
    }

    @Override
    public void sendCaptchaFailed(String errorMsg) {
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(errorMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backClick finishes the activity and records the exit, and super still gets the key
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
