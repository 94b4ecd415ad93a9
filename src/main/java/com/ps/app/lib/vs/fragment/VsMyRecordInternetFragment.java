/*
 * Lists the user's cloud cooking records one page at a time, loading page 1 at start, on
 * pull-to-refresh, on event 4007 and after a record is saved. Load-more advances pageIndex until
 * pageIndex * pageSize reaches the server total, and a failure steps it back. Tapping a record
 * hands its values to the listener set by VsMyRecordFragment and sends the record to
 * saveCookRecord. The success of that save reloads page 1. The empty placeholder record_data is
 * shown whenever the list is empty after a load.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsMyInternetRecordAdapter;
import com.ps.app.lib.vs.bean.VsRecordInternetBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsMyRecordInternetFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private RecyclerView recycle;
    private RefreshLayout refreshLayout;
    /**
     * Empty-state view, shown only while mList has no items.
     */
    private View record_data;

    private VsMyInternetRecordAdapter adapter;
    private final List<VsRecordInternetBean> mList = new ArrayList<>();
    /**
     * Set by VsMyRecordFragment; while it is null, taps on records do nothing.
     */
    private VsMyRecordFragment.CookingListener mListener;

    /**
     * Suppresses the error toast only for the first failure after initData.
     */
    private boolean isFirstRequest;
    private final int pageSize = 10;
    private int pageIndex = 1;
    private int totalCount;

    @Override
    public int onBindLayout() {
        // Reuses the local-record layout, so it must contain refreshLayout, header, footer,
        // record_data and recycle.
        return R.layout.frag_vs_my_record_local;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    @Override
    public void initView(View mLayoutView) {
        initRefreshLayout(mLayoutView);
        record_data = mLayoutView.findViewById(R.id.record_data);
        recycle = mLayoutView.findViewById(R.id.recycle);
    }

    @Override
    public void initData() {
        isFirstRequest = true;
        // The first page is requested directly here, not through autoRefresh.
        mPresenter.cookRecord(pageIndex, pageSize);

        adapter = new VsMyInternetRecordAdapter(getContext(), mList);
        adapter.setClickListener(position -> {
            if (mListener != null) {
                VsRecordInternetBean recordInternetBean = mList.get(position);
                // The cookbook name passed to the listener is always the fixed value "cloud"; the
                // record's own name goes only to saveCookRecord.
                mListener.cooking(recycle, recordInternetBean.getTemperatureC(), recordInternetBean.getTemperatureF(), recordInternetBean.isPreheat(), recordInternetBean.getTime(), "cloud");
                Map<String, Object> param = new HashMap<>();
                param.put("cookbookId", recordInternetBean.getCookbookId());
                param.put("cookbookName", recordInternetBean.getCookbookName());
                param.put("temperatureC", recordInternetBean.getTemperatureC());
                param.put("temperatureF", recordInternetBean.getTemperatureF());
                param.put("temperatureId", recordInternetBean.getTemperatureId());
                param.put("time", recordInternetBean.getTime());
                param.put("isPreheat", recordInternetBean.isPreheat());
                // The save is sent on every tap while a listener is set, whether or not
                // checkCooking then starts cooking.
                mPresenter.saveCookRecord(param);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
    }

    private void initRefreshLayout(View mLayoutView) {
        refreshLayout = mLayoutView.findViewById(R.id.refreshLayout);
        MaterialHeader refreshHeader = mLayoutView.findViewById(R.id.header);
        BallPulseFooter refreshFooter = mLayoutView.findViewById(R.id.footer);
        refreshFooter.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_recycle_footer));
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mPresenter.cookRecord(pageIndex, pageSize);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // For example, with pageIndex 3, pageSize 10 and totalCount 25, 30 >= 25, so no
            // request is made and the footer is closed.
            if (pageIndex * pageSize >= totalCount) {
                refreshLayout.finishLoadMore();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
                return;
            }
            pageIndex++;
            mPresenter.cookRecord(pageIndex, pageSize);
        });
    }

    public void setCookingListener(VsMyRecordFragment.CookingListener mListener) {
        this.mListener = mListener;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Event 4007 restarts at page 1 so the list is replaced rather than appended.
        if (event.getCode() == 4007) {
            pageIndex = 1;
            mPresenter.cookRecord(pageIndex, pageSize);
            LogUtils.d("cookRecord");
        }
    }

    @Override
    public void getInternetRecordSuccess(List<VsRecordInternetBean> list, int total) {
        // totalCount and the indicators are updated even for a null list, but the rows and
        // placeholder change only when the list is non-null.
        totalCount = total;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list != null) {
            // Page 1 replaces the rows, while later pages are appended in arrival order.
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            record_data.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getRecordFailed(String errorMessage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the load-more increment, so the next load-more retries the same page.
        if (pageIndex > 1) {
            pageIndex--;
        }
        record_data.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        if (isFirstRequest) {
            isFirstRequest = false;
            return;
        }
        ToastUtils.getDefaultMaker().show(errorMessage);
    }

    @Override
    public void saveRecordSuccess() {
        // Reloads from page 1 so the saved record appears in the list.
        pageIndex = 1;
        mPresenter.cookRecord(pageIndex, pageSize);
        LogUtils.d("cookRecord");
    }

    public static VsMyRecordInternetFragment newInstance() {
        Bundle args = new Bundle();
        // The instance comes from FragmentReplaceManager, keyed by class, and gets an empty
        // argument bundle.
        VsMyRecordInternetFragment fragment = (VsMyRecordInternetFragment) FragmentReplaceManager.get(VsMyRecordInternetFragment.class);
        fragment.setArguments(args);
        return fragment;
    }

}
