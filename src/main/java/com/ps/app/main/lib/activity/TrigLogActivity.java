/*
 * Shows a paged list of trigger log entries with pull-to-refresh and load-more, and lets the user
 * clear every entry after confirming in a dialog. The refresh layout's listener sets mPage and
 * calls loadData, which asks the presenter for page mPage of mSize entries. onTrigLogSuccess or
 * onTrigLogError then ends the pending refresh or load-more and updates mData, the list the
 * adapter displays. showEmptyView switches the flipper, the total row and the clear icon together.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.adapter.TrigLogAdapter;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.TrigLogBean;
import com.ps.app.main.lib.model.TrigLogModel;
import com.ps.app.main.lib.presenter.TrigLogPresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.main.lib.view.TrigLogView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * des   触发记录界面
 */
public class TrigLogActivity extends BaseMvpActivity<TrigLogModel, TrigLogView, TrigLogPresenter> implements TrigLogView {

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<TrigLogBean> mData = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private SwipeRecyclerView mRecyclerView;
    private TrigLogAdapter mAdapter;

    /**
     * Pages start at 1; page 1 means a refresh that replaces the list, and higher pages append to
     * it.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int mTotal;

    private Titlebar mTitle_bar;
    private TextView mTv_total;
    private View mLl_total;
    private ViewFlipper mView_flipper;

    /**
     * Kept so a repeated tap dismisses the open dialog before a new one is shown, and so its
     * buttons can dismiss it.
     */
    private CustomDialog mCustomDialog;

    public static void skip(Context context) {
        // The class started is the one ActivityReplaceManager.get returns for this activity.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(TrigLogActivity.class)));
    }

    @Override
    public TrigLogPresenter initPresenter() {
        return new TrigLogPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_trig_log;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mLl_total = findViewById(R.id.ll_total);
        mTv_total = findViewById(R.id.tv_total);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mView_flipper = findViewById(R.id.view_flipper);
        BallPulseFooter ballPulseFooter = findViewById(R.id.ballpulsefooter);
        MaterialHeader materialHeader = findViewById(R.id.materialheader);
        materialHeader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
                getResources().getColor(R.color.time_color1));
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener((view -> finish()));
        mTitle_bar.setRightTitleClickListener(view -> {
            if (mCustomDialog != null) mCustomDialog.doDismiss();
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_clean_trig_log, view1 -> {
                TextView title = view1.findViewById(R.id.title);
                title.setText(R.string.app_h_01_07);
                view1.findViewById(R.id.bt_cance).setOnClickListener(view12 -> mCustomDialog.doDismiss());
                // Confirming dismisses the dialog and asks the presenter to clear; the result
                // arrives in onCleanTrigLogSuccess or onCleanTrigLogError.
                view1.findViewById(R.id.bt_confirm).setOnClickListener(view13 -> {
                    mCustomDialog.doDismiss();
                    mPresenter.cleanTrigLog();
                });
            });
        });
        mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new TrigLogAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; onTrigLogError steps it back if the
                // load fails.
                mPage = mPage + 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                loadData();
            }
        });
        // autoRefresh triggers onRefresh, so the first page loads through the same path as a
        // manual refresh.
        mRefreshLayout.autoRefresh();
    }

    private void loadData() {
        mPresenter.getTrigLog(mPage, mSize);
    }

    @Override
    public void onTrigLogSuccess(int total, List<TrigLogBean> logs) {
        mTv_total.setText(String.format(getString(R.string.app_h_01_02), total));
        // The empty state follows the total reported by the presenter, not the number of entries
        // received.
        showEmptyView(total <= 0);
        String uuid = mPresenter.getUuid();
        for (TrigLogBean log : logs) {
            // Each entry is stamped with the presenter's uuid before it reaches the adapter.
            log.setDeviceUUID(uuid);
        }
        if (mPage == 1) {
            mData.clear();
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        mData.addAll(logs);
        mAdapter.notifyDataSetChanged();
        // With total 25 and size 10, page 3 brings mData to 25, so load-more is switched off; a
        // total of 0 switches it off at once.
        if (total <= mData.size()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void showEmptyView(boolean show) {
        // Child 1 of the flipper is the empty view and child 0 the list.
        mView_flipper.setDisplayedChild(show ? 1 : 0);
        mLl_total.setVisibility(show ? View.GONE : View.VISIBLE);
        mTitle_bar.setRightTitleDrawable(show ? 0 : R.drawable.svg_main_cleanrecord);
    }

    @Override
    public void onTrigLogError(int code, String error) {
        // Both states are finished because the shared listener does not record whether a refresh
        // or a load-more was pending.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A failed load-more rolls the page back and keeps the loaded entries on screen.
        if (mPage > 1) {
            mPage = mPage - 1;
        } else {
            // A failed first page switches to the empty view but leaves mData and the adapter
            // unchanged behind it.
            showEmptyView(true);
        }
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void onCleanTrigLogSuccess() {
        // Only the views switch; mData keeps its entries until the next refresh replaces them.
        showEmptyView(true);
    }

    @Override
    public void onCleanTrigLogError(int code, String error) {
        // A failed clear only shows the message; the list and page stay as they were.
        ToastUtils.getDefaultMaker().show(error);
    }
}
