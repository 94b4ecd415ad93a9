/*
 * Shows a device's id, uuid, IP and MAC, plus a stored MCU version, with copy buttons for the id
 * and uuid. initData reads the extras that skip writes, hides an admin-only section, and asks the
 * presenter to load the device; the result comes back through intDevice. The remove, reset and
 * unshare results come back through the view callbacks. Removal posts event code 263 with devId,
 * and eventBusParam closes any open instance showing that same device. devId must be set in
 * initData before any event arrives, because eventBusParam calls equals on it.
 */
package com.ps.app.main.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.bean.TuyaDevice;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.presenter.EquipmentMessagePresenter;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 设备信息
 */

public class EquipmentMessageActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, EquipmentMessagePresenter> implements TuyaDeviceView {
    private Titlebar titlebar;
    private TextView text1, text2, text3, text4, text5, text6;
    private RelativeLayout rel4, rel5, rel6;
    private ImageView img1, img2;
    private LinearLayout goneLl;
    /**
     * Device id from the "device_id" extra. It tags the removal events this screen posts and is
     * matched against incoming ones.
     */
    private String devId;

    @Override
    public EquipmentMessagePresenter initPresenter() {
        return new EquipmentMessagePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_equipment_message;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * Presenter callback with the loaded device. A null device is treated as not found: the screen
     * shows an error toast and closes before touching any view.
     */
    @Override
    public void intDevice(TuyaDevice tuyaDevice) {
        if (tuyaDevice == null) {
            ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
            finish();
            return;
        }
        text1.setText(tuyaDevice.getDevId());
        text2.setText(tuyaDevice.getUuid());
        text4.setText(tuyaDevice.getIp());
        text5.setText(tuyaDevice.getMac());
    }

    @Override
    public void renameDeviceSuccess() {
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
    public void onRemoved(String devId) {

    }

    @Override
    public void onFailed(String code, String msg) {

    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {

    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onCloudTransportFail(String msg) {

    }

    /**
     * Broadcasts code 263 with this device id before closing, so other subscribers, including
     * other instances of this screen, can drop the device.
     */
    @Override
    public void removeSuccess() {
        SharedEventBean data = new SharedEventBean();
        data.setDevId(devId);
        EventBus.getDefault().post(new BaseEvent<>(263, data));
        finish();
        ToastUtils.getDefaultMaker().show(getString(R.string.app_g_00_08));
    }

    @Override
    public void removeFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void resetSuccess() {
        finish();
        ToastUtils.getDefaultMaker().show(getString(R.string.app_g_00_16));
    }

    @Override
    public void resetFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    /**
     * Posts the same code-263 broadcast as removeSuccess after a shared device is removed, and
     * shows a different toast text.
     */
    @Override
    public void removeShareSuccess() {
        SharedEventBean data = new SharedEventBean();
        data.setDevId(devId);
        EventBus.getDefault().post(new BaseEvent<>(263, data));
        finish();
        ToastUtils.getDefaultMaker().show(getString(R.string.app_g_04_08));
    }

    @Override
    public void removeShareFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void initView() {
        // The title bar's top margin is then set to the status bar height so the bar sits below
        // the status bar; the layout params object is changed in place.
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.t31_title_bar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();

        titlebar.setLeftTitleClickListener(v -> finish());
        img1 = findViewById(R.id.equipment_message_copy1);
        img2 = findViewById(R.id.equipment_message_copy2);
        text1 = findViewById(R.id.equipment_message_tv1);
        text2 = findViewById(R.id.equipment_message_tv2);
        text4 = findViewById(R.id.equipment_message_tv4);
        text5 = findViewById(R.id.equipment_message_tv5);
        text6 = findViewById(R.id.equipment_message_tv6);
        rel4 = findViewById(R.id.equipment_message_rel4);
        rel5 = findViewById(R.id.equipment_message_rel5);
        rel6 = findViewById(R.id.equipment_message_rel6);
        goneLl = findViewById(R.id.equipment_message_gone_ll);
    }

    @Override
    public void initData() {
        devId = getIntent().getStringExtra("device_id");
        boolean isAdmin = getIntent().getBooleanExtra("is_admin", false);
        boolean isShare = getIntent().getBooleanExtra("is_share", false);
        // The section stays visible only when isAdmin is true and isShare is false. For example,
        // admin=true with share=true still hides it. Both extras default to false, so a launch
        // without them hides it.
        if (!isAdmin||isShare){
            goneLl.setVisibility(View.GONE);
        }
        // Loads the device asynchronously through the presenter; the result fills the text views
        // in intDevice.
        mPresenter.initDevice(devId);
        img1.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, so one tap gives one copy and one toast.
            if (ClickUtils.isFastClick()) {
                return;
            }
            ClipboardUtils.copyText(text1.getText());
            ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_06));
        });
        img2.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            ClipboardUtils.copyText(text2.getText());
            ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_06));
        });
        // The MCU version comes from the shared-preferences key "mcu_version" rather than from the
        // loaded device. It shows whatever was last saved under that key.
        String mcu_version = SPStaticUtils.getString("mcu_version");
        text6.setText(mcu_version);
    }

    /**
     * Delivered on the main thread. Only code 263 is handled, and the cast relies on every 263
     * event carrying a SharedEventBean, as both posts in this file do. An instance that posted the
     * event has already called finish, so its own match is harmless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        if (code == 263) {
            SharedEventBean data = (SharedEventBean) event.getData();
            if (devId.equals(data.getDevId())) {
                finish();
            }
        }
    }

    /**
     * Uses request code 12562 so the caller can match the result. The extra keys here must match
     * the ones read in initData.
     */
    public static void skip(Activity activity, String devId, boolean isAdmin, boolean isShare) {
        Intent intent = new Intent(activity, EquipmentMessageActivity.class);
        intent.putExtra("device_id", devId);
        intent.putExtra("is_admin", isAdmin);
        intent.putExtra("is_share", isShare);
        activity.startActivityForResult(intent, 12562);
    }
}
