/*
 * Lets the user enter the account of the person a device will be shared with, then asks the
 * presenter to share the device of the home given in the launching Intent. initView wires the
 * title bar and clear icon; initData reads the extras and adds a text watcher that keeps nickname
 * and the clear icon in step with the field, so it needs mEditText from initView. The presenter
 * answers through sharedSuccess or sharedSuccessFailed, and an EventBus event with code 263 for
 * the same devId also closes the screen.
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
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.model.ShareDeviceModel;
import com.ps.app.main.lib.presenter.ShareDevicePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.ShareDeviceView;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des   添加设备分享
 */
public class ShareDeviceActivity extends BaseMvpActivity<ShareDeviceModel, ShareDeviceView, ShareDevicePresenter>
        implements View.OnClickListener, ShareDeviceView {

    /**
     * Clear icon for the account field, visible only while the field holds text.
     */
    private ImageView t31_share_delete_iv;
    private EditText mEditText;
    /**
     * nickname mirrors the field text and is null whenever the field is empty, so the submit check
     * needs only isEmpty.
     */
    private String devId, nickname, countryCode;
    private long homeId;
    /**
     * After initData this holds just devId, which is passed to the presenter as the list of
     * devices to share.
     */
    private final List<String> deviceIdList = new ArrayList<>();
    /**
     * Replaced in initData by the device_name extra, which is null when the four-argument skip was
     * used.
     */
    private String deviceName = "";

    @Override
    public ShareDevicePresenter initPresenter() {
        return new ShareDevicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_share_device;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar mToolBar = findViewById(R.id.toolbar_root);
        // The cast requires the title bar's parent to give it margin layout params; the top margin
        // moves the bar below the status bar.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mToolBar.getLayoutParams();
        mlp.topMargin = getStatusBarHeight();
        mToolBar.setLeftTitleClickListener(view -> finish());
        mToolBar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the hint as a toast, then records error 13006, stores it
                // and uploads the list, in that order, and sends no share request.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.getDefaultMaker().show(mEditText.getHint());
                    mPresenter.addTempError("13006", "\u88ab\u5206\u4eab\u4eba\u7684\u8d26\u53f7\u672a\u8f93\u5165", deviceName, "");
                    ErrorTipsUtils.addErrorToSp();
                    ErrorTipsUtils.uploadErrorList();
                    return;
                }
                //Home & 设备分享
                mPresenter.addShareWithHomeId(homeId, devId, countryCode, nickname, deviceIdList);
            }
        });

        mEditText = findViewById(R.id.nickname_et);
        t31_share_delete_iv = findViewById(R.id.t31_share_delete_iv);
        t31_share_delete_iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("device_id");
        countryCode = intent.getStringExtra("countryCode");
        // homeId falls back to 0 when the extra is absent.
        homeId = intent.getLongExtra("homeId", 0L);
        deviceName = intent.getStringExtra("device_name");
        deviceIdList.add(devId);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() != 0) {
                    nickname = s.toString();
                    t31_share_delete_iv.setVisibility(View.VISIBLE);
                } else {
                    nickname = null;
                    t31_share_delete_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t31_share_delete_iv) {
            // Clearing the text fires afterTextChanged with an empty Editable, which nulls
            // nickname and hides this icon.
            mEditText.setText(null);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Only code 263 is handled; its data is cast to SharedEventBean and compared with this
        // screen's devId, so events for other devices leave the screen open.
        if (code == 263) {
            SharedEventBean bean = (SharedEventBean) event.getData();
            if (devId.equals(bean.getDevId())) {
                finish();
            }
        }
    }

    /**
     * Omits device_name, so deviceName becomes null in initData and is passed as null to
     * addTempError.
     */
    public static void skip(Activity activity, long homeId, String devId, String countryCode) {
        Intent intent = new Intent(activity, ShareDeviceActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("device_id", devId);
        intent.putExtra("countryCode", countryCode);
        activity.startActivity(intent);
    }

    public static void skip(Activity activity, long homeId, String devId, String countryCode, String deviceName) {
        Intent intent = new Intent(activity, ShareDeviceActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("device_id", devId);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("device_name", deviceName);
        activity.startActivity(intent);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void sharedSuccess(SharedUserInfoBean result) {
        // On success it toasts, opens AdminShareActivity, posts event 262 carrying devId and the
        // entered nickname, closes this screen and then clears the temporary error list.
        ToastUtils.getDefaultMaker().show(getString(R.string.app_g_03_02));

        AdminShareActivity.skip(ShareDeviceActivity.this, homeId, devId);

        SharedEventBean bean = new SharedEventBean();
        bean.setDevId(devId);
        bean.setDataStr(nickname);
        EventBus.getDefault().post(new BaseEvent<>(262, bean));

        finish();

        ErrorTipsUtils.clearTempErrorList();
    }

    @Override
    public void sharedSuccessFailed(String errorMsg) {
        //上报 13005 错误记录
        ToastUtils.getDefaultMaker().show(errorMsg);
        // The detail text joins nickname and errorMsg with no separator, so nickname "user1" and
        // errorMsg "timeout" give "user1timeout".
        mPresenter.addTempError("13005", "\u5206\u4eab\u8bbe\u5907\u5931\u8d25", deviceName, nickname + errorMsg);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }
}
