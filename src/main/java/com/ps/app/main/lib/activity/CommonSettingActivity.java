/*
 * Settings screen for one device, started for a result by skip, that hands the shown name back
 * when left. initData reads the device flags from the intent, hides rows by role (non-admin, mesh
 * Bluetooth, device shared in), and builds the unbind and reset confirm pop-ups, whose onSure
 * calls the presenter. The presenter reports back through the CommonSettingView callbacks: success
 * ones post an event or leave the screen, and failure ones show a toast and some also upload an
 * error log. onClick routes each row to its screen or pop-up. The OTA tip dot follows a boolean
 * stored in SPStaticUtils under the device id and is re-read in initData, onResume and on event
 * 3031.
 */
package com.ps.app.main.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.CommonSettingModel;
import com.ps.app.main.lib.ota.MeshOtaManager;
import com.ps.app.main.lib.presenter.CommonSettingPresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.CommonSettingPopWindow;
import com.ps.app.main.lib.view.CommonSettingView;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备设置界面
 */

public class CommonSettingActivity extends BaseMvpActivity<CommonSettingModel, CommonSettingView, CommonSettingPresenter> implements View.OnClickListener, CommonSettingView {

    private Titlebar titlebar;
    private View mVoice_setting_rel1;
    private TextView settingTv;//设备名称
    private TextView settingTv2;//解除绑定
    private View settingRel0;//设备信息
    private View settingRel1;//修改名称
    private View settingRel2;//解除绑定
    private View settingRel3;//设备分享
    private View settingRel4;//家人共享
    private View settingRel5;//固件更新
    private View settingRel6;//重置设备
    private View mRl_fqa;
    private CommonSettingPopWindow unbindPopWindow;
    /**
     * Set only from the intent; a false value hides the unbind, sharing, family, update and reset
     * rows.
     */
    private boolean isAdmin;
    /**
     * True for a device shared with this user; it also decides which action the unbind pop-up
     * performs.
     */
    private boolean isShare;
    private String countryCode;
    private String devId;
    private long homeId;
    private String deviceName;
    private CommonSettingPopWindow resetPopWindow;//清除设备数据
    private boolean isMeshBluetooth;//是否是蓝牙MESH设备
    private String uuid;
    private View mOta_update_tip;
    private boolean clickVersion;
    /**
     * Defaults to 1 when the intent lacks it, and is sent as deviceType in the voice page address.
     */
    protected int mDevices_type;
    /**
     * Both guide flags come from SkipLibraryBean; either one shows the voice row, and each sets
     * its own close flag in the voice page address.
     */
    protected boolean mHasAmazonAlexaGuide;
    protected boolean mHasGoogleHomeGuide;

