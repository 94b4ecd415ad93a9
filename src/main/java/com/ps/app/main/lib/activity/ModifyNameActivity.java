/*
 * Lets the user rename one smart device. The device id and current name arrive as Intent extras,
 * and the text field edits a working nickname. The title bar's confirm action sends that nickname
 * to CommonDevicePresenter. A successful rename returns the nickname to the caller as a result and
 * closes the screen, and failures are shown as toasts. The screen also closes itself when the
 * presenter reports that this device was removed, reset or unshared.
 */
package com.ps.app.main.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.presenter.CommonDevicePresenter;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * 智能设备修改名字
 */
public class ModifyNameActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter>
        implements TuyaDeviceView, View.OnClickListener {

    /**
     * nickname is the working value the confirm action sends. It starts as deviceName and is null
     * whenever the field is empty.
     */
    private String devId,                                       //设备ID
            deviceName,                                         //设备昵称
            nickname;
    private EditText mEditText;                                 //设备昵称输入框
    private View mNickname_delete_iv;                           //删除按钮

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_modify_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        //toolbar
        Titlebar toolbar = findViewById(R.id.toolbar_root);
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = getStatusBarHeight();
        //返回
        toolbar.setLeftTitleClickListener(v -> finish());
        //确认
        toolbar.setRightTitleClickListener(v -> {
            // An empty nickname is not sent; the field's hint text is shown as the toast instead.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.getDefaultMaker().show(mEditText.getHint());
            } else {
                // Only the name is passed here. The device id reaches the presenter solely through
                // initDevice at the end of initData.
                mPresenter.renameDevice(nickname);
            }
        });

        mEditText = findViewById(R.id.nickname_et);
        //删除按钮
        mNickname_delete_iv = findViewById(R.id.nickname_delete_iv);
        mNickname_delete_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Uses mEditText and mNickname_delete_iv, which are found in initView, so initView must
        // already have run.
        Intent intent = getIntent();
        devId = intent.getStringExtra("device_id");
        deviceName = intent.getStringExtra("device_name");
        nickname = deviceName;
        // The text is set before the watcher is added, so this initial value does not pass through
        // afterTextChanged.
        mEditText.setText(deviceName);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || s.length() == 0) {
                    nickname = null;
                    mNickname_delete_iv.setVisibility(View.GONE);
                    return;
                }
                mNickname_delete_iv.setVisibility(View.VISIBLE);
                nickname = s.toString();
                // Text made only of whitespace is wiped. The setText(null) re-enters this watcher
                // with empty text, which nulls nickname and hides the delete button. For example,
                // typing "  " leaves an empty field, while " ab " is kept as is, spaces included.
                if (TextUtils.isEmpty(nickname.trim())) {
                    mEditText.setText(null);
                }
            }
        });
        mPresenter.initDevice(devId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nickname_delete_iv) {
            mEditText.setText(null);
        }
    }

    @Override
    public void intDevice(DeviceBean device) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {

    }

    @Override
    public void onRemoved(String devId) {
        // Removal of other devices is ignored. The toast only appears when the top activity in
        // ActivityManager has the same simple class name as this one, but the screen finishes
        // either way.
        if (this.devId.equals(devId)) {
            if (ModifyNameActivity.this.getClass().getSimpleName()
                    .equals(ActivityManager.getInstance().currentActivity().getClass().getSimpleName())) {
                ToastUtils.getDefaultMaker().show(ModifyNameActivity.this.getString(R.string.app_e_00_79));
            }
            finish();
        }
    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onCloudTransportFail(String code) {

    }

    @Override
    public void renameDeviceSuccess() {
        //回调结果
        result();
    }

    private void result() {
        Intent intent = new Intent();
        // Returned under the same "device_name" key that skip uses for input, with RESULT_OK, to
        // the activity that launched with request code 12562.
        intent.putExtra("device_name", nickname);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailed(String code, String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    /**
     * Removal, reset and share removal all end this screen without setting a result.
     */
    @Override
    public void removeSuccess() {
        finish();
    }

    @Override
    public void removeFailed(String code) {

    }

    @Override
    public void resetSuccess() {
        finish();
    }

    @Override
    public void resetFailed(String code) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String code) {

    }

    /**
     * Starts for result with request code 12562, so the caller receives the new name in
     * onActivityResult.
     */
    public static void skip(Activity activity, String devId, String name) {
        Intent intent = new Intent(activity, ModifyNameActivity.class);
        intent.putExtra("device_id", devId);
        intent.putExtra("device_name", name);
        activity.startActivityForResult(intent, 12562);
    }
}
