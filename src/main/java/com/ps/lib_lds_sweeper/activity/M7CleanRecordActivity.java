/*
 * Lists the device's cleaning records page by page, with pull-to-refresh, load-more,
 * swipe-to-delete and delete-all. The presenter fetches pages using limit and offset, then reports
 * back through sweeperHistoryDataSuccess or Fail, which merge rows into recordList and move the
 * refresh indicators. Successful deletion triggers autoRefresh, which reloads from offset 0.
 * Summary totals come from device data points 116, 117 and 118, read first from the cached device
 * and later from event 1095, and event 1102 forces a reload.
 */
package com.ps.lib_lds_sweeper.activity;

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
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.M7ClearRecordAdapter;
import com.ps.lib_lds_sweeper.bean.M7HistoryBean;
import com.ps.lib_lds_sweeper.model.M7CleanRecordModel;
import com.ps.lib_lds_sweeper.presenter.CleanRecordPresenter;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.view.CleanRecordView;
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

public class M7CleanRecordActivity extends BaseMvpActivity<M7CleanRecordModel, CleanRecordView, CleanRecordPresenter>  implements CleanRecordView {
    private SwipeRecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; rows are appended on each page and replaced only when a
     * page at offset 0 succeeds.
     */
    private ArrayList<M7HistoryBean> recordList = new ArrayList<>();
    private M7ClearRecordAdapter recordAdapter;
    private Handler handler  = new Handler();
    /**
     * Record count reported by the last successful page; load-more stops requesting once offset
     * reaches it.
     */
    private int total;
    private RefreshLayout refreshLayout;
    /**
     * Start index of the most recently requested page, moving in steps of limit.
     */
    private int offset = 0;
    private final int limit = 10;
    private LinearLayout d7_no_message;
    private TextView m7_clean_time, m7_clean_area, m7_clean_times;
    /**
     * Raw values of data points 116, 117 and 118; setValue shows the time divided by 60.
     */
    private int total_clean_time,total_clean_area,total_clean_count;
    private View mLl_info;
    private MaterialHeader materialheader;
    private BallPulseFooter ballpulsefooter;
    private CustomDialog mCustomDialog;
    private ImageView mM7_clean_delete_all;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_clear_record_m7;
    }

    @Override
    public void initView() {
        setStatusBarLightMode();
        ImageView m7_clean_back = findViewById(R.id.m7_clean_back);
        m7_clean_back.setOnClickListener((view)->{
            this.finish();
        });

        //清空全部记录
        mM7_clean_delete_all = findViewById(R.id.m7_clean_delete_all);
        mM7_clean_delete_all.setOnClickListener((view)->{
            deleteAllClear();
        });

         m7_clean_area = findViewById(R.id.m7_clean_area);
         m7_clean_time = findViewById(R.id.m7_clean_time);
         m7_clean_times = findViewById(R.id.m7_clean_times);
        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
        mLl_info = findViewById(R.id.ll_info);
    }

    @Override
    public CleanRecordPresenter initPresenter() {
        return new CleanRecordPresenter(this);
    }

    private void deleteAllClear() {
        // The dialog is kept in mCustomDialog so deleteRobotLogSucceed can dismiss it later;
        // cancel only dismisses.
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_universal_tip,
                v -> {
                    TextView title = v.findViewById(R.id.title);
                    title.setText(R.string.pc_lds_delete_all_logs);
                    v.findViewById(R.id.bt_cance).setOnClickListener((view) -> {
                        mCustomDialog.doDismiss();
                    });
                    v.findViewById(R.id.bt_confirm).setOnClickListener((view) -> {
                        CommRawReceive.startPost(M7CleanRecordActivity.this, handler);
                        // The confirm path keeps the dialog open until the deletion succeeds; success
                        // closes it and triggers autoRefresh.
                        mPresenter.deleteAllHistoryData(CheckDevice.DEVICE_ID);
                    });
                });
    }

    @Override
    public void initData() {
        recordAdapter = new M7ClearRecordAdapter(this, recordList);
        // Each row gets one right-hand delete item, 240 wide and full row height.
        SwipeMenuCreator creator = (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setWidth(240);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        };
        recyclerView.setSwipeMenuCreator(creator);
        // Swipe delete closes the menu and sends every id in the row's mIds. Unlike delete-all it
        // opens no wait, but success still reloads the list from offset 0.
        OnItemMenuClickListener itemClickListener = (menuBridge, position) -> {
            LogUtils.d("\u5220\u9664");
            menuBridge.closeMenu();
            List<String> mIids = recordList.get(position).mIds;
            mPresenter.deleteSweeperHistoryData(CheckDevice.DEVICE_ID, mIids);
        };
        recyclerView.setOnItemMenuClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When offset has reached total, both indicators are closed without a request.
                if (offset >= total) {
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                } else {
                    // Offset moves forward before the request; the fail path moves it back.
                    offset = offset + limit;
                    mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting offset makes the success callback replace the list instead of
                // appending.
                offset = 0;
                mPresenter.getSweeperHistoryData(CheckDevice.DEVICE_ID, limit, offset);
            }
        });

        // autoRefresh runs onRefresh, so the first page loads as the screen opens.
        refreshLayout.autoRefresh();
        recordAdapter.notifyDataSetChanged();
        // A tapped row is serialized to a JSON string and passed to the detail screen.
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            M7HistoryBean m7HistoryBean = recordList.get(position);
            String text = JSON.toJSONString(m7HistoryBean);
            M7CleanRecordDetailActivity.skip(M7CleanRecordActivity.this, text);
        });

        {
            // Initial totals come from the cached device state; missing keys keep 0, and without a
            // device bean setValue is not called.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            if (deviceBean != null) {
                Map<String, Object> statemap = deviceBean.getDps();
                if (statemap.containsKey("116")) {
                    total_clean_time =  (int)statemap.get("116");
                }
                if (statemap.containsKey("117")) {
                    total_clean_area = (int)statemap.get("117");
                }
                if (statemap.containsKey("118")) {
                    total_clean_count = (int)statemap.get("118");
                }
                setValue();
            }

        }

    }

    public static void skip(Activity activity){
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7CleanRecordActivity.class));
        activity.startActivity(intent);
    }


    @Override
    public void sweeperHistoryDataSuccess(int total,List<M7HistoryBean> list) {
        this.total = total;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Offset 0 means a refresh, so old rows are dropped before the new page is added.
        if (offset == 0) {
            recordList.clear();
        }

        recordList.addAll(list);
        // An empty list hides the summary and the delete-all button and shows the empty view.
        if (recordList.isEmpty()) {
            mLl_info.setVisibility(View.GONE);
            mM7_clean_delete_all.setVisibility(View.GONE);
            d7_no_message.setVisibility(View.VISIBLE);
        }else {
            mLl_info.setVisibility(View.VISIBLE);
            mM7_clean_delete_all.setVisibility(View.VISIBLE);
            d7_no_message.setVisibility(View.GONE);
        }
        recordAdapter.notifyDataSetChanged();
        // Pages are compared by index. With total 20, the page at offset 10 gives 2 versus 1 and
        // loading continues; the page at offset 20 gives 2 versus 2 and load-more is closed.
        if (total / limit == offset / limit) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void sweeperHistoryDataFail(String error) {
        // A failed load-more gives its page back so the next load-more asks for it again.
        if (offset > 0) {
            offset -= limit;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void deleteRobotLogSucceed() {
        // Ends the wait opened by delete-all, drops the dialog, and reloads from the first page;
        // this also runs after a swipe delete.
        CommRawReceive.endPost(handler);
        if (mCustomDialog != null) {
            mCustomDialog.doDismiss();
            mCustomDialog = null;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void deleteRobotLogFail(String error) {
    }

    private void setValue() {
        // Integer division, so 125 shows as "2".
        m7_clean_time.setText(total_clean_time/60+"");
        m7_clean_times.setText(String.valueOf(total_clean_count));
        m7_clean_area.setText(String.valueOf(total_clean_area));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        if (1095 == event.getTag()) {
            // The 1095 payload is a data-point map; keys it lacks keep their previous totals.
            Map<String, Object> statemap = (Map<String, Object>) event.getModle();
            if (statemap.containsKey("116")) {
                total_clean_time =  (int)statemap.get("116");
            }
            if (statemap.containsKey("117")) {
                total_clean_area = (int)statemap.get("117");
            }
            if (statemap.containsKey("118")) {
                total_clean_count = (int)statemap.get("118");
            }
            setValue();
        }

        if (1102 == event.getTag()) {
            // Event 1102 reloads the list from the first page.
            refreshLayout.autoRefresh();
        }
    }
}
