/*
 * Shows the details of one past cleaning run and lets the user reuse that run's map. initView
 * parses the record JSON passed in the intent and asks the presenter for the run's map data. The
 * resultMapSucceed callback fills in the area, duration and start time, then draws the map. The
 * use button is shown only when the record has a bucket. After the user confirms, it publishes dps
 * 21025 with the map's cloud URL, md5 and area. The reply arrives as an EventBus message tagged
 * 21025, and its code picks a toast; code 0 also closes the page.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900CleanMapFileModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900CleanMapFilePresenter;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900MapFileView;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A900CleanRecordDetailActivity extends BaseMvpActivity<A900CleanMapFileModel, A900MapFileView, A900CleanMapFilePresenter> implements A900MapFileView {

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_detail_a900;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * Package-private render view that draws the map, the areas and the path from
     * TyTransferData20004.
     */
    A900MapRenderView mapDrawView;
    private TextView mTv_use;
    private TextView mClean_area;
    private TextView mTv_clean_area_unit;
    private TextView mClean_time;
    private TextView mClean_times;
    private TextView mClean_times_unit;
    private View mLl_info;
    /**
     * 24-hour pattern, for example 15:05 stays "15:05".
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * 12-hour pattern used with a separate AM/PM label, so 15:05 becomes "03:05" plus the label
     * from A900Utlis.getAmOrPm.
     */
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("hh:mm");
    private Gson mGson = new Gson();
    /**
     * Raw JSON of the history record, taken from the intent extra that skip() writes.
     */
    String historyBeanStr;
    private M7HistoryBean historyBean;
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            // The extra key must match the one written in skip().
            historyBeanStr = intent.getStringExtra("historyBeanStr");
        }
        mapDrawView = findViewById(R.id.mapDrawView);
        mTv_use = findViewById(R.id.tv_use);
        mClean_area = findViewById(R.id.clean_area);
        mClean_time = findViewById(R.id.clean_time);
        mClean_times = findViewById(R.id.clean_times);
        mLl_info = findViewById(R.id.ll_info);
        mTv_clean_area_unit = findViewById(R.id.tv_clean_area_unit);
        mClean_times_unit = findViewById(R.id.clean_times_unit);

        // historyBean is read later by resultMapSucceed and by the confirm button, so both depend
        // on this parse.
        historyBean = JSON.parseObject(historyBeanStr, M7HistoryBean.class);
        // The presenter loads this record's map. The decoded data comes back through
        // resultMapSucceed, not as a return value.
        mPresenter.getHistoryBean(historyBean);
    }

    @Override
    public void initData() {
        //设置返回按钮监听s
        findViewById(R.id.m7_clean_back).setOnClickListener(v -> finish());
        // The device is initialised with the current device id before any dps is published from
        // this page.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mTv_use.setOnClickListener(v -> {
            // Debounces repeated taps so the dialog does not open twice.
            if (ClickUtils.isFastClick())
                return;
            // Nothing happens until the map data has loaded, because the payload needs its area
            // list.
            if (null == mData20004) {
                return;
            }
            // The dialog is kept in a field so the listeners inside it can dismiss it.
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v1 -> {
                TextView title = (TextView) v1.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t3_a_00_42);

                v1.findViewById(R.id.bt_cance).setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();
                });
                v1.findViewById(R.id.bt_confirm).setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();

                    String file_use = historyBean.getFile_use();
                    String bucket_use = historyBean.getBucket_use();
                    // The cloud download URL is built from the record's bucket and file path
                    // through the sweeper kit.
                    String cloudFileUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(bucket_use, file_use);

                    // 最后一段为地图文件的 md5
                    String[] extend_use = historyBean.getExtend_use().split("_");
                    Map<String, Object> map = new HashMap<>();
                    map.put("downUrl", cloudFileUrl);
                    // The last underscore-separated segment with ".bkmap" removed is the md5; for
                    // example "x_y_9f3a.bkmap" gives "9f3a".
                    String s1 = extend_use[extend_use.length - 1];
                    s1 = s1.replace(".bkmap", "");
                    map.put("md5", s1);
                    Map map1 = new HashMap<>();
                    // Areas come from the loaded map data; rotation is always sent as 0.
                    map1.put("area", mData20004.getArea());
                    map1.put("mapRotation", 0);
                    map.put("extern", map1);
                    // The loading overlay stays up until the 21025 reply reaches
                    // onEventMainThread, which hides it.
                    showLoadingView(getString(R.string.lib_lds_sweeper_t3_a_00_76));
                    // Sends the payload {downUrl, md5, extern:{area, mapRotation}} as dps 21025.
                    mPresenter.publishDps(21025, map);
                });
            });
        });
    }

    /**
     * Map file text is not used on this page; only the decoded result in resultMapSucceed matters.
     */
    @Override
    public void resultMapFile(String s) {
    }

    /**
     * Null until resultMapSucceed runs. The use button checks it before acting.
     */
    private TyTransferData20004 mData20004;

    @Override
    public void resultMapSucceed(TyTransferData20004 tyTransferData20004) {
        // Stored before posting to the UI thread, so the field is already set when the UI code
        // runs.
        this.mData20004 = tyTransferData20004;
        // Views are changed only on the UI thread. runOnUiThread runs at once if the call is
        // already there.
        runOnUiThread(() -> {
            mLl_info.setVisibility(View.VISIBLE);
            // Without a bucket no cloud URL can be built, so the use button is hidden.
            if (TextUtils.isEmpty(historyBean.getBucket_use())) {
                mTv_use.setVisibility(View.GONE);
            } else {
                mTv_use.setVisibility(View.VISIBLE);
            }
            int sweep = tyTransferData20004.getSweep();
            // Per-device JSON holding a "proportion" factor and a "unit_str" label. When it is
            // empty, the raw value is shown in square metres.
            String string = SPStaticUtils.getString("area_unit" + CheckDevice.DEVICE_ID);
            String str_area = "";
            if (TextUtils.isEmpty(string)) {
                str_area = String.valueOf(sweep);
                mTv_clean_area_unit.setText("㎡");
            } else {
                Map map = mGson.fromJson(string, Map.class);
                String value = (String) map.get("proportion");
                Double aDouble = Double.valueOf(value);
                // The cast truncates; sweep 25 with proportion "10.76" gives 269.0, shown as 269.
                int result = (int) (sweep * aDouble);// 这个直接取整数
                str_area = String.valueOf(result);
                mTv_clean_area_unit.setText((CharSequence) map.get("unit_str"));
            }
            mClean_area.setText(str_area);
            // Integer division drops the remainder, so 125 becomes 2.
            int cleanTime = tyTransferData20004.getCleanTime() / 60;
            mClean_time.setText(String.valueOf(cleanTime));
            // The record time is multiplied by 1000 for Date. The 1000L keeps the product in long
            // arithmetic so large values do not overflow int.
            long mTime = historyBean.getTime() * 1000L;
            Date mDate = new Date(mTime);
            mClean_times.setText(mSimpleDateFormat.format(mDate));
            // In 12-hour mode the AM/PM label is shown and the hh:mm text replaces the 24-hour
            // text.
            if (A900Utlis.is24HourClock()) {
                mClean_times.setText(mSimpleDateFormat.format(mDate));
                mClean_times_unit.setVisibility(View.GONE);
            } else {
                mClean_times_unit.setVisibility(View.VISIBLE);
                mClean_times_unit.setText(A900Utlis.getAmOrPm(mDate));
                mClean_times.setText(mSimpleDateFormat1.format(mDate));
            }

            // The base map is drawn first, then the stored areas and the path points are added
            // from the same data.
            mapDrawView.drawMap(tyTransferData20004);
            mapDrawView.createOldArea(tyTransferData20004.getArea());
            mapDrawView.setPointsAll(tyTransferData20004.getPosArray());
        });
    }

    @Override
    public A900CleanMapFilePresenter initPresenter() {
        return new A900CleanMapFilePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        // The event tag is the dps id that the reply answers.
        switch (event.getTag()) {
            case 21025://发布的dps
                hideLoadingView();
                String modle = (String) event.getModle();
                Map map = JSON.parseObject(modle, Map.class);
                // Code 0 means success and closes the page. Codes -1 to -6 each show their own
                // message. Any other code, or no code, only hides the loading overlay.
                if (map.containsKey("code")) {
                    // The cast assumes fastjson parsed the code as an Integer.
                    int code = (int) map.get("code");
                    switch (code) {
                        case 0:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_55 );
                            finish();
                            break;
                        case -1:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_56 );
                            break;
                        case -2:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_57 );
                            break;
                        case -3:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_58 );
                            break;
                        case -4:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_59 );
                            break;
                        case -5:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_60 );
                            break;
                        case -6:
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_61 );
                            break;
                    }
                }
                break;
        }
    }

    private CustomDialog mCustomDialog;

    /**
     * Resolves the target class through ActivityReplaceManager and passes the record JSON under
     * the key initView reads.
     */
    public static void skip(Activity activity,String historyBeanStr) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(A900CleanRecordDetailActivity.class));
        intent.putExtra("historyBeanStr",historyBeanStr);
        activity.startActivity(intent);
    }

    /**
     * The loading overlays are driven by CommRawReceive through the base activity's mHandler.
     */
    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void showLoadingView(String msg) {
        CommRawReceive.startPost(this, mHandler, msg);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

}
