/*
 * Lists cleaning-history records page by page through a presenter, ten at a time, inside a
 * pull-to-refresh layout. A refresh resets offset to 0, and a load-more advances it by limit
 * before each call to getCleanHistory. The presenter reports back through getCleanHistorySuccess
 * or getCleanHistoryFailed, and both of those end the refresh and load-more animations. Records
 * with an empty dps list are dropped, an empty-state view appears when nothing remains, and
 * tapping a record opens its details screen. The autoRefresh call at the end of initData triggers
 * the first load.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.adapter.Sweeper830ClearRecordAdapter;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830ClearRecordBean;
import com.caldator.rg.sweeper.sweeper830.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.sweeper830.presenter.Sweeper830ClearRecordPresenter;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.caldator.rg.sweeper.sweeper830.view.D5ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

public class Sweeper830learRecordActivity extends BaseMvpActivity<D5ClearRecordModel,D5ClearRecordView, Sweeper830ClearRecordPresenter> implements D5ClearRecordView {
    private SwipeRecyclerView recyclerView;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private BallPulseFooter ballpulsefooter;
    
    
    /**
     * Total record count from the last successful response; load-more stops once offset reaches
     * it, and it stays 0 until a first success arrives.
     */
    private int total;
    private Sweeper830ClearRecordAdapter recordAdapter;
    /**
     * The same list object is given to the adapter and afterwards only changed in place, followed
     * by notifyDataSetChanged.
     */
    private ArrayList<Sweeper830ClearRecordBean.DatasBean> recordList = new ArrayList<>();
    /**
     * Start index of the page most recently requested.
     */
    private int offset = 0;
    private final int limit = 10;

    @Override
    public Sweeper830ClearRecordPresenter initPresenter() {
        return new Sweeper830ClearRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_clear_record;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.titlebar_act_clear_record);
        titlebar.setLeftTitleClickListener(v -> finish());
        recyclerView = findViewById(R.id.tv_act_clear_record);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        ballpulsefooter = findViewById(R.id.ballpulsefooter);
    }

    @Override
    public void initData() {
        recordAdapter = initAdapter(this,recordList);
        recordAdapter.setCallBack(bean -> Sweeper830ClearRecordDetailsActivity.skip(this, bean));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),getResources().getColor(R.color.time_color1));
        ballpulsefooter.setAnimatingColor(getResources().getColor(R.color.cooker_main_color));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With total 20, load-more fetches offset 10 and then offset 20, and the next
                // attempt stops here because 20 >= 20. Before any success, total is 0, so 0 >= 0
                // also stops.
                if (offset >= total){
                    // Both animations are ended because no request is sent, so no callback would
                    // end them.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // offset is raised before the request. If the request fails it is rolled back,
                // so that page is requested again on the next load-more.
                offset += limit;
                mPresenter.getCleanHistory(offset,limit);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at 0 makes getCleanHistorySuccess clear recordList before adding the
                // first page.
                offset = 0;
                mPresenter.getCleanHistory(offset,limit);
            }
        });
        // autoRefresh goes through onRefresh above, so the first page loads by the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Protected so a subclass can supply a different adapter over the same list.
     */
    protected Sweeper830ClearRecordAdapter initAdapter(Context context, ArrayList<Sweeper830ClearRecordBean.DatasBean> list){
        return new Sweeper830ClearRecordAdapter(context,list);
    }

    public static void skip(Activity activity){
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(Sweeper830learRecordActivity.class)));
    }

    @Override
    public void getCleanHistorySuccess(Sweeper830ClearRecordBean cleanRecordBean) {
        total = cleanRecordBean.getTotalCount();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only a first-page response replaces the contents; every later page is appended to what
        // is already shown.
        if (offset == 0){
            recordList.clear();
        }
        for (Sweeper830ClearRecordBean.DatasBean bean : cleanRecordBean.getDatas()){
            // Records with an empty dps list are skipped, so a page can add fewer than limit rows
            // even though offset still moves by limit.
            if (!Sweeper830Utils.isListEmpty(bean.getDps())){
                recordList.add(bean);
            }
        }
        // Visibility is based on the filtered list, so a response made only of empty records still
        // shows the empty-state view.
        d7_no_message.setVisibility(Sweeper830Utils.isListEmpty(recordList)?View.VISIBLE:View.GONE);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCleanHistoryFailed(String msg) {
        // The guard keeps a failed refresh, where offset is already 0, from pushing offset below
        // zero.
        if (offset > 0){
            offset -= limit;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }
}
