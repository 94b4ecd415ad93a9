/*
 * Shows a device's firmware version and runs an over-the-air upgrade through an OtaPresenter for
 * the device id held in the application's user data. initData queries OTA info, and the
 * presenter's callbacks either update the views directly or post message codes to the inherited
 * handler, which onHandleMessage turns into progress-bar moves, retry and failure dialogs, and
 * timed re-queries. Download progress below 60 is scaled onto the bar's first 40 points; after
 * that a self-driven tick advances the bar and re-queries until a query reports no pending
 * upgrade. A forced mode, set by an intent extra, blocks leaving and finishes with UPDATE_FAILURE
 * on failure. Socket replies are parsed separately for version and upgrade-error data.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface.OtaInterface;
import com.aliyun.iot.ilop.demo.morefunction.otapackage.presenter.OtaPresenter;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.widget.MiNiProgressBar;
import com.aliyun.iot.ilop.demo.widget.dialog.CommentDialog;
import com.hjq.toast.ToastUtils;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.FirmwareCenterPopup;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.EventBean;
import com.zalrerix.control.javabean.FirmwareVersion;
import com.zalrerix.control.javabean.FirwareUpdateBean;
import com.zalrerix.control.javabean.NewFirmwareVersion;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xpopup.XPopup;
import xpopup.core.BasePopupView;
import xpopup.util.XPopupUtils;

/**
 * Activity that listens to both the OTA presenter and socket replies; all view changes from either
 * source end up on the main thread, either directly or through handler messages.
 */
