/*
 * Shows cooking records as a paged list and hands a tapped record's settings to an outside
 * listener. initView finds the views and wires the refresh layout. initData then builds the
 * adapter over mList and calls autoRefresh, whose refresh listener resets offset and asks the
 * presenter for the first page. The presenter answers through the VsView callbacks:
 * getLocalRecordSuccess replaces the list when offset is 0 and appends otherwise, while
 * getRecordFailed undoes the offset step. offset, total and mList are shared by both listeners and
 * both callbacks.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsMyRecordAdapter;
import com.ps.app.lib.vs.bean.VsCookingRecordsBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VsMyRecordLocalFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private RecyclerView recycle;
    private VsMyRecordAdapter adapter;

    private RefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter by reference; the callbacks change it in place and then
     * notify the adapter, so it is never reassigned.
     */
    private final List<VsCookingRecordsBean.DpsBean> mList = new ArrayList<>();
    private VsMyRecordFragment.CookingListener mListener;
    /**
     * Index of the first record of the most recently requested page; 0 marks a refresh, which
     * makes the success callback clear mList.
     */
    private int offset = 0;
    /**
     * Page size sent with every request.
     */
    private final int size = 10;
    /**
     * Record count from the last successful response; load-more stops once offset reaches it. With
     * total 23, load-more requests go to offsets 10, 20 and 30, and the next pull is stopped with
     * a toast because 30 >= 23.
     */
    private int total;
    /**
     * Silences the failure toast once; it is set in initData and cleared only by the first
     * getRecordFailed.
     */
    private boolean isFirstRequest;
    /**
     * Empty-state view, shown whenever mList is empty after a response.
     */
    private View record_data;

    @Override
    public int onBindLayout() {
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
    public void initView(View view) {
        recycle = view.findViewById(R.id.recycle);
        initRefreshLayout(view);
    }

    @Override
    public void initData() {
        // Uses recycle and refreshLayout found in initView, so initView must run before this
        // method.
        adapter = new VsMyRecordAdapter(getContext(), mList);
        adapter.setClickListener(pos -> {
            if (mListener != null) {
                VsCookingRecordsBean.DpsBean dpsBean = mList.get(pos);
                // The first value passed on is Celsius-side as stored when isTemperatureC is true,
                // otherwise converted with getTemperatureC; the second is the counterpart, so the
                // listener always receives both scales.
                int temperature = dpsBean.isTemperatureC() ? dpsBean.getTemperature() : VsUtils.getTemperatureC(dpsBean.getTemperature());
                int temperatureF = dpsBean.isTemperatureC() ? VsUtils.getTemperatureF(dpsBean.getTemperature()) : dpsBean.getTemperature();
                mListener.cooking(recycle, temperature, temperatureF, false, dpsBean.getTime(), dpsBean.getMode());
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        isFirstRequest = true;
        // Starts the refresh header, whose listener sends the first request with offset 0.
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout(View view) {
        record_data = view.findViewById(R.id.record_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        MaterialHeader header = view.findViewById(R.id.header);
        BallPulseFooter footer = view.findViewById(R.id.footer);
        footer.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_recycle_footer));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(layout -> {
            offset = 0;
            mPresenter.getCookingRecord(offset, size);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (offset >= total) {
                refreshLayout.finishLoadMore();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
                return;
            }
            // Offset grows before the response arrives and is rolled back on failure.
            offset += size;
            mPresenter.getCookingRecord(offset, size);
        });
    }

    /**
     * Taps are forwarded only once a listener is set; with none, a tap does nothing.
     */
    public void setCookingListener(VsMyRecordFragment.CookingListener listener) {
        this.mListener = listener;
    }

    @Override
    public void getLocalRecordSuccess(VsCookingRecordsBean bean) {
        // Both finish calls run on every response, because the callback cannot tell whether a
        // refresh or a load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null bean leaves mList and total unchanged, but the empty view is still updated below.
        if (bean != null) {
            // Offset 0 means this response answers a refresh, so the old records are dropped
            // before the new page is appended.
            if (offset == 0) {
                mList.clear();
            }
            total = bean.getTotal();
            mList.addAll(bean.getDps());
            adapter.notifyDataSetChanged();
        }
        record_data.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRecordFailed(String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The guard keeps offset at 0 when the failed request was a refresh.
        if (offset > 0) offset -= size;
        record_data.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        if (isFirstRequest) {
            isFirstRequest = false;
            return;
        }
        ToastUtils.getDefaultMaker().show(message);
    }

    public static VsMyRecordLocalFragment newInstance() {
        Bundle bundle = new Bundle();
        // The instance comes from FragmentReplaceManager instead of a constructor call, and an
        // empty argument bundle is attached to it.
        VsMyRecordLocalFragment fragment = (VsMyRecordLocalFragment) FragmentReplaceManager.get(VsMyRecordLocalFragment.class);
        fragment.setArguments(bundle);
        return fragment;
    }

}
