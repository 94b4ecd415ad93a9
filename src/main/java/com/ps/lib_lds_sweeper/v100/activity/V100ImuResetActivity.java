/*
 * Runs the IMU calibration flow for the current device, moving a four-page ViewFlipper according
 * to the device's replies. Once the presenter reports the device, a GetImuCaliStatus query is sent
 * on info type 0x5220. The start, retry and cancel taps send NewImuCali commands on that same
 * type. Replies arrive in onDpUpdate under key "127", and the Status they carry picks the page.
 * While page 1 is shown, mCheckStatus ticks once a second, re-querying on every second tick and
 * counting down; when the count passes zero it moves to page 3. All ticking shares mHandler, which
 * onDestroy empties and nulls.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.model.ImuResetModel;
import com.ps.lib_lds_sweeper.v100.presenter.ImuResetPresenter;
import com.ps.lib_lds_sweeper.v100.view.ImuResetView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class V100ImuResetActivity extends BaseMvpActivity<ImuResetModel, ImuResetView, ImuResetPresenter> implements ImuResetView, View.OnClickListener {

    private Titlebar mTitle_bar;
    private ViewFlipper mView_flipper;
    private View mTv_start;
    private ImageView mIv_load;
    private TextView mTv_tip_count;
    /**
     * Carries the polling runnable and is handed to CommRawReceive for the loading indicator;
     * onDestroy sets it to null, and the runnable checks for that before rescheduling.
     */
    private Handler mHandler = new Handler();
    private Gson mGson = new Gson();
    /**
     * Ticks of the polling runnable since its last reset; it drives both the every-other-tick
     * status query and the countdown text.
     */
    private int mGetStatusCount;
    /**
     * Set only by the cancel button, so that the next Status 3 reply closes the screen instead of
     * showing page 3.
     */
    private boolean mIsFinish;
    /**
     * True between onResume and onPause; the loading indicator is only started or stopped while it
     * is true.
     */
    private boolean mIsResume;

    @Override
    public ImuResetPresenter initPresenter() {
        return new ImuResetPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_imu_reset;
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100ImuResetActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mView_flipper = findViewById(R.id.view_flipper);
        mTv_start = findViewById(R.id.tv_start);
        mIv_load = findViewById(R.id.iv_load);
        mTv_tip_count = findViewById(R.id.tv_tip_count);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTv_start.setOnClickListener(this);
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        getImuStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> map) {
        for (Map.Entry<String, Object> m : map.entrySet()) {
            String code = m.getKey();
            switch (code) {
                case "127":
                    // The string is wrapped by the presenter into TyTransferData; only type 0x5220
                    // payloads are read, and their data is decoded as a JSON object.
                    String data = (String) m.getValue();
                    if (!TextUtils.isEmpty(data)) {
                        TyTransferData transferData = mPresenter.toTyTransferData(data);
                        if (transferData != null && transferData.getInfoType() == 0x5220) {
                            String mData = transferData.getData().toString();
                            Map<String, Object> addMap = mGson.fromJson(mData, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            // A null decode skips to the next dp entry instead of ending the outer
                            // loop.
                            if (addMap == null) continue;
                            for (Map.Entry<String, Object> entry : addMap.entrySet()) {
                                switch (entry.getKey()) {
                                    case "GetImuCaliStatus":
                                        // Gson decodes untyped JSON numbers as Double, hence the
                                        // cast; Status is read from the whole payload rather than
                                        // from entry.getValue().
                                        int status = ((Double) addMap.get("Status")).intValue();
                                        if (mIsFinish && status == 3) {
                                            finish();
                                            return;
                                        }
                                        // A status of 1 while on the start or retry screen means
                                        // calibration is running, so the counter restarts
                                        // and the countdown opens.
                                        if ((this.getDisplayedChild() == 0 || this.getDisplayedChild() == 3) && status == 1) {
                                            mGetStatusCount = 0;
                                            switchView(1);
                                        }
                                        // On page 1, Status 1 keeps the page, 2 moves to page 2
                                        // and 3 moves to page 3; leaving page 1 stops polling
                                        // inside switchView.
                                        if (getDisplayedChild() == 1) {
                                            switch (status) {
                                                case 1:
                                                    switchView(1);
                                                    break;
                                                case 2:
                                                    switchView(2);
                                                    break;
                                                case 3:
                                                    switchView(3);
                                                    break;
                                            }
                                        }
                                        break;
                                    case "NewImuCali":
                                        // The reply to a start or retry tap counts only on page 0
                                        // or 3: "ok" starts polling without changing page, so a
                                        // later Status 1 reply opens the countdown, and anything
                                        // else drops the loading indicator and shows page 3.
                                        if (getDisplayedChild() == 0 || getDisplayedChild() == 3) {
                                            if (TextUtils.equals(entry.getValue().toString(), "ok")) {
                                                startCheckStatus();
                                            } else {
                                                hideLoadingView();
                                                switchView(3);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns at once when the page is already shown, so repeated Status 1 replies neither restart
     * polling nor reload the GIF. Entering page 1 hides the loading indicator, plays the animation
     * with disk caching off and starts polling; any other page shows the still image and stops
     * polling.
     */
    private void switchView(int child) {
        if (getDisplayedChild() == child) return;
        mView_flipper.setDisplayedChild(child);
        if (child == 1) {
            hideLoadingView();
            Glide.with(this).asGif()
                    .load(R.drawable.svg_v100_imu_1)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIv_load);
            startCheckStatus();
        } else {
            mIv_load.setImageResource(R.drawable.svg_v100_imu_1);
            stopCheckStatus();
        }
    }

    private void startCheckStatus() {
        // Removing any pending run first keeps a single polling chain, however often this is
        // called; the first tick runs after 10 ms.
        stopCheckStatus();
        this.mHandler.postDelayed(mCheckStatus, 10);
    }

    private void stopCheckStatus() {
        this.mHandler.removeCallbacks(mCheckStatus);
    }

    private Runnable mCheckStatus = new Runnable() {
        @Override
        public void run() {
            // Queries only on even ticks, so every two seconds. Trace: tick 0 queries, the count
            // becomes 1 and 29 is shown; when the count reaches 31, time is -1 and page 3 opens
            // without rescheduling.
            if (mGetStatusCount % 2 == 0) {
                getImuStatus();
            }
            if (mHandler != null) {
                mGetStatusCount++;
                int time = 30 - mGetStatusCount;
                if (time < 0) {
                    switchView(3);
                    return;
                }
                String finalString = String.format(getString(R.string.lib_lds_sweeper_t4_a_17_04), time);
                mTv_tip_count.setText(finalString);
                mHandler.postDelayed(mCheckStatus, 1000);
            }
        }
    };

    private void getImuStatus() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GetImuCaliStatus");
        // The answer returns through onDpUpdate as a GetImuCaliStatus entry.
        mPresenter.publishDps(0x5220, param);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void showLoadingView() {
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler);
        }
    }

    private int getDisplayedChild() {
        return mView_flipper.getDisplayedChild();
    }

    public boolean isResume() {
        return mIsResume;
    }

    @Override
    public void hideLoadingView() {
        if (isResume()) {
            CommRawReceive.endPost(mHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending ticks are removed before the handler is nulled, so no tick runs against the
            // destroyed screen.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Start and retry send NewImuCali with value 0 and reset the tick count; the loading
        // indicator stays on until the reply is handled in onDpUpdate.
        if (id == R.id.tv_start || id == R.id.tv_retry) {
            showLoadingView();
            Map<String, Object> param = new HashMap<>();
            param.put("cmd", "NewImuCali");
            param.put("value", 0);
            mPresenter.publishDps(0x5220, param);
            mGetStatusCount = 0;
        } else if (id == R.id.tv_cancel) {
            // Cancel sends value 1 and only marks mIsFinish; the screen closes when a Status 3
            // reply arrives.
            mIsFinish = true;
            Map<String, Object> stopParam = new HashMap<>();
            stopParam.put("cmd", "NewImuCali");
            stopParam.put("value", 1);
            mPresenter.publishDps(0x5220, stopParam, true);
        } else if (id == R.id.tv_back) {
            finish();
        }
    }
}
