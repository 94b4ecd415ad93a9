/*
 * Shows one cleaning record that arrives as JSON: the parsed record is handed to the presenter,
 * whose resultMapSucceed callback supplies the map data that is drawn and summarized. The use
 * button, shown only when the record has a bucket, sends a 21025 transfer through EventBus
 * carrying the map file's cloud URL, an md5 cut from the record's extend string, and the map's
 * areas. The device's reply arrives as EVENT_RAW21025 and its code chooses a toast. A successful
 * delete posts EVENT_TY_MAP_DELETE so the record list reloads, then closes this screen.
 */
package com.ps.lib_lds_sweeper.m7.activity;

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
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.model.M7CleanMapFileModel;
import com.ps.lib_lds_sweeper.m7.presenter.M7CleanMapFilePresenter;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.view.M7MapFileView;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7CleanRecordDetailActivity extends BaseMvpActivity<M7CleanMapFileModel, M7MapFileView, M7CleanMapFilePresenter> implements M7MapFileView {

    LdsMapRenderView mapDrawView;
    String historyBeanStr;
    private M7HistoryBean historyBean;
    private TextView mClean_time;
    private TextView mClean_area;
    private TextView mClean_times;
    private CustomDialog mCustomDialog;
    private TyTransferData20004 mData20004;
    /**
     * Formats the record's start time as hour:minute in the device's default time zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
    private TextView mTv_use;
    private View mLl_info;
    private Handler handler = new Handler();

    /**
     * beanStr must be the JSON form of an M7HistoryBean; initView parses it back from the
     * historyBeanStr extra.
     */
    public static void skip(Activity activity, String beanStr) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7CleanRecordDetailActivity.class));
        intent.putExtra("historyBeanStr", beanStr);
        activity.startActivity(intent);
    }

    @Override
    public M7CleanMapFilePresenter initPresenter() {
        return new M7CleanMapFilePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_detail_m7;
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
        mapDrawView = (LdsMapRenderView) findViewById(R.id.mapDrawView);
        mTv_use = findViewById(R.id.tv_use);
        mClean_area = (TextView) findViewById(R.id.clean_area);
        mClean_time = (TextView) findViewById(R.id.clean_time);
        mClean_times = (TextView) findViewById(R.id.clean_times);
        mLl_info = findViewById(R.id.ll_info);
        // initData reads historyBean and relies on this parse having run first.
        historyBean = JSON.parseObject(historyBeanStr, M7HistoryBean.class);
        mPresenter.getHistoryBean(historyBean);

    }

    @Override
    public void initData() {
        (M7CleanRecordDetailActivity.this.findViewById(R.id.m7_clean_back)).setOnClickListener(v -> {
            finish();
        });

        // An empty or null bucket hides the use button, since the download URL is built from this
        // bucket.
        if (TextUtils.isEmpty(historyBean.getBucket_use())) {
            mTv_use.setVisibility(View.GONE);
        }
        mTv_use.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_universal_tip_1, b -> {
                ((TextView) b.findViewById(R.id.title)).setText(R.string.lib_lds_sweeper_t0_a_02_70);
                ((TextView) b.findViewById(R.id.content)).setText(R.string.lib_lds_sweeper_t0_a_02_71);
                b.findViewById(R.id.bt_cance).setOnClickListener(bt -> {
                    mCustomDialog.doDismiss();
                });
                b.findViewById(R.id.bt_confirm).setOnClickListener(bt -> {
                    mCustomDialog.doDismiss();
                    if (mData20004 == null) {
                        return;
                    }
                    // Paired with the endPost in onEventMainThread that runs when the 21025 reply
                    // arrives.
                    CommRawReceive.startPost(this, handler);
                    String cleanXKey = historyBean.getFile_use();
                    String cleanBucket = historyBean.getBucket_use();
                    // Builds the download URL of the record's map file from its bucket and file
                    // key through the sweeper SDK.
                    String downUrl = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(cleanBucket, cleanXKey);
                    // The extend string is split on underscores and its seventh part, minus the
                    // .bkmap suffix, is sent as md5, so it needs at least seven parts.
                    String[] mExtend_use_mf = historyBean.getExtend_use().split("_");
                    Map<String, Object> map = new HashMap<>();
                    map.put("downUrl", downUrl);
                    map.put("md5", mExtend_use_mf[6].replace(".bkmap", ""));
                    Map<String, Object> exterMap = new HashMap<>();
                    // mData20004 is only set in resultMapSucceed, so a confirm before the map has
                    // loaded returns above without sending.
                    exterMap.put("area", mData20004.getArea());
                    // Rotation is always sent as 0.
                    exterMap.put("mapRotation", 0);//地图旋转角度
                    map.put("extern", exterMap);
                    // The map is wrapped by sendTransferData21025 and posted for sending; the
                    // result comes back as an EVENT_RAW21025 event.
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21025(map));

                });
            });

        });
    }

    @Override
    public void resultMapFile(String mapStr) {

    }

    @Override
    public void resultMapSucceed(TyTransferData20004 data20004) {
        // Keeps the data for the use button, then updates views inside runOnUiThread so the
        // callback may be delivered on any thread; the sweep, clean time and start time are shown
        // before the map, its old areas and the path points are drawn.
        mData20004 = data20004;
        runOnUiThread(() -> {
            mLl_info.setVisibility(View.VISIBLE);
            mClean_area.setText(String.valueOf(data20004.getSweep()));
            // Integer division truncates, e.g. a clean time of 150 shows as 2.
            mClean_time.setText(String.valueOf(data20004.getCleanTime() / 60));
            // getTime is in seconds; multiplying by 1000L gives the milliseconds SimpleDateFormat
            // expects, in long arithmetic.
            mClean_times.setText(mSimpleDateFormat.format(historyBean.getTime() * 1000L));
            mapDrawView.drawMap(data20004);
            mapDrawView.createOldArea(data20004.getArea());
            mapDrawView.setPointsAll(data20004.getPosArray());
        });
    }

    @Override
    public void deleteRobotLogFail(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void deleteRobotLogSucceed() {
        // Tells the record list to reload before this screen closes.
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_MAP_DELETE);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage mEventMessage) {
        // Ends the pending request, then reads code from the reply's JSON data; codes 0 through -6
        // each show their own string and any other code shows nothing. The (int) cast needs code
        // to be an Integer.
        if (mEventMessage.getTag() == EventBusUtils.EVENT_RAW21025) {
            CommRawReceive.endPost(handler);
            Map mDataMap = JSON.parseObject((String) ((TyTransferData) mEventMessage.getModle()).getData(), Map.class);
            if (mDataMap.containsKey("code")) {
                switch ((int) mDataMap.get("code")) {
                    case 0: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_01_78);
                        break;
                    }
                    case -1: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_15);
                        break;
                    }
                    case -2: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_16);
                        break;
                    }
                    case -3: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_17);
                        break;
                    }
                    case -4: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_18);
                        break;
                    }
                    case -5: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_19);
                        break;
                    }
                    case -6: {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_00_20);
                        break;
                    }

                }
            }
        }
        // The timeout toast is shown for any EVENT_RAWTIMEOUT, without checking which handler the
        // event carries.
        if (mEventMessage.getTag() == EventBusUtils.EVENT_RAWTIMEOUT) {
            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
        }
    }
}
