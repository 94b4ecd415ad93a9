/*
 * Provides a form for inviting a member to a home by nickname and account, submitted through the
 * MVP presenter. initView reads the home id from the intent and starts with the add button
 * disabled. initData attaches text watchers that re-run isEnabled after every edit. A click builds
 * a MemberWrapperBean and passes it to the presenter's addMember. The view callbacks then handle
 * the outcome: addMendersSuccess returns RESULT_OK and closes the screen, and addMendersFailed
 * shows a toast and records the error through the presenter.
 */
package com.ps.app.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.HomeAddMembersModel;
import com.ps.app.lib.presenter.HomeAddMembersPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.HomeAddMembersView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;

public class HomeAddMembersActivity extends BaseMvpActivity<HomeAddMembersModel, HomeAddMembersView, HomeAddMembersPresenter> implements HomeAddMembersView {

    private Titlebar titlebar;

    private TextView addMemberView;

    private EditText nickEdit;
    private EditText accountEdit;
    private ImageView home_delete_iv;
    private ImageView home_delete_iv2;
    /**
     * Read from the "home_id" extra. It is 0 when the extra is absent.
     */
    private long homeId;

    @Override
    public HomeAddMembersPresenter initPresenter() {
        return new HomeAddMembersPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_home_add_members;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.title_bar);
        if (titlebar != null) {
            // Moves the title bar below the status bar by the status bar's height.
            ViewGroup.MarginLayoutParams rl = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (rl != null) {
                rl.topMargin = getStatusBarHeight();
            }
        }
        homeId = getIntent().getLongExtra("home_id", 0);
        nickEdit = findViewById(R.id.home_et);
        accountEdit = findViewById(R.id.home_et2);
        addMemberView = findViewById(R.id.add_members_tv);
        titlebar.setLeftTitleClickListener(v -> finish());
        // Starts disabled because both fields are empty when the screen opens.
        setAddMemBerView(false);
        addMemberView.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View v) {
                // Built from the current field text, the home id from the intent and the
                // "countryCode" string in shared preferences. The invite is sent with auto-accept
                // turned off.
                MemberWrapperBean bean = new MemberWrapperBean.Builder()
                        .setHomeId(homeId)
                        .setNickName(AppUtils.strFromView(nickEdit))
                        .setAccount(AppUtils.strFromView(accountEdit))
                        .setCountryCode(SPStaticUtils.getString("countryCode"))
                        .setRole(0) //指定成员的角色
                        .setAutoAccept(false)
                        .build();
                mPresenter.addMember(bean);
            }
        });

        home_delete_iv = findViewById(R.id.home_delete_iv);
        home_delete_iv.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View v) {
                nickEdit.setText("");
            }
        });

        home_delete_iv2 = findViewById(R.id.home_delete_iv2);
        home_delete_iv2.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View v) {
                accountEdit.setText("");
            }
        });

    }

    private void setAddMemBerView(boolean isEnable) {
        addMemberView.setEnabled(isEnable);
        // A disabled button is drawn at 30% opacity and an enabled one at full opacity.
        addMemberView.setAlpha(isEnable ? 1f : 0.3f);
    }

    /**
     * Recomputes the button state from both fields. The button is enabled only when the nickname
     * is non-empty and the account passes either the simple mobile check or AppUtils.isEmail. For
     * example, an empty nickname keeps it disabled whatever the account holds.
     */
    private void isEnabled() {
        String nickname = AppUtils.strFromView(nickEdit);
        String account = AppUtils.strFromView(accountEdit);
        boolean phone = RegexUtils.isMobileSimple(account);
        boolean emaile = AppUtils.isEmail(account);

        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(account) && (phone || emaile)) {
            setAddMemBerView(true);
        } else {
            setAddMemBerView(false);
        }
    }

    @Override
    public void initData() {
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only while the nickname field has text. The account
                // watcher below does the same for its own icon.
                home_delete_iv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                isEnabled();
            }
        });
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                home_delete_iv2.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                isEnabled();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the pause caused by finish after a successful add.
        ErrorTipsUtils.addErrorToSp();
    }

    public static void skip(Activity context, long homeId) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(HomeAddMembersActivity.class));
        intent.putExtra("home_id", homeId);
        // Started for a result so the caller can detect the RESULT_OK that addMendersSuccess sets.
        context.startActivityForResult(intent, Constant.HOME_ADD_REQUEST_CODE);
    }

    @Override
    public void addMendersSuccess(MemberBean memberBean) {
        ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_92));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addMendersFailed(String errorCode, String message) {
        // The toast shows the callback message followed by a fixed code in parentheses, for
        // example "msg(13004)".
        ToastUtils.getDefaultMaker().show(message + "(" + "13004" + ")");
        mPresenter.addTempError("13004", "添加成员失败", AppUtils.strFromView(accountEdit) + "," + AppUtils.strFromView(nickEdit) + "," + message);
    }
}
