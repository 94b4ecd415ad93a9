/*
 * Screen that sets how often the robot's dust station collects and starts a collection on demand.
 * initData requests device status; onSocketBack parses it, merges it into mSweepStatus, and
 * refreshUI marks the option matching dustCenterFreq. Each option row sends setRobot
 * "dustCenterFreq" with 3, 2, 1 or 0; the start button sends "startDustCenter" only when
 * DustCounter allows it. changeFreq redraws no view itself, so the marked option changes only when
 * a later CODE_DEVICE_STATUS reply arrives.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.util.DustCounter;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.control.utils.DeviceStatusUtils;
import com.zalrerix.ldhelper.SdkHelper;

public class DustManageActivity extends BaseActivity implements SocketResHelper.SocketResListener {
    @BindView(R.id.small_custom_rl)
    RelativeLayout smallCustomRl;
    @BindView(R.id.small_tv)
    TextView smallTv;
    @BindView(R.id.small_iv)
    ImageView smallIv;
    @BindView(R.id.middle_tv)
    TextView middleTv;
    @BindView(R.id.middle_iv)
    ImageView middleIv;
    @BindView(R.id.middle_custom_rl)
    RelativeLayout middleCustomRl;
    @BindView(R.id.big_tv)
    TextView bigTv;
    @BindView(R.id.big_iv)
    ImageView bigIv;
    @BindView(R.id.big_custom_rl)
    RelativeLayout bigCustomRl;
    @BindView(R.id.never_tv)
    TextView neverTv;
    @BindView(R.id.never_iv)
    ImageView neverIv;
    @BindView(R.id.never_custom_rl)
    RelativeLayout neverCustomRl;
    @BindView(R.id.start_dust_btn)
    Button dustStartBtn;
    private UserData mUserData;
    private DeviceManager deviceManager;
    /**
     * Running status: the first reply is stored as is, later ones are merged into it by
     * refreshStatus.
     */
    private SweepStatus mSweepStatus;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.collection_manage);
        addContentLayout(R.layout.dust_manage_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        deviceManager = new DeviceManager(this);
        initLisenter();
        // When the app language is "en", the three size text labels are hidden; the rows and their
        // frequency values stay the same.
        if ("en".equals(SdkHelper.AppCurLanguage)) {
            smallTv.setVisibility(View.GONE);
            middleTv.setVisibility(View.GONE);
            bigTv.setVisibility(View.GONE);
        }
        getDatas();
    }

    private void getDatas() {
        showLoadingProgress();
        deviceManager.sendMsg(SocketPackageManager.getDeviceStatus(mUserData.getNowSn()));
    }

    private void initLisenter() {
    }

    /**
     * Every marker is reset first, so at most one is selected; a dustCenterFreq outside 0 to 3
     * leaves all four unmarked. For example, a reported 2 marks only middleIv.
     */
    private void refreshUI() {
        //隐藏选中的图标
        hideSelectImage();
        if (mSweepStatus != null) {
            switch (mSweepStatus.getDustCenterFreq()) {
                case 0:
                    neverIv.setBackgroundResource(R.drawable.login_select_wrap);
                    break;
                case 1:
                    bigIv.setBackgroundResource(R.drawable.login_select_wrap);
                    break;
                case 2:
                    middleIv.setBackgroundResource(R.drawable.login_select_wrap);
                    break;
                case 3:
                    smallIv.setBackgroundResource(R.drawable.login_select_wrap);
                    break;
            }

        }
    }

    private void hideSelectImage() {
        smallIv.setBackgroundResource(R.drawable.login_unselect_wrap);
        middleIv.setBackgroundResource(R.drawable.login_unselect_wrap);
        bigIv.setBackgroundResource(R.drawable.login_unselect_wrap);
        neverIv.setBackgroundResource(R.drawable.login_unselect_wrap);
    }

    /**
     * position is the dustCenterFreq value sent to the robot, not a list index; the onClick values
     * (small 3, middle 2, big 1, never 0) match refreshUI's cases.
     */
    private void changeFreq(int position) {
        showLoadingProgress();
        deviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(),"dustCenterFreq",position));
    }

    @OnClick({R.id.small_custom_rl, R.id.middle_custom_rl, R.id.big_custom_rl, R.id.never_custom_rl,R.id.start_dust_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.small_custom_rl) {//小
            changeFreq(3);
        } else if (i == R.id.middle_custom_rl) {//中
            changeFreq(2);
        } else if (i == R.id.big_custom_rl) {//大
            changeFreq(1);
        } else if (i == R.id.never_custom_rl) {//从不
            changeFreq(0);
        } else if (i == R.id.start_dust_btn) {//立即集尘
            // startDustCollect runs before the send, so DustCounter records the collection
            // whatever the robot replies; when isCanCollect is false, only a toast is shown and
            // nothing is sent.
            if(DustCounter.isCanCollect){
                showLoadingProgress();
                DustCounter.startDustCollect();
                deviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(),"startDustCenter",0));
            }else{
                ToastUtils.show(getString(R.string.homepage_dont_collect_agin_30));
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(deviceManager!=null) {
            deviceManager.onDestroy();
        }
    }

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        if (socketResponse != null) {
            int infoType = socketResponse.getInfoType();
            // Only status replies are handled; other reply types, including those to setRobot,
            // leave the loading indicator as it is.
            switch (infoType) {
                case SocketUrl.CODE_DEVICE_STATUS:
                    SweepStatus allStatus = SocketPackageManager.responseDataToObject(socketResponse.getData(), SweepStatus.class);
                    // If parsing fails, neither the status nor the view changes and the loading
                    // indicator stays visible.
                    if (allStatus != null) {
                        allStatus.setPoint();
                        refreshStatus(allStatus);
                        dismissLoadingProgress();
                        refreshUI();
                    }
                    break;
            }

        }
    }

    /**
     * A null argument keeps the previous status, and reset2Zero is then still applied to whatever
     * is stored; with nothing stored, it returns early.
     */
    private void refreshStatus(SweepStatus sweepStatus) {
        if (sweepStatus != null) {
            if (mSweepStatus == null) {
                mSweepStatus = sweepStatus;
            } else {
                mSweepStatus = DeviceStatusUtils.updateSweepStaus(mSweepStatus, sweepStatus);
            }
        }
        if (mSweepStatus == null) {
            return;
        }
        mSweepStatus = DeviceStatusUtils.reset2Zero(mSweepStatus);
    }
}
