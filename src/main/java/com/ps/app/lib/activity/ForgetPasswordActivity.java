/*
 * Starts password recovery: the user picks a region and types a phone number or email, and the
 * get-code button asks the presenter to send a verification code. The region starts from
 * AppUtils.getCountryBean; saved preferences then override it when all four keys are set, and a
 * country picked in SearchCountryActivity replaces it later. Each region change updates the input
 * hint and gives the presenter's updateRetrofit the server and a LoginHeadersInterceptor that
 * carries the country code and abbreviation. On success InputCodeActivity opens with the account,
 * region fields and type "2"; on failure the error is shown under the input.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.lib.model.ForgetPasswordModel;
import com.ps.app.lib.presenter.ForgetPasswordPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.LoginHeadersInterceptor;
import com.ps.app.lib.view.ForgetPasswordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 忘记密码
 **/
public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordModel, ForgetPasswordView, ForgetPasswordPresenter> implements ForgetPasswordView, View.OnClickListener {


    private RelativeLayout areaRel;
    private ImageView back;
    protected EditText nickName;
    private TextView getCodeTv, forgetArea, errorTips;
    private ImageView delete;
    /**
     * The current region. It is set from the default bean, saved preferences or the search result,
     * then sent to the presenter and to InputCodeActivity.
     */
    private String countryCode, country, countryAbbr, server;
    /**
     * Created once and reused; each region change overwrites its country code and abbreviation
     * before it is handed to the presenter.
     */
    private LoginHeadersInterceptor mLoginHeadersInterceptor;

    @Override
    public ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        back = findViewById(R.id.rel_back);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        areaRel = findViewById(R.id.area_rel);
        getCodeTv = findViewById(R.id.get_code_tv);
        forgetArea = findViewById(R.id.forget_area_tv);
        delete = findViewById(R.id.delete_iv);
        nickName = findViewById(R.id.edt_nickName);
        errorTips = findViewById(R.id.error_tv);
        back.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        delete.setOnClickListener(this);
        areaRel.setOnClickListener(this);
        // The button stays disabled until the watcher sees non-empty text.
        getCodeTv.setEnabled(false);
    }

    @Override
    public void initData() {
        setTextInit();
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error message.
                errorTips.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s.toString())) {
                    getCodeTv.setEnabled(false);
                    // Alpha 0.3 dims the button while it is disabled, and 1.0 restores it once
                    // text is present.
                    getCodeTv.setAlpha(0.3f);
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    getCodeTv.setAlpha(1.0f);
                    getCodeTv.setEnabled(true);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.rel_back) {
            finish();
        } else if (vId == R.id.get_code_tv) {
            String userName = nickName.getEditableText().toString();
            boolean isPhone = RegexUtils.isMobileSimple(userName);
            boolean isEmail = AppUtils.isEmail(userName);
            // isEmail ends up meaning "accepted". With countryCode "86" and an 11-digit
            // mobile-style input, isPhone is true, so the input passes. With any other code, or
            // fewer than 11 characters, only an email passes.
            if ("86".equals(countryCode) && userName.length() >= 11) {
                isEmail = isPhone || isEmail;
            }
            if (isEmail) {
                // The request body holds the username and type "2"; the same type is later passed
                // to InputCodeActivity.
                Map<String, Object> map = new HashMap<>(2);
                map.put("username", AppUtils.strFromView(nickName));
                map.put("type", "2");
                mPresenter.getCode(map, countryCode, countryAbbr, server);
            } else {
                errorTips.setVisibility(View.VISIBLE);
                // Input that is neither an accepted phone number nor an email shows this tip, and
                // no request is sent.
                errorTips.setText(getString(R.string.app_a_00_26));
            }
        } else if (vId == R.id.area_rel) {
            skipCountry();
        } else if (vId == R.id.delete_iv) {
            nickName.setText("");
        }
    }

    ///
    ///忘记密码设置默认值
    ///
    private void setTextInit() {
        CountryBean countryBean = AppUtils.getCountryBean();
        // Without a default country the error toast is shown and no region is set, so countryCode,
        // countryAbbr and server stay null.
        if (countryBean == null) {
            ToastUtils.showShort(String.format(Locale.getDefault(), getString(R.string.app_e_00_68), "10106"));
            return;
        }
        // getAreaName also stores the bean's fields and updates the hint and presenter, before
        // saved preferences are checked.
        forgetArea.setText(getAreaName(countryBean));
        String code = SPStaticUtils.getString("countryCode");
        String country1 = SPStaticUtils.getString("country");
        String abbr = SPStaticUtils.getString("countryAbbr");
        String countryServer = SPStaticUtils.getString("server");
        // Saved values replace the default only when all four are non-empty; if any is missing,
        // the default region stays. The label reads like "<prefix> Name(+86)".
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(country1) && !TextUtils.isEmpty(abbr) && !TextUtils.isEmpty(countryServer)) {
            String area = getString(R.string.app_a_00_21) + " " + country1 + "(+" + code + ")";
            this.countryCode = code;
            this.countryAbbr = abbr;
            this.country = country1;
            this.server = countryServer;
            forgetArea.setText(area);
            // The presenter is updated a second time, now with the saved server and codes.
            updateHintAndRetrofit();
        }
    }

    ///
    ///获取地区名称
    ///
    private String getAreaName(CountryBean countryBean) {
        // Apart from building the label, this overwrites the region fields and calls
        // updateHintAndRetrofit, so every caller also changes the hint and the presenter's server.
        this.countryCode = countryBean.getC();
        this.countryAbbr = countryBean.getA();
        this.country = countryBean.getN();
        this.server = countryBean.getServer();
        updateHintAndRetrofit();
        return getString(R.string.app_a_00_21) + " " + countryBean.getN() + "(+" + countryBean.getC() + ")";
    }

    private void updateHintAndRetrofit() {
        setHint();
        if (mLoginHeadersInterceptor == null) {
            mLoginHeadersInterceptor = new LoginHeadersInterceptor();
        }
        mLoginHeadersInterceptor.setCountryCode(countryCode);
        mLoginHeadersInterceptor.setCountryAbbr(countryAbbr);
        mPresenter.updateRetrofit(server, mLoginHeadersInterceptor);
    }

    ///
    ///邮箱/手机号验证根据地区更改提示
    ///
    protected void setHint() {
        // An abbreviation of "cn", in any case, selects one hint, and every other value selects
        // the other.
        nickName.setHint(getString("cn".equalsIgnoreCase(countryAbbr) ? R.string.app_a_00_22 : R.string.app_a_00_23));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when both codes match and data is present; the extra
        // "country_result" is cast to CountryBean.
        if (requestCode == Constant.COUNTRY_REQUEST_CODE && resultCode == Constant.COUNTRY_RESULT_CODE && data != null) {
            CountryBean countryBean = (CountryBean) data.getSerializableExtra("country_result");
            forgetArea.setText(getAreaName(countryBean));
        }
    }

    @Override
    public void getCodeSuccess() {
        LogUtils.d("userName = " + AppUtils.strFromView(nickName) + ",countryCode = " + countryCode + ",country = " + country + ",countryAbbr = " + countryAbbr);
        // Passes the account text, the region fields and type "2" on to the code-entry screen.
        InputCodeActivity.skip(this, AppUtils.strFromView(nickName), countryCode, country, countryAbbr, server, "2");
    }

    @Override
    public void getCodeFailed(String error) {
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(error);
    }


    private void skipCountry() {
        // The picked country comes back through onActivityResult under COUNTRY_REQUEST_CODE.
        startActivityForResult(new Intent(ForgetPasswordActivity.this, ActivityReplaceManager.get(SearchCountryActivity.class)), Constant.COUNTRY_REQUEST_CODE);

    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(ForgetPasswordActivity.class)));
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