public class FirmwareUpdataActivity extends BaseActivity implements OtaInterface.OtaListener, SocketResHelper.SocketResListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.update_top_iv)
    ImageView updateTopIv;
    @BindView(R.id.cur_version_tv)
    TextView curVersionTv;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.tv_updata_content)
    TextView tvUpdataContent;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_latest)
    TextView tvLatest;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.update_ll)
    LinearLayout updateLl;
    @BindView(R.id.no_update_ll)
    LinearLayout noUpdateLl;
    @BindView(R.id.btn_updata)
    Button btnUpdata;
    @BindView(R.id.bottom_rv)
    RelativeLayout bottomRv;
    /**
     * Dialogs are created lazily on first use and reused afterwards, so their listeners are set
     * only once.
     */
    private CommentDialog dialogPopFailure;
    private CommentDialog dialogPopAgain;
    private CommentDialog dialogError;
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    /**
     * Distinct message codes for handler messages and for the event codes read in setProgress;
     * only their distinctness matters here.
     */
    private static final int PROGRESS_RESTART = 6138;
    private static final int PROGRESS_DOWNLOADING = 6139;
    private static final int PROGRESS_DOWNLOADED = 6140;
    private static final int PROGRESS_FINISH = 6141;
    private static final int PROGRESS_ERROR = 6142;
    private static final int PROGRESS_UPDATE_ERROR = 6143;
    private static final int SELF_PROGRESS = 6144;
    private static final int REENTANCE_PROGRESS = 6145;
    /**
     * Last download percentage reported by the presenter; zero means no download progress has
     * arrived since the last startUpdate.
     */
    private int mProgress = 0;
    /**
     * Bar value used once the download passes 60 percent; it starts at 40 because 60 percent maps
     * to 40 on the bar (60 * 40 / 60).
     */
    private int mLdProgress = 40;
    /**
     * Guards the SELF_PROGRESS loop so it is started once per update attempt rather than on every
     * progress report at or above 60.
     */
    private boolean isSelf = false;
    @BindView(R.id.mi_ni_progress_bar)
    MiNiProgressBar miNiProgressBar;
    private FirmwareCenterPopup mPopupView;
    private BasePopupView mBasePopupView;
    private ScheduledExecutorService mScheduledExecutorService;
    private int mCode = -1;
    private DeviceManager deviceManager;
    private int mCurModeAsInt;
    /**
     * Lets the UPDATING status set up the views and start the REENTANCE_PROGRESS poll only on the
     * first such report.
     */
    private boolean isFirstLoad = true;
    /**
     * Set when a query returns a status other than HAVE_UPGRADE or UPDATING; both polling loops
     * stop rescheduling once it is true.
     */
    private boolean isUpdateSuccess = false;
    private boolean isForceUpdate = false;
    private OtaPresenter otaPresenter;
    /**
     * Result code handed back to the caller when a forced update fails or is declined.
     */
    public static final int UPDATE_FAILURE = 1117;
    public static final int UPDATE_REQUEST = 1119;
    private UserData mUserData;

    @Override
    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_firmware_updata);
        ButterKnife.bind(this);
        changUI();
        tvVersionName.setText(R.string.general_settings_firmware_version);
        deviceManager = new DeviceManager(this);
        // Read before initData runs, so dialogs built later already know whether to be
        // non-cancelable.
        isForceUpdate = getIntent().getBooleanExtra(FORCE_UPDATE, false);//强制更新
    }


    /**
     * Moves the update button and progress bar above the navigation bar: bottom margin is 10 dp
     * converted to pixels plus the nav-bar height, e.g. 30 px + 48 px = 78 px.
     */
    private void changUI() {//按导航栏高度适配底部控件的下边距
        int navBarHeight = XPopupUtils.getNavBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnUpdata.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dip2px(10) + navBarHeight;
        btnUpdata.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) miNiProgressBar.getLayoutParams();
        layoutParams1.bottomMargin = navBarHeight + DensityUtil.dip2px(10);
        miNiProgressBar.setLayoutParams(layoutParams1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts in the "latest version" layout with a loading indicator, then asks the presenter
        // for OTA info; onSuccess replaces this layout once the answer arrives.
        mUserData = MyApplication.getMyApplication().getUserData();
        otaPresenter = new OtaPresenter();
        otaPresenter.init(mUserData.getDevId());
        otaPresenter.setOtaListener(this);
        noUpdateLl.setVisibility(View.VISIBLE);
        updateLl.setVisibility(View.GONE);
        btnUpdata.setVisibility(View.GONE);
        tvLatest.setText(R.string.general_settings_app_version_latest);
        updateTopIv.setImageResource(R.drawable.no_new_firware);
        miNiProgressBar.setMax(100);
        showLoadingProgress();
        getCurrentFirwareVer();
        FirwareUpdateBean firwareUpdateBean = new FirwareUpdateBean();
        mPopupView = new FirmwareCenterPopup(this, firwareUpdateBean, true);
        // The popup's result is acted on after a 2000 ms delay; on success the timer is stopped
        // and the home page is opened with a from_activity marker, otherwise a failure toast is
        // shown.
        mPopupView.setOnResultLisenter(new FirmwareCenterPopup.onResultLisenter() {
            @Override
            public void onResult(boolean success) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupView.dismiss();
                        if (success) {//是否更新成功
                            stopControlTimer();//暂停定时器
                            Intent intent = new Intent(FirmwareUpdataActivity.this, HomepageActivity.class);
                            intent.putExtra("from_activity", "FirmwareUpdataActivity");
                            startActivity(intent);
                        } else {
                            //提示更新失败
                            ToastUtils.show(getString(R.string.update_fir_fail));
                        }
                    }
                }, 2000);
            }


        });
        // Popup is wrapped so touches outside cannot dismiss it.
        mBasePopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(mPopupView);
    }

    /**
     * Tears down the current presenter session before re-initialising it with the same device id
     * and re-attaching this listener, so each attempt begins on a fresh session.
     */
    private void resetOtaTuya() {
        otaPresenter.onDestory();
        otaPresenter.init(mUserData.getDevId());
        otaPresenter.setOtaListener(this);
    }

    /**
     * Clears isSelf and mProgress so the progress scaling and the one-time SELF_PROGRESS start
     * apply again to this attempt.
     */
    private void startUpdate() {
        showLoadingDialog(false, false);
        isSelf = false;
        mProgress = 0;
        resetOtaTuya();
        otaPresenter.startUpdate();
    }


    private void getCurrentFirwareVer() {
        otaPresenter.getOTAInfo();
    }

    /**
     * Picks one of three layouts from the status: HAVE_UPGRADE shows version details and the retry
     * dialog, UPDATING disables the button and starts a 5 s status poll, and any other status is
     * treated as up to date.
     */
    private void refreshUI(OtaInterface.UpgradeStatus status, UpgradeInfoBean bean) {
        if (status == OtaInterface.UpgradeStatus.HAVE_UPGRADE) {
            noUpdateLl.setVisibility(View.GONE);
            updateLl.setVisibility(View.VISIBLE);
            btnUpdata.setVisibility(View.VISIBLE);
            // The bean may be null; the version texts are then left as they were.
            if (bean != null) {
                curVersionTv.setText(getString(R.string.general_settings_firmware_version) + bean.getCurrentVersion());
                newVersionTv.setText(getString(R.string.new_verison_tip) + bean.getVersion());
                tvUpdataContent.setText(bean.getDesc());
            }
            updateTopIv.setImageResource(R.drawable.more_func_update_fir);
            miNiProgressBar.setVisibility(View.GONE);
            showAgainDialog();
        } else if (status == OtaInterface.UpgradeStatus.UPDATING) {
            //只在首次进入更新状态时刷新界面，避免重复刷新
            if (isFirstLoad) {
                isFirstLoad = false;
                noUpdateLl.setVisibility(View.GONE);
                updateLl.setVisibility(View.VISIBLE);
                btnUpdata.setVisibility(View.VISIBLE);
                btnUpdata.setClickable(false);
                btnUpdata.setEnabled(false);
                btnUpdata.setText(getString(R.string.firmare_updateing));
                if (bean != null) {
                    curVersionTv.setText(getString(R.string.general_settings_firmware_version) + bean.getCurrentVersion());
                    newVersionTv.setText(getString(R.string.new_verison_tip) + bean.getVersion());
                    tvUpdataContent.setText(bean.getDesc());
                }
                // Starts the REENTANCE_PROGRESS loop, which re-queries OTA info every 5 s until
                // isUpdateSuccess becomes true.
                handler.sendEmptyMessageDelayed(REENTANCE_PROGRESS, 5000);
            }
        } else {
            // Any other status ends forced mode and both polling loops, and restores the back
            // button, so the user can leave after a finished upgrade.
            isUpdateSuccess = true;
            ivBack.setVisibility(View.VISIBLE);
            isForceUpdate = false;
            noUpdateLl.setVisibility(View.VISIBLE);
            updateLl.setVisibility(View.GONE);
            btnUpdata.setVisibility(View.GONE);
            tvLatest.setText(R.string.general_settings_app_version_latest);
            updateTopIv.setImageResource(R.drawable.no_new_firware);
            miNiProgressBar.setVisibility(View.GONE);
            handler.removeMessages(SELF_PROGRESS);
            handler.removeMessages(REENTANCE_PROGRESS);
        }
    }

    @Override
    @OnClick({R.id.btn_updata, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_updata:
                // Offline devices are rejected before the button is disabled, so the button stays
                // usable for a later try.
                if (!mUserData.isOnline()) {
                    ToastUtils.show(getResources().getString(R.string.device_offline));
                    return;
                }

                // The button is disabled to prevent a second start; it is re-enabled by the error
                // handling and dialog callbacks.
                btnUpdata.setClickable(false);
                btnUpdata.setEnabled(false);
                startUpdate();
                break;
            case R.id.iv_back:
                finish();//直接关闭
                break;
        }
    }


    private void oatManeger() {
        List<String> list = new ArrayList<>();
        list.add(mUserData.getNowSn());
    }


    /**
     * 启动定时器
     */
    public void startControlTimer() {
        // Any previous executor is shut down first so that only one periodic task runs at a time.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

            }
        }, 0, 5 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止定时器
     */
    public void stopControlTimer() {
        // Safe to call repeatedly; a null executor means nothing is running.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null if the activity is destroyed before initData runs.
        if (otaPresenter != null) {
            otaPresenter.onDestory();
        }



        stopControlTimer();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                // Maps download percent onto the bar's first 40 points with integer math, e.g. 30
                // becomes 20 and 59 becomes 39; from 60 on, the bar is driven by SELF_PROGRESS
                // instead, started 5 s later and only once.
                case PROGRESS_DOWNLOADING:
                    dismissLoadingProgress();
                    btnUpdata.setVisibility(View.GONE);
                    miNiProgressBar.setVisibility(View.VISIBLE);
                    if (mProgress < 60) {
                        if (miNiProgressBar != null) {
                            miNiProgressBar.setProgress((mProgress * 40 / 60));
                        }
                    } else {
                        if (!isSelf) {
                            handler.sendEmptyMessageDelayed(SELF_PROGRESS, 5000);
                            isSelf = true;
                        }
                    }
                    break;
                case PROGRESS_ERROR:
                    dismissLoadingProgress();
                    btnUpdata.setClickable(true);
                    btnUpdata.setEnabled(true);
                    break;
                // Each tick adds one to mLdProgress every 3 s; starting at 40, the query begins on
                // the tick that finds 65, about 5 s + 25 × 3 s = 80 s after 60 percent, and then
                // repeats on every tick.
                case SELF_PROGRESS:
                    if (mLdProgress >= 65) {
                        getCurrentFirwareVer();
                    }
                    mLdProgress++;
                    if (miNiProgressBar != null) {
                        miNiProgressBar.setProgress(mLdProgress);
                    }
                    // Pending ticks are removed before rescheduling so that only one SELF_PROGRESS
                    // message is ever queued.
                    handler.removeMessages(SELF_PROGRESS);
                    if (!isUpdateSuccess) {
                        handler.sendEmptyMessageDelayed(SELF_PROGRESS, 3000);
                    }
                    break;
                case PROGRESS_UPDATE_ERROR:
                    dismissLoadingProgress();
                    // With no download progress yet, the failure counts as a failed start and the
                    // retry dialog is shown again; otherwise the download is treated as broken and
                    // a failure dialog is shown.
                    if (mProgress == 0) {
                        showAgainDialog();
                    } else {
                        //直接取消
                        handler.removeCallbacksAndMessages(null);
                        miNiProgressBar.setVisibility(View.GONE);
                        btnUpdata.setVisibility(View.VISIBLE);
                        miNiProgressBar.setProgress(0);
                        if (dialogPopFailure == null) {
                            dialogPopFailure = new CommentDialog(this);
                            dialogPopFailure.setContent(getString(R.string.firmare_download_fail));
                            dialogPopFailure.setOnDialogListener(new CommentDialog.OnDialogListener() {
                                @Override
                                public void cancel() {
                                    btnUpdata.setClickable(true);
                                    btnUpdata.setEnabled(true);
                                    if (isForceUpdate) {
                                        setResult(UPDATE_FAILURE);
                                        finish();
                                    }
                                }

                                @Override
                                public void confirm() {
                                    btnUpdata.setClickable(true);
                                    btnUpdata.setEnabled(true);
                                    if (isForceUpdate) {
                                        setResult(UPDATE_FAILURE);
                                        finish();
                                    }
                                }
                            });
                        }
                        // In forced mode the dialog can only be closed through its buttons, both
                        // of which finish with UPDATE_FAILURE.
                        if (isForceUpdate) {
                            dialogPopFailure.setCanceledOnTouchOutside(false);
                            dialogPopFailure.setCancelable(false);
                        }
                        if (!dialogPopFailure.isShowing()) {
                            dialogPopFailure.show();
                        }
                    }
                    break;
                // Re-queries status every 5 s while an update runs; a query that reports neither
                // upgrade nor updating sets isUpdateSuccess and ends this loop.
                case REENTANCE_PROGRESS:
                    getCurrentFirwareVer();
                    handler.removeMessages(REENTANCE_PROGRESS);
                    if (!isUpdateSuccess) {
                        handler.sendEmptyMessageDelayed(REENTANCE_PROGRESS, 5000);
                    }
                    break;
            }
        }
    }

    //重新尝试弹框
    private void showAgainDialog() {
        // Confirm starts a new attempt; cancel re-enables the button and, in forced mode, finishes
        // with UPDATE_FAILURE.
        if (dialogPopAgain == null) {
            dialogPopAgain = new CommentDialog(this);
            dialogPopAgain.setTitle(getString(R.string.fir_update_dialog_title));
            dialogPopAgain.setContentGravity(Gravity.LEFT);
            dialogPopAgain.setContent(getString(R.string.fir_update_dialog_tip1) + "\n\n" + getString(R.string.fir_update_dialog_tip2));
            dialogPopAgain.setCancelText(getString(R.string.fir_update_dialog_cancel));
            dialogPopAgain.setConfirmText(getString(R.string.fir_update_dialog_confirm));
            dialogPopAgain.setOnDialogListener(new CommentDialog.OnDialogListener() {
                @Override
                public void cancel() {
                    btnUpdata.setClickable(true);
                    btnUpdata.setEnabled(true);
                    if (isForceUpdate) {
                        setResult(UPDATE_FAILURE);
                        finish();
                    }
                }

                @Override
                public void confirm() {
                    startUpdate();
                }
            });
        }
        // Cancelable flags are set on every call, not only on creation, so they follow the current
        // forced state.
        if (isForceUpdate) {
            dialogPopAgain.setCanceledOnTouchOutside(false);
            dialogPopAgain.setCancelable(false);
        }
        if (!dialogPopAgain.isShowing()) {
            dialogPopAgain.show();
        }
    }


    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setProgress(EventBean.ValueBean valueBean) {
        // Maps each known event code to a popup stage; only the downloading event shows the popup,
        // and the finish event also stops the timer. Unknown codes are ignored.
        if (valueBean != null) {
            int eventCode = valueBean.getEventCode();
            if (eventCode == PROGRESS_DOWNLOADING) {
                mPopupView.show();
                mPopupView.setCurProgress(FirmwareCenterPopup.PB_DOWNLOADING);
            } else if (eventCode == PROGRESS_DOWNLOADED) {
                mPopupView.setCurProgress(FirmwareCenterPopup.PB_DOWNLOADED);

            } else if (eventCode == PROGRESS_RESTART) {
                mPopupView.setCurProgress(FirmwareCenterPopup.PB_RESTART);

            } else if (eventCode == PROGRESS_FINISH) {
                mPopupView.setCurProgress(FirmwareCenterPopup.PB_FINISH);

                stopControlTimer();//停止定时器
            } else if (eventCode == PROGRESS_ERROR) {
                mPopupView.setCurProgress(FirmwareCenterPopup.PB_ERROR);
            }
        }
    }


    /**
     * The list form of the success callback is not used by this screen.
     */
    @Override
    public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {

    }

    @Override
    public void onSuccess(OtaInterface.UpgradeStatus status, UpgradeInfoBean bean) {
        dismissLoadingProgress();
        refreshUI(status, bean);
        // refreshUI makes the back button visible and clears forced mode only in the up-to-date
        // case, so here the button is hidden again only while a forced update is still pending.
        if (isForceUpdate) {
            ivBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdating(OtaInterface.OtaCode code, int progress) {
        // Only PROGRESS codes are handled; the view work is posted to the handler rather than done
        // inside this callback.
        switch (code) {
            case PROGRESS:
                //下载过程
                mProgress = progress;
                handler.sendEmptyMessage(PROGRESS_DOWNLOADING);
                Log.i("ota", "progress = " + mProgress);
                break;
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        dismissLoadingProgress();
        Log.i("ota", errorCode + "|" + errorMsg);
        // Shows the raw error code and message joined by "--"; in forced mode the screen then
        // closes with UPDATE_FAILURE.
        Toast.makeText(this, errorCode + "--" + errorMsg, Toast.LENGTH_SHORT).show();
        if (isForceUpdate) {
            setResult(UPDATE_FAILURE);
            finish();
        }
    }


    @Override
    public void onUpdateError(String msg, String deviceCode) {
        Log.i("ota", msg + "|" + deviceCode);
        // Only logs here; the choice between the retry and failure dialogs is made in
        // onHandleMessage from the current mProgress.
        handler.sendEmptyMessage(PROGRESS_UPDATE_ERROR);
    }

    @Override
    public void onSocketBack(SocketResponse response) {
        // Null responses are ignored; other info types than the two below fall through without
        // effect.
        if (response == null) return;
        int infoType = response.getInfoType();
        switch (infoType) {
            case SocketUrl.CODE_GET_VERSION:
                FirmwareVersion firmwareVersion = SocketPackageManager.responseDataToObject(response.getData(), FirmwareVersion.class);
                tvCurrentVersion.setText(firmwareVersion.getVersion());
                // hasUpdateFile 0 shows the latest-version text and 1 shows the update button;
                // other values change nothing.
                if (firmwareVersion.getHasUpdateFile() == 0) {
                    tvLatest.setText(R.string.general_settings_app_version_latest);
                } else if (firmwareVersion.getHasUpdateFile() == 1) {
                    btnUpdata.setVisibility(View.VISIBLE);
                }
                break;
            case SocketUrl.CODE_UPDATA:
                NewFirmwareVersion version = SocketPackageManager.responseDataToObject(response.getData(), NewFirmwareVersion.class);
                int progress = version.getProgress();
                // Only negative progress values are errors; each known code from -9 to -1 picks
                // its message, and any other negative value keeps errorMsg at its initial value.
                if (progress < 0) {
                    String errorMsg = "";
                    switch (progress) {
                        case -9://MCU升级超时                Timeout while the MCU is upgraded
                            errorMsg = getString(R.string.firmare_mcu_timeout);
                            break;
                        case -8://MCU打开失败                Failed to open the MCU
                            errorMsg = getString(R.string.firmare_mcu_open_fail);
                            break;
                        case -7://MCU版本获取失败            Failed to obtain the MCU version
                            errorMsg = getString(R.string.firmare_mcu_version_fail);
                            break;
                        case -6://执行脚本失败               Failed to execute the Script
                            errorMsg = getString(R.string.firware_exe_fail);
                            break;
                        case -5://文件解压失败               File decompression failed
                            errorMsg = getString(R.string.firmare_unzip_fail);
                            break;
                        case -4://文件解析失败               File parsing failed
                            errorMsg = getString(R.string.firmare_parse_fail);
                            break;
                        case -3://MD5获取失败—无效路径       MD5 failed to be obtained.  The file path is invalid.
                            errorMsg = getString(R.string.firmare_md_verfity_fail);
                            break;
                        case -2://MD5获取失败                MD5 fails to be obtained.
                            errorMsg = getString(R.string.firmare_md_fail);
                            break;
                        case -1://文件下载失败               File download failed
                            errorMsg = getString(R.string.firmare_download_fail);
                            break;
                        default:
                            break;
                    }
                    if (dialogError == null) {
                        dialogError = new CommentDialog(this);
                        dialogError.setOnDialogListener(new CommentDialog.OnDialogListener() {
                            @Override
                            public void cancel() {
                                btnUpdata.setClickable(true);
                                btnUpdata.setEnabled(true);
                            }

                            @Override
                            public void confirm() {
                                btnUpdata.setClickable(true);
                                btnUpdata.setEnabled(true);
                            }
                        });
                    }
                    // The content is replaced on every error, so a reused dialog always shows the
                    // latest message.
                    dialogError.setContent(errorMsg);
                    if (!dialogError.isShowing()) {
                        dialogError.show();
                    }
                }

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside forced mode keys are handled normally; in forced mode the back key is consumed
        // so the user cannot leave before the update resolves.
        if (!isForceUpdate) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
