/*
 * Shows cleaning history as a paged list with pull-to-refresh and load-more. offset and limit step
 * through pages of ten, and the total from each reply tells when to stop. Replies replace
 * recordList when offset is 0 and are appended otherwise; entries with an empty dps list are
 * skipped. The adapter holds recordList, and tapping a row opens the detail screen. getAdapter is
 * protected so a subclass can supply a different adapter over recordList.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.adapter.D5ClearRecordAdapter;
import com.caldator.rg.sweeper.d5.bean.D5ClearRecordBean;
import com.caldator.rg.sweeper.d5.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.d5.presenter.D5ClearRecordPresenter;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.caldator.rg.sweeper.d5.view.D5ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

public class D5ClearRecordActivity extends BaseMvpActivity<D5ClearRecordModel, D5ClearRecordView,
        D5ClearRecordPresenter>
        implements D5ClearRecordView {

    private RecyclerView.Adapter recordAdapter;
    private BallPulseFooter ballpulsefooter;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private MaterialHeader materialheader;
    /**
     * Shared by reference with the adapter built in getAdapter, so it is only cleared and appended
     * to, never reassigned.
     */
    protected ArrayList<D5ClearRecordBean.DatasBean> recordList = new ArrayList<>();

    /**
     * Record count reported by the server, updated on each successful reply; it stays 0 until the
     * first one.
     */
    private int total;
    /**
     * Offset of the page most recently requested, not the number of rows shown.
     */
    private int offset = 0;
    private final int limit = 10;

    @Override
    public D5ClearRecordPresenter initPresenter() {
        return new D5ClearRecordPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_clear_record;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.titlebar_act_clear_record);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(view -> finish());

        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
    }

    @Override
    public void initData() {
        // The cast requires getAdapter to return a D5ClearRecordAdapter; an override returning
        // another type throws ClassCastException here.
        recordAdapter = getAdapter();
        ((D5ClearRecordAdapter) recordAdapter).setCallBack(bean -> D5ClearRecordDetailsActivity.skip(this, bean));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
                getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with total 25: load-more requests offsets 10, 20 and then 30; once
                // offset is 30 it only ends the animations.
                if (offset >= total) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    // offset is advanced before the request so getCleanHistoryFailed can step it
                    // back by limit.
                    offset = offset + limit;
                    mPresenter.getCleanHistory(offset, limit);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes getCleanHistorySuccess replace the list instead of
                // appending to it.
                offset = 0;
                mPresenter.getCleanHistory(offset, limit);
            }
        });
        refreshLayout.autoRefresh();
    }

    protected RecyclerView.Adapter getAdapter() {
        return new D5ClearRecordAdapter(this, recordList);
    }

    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(D5ClearRecordActivity.class)));
    }

    @Override
    public void getCleanHistorySuccess(D5ClearRecordBean d5ClearRecordBean) {
        total = d5ClearRecordBean.getTotalCount();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Offset 0 marks a refresh, so the old rows are dropped before the new page is added.
        if (offset == 0) {
            recordList.clear();
        }
        for (D5ClearRecordBean.DatasBean s : d5ClearRecordBean.getDatas()) {
            // Entries whose dps list is empty are skipped, so a page can add fewer than limit rows
            // even though offset still counts server records.
            if (!D5Utils.isListEmpty(s.getDps())) {
                recordList.add(s);
            }
        }
        d7_no_message.setVisibility(D5Utils.isListEmpty(recordList) ? View.VISIBLE : View.GONE);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCleanHistoryFailed(String msg) {
        // A failed load more moves the offset back so the same page is requested again.
        if (offset > 0) {
            offset = offset - limit;
        }
        // Both animations are ended because the failure may belong to either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }
}
