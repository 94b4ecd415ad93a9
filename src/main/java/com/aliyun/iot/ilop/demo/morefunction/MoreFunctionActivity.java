/*
 * Builds a device settings screen and dispatches each row tap to another screen, a popup, or a
 * cloud or SdkHelper call for the current device. initData reads the shared UserData from the
 * application, shows or hides rows by user type and SdkHelper or NewAndOldDistinction flags, and
 * for user type 1 starts an OtaPresenter whose result drives the firmware row's update dot on each
 * onResume. Unbinding, resetting, renaming and clearing the map all end by reporting a result code
 * through setResult, and all but rename also finish the screen. mUserData is shared by every flow
 * and is updated in place when the device is renamed or removed.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.SweepAppointmentFragmentActivity;
import com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity;
import com.aliyun.iot.ilop.demo.areaEdit.AutoAreaEditActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.devicepackage.deviceinterface.DeviceInterface;
import com.aliyun.iot.ilop.demo.morefunction.devicepackage.presenter.DevicePresenter;
import com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface.OtaInterface;
import com.aliyun.iot.ilop.demo.morefunction.otapackage.presenter.OtaPresenter;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.sweeprecord.SweepRecordActivity;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.widget.CommentView;
import com.aliyun.iot.ilop.demo.widget.dialog.ResetRobotDialog;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.DeleteMapPopup;
import com.zalrerix.control.base.pop.IPopuClickLisenter;
import com.zalrerix.control.base.pop.NicknamePop;
import com.zalrerix.control.base.pop.UnbindDevicePopup;
import com.zalrerix.control.device.share.ShareTypeActivity;
import com.zalrerix.control.javabean.DataBean;
import com.zalrerix.control.javabean.DeviceListBean;
import com.zalrerix.control.javabean.FirwareUpdateBean;
import com.zalrerix.ldhelper.NewAndOldDistinction;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xpopup.XPopup;
import xpopup.enums.PopupType;

/**
 * 更多功能
 */
public class MoreFunctionActivity extends BaseActivity implements OtaInterface.OtaListener {

    @BindView(R.id.control_cv)
    CommentView controlCv;

    @BindView(R.id.reset_cv)
    CommentView resetCv;

    @BindView(R.id.house_manager_cv)
    CommentView houseManagerCv;

    @BindView(R.id.area_manager_cv)
    CommentView areaManagerCv;

    @BindView(R.id.map_manager_cv)
    CommentView mapManagerCv;

    @BindView(R.id.device_info_cv)
    CommentView deviceInfoCv;

    @BindView(R.id.product_cv)
    CommentView productCv;

    @BindView(R.id.handle_cv)
    CommentView handleCv;

    @BindView(R.id.drag_y_cv)
    CommentView dragYCv;

    @BindView(R.id.update_fir_cv)
    CommentView updateFirCv;

    @BindView(R.id.use_cv)
    CommentView useCv;

    @BindView(R.id.sweep_history_cv)
    CommentView sweepHistoryCv;

    @BindView(R.id.voice_cv)
    CommentView voiceCv;

    @BindView(R.id.lib_cv)
    CommentView libCv;

    @BindView(R.id.share_cv)
    CommentView shareCv;

    @BindView(R.id.collection_dust_cv)
    CommentView collectionDustCv;

    @BindView(R.id.unbind_cv)
    TextView unbindCv;

    @BindView(R.id.delete_map_cv)
    CommentView deleteMapCv;

    @BindView(R.id.device_nick_name_cv)
    CommentView deviceNickCv;

    @BindView(R.id.unit_cv)
    CommentView unitCv;

    @BindView(R.id.alexa_cv)
    CommentView alexaCv;

    @BindView(R.id.appointment_cv)
    CommentView appointmentCv;

    @BindView(R.id.notice_cv)
    CommentView noticeCv;

    @BindView(R.id.google_home_cv)
    CommentView googleHomeCv;

    @BindView(R.id.google_alexa_cv)
    CommentView googleAlexaCv;

    @BindView(R.id.voice_server_title)
    TextView voiceServerTitle;

