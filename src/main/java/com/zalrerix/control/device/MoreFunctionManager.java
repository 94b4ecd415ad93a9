/*
 * Shows a popup of extra robot functions above an anchor view and turns taps in it into robot
 * commands or confirmation dialogs. The popup is built lazily on the first show(), which also
 * registers the tap and dialog listeners once. refresh() keeps the stored SweepStatus that decides
 * which controls open. Some taps send socket messages through DeviceManager at once, while water
 * and fan level changes first pass through ChangeLevelDialog and are then handed to
 * OnCtrlListener. The one-step dust collect button follows the shared DustCounter.isCanCollect
 * flag.
 */
package com.zalrerix.control.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.util.DustCounter;
import com.aliyun.iot.ilop.demo.widget.dialog.ChangeLevelDialog;
import com.aliyun.iot.ilop.demo.widget.pop.FunctionPopupWindow;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.javabean.SweepStatus;

public class MoreFunctionManager {

    /**
     * Null until the first show() creates it; refresh(), dismiss() and refreshOneSetp() do nothing
     * while it is null.
     */
    private FunctionPopupWindow functionPopupWindow;
    /**
     * Must be an Activity, because the forbidden-zone tap casts it to start AreaEditActivity for a
     * result.
     */
    private Context mContext;
    private ChangeLevelDialog changeLevelDialog;
    /**
     * Latest status from the constructor or refresh(); it may be null, and then the level taps
     * skip their same-value checks.
     */
    private SweepStatus mSweepStatus;
    /**
     * May stay unset, in which case confirmed level changes are dropped.
     */
    private OnCtrlListener onCtrlListener;
    /**
     * Anchor view: its screen position and height place the popup, and on the first show its x
     * coordinate becomes the popup width.
     */
    private View showView;
    private DeviceManager mDeviceManager;
    private UserData mUserData;

    public MoreFunctionManager(Context context, View view, UserData userData, DeviceManager deviceManager, SweepStatus sweepStatus) {
        mContext = context;
        mDeviceManager = deviceManager;
        mUserData = userData;
        showView = view;
        mSweepStatus = sweepStatus;
        // Created eagerly, unlike the popup, so it already exists when initListener attaches its
        // confirm listener.
        changeLevelDialog = new ChangeLevelDialog(mContext);
    }

    public void setOnCtrlListener(OnCtrlListener onCtrlListener) {
        this.onCtrlListener = onCtrlListener;
    }

