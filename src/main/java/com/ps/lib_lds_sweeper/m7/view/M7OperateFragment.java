/*
 * Bottom operation panel that turns taps on its operation bar and its "more" popup into device
 * commands. The host pushes device state in through the setters, before or after the view exists:
 * setters that touch the bar forward a value only once the bar is bound, and initView copies the
 * stored values into it. Most actions build a string with M7Utlis.getCommandStr and publish it
 * through the presenter, so setPresenter must come before any tap. Dust collection is posted over
 * EventBus instead, and appointment and multi-area cleaning are handed to the host's
 * OperateCallBack.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.activity.M7ControlModeActivity;
import com.ps.lib_lds_sweeper.m7.presenter.M7MainPresenter;
import com.ps.lib_lds_sweeper.m7.ui.M7TyMorePopupWindow;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;

public class M7OperateFragment extends BaseFragment implements M7TyMorePopupWindow.MoreCallback {

    /**
     * Bound in initView and null before that, which is why the state setters check it before
     * forwarding.
     */
    M7maxOperateBar operaterBar;
    private String sn, jump, devId;
    private M7MainPresenter presenter;
    /**
     * These default to empty strings, so initView pushes "" rather than null into the bar when the
     * host has not set them yet.
     */
    private String deviceType = "", fan_mode = "", water_mode = "", robot_state = "", clean_state = "";
    private boolean mop_installed;
    private String sweepMode = "";
    private boolean isShared, disturbSwitch, islight, sound_off, isDustollection;
    private int volume;
    private int workstationType;
    private LdsMapTransferData data20002;
    private M7TyMorePopupWindow morePopupWindow;
    private OperateCallBack operateCallBack;

    @Override
    public void initData() {

    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_m7_new_bottom;
    }

    @Override
    public void initView(View view) {
        operaterBar = mView.findViewById(R.id.operaterBar);
        operaterBar.setCommandCallBack(new M7maxOperateBar.SendCommandCallBack() {
            @Override
            public void onCommand(String command, Object data) {
                // The command code and its payload are merged into one string, logged under the
                // tag "sendcmd" and then published to the device.
                String str = M7Utlis.getCommandStr(command, data);
                LogUtils.i("sendcmd", str);
                presenter.publishDps(str);
            }

            @Override
            public void manual() {

                // A new popup is built on every tap, and its second argument is true only when
                // workstationType is 102. Setting this fragment as its callback routes the popup's
                // items to the MoreCallback overrides below.
                morePopupWindow = new M7TyMorePopupWindow(getContext(), workstationType == 102);
                morePopupWindow.show(getContext(), operaterBar);
                morePopupWindow.setCallback(M7OperateFragment.this);
            }
        });
        // Applies values the setters stored before the view existed. deviceType reaches the bar
        // only here, because setDeviceType does not forward it.
        operaterBar.setDeviceType(deviceType);
        operaterBar.setFan_mode(fan_mode);
        operaterBar.setWater_mode(water_mode);
        operaterBar.setRobot_state(robot_state);
        operaterBar.setMop_installed(mop_installed);
        operaterBar.setSweepMode(sweepMode);

    }


    @Override
    public void controlMode() {
        // Opens the control-mode screen with the clean_state and robot_state last received from
        // the host.
        M7ControlModeActivity.skip(mActivity, clean_state, robot_state);
    }

    @Override
    public void onLocation() {
        // Sends command "112" with the value true.
        String str = M7Utlis.getCommandStr("112", true);
        LogUtils.i("sendcmd", str);
        presenter.publishDps(str);
    }

    @Override
    public void onAreaClean() {
        // Sends command "104" with the payload "curpointing".
        presenter.publishDps(M7Utlis.getCommandStr("104", "curpointing"));

    }


    @Override
    public void onAppointClean() {
        // Closes the popup before the host takes over appointment cleaning.
        morePopupWindow.dismiss();
        operateCallBack.onAppointClean();
    }


    @Override
    public void moreAreaclean() {
        // Multi-area cleaning needs map data, so this returns silently until setData20002 has
        // supplied a non-null value.
        if (data20002 == null) {
            // 地图数据尚未获取
            return;
        }
        operateCallBack.moreAreaclean();
    }

    public interface OperateCallBack {
        void onAppointClean();

        void moreAreaclean();
    }

    @Override
    public void depthTotalClean() {

        // The mode depends on the mop: with mop_installed true the payload is built from
        // ("depthTotalClean", "normal", "sweepMop"), otherwise the last value is "sweepOnly". The
        // result is wrapped as command "127".
        String str = M7Utlis.sendTransferData21005("depthTotalClean", "normal", mop_installed ? "sweepMop" : "sweepOnly");
        presenter.publishDps(M7Utlis.getCommandStr("127", str));

    }

    @Override
    public void YMop2() {
        // Uses a fixed mop-only payload that does not depend on mop_installed.
        String str = M7Utlis.sendTransferData21005("smartClean", "y_word", "mopOnly");
        presenter.publishDps(M7Utlis.getCommandStr("127", str));
    }

    @Override
    public void startDustCenter() {
        // With a mop fitted, the user must first confirm in a prompt dialog. Both branches post
        // the same command "135" as an EVENT_SEND_INFORM_TUTA event rather than through the
        // presenter.
        if (mop_installed) {
            SelectPromptDialog.show(getContext(), getString(R.string.lib_lds_sweeper_t0_a_01_21),
                    getString(R.string.lib_lds_sweeper_t0_a_01_22),
                    getString(R.string.lib_lds_sweeper_t0_a_01_23),
                    getString(R.string.lib_lds_sweeper_t0_a_01_24),
                    () -> {//联合集尘以及一键集尘
                        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("135", true));
                    });
        } else {
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("135", true));
        }
    }

    public void dismissPopupWindow() {
        // The popup exists only after the first "more" tap, so this is a no-op before then.
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFan_mode(String fan_mode) {
        this.fan_mode = fan_mode;
        if (operaterBar != null) {
            operaterBar.setFan_mode(fan_mode);
        }
    }

    public void setWater_mode(String water_mode) {
        this.water_mode = water_mode;
        if (operaterBar != null) {
            operaterBar.setWater_mode(water_mode);
        }
    }

    public void setRobot_state(String robot_state) {
        this.robot_state = robot_state;
        if (operaterBar != null) {
            operaterBar.setRobot_state(robot_state);
        }
    }

    /**
     * Only stored, never forwarded to the bar; it is read when the control-mode screen opens.
     */
    public void setClean_state(String clean_state) {
        this.clean_state = clean_state;
    }

    public void setMop_installed(boolean mop_installed) {
        this.mop_installed = mop_installed;
        if (operaterBar != null) {
            operaterBar.setMop_installed(mop_installed);
        }
    }

    public void setSweepOrMode(String sweepOrmode) {
        this.sweepMode = sweepOrmode;
        if (operaterBar != null) {
            operaterBar.setSweepMode(sweepOrmode);
        }
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setPresenter(M7MainPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Its null check decides whether moreAreaclean reaches the host.
     */
    public void setData20002(LdsMapTransferData data20002) {
        this.data20002 = data20002;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public OperateCallBack getOperateCallBack() {
        return operateCallBack;
    }

    public void setOperateCallBack(OperateCallBack operateCallBack) {
        this.operateCallBack = operateCallBack;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setIslight(boolean islight) {
        this.islight = islight;
    }

    public void setDustollection(boolean dustollection) {
        isDustollection = dustollection;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setDisturbSwitch(boolean disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }

    public void setSound_off(boolean sound_off) {
        this.sound_off = sound_off;
    }

    public void setWorkstationType(int workstationType) {
        this.workstationType = workstationType;
    }
}
