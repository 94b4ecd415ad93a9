/*
 * Remote-control screen that drives the robot with a directional pad and a recharge button. The
 * pad's direction callbacks publish a JSON string under dp "111" ("left", "right", "forward",
 * "backward" or "stop"). Pause uses protocol 21017, and start uses control code 3001 through
 * 21020. If the robot is paused, starting instead writes dp "102" as false. The recharge button
 * toggles dp "103". Each dp update is merged into mRobotInfo, and when key "103" or "105" arrives,
 * loading is hidden and updateBtnState redraws the pad and the recharge button from the "105"
 * status. onDestroy sends "stop".
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;
import com.ps.lib_lds_sweeper.v100.model.V100ControlModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100ControlPresenter;
import com.ps.lib_lds_sweeper.v100.ui.GapControllerLayout;
import com.ps.lib_lds_sweeper.v100.util.V100Utlis;
import com.ps.lib_lds_sweeper.v100.view.V100ControlView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class V100ControlModeActivity extends BaseMvpActivity<V100ControlModel, V100ControlView, V100ControlPresenter> implements V100ControlView {
    private GapControllerLayout controllerview;
    private View mLl_recharge;
    private TextView mTv_recharge;
    private View mIv_recharge;
    /**
     * Merged dp state that onWork reads for the pause check and updateBtnState reads for the
     * status and charging values.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private Titlebar mTitlebar_setarea;


    @Override
    public int onBindLayout() {
        return R.layout.activity_control_mode_v100;
    }

    @Override
    public void initView() {
        registerEventBus();
        mTitlebar_setarea=findViewById(R.id.titlebar_setarea);
        // The title bar's back arrow closes this screen, and onDestroy then sends "stop".
        mTitlebar_setarea.setLeftTitleClickListener(id->finish());

        controllerview = findViewById(R.id.rockerview_act_control_mode);
        mLl_recharge = findViewById(R.id.ll_recharge);
        mTv_recharge = findViewById(R.id.tv_recharge);
        mIv_recharge = findViewById(R.id.iv_recharge);
    }

    @Override
    public void initData() {
        // The presenter gets the device id before the pad callbacks that publish through it are
        // wired up.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        controllerview.setListener(new ControllerListener() {
            @Override
            public void onLeft() {
                senCmd("left");
            }

            @Override
            public void onRight() {
                senCmd("right");
            }

            @Override
            public void onUp() {
                // The pad's up direction maps to "forward" and its down direction to "backward".
                senCmd("forward");
            }

            @Override
            public void onDown() {
                senCmd("backward");
            }

            @Override
            public void onCancel() {
                // The finger left the pad: the direction command ends as leaving the screen ends it.
                senCmd("stop");
            }

            @Override
            public void onStop() {
                Map<String, Object> map = new HashMap<>();
                map.put("cmd", "pause");
                // The true argument is the same flag that the int overload of senCmd passes on as
                // atMapCheck.
                mPresenter.publishDps(21017, map, true);
            }

            @Override
            public void onWork() {
                // When V100Utlis.getIsPause reports paused, the robot is resumed by writing dp
                // "102" as false. The loading view stays up until a "103" or "105" update hides
                // it. Otherwise control code 3001 is sent.
                if (V100Utlis.getIsPause(mRobotInfo)) {
                    V100ControlModeActivity.this.showLoadingView();
                    Map map = new HashMap<>();
                    map.put("102", false);
                    mPresenter.publishDps(JSON.toJSONString(map));
                } else {
                    senCmd(3001, true);
                }
            }
        });

        mLl_recharge.setOnClickListener(v -> {
            // An alpha of exactly 1 marks the button as active. updateBtnState sets 0.3 for
            // "fullcharge" and "chargring", which makes a tap do nothing in those states.
            if (mIv_recharge.getAlpha() == 1) {
                Map<String, Object> dpMark = new HashMap<>();
                // Sends the opposite of the shown state: a selected button (shown as recharging)
                // publishes false, and an unselected one publishes true.
                dpMark.put("103", !v.isSelected());
                mPresenter.publishDps(dpMark);
            }
        });
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100ControlModeActivity.class));
        context.startActivity(intent);
    }

    private void senCmd(String cmd) {
        // Builds a one-key map and serialises it with fastjson, so senCmd("left") publishes the
        // string {"111":"left"} through the String overload of publishDps.
        Map map = new HashMap();
        map.put("111", cmd);
        mPresenter.publishDps(JSON.toJSONString(map));
    }

    private void senCmd(int code, boolean atMapCheck) {
        // Sends the code as "ctrlCode" under protocol 21020, with atMapCheck passed straight to
        // the presenter.
        Map<String, Object> map = new HashMap<>();
        map.put("ctrlCode", code);
        mPresenter.publishDps(21020, map, atMapCheck);
    }

    @Override
    public V100ControlPresenter initPresenter() {
        return new V100ControlPresenter(this);
    }

    @Override
    public void onDpUpdate(String deviceId, Map<String, Object> dpStr) {
        // The merge comes first so that updateBtnState reads the value that just arrived.
        mRobotInfo.putAll(dpStr);
        // An update that carries both "103" and "105" runs the hide-and-redraw pair twice.
        for (Map.Entry<String, Object> entry : dpStr.entrySet()) {
            String dpId = entry.getKey();
            switch (dpId) {
                case "103":
                case "105":
                    hideLoadingView();
                    updateBtnState();
                    break;
            }
        }

    }

    public void updateBtnState() {
        // Without a "105" in mRobotInfo this returns early; only the dp update
        // path calls it, after a "103" or "105" arrives.
        String status = mRobotInfo.get("105") == null ? "" : mRobotInfo.get("105").toString();
        if (TextUtils.isEmpty(status)) {
            return;
        }

        // Only "curpointing" puts the pad into its working state; every other non-empty status
        // clears it.
        switch (status) {
            case "curpointing":
                controllerview.setWorkStute(true);
                break;
            default:
                controllerview.setWorkStute(false);
        }
        switch (status) {
            // For example, with "105" = "tocharge" and "103" = false, the button is shown
            // unselected with the recharge text and full alpha. With "103" = true it is shown
            // selected with the recharging text.
            case "tocharge":
                // Without a reported "103" value the button shows the recharging state
                boolean isCharging = true;
                if (mRobotInfo.containsKey("103")) {
                    // This cast expects the stored "103" value to be a Boolean.
                    isCharging = (boolean) mRobotInfo.get("103");
                }
                if (!isCharging) {
                    mLl_recharge.setSelected(false);
                    mTv_recharge.setText(getRechargeStr());
                } else {
                    mLl_recharge.setSelected(true);
                    mTv_recharge.setText(getRechargingStr());
                }
                mIv_recharge.setAlpha(1f);
                break;
            case "fullcharge":
                // A full charge shows as selected but dimmed to 0.3, which blocks the tap check in
                // initData.
                mLl_recharge.setSelected(true);
                mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_18);
                mIv_recharge.setAlpha(0.3f);
                break;
            case "chargring":
                mLl_recharge.setSelected(true);
                mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_16);
                mIv_recharge.setAlpha(0.3f);
                break;
            default:
                // Any other status shows the plain recharge state, and the button can be tapped.
                mLl_recharge.setSelected(false);
                mTv_recharge.setText(getRechargeStr());
                mIv_recharge.setAlpha(1f);
                break;
        }

    }

    /*充电*/
    protected String getRechargeStr() {
        return getString(R.string.lib_lds_sweeper_t4_a_01_12);
    }

    /*充电中*/
    protected String getRechargingStr() {
        return getString(R.string.lib_lds_sweeper_t4_a_01_15);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "stop" is sent even when no direction command is active, since the screen keeps no
        // record of one.
        senCmd("stop");
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void intDevice(DeviceBean device) {
    }
}
