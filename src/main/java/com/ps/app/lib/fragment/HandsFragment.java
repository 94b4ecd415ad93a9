/*
 * Shows a two-pane product catalogue, with a list of categories on the left and a three-column
 * grid on the right where each series gets a header followed by its products. Pulling to refresh
 * asks the presenter for the product list, and the answer arrives in productSuccess or
 * productFailed. On success the categories are replaced, handed to the hosting GoodsActivity, and
 * the grid is rebuilt for the selected category. Tapping a category rebuilds the grid for it.
 * Tapping a product either starts AP-mode device setup or, for two tags, switches the host
 * activity to its Bluetooth screen.
 */
package com.ps.app.lib.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.activity.HandsSearchActivity;
import com.ps.app.lib.adapter.HandsLeftAdapter;
import com.ps.app.lib.adapter.HandsRightAdapter;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.model.HandsFragModel;
import com.ps.app.lib.presenter.HandsFragPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.HandsFragView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.bind.ApConfigModel;
import com.ps.app.main.lib.bind.BindConfig;
import com.ps.app.main.lib.bind.ConfigMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HandsFragment extends BaseMvpFragment<HandsFragModel,HandsFragView,HandsFragPresenter> implements HandsFragView {

    /**
     * The same list instance is given to HandsLeftAdapter and to the search screen, so it is
     * cleared and refilled instead of reassigned.
     */
    protected List<CoodsBeans> leftList = new ArrayList<>();
    /**
     * Flattened grid rows: each series contributes one header row (layoutType 1) followed by its
     * products.
     */
    protected List<CoodsBeans.SeriesBean.ProductsBean> rightList = new ArrayList<>();
    protected RecyclerView recycleLeft;
    protected RecyclerView recycleRight;
    protected RefreshLayout refreshLayout;
    protected HandsLeftAdapter handsLeftAdapter;
    protected HandsRightAdapter handsRightAdapter;
    /**
     * Index into leftList of the selected category; it is kept across refreshes.
     */
    protected int tempPosition;


    @Override
    public int onBindLayout() {
        return R.layout.frag_hands;
    }

    @Override
    public HandsFragPresenter initPresenter() {
        return new HandsFragPresenter(getContext());
    }


    @Override
    public void initView(View rootView) {
        recycleLeft = rootView.findViewById(R.id.recycle_left);
        recycleRight = rootView.findViewById(R.id.recycle_right);
        refreshLayout = rootView.findViewById(R.id.hands_refresh_layout);
        // Both a manual pull and the autoRefresh in initData end up here, and the presenter
        // reports back through productSuccess or productFailed.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getProductList());
        rootView.findViewById(R.id.hands_search).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                // Search opens only after categories have loaded.
                if (leftList.size() ==0){
                    return;
                }
                HandsSearchActivity.skip(getActivity(),leftList);
            }
        });
        handsLeftAdapter = new HandsLeftAdapter(getContext(),leftList);
        recycleLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleLeft.setAdapter(handsLeftAdapter);
        // Both adapters must exist before listener() attaches click listeners to them, so this
        // order matters.
        initRightRecyclerView();
        listener();
    }

    protected void initRightRecyclerView() {
        // The span lookup reads rightList by position, so it depends on rightList being the same
        // data the adapter shows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // products take one cell, series headers span the whole row
                if (rightList.get(position).getLayoutType()==0){
                    return 1;
                }
                return 3;
            }
        });
        recycleRight.setLayoutManager(gridLayoutManager);
        handsRightAdapter = new HandsRightAdapter(getContext(),rightList);
        recycleRight.setAdapter(handsRightAdapter);
        recycleLeft.setBackgroundColor(getResources().getColor(R.color.lib_main_activity_bg_color));
    }


    @Override
    public void initData() {
        // autoRefresh fires the refresh listener, so the first load also goes through
        // getProductList.
        refreshLayout.autoRefresh();
    }




    private void listener() {
        handsLeftAdapter.setClickListener(position -> {
            tempPosition = position;
            bindLeftList();
        });
        handsRightAdapter.setClickListener(position -> {
            // Products with either of these two tags go to the Bluetooth flow. Every other product
            // opens AP-mode setup using its id and name, the current home id and the server URL.
            if (!"lib_hand_cleaner_u0_t1".equals(rightList.get(position).getTag()) && !"lib_hand_cleaner_u2_t1".equals(rightList.get(position).getTag())) {
                ApConfigModel apConfigModel = new ApConfigModel();
                apConfigModel.setUrl(OpenApp.getUrlWithServer());
                apConfigModel.setMode(ConfigMode.AP);
                apConfigModel.setProduct(String.valueOf(rightList.get(position).getId()));
                apConfigModel.setHomeId(AppUtils.getHomeId());
                apConfigModel.setDeviceName(rightList.get(position).getName());
                BindConfig.openApMode(mActivity, apConfigModel);
            } else {
                // If the host is not a GoodsActivity, tapping a Bluetooth product does nothing.
                if (getActivity() instanceof GoodsActivity) {
                    ((GoodsActivity) getActivity()).toBluetoothFragment();
                }
            }
        });
    }


    protected void bindLeftList() {
        // This needs tempPosition to be a valid index into leftList; productSuccess resets it to 0
        // when the new list is too short.
        rightList.clear();
        List<CoodsBeans.SeriesBean> series = leftList.get(tempPosition).getSeries();
        rightList.addAll(parasBean(series));
        LogUtils.d("rightList.size = " + rightList.size());
        handsRightAdapter.notifyDataSetChanged();
    }

    /**
     * Example: series A has 2 products, B has none and C has 1, giving [header A, a1, a2, header
     * C, c1]. That is 5 rows, with each header spanning a full grid row.
     */
    protected List<CoodsBeans.SeriesBean.ProductsBean> parasBean(List<CoodsBeans.SeriesBean> list) {
        List<CoodsBeans.SeriesBean.ProductsBean> productsBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CoodsBeans.SeriesBean seriesBean = list.get(i);
            // Empty series are skipped so no header appears without products under it.
            if (seriesBean.getProducts().size() == 0) {
                continue;
            }
            CoodsBeans.SeriesBean.ProductsBean productsBean = new CoodsBeans.SeriesBean.ProductsBean();
            productsBean.setLayoutType(1);
            productsBean.setName(seriesBean.getName());
            productsBeans.add(productsBean);
            productsBeans.addAll(seriesBean.getProducts());
        }
        return productsBeans;
    }


    @Override
    public void productSuccess(List<CoodsBeans> resultList) {
        // The spinner stops before the empty check, and a null or empty result leaves the
        // previously shown lists unchanged.
        refreshLayout.finishRefresh();
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        leftList.clear();
        leftList.addAll(resultList);
        ((GoodsActivity)requireActivity()).setGoodsList(leftList);
        // tempPosition is reused from the last selection, and falls back to the first item when
        // the new list is too short for it.
        if (tempPosition >= leftList.size()) {
            tempPosition = 0;
        }
        // The grid is rebuilt first, and then the left list is redrawn with the new categories.
        bindLeftList();
        handsLeftAdapter.notifyDataSetChanged();

    }

    @Override
    public void productFailed(int code, String msg) {
        // A failure only stops the spinner; both lists keep their previous contents.
        refreshLayout.finishRefresh();
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


}
