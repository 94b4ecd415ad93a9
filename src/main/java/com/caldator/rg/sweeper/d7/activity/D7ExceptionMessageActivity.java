/*
 * Shows the device's error records (dp 11) in a list with pull-to-refresh and load-more. initData
 * binds the adapter to errorList and calls autoRefresh, which loads the first page through
 * onRefresh. The fields offset and limit hold the paging state: a refresh resets offset to 0 and,
 * on success, replaces the list, while load-more moves offset forward by limit and appends. Each
 * page is fetched through the SDK's generic API request, and records whose value is "0" are
 * dropped. A failed load-more moves offset back, so the next attempt asks for the same page.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.adapter.D7ExceptionMessageAdapter;
import com.caldator.rg.sweeper.d7.bean.D7ExceptionMessageBean;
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

public class D7ExceptionMessageActivity extends BaseActivity
{
    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private ArrayList<D7ExceptionMessageBean.DpsBean> errorList = new ArrayList<>();
    private D7ExceptionMessageAdapter errorAdapter;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private RecyclerView rc_view;
    private BallPulseFooter ballpulsefooter;
    /**
     * Index of the first record to request, moving in steps of limit: 0, 50, 100 and so on.
     */
    private int offset = 0;
    private int limit = 50;


    @Override
    public int onBindLayout()
    {
        return R.layout.activity_d7_exception_message;
    }

    @Override
    public int onBindToolbarLayout()
    {
        return 0;
    }

    @Override
    public void initView()
    {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v ->finish());

        refreshLayout      = findViewById(R.id.refreshLayout);
        materialheader     = findViewById(R.id.materialheader);
        rc_view            = findViewById(R.id.rc_view);
        ballpulsefooter    = findViewById(R.id.ballpulsefooter);
    }

    @Override
    public void initData()
    {

        rc_view.setLayoutManager(new LinearLayoutManager(this));
        errorAdapter = new D7ExceptionMessageAdapter(this,errorList);
        rc_view.setAdapter(errorAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.color_ff4800),getResources().getColor(R.color.color_ff4800));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.color_ff4800));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offset moves forward before the request, for example from 0 to 50; onError moves
                // it back if the request fails.
                offset += limit;
                getCleanHistory(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                getCleanHistory(true);
            }
        });
        // Starts the first load through the same onRefresh path as a pull-down gesture.
        refreshLayout.autoRefresh();
    }

    // Loads one page of the device's error log (dp 11)
    private void getCleanHistory(boolean isRefresh)
    {

        // Request parameters: the device id, dp id "11" and the page window given by offset and
        // limit.
        Map<String,Object> map = new HashMap<>();
        map.put("devId",CheckDevice.DEVICE_ID);
        map.put("dpIds","11");
        map.put("offset",offset);
        map.put("limit",limit);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", map, D7ExceptionMessageBean.class, new ITuyaDataCallback<D7ExceptionMessageBean>() {
            @Override
            public void onSuccess(D7ExceptionMessageBean latest) {
                LogUtils.d("查询异常信息成功  latest = {}", latest);
                // Both indicators are stopped whichever gesture started the request.
                refreshLayout.finishRefresh();;
                refreshLayout.finishLoadMore();
                if (isRefresh)
                {
                    // The list is cleared only after a refresh succeeds, so a failed refresh keeps
                    // the old rows.
                    errorList.clear();
                }

                for (D7ExceptionMessageBean.DpsBean bean:latest.getDps())
                {
                    // Records with value "0" are skipped, so a page of 50 records can add fewer
                    // than 50 rows.
                    if (!"0".equals(bean.getValue()))
                    {
                        errorList.add(bean);
                    }
                }

                errorAdapter.notifyDataSetChanged();
                // When the server reports no further pages, load-more is turned off until the next
                // refresh.
                if (!latest.isHasNext()){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onError(String s, String s1) {
                refreshLayout.finishRefresh();;
                refreshLayout.finishLoadMore();
                LogUtils.d("查询异常信息失败 s = {}  ， s1= {}", s, s1);
                if (!isRefresh)
                {
                    // Example: load-more from offset 0 set it to 50; on failure it goes back to 0.
                    offset -= limit;
                }
            }
        });

    }

    public static void skip(Activity activity)
    {
        Intent mIntent = new Intent(activity,D7ExceptionMessageActivity.class);
        // Started for a result with request code 12562.
        activity.startActivityForResult(mIntent,12562);
    }
}
