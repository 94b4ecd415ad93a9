/*
 * Shows a two-column grid of cookbook entries and lets the user collect or uncollect each one.
 * Every load goes through the pull-to-refresh listener, which picks a presenter query from the
 * TYPE and IS_SERIES arguments. A collect tap stores the row index in clickPosition and calls the
 * presenter. The matching success callback reads that index to report the new like state and count
 * through VsUtils.sendCollectionData, then clears it. Events with code 4003 update the matching
 * row's like flag and count in place.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.adapter.VsMoreFoodAdapter;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsMoreFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {
    /**
     * Argument keys written by newInstance and read back in initData; the TYPE value is compared
     * against SECOND and THIRD to pick the query code.
     */
    public static String TYPE = "type";
    public static String FIRST = "first";
    public static String SECOND = "second";
    public static String THIRD = "third";
    public static String SERIES_ID = "seriesId";
    public static String IS_SERIES = "is_series";

    private String typeString;
    private String seriesId;
    public boolean isSeries;
    /**
     * Backs the adapter: replaced as a whole on each successful load and edited in place by
     * refreshCollection.
     */
    private final List<VsFoodBookBean> mList = new ArrayList<>();
    /**
     * Index of the row whose collect button was pressed last; the collect and cancel success
     * callbacks read it to find the id and count, then set it to -1 so a later callback without a
     * new press does nothing.
     */
    private int clickPosition;
    private RefreshLayout refreshLayout;
    private VsMoreFoodAdapter adapter;
    private RecyclerView recycle;
    private View record_data;

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_more;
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
        // With no arguments, typeString and seriesId stay null and isSeries false, so the refresh
        // listener calls getAllCookbook(null, 0).
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeString = bundle.getString(TYPE);
            seriesId = bundle.getString(SERIES_ID);
            isSeries = bundle.getBoolean(IS_SERIES);
        }

        // Fires the refresh listener set in initView, so the first load takes the same path as a
        // manual pull.
        refreshLayout.autoRefresh();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycle.setLayoutManager(gridLayoutManager);

        adapter = new VsMoreFoodAdapter(getContext(), mList);
        adapter.setClickListener(new VsMoreFoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                customDetailsSkip(mList.get(position).getId());
            }

            @Override
            public void collection(int position, boolean isSelected) {
                clickPosition = position;
                String id = mList.get(position).getId();
                // isSelected is the current state: a selected item is uncollected, any other is
                // collected; the result arrives in cancelCookbookSuccess, collectedCookbookSuccess
                // or collectCookbookFailed.
                if (isSelected) {
                    mPresenter.cancelCookbook(id);
                } else {
                    mPresenter.collectedCookbook(id);
                }
            }
        });
        adapter.setHasStableIds(true);
        recycle.setAdapter(adapter);
    }

    /**
     * 自定义详情跳转
     */
    protected void customDetailsSkip(String id) {
        // Protected so a subclass can open a different screen; this version opens
        // VsBookDetailsActivity with the cookbook id.
        VsBookDetailsActivity.skip(getActivity(), id);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        final MaterialHeader materialHeader = view.findViewById(R.id.header);

        refreshLayout.setRefreshHeader(materialHeader);
        // Maps the type to a query code: SECOND gives 1, THIRD gives 2, anything else including
        // null gives 0; isSeries chooses getCookByCategoryId over getAllCookbook, both with
        // seriesId. For example, THIRD with isSeries false calls getAllCookbook(seriesId, 2).
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (TextUtils.equals(typeString, SECOND)) {
                if (isSeries) {
                    mPresenter.getCookByCategoryId(seriesId, 1);
                } else {
                    mPresenter.getAllCookbook(seriesId, 1);
                }
            } else if (TextUtils.equals(typeString, THIRD)) {
                if (isSeries) {
                    mPresenter.getCookByCategoryId(seriesId, 2);
                } else {
                    mPresenter.getAllCookbook(seriesId, 2);
                }
            } else {
                if (isSeries) {
                    mPresenter.getCookByCategoryId(seriesId, 0);
                } else {
                    mPresenter.getAllCookbook(seriesId, 0);
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        // Only code 4003 is handled; its data is cast to VsCollectionBean, so a payload of another
        // type would throw ClassCastException.
        if (baseEvent.getCode() == 4003) {
            VsCollectionBean bean = (VsCollectionBean) baseEvent.getData();
            refreshCollection(bean.getCookbookId(), bean.getCollectCount(), bean.isLike());
        }
    }

    /**
     * Updates only the first row whose id matches and redraws just that row; with no match the
     * list is left as it is.
     */
    public void refreshCollection(String cookbookId, int collectCount, boolean isLike) {
        for (int i = 0; i < mList.size(); i++) {
            VsFoodBookBean bean = mList.get(i);
            String id = bean.getId();
            if (TextUtils.equals(id, cookbookId)) {
                bean.setLike(isLike);
                bean.setCollectCount(collectCount);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void getCookByCategoryIdSuccess(List<VsFoodBookBean> list) {
        // finishRefresh runs only for a non-null list; the empty placeholder is updated in either
        // case from whatever mList now holds.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        }
        record_data.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void getCookByCategoryIdFailed(String message) {
        // The toast appears only when ClickUtils.isFastClick() returns true; the refresh ends and
        // the placeholder is updated either way.
        if (ClickUtils.isFastClick()) {
            ToastUtils.getDefaultMaker().show(message);
        }
        refreshLayout.finishRefresh();
        record_data.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void collectedCookbookSuccess() {
        if (clickPosition != -1) {
            // The new count is the stored count plus one, e.g. 5 becomes 6; the local bean is not
            // changed here, only passed on with like state true.
            int count = mList.get(clickPosition).getCollectCount() + 1;
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
            VsUtils.sendCollectionData(mList.get(clickPosition).getId(), true, count);
        }
        clickPosition = -1;
    }

    @Override
    public void cancelCookbookSuccess() {
        if (clickPosition != -1) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
            // Passes like state false and the stored count minus one, e.g. 5 becomes 4.
            VsUtils.sendCollectionData(mList.get(clickPosition).getId(), false, mList.get(clickPosition).getCollectCount() - 1);
        }
        clickPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
        // A failure shows the message and clears the pending index; the row keeps its previous
        // state.
        clickPosition = -1;
    }

    public static VsMoreFragment newInstance(String type, String categoryId, boolean isSeries) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(SERIES_ID, categoryId);
        bundle.putBoolean(IS_SERIES, isSeries);
        // The instance comes from FragmentReplaceManager.get and is cast, then given the new
        // argument bundle.
        VsMoreFragment fragment = (VsMoreFragment) FragmentReplaceManager.get(VsMoreFragment.class);
        fragment.setArguments(bundle);

        return fragment;
    }
}
