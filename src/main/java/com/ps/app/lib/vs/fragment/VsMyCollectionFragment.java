/*
 * Shows the user's collected cookbooks as a paged two-column grid, ten items per page, with
 * pull-to-refresh and load-more. Pull and the initial autoRefresh request page 1, which clears the
 * list. Load-more appends the next page until page times size reaches the total from the last
 * response. Every loaded item is marked liked, so a tap on the collect button always cancels. On
 * success it posts event 4004 with the id and removes the row. Events with code 4003 remove
 * uncollected items or reload page 1 when a newly collected one is missing.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.adapter.VsMoreFoodAdapter;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsMyCollectionFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {
    private final List<VsFoodBookBean> mList = new ArrayList<>();
    private VsMoreFoodAdapter adapter;
    private RecyclerView recycle;
    private View record_data;
    private RefreshLayout refreshLayout;
    /**
     * One-based page index; size is fixed, and totalCount from the last successful response bounds
     * load-more.
     */
    private int page = 1;
    private final int size = 10;
    private int totalCount;
    /**
     * Set after the first autoRefresh; the next collectCookbookFailed skips its toast once and
     * clears the flag.
     */
    private boolean isFirstRequest;
    /**
     * Index of the row whose cancel is pending; -1 means none, so cancelCookbookSuccess does
     * nothing.
     */
    private int clickPosition = -1;

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_my_collection;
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
        record_data = view.findViewById(R.id.record_data);
        initRefreshLayout(view);
    }

    @Override
    public void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycle.setLayoutManager(gridLayoutManager);

        adapter = new VsMoreFoodAdapter(getContext(), mList, true);
        adapter.setClickListener(new VsMoreFoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                VsBookDetailsActivity.skip(getActivity(), mList.get(position).getId());
            }

            @Override
            public void collection(int position, boolean isSelected) {
                clickPosition = position;
                // Every row was marked liked on load, so the button always cancels, whatever
                // isSelected says.
                mPresenter.cancelCookbook(mList.get(position).getId());
            }
        });
        recycle.setAdapter(adapter);

        // Fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
        isFirstRequest = true;
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        final MaterialHeader materialHeader = view.findViewById(R.id.header);
        BallPulseFooter ballPulseFooter = view.findViewById(R.id.footer);
        ballPulseFooter.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_recycle_footer));
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes getMyCollectionSuccess clear the list before adding.
            page = 1;
            mPresenter.getMyCollect(page, size);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Stops once the loaded pages cover the total: page 2 with totalCount 20 gives 20 >=
            // 20, so it ends with a toast and no request; with totalCount 21 it asks for page 3.
            if (page * size >= totalCount) {
                refreshLayout.finishLoadMore();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
                return;
            }
            // Advanced before the request, so getMyCollectionSuccess sees page > 1 and appends.
            page = page + 1;
            mPresenter.getMyCollect(page, size);

        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        if (baseEvent.getCode() == 4003) {
            VsCollectionBean bean = (VsCollectionBean) baseEvent.getData();
            // The collect count in the event is ignored; only the id and like state matter to this
            // list.
            refreshCollection(bean.getCookbookId(), bean.isLike());
        }
    }

    public void refreshCollection(String cookbookId, boolean isLike) {
        LogUtils.d("refreshCollection  my");
        // Uncollect removes the first matching row; collect of an id already listed does nothing,
        // otherwise page 1 is reloaded so the new item shows up.
        if (!isLike) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(cookbookId, mList.get(i).getId())) {
                    mList.remove(i);
                    break;
                }
            }
            // Redraws the whole grid even when no row matched.
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(cookbookId, mList.get(i).getId())) {
                    return;
                }
            }

            page = 1;
            mPresenter.getMyCollect(page, size);
        }

    }

    @Override
    public void getMyCollectionSuccess(List<VsFoodBookBean> list, int total) {
        // Stored before the null check, so the load-more bound updates even when the list is null.
        totalCount = total;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Marks each item liked so the adapter shows them as collected.
                list.get(i).setLike(true);
            }
            // Page 1 replaces the list; later pages are appended.
            if (page == 1) {
                mList.clear();
            }
            mList.addAll(list);
            record_data.setVisibility(mList.size() != 0 ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyCollectionFailed(String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(message);
        record_data.setVisibility(mList.size() != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void cancelCookbookSuccess() {
        if (clickPosition != -1) {
            // Posted before the removal, while clickPosition still points at the cancelled row;
            // removing first would shift the index and send the wrong id.
            EventBus.getDefault().post(new BaseEvent<>(4004, mList.get(clickPosition).getId()));
            mList.remove(clickPosition);
            adapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_15_08));
            record_data.setVisibility(mList.size() != 0 ? View.GONE : View.VISIBLE);
        }
        clickPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String message) {
        clickPosition = -1;
        // The first failure after the initial load is silent; later ones show their message.
        if (isFirstRequest) {
            isFirstRequest = false;
        } else {
            ToastUtils.getDefaultMaker().show(message);
        }

    }

    public static VsMyCollectionFragment newInstance() {
        Bundle bundle = new Bundle();
        // The instance comes from FragmentReplaceManager.get and is cast, then given an empty
        // argument bundle.
        VsMyCollectionFragment fragment = (VsMyCollectionFragment) FragmentReplaceManager.get(VsMyCollectionFragment.class);
        fragment.setArguments(bundle);

        return fragment;
    }
}
