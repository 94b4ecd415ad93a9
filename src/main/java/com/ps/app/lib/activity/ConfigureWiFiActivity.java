/*
 * Lets the user type or pick the Wi‑Fi name and password for device pairing, and saves them to
 * shared preferences once a confirm popup is accepted. initData restores the last saved pair and
 * attaches text watchers. The watchers keep two flags in step with the next button: the name is
 * filled, and the password has at least 8 characters. onResume warns when Wi‑Fi or location is off
 * and fills the name from the connected network. Both warning popups are anchored to the eye icon
 * and wait until it has been laid out.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.utils.Config;
import com.ps.app.main.lib.utils.GPSUtil;
import com.ps.app.lib.R;
import com.ps.app.lib.ui.WiFiPopWindow;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.tuya.smart.android.device.utils.WiFiUtil;

public class ConfigureWiFiActivity extends BaseActivity {

    EditText name;//wifi名称
    EditText password;//wifi密码

    /**
     * The next button is enabled only where both flags are true, on every path that enables it.
     */
    private boolean isWifiName;//wifi名称是否已填写
    private boolean isWifiPassword;//wifi密码是否有效

    private ImageView eye;//密码显示与隐藏的眼睛
    /**
     * Starts false and is flipped by each eye tap after one of the two transformations is applied.
     */
    private boolean isVisibility;
    private TextView wifiSure;//wifi下一步
    private ImageView skipWifi;//跳转到系统wifi页面
    /**
     * Main-looper handler created in initData. The popup runnables use it to post themselves again
     * until the anchor view has a size.
     */
    private Handler mHandler;

    /**
     * Stays false until the first onResume gets past the location check. After that, every resume
     * refreshes the name from the connected network.
     */
    private boolean isFirstResume;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_configure_wifi;
    }

    @Override
    public void initView() {
        findViewById(R.id.wifi_back_tv).setOnClickListener(v -> finish());
        name = findViewById(R.id.wifi_name);
        password = findViewById(R.id.wifi_password);
        eye = findViewById(R.id.password_iv2);
        wifiSure = findViewById(R.id.wifi_sure_tv);
        skipWifi = findViewById(R.id.name_iv2);
        // The popup receives the current field texts. Only its confirm callback stores them, under
        // the keys initData reads back, and closes the screen; cancel changes nothing.
        wifiSure.setOnClickListener(v -> {
            WiFiPopWindow wiFiPopWindow = new WiFiPopWindow(ConfigureWiFiActivity.this, AppUtils.strFromView(name), AppUtils.strFromView(password));
            wiFiPopWindow.setPopClickListener(new WiFiPopWindow.OnPopClickListener() {
                @Override
                public void onSure() {
                    SPStaticUtils.put(Config.LAST_WIFI_NAME, AppUtils.strFromView(name));
                    SPStaticUtils.put(Config.LAST_WIFI_PWD, AppUtils.strFromView(password));
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            wiFiPopWindow.show(v);

        });

        skipWifi.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                openWifiSetting();
            }
        });
    }

    @Override
    public void initData() {

        mHandler = new Handler(Looper.getMainLooper());

        String SSID = SPStaticUtils.getString(Config.LAST_WIFI_NAME);
        String pwd = SPStaticUtils.getString(Config.LAST_WIFI_PWD);
        // The texts are set before the watchers below are attached, so restoring them does not run
        // the watchers. That is why the else branch sets both flags by hand.
        name.setText(SSID);
        password.setText(pwd);
        // Only emptiness is checked here. A saved password shorter than 8 characters still enables
        // the button until the password field is next edited.
        if (TextUtils.isEmpty(SSID) || TextUtils.isEmpty(pwd)) {
            wifiSure.setEnabled(false);
            wifiSure.setAlpha(0.3f);
        } else {
            isWifiName     = true;
            isWifiPassword = true;
            wifiSure.setEnabled(true);
            wifiSure.setAlpha(1f);
        }

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty name counts. The password flag, kept by the other watcher, decides
                // the rest.
                isWifiName = !TextUtils.isEmpty(editable);
                if (isWifiName && isWifiPassword) { //wifi名称和密码都不为空时,下一步可以点击;
                    wifiSure.setEnabled(true);
                    wifiSure.setAlpha(1f);
                } else {
                    wifiSure.setEnabled(false);
                    wifiSure.setAlpha(0.3f);
                }

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    // Example: with 7 characters the flag is cleared and the button disabled.
                    // Typing the 8th sets the flag and enables the button only if the name flag is
                    // also set.
                    if (editable.length() >= 8) { //如果wifi密码小于8位时,不可以点击下一步
                        isWifiPassword = true;
                        if (isWifiName) {  //wifi名称和密码都不为空时,下一步可以点击;
                            wifiSure.setEnabled(true);
                            wifiSure.setAlpha(1f);
                        }
                    } else {
                        isWifiPassword = false;
                        wifiSure.setEnabled(false);
                        wifiSure.setAlpha(0.3f);
                    }
                } else {
                    isWifiPassword = false;
                    wifiSure.setEnabled(false);
                    wifiSure.setAlpha(0.3f);
                }

            }
        });

        // isVisibility starts false, so the first tap applies PasswordTransformationMethod and the
        // svg_login_gone icon. The next tap shows the text in the clear with svg_login_visible.
        eye.setOnClickListener(v -> {
            if (isVisibility) {  //显示密码
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文显示密码
                eye.setImageResource(R.drawable.svg_login_visible);
                isVisibility = false;
            } else {
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                eye.setImageResource(R.drawable.svg_login_gone);
                isVisibility = true;
            }
            // Moves the cursor back to the end of the text after the transformation is swapped.
            int length = password.getText().length();
            password.setSelection(length);//输入框光标位置
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check does not return, so the location check below still runs, and both popups can
        // be queued in one resume.
        if (!NetworkUtils.getWifiEnabled() || !NetworkUtils.isWifiConnected()) {
            showNoWifiOpenDialog();
        }

        // Returning here skips the SSID fill and leaves isFirstResume false. The first resume
        // after location is turned on is therefore still handled as the first.
        if (!GPSUtil.isOPen(this)) {
            showGPSOpenDialog();
            return;
        }

        // Runs only while the name flag is false, and does nothing if no current SSID is returned.
        // If the connected SSID differs from the field, the password is cleared first. That runs
        // the password watcher, which clears isWifiPassword, so the button stays disabled until 8
        // or more characters are typed again.
        if (!isWifiName) {//如果wifi名称为空,加载当前wifi名称;
            String currentSSID = WiFiUtil.getCurrentSSID(this);
            if (!TextUtils.isEmpty(currentSSID)) {
                if (!currentSSID.equals(name.getText().toString())) {
                    password.setText("");
                }
                isWifiName = true;
                name.setText(currentSSID);
                if (isWifiName && isWifiPassword) {
                    wifiSure.setEnabled(true);
                    wifiSure.setAlpha(1f);
                }
            }
        }

        // Runs on every resume after the first one, for example on return from the system Wi‑Fi
        // screen. The field takes the connected SSID even over a typed name, and unlike the block
        // above the password is kept.
        if (isFirstResume) {
            String currentSSID = WiFiUtil.getCurrentSSID(this);
            if (!TextUtils.isEmpty(currentSSID)) {
                isWifiName = true;
                name.setText(currentSSID);
                if (isWifiName && isWifiPassword) {
                    wifiSure.setEnabled(true);
                    wifiSure.setAlpha(1f);
                }
            }
        }
        isFirstResume = true;
    }

    /**
     * resolveActivity is checked before starting, so on a device with no activity for the Wi‑Fi
     * settings action nothing is started.
     */
    private void openWifiSetting() {
        // 尝试打开WiFi设置界面
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 打开gps设置界面
     */
    public void openGPSSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void showNoWifiOpenDialog() {
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(this, getString(R.string.lib_bind_tip), getString(R.string.lib_bind_wifi_notopen));
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                openWifiSetting();
            }

            @Override
            public void onCancel() {

            }
        });

        // Polls every 10 ms until the eye icon has a non-zero width and height, because the popup
        // is anchored to it and onResume can run before the first layout. Once the popup is shown,
        // removeCallbacks drops any pending copy of this runnable.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (eye != null && eye.getWidth() > 0 && eye.getHeight() > 0) {
                    popWindow.show(eye);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 10);
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Uses the same polling pattern as the Wi‑Fi popup, with the location message and a confirm
     * that opens the location settings.
     */
    private void showGPSOpenDialog() {
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(this, getString(R.string.lib_bind_tip), getString(R.string.lib_bind_gps_notopen));
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                openGPSSetting();
            }

            @Override
            public void onCancel() {

            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (eye != null && eye.getWidth() > 0 && eye.getHeight() > 0) {
                    popWindow.show(eye);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 10);
                }
            }
        };
        mHandler.post(runnable);

    }

    /**
     * 界面入口
     *
     * @param context
     */
    public static void skip(Context context) {
        // Starts this screen with no extras. The chosen pair leaves the screen only through the
        // preference writes in the confirm callback.
        Intent intent = new Intent(context, ConfigureWiFiActivity.class);
        context.startActivity(intent);
    }

}
