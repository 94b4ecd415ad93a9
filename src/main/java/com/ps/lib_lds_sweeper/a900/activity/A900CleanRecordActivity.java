/*
 * Shows a device's cleaning totals and a paged, swipe-to-delete list of cleaning history. initData
 * sets up the list and asks the presenter for the device. The intDevice callback fills the totals
 * from point 107 and starts a refresh, which requests the first page of 20 records. Refresh and
 * load-more share offset, limit and total: success replaces the list at offset 0 and appends
 * otherwise. Single and bulk deletions both go through the presenter and end in a fresh refresh.
 */
package com.ps.lib_lds_sweeper.a900.activity;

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
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900ClearRecordAdapter;
import com.ps.lib_lds_sweeper.a900.model.A900CleanRecordModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900CleanRecordPresenter;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.view.A900CleanRecordView;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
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

public class A900CleanRecordActivity extends BaseMvpActivity<A900CleanRecordModel, A900CleanRecordView, A900CleanRecordPresenter> implements A900CleanRecordView {
    private ImageView mM7_clean_delete_all;
    private TextView m7_clean_area;
    private TextView m7_clean_time;
    private TextView m7_clean_times;
    private TextView mTv_clean_area_unit;
    private SwipeRecyclerView recyclerView;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private BallPulseFooter ballpulsefooter;
    private View mLl_info;
    private A900ClearRecordAdapter recordAdapter;
    /**
     * Handed to the adapter at construction, and every change to it is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private ArrayList<M7HistoryBean> recordList = new ArrayList();
    private Gson mGson = new Gson();
    /**
     * Totals decoded from point 107 in intDevice and shown by setValue.
     */
    private int total_clean_area;
    private int total_clean_time;
    private int total_clean_count;
    private CustomDialog mCustomDialog;

    @Override
    public A900CleanRecordPresenter initPresenter() {
        return new A900CleanRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_a900;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setStatusBarLightMode();
        ((ImageView) findViewById(R.id.m7_clean_back)).setOnClickListener(v -> finish());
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
        recordAdapter = new A900ClearRecordAdapter(this, recordList);
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            //右侧菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(A900CleanRecordActivity.this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setWidth(240);
            deleteItem.setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        OnItemMenuClickListener mOnItemMenuClickListener = (menuBridge, adapterPosition) -> {
            LogUtils.d("删除");
            menuBridge.closeMenu();
            // mIds holds the record ids behind this row, and all of them go in one delete request.
            // On success the list reloads from offset 0.
            List<String> mIds = recordList.get(adapterPosition).mIds;
            mPresenter.deleteSweeperHistoryData(CheckDevice.DEVICE_ID, mIds);
        };
        recyclerView.setOnItemMenuClickListener(mOnItemMenuClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                if (offset >= total) {
                    // Stops the indicators without a request once offset has reached the reported
                    // total, e.g. offset 40 with total 40.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The offset moves forward before the request; a failed request rolls it back.
                offset += limit;
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                offset = 0;
                // A refresh always restarts at the first page, and the success callback then drops
                // the old rows because offset is 0.
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }
        });
        recordAdapter.notifyDataSetChanged();
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick())
                return;
            // The whole record is serialised to a fastjson string because the detail screen takes
            // it as a string.
            String heyJsonString = JSON.toJSONString(recordList.get(position));
            A900CleanRecordDetailActivity.skip(this, heyJsonString);
        });

        // Starts the chain: the presenter answers through intDevice, which loads the totals and
        // only then triggers the first refresh.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            if (dps.containsKey("107")) {
                // Point 107 holds hex text that decodes to JSON whose data field is itself a JSON
                // string, hence the second parse below.
                String value = A900Utlis.getHexToString(dps.get("107").toString());
                if (!TextUtils.isEmpty(value)) {
                    String data = mGson.fromJson(value, Map.class).get("data").toString();
                    Map resultJson = mGson.fromJson(data, Map.class);
                    // Gson reads untyped numbers as Double, so each value is cast to Double before
                    // being truncated to int.
                    total_clean_area = ((Double) resultJson.get("sweepArea")).intValue();
                    total_clean_time = ((Double) resultJson.get("time")).intValue();
                    total_clean_count = ((Double) resultJson.get("counts")).intValue();
                    setValue();
                }
            }
        }
        // Runs even when the device is null or lacks point 107, so the history list still loads.
        refreshLayout.autoRefresh();
    }

    /**
     * Paging state: offset is the first index of the last requested page, limit is the page size,
     * and total is the record count from the latest successful response.
     */
    private int offset = 0;
    private final int limit = 20;
    private int total;

    private void deleteAllClear() {
        // Cancel only closes the dialog. Confirm also shows the loading view, which
        // deleteRobotLogSucceed or deleteRobotLogFail hides again.
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_universal_tip_a900, v -> {
            TextView title = v.findViewById(R.id.title);
            title.setText(R.string.lib_lds_sweeper_t3_a_00_41);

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
        Intent intent = new Intent(context, ActivityReplaceManager.get(A900CleanRecordActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void sweeperHistoryDataSuccess(int total, List<M7HistoryBean> list) {
        this.total = total;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        // Offset 0 means a refresh, so old rows are replaced; otherwise the page is appended.
        if (offset == 0) {
            recordList.clear();
        }

        recordList.addAll(list);

        // The totals block and the delete-all button are shown only while at least one record is
        // listed.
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
        // Integer division marks the last page. With total 45, the page at offset 40 gives 45/20 =
        // 2 and 40/20 = 2, so load-more is disabled. With total 15, the first page already ends
        // it.
        if (total / limit == offset / limit) {
            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }

    @Override
    public void sweeperHistoryDataFail(String msg) {
        // A failed load-more gives its page back so the next load-more asks for it again.
        if (offset > 0) {
            offset -= limit;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void deleteRobotLogSucceed() {
        hideLoadingView();
        refreshLayout.autoRefresh();
    }

    @Override
    public void deleteRobotLogFail(String msg) {
        // Only the loading view is dismissed, so the list keeps its current rows.
        hideLoadingView();
    }

    private void setValue() {
        // Time is divided by 60 with integer division, so 125 shows as 2.
        m7_clean_time.setText(String.valueOf(total_clean_time / 60));
        m7_clean_times.setText(String.valueOf(total_clean_count));
        String area_str = "";
        String area_unit = SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID));
        // The unit comes from the preference written by the area unit screen. Empty shows the raw
        // total with ㎡. Otherwise the total is multiplied by the stored factor and truncated, e.g.
        // 30 × 10.7639104 = 322.9 shows 322.
        if (TextUtils.isEmpty(area_unit)) {
            area_str = String.valueOf(total_clean_area);
            mTv_clean_area_unit.setText("㎡");
        } else {
            Map map = mGson.fromJson(area_unit, Map.class);
            double proportion = Double.valueOf((String) map.get("proportion"));
            total_clean_area = (int) (total_clean_area * proportion);
            area_str = String.valueOf(total_clean_area);
            mTv_clean_area_unit.setText((CharSequence) map.get("unit_str"));
        }
        m7_clean_area.setText(area_str);
    }

    @Override
    public void showLoadingView() {
        // The loading indicator is driven by CommRawReceive through the inherited mHandler, and
        // hideLoadingView ends it through the same handler.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }
}