    /**
     * Held as fields so onKeyDown can check whether one of these popups is showing and dismiss it
     * on back.
     */
    private UnbindDevicePopup mUnbindDevicePopup;
    private DeleteMapPopup mDeleteMapPopup;
    private NicknamePop mNicknamePop;
    private UserData mUserData;
    private DeviceListBean mDeviceListBean;
    private DevicePresenter devicePresenter;
    /**
     * Cached device name, used as the rename popup's initial text and fallback; it is refreshed by
     * a successful rename and by onMessage.
     */
    private String mMachineName;
    private FirwareUpdateBean mFirwareUpdateBean;
    private ResetRobotDialog resetRobotDialog;
    /**
     * Extra keys shared with other screens; PRODUCT_KEY carries the DeviceListBean read in
     * initData and IS_FIR_NEW_VERSION_DES carries the firmware bean passed to
     * FirmwareUpdataActivity.
     */
    public static String PRODUCT_KEY = "product_key";
    public static String IS_FIR_NEW_VERSION_DES = "isFirNewVersionDes";
    public static String WIFI_NAME = "wifi_name";
    public static String WIFI_PWD="wifi_pwd";
    public static final String EDIT_NEW_ROBOT_NAME = "EDIT_NEW_ROBOT_NAME";
    /**
     * Result codes for the starting activity: a rename also attaches EDIT_NEW_ROBOT_NAME, while a
     * device removal and a map clear send only the code.
     */
    public static final int  EDIT_ROBOT_NAME = 1332;
    public static final int  EDIT_ROBOT_DEL= 1333;
    public static final int  EDIT_ROBOT_DEL_MAP= 1334;
    /**
     * Created only for user type 1, so it stays null for other users and every use is
     * null-checked.
     */
    private OtaPresenter otaPresenter;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.more_func);
        // The content layout must be added before ButterKnife.bind, since every @BindView id lives
        // in that layout and binding earlier would fail to find them.
        addContentLayout(R.layout.activity_more_function);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        mMachineName =  mUserData.getMachineName();
        mDeviceListBean = (DeviceListBean) getIntent().getSerializableExtra(PRODUCT_KEY);
        // Only for user type 1 are the firmware, nickname and reset rows forced visible and OTA
        // checking started; for other types these rows keep whatever visibility the layout gives
        // them.
        if (mUserData.getUserType() == 1) {//业主
            updateFirCv.setVisibility(View.VISIBLE);
            deviceNickCv.setVisibility(View.VISIBLE);
            resetCv.setVisibility(View.VISIBLE);
            otaPresenter = new OtaPresenter();
            otaPresenter.setOtaListener(this);
            // init receives the device id here, and onResume then asks for OTA info only when this
            // presenter exists.
            otaPresenter.init(mUserData.getDevId());
        }
        // The share row is hidden whenever HIDE_SHARE_DEVICE is set; otherwise it is shown only to
        // user type 1.
        if (SdkHelper.HIDE_SHARE_DEVICE) {
            shareCv.setVisibility(View.GONE);
        } else {
            if (mUserData.getUserType() == 1) {//业主
                shareCv.setVisibility(View.VISIBLE);
            } else {
                shareCv.setVisibility(View.GONE);
            }
        }
        controlCv.setVisibility(View.VISIBLE);
        if (SdkHelper.PART_CLEAN_ENABLE) {
            houseManagerCv.setVisibility(View.VISIBLE);
        } else {
            houseManagerCv.setVisibility(View.GONE);
        }
        if (SdkHelper.showVoicePackage) {
            voiceCv.setVisibility(View.VISIBLE);
        } else {
            voiceCv.setVisibility(View.GONE);
        }
        if (SdkHelper.showUnits) {
            unitCv.setVisibility(View.VISIBLE);
        } else {
            unitCv.setVisibility(View.GONE);
        }
        if (SdkHelper.showAlexa) {
            alexaCv.setVisibility(View.VISIBLE);
        } else {
            alexaCv.setVisibility(View.GONE);
        }
        if (SdkHelper.showGoogleHome) {
            googleHomeCv.setVisibility(View.VISIBLE);
        } else {
            googleHomeCv.setVisibility(View.GONE);
        }
        if (SdkHelper.showGoogleAlexa) {
            googleAlexaCv.setVisibility(View.VISIBLE);
        } else {
            googleAlexaCv.setVisibility(View.GONE);
        }


        // The section title is shown if at least one of the three assistant rows is shown, for
        // example showGoogleHome alone true gives a visible title above that single row.
        if (SdkHelper.showAlexa || SdkHelper.showGoogleHome || SdkHelper.showGoogleAlexa) {
            voiceServerTitle.setVisibility(View.VISIBLE);
        } else {
            voiceServerTitle.setVisibility(View.GONE);
        }



        if (SdkHelper.SHOW_TIPS_SETTING) {
            noticeCv.setVisibility(View.VISIBLE);
        } else {
            noticeCv.setVisibility(View.GONE);
        }
        if (NewAndOldDistinction.getCollect()) {
            collectionDustCv.setVisibility(View.VISIBLE);
        } else {
            collectionDustCv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the update dot is refreshed after returning from the
        // firmware screen; other user types and a missing presenter skip the request.
        if(mUserData!=null){
            if(mUserData.getUserType() == 1){
                //是否有固件升级
                if (otaPresenter != null) {
                    otaPresenter.getOTAInfo();
                }
            }
        }
    }

    /**
     * Only ids listed here reach this method; a row left out of the list gets no click handling
     * even if it is visible.
     */
    @OnClick({R.id.area_manager_cv, R.id.map_manager_cv, R.id.product_cv, R.id.handle_cv,
            R.id.update_fir_cv, R.id.use_cv, R.id.sweep_history_cv, R.id.share_cv, R.id.collection_dust_cv, R.id.voice_cv,
            R.id.drag_y_cv, R.id.lib_cv, R.id.control_cv, R.id.unbind_cv, R.id.device_info_cv,
            R.id.house_manager_cv, R.id.delete_map_cv, R.id.device_nick_name_cv,R.id.reset_cv,
            R.id.unit_cv,R.id.alexa_cv,
            R.id.appointment_cv,R.id.notice_cv,R.id.google_home_cv,R.id.google_alexa_cv
    })
    @Override
    public void onClick(View view) {
        // The base class sees the click first, then dispatch falls through an id chain where some
        // rows deliberately do nothing.
        super.onClick(view);
        int i = view.getId();
        // Reset needs the device online; the dialog is built once and reused, so its confirm
        // listener is attached only on first use.
        if (i == R.id.reset_cv) {
            if (mUserData.isOnline()){
                if (resetRobotDialog == null){
                    resetRobotDialog = new ResetRobotDialog(this);
                    resetRobotDialog.setConfirmListener(new ResetRobotDialog.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            // Confirming starts resetSweepData, whose success then removes the
                            // device through deleteDevice(true).
                            resetSweepData();
                        }
                    });
                }
                resetRobotDialog.show();
            }else {
                ToastUtils.show(getString(R.string.device_offline));
            }

        } else if (i == R.id.house_manager_cv) {
            startActivity(new Intent(this, AutoAreaEditActivity.class));
        } else if (i == R.id.device_info_cv) {
            startActivity(new Intent(this, WiFiInformationActivity.class));
        } else if (i == R.id.area_manager_cv) {
            Intent intent = new Intent(this, AreaEditActivity.class);
            intent.putExtra("area_type", 1);
            startActivity(intent);
        } else if (i == R.id.map_manager_cv) {
            // no action
        } else if (i == R.id.product_cv) {
            // no action
        } else if (i == R.id.handle_cv) {
            // no action
        } else if (i == R.id.update_fir_cv) {
            Intent intent = new Intent(this, FirmwareUpdataActivity.class);
            // The bean is attached only when non-null, so FirmwareUpdataActivity must handle the
            // extra being absent.
            if (mFirwareUpdateBean != null) {
                intent.putExtra(IS_FIR_NEW_VERSION_DES, mFirwareUpdateBean);
            }
            startActivity(intent);
        } else if (i == R.id.use_cv) {
            startActivity(new Intent(this, ConsumableRecordActivity.class));
        } else if (i == R.id.sweep_history_cv) {
            startActivity(new Intent(this, SweepRecordActivity.class));
        } else if (i == R.id.share_cv) {
            startActivity(new Intent(this, ShareTypeActivity.class));
        } else if (i == R.id.collection_dust_cv) {
            startActivity(new Intent(this, DustManageActivity.class));
        } else if (i == R.id.voice_cv) {
            startActivity(new Intent(this, VoiceManageActivity.class));
        } else if (i == R.id.drag_y_cv) {
            startActivity(new Intent(this, DragYActivity.class));
        } else if (i == R.id.lib_cv) {
            // no action
        } else if (i == R.id.control_cv) {
            startActivity(new Intent(this, ControlActivity.class));
        } else if (i == R.id.unbind_cv) {
            // A fresh popup is created on each tap with the current serial number; reaching the
            // end of its scroll gesture triggers deleteDevice(false).
            mUnbindDevicePopup = new UnbindDevicePopup(this,mUserData.getNowSn());
            mUnbindDevicePopup.setScrollMaxListener(new UnbindDevicePopup.ScrollMaxListener() {
                @Override
                public void onMax() {
                    deleteDevice(false);
                }
            });
            new XPopup.Builder(this)
                    .popupType(PopupType.Bottom)
                    .asCustom(mUnbindDevicePopup)
                    .show();
        } else if (i == R.id.delete_map_cv) {
            mDeleteMapPopup = new DeleteMapPopup(this);
            mDeleteMapPopup.setIPopuClickLisenter(new IPopuClickLisenter() {
                @Override
                public void onClick(View v) {
                    // Only the confirm button acts: the map is not cleared here, the screen just
                    // reports EDIT_ROBOT_DEL_MAP and closes, leaving the starting activity to act
                    // on the code.
                    if(v.getId()==R.id.confirm){//确认清除地图
                        setResult(EDIT_ROBOT_DEL_MAP);
                        MoreFunctionActivity.this.finish();
                    }
                }
            });
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(mDeleteMapPopup).show();
        } else if (i == R.id.device_nick_name_cv) {
            mNicknamePop = new NicknamePop(this, mMachineName);
            mNicknamePop.setIPopuClickLisenter(new IPopuClickLisenter() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.cancel) {
                        //设备控制 点击取消

                    } else if (v.getId() == R.id.confirm) {
                        //设备控制 点击确定
                        final String cName = mNicknamePop.getNickName();
                        // An empty entry keeps the current name, so "" renames to mMachineName; a
                        // string of spaces is not empty and is sent as typed.
                        final String nickName = "".equals(cName) ?  mMachineName : cName;
                        TuyaHomeSdkApi.rename(mUserData.getDevId(), nickName,new IResultCallback(){
                            @Override
                            public void onError(String s,String s1) {
                                Logutils.e("更改名称失败"+s+s1);
                                ToastUtils.show(getString(R.string.dialog_edit_fail));
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.show(getString(R.string.dialog_edit_success));
                                Intent intent = new Intent();
                                intent.putExtra(EDIT_NEW_ROBOT_NAME, nickName);
                                // The result is set but the screen stays open, so a later
                                // setResult before finishing, such as a removal, replaces this
                                // one.
                                setResult(EDIT_ROBOT_NAME, intent);

                                // The name is stored in the shared UserData after the message is
                                // sent, so later flows such as the assistant rows pass the new
                                // name.
                                SdkHelper.sendLdMsg(0, mUserData.getDevId(), nickName);
                                mUserData.setMachineName(nickName);
                                mMachineName = mUserData.getMachineName();
                            }
                        });
                    }
                }
            });
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .asCustom(mNicknamePop).show();
        }else if(i ==R.id.unit_cv){
            startActivity(new Intent(this, UnitsActivity.class));
        }else if(i ==R.id.alexa_cv){
            // The assistant rows only send an SdkHelper message with a row-specific code plus the
            // device id and current name; no screen is opened here.
            SdkHelper.sendLdMsg(4, mUserData.getDevId(),mUserData.getMachineName());
        }else if(i ==R.id.appointment_cv){
            // The null check guards this branch alone; the appointment screen is opened only for a
            // known, online device.
            if(mUserData==null||!mUserData.isOnline()){
                ToastUtils.show(getString(R.string.device_offline));
                return;
            }
            startActivity(new Intent(this, SweepAppointmentFragmentActivity.class));
        }else if(i ==R.id.notice_cv){
            startActivity(new Intent(this, NoticeSettingActivity.class));
        }else if(i ==R.id.google_home_cv){
            SdkHelper.sendLdMsg(6, mUserData.getDevId(),mUserData.getMachineName());

        }else if(i ==R.id.google_alexa_cv){
            SdkHelper.sendLdMsg(7, mUserData.getDevId(),mUserData.getMachineName());
        }
    }

    /**
     * User type 0 removes a received share, and any other type removes the device itself; both
     * success paths send message code 5 when called for a reset and 1 otherwise, clear the serial
     * number and device id, report EDIT_ROBOT_DEL and finish.
     */
    private void deleteDevice(final boolean isReset) {
        if (mUserData.getUserType() == 0) {
            showLoadingProgress();
            // On error the loading progress shown above is dismissed in the callback.
            TuyaHomeSdkApi.removeReceivedDevShare(mUserData.getDevId(), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    dismissLoadingProgress();
                    Logutils.e("被分享者删除失败"+s+s1);
                    ToastUtils.show(getString(R.string.delete_user_failed));
                }

                @Override
                public void onSuccess() {
                    if(isReset){
                        // The message reads the device id before it is cleared below, so moving
                        // the clearing earlier would send an empty id.
                        SdkHelper.sendLdMsg(5, mUserData.getDevId(),"");
                    }else{
                        SdkHelper.sendLdMsg(1, mUserData.getDevId(),"");
                    }
                    Logutils.e("被分享者删除成功");
                    mUserData.setNowSn("");
                    mUserData.setDevId("");
                    MoreFunctionActivity.this.setResult(EDIT_ROBOT_DEL);
                    MoreFunctionActivity.this.finish();
                }
            });
        } else {
            showLoadingProgress();
            TuyaHomeSdkApi.removeDevice(mUserData.getDevId(), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    dismissLoadingProgress();
                    ToastUtils.show(getString(R.string.delete_user_failed));
                    Logutils.e("分享者删除失败"+s+s1);
                }

                @Override
                public void onSuccess() {
                    if(isReset){
                        SdkHelper.sendLdMsg(5, mUserData.getDevId(),"");
                    }else{
                        SdkHelper.sendLdMsg(1, mUserData.getDevId(),"");
                    }
                    Logutils.e("分享者删除成功");
                    mUserData.setNowSn("");
                    mUserData.setDevId("");
                    MoreFunctionActivity.this.setResult(EDIT_ROBOT_DEL);
                    MoreFunctionActivity.this.finish();
                }
            });
        }
    }

    /**
     * The presenter and its listener are created once and reused; on success it dismisses its own
     * loading indicator and chains into deleteDevice(true), which shows a new one for the removal.
     */
    private void resetSweepData(){
        if(devicePresenter == null){
            devicePresenter = new DevicePresenter();
            devicePresenter.setDeviceListener(new DeviceInterface.deviceListener() {
                @Override
                public void onSuccess(DeviceInterface.DevCode devCode) {
                    dismissLoadingProgress();
                    deleteDevice(true);
                }

                @Override
                public void onError(String errorCode, String error) {
                    dismissLoadingProgress();
                    ToastUtils.show(errorCode+"-"+error);
                }
            });
        }
        // The indicator is shown before the request so that either listener callback has one to
        // dismiss.
        showLoadingProgress();
        devicePresenter.resetAllSweepRecord(mUserData.getDevId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DataBean.NicknameBean event) {
        if(event!=null){
            mMachineName = event.getValue();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mNicknamePop!=null){
                if(mNicknamePop.isShow()){
                    mNicknamePop.dismiss();
                    return false;
                }
            }
            if(mDeleteMapPopup!=null){
                if(mDeleteMapPopup.isShow()){
                    mDeleteMapPopup.dismiss();
                    return false;
                }
            }
            if(mUnbindDevicePopup!=null){
                if(mUnbindDevicePopup.isShow()){
                    mUnbindDevicePopup.dismiss();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onSuccess(List<UpgradeInfoBean> upgradeInfoList) {

    }

    @Override
    public void onSuccess(OtaInterface.UpgradeStatus upgradeStatus, UpgradeInfoBean upgradeInfoBean) {
        updateFirCv.setUpdatePonitVisiable(upgradeStatus);
    }

    @Override
    public void onError(String s, String s1) {

    }

    @Override
    public void onUpdateError(String s, String s1) {

    }

    @Override
    public void onUpdating(OtaInterface.OtaCode otaCode, int i) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otaPresenter != null) {
            otaPresenter.onDestory();
        }
    }

}
