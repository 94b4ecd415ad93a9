/*
 * Shows a paged, pull-to-refresh list of the current device's log entries for data point 11,
 * skipping entries whose value is "0". A refresh resets offset to 0 and replaces the rows, while a
 * load-more advances offset by limit and appends. Both go through getCleanHistory, which calls the
 * cloud API. On success it mutates errorList, the list handed to the adapter, and then notifies
 * the adapter. autoRefresh in initData triggers the first load.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.adapter.D5ExceptionMessageAdapter;
import com.caldator.rg.sweeper.d5.bean.D5ExceptionMessageBean;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class D5ExceptionMessageActivity extends BaseActivity {

    private RecyclerView rc_view;
    private D5ExceptionMessageAdapter errorAdapter;
    /**
     * Backing rows for the adapter; cleared only on a successful refresh, so a failed refresh
     * keeps the old rows.
     */
    private ArrayList<D5ExceptionMessageBean.DpsBean> errorList = new ArrayList<>();
    private BallPulseFooter ballpulsefooter;
    private MaterialHeader materialheader;
    private RefreshLayout refreshLayout;
    /**
     * Index of the first log entry in the next request; it moves in steps of limit, e.g. 0, 10,
     * 20.
     */
    private int offset = 0;
    private int limit = 10;


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_exception_message;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titlebar.getLayoutParams()).topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(v -> finish());

        refreshLayout = findViewById(R.id.refreshLayout);

        materialheader = findViewById(R.id.materialheader);
        rc_view = findViewById(R.id.rc_view);

        ballpulsefooter = findViewById(R.id.ballpulsefooter);

    }

    @Override
    public void initData() {
        rc_view.setLayoutManager(new LinearLayoutManager(this));
        errorAdapter = new D5ExceptionMessageAdapter(this, errorList);
        rc_view.setAdapter(errorAdapter);
        //刷新头部样式
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
                getResources().getColor(R.color.time_color1));    //设置圆环颜色
        //底部加载更多样式
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting over from entry 0 makes the success path clear the old rows instead of
                // appending.
                offset = 0;
                getCleanHistory(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is moved before the request and rolled back in onError, so a
                // failed load-more asks for that page again on the next try.
                offset += limit;
                getCleanHistory(false);
            }
        });

        // Fires onRefresh through the listener above, so the first page loads when the screen
        // opens.
        refreshLayout.autoRefresh();

    }


    public static void skip(Activity c) {
        Intent intent = new Intent(c, D5ExceptionMessageActivity.class);
        // Opened for a result, so the caller can match this screen's return by the request code.
        c.startActivityForResult(intent, 12562);
    }


    private void getCleanHistory(final boolean isRefresh) {

        Map<String, Object> map = new HashMap<>();
        map.put("devId", CheckDevice.DEVICE_ID);//要获取log的devId
        map.put("dpIds", "11");//要过滤的dpId key值(不是code),多个用逗号分隔
        // offset and limit page through the log; with offset 10 and limit 10 this asks for the
        // page after the first ten entries.
        map.put("offset", offset);
        map.put("limit", limit);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", map, D5ExceptionMessageBean.class, new ITuyaDataCallback<D5ExceptionMessageBean>() {
            @Override
            public void onSuccess(D5ExceptionMessageBean bean) {
                LogUtils.d("查询异常信息成功  latest = {}", bean);
                // Both finish calls run whichever gesture started the request, so the header or
                // footer animation always stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (isRefresh) {
                    errorList.clear();
                }
                // Because "0" entries are dropped, a page can add fewer than limit rows, or even
                // none, while hasNext still reports more.
                for (D5ExceptionMessageBean.DpsBean dp : bean.getDps()) {//没有异常的不添加
                    if (!"0".equals(dp.getValue())) {
                        errorList.add(dp);
                    }
                }

                errorAdapter.notifyDataSetChanged();

                // When the server reports no further pages, the footer switches to its
                // no-more-data state and stops offering load-more.
                if (!bean.isHasNext()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onError(String s, String s1) {
                // Errors are only logged; the user sees no message, and the list is left as it
                // was.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                LogUtils.d("查询异常信息失败 s = {}  ， s1= {}", s, s1);
                // A failed refresh leaves offset at 0, so only a load-more needs the rollback.
                if (!isRefresh) {
                    offset -= limit;
                }
            }
        });
    }


}
