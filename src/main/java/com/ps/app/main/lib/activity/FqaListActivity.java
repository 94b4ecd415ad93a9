/*
 * Lists FAQ entries in a pull-to-refresh RecyclerView. Every refresh asks the presenter for the
 * list. getFqaListSuccess replaces the contents of mList and notifies the adapter, and both result
 * callbacks stop the refresh indicator. Tapping an entry opens FqaDetailActivity with that bean
 * and a null key, so the detail screen renders the bean without another fetch.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.adapter.FqaAdapter;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bind.FqaListBean;
import com.ps.app.main.lib.model.FqaDetailModel;
import com.ps.app.main.lib.presenter.FqaDetailPresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.FqaDetailView;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FqaListActivity extends BaseMvpActivity<FqaDetailModel, FqaDetailView, FqaDetailPresenter> implements FqaDetailView {

    private RefreshLayout refresh_layout;
    private RecyclerView fqa_recycler;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep showing the old list.
     */
    private List<FqaListBean> mList = new ArrayList<>();
    private FqaAdapter adapter;

    @Override
    public FqaDetailPresenter initPresenter() {
        return new FqaDetailPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_fqa_list;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> finish());

        refresh_layout = findViewById(R.id.refresh_layout);
        fqa_recycler = findViewById(R.id.fqa_recycler);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull re-requests the whole list; the result arrives in getFqaListSuccess or
                // getFqaListFailed.
                mPresenter.getFqaList();
            }
        });

        adapter = new FqaAdapter(mList);
        fqa_recycler.setLayoutManager(new LinearLayoutManager(this));
        fqa_recycler.setAdapter(adapter);
        adapter.setAdapterCallback(FqaBean ->
                FqaDetailActivity.skip(this, FqaBean,null)
        );

    }

    @Override
    public void initData() {
        // Starts a refresh programmatically, which fires the listener above and performs the first
        // load.
        refresh_layout.autoRefresh();
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FqaListActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void getFqaListSuccess(List<FqaListBean> fqaListBeans) {
        // Called first so the spinner stops even when the result is null.
        refresh_layout.finishRefresh();
        // A null result keeps the current list, while an empty list clears it.
        if (fqaListBeans != null) {
            mList.clear();
            mList.addAll(fqaListBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFqaListFailed(String msg) {
        refresh_layout.finishRefresh();
        ToastUtils.getDefaultMaker().show(msg);
    }
}