    @Override
    public CommonSettingPresenter initPresenter() {
        return new CommonSettingPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_cooking_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.t31_title_bar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        // Leaving by the title bar goes through result() so the caller receives the current name.
        titlebar.setLeftTitleClickListener(v -> {
            result();
            finish();
        });
        mOta_update_tip = findViewById(R.id.ota_update_tip);
        settingTv = findViewById(R.id.t31_cooking_setting_tv);
        settingTv2 = findViewById(R.id.t31_cooking_setting_tv2);
        settingRel0 = findViewById(R.id.t31_cooking_setting_rel0);
        settingRel1 = findViewById(R.id.t31_cooking_setting_rel1);
        settingRel2 = findViewById(R.id.t31_cooking_setting_rel2);
        settingRel3 = findViewById(R.id.t31_cooking_setting_rel3);
        settingRel4 = findViewById(R.id.t31_cooking_setting_rel4);
        settingRel5 = findViewById(R.id.t31_cooking_setting_rel5);
        settingRel6 = findViewById(R.id.t31_cooking_setting_rel6);
        mVoice_setting_rel1 = findViewById(R.id.voice_setting_rel1);
        settingRel0.setOnClickListener(this);
        settingRel1.setOnClickListener(this);
        settingRel2.setOnClickListener(this);
        settingRel3.setOnClickListener(this);
        settingRel4.setOnClickListener(this);
        settingRel5.setOnClickListener(this);
        settingRel6.setOnClickListener(this);
        mVoice_setting_rel1.setOnClickListener(this);
        mRl_fqa = findViewById(R.id.rl_fqa);
        // This row may be absent from the layout, so it is null-checked here and again in showFqa.
        if (mRl_fqa != null){
            mRl_fqa.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("device_id");
        deviceName = intent.getStringExtra("device_name");
        uuid = intent.getStringExtra("is_mesh_uuid");
        countryCode = intent.getStringExtra("countryCode");
        homeId = intent.getLongExtra("homeId", 0);
        isAdmin = intent.getBooleanExtra("is_admin", false);
        isShare = intent.getBooleanExtra("is_share", false);
        isMeshBluetooth = intent.getBooleanExtra("is_mesh_bluetooth", false);
        mDevices_type = intent.getIntExtra("device_type", 1);
        // When no SkipLibraryBean exists, both guide flags stay false and the voice row is hidden.
        SkipLibraryBean skipLibraryBean = DeviceOpenUtil.getSkipLibraryBean();
        if (skipLibraryBean != null) {
            mHasGoogleHomeGuide = skipLibraryBean.mHasGoogleHomeGuide;
            mHasAmazonAlexaGuide = skipLibraryBean.mHasAmazonAlexaGuide;
        }
        mVoice_setting_rel1.setVisibility(mHasGoogleHomeGuide || mHasAmazonAlexaGuide ? View.VISIBLE : View.GONE);
        settingTv.setText(deviceName);

        // The presenter gets the device id here, before the pop-ups whose actions it runs are
        // built.
        mPresenter.initDevice(devId);

        // The dot shows only when the boolean stored under the device id is true; a missing key
        // reads as false.
        mOta_update_tip.setVisibility(SPStaticUtils.getBoolean(devId, false) ? View.VISIBLE : View.GONE);
        // The three blocks run in order and the share block runs last, so for a device shared in,
        // the unbind row is shown again even for a non-admin. Example: isAdmin false, isShare true
        // gives row 2 visible with the leave-share text, and rows 3 to 6 gone.
        if (!isAdmin) {//不是管理员
            settingRel2.setVisibility(View.GONE);
            settingRel3.setVisibility(View.GONE);
            settingRel4.setVisibility(View.GONE);
            settingRel5.setVisibility(View.GONE);
            settingRel6.setVisibility(View.GONE);
        }
        // Mesh Bluetooth devices never show the sharing and family rows, even to an admin.
        if (isMeshBluetooth) {
            settingRel3.setVisibility(View.GONE);
            settingRel4.setVisibility(View.GONE);
        }
        if (isShare) {//被分享设备
            settingRel2.setVisibility(View.VISIBLE);
            settingTv2.setText(getString(R.string.app_g_04_04));
            settingRel3.setVisibility(View.GONE);
            settingRel4.setVisibility(View.GONE);
            settingRel5.setVisibility(View.GONE);
            settingRel6.setVisibility(View.GONE);
            // The title and message chosen here match the action onSure will take for the same
            // isShare value.
            unbindPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_04_04), getString(R.string.app_g_04_05));
        } else {//主人设备
            unbindPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_00_04), getString(R.string.app_g_00_05));
        }
        unbindPopWindow.setPopClickListener(new CommonSettingPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                // A shared-in device only drops this user's share, while an owned device is
                // removed outright.
                if (isShare) {
                    mPresenter.removeReceivedDevShare();
                } else {
                    mPresenter.removeDevice();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        resetPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_00_12), getString(R.string.app_g_00_13));
        resetPopWindow.setPopClickListener(new CommonSettingPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                mPresenter.resetFactory();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 12562 that carries data updates the stored and
        // shown name; other results are ignored.
        if (requestCode == 12562 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                deviceName = data.getStringExtra("device_name");
                settingTv.setText(deviceName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOta_update_tip != null) {
            // Re-read each time the screen returns to the front, so a flag changed while it was
            // hidden shows up.
            mOta_update_tip.setVisibility(SPStaticUtils.getBoolean(devId, false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 传入以下参数跳转bean
     *
     * @param bean
     */
    public static void skip(Activity context, CommonSettingBean bean) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(CommonSettingActivity.class));
        intent.putExtra("device_name", bean.getDeviceName());
        intent.putExtra("device_id", bean.getDeviceId());
        intent.putExtra("homeId", bean.getHomeId());
        intent.putExtra("is_admin", bean.isAdmin());
        intent.putExtra("is_share", bean.isShare());
        intent.putExtra("countryCode", bean.getCountryCode());
        intent.putExtra("is_mesh_bluetooth", bean.isMeshBluetooth());
        intent.putExtra("is_mesh_uuid", bean.getUuid());
        intent.putExtra("has_update", bean.isHasUpdate());
        intent.putExtra("device_type", bean.getDeviceType());
        // startActivityForResult needs an Activity, which is why this takes Activity rather than
        // Context; the name returned by result() comes back under this request code.
        context.startActivityForResult(intent, 12562);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps return early, so a double tap opens one screen or pop-up.
        if (ClickUtils.isFastClick()) return;
        clickVersion = false;
        int id = v.getId();
        if (id == R.id.t31_cooking_setting_rel0) {
            EquipmentMessageActivity.skip(this, devId, isAdmin, isShare);
        } else if (id == R.id.t31_cooking_setting_rel1) {//修改名称
            ModifyNameActivity.skip(this, devId, deviceName);
        } else if (id == R.id.t31_cooking_setting_rel2) {//解除绑定
            if (unbindPopWindow == null) {
                if (isShare) {//被分享设备
                    unbindPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_04_04), getString(R.string.app_g_04_05));
                } else {//主人设备
                    unbindPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_00_04), getString(R.string.app_g_00_05));
                }
            }
            unbindPopWindow.show(v);
        } else if (id == R.id.t31_cooking_setting_rel3) {//设备分享
            ShareDeviceActivity.skip(this, homeId, devId, countryCode, deviceName);
        } else if (id == R.id.t31_cooking_setting_rel4) {//家人共享
            AdminShareActivity.skip(this, homeId, devId);
        } else if (id == R.id.t31_cooking_setting_rel5) {//系统更新
            // Mesh Bluetooth devices get their update info through MeshOtaManager; other devices
            // open OtaActivity.
            if (isMeshBluetooth) {
                MeshOtaManager.getMeshOtaInfo(this, devId, uuid, true);
            } else {
                OtaActivity.skip(this, devId);
            }
        } else if (id == R.id.t31_cooking_setting_rel6) {//重置设备
            if (resetPopWindow == null) {
                resetPopWindow = new CommonSettingPopWindow(this, getString(R.string.app_g_00_12), getString(R.string.app_g_00_13));
            }
            resetPopWindow.show(v);
        } else if (id == R.id.voice_setting_rel1) {
            WebActivity.skip(this, getGoogleAlexaUrl());
        } else if (id == R.id.rl_fqa) {
            FqaListActivity.skip(this);
        }
    }

    protected String getGoogleAlexaUrl() {
        // A guide that is on gives a close flag of 0. Example: type 2 with the first guide on and
        // the second off gives "/h5/#/IntelligentVoice?deviceType=2&googleClose=0&alexaClose=1".
        return "/h5/#/IntelligentVoice?deviceType=" + mDevices_type + "&googleClose=" + (!mHasGoogleHomeGuide ? 1 : 0) + "&alexaClose=" + (!mHasAmazonAlexaGuide ? 1 : 0);
    }

    private void result() {
        Intent intent = new Intent();
        // Sends the label's current text, so a name changed by onDevInfoUpdate or an activity
        // result is included.
        intent.putExtra("device_name", settingTv.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        // Only code 3031 is handled here; it re-reads the stored flag for the tip dot.
        if (code == 3031) {
            mOta_update_tip.setVisibility(SPStaticUtils.getBoolean(devId, false) ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so result() sets the name before finishing; returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回按键时
            result();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void removeSuccess() {
        SharedEventBean sharedEventBean = new SharedEventBean();
        sharedEventBean.setDevId(devId);
        // Event 263 with the device id is posted before going back to the main screen, so
        // subscribers learn which device left.
        EventBus.getDefault().post(new BaseEvent<>(263, sharedEventBean));

        ActivityManager.getInstance().returnToMainActivity();
        String success = getString(R.string.app_g_00_08);
        ToastUtils.getDefaultMaker().show(success);
    }

    /**
     * 解绑失败
     *
     * @param error
     */
    @Override
    public void removeFailed(String error) {
        ToastUtils.getDefaultMaker().show(error);
        //上传用户日志（上传错误日志）
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode("14001");
        logsBean.setMsg("解除绑定失败");
        logsBean.setInput(error);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("unbind", deviceName, logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }

    @Override
    public void resetSuccess() {
        // A reset device is no longer usable from here, so the app goes back to the main screen
        // before the toast.
        ActivityManager.getInstance().returnToMainActivity();
        String success = getString(R.string.app_g_00_16);
        ToastUtils.getDefaultMaker().show(success);
    }

    @Override
    public void resetFailed(String error) {
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void removeShareSuccess() {
        SharedEventBean sharedEventBean = new SharedEventBean();
        sharedEventBean.setDevId(devId);
        // Posts the same event as removeSuccess, but closes only this screen instead of going back
        // to the main one.
        EventBus.getDefault().post(new BaseEvent<>(263, sharedEventBean));

        finish();
        String success = getString(R.string.app_g_04_08);
        ToastUtils.getDefaultMaker().show(success);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Updates for other devices are ignored, and TextUtils.equals also copes with null ids. An
        // empty name from the SDK is skipped, so the label keeps the last name.
        if (TextUtils.equals(devId, this.devId)) {
            String name = TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId).getName();
            if (!TextUtils.isEmpty(name)){
                deviceName = name;
                if (settingTv != null){
                    settingTv.setText(name);
                }
            }
        }
    }

    @Override
    public void removeShareFailed(String error) {
        ToastUtils.getDefaultMaker().show(error);
        //上传用户日志（上传错误日志）
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        // Follows the same log steps as removeFailed, but uses its own code and the "share"
        // category.
        logsBean.setCode("13007");
        logsBean.setMsg("移除共享设备失败");
        logsBean.setInput(error);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("share", deviceName, logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }

    @Override
    public void showFqa() {
        // Shows the FAQ row only when the layout contains it.
        if(mRl_fqa != null){
            mRl_fqa.setVisibility(View.VISIBLE);
        }
    }
}
