/*
 * Hosts SweepAppointmentFragment and talks to the robot on its behalf through a DeviceManager.
 * When the fragment starts, a loading indicator is shown and a list request is sent. When the
 * fragment's list changes, the whole list is sent. Replies come back through onSocketBack, where
 * only the list reply is parsed and then handed to the fragment on the main thread. Every message
 * is addressed with the current serial taken from the application's UserData.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.os.Bundle;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.google.gson.Gson;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.SweepAppointment;

import java.util.ArrayList;

/**
 * The robot's cleaning appointments: hosts the appointment list, loads it from the robot (21002)
 * when the list starts and writes the whole list back (21001) whenever it changes.
 */
public class SweepAppointmentFragmentActivity extends BaseActivity implements SocketResHelper.SocketResListener,
        SweepAppointmentFragment.OnFragmentListener {
    private SweepAppointmentFragment mFragment;
    private DeviceManager mDeviceManager;
    private UserData mUserData;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.add_appoint_title);
        addContentLayout(R.layout.activity_sweep_appointment_host);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        mDeviceManager = new DeviceManager(this);
        mFragment = new SweepAppointmentFragment();
        Bundle args = new Bundle();
        // Tells the fragment it shows sweep appointments and passes on the product key from this
        // activity's own intent. A missing key is passed on as null.
        args.putInt("type", SweepAppointmentFragment.TYPE_SWEEP);
        args.putString(MoreFunctionActivity.PRODUCT_KEY, getIntent().getStringExtra(MoreFunctionActivity.PRODUCT_KEY));
        mFragment.setArguments(args);
        // Set before the commit, so the fragment's start callback already has a listener to reach.
        mFragment.setOnFragmentListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.appointment_container, mFragment).commit();
    }

    @Override
    public void onFragmentStart() {
        showLoadingProgress();
        // The indicator is dismissed only when a 21002 reply arrives, so it stays up if none
        // comes.
        mDeviceManager.sendMsg(SocketPackageManager.getSweepAppointment(mUserData.getNowSn()));
    }

    @Override
    public void onAddSweepAppointment() {
        // Sends the fragment's full current list, not just the change. No indicator is shown, and
        // the reply is not waited for.
        mDeviceManager.sendMsg(SocketPackageManager.setSweepAppointment(mUserData.getNowSn(), mFragment.getSweepAppointmentArrayList()));
    }

    @Override
    public void onSocketBack(SocketResponse response) {
        // Every other reply type is ignored here, including the reply to a write.
        if (response == null || response.getInfoType() != 21002) {
            return;
        }
        Object data = response.getData();
        ArrayList<SweepAppointment> list = SocketPackageManager.responseDataToSweepAppointmentArrayList(
                data instanceof String ? data : new Gson().toJson(data));
        // Parsing runs on whatever thread delivered the reply, but the dialog and fragment are
        // touched only inside runOnUiThread. If the reply already came on the main thread, this
        // block runs at once.
        runOnUiThread(() -> {
            dismissLoadingProgress();
            mFragment.setSweepAppointmentArrayList(list);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DeviceManager; the null check covers a destroy that happens before initData
        // has run.
        if (mDeviceManager != null) {
            mDeviceManager.onDestroy();
        }
    }
}
