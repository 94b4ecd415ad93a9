/*
 * Shows cookbook entries in a three-column grid. The grid is filled from the list given to
 * newInstance, or fetched with getAllCookbook(null, null) when none was given. Pull-to-refresh
 * repeats that fetch. The answer arrives in getSearchSuccess, whose searchBook list replaces the
 * grid and, if non-empty, is cached under "home_classify". A tap opens VsMoreActivity for that
 * entry.
 */
package com.app.robot.vs.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.activity.VsMoreActivity;
import com.ps.app.lib.vs.adapter.VsCookBookAdapter;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsSearchTextBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.ClickUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PVsHomeLeft2Fragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private final List<VsAllCookbookBean> mList = new ArrayList<>();
    private RecyclerView recycle;
    private VsCookBookAdapter adapter;
    private PVsHomeLeftFragment.BannerListener listener;
    private RefreshLayout refreshLayout;

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    public static PVsHomeLeft2Fragment newInstance(List<VsAllCookbookBean> mList) {
        Bundle args = new Bundle();
        args.putSerializable("VsAllCookbookBeans", (Serializable) mList);
        PVsHomeLeft2Fragment fragment = new PVsHomeLeft2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_home_left2_ps;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(final View view) {
        recycle = view.findViewById(R.id.recycle);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        MaterialHeader refreshHeader = view.findViewById(R.id.header);
        refreshLayout.setRefreshHeader(refreshHeader);
        // Refresh always refetches everything; no load-more listener is set here, so there is no
        // paging.
        refreshLayout.setOnRefreshListener((refreshLayout) ->
                mPresenter.getAllCookbook(null, null));
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        List<VsAllCookbookBean> mList = null;
        if (args != null) {
            mList = (List<VsAllCookbookBean>) args.getSerializable("VsAllCookbookBeans");
        }
        // A passed list is shown without any request; only a missing list triggers a fetch.
        if (mList == null) {
            mPresenter.getAllCookbook(null, null);
        } else {
            this.mList.addAll(mList);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recycle.setLayoutManager(layoutManager);
        adapter = new VsCookBookAdapter(getContext(), this.mList);
        adapter.setClickListener((position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The cell's content is passed as the name, with a last argument of false where the
            // left-1 feed passes true.
            VsMoreActivity.skip(getContext(), this.mList.get(position).getContent(),
                    this.mList.get(position).getId(), false);
        });
        recycle.setAdapter(adapter);
    }

    public void setListener(PVsHomeLeftFragment.BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void getSearchSuccess(List<VsSearchTextBean> searchText, List<VsFoodBookBean> searchFood, List<VsAllCookbookBean> searchBook) {
        refreshLayout.finishRefresh();
        // A null searchBook leaves the grid as it was. An empty one clears the grid but leaves the
        // earlier cache, because of the size check below.
        if (searchBook != null) {
            mList.clear();
            mList.addAll(searchBook);
            adapter.notifyDataSetChanged();
            if (mList.size() > 0) {
                VsUtils.setGreenDaoData("home_classify", JSON.toJSONString(mList));
            }
        }
    }

    @Override
    public void getSearchFailed(String message) {
        // The refresh spinner is stopped on failure too, and the grid keeps its current entries.
        refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(message);
    }
}
