/*
 * Shows one sweep record passed in the intent: its area, duration and start time, then its
 * downloaded map and cleaning path on a surface view. initData fills the text fields and starts
 * the sweeper cloud config for the device. On success, that config swaps in the cloud URL of the
 * backup file and decides whether the restore button shows. onResume downloads the record's byte
 * data, parses it into a SocketResponse and, for a history-map reply, draws it through setMap. The
 * restore button sends a backup command through DeviceManager, and either socket callback opens
 * the home screen 3000 ms after a successful reply.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.util.DownLoadFile;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TimestampTool;
import com.aliyun.iot.ilop.demo.widget.dialog.MyPopUpDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.base.sweep.OnSweepMapSurfaceViewListener;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.BackResultBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepRecord;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class SweepRecordMapActivity extends BaseActivity implements SocketResHelper.SocketResListener, OnSweepMapSurfaceViewListener {
    public static final String SWEEP_AREA = "sweep_area";

    /**
     * Read from the intent in initData. While it is null, nothing is downloaded, the cloud config
     * is not started and a restore tap returns at once.
     */
    private SweepRecord mSweepRecord;
    /**
     * Filled by the download callback in onResume; it stays null if the payload is not a history
     * map or fails to parse.
     */
    private SweepMap mSweepMap;
    private MyPopUpDialog mMyPopUpDialog;
    /**
     * Starts as the record's own URL and is replaced by the cloud file URL once the cloud config
     * succeeds; the restore command sends whichever value is current.
     */
    private String mUrl;
    @BindView(R.id.tv_sweep_area)
    TextView tvSweepArea;
    @BindView(R.id.tv_sweep_start_time)
    TextView tvSweepStartTime;
    @BindView(R.id.tv_sweep_time)
    TextView tvSweepTime;
    @BindView(R.id.flayout_map)
    FrameLayout flayoutMap;
    @BindView(R.id.tv_record_stuas)
    TextView recordStuasTv;
    @BindView(R.id.map_restore)
    TextView restoreMap;
    @BindView(R.id.iv_surfaceview)
    ImageView ivSurfaceView;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Built in code rather than bound, then added to flayoutMap.
     */
    private AutoSweepMapSurfaceView mSweepMapSurfaceView;
    private UserData mUserData;
    private DeviceManager deviceManager;

    @BindView(R.id.tv_sweep_area_units)
    TextView tvSweepAreaUnits;
    //下午12小时制
    @BindView(R.id.day_split_tv)
    TextView daySplitTv;
    private String mFileName;

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        // Posted 3000 ms after either socket callback sees a successful restore; it hides the
        // progress bar and opens the home screen.
        if (message.what == 2312) {
            pb.setVisibility(View.GONE);
            startActivity(new Intent(this, HomepageActivity.class));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be added before ButterKnife.bind, which looks the annotated views up in
        // it.
        addContentLayout(R.layout.activity_sweep_record_map);
        ButterKnife.bind(this);
        deviceManager = new DeviceManager(this);
        mMyPopUpDialog = new MyPopUpDialog(this);
        MyApplication.getMyApplication().getUserData();
        mSweepMapSurfaceView = new AutoSweepMapSurfaceView(this, 0);
        mSweepMapSurfaceView.setShowAutoAreaColors(SdkHelper.PART_CLEAN_ENABLE);
        // With this activity as listener, surfaceCreated calls setMap, so a map that arrives
        // before the surface exists is still handed over once the surface is ready.
        mSweepMapSurfaceView.setOnSurfaceCreatedListener(this);
        flayoutMap.addView(mSweepMapSurfaceView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        // SweepRecordAdapter puts the record here when a row is tapped.
        mSweepRecord = getIntent().getParcelableExtra(SWEEP_AREA);

        if (mSweepRecord != null) {
            //地址
            mUrl = mSweepRecord.getUrl();
            setUnits((int) mSweepRecord.getSweepArea());
            tvSweepTime.setText(mSweepRecord.getTimeLong() + "");
            mFileName = mSweepRecord.getFileName();
            // startTime must be numeric; otherwise parseLong throws and the rest of initData is
            // skipped.
            long timeLong = Long.parseLong(mSweepRecord.getStartTime());
            //显示AM PM
            int hour = TimestampTool.getAllHourByString(TimestampTool.getDateTime(timeLong, 24));
            // Hours before 12 are labelled AM; every other hour gets PM.
            if (hour < 12)
                daySplitTv.setText("AM");
            else
                daySplitTv.setText("PM");
            String dateTime = TimestampTool.getDateTime(timeLong, 12);
            tvSweepStartTime.setText(dateTime);
            // The callback field is initialized with the instance, so it is already set here.
            TuyaHomeSdk.getSweeperInstance().initCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen downloads and parses the map
        // again.
        if (mSweepRecord != null) {
            showLoadingProgress();
            TuyaHomeSdkApi.getSweeperByteData(mSweepRecord.getBucket(), mFileName, new ITuyaByteDataListener() {
                @Override
                public void onSweeperByteData(byte[] byte2) {
                    try {
                        // The bytes become a string, handleJson reshapes it, and Gson reads it as
                        // a SocketResponse; only the HISTORY_MAP info type produces a SweepMap.
                        String MapPath = DownLoadFile.byteArrayToStr(byte2);
                        Logutils.e("mappath ==" + MapPath);
                        MapPath = DownLoadFile.handleJson(MapPath);
                        SocketResponse response = new Gson().fromJson(MapPath, SocketResponse.class);
                        if (response != null && response.getInfoType() == SocketUrl.HISTORY_MAP) {
                            Logutils.e("mappath--history---地图---");
                            mSweepMap = SocketPackageManager.responseDataToObject(response.getData(), SweepMap.class);
                            setMap();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dismissLoadingProgress();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    dismissLoadingProgress();
                    Logutils.e("失败---" + errorCode + errorMsg);
                    ToastUtils.show(errorCode + "--" + errorMsg);
                }
            });
        }
    }

    /**
     * Follows the adapter's rule: with showUnits off or UNITS_TYPE 0 the area shows in square
     * meters; any other value is converted to square feet.
     */
    private void setUnits(int sweepArea) {
        if(SdkHelper.showUnits){
            int unitsType = SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0);
            if (unitsType == 0) {
                tvSweepArea.setText(String.valueOf(sweepArea));
                tvSweepAreaUnits.setText(getString(R.string.square_meters));
            } else {
                tvSweepArea.setText(String.valueOf(MathUtils.getM2Ft(sweepArea)));
                tvSweepAreaUnits.setText(getString(R.string.square_feet));
            }
        } else{
            tvSweepArea.setText(String.valueOf(sweepArea));
            tvSweepAreaUnits.setText(getString(R.string.square_meters));
        }
    }

    /**
     * Called both from the download callback and from surfaceCreated; it does nothing until a map
     * has been parsed, then draws the position array as the path over it.
     */
    public void setMap() {
        if (mSweepMap != null) {
            if(mSweepMapSurfaceView!=null) {
                Logutils.e("mappath--history---地图---222222222222");
                mSweepMapSurfaceView.setSweepMap(mSweepMap);
                mSweepMapSurfaceView.setSweepPath(mSweepMap.getPosArray());
            }
        }
    }


    @Override
    @OnClick({R.id.iv_back, R.id.map_restore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_restore:
                if (mSweepRecord == null) {
                    return;
                }
                mMyPopUpDialog.show();
                mMyPopUpDialog.setTitle(R.string.back_map_tip);
                mMyPopUpDialog.setOnDialogClickListener(new MyPopUpDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The command is sent only when neither the URL nor the MD5 is the empty
                        // string. The progress bar then stays visible until a socket callback
                        // hides it or the home screen opens. The dialog closes either way.
                        if (!"".equals(mUrl) && !"".equals(mSweepRecord.getBackupMd5())) {
                            pb.setVisibility(View.VISIBLE);
                            String cmd = SocketPackageManager.backUpMap(mUrl, mSweepRecord.getBackupMd5(), MyApplication.getMyApplication().getUserData().getNowSn());
                            deviceManager.sendMsg(cmd);
                        }
                        mMyPopUpDialog.dismiss();
                    }

                    @Override
                    public void onCancleClick() {
                        mMyPopUpDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onSocketResponse(SocketResponse response) {
        super.onSocketResponse(response);
        // Only BACKUP_MAP replies are handled, and here success means the message "ok". A reply
        // with null data changes nothing, so the progress bar stays as it was.
        if (response.getInfoType() == SocketUrl.BACKUP_MAP) {
            if (response.getData() != null) {
                BackResultBean backResultBean = SocketPackageManager.responseDataToObject(response.getData(), BackResultBean.class);
                if ("ok".equals(backResultBean.getMessage()))
                    handler.sendEmptyMessageDelayed(2312, 3000);
                else {
                    pb.setVisibility(View.GONE);
                    ToastUtils.show(getString(R.string.map_back_result));
                }
            }
        }
    }

    /**
     * 还原地图返回结果
     *
     * @param response
     */
    @Override
    public void onSocketBack(SocketResponse response) {
        if (response != null) {
            // On this path, success is a result bean with code 0; a null bean or any other code
            // hides the progress bar and shows the failure toast.
            if (response.getInfoType() == SocketUrl.BACKUP_MAP) {
                BackResultBean backResultBean = SocketPackageManager.responseDataToObject(response.getData(), BackResultBean.class);
                if (backResultBean != null && backResultBean.getCode() == 0)
                    handler.sendEmptyMessageDelayed(2312, 3000);
                else {
                    pb.setVisibility(View.GONE);
                    ToastUtils.show(getString(R.string.map_back_result));
                }
            }

        }
    }


    @Override
    public void autoClickSweepArea(int min_x, boolean selected) {

    }

    @Override
    public void changeSelectAreaState() {

    }

    @Override
    public void clickSweepArea(SweepArea sweepArea, boolean selected) {

    }

    @Override
    public void onSetMapCompelet() {

    }

    @Override
    public void surfaceCreated() {
        setMap();
    }

    @Override
    public void onSurfaceDestroy() {

    }

    @Override
    public void onDeleteSweepArea() {

    }

    @Override
    public void sweepMapCreated() {

    }
    private ITuyaCloudConfigCallback initCloudConfigLisenter = new ITuyaCloudConfigCallback() {
        // Only reached with mSweepRecord set, since initData starts the config only then. If the
        // bucket or backup file name is null, mUrl keeps the record's URL and the restore button
        // keeps the visibility set by the layout.
        @Override
        public void onConfigSuccess(String success) {
            //初始化云信息成功
            if (mSweepRecord.getBucket() != null && mSweepRecord.getBackFileName() != null) {
                //通过bucket和name 获取OSS 云端地址
                mUrl = TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(mSweepRecord.getBucket(), mSweepRecord.getBackFileName());
                Logutils.e("url==============" + mUrl);
                // The restore button is offered only when the record carries a backup MD5.
                if (StringUtil.isEmpty(mSweepRecord.getBackupMd5())) {
                    restoreMap.setVisibility(View.GONE);
                } else {
                    restoreMap.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onConfigError(String errorCode, String error) {
            // On error it calls update with the same callback after a pause, one retry pending at
            // a time; none is scheduled once the screen is destroyed, and onDestroy drops the
            // pending one with the handler's messages.
            retryCloudConfigLater(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // If the storage permissions are already held, onStoragePermissionGranted runs at once;
        // otherwise the system permission prompt appears.
        SweepRecordMapActivityPermissionsDispatcher.needStoragePermissionWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded; the dispatcher ignores request codes other than its own.
        SweepRecordMapActivityPermissionsDispatcher.onStoragePermissionResult(this, requestCode, grantResults);
    }

    void onStoragePermissionGranted(){
    }

    void showStoragePermissionDenied() {
        Toast.makeText(this, R.string.homepage_share_permission_deny, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the same message as the denial case, but short and on the application context.
     */
    void showStoragePermissionNeverAsk() {
        Toast.makeText(getApplicationContext(), R.string.homepage_share_permission_deny, Toast.LENGTH_SHORT).show();
    }
}
