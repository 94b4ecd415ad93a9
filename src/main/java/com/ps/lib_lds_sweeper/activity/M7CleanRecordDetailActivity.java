/*
 * Shows one cleaning-history record on a map and lets the user send that record's saved map back
 * to the robot. The record arrives in the launching intent as a JSON string. initView parses it
 * and hands it to the presenter. The presenter later calls resultMapSucceed with the decoded map
 * data, and that callback fills the info panel, draws the map and stores the data that the use-map
 * confirm step needs. Confirming builds a download config from the record's bucket, file and
 * extended name, posts it on event tag 1080 and starts a reply wait. The reply comes back as a tag
 * 9012 event whose code picks the toast that is shown.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.model.M7CleanMapFileModel;
import com.ps.lib_lds_sweeper.presenter.M7CleanMapFilePresenter;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.util.TyTransferData;
import com.ps.lib_lds_sweeper.view.M7MapFileView;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7CleanRecordDetailActivity extends BaseMvpActivity<M7CleanMapFileModel, M7MapFileView, M7CleanMapFilePresenter> implements M7MapFileView {
    private M7HistoryBean historyBean;

    private TextView mTv_use;
    private TextView mClean_area;
    private TextView mClean_time;
    private TextView mClean_times;
    private View mLl_info;
    /**
     * JSON text of the record, read from the intent extra "historyBeanStr" that skip sets.
     */
    String historyBeanStr;
    private CustomDialog mCustomDialog;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * The same handler is passed to CommRawReceive.startPost on confirm and to endPost when the
     * tag 9012 reply arrives, so the reply ends the wait that the confirm started.
     */
    private Handler handler = new Handler();
    /**
     * Decoded map data for this record; it is null until resultMapSucceed runs.
     */
    private TyTransferData20004 mData20004;

    LdsMapRenderView mapDrawView;

    /**
     * Callers must pass the record already serialized to JSON, because initView parses it back
     * into an M7HistoryBean.
     */
    public static void skip(Activity activity, String historyBeanStr) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7CleanRecordDetailActivity.class));
        intent.putExtra("historyBeanStr", historyBeanStr);
        activity.startActivity(intent);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_detail_m7;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            historyBeanStr = intent.getStringExtra("historyBeanStr");
        }
        mapDrawView = findViewById(R.id.mapDrawView);
        mTv_use = findViewById(R.id.tv_use);
        mClean_area = findViewById(R.id.clean_area);
        mClean_time = findViewById(R.id.clean_time);
        mClean_times = findViewById(R.id.clean_times);
        mLl_info = findViewById(R.id.ll_info);
        historyBean = JSON.parseObject(historyBeanStr, M7HistoryBean.class);
        // The presenter receives the parsed record and answers through this activity's
        // M7MapFileView callbacks; resultMapSucceed is the callback that fills the screen.
        mPresenter.getHistoryBean(historyBean);
    }


    @Override
    public void initData() {
        findViewById(R.id.m7_clean_back).setOnClickListener(v -> {
            finish();
        });

        // The use-map button is hidden when the record has no bucket name, because the map file's
        // cloud URL is built from that bucket.
        if (TextUtils.isEmpty(historyBean.getBucket_use())) {
            mTv_use.setVisibility(View.GONE);
        }

        mTv_use.setOnClickListener(v -> {
            mCustomDialog = CustomDialog.show(M7CleanRecordDetailActivity.this, R.layout.dialog_universal_tip_1, dialog -> {
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.lib_lds_sweeper_use_map);
                ((TextView) dialog.findViewById(R.id.content)).setText(R.string.lib_lds_sweeper_use_map_tip);
                dialog.findViewById(R.id.bt_cance).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                dialog.findViewById(R.id.bt_confirm).setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();
                    if (mData20004 == null) {
                        return;
                    }
                    // Starts the reply wait before the request is posted; the tag 9012 handler
                    // ends it.
                    CommRawReceive.startPost(M7CleanRecordDetailActivity.this, handler);
                    String file_use = historyBean.getFile_use();
                    String bucket_use = historyBean.getBucket_use();
                    // Resolves the download URL of the record's map file from its cloud bucket and
                    // file name through the sweeper SDK.
                    String mapUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(bucket_use,file_use);
                    String s = historyBean.getExtend_use();
                    // The extended name is split on underscores, and the seventh piece with its
                    // ".bkmap" suffix removed becomes the md5; for example, a seventh piece of
                    // "abc123.bkmap" gives md5 "abc123".
                    String[] split = s.split("_");
                    String md5 = split[6].replace(".bkmap", "");
                    Map<String, Object> config = new HashMap<>();
                    config.put("downUrl", mapUrl);
                    config.put("md5", md5);
                    Map<String, Object> map = new HashMap<>();
                    // Needs resultMapSucceed to have run first; before that mData20004 is null and
                    // the confirm returns above without sending.
                    map.put("area", mData20004.getArea());
                    // The map is sent with rotation 0 and with the recorded area list, both under
                    // "extern".
                    map.put("mapRotation", 0);
                    config.put("extern", map);
                    // The whole config is wrapped as a 21025 transfer payload and posted on tag
                    // 1080.
                    EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21025(config));
                });
            });
        });


    }

    @Override
    public void resultMapFile(String parh) {

    }

    @Override
    public void resultMapSucceed(TyTransferData20004 data20004) {
        // The data is stored first so the confirm handler can use it; the view work then goes
        // through runOnUiThread, which lets this callback be invoked from any thread.
        mData20004 = data20004;
        runOnUiThread(() -> {
            mLl_info.setVisibility(View.VISIBLE);
            mClean_area.setText(String.valueOf(mData20004.getSweep()));
            // The raw clean time is shown divided by 60, so a raw 1800 becomes 30.
            mClean_time.setText(String.valueOf(mData20004.getCleanTime() / 60));
            // Record time is in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds for the HH:mm formatter, which uses the device's local time zone.
            mClean_times.setText(mSimpleDateFormat.format(historyBean.getTime() * 1000L));
            // The map is drawn first, then the recorded areas and the path points are laid over
            // it.
            mapDrawView.drawMap(mData20004);
            mapDrawView.createOldArea(mData20004.getArea());
            mapDrawView.setPointsAll(mData20004.getPosArray());
        });
    }

    @Override
    public void deleteRobotLogFail(String result) {
        ToastUtils.showShort(result);
    }

    @Override
    public void deleteRobotLogSucceed() {
        //通知清扫记录删除了
        EventBusUtils.sendEventMsg(1102);
        finish();
    }

    @Override
    public M7CleanMapFilePresenter initPresenter() {
        // The presenter is built around this activity, which it calls back as its M7MapFileView.
        return new M7CleanMapFilePresenter(M7CleanRecordDetailActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessage) {
        // Tag 9012 carries the reply to the use-map request as a TyTransferData whose data is a
        // JSON string.
        if (eventMessage.getTag() == 9012) {
            CommRawReceive.endPost(handler);
            //收到底盘的应答 需要在弹窗提示应用新地图切换结果
            String dataStr = (String) ((TyTransferData) eventMessage.getModle()).getData();
            Map map = JSON.parseObject(dataStr, Map.class);
            if (map.containsKey("code")) {
                // The code value is cast straight to int; any code not listed in the switch shows
                // no toast.
                int code = (int) map.get("code");
                switch (code) {
                    case 0:
                        //地图应用成功
                        ToastUtils.getDefaultMaker().show(R.string.user_map_succed);
                        break;
                    case -1:
                        //下载限流失败
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_download_error);
                        break;
                    case -2:
                        //md5不匹配
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_md5_error);
                        break;
                    case -3:
                        //地图下载失败
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_download_fail);
                        break;
                    case -4:
                        //下载失败 -- 需要重试
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_download_error_1);
                        break;
                    case -5:
                        //ram不够下载
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_ram_error);
                        break;
                    case -6:
                        //参数错误
                        ToastUtils.getDefaultMaker().show(R.string.pc_m7_parameter_error);
                        break;
                }
            }

        }
        if (eventMessage.getTag() == 9999) {
            ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
        }
    }

}
