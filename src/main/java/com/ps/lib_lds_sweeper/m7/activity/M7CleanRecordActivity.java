/*
 * Shows a device's cleaning history as a paged list with pull-to-refresh and load-more, plus three
 * running totals. Every page request goes through the presenter with the shared offset and a page
 * size of limit. The answer arrives in sweeperHistoryDataSuccess or sweeperHistoryDataFail, which
 * replace or extend recordList and end the refresh animations. Deleting one record by swiping or
 * all records after a confirm dialog also goes through the presenter. A successful delete, or a
 * map-delete event from the detail screen, starts a new refresh from offset 0. Totals are seeded
 * from the cached device bean and then updated by EventBus data-point events.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.adapter.M7ClearRecordAdapter;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.m7.model.M7CleanRecordModel;
import com.ps.lib_lds_sweeper.m7.presenter.CleanRecordPresenter;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.view.CleanRecordView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7CleanRecordActivity extends BaseMvpActivity<M7CleanRecordModel, CleanRecordView, CleanRecordPresenter> implements CleanRecordView {

    private ImageView mM7_clean_delete_all;
    /**
     * Backing list shared with recordAdapter and with the swipe and click handlers, which index it
     * by adapter position; it is cleared only when a page requested at offset 0 arrives.
     */
    private ArrayList<M7HistoryBean> recordList = new ArrayList<>();
    /**
     * total is the record count reported by the last successful page load; the three clean totals
     * hold the raw values of data points 116, 117 and 118 and stay 0 until a value arrives.
     */
    private int total, total_clean_time, total_clean_area, total_clean_count;
    private TextView m7_clean_area;
    private TextView m7_clean_time;
    private TextView m7_clean_times;
    private M7ClearRecordAdapter recordAdapter;
    private SwipeRecyclerView recyclerView;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private BallPulseFooter ballpulsefooter;
    private MaterialHeader materialheader;
    /**
     * Start index of the most recently requested page: 0 for a refresh, then 20, 40 and so on for
     * each load-more; it decides whether a reply replaces or extends recordList.
     */
    private int offset = 0;
    private final int limit = 20;
    private CustomDialog mCustomDialog;
    private Handler handler = new Handler();
    private View mLl_info;

    @Override
    public CleanRecordPresenter initPresenter() {
        return new CleanRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void initView() {
        setStatusBarLightMode();
        (this.findViewById(R.id.m7_clean_back)).setOnClickListener(v -> {
            finish();
        });

        mM7_clean_delete_all = findViewById(R.id.m7_clean_delete_all);

        mM7_clean_delete_all.setOnClickListener(v -> {
            deleteAllClear();
        });
        m7_clean_area = (TextView) findViewById(R.id.m7_clean_area);
        m7_clean_time = (TextView) findViewById(R.id.m7_clean_time);
        m7_clean_times = (TextView) findViewById(R.id.m7_clean_times);
        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
        mLl_info = findViewById(R.id.ll_info);

    }

    @Override
    public void initData() {
        recordAdapter = new M7ClearRecordAdapter(this, recordList);
        // Each row gets one right-side swipe item, a delete icon 240 px wide filling the row
        // height.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            int width = 240;//单位为px
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setWidth(width);//单位为px
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Deletes the swiped record by passing its mIds to the presenter; recordList is not
        // changed here but reloaded by the refresh that deleteRobotLogSucceed starts.
        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, position) -> {
            LogUtils.d("删除");
            menuBridge.closeMenu();
            List<String> mIds = recordList.get(position).mIds;
            mPresenter.deleteSweeperHistoryData(CheckDevice.DEVICE_ID, mIds);
        };
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));

        //下拉刷新、上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends no request once offset has reached the reported total, e.g. offset 40 with
                // total 40; both finish calls still run so neither animation keeps spinning.
                if (offset >= total) {
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                } else {
                    // offset is advanced before the request is sent and rolled back on failure.
                    offset = offset + limit;
                    mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging at 0 so the reply replaces recordList instead of
                // appending to it.
                offset = 0;
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }
        });

        // Fires onRefresh, which requests the first page; the list stays empty until that reply
        // arrives.
        refreshLayout.autoRefresh();
        recordAdapter.notifyDataSetChanged();
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The whole record is passed to the detail screen as a JSON string, which that screen
            // parses back into an M7HistoryBean.
            M7CleanRecordDetailActivity.skip(this, JSON.toJSONString(recordList.get(position)));
        });

        // Totals are seeded from the SDK's cached device bean; if it is null, setValue is not
        // called here and the labels wait for a data-point event.
        DeviceBean mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (mDeviceBean != null) {
            Map<String, Object> dpsMap = mDeviceBean.getDps();
            // Each (int) cast unboxes the map value and needs it to be an Integer; a missing key
            // leaves that total unchanged.
            if (dpsMap.containsKey("116")) {
                total_clean_time = (int) dpsMap.get("116");
            }
            if (dpsMap.containsKey("117")) {
                total_clean_area = (int) dpsMap.get("117");
            }
            if (dpsMap.containsKey("118")) {
                total_clean_count = (int) dpsMap.get("118");
            }
            setValue();
        }
    }


    /**
     * Asks for confirmation in a dialog; confirm dismisses it and asks the presenter to delete
     * every record of the device, with the outcome arriving in deleteRobotLogSucceed or
     * deleteRobotLogFail, while cancel only dismisses.
     */
    private void deleteAllClear() {
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_universal_tip, v -> {
            ((TextView) v.findViewById(R.id.title)).setText(R.string.lib_lds_sweeper_t0_a_01_91);
            v.findViewById(R.id.bt_cance).setOnClickListener(vs -> {
                mCustomDialog.doDismiss();
            });
            v.findViewById(R.id.bt_confirm).setOnClickListener(vs -> {
                mCustomDialog.doDismiss();
                mPresenter.deleteAllHistoryData(CheckDevice.DEVICE_ID);
            });
        });
    }

    public static void skip(Activity activity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7CleanRecordActivity.class));
        activity.startActivity(intent);
    }

    /**
     * Stores the server's total and ends both animations first so they stop even for an empty
     * page; a page at offset 0 replaces recordList and any other offset appends to it. The summary
     * row and delete-all button show only while the list is non-empty, otherwise the empty-state
     * view does.
     */
    @Override
    public void sweeperHistoryDataSuccess(int total, List<M7HistoryBean> historyBeanList) {
        this.total = total;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (offset == 0) {
            recordList.clear();
        }
        recordList.addAll(historyBeanList);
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

        // Marks the last page when offset falls in the same block of limit records as total: with
        // total 45 the reply at offset 40 gives 45/20 = 2 = 40/20 and disables load-more, while
        // the reply at offset 20 gives 2 against 1 and keeps it.
        if (total / limit == offset / limit) {
            refreshLayout.finishLoadMoreWithNoMoreData();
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
        // Reloads from offset 0 through onRefresh, so deleted rows disappear and total is updated.
        refreshLayout.autoRefresh();
    }

    @Override
    public void deleteRobotLogFail(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    private void setValue() {
        // Integer division drops the remainder, e.g. a stored 150 shows as 2; the other two totals
        // are shown unchanged.
        m7_clean_time.setText(total_clean_time / 60 + "");
        m7_clean_times.setText(total_clean_count + "");
        m7_clean_area.setText(total_clean_area + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage msg) {
        if (EventBusUtils.EVENT_TY_DPDATA == (msg.getTag())) {
            Map toMap = (Map) msg.getModle();
            if (toMap.containsKey("116")) {
                total_clean_time = (int) toMap.get("116");
            }
            if (toMap.containsKey("117")) {
                total_clean_area = (int) toMap.get("117");
            }
            if (toMap.containsKey("118")) {
                total_clean_count = (int) toMap.get("118");
            }
            setValue();
        }
        if (EventBusUtils.EVENT_TY_MAP_DELETE == (msg.getTag())) {
            refreshLayout.autoRefresh();
        }
    }
}