    /**
     * Called only from show() right after the popup is created, so functionPopupWindow is non-null
     * here and calling this earlier would throw. It runs once per manager, so each listener is
     * registered a single time.
     */
    private void initListener() {
        functionPopupWindow.setFuncPopupListener(new FunctionPopupWindow.FuncPopupListener() {
            @Override
            public void clickView(View view) {
                int id = view.getId();
                if (id == R.id.fun_set_forbid) {
                    // Request code 90 lets the hosting Activity's onActivityResult tell this
                    // result apart; the cast throws ClassCastException if mContext is not an
                    // Activity.
                    Intent intent = new Intent(mContext, AreaEditActivity.class);
                    intent.putExtra("area_type", 0);
                    ((Activity) mContext).startActivityForResult(intent, 90);
                } else if (id == R.id.fun_call_robot) {
                    // The find-robot command is sent only while the device is online; otherwise a
                    // toast explains why nothing happens.
                    if (mUserData.isOnline()) {
                        mDeviceManager.sendMsg(SocketPackageManager.setControl(mUserData.getNowSn(), SocketPackageManager.FIND_ROBOT_START));
                    } else {
                        ToastUtils.show(mContext.getString(R.string.device_offline));
                    }
                } else if (id == R.id.fun_one_collect) {
                    // The button is re-synced from DustCounter.isCanCollect right after
                    // startDustCollect() and before the startDustCenter command goes out; while
                    // the flag is false a tap only shows a toast.
                    if (DustCounter.isCanCollect) {
                        DustCounter.startDustCollect();
                        functionPopupWindow.setOneStepEnable(DustCounter.isCanCollect);
                        mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "startDustCenter", 0));
                    } else {
                        ToastUtils.show(mContext.getString(R.string.homepage_dont_collect_agin_30));
                    }
                } else if (id == R.id.fun_set_voice_light || id == R.id.fun_set_voice_light1) {
                    functionPopupWindow.showCtrlView(0);
                } else if (id == R.id.fun_set_water) {
                    // The water panel opens only when the status reports mop 1; with no status or
                    // any other value, the fix-water-box toast is shown instead.
                    if (mSweepStatus != null && mSweepStatus.getMop() == 1) {
                        functionPopupWindow.showCtrlView(1);
                    } else {
                        ToastUtils.show(mContext.getString(R.string.fix_water_box));
                    }
                } else if (id == R.id.fun_set_fan) {
                    // The fan panel opens unless the status shows mop 1 together with path type 1,
                    // in which case the tap does nothing; with no status it opens.
                    if (mSweepStatus != null) {
                        if (!(mSweepStatus.getMop() == 1 && mSweepStatus.getPathType() == 1)) {
                            functionPopupWindow.showCtrlView(2);
                        }
                    } else {
                        functionPopupWindow.showCtrlView(2);
                    }
                } else if (id == R.id.light_off_tv) {
                    // LED off and on are sent directly with values 0 and 1, with no confirmation
                    // dialog.
                    mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setledswitch", 0));
                } else if (id == R.id.light_on_tv) {
                    mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setledswitch", 1));
                } else if (id == R.id.fun_set_water_0) {
                    // Water buttons 0 to 3 stand for levels 1 to 4, and the dialog is skipped when
                    // that level is already active: water_2 with getWater() == 3 does nothing. The
                    // tips string ID is the key that confirm() maps back to a level, so both
                    // places must change together.
                    if (mSweepStatus == null || mSweepStatus.getWater() != 1) {
                        changeLevelDialog.show(R.string.change_level_water_1_tips, 0);
                    }
                } else if (id == R.id.fun_set_water_1) {
                    if (mSweepStatus == null || mSweepStatus.getWater() != 2) {
                        changeLevelDialog.show(R.string.change_level_water_2_tips, 0);
                    }
                } else if (id == R.id.fun_set_water_2) {
                    if (mSweepStatus == null || mSweepStatus.getWater() != 3) {
                        changeLevelDialog.show(R.string.change_level_water_3_tips, 0);
                    }
                } else if (id == R.id.fun_set_water_3) {
                    if (mSweepStatus == null || mSweepStatus.getWater() != 4) {
                        changeLevelDialog.show(R.string.change_level_water_4_tips, 0);
                    }
                } else if (id == R.id.fun_set_fan_0) {
                    // Unlike the other fan buttons, the off dialog shows only when wind power and
                    // mop are both nonzero. For example, windPower 2 with mop 1 shows it, while
                    // mop 0 skips it whatever the wind power.
                    if (mSweepStatus == null || (mSweepStatus.getWindPower() != 0 && mSweepStatus.getMop() != 0)) {
                        changeLevelDialog.show(R.string.change_level_wind_close_tips, 1);
                    }
                } else if (id == R.id.fun_set_fan_1) {
                    // Fan buttons 1 to 3 map to wind levels 1 to 3 and, like the water buttons,
                    // skip the dialog when that level is already set.
                    if (mSweepStatus == null || mSweepStatus.getWindPower() != 1) {
                        changeLevelDialog.show(R.string.change_level_wind_silence_tips, 1);
                    }
                } else if (id == R.id.fun_set_fan_2) {
                    if (mSweepStatus == null || mSweepStatus.getWindPower() != 2) {
                        changeLevelDialog.show(R.string.change_level_wind_standard_tips, 1);
                    }
                } else if (id == R.id.fun_set_fan_3) {
                    if (mSweepStatus == null || mSweepStatus.getWindPower() != 3) {
                        changeLevelDialog.show(R.string.change_level_wind_strong_tips, 1);
                    }
                }
            }

            @Override
            public void voiceChange(int progress) {
                // The slider is zero-based while the volume sent is one-based: progress 0 sends 1,
                // and progress 4 sends 5.
                mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setVolume", progress + 1));
            }
        });
        changeLevelDialog.setConfirmListener(new ChangeLevelDialog.OnConfirmListener() {
            @Override
            public void confirm(int msgId) {
                // Without a listener a confirmed change is silently dropped, since nothing is sent
                // to the robot from here.
                if (onCtrlListener == null) {
                    return;
                }
                // Reverses the mapping from clickView: water tips give levels 1 to 4, and wind
                // tips give 0 to 3.
                if (msgId == R.string.change_level_water_1_tips) {
                    onCtrlListener.onWater(1);
                } else if (msgId == R.string.change_level_water_2_tips) {
                    onCtrlListener.onWater(2);
                } else if (msgId == R.string.change_level_water_3_tips) {
                    onCtrlListener.onWater(3);
                } else if (msgId == R.string.change_level_water_4_tips) {
                    onCtrlListener.onWater(4);
                } else if (msgId == R.string.change_level_wind_close_tips) {
                    onCtrlListener.onWind(0);
                } else if (msgId == R.string.change_level_wind_silence_tips) {
                    onCtrlListener.onWind(1);
                } else if (msgId == R.string.change_level_wind_standard_tips) {
                    onCtrlListener.onWind(2);
                } else if (msgId == R.string.change_level_wind_strong_tips) {
                    onCtrlListener.onWind(3);
                }
            }
        });
    }

    /**
     * Before the first show() there is no popup, so only the stored status is updated; show()
     * builds the popup from the latest status.
     */
    public void refresh(SweepStatus sweepStatus) {
        // clickView reads this field, so its checks use the newest status even before the popup
        // exists.
        mSweepStatus = sweepStatus;
        if (functionPopupWindow != null) {
            functionPopupWindow.refresh(sweepStatus);
        }
    }

    /**
     * Each call resets the popup's visibility, re-reads the one-step flag and passes show4, so
     * every opening starts from the same state.
     */
    public void show(boolean show4) {
        int[] location = new int[2];
        // Read before the popup is created, because the first show uses the anchor's x as the
        // popup width.
        showView.getLocationOnScreen(location);
        if (functionPopupWindow == null) {
            functionPopupWindow = new FunctionPopupWindow(mContext);
            functionPopupWindow.refresh(mSweepStatus);
            functionPopupWindow.setWidth(location[0]);
            initListener();
        }
        functionPopupWindow.resetVisable();
        functionPopupWindow.setOneStepEnable(DustCounter.isCanCollect);
        functionPopupWindow.setShow4(show4);
        // Both views are measured unconstrained so their heights are known before the popup is
        // placed.
        functionPopupWindow.getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        functionPopupWindow.getView().getMeasuredWidth();
        int h = functionPopupWindow.getView().getMeasuredHeight();

        showView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showView.getMeasuredWidth();
        int showH = showView.getMeasuredHeight();
        // Places the popup so its bottom sits 20 px below the anchor's bottom. With anchor y 1500,
        // anchor height 100 and popup height 600, y = 1500 - 600 + 100 + 20 = 1020, and 1020 + 600
        // = 1620.
        functionPopupWindow.showAtLocation(showView, 0, 0, location[1] - h + showH + 20);
    }

    public void dismiss() {
        if (functionPopupWindow != null && functionPopupWindow.isShowing()) {
            functionPopupWindow.dismiss();
        }
    }

    /**
     * Pushes a change of DustCounter.isCanCollect into the popup; before the first show() there is
     * nothing to update.
     */
    public void refreshOneSetp() {
        if (functionPopupWindow != null) {
            functionPopupWindow.setOneStepEnable(DustCounter.isCanCollect);
        }
    }

    /**
     * Receives confirmed level changes, with onWater getting 1 to 4 and onWind getting 0 to 3; the
     * manager itself sends nothing to the robot for these.
     */
    public interface OnCtrlListener {
        void onWater(int level);

        void onWind(int level);
    }
}
