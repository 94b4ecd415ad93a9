/*
 * Shows a device's cleaning history as a paged list with swipe-to-delete rows, under a header of
 * lifetime totals. initData wires the list and the refresh listener, then asks the presenter for
 * the device. intDevice fills the header from the device data points and calls autoRefresh, which
 * runs onRefresh to load the page at offset 0. Each page of up to 20 records arrives in
 * sweeperHistoryDataSuccess, which shares offset and total with the load-more listener. A
 * successful single or bulk delete triggers another autoRefresh, and tapping a row opens
 * V100CleanRecordDetailActivity with that record serialised as JSON.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.v100.adapter.V100ClearRecordAdapter;
import com.ps.lib_lds_sweeper.v100.model.V100CleanRecordModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100CleanRecordPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100CleanRecordView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V100CleanRecordActivity extends BaseMvpActivity<V100CleanRecordModel, V100CleanRecordView, V100CleanRecordPresenter> implements V100CleanRecordView {


    private TextView m7_clean_area, m7_clean_time, m7_clean_times, mTv_clean_area_unit;
    private LinearLayout d7_no_message;
    private ArrayList<M7HistoryBean> recordList = new ArrayList<>();
    private V100ClearRecordAdapter recordAdapter;
    private SwipeRecyclerView recyclerView;
    /**
     * Lifetime totals from the device data points; set only by intDevice and shown by setValue.
     */
    private int total_clean_time, total_clean_area, total_clean_count;

    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private BallPulseFooter ballpulsefooter;
    private Gson mGson = new Gson();
    /**
     * Start index of the most recently requested page. onRefresh resets it, onLoadMore raises it
     * by limit, and a failed request lowers it again.
     */
    private int offset = 0;
    private final int limit = 20;
    /**
     * Record count reported by the last successful page. It is compared with offset to decide
     * whether another page exists.
     */
    private int total;
    private CustomDialog mCustomDialog;
    private ImageView mM7_clean_delete_all;
    private View mLl_info;

    @Override
    public V100CleanRecordPresenter initPresenter() {
        return new V100CleanRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_v100;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setStatusBarLightMode();
        ImageView m7_clean_back = findViewById(R.id.m7_clean_back);
        m7_clean_back.setOnClickListener(v -> finish());
        mM7_clean_delete_all = findViewById(R.id.m7_clean_delete_all);
        mM7_clean_delete_all.setOnClickListener(v -> {
            deleteAllClear();
        });
        m7_clean_area = findViewById(R.id.m7_clean_area);
        m7_clean_time = findViewById(R.id.m7_clean_time);
        m7_clean_times = findViewById(R.id.m7_clean_times);
        mTv_clean_area_unit = findViewById(R.id.tv_clean_area_unit);
        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
        mLl_info = findViewById(R.id.ll_info);
    }

    @Override
    public void initData() {

        recordAdapter = new V100ClearRecordAdapter(this, recordList);
        // Every row gets a single right-side delete button, 240 wide. The height -1 equals
        // ViewGroup.LayoutParams.MATCH_PARENT.
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, i) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setWidth(240);
            deleteItem.setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // adapterPosition indexes recordList directly, because the adapter was built on that same
        // list. The record's whole mIds list is sent in one delete request.
        OnItemMenuClickListener onItemMenuClickListener = (closeable, adapterPosition) -> {
            LogUtils.d("删除");
            closeable.closeMenu();
            List<String> mIds = recordList.get(adapterPosition).mIds;
            mPresenter.deleteSweeperHistoryData(CheckDevice.DEVICE_ID, mIds);
        };
        recyclerView.setOnItemMenuClickListener(onItemMenuClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once offset has reached total there is nothing left to fetch, so both indicators
                // are stopped without a request. For example, total 40 and offset 40 stops here.
                if (offset >= total) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                offset += limit;
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }
        });
        recordAdapter.notifyDataSetChanged();
        // The record goes to the detail screen as a fastjson string, and the detail screen parses
        // it back into an M7HistoryBean.
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.isFastClick()) {
                V100CleanRecordDetailActivity.skip(this, JSON.toJSONString(recordList.get(position)));
            }
        });
        // The first history request is not made here. It starts from intDevice's autoRefresh once
        // the device has been read.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            // The values under keys 116, 117 and 118 are cast straight to int as the total time,
            // area and count. Other keys are ignored.
            for (Map.Entry<String, Object> entry : deviceBean.getDps().entrySet()) {
                switch (entry.getKey()) {

                    case "116":
                        total_clean_time = (int) entry.getValue();
                        break;
                    case "117":
                        total_clean_area = (int) entry.getValue();
                        break;
                    case "118":
                        total_clean_count = (int) entry.getValue();
                        break;
                }
            }
            setValue();
        }
        // This runs even when deviceBean is null, so the history list still loads with the header
        // left unfilled.
        refreshLayout.autoRefresh();

    }

    private void deleteAllClear() {
        // A confirmation dialog guards the bulk delete. Only the confirm button shows the loading
        // view and sends the request, and a delete callback hides it.
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_universal_tip_a900, v -> {
            TextView title = v.findViewById(R.id.title);
            title.setText(R.string.lib_lds_sweeper_t4_a_08_14);
            v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
            });
            v.findViewById(R.id.bt_confirm).setOnClickListener(v12 -> {
                mCustomDialog.doDismiss();
                showLoadingView();
                mPresenter.deleteAllHistoryData(CheckDevice.DEVICE_ID);

            });
        });

    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100CleanRecordActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void sweeperHistoryDataSuccess(int code, List<M7HistoryBean> sweeperHistoryBeans) {
        // The first argument is the overall record count, not a status code.
        total = code;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A page at offset 0 replaces the list, and any later page is appended to it.
        if (offset == 0) {
            recordList.clear();
        }
        recordList.addAll(sweeperHistoryBeans);
        // The totals block and the delete-all button are shown only while at least one record is
        // loaded. Otherwise the empty-state view is shown instead.
        if (recordList.isEmpty()) {
            mLl_info.setVisibility(View.GONE);
            mM7_clean_delete_all.setVisibility(View.GONE);
            d7_no_message.setVisibility(View.VISIBLE);
        } else {
            mLl_info.setVisibility(View.VISIBLE);
            mM7_clean_delete_all.setVisibility(View.VISIBLE);
            d7_no_message.setVisibility(View.GONE);
        }
        recordAdapter.notifyDataSetChanged();

        // The last page is detected when total and offset fall in the same block of limit. With
        // total 45: offset 0 gives 2 against 0, offset 20 gives 2 against 1, and offset 40 gives 2
        // against 2, so load-more is closed.
        if (total / limit == offset / limit) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void sweeperHistoryDataFail(String message) {
        // A failed load-more gives its page back so the next load-more asks for it again.
        if (offset > 0) {
            offset -= limit;
        }
        // Both finish calls are made because the same callback serves a pull-to-refresh and a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void deleteRobotLogSucceed() {
        hideLoadingView();
        // The list is reloaded from offset 0 after a delete, which also updates the empty-state
        // and header visibility.
        refreshLayout.autoRefresh();
    }


    @Override
    public void deleteRobotLogFail(String message) {
        hideLoadingView();
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_00_01);

    }

    private void setValue() {
        // The time total is divided by 60 with integer division, so 125 is shown as 2.
        m7_clean_time.setText(String.valueOf(total_clean_time / 60));
        m7_clean_times.setText(String.valueOf(total_clean_count));

        // A per-device JSON stored under "area_unit" plus the device id can change the area
        // display. Its "proportion" string scales the raw area and its "unit_str" replaces the
        // square-metre label. For example, area 50 with proportion "2.5" gives (int) 125.0, shown
        // as 125.
        String proportionJsonData = SPStaticUtils.getString("area_unit" + CheckDevice.DEVICE_ID);
        if (TextUtils.isEmpty(proportionJsonData)) {
            m7_clean_area.setText(String.valueOf(total_clean_area));
            mTv_clean_area_unit.setText("㎡");
        } else {
            Map map = mGson.fromJson(proportionJsonData, Map.class);
            String proportionString = (String) map.get("proportion");
            double v = Double.valueOf(proportionString);
            total_clean_area = (int) (total_clean_area * v);
            m7_clean_area.setText(String.valueOf(total_clean_area));
            mTv_clean_area_unit.setText((CharSequence) map.get("unit_str"));
        }

    }


    @Override
    public void showLoadingView() {
        // The loading view is driven through CommRawReceive with the base activity's handler, and
        // hideLoadingView ends it on the same handler.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }
}
