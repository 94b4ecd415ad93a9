/*
 * Screen that asks the current robot for its status and then sends a "smartClean" / "y_word" /
 * "mopOnly" drag command once the status allows it. initData sends a device status request through
 * DeviceManager. onSocketBack stores the parsed SweepStatus and enables the start button unless
 * parsing failed or the path type is 1. onClick requires the mop value to be 1, and it opens a
 * confirm dialog when a sub mode is active; confirming sends a stop and then the drag command. A
 * loading indicator is shown before each request and hidden when a handled reply type arrives.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.SweepStatus;

public class DragYActivity extends BaseActivity implements SocketResHelper.SocketResListener {
    private DeviceManager deviceManager;
    @BindView(R.id.start_y_btn)
    Button startYBtn;
    /**
     * Latest status from a CODE_DEVICE_STATUS reply; it stays null until the first reply, and
     * while it is null a press on the start button does nothing.
     */
    private SweepStatus mSweepStatus;
    private UserData mUserData;
    /**
     * Created in initData, so the confirm dialog only works once initData has run.
     */
    private IDialogLisenter iDialogLisenter;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.more_func_y);
        addContentLayout(R.layout.activity_y_drag);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        deviceManager = new DeviceManager(this);
        showLoadingProgress();
        // The request targets the serial number of the device that is current in the user data;
        // every later command reuses that same value.
        deviceManager.sendMsg(SocketPackageManager.getDeviceStatus(mUserData.getNowSn()));

        iDialogLisenter = new IDialogLisenter() {
            @Override
            public void onConfirm() {
                showLoadingProgress();
                // The pause "stop" is sent right before the drag command, as two messages in a
                // row, without waiting for a reply in between.
                deviceManager.sendMsg(SocketPackageManager.setPause(mUserData.getNowSn(),"stop"));
                deviceManager.sendMsg(SocketPackageManager.setDragY(mUserData.getNowSn(),"smartClean","y_word" ,"mopOnly"));
            }

            @Override
            public void onCancle() {

            }
        };
    }



    @OnClick(R.id.start_y_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.start_y_btn) {
            if (mSweepStatus != null) {
                // A mop value other than 1 stops the start with a toast asking the user to fit the
                // water box.
                if (mSweepStatus.getMop() != 1) {
                    ToastUtils.show(getText(R.string.fix_water_box));
                    return;
                }
                // Any sub mode other than the literal string "null" counts as a task in progress
                // and leads to the confirm dialog, not a direct start.
                if(!"null".equals(mSweepStatus.getSubMode())){
                   DialogUtils.showDialog(this,iDialogLisenter,"","是否停止当前任务，执行Y字拖模式","是的","取消");
                    return;
                }
                showLoadingProgress();
                deviceManager.sendMsg(SocketPackageManager.setDragY(mUserData.getNowSn(),"smartClean","y_word" ,"mopOnly"));
            }
        }
    }

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        if (socketResponse != null) {
            switch (socketResponse.getInfoType()) {
                // Replies to the area sweep and robot setting commands only hide the loading
                // indicator.
                case SocketUrl.CODE_SET_AREA_SWEEP:
                    dismissLoadingProgress();
                    break;
                case SocketUrl.CODE_DEVICE_STATUS:
                    dismissLoadingProgress();
                    // The local variable shadows the field and is copied into it even when null,
                    // so a failed parse disables the button and turns later clicks into no-ops.
                    SweepStatus mSweepStatus = SocketPackageManager.responseDataToObject(socketResponse.getData(), SweepStatus.class);
                    this.mSweepStatus = mSweepStatus;
                    if(mSweepStatus == null||mSweepStatus.getPathType() == 1){
                        startYBtn.setEnabled(false);
                    }else{
                        startYBtn.setEnabled(true);
                    }
                    break;
                case SocketUrl.CODE_SET_ROBOT:
                    dismissLoadingProgress();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // deviceManager stays null if initData never ran, so it is checked before release.
        if(deviceManager!=null) {
            deviceManager.onDestroy();
        }
    }

}
