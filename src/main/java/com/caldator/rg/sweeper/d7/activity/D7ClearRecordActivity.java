/*
 * Shows the cleaning history in pages of 10, with pull-to-refresh, load-more and swipe-to-delete,
 * and opens a details screen when a record is tapped. offset and total carry the paging state
 * between the refresh listener, which asks the presenter for a page, and
 * getCleanHistorySuccess/Failed, which replace, append or roll back. A delete stores its row in
 * deletePosition before asking the presenter, and deleteSuccess removes that row only after
 * success is reported. recordList is shared with the adapter, so each change is followed by a
 * notify call.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.adapter.D7ClearRecordAdapter;
import com.caldator.rg.sweeper.d7.bean.D7ClearRecordBean;
import com.caldator.rg.sweeper.d7.model.D7ClearRecordModel;
import com.caldator.rg.sweeper.d7.presenter.D7ClearRecordPresenter;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.caldator.rg.sweeper.d7.view.D7ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 清扫记录
 */
public class D7ClearRecordActivity extends BaseMvpActivity<D7ClearRecordModel, D7ClearRecordView, D7ClearRecordPresenter> implements D7ClearRecordView {

    private SwipeRecyclerView recyclerView;
    private D7ClearRecordAdapter recordAdapter;
    /**
     * Holds every page loaded so far, in request order; the adapter renders this same list.
     */
    private ArrayList<D7ClearRecordBean.DatasBean> recordList = new ArrayList<>();
    /**
     * Row offset of the most recently requested page; it moves only in steps of limit and stays a
     * multiple of it.
     */
    private int offset = 0;
    private final int limit = 10;
    /**
     * total is the record count from the last response and bounds load-more. deletePosition is the
     * row awaiting a delete result, or -1 when none.
     */
    private int total,deletePosition = -1;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private BallPulseFooter ballpulsefooter;

    @Override
    public D7ClearRecordPresenter initPresenter() {
        return new D7ClearRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_clear_record;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        ((Titlebar)findViewById(R.id.titlebar_act_clear_record)).setLeftTitleClickListener(v -> finish());
        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
    }

    @Override
    public void initData() {
        recordAdapter = initAdapter(this, recordList);
        addLeftSlipDelete();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops without a request once the last requested offset has reached total, so
                // with total 20 and offset 20 nothing is fetched. Otherwise it advances one page,
                // for example from 0 to 10, and the result is appended.
                if(offset >= total){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                offset += limit;
                mPresenter.getCleanHistory(offset, limit);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page; getCleanHistorySuccess then clears
                // the list because offset is 0.
                offset = 0;
                mPresenter.getCleanHistory(offset, limit);
            }
        });

        // Fires onRefresh, so the first page loads through the same listener as a pull-down.
        refreshLayout.autoRefresh();
        recordAdapter.setCallBack(new D7ClearRecordAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(D7ClearRecordBean.DatasBean recordBean) {
                // 跳转到详情页面
               D7ClearRecordDetailsActivity.skip(D7ClearRecordActivity.this, recordBean);
            }
        });
    }



    /**
     * 返回adapter
     *
     * @return adapter
     */
    protected D7ClearRecordAdapter initAdapter(Context context, List<D7ClearRecordBean.DatasBean> datas) {
        return new D7ClearRecordAdapter(context, datas);
    }

    /**
     * 左滑删除
     */
    private void addLeftSlipDelete() {
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setText(R.string.lib_rg_sweeper_record_delete);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            deleteItem.setWidth(240);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        };

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        //recycleview左滑删除
        OnItemMenuClickListener itemMenuClickListener = (menuBridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            menuBridge.closeMenu();
            deletePosition = adapterPosition;
            // adapterPosition indexes recordList because the adapter shares that list. The row
            // stays until deleteSuccess confirms the delete.
            mPresenter.deleteHistory(CheckDevice.DEVICE_ID, recordList.get(adapterPosition).getRecordId());
        };
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);
    }

    public static void skip(Activity activity){
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(D7ClearRecordActivity.class)));
    }

    @Override
    public void getCleanHistorySuccess(D7ClearRecordBean historyBean) {
        // Updated on every page, so load-more always compares against the latest count.
        total = historyBean.getTotalCount();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // offset 0 means this response answers a refresh, so the old rows are replaced rather than
        // appended to.
        if(offset == 0){
            recordList.clear();
        }
        recordList.addAll(historyBean.getDatas());
        d7_no_message.setVisibility(D7Utils.isListEmpty(recordList)? View.VISIBLE : View.GONE);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCleanHistoryFailed(String error) {
        // Undoes the page advance made in onLoadMore, so the next load-more asks for the same page
        // again. A failed refresh leaves offset at 0.
        if(offset > 0){
            offset -= limit;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void deleteSuccess() {
        // Removes the row stored when the delete item was clicked; -1, set by deleteFailed,
        // removes nothing.
        if(deletePosition != -1){
            recordList.remove(deletePosition);
            d7_no_message.setVisibility(D7Utils.isListEmpty(recordList)? View.VISIBLE : View.GONE);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFailed(String error) {
        deletePosition = -1;
        ToastUtils.getDefaultMaker().show(error);
    }

}
