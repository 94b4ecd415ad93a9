/*
 * Drives the login screen: it picks a country (restored from SharedPreferences, read from the
 * phone, or returned by the country search screen), checks the account and password as the user
 * types, and hands the credentials to LoginPresenter. Three flags, isAccount, isPassword and
 * isChoose, are set by the text watchers and focus checks, and loginTextViewEnable turns them into
 * the login button's enabled state and alpha. Choosing a country saves it, pushes its abbreviation
 * and code into one reused LoginHeadersInterceptor and asks the presenter to rebuild its Retrofit
 * client for that country's server. The presenter answers through loginSuccess, loginFailed or
 * tuYaLoginFailed.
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
import com.ps.app.lib.model.LoginModel;
import com.ps.app.lib.presenter.LoginPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.LoginEditTextPasswordUtils;
import com.ps.app.lib.utils.LoginHeadersInterceptor;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.LoginView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ErrorTipsUtils;

import java.util.Locale;

public class LoginActivity extends BaseMvpActivity<LoginModel, LoginView, LoginPresenter> implements LoginView {

    /**
     * Created on the first country choice and reused afterwards; each later choice only updates
     * its country fields before the presenter is given it again.
     */
    private LoginHeadersInterceptor mLoginHeadersInterceptor;

    private ImageView login_delete_iv,loginLook;

    private TextView errorTips,loginArea,login;

    protected EditText edtAccount,edtPassword;

    protected String country,countryCode,countryAbbr,server;

    /**
     * The login button is enabled only while all three are true; in the code shown isChoose starts
     * true and is only ever set to true.
     */
    private boolean isAccount, isPassword, isChoose = true;

    @Override
    public int onBindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        // Moves the top bar below the status bar by using the status bar height as its top margin;
        // the cast needs the parent layout to use margin layout params.
        View loginRel = findViewById(R.id.rel_login);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) loginRel.getLayoutParams();
        marginLayoutParams.topMargin = getStatusBarHeight();

        ImageView back = findViewById(R.id.rel_back);
        login = findViewById(R.id.login_tv);
        errorTips = findViewById(R.id.error_tips_tv);
        loginArea = findViewById(R.id.login_area_tv);
        edtAccount = findViewById(R.id.edt_account);
        edtPassword = findViewById(R.id.edt_password);
        loginLook = findViewById(R.id.login_look_iv);
        back.setOnClickListener(view -> {
            // Stores the collected error tips before closing; the hardware back key does the same
            // in onKeyDown.
            ErrorTipsUtils.addErrorToSp();
            finish();
        });

        login_delete_iv = findViewById(R.id.login_delete_iv);
        login_delete_iv.setOnClickListener(view -> edtAccount.setText(""));

        findViewById(R.id.forget_password_tv).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                ForgetPasswordActivity.skip(LoginActivity.this);
            }
        });

        login.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                // Disabled at once so a second tap cannot send another request while one is
                // running; loginFailed and tuYaLoginFailed turn it back on.
                login.setEnabled(false);
                goLogin();
            }
        });
        findViewById(R.id.go_search_country_iv).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                skipCountry();
            }
        });

        // Starts disabled; setTextInit, called from initData, enables it when a saved login is
        // restored.
        login.setEnabled(false);
    }

    @Override
    public void initData() {
        // Checks the account when the field loses focus: with country code 86 a phone number or an
        // email is accepted, with any other code only an email.
        edtAccount.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if ("86".equals(countryCode)) {
                    accountOk();
                } else {
                    accountEmailOk();
                }
            }
        });

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks on every edit without showing an error tip. With code 86, text under 11
                // characters can pass only as an email, and at 11 or more a simple mobile-number
                // match also passes, so an 11-digit number is accepted while a 10-digit one is
                // not.
                errorTips.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s)) {
                    login_delete_iv.setVisibility(View.GONE);
                    isAccount = false;
                } else {
                    login_delete_iv.setVisibility(View.VISIBLE);
                    boolean ok1 = RegexUtils.isMobileSimple(s);
                    boolean ok2 = AppUtils.isEmail(s);
                    if ("86".equals(countryCode)) {
                        if (s.length() >= 11) {
                            isAccount = ok1 || ok2;
                        } else {
                            isAccount = ok2;
                        }
                    } else {
                        if (ok2) {
                            isAccount = true;
                        }
                    }
                }
                loginTextViewEnable();
            }
        });

        // Password checking is handled by LoginEditTextPasswordUtils, which also gets the
        // show/hide icon; its ok result becomes isPassword.
        new LoginEditTextPasswordUtils(edtPassword, loginLook).setOnInputListener((text, ok) -> {
            isPassword = ok;
            loginTextViewEnable();
        });

        // Runs after the listeners are attached, so filling the fields from storage fires the
        // watchers first; setTextInit then sets the flags itself.
        setTextInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the country search screen's result: the chosen CountryBean is applied and
        // the current account text is checked again under the new country's rules.
        if (requestCode == Constant.COUNTRY_REQUEST_CODE && resultCode == Constant.COUNTRY_RESULT_CODE) {
            if (data != null) {
                CountryBean countryBean = (CountryBean) data.getSerializableExtra("country_result");
                loginArea.setText(getAreaName(countryBean));
                if ("86".equals(countryCode)) {
                    accountOk();
                }else {
                    accountEmailOk();
                }
            }
        }
    }

    /**
     * Applies a country while building its label: sets the four country fields, saves them to
     * SharedPreferences, updates the interceptor, has the presenter switch server and refreshes
     * the hint. The label is the prefix string, the name and the code, so name N with code 44
     * gives "<prefix> N(+44)".
     */
    private String getAreaName(CountryBean countryBean) {
        countryCode = countryBean.getC();
        countryAbbr = countryBean.getA();
        country =  countryBean.getN();
        server =  countryBean.getServer();

        SPStaticUtils.put("country",country);
        SPStaticUtils.put("countryAbbr",countryAbbr);
        SPStaticUtils.put("countryCode",countryCode);
        SPStaticUtils.put("server",server);

        //复用同一个拦截器实例，通过mPresenter更新
        if (null == mLoginHeadersInterceptor) {
            mLoginHeadersInterceptor = new LoginHeadersInterceptor();
        }
        mLoginHeadersInterceptor.setCountryAbbr(countryAbbr);
        mLoginHeadersInterceptor.setCountryCode(countryCode);
        mPresenter.updateRetrofit(server, mLoginHeadersInterceptor);
        setHint();
        return getString(R.string.app_a_00_21) + " " + countryBean.getN() + "(+" + countryBean.getC() + ")";
    }

    protected void setHint() {
        // The hint depends on the abbreviation "cn", ignoring case, while the validators go by the
        // code 86.
        edtAccount.setHint(getString("cn".equalsIgnoreCase(countryAbbr) ? R.string.app_a_00_22 : R.string.app_a_00_23));
    }

    private void setTextInit() {
        String username = SPStaticUtils.getString("username");
        String password = SPStaticUtils.getString("password");
        String countryCode = SPStaticUtils.getString("countryCode");
        String country = SPStaticUtils.getString("country");
        String countryAbbr = SPStaticUtils.getString("countryAbbr");
        String server = SPStaticUtils.getString("server");
        // A saved login is restored only when code, name, abbreviation, username and password are
        // all non-empty; server is not part of this check.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)&&!TextUtils.isEmpty(countryAbbr)) {
            String area = getString(R.string.app_a_00_21) + " " + country + "(+" + countryCode + ")";
            loginArea.setText(area);
            edtAccount.setText(username);
            edtPassword.setText(password);
            // The locals hide the fields, hence the explicit this. The flags are forced true
            // because the saved pair is taken as already valid, and the values are written back to
            // SharedPreferences before the button state is updated.
            this.countryCode = countryCode;
            this.countryAbbr = countryAbbr;
            this.country = country;
            this.server = server;
            this.isChoose = true;
            this.isPassword=true;
            this.isAccount=true;

            SPStaticUtils.put("country",country);
            SPStaticUtils.put("countryAbbr",countryAbbr);
            SPStaticUtils.put("countryCode",countryCode);
            SPStaticUtils.put("server",server);
            loginTextViewEnable();
            setHint();
        } else {
            //若本地没有存地区信息，就从手机获取
            CountryBean countryBean = AppUtils.getCountryBean();
            // With no country found on the phone, an error is queued through the presenter and a
            // toast shows code 10106; the method returns with no country chosen.
            if ((countryBean == null)) {
                mPresenter.addTempError("11005","/获取地区异常（从手机）","","","","","");
                ToastUtils.showShort(String.format(Locale.getDefault(), getString(R.string.app_e_00_68), "10106"));
                return;
            }
            loginArea.setText(getAreaName(countryBean));
        }

    }

    private void loginTextViewEnable() {
        // The single place that maps the three flags to the button: fully opaque and enabled, or
        // alpha 0.3 and disabled.
        if (isAccount && isPassword && isChoose) {
            login.setAlpha(1f);
            login.setEnabled(true);
        } else {
            login.setEnabled(false);
            login.setAlpha(0.3f);
        }
    }

    protected void goLogin() {
        // Sends the country fields as last set by a country choice or a restore, with the current
        // text of both inputs.
        mPresenter.goLogin(countryCode, AppUtils.strFromView(edtAccount), AppUtils.strFromView(edtPassword),countryAbbr,server);
    }

    /**
     * 账号输入框判断
     */
    private void accountOk() {
        // Strict check for code 86, used on focus loss and after a country change. Empty input, or
        // text that is neither a simple mobile number nor an email, sets isAccount false, shows
        // the matching tip and queues an error through the presenter; for the format case the
        // typed account is sent along.
        Editable editable = edtAccount.getText();
        boolean ok1 = RegexUtils.isMobileSimple(editable);
        boolean ok2 = AppUtils.isEmail(editable);
        int length = editable.length();
        if (length == 0) {
            isAccount = false;
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.app_a_00_25));
            mPresenter.addTempError("11004","未输入账号",countryCode,countryAbbr,server,"","");
        } else if (ok1) {
            isAccount = true;
            errorTips.setVisibility(View.GONE);
        } else {
            errorTips.setVisibility(View.VISIBLE);
            if (ok2) {
                errorTips.setVisibility(View.GONE);
                isAccount = true;
            } else {
                isAccount = false;
                errorTips.setVisibility(View.VISIBLE);
                errorTips.setText(getString(R.string.app_a_00_26));
                mPresenter.addTempError("11003","账号格式错误",countryCode,countryAbbr,server,AppUtils.strFromView(edtAccount),"");
            }
        }
        loginTextViewEnable();
    }

    /**
     * 邮箱验证框判断
     */
    private void accountEmailOk() {
        // Same checks for other countries, but only an email passes; a valid entry leaves
        // isAccount and the tip as they are.
        Editable editable = edtAccount.getText();
        boolean ok2 = AppUtils.isEmail(editable);
        int length = editable.length();

        if (length == 0) {
            isAccount = false;
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.app_a_00_25));
            mPresenter.addTempError("11004","未输入账号",countryCode,countryAbbr,server,"","");
        } else if (!ok2) {
            isAccount = false;
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.app_a_00_26));
            mPresenter.addTempError("11003","账号格式错误",countryCode,countryAbbr,server,AppUtils.strFromView(edtAccount),"");
        }

        loginTextViewEnable();
    }


    private void skipCountry() {
        // The result arrives in onActivityResult under Constant.COUNTRY_REQUEST_CODE.
        startActivityForResult(new Intent(this, ActivityReplaceManager.get(SearchCountryActivity.class)), Constant.COUNTRY_REQUEST_CODE);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(LoginActivity.class));
        context.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ErrorTipsUtils.addErrorToSp();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void loginSuccess() {
        // Saves account, password and country data so setTextInit can restore them next time, then
        // closes the login/register screen, opens the main screen, shows a toast and finishes this
        // one.
        AppUtils.putSpUser(AppUtils.strFromView(edtAccount), AppUtils.strFromView(edtPassword),countryCode,country,countryAbbr,server);
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(LoginAndRegisterActivity.class));
        AppMainActivity.skip(LoginActivity.this);
        ToastUtils.getDefaultMaker().show(getString(R.string.app_a_00_41));
        finish();
    }
    @Override
    public void loginFailed(String msg) {
        // Shows the message and re-enables the button that was disabled on tap.
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(msg);
        login.setEnabled(true);
    }
    @Override
    public void tuYaLoginFailed(String msg) {
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(msg);
        login.setEnabled(true);
    }

}
