/*
 * Shows current and available firmware versions for two parts of a device, an MCU part and a Wi-Fi
 * part, and starts the upgrade. There are two entry paths. skip with a device id builds an
 * OtaManager that starts upgrades and shows progress. skip with an OtaBean fills the views from
 * the bean and hands upgrade starts to a static OtaViewCallback. Event bus events with code 3031
 * carry new OtaBean data and redraw the views. When either upgrade is marked forced, leaving also
 * finishes the bean path's launching activity.
 */
package com.ps.app.main.lib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.bean.OtaBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.OtaViewCallback;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class OtaActivity extends BaseActivity {

    /**
     * The caller from the bean-path skip. It is finished along with this screen when a forced
     * upgrade is pending, then cleared.
     */
    private static Activity mActivity;
    /**
     * Static, so it outlives any single instance. It is used to start upgrades only when ota is
     * null.
     */
    private static OtaViewCallback callback;
    protected String mDeviceId;
    /**
     * Created only on the device-id path; when it is null, the callback does the upgrade work.
     */
    private OtaManager ota;
    private TextView mcu_title;
    private TextView mcu_describe;
    private TextView mcu_old_version;
    private TextView mcu_new_version;

    private TextView wifi_title;
    private TextView wifi_describe;
    private TextView wifi_old_version;
    private TextView wifi_new_version;
    private TextView startOtaTv;
    private TextView ota_title;
    /**
     * Set when an upgrading status arrives without an OtaManager; onWindowFocusChanged consumes
     * it.
     */
    private boolean isOtaIng;
    /**
     * The last status seen for each part: 0 up to date, 1 new version, 2 upgrading, as the switch
     * comments mark them. Both start at 0.
     */
    private int mcuUpgradeStatus;
    private int wifiUpgradeStatus;
    /**
     * True when a status-1 bean has upgrade type 2. It makes leaving the screen also finish
     * mActivity.
     */
    private boolean isMcuForced;
    private boolean isWifiForced;

    @Override
    public int onBindLayout() {
        return R.layout.activity_ota;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        ((ViewGroup.MarginLayoutParams)findViewById(R.id.title_rel).getLayoutParams()).topMargin = getStatusBarHeight();
        findViewById(R.id.main_ota_back).setOnClickListener(view -> {
            // With a forced upgrade pending, the caller gets RESULT_OK and the stored launching
            // activity is finished too; otherwise only this screen closes.
            if (isMcuForced || isWifiForced) {
                setResult(RESULT_OK);
                if (mActivity != null) {
                    mActivity.finish();
                    mActivity = null;
                }
            }
            finish();
        });
        startOtaTv = findViewById(R.id.main_start_ota);
        startOtaTv.setOnClickListener(this::startOta);

        ota_title = findViewById(R.id.ota_title);

        mcu_title = findViewById(R.id.mcu_title);
        mcu_describe = findViewById(R.id.mcu_describe);
        mcu_old_version = findViewById(R.id.mcu_old_version);
        mcu_new_version = findViewById(R.id.mcu_new_version);

        wifi_title = findViewById(R.id.wifi_title);
        wifi_describe = findViewById(R.id.wifi_describe);
        wifi_old_version = findViewById(R.id.wifi_old_version);
        wifi_new_version = findViewById(R.id.wifi_new_version);
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        OtaBean otaBean = (OtaBean)intent.getSerializableExtra("otaBean");
        mDeviceId = intent.getStringExtra("deviceId");
        // No bean means the device-id path: an OtaManager is built for mDeviceId, and the views
        // are only filled when freshViews runs, such as on a 3031 event.
        if (otaBean == null) {
            ota = new OtaManager(this, true, mDeviceId, true, false);
        } else {
            freshViews(otaBean);
        }
    }

    protected void startOta(View v) {
        // Repeated quick taps are dropped.
        if (ClickUtils.isFastClick())
            return;
        if (ota != null)
            ota.startOta(this, v);
        else
            callback.startOtaAndShow(this, v);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Only code 3031 is handled here, and its data is cast to OtaBean.
        if (event.getCode() == 3031) {//更新固件升级状态
            LogUtils.d("OtaManagers refreshOtaInfo 3");
            //handle All views of ota
            OtaBean otaBean = (OtaBean)event.getData();
            freshViews(otaBean);
        }
    }

    @SuppressLint("SetTextI18n")
    public void freshViews(OtaBean otaBean) {
        List<UpgradeInfoBean> infoBeans = otaBean.getInfoBeans();
        // Type 9 beans feed the MCU views and type 0 beans the Wi-Fi views. Other types are
        // skipped, but the status check below still runs for them.
        for (UpgradeInfoBean infoBean : infoBeans) {
            String infoStr = JSON.toJSONString(infoBean);
            LogUtils.d("infoBean = " + infoStr);
            int type = infoBean.getType();
            if (type == 9) {
                freshMcuView(infoBean);
            } else if (type == 0) {
                freshWifiView(infoBean);
            }
            // This check runs after every bean using the stored statuses, so the last iteration
            // decides. Example on fresh fields, with beans MCU status 0 then Wi-Fi status 1: after
            // the first bean both statuses are 0 and the button hides. After the second, Wi-Fi is
            // 1, so the title becomes app_g_05_01 and the button shows.
            if (mcuUpgradeStatus == 0 && wifiUpgradeStatus == 0) {
                startOtaTv.setVisibility(View.GONE);
                ota_title.setText(getString(R.string.app_g_00_17));
            } else {
                ota_title.setText(getString(R.string.app_g_05_01));
                startOtaTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void freshMcuView(UpgradeInfoBean bean) {
        mcuUpgradeStatus = bean.getUpgradeStatus();
        @SuppressLint("DefaultLocale")
        String oldVerStr = bean.getTypeDesc() + "(V" + bean.getCurrentVersion() + ")";
        mcu_old_version.setText(oldVerStr);
        switch (mcuUpgradeStatus) {
            case 0://是最新版本
                mcu_title.setVisibility(View.GONE);
                mcu_describe.setVisibility(View.GONE);
                mcu_new_version.setVisibility(View.GONE);
                break;
            case 1://有新版本
            case 2://升级中
                @SuppressLint("DefaultLocale")
                String newVersionStr = getString(R.string.app_g_05_02) + "(V" + bean.getVersion() + ")";
                mcu_title.setVisibility(View.VISIBLE);
                mcu_describe.setVisibility(View.VISIBLE);
                mcu_new_version.setVisibility(View.VISIBLE);
                mcu_new_version.setText(newVersionStr);
                mcu_title.setText(bean.getDesc());
                mcu_describe.setText(bean.getUpgradingDesc());
                // Status 1 only records whether the upgrade is forced. Status 2 shows the progress
                // popup now through OtaManager, or, on the callback path, defers it to
                // onWindowFocusChanged.
                if (bean.getUpgradeStatus() == 1) {
                    isMcuForced = bean.getUpgradeType() == 2;
                } else {
                    if (ota != null)
                        ota.showOtaPop(this, startOtaTv);
                    else
                        isOtaIng = true;
                }
                break;
            // Other statuses leave the views unchanged, but the stored nonzero status keeps the
            // start button visible.
            default:
                break;
        }
    }

    /**
     * Mirrors freshMcuView for the Wi-Fi views and status, setting isWifiForced instead.
     */
    private void freshWifiView(UpgradeInfoBean bean) {
        wifiUpgradeStatus = bean.getUpgradeStatus();
        @SuppressLint("DefaultLocale")
        String oldVerStr = bean.getTypeDesc() + "(V" + bean.getCurrentVersion() + ")";
        wifi_old_version.setText(oldVerStr);
        switch (wifiUpgradeStatus) {
            case 0://是最新版本
                wifi_title.setVisibility(View.GONE);
                wifi_describe.setVisibility(View.GONE);
                wifi_new_version.setVisibility(View.GONE);
                break;
            case 1://WIFI新版本
            case 2://WiFi版升级中
                @SuppressLint("DefaultLocale")
                String newVersionStr = getString(R.string.app_g_05_02) + "(V" + bean.getVersion() + ")";
                wifi_title.setVisibility(View.VISIBLE);
                wifi_describe.setVisibility(View.VISIBLE);
                wifi_new_version.setVisibility(View.VISIBLE);
                wifi_new_version.setText(newVersionStr);
                wifi_title.setText(bean.getDesc());
                wifi_describe.setText(bean.getUpgradingDesc());
                if (bean.getUpgradeStatus() == 1) {
                    isWifiForced = bean.getUpgradeType() == 2;
                } else {
                    if (ota != null)
                        ota.showOtaPop(this, startOtaTv);
                    else
                        isOtaIng = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared only when a callback exists, so without one the request stays
        // pending for a later focus gain.
        if (hasFocus && isOtaIng) {
            if (callback != null) {
                callback.startOtaAndShow(this, startOtaTv);
                isOtaIng = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same forced-upgrade handling as the back button. The key still reaches the default
        // handling, which closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isMcuForced || isWifiForced)) {
            setResult(RESULT_OK);
            if (mActivity != null) {
                mActivity.finish();
                mActivity = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the device-id path owns an OtaManager to release.
        if (ota != null)
            ota.destroyOta();
    }

    public static void skip(Activity activity, OtaBean otaBean, OtaViewCallback mCallback) {
        LogUtils.d("OtaManagers = skip1");
        // When called from an OtaActivity, that screen is refreshed in place, and the stored
        // callback and caller are not replaced.
        if (activity instanceof OtaActivity) {
            ((OtaActivity)activity).freshViews(otaBean);
        } else {
            // Stored statically so the new instance can reach them. Request code 12563 lets the
            // caller receive the RESULT_OK set on a forced exit.
            callback = mCallback;
            mActivity = activity;
            Intent intent = new Intent(activity, ActivityReplaceManager.get(OtaActivity.class));
            intent.putExtra("otaBean", otaBean);
            activity.startActivityForResult(intent, 12563);
            LogUtils.d("OtaManagers = skip1---1");
        }
    }

    /**
     * Device-id path: no callback or caller is stored, and no result is requested.
     */
    public static void skip(Activity activity, String devId) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(OtaActivity.class));
        intent.putExtra("deviceId", devId);
        activity.startActivity(intent);
        LogUtils.d("OtaManagers = skip2");
    }

}
