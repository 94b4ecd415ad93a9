/*
 * Drives the home screen's more popup and its light-and-volume popup, sending each robot command
 * through the shared DeviceManager with the serial number from UserData. showMorePop caches the
 * LED and volume values, builds the attached popup on its first call and sends taps to the light
 * popup, find-robot, the appointment screen or OnItemClickListener. The light popup starts from
 * the cached tempLed and tempVol, updates them on user input and sends setledswitch or setVolume.
 * While it is showing, setVoice pushes new device values into it.
 */
package com.zalrerix.control.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.SweepAppointmentFragmentActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.main.multitype.DeviceListBean;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.newpop.CustomAttachPopup1;
import com.zalrerix.control.base.newpop.MyPopupWindow;
import com.zalrerix.control.base.pop.FindRobotCenterPop;
import com.zalrerix.control.base.pop.IPopuClickLisenter;
import com.zalrerix.control.base.pop.IPopuSeekLisenter;
import com.zalrerix.control.base.pop.LightCenterPop;

import xpopup.XPopup;
import xpopup.interfaces.SimpleCallback;

public class HomePageManager {

    private Context mContext;
    private DeviceListBean mDeviceListBean;
    private CustomAttachPopup1 customAttachPopup1;
    private MyPopupWindow morePop;
    private DeviceManager mDeviceManager;
    private LightCenterPop mLightCenterPop;
    /**
     * These are the LED and volume values the light popup starts from. They are overwritten on
     * every showMorePop call and whenever the user changes the light or volume.
     */
    private int tempVol, tempLed;
    private String deviceSecret;
    private UserData mUserData;
    private OnItemClickListener itemClickListener;

    /**
     * The context must be an Activity, because showMorePop casts it when it builds MyPopupWindow.
     */
    public HomePageManager(Context context, UserData userData, DeviceManager deviceManager) {
        this.mContext = context;
        mUserData = userData;
        mDeviceManager = deviceManager;
    }

    public void setDeviceListBean(DeviceListBean mDeviceListBean) {
        this.mDeviceListBean = mDeviceListBean;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    /**
     * 打开更多弹窗
     */
    public void showMorePop(View view, int led, int vol, HomeCallBack homeCallBack) {
        showMorePop(view, led, vol, false, homeCallBack);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 打开更多弹窗
     */
    public void showMorePop(View view, int led, int vol, boolean type, final HomeCallBack callBack) {
        this.tempVol = vol;
        this.tempLed = led;
        // The popup and its click handler are created only on the first call. The type and
        // callBack from that first call stay captured, and later calls only refresh tempVol and
        // tempLed before showing it again.
        if (morePop == null) {
            customAttachPopup1 = new CustomAttachPopup1(mContext, type);
            morePop = new MyPopupWindow((Activity) mContext).getPopupWindow(customAttachPopup1);
            customAttachPopup1.setIPopuLisenter(new IPopuClickLisenter() {
                @Override
                public void onClick(View viewGroup) {
                    int id = viewGroup.getId();
                    if (id == R.id.light_tv) {
                        //灯环控制和音量
                        showLightPop(callBack);
                    } else if (id == R.id.find_robot_tv) {
                        // Find-robot sends FIND_ROBOT_START only while the device reports online;
                        // otherwise it shows the offline toast.
                        if (mUserData.isOnline()) {
                            mDeviceManager.sendMsg(SocketPackageManager.setControl(mUserData.getNowSn(), SocketPackageManager.FIND_ROBOT_START));
                        } else {
                            ToastUtils.show(mContext.getString(R.string.device_offline));
                        }
                    } else if (id == R.id.apponit_tv) {
                        if (mUserData != null && mUserData.isOnline()) {
                            //跳转到预约界面
                            Intent intent = new Intent(mContext, SweepAppointmentFragmentActivity.class);
                            // The product key extra is added only when setDeviceListBean has
                            // supplied a bean. The appointment screen opens either way.
                            if (mDeviceListBean != null) {
                                intent.putExtra(MoreFunctionActivity.PRODUCT_KEY, mDeviceListBean.getProductKey());
                            }
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.show(mContext.getString(R.string.device_offline));
                        }
                    } else if (id == R.id.more_tv) {
                        if (itemClickListener != null) {
                            itemClickListener.onMoreClick();
                        }
                    }
                }
            });
        }
        morePop.showPopView(view, customAttachPopup1, 11);
    }

    /**
     * Applies the values only while the light popup exists and is showing. The LED value is passed
     * first, then the volume.
     */
    public void setVoice(int led, int vol) {
        if (mLightCenterPop != null && mLightCenterPop.isShow()) {
            mLightCenterPop.setInitDatas(led, vol);
        }
    }

    /**
     * 寻找机器人弹窗
     */
    private void showFindPop(final String deviceName) {
        final FindRobotCenterPop pop = new FindRobotCenterPop(mContext);
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                        super.beforeShow();
                        pop.setName(deviceName + "·" + mContext.getString(R.string.find_robot_pop));
                    }
                })
                .dismissOnTouchOutside(false)
                .asCustom(pop)
                .show()
                .delayDismiss(1500);
    }


    /**
     * 灯环控制和音量
     */
    private void showLightPop(final HomeCallBack callBack) {
        // A new popup is created on every call, and its initial volume comes from tempVol.
        // beforeShow then applies both cached values.
        mLightCenterPop = new LightCenterPop(mContext, tempVol);
        mLightCenterPop.setIPopuSeekLisenter(new IPopuSeekLisenter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is sent only when the user releases the seek bar, because
                // onProgressChanged is empty. The new value is stored in tempVol so that reopening
                // shows it.
                int vol = seekBar.getProgress();
                tempVol = vol;
                mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setVolume", tempVol));
                if (callBack != null) callBack.onStopTrackingTouch();
            }
        });
        mLightCenterPop.setIPopuLisenter(new IPopuClickLisenter() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.light_off_tv) {
                    mLightCenterPop.setOffBg(true);
                    tempLed = 0;
                } else if (id == R.id.light_on_tv) {
                    mLightCenterPop.setOffBg(false);
                    tempLed = 1;
                }
                mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setledswitch", tempLed));
            }
        });
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                    }

                    @Override
                    public void beforeShow() {
                        super.beforeShow();
                        // Setting the data in beforeShow makes the popup reflect the values cached
                        // by the latest showMorePop call or user change.
                        mLightCenterPop.setInitDatas(tempLed, tempVol);
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return super.onBackPressed();
                    }
                })
                .asCustom(mLightCenterPop)
                .show();
    }

    /**
     * Returns null until showMorePop has run once, and after that the same popup instance.
     */
    public MyPopupWindow getPopupView() {
        return morePop;
    }

    /**
     * Returns null until the light popup has been opened once, and after that the most recently
     * created instance.
     */
    public LightCenterPop getLightCenterPop() {
        return mLightCenterPop;
    }

    /**
     * Called after each volume change once the new value has been sent.
     */
    public interface HomeCallBack {
        void onStopTrackingTouch();
    }

    public interface OnItemClickListener {
        /**
         * Called when the more entry in the popup is tapped, if a listener has been set.
         */
        void onMoreClick();
    }
}
