/*
 * Shows one cleaning record's map and figures, and lets the user share the run or reuse its map on
 * the robot. initView parses the record from the intent's JSON and hands it to the presenter.
 * resultMapSucceed keeps the returned map data, fills the figures, draws the map and, when the
 * share feature is on, wires the share button. Confirming the use button publishes a 21025 command
 * and sets mIsFinish, after which onDpUpdate reads 21025 replies from data point 127 and reports
 * the outcome, closing on success. Sharing redraws the map on a second view, saves it as a PNG and
 * asks the presenter for a share URL, which getShareUrlSuccess shares as text.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.ShareUtil;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.v100.model.V100CleanMapFileModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100CleanMapFilePresenter;
import com.ps.lib_lds_sweeper.v100.view.V100MapFileView;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class V100CleanRecordDetailActivity extends BaseMvpActivity<V100CleanMapFileModel, V100MapFileView, V100CleanMapFilePresenter> implements V100MapFileView {
    private A900MapRenderView mapDrawView;
    //为了分享获取map
    private A900MapRenderView mMapDrawView_1;
    private TextView mTv_use, mClean_time, mClean_area, mClean_times, mTv_clean_area_unit, mClean_times_unit;
    private M7HistoryBean historyBean;
    /**
     * Map data from resultMapSucceed. Until it is set, the use button does nothing, because the
     * command payload needs its area.
     */
    private TyTransferData20004 mData20004;
    private String historyBeanStr;
    private CustomDialog mCustomDialog;
    /**
     * Set just before the use-map command is published. Until then onDpUpdate ignores every data
     * point update.
     */
    private boolean mIsFinish;

    /**
     * HH:mm gives 24-hour times and hh:mm gives 12-hour times, so 15:30 is shown as "03:30" with a
     * separate AM/PM label.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("hh:mm");
    private View mLl_info;
    private Gson mGson = new Gson();
    private Titlebar mTitle_bar;

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_detail_v100;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            historyBeanStr = intent.getStringExtra("historyBeanStr");
        }
        mapDrawView = findViewById(R.id.mapDrawView);
        //为了分享获取map
        mMapDrawView_1 = findViewById(R.id.mapDrawView_1);
        mMapDrawView_1.setBackground(new BitmapDrawable());
        mTv_use = findViewById(R.id.tv_use);
        mClean_area = findViewById(R.id.clean_area);
        mClean_time = findViewById(R.id.clean_time);
        mClean_times = findViewById(R.id.clean_times);
        mLl_info = findViewById(R.id.ll_info);
        mTv_clean_area_unit = findViewById(R.id.tv_clean_area_unit);
        mClean_times_unit = findViewById(R.id.clean_times_unit);

        // historyBean must be set before the presenter request, because resultMapSucceed and the
        // use button both read it.
        historyBean = JSON.parseObject(historyBeanStr, M7HistoryBean.class);
        mPresenter.getHistoryBean(historyBean);
    }

    @Override
    public void initData() {
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mTv_use.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A quick second tap is dropped, and so is any tap before map data has arrived.
            if (mData20004 == null) return;
            mCustomDialog = CustomDialog.show(V100CleanRecordDetailActivity.this, R.layout.dialog_a900universal_tip, v1 -> {
                TextView title = v1.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t4_a_08_17);
                v1.findViewById(R.id.bt_cance).setOnClickListener(v12 -> {
                    mCustomDialog.doDismiss();
                });
                v1.findViewById(R.id.bt_confirm).setOnClickListener(v13 -> {
                    mCustomDialog.doDismiss();
                    // The download URL comes from the Tuya sweeper SDK using the record's
                    // bucket_use and file_use.
                    String file_use = historyBean.getFile_use();
                    String bucket_use = historyBean.getBucket_use();
                    String cloudFileUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                            .getSweeperInstance().getCloudFileUrl(bucket_use, file_use);
                    String extend_use = historyBean.getExtend_use();
                    // The md5 value is the last underscore-separated piece of extend_use with
                    // ".bkmap" removed, so "x_y_abc.bkmap" gives "abc".
                    String[] split = extend_use.split("_");
                    Map map = new HashMap();
                    map.put("downUrl", cloudFileUrl);
                    map.put("md5", split[split.length - 1].replace(".bkmap", ""));
                    Map map1 = new HashMap();
                    map1.put("area", mData20004.getArea());
                    map1.put("mapRotation", 0);
                    map.put("extern", map1);
                    showLoadingView();
                    // mIsFinish is set before publishing, so that onDpUpdate can act on the reply.
                    mIsFinish = true;
                    mPresenter.publishDps(21025, map);
                });
            });
        });
    }

    @Override
    public void resultMapFile(String filePath) {

    }

    @Override
    public void resultMapSucceed(TyTransferData20004 data20004) {
        mData20004 = data20004;
        // The view updates are posted with runOnUiThread, because this callback may not be on the
        // main thread.
        runOnUiThread(() -> {
            mLl_info.setVisibility(View.VISIBLE);
            // The use button is hidden when the record has no bucket_use, since the command needs
            // the cloud file URL built from it.
            if (TextUtils.isEmpty(historyBean.getBucket_use())) {
                mTv_use.setVisibility(View.GONE);
            } else {
                mTv_use.setVisibility(View.VISIBLE);
            }
            int area = data20004.getSweep();
            String format = String.valueOf(area);
            String proportionJsonData = SPStaticUtils.getString("area_unit" + CheckDevice.DEVICE_ID);
            if (TextUtils.isEmpty(proportionJsonData)) {
                format = String.valueOf(area);
                mTv_clean_area_unit.setText("㎡");
            } else {
                Map map = mGson.fromJson(proportionJsonData, Map.class);
                String proportionString = (String) map.get("proportion");
                // The same stored proportion and unit label scale the area as on the list screen.
                // For example, sweep 40 with proportion "1.5" shows 60.
                int v = (int) (area * Double.valueOf(proportionString));
                format = String.valueOf(v);
                mTv_clean_area_unit.setText((CharSequence) map.get("unit_str"));
            }
            mClean_area.setText(format);
            int cleanTime = data20004.getCleanTime();
            // The clean time is divided by 60 with integer division before display.
            mClean_time.setText(String.valueOf(cleanTime / 60));
            // The record time is multiplied by 1000L, which forces long arithmetic. An int product
            // would overflow for any value above about 2,147,483 seconds.
            Date date = new Date(historyBean.getTime() * 1000L);
            if (A900Utlis.is24HourClock()) {
                mClean_times.setText(mSimpleDateFormat.format(date));
                mClean_times_unit.setVisibility(View.GONE);
            } else {
                mClean_times_unit.setVisibility(View.VISIBLE);
                mClean_times_unit.setText(A900Utlis.getAmOrPm(date));
                mClean_times.setText(mSimpleDateFormat1.format(date));
            }
            mapDrawView.drawMap(data20004);
            mapDrawView.createOldArea(data20004.getArea());
            mapDrawView.setPointsAll(data20004.getPosArray());

            if (BaseApplication.getInstance().getFunctionConfiguration().isOpenV100ShareFun()) {
                mTitle_bar.setRightTitleDrawable(R.drawable.svg_v100_clean_share);
                // format is reassigned above, so this effectively final copy is what the click
                // lambda captures.
                String finalFormat = format;
                mTitle_bar.setRightTitleClickListener(v -> {
                    // The second render view is drawn with the same data as the visible map and is
                    // the one captured for the image.
                    mMapDrawView_1.drawMap(data20004);
                    mMapDrawView_1.createOldArea(data20004.getArea());
                    mMapDrawView_1.setPointsAll(data20004.getPosArray());
                    Bitmap bitmap = convertViewToBitmap2(mMapDrawView_1);
                    // Every share overwrites the same tmp.png under the app's files directory.
                    final File file = saveBitmap("tmp.png", bitmap, this);
                    String extend = historyBean.getExtend();
                    // extend is split on underscores, and piece 6, with ".txt" removed, carries
                    // the record type.
                    String[] split = extend.split("_");
                    //时间
                    String startT = split[2];
                    String endT = split[3];
                    Integer.parseInt(startT);
                    Integer.parseInt(endT);
                    //type
                    String type = split[6];
                    int replace = Integer.parseInt(type.replace(".txt", ""));

                    // the low four bits hold the cleaning mode
                    int i1 = replace & 15;
                    String mOne;
                    switch (i1) {
                        case 2:
                            mOne = getString(R.string.lib_lds_sweeper_t4_a_01_10);
                            break;
                        case 3:
                            mOne = getString(R.string.lib_lds_sweeper_t4_a_01_09);
                            break;
                        case 4:
                            mOne = getString(R.string.lib_lds_sweeper_t4_a_01_11);
                            break;
                        case 8:
                            mOne = getString(R.string.lib_lds_sweeper_t4_a_01_08);
                            break;
                        default:
                            mOne = getString(R.string.lib_lds_sweeper_t4_a_01_06);
                            break;
                    }
                    // The share request carries the PNG, the robot type from getRobotType, the
                    // mode label, the area with its unit, the minutes with "min", and the record
                    // time.
                    mPresenter.share(file, getRobotType(), mOne, finalFormat + mTv_clean_area_unit.getText(), mClean_time.getText() + "min", historyBean.getTime());

                });
            }
        });

    }

    @Override
    public void getShareUrlSuccess(String shareUrl) {
        // The share URL from the presenter is passed to the system share as plain text.
        ShareUtil.shareText(this, shareUrl, "");
    }

    @Override
    public void getShareUrlFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public V100CleanMapFilePresenter initPresenter() {
        return new V100CleanMapFilePresenter(this);
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // Updates before the use command are ignored. Only data point 127 carrying info type 21025
        // is acted on.
        if (!mIsFinish) return;
        for (Map.Entry<String, Object> entry : dpStr.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        String data = tyTransferData.getData().toString();
                        switch (tyTransferData.getInfoType()) {
                            case 21025:
                                // Any 21025 reply hides the loading view first. A reply without
                                // "code", or with a code not listed, then shows nothing.
                                hideLoadingView();
                                Map map = JSON.parseObject(data, Map.class);
                                if (map.containsKey("code")) {
                                    int code = (int) map.get("code");
                                    switch (code) {
                                        // Only code 0 closes the screen, after the success toast.
                                        // The negative codes each show a message and keep the
                                        // screen open, with -1 and -3 sharing one string.
                                        case 0:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_08_20);
                                            finish();
                                            break;
                                        case -1:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_07);
                                            break;
                                        case -2:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_06);
                                            break;
                                        case -3:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_07);
                                            break;
                                        case -4:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_05);
                                            break;
                                        case -5:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_09);
                                            break;
                                        case -6:
                                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_00_03);
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The record JSON is passed under "historyBeanStr", the key initView reads back.
     */
    public static void skip(Activity context, String parseObject) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100CleanRecordDetailActivity.class));
        intent.putExtra("historyBeanStr", parseObject);
        context.startActivity(intent);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void showLoadingView(String type) {
        CommRawReceive.startPost(this, mHandler, type);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }


    /**
     * The drawing cache is read while caching is enabled, and createBitmap produces the bitmap
     * that is returned.
     */
    private Bitmap convertViewToBitmap2(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static File saveBitmap(String bitName, Bitmap mBitmap, Context context) {
        // The images folder is created on first use, and the file is written inside it under
        // bitName.
        File f = new File(context.getFilesDir() + "/images/");
        Log.d("Save Bitmap", "Save Path=" + context.getFilesDir() + "/images/");
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(context.getFilesDir() + "/images/", bitName);
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // With PNG the quality argument of 100 has no effect, because the format is lossless.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            Log.d("Save Bitmap", "The picture is save to your phone!");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * This robot type string is sent with every share request, and a subclass can override it.
     */
    protected String getRobotType() {
        return "v10";
    }
}
