/*
 * Shows the robot's network details. initData fills the name and id from the stored UserData,
 * shows a loading dialog and sends one network-information request to the robot through
 * DeviceManager using the current serial number. onSocketBack receives socket packets and ignores
 * all but info type 21019. It parses that reply off the UI thread, then fills the text views on
 * it. onDestroy releases the DeviceManager.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.SweepWiFiData;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The robot's network details: it asks the robot (21019) and shows the network it is on, its IP,
 * signal, MAC and firmware versions, with the device's name and id.
 */
public class WiFiInformationActivity extends BaseActivity implements SocketResHelper.SocketResListener {
    /**
     * ButterKnife.bind in initViews fills these views, so they can be used from initData onward.
     */
    @BindView(R.id.tv_connected_name)
    TextView tvConnectedName;
    @BindView(R.id.tv_connected_ip)
    TextView tvConnectedIp;
    @BindView(R.id.tv_connected_signal)
    TextView tvConnectedSignal;
    @BindView(R.id.tv_mcu)
    TextView tvMcu;
    @BindView(R.id.tv_compileVer)
    TextView tvCompileVer;
    @BindView(R.id.wifi_info_compile_ll)
    RelativeLayout compileLL;
    @BindView(R.id.wifi_info_rssi_tv)
    TextView wifiInfoRssiTv;
    @BindView(R.id.wifi_info_rssi_ll)
    RelativeLayout wifiInfoRssiLl;
    @BindView(R.id.wifi_info_channel_tv)
    TextView wifiInfoChannelTv;
    @BindView(R.id.wifi_info_channel_ll)
    RelativeLayout wifiInfoChannelLl;
    @BindView(R.id.wifi_info_mac_tv)
    TextView wifiInfoMacTv;
    @BindView(R.id.wifi_info_mac_ll)
    RelativeLayout wifiInfoMacLl;
    @BindView(R.id.wifi_info_band_tv)
    TextView wifiInfoBandTv;
    @BindView(R.id.wifi_info_band_ll)
    RelativeLayout wifiInfoBandLl;
    @BindView(R.id.tv_device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_device_uuid)
    TextView deviceUuidTv;

    /**
     * Created in initData with this activity, and released in onDestroy.
     */
    private DeviceManager deviceManager;
    private UserData mUserData;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.wifi_information);
        addContentLayout(R.layout.activity_wifi_information);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        deviceNameTv.setText(mUserData.getMachineName());
        deviceUuidTv.setText(mUserData.getDevId());
        deviceManager = new DeviceManager(this);
        // The dialog is dismissed only when a 21019 reply arrives, even if that reply fails to
        // parse.
        showLoadingProgress();
        deviceManager.sendMsg(SocketPackageManager.getWiFiInformation(mUserData.getNowSn()));
    }

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        // Other packets may come through the same listener, so anything null or of another type
        // returns early and leaves the dialog up.
        if (socketResponse == null || socketResponse.getInfoType() != 21019) {
            return;
        }
        // Parsing happens on the calling thread; only the view updates are posted to the UI
        // thread.
        SweepWiFiData data = SocketPackageManager.responseDataToObject(socketResponse.getData(), SweepWiFiData.class);
        runOnUiThread(() -> {
            dismissLoadingProgress();
            // A reply that doesn't parse still closes the dialog, but leaves every network field
            // empty.
            if (data == null) {
                return;
            }
            tvConnectedName.setText(data.getStaId());
            tvConnectedIp.setText(data.getStaIp());
            tvConnectedSignal.setText(String.valueOf(data.getStaSignal()));
            // The same signal value fills both the connected-signal row and the RSSI row.
            wifiInfoRssiTv.setText(String.valueOf(data.getStaSignal()));
            wifiInfoMacTv.setText(data.getStaMac());
            tvMcu.setText(data.getMcuVer());
            tvCompileVer.setText(String.valueOf(data.getCompileVer()));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
    }
}
