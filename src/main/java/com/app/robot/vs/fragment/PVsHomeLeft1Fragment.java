/*
 * Shows a paged home feed of VsAllHomeDataBean sections in a vertical list. It first shows the
 * entries given to newInstance, then asks VsPresenter for page 1. Refresh reloads page 1 and
 * load-more fetches later pages until pageIndex*pageSize reaches the server's totalCount. Results
 * replace or extend the list and are cached through VsUtils.setGreenDaoData. Collect taps park the
 * row and item indexes in position and itemPosition until the presenter reports back. EventBus
 * codes 4003, 4004 and 4005 update collection state across rows or reload page 1.
 */
package com.app.robot.vs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.app.robot.vs.adapter.PVsLeftMoreAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.activity.VsMoreActivity;
import com.ps.app.lib.vs.adapter.VsLeftMoreAdapter;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsScreenAndBannerBean;
import com.ps.app.lib.vs.bean.VsScreenBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PVsHomeLeft1Fragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private final int pageSize = 10;
    /**
     * This is a 1-based page number. It is reset to 1 by initData, refresh and event 4005, raised
     * by load-more and lowered again on failure.
     */
    private int pageIndex;
    /**
     * This holds the total from the last successful response. Before any response it is 0, so an
     * early load-more stops at once because 1*10 >= 0.
     */
    private int totalCount;
    /**
     * The same list object is handed to the adapter and is only changed in place, never
     * reassigned.
     */
    private final List<VsAllHomeDataBean> mList = new ArrayList<>();
    private VsLeftMoreAdapter adapter;
    private PVsHomeLeftFragment.BannerListener listener;
    private RefreshLayout refreshLayout;

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    public static PVsHomeLeft1Fragment newInstance(List<VsAllHomeDataBean> mList) {
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the list's runtime class implements
        // Serializable, which ArrayList does.
        args.putSerializable("VsAllHomeDataBeans", (Serializable) mList);
        PVsHomeLeft1Fragment fragment = new PVsHomeLeft1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_home_left1_ps;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(final View view) {
        // The adapter and refreshLayout are created here. initData and the presenter callbacks
        // dereference both, so they must be set up first.
        initRecyclerAndAdapter(view);
        initRefreshLayout(view);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        List<VsAllHomeDataBean> mList = null;
        if (args != null) {
            mList = (List<VsAllHomeDataBean>) args.getSerializable("VsAllHomeDataBeans");
        }
        if (mList != null) {
            // Passed entries are shown at once, before the page-1 request below answers and
            // replaces them.
            this.mList.addAll(mList);
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        // This uses the overload without a screen version, unlike refresh and load-more, which
        // send the stored version.
        mPresenter.getHomeBanner(pageIndex, pageSize);
    }

    private void initRecyclerAndAdapter(View view) {
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PVsLeftMoreAdapter(getContext(), mList);
        adapter.setClickListener(new VsLeftMoreAdapter.OnItemClickListener() {
            @Override
            public void skip(VsAllHomeDataBean bean) {
                // Rapid repeat taps are ignored so one tap opens one activity.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                VsMoreActivity.skip(requireContext(), bean.getName(), bean.getId(), true);
            }

            @Override
            public void collection(int p, int itemP, String cookbookId, boolean isCollection) {
                LogUtils.d("collection1   p = " + p + ",itemP = " + itemP);
                // Only one pending pair is kept, so a second tap before the response overwrites
                // the first tap's indexes.
                position = p;
                itemPosition = itemP;
                // An item already collected is cancelled; otherwise it is collected.
                if (isCollection) {
                    mPresenter.cancelCookbook(cookbookId);
                } else {
                    mPresenter.collectedCookbook(cookbookId);
                }
            }
        });
        recycle.setAdapter(adapter);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        MaterialHeader refreshHeader = view.findViewById(R.id.header);
        BallPulseFooter refreshFooter = view.findViewById(R.id.footer);
        refreshFooter.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_text_color_main));
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalCount 25: on page 2, 20 < 25, so page 3 is requested. On
                // page 3, 30 >= 25, so loading stops with a toast.
                if (pageIndex * pageSize >= totalCount) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
                    return;
                }
                // A stored value of -1 is sent as 0; saveScreenData treats -1 as nothing saved
                // yet.
                int screenVer = SPStaticUtils.getInt("home_screen_version");
                // The page is advanced before the request. getHomeDataFailed steps it back so a
                // retry asks for the same page.
                pageIndex++;
                mPresenter.getHomeBanner(screenVer == -1 ? 0 : screenVer, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                int screenVer = SPStaticUtils.getInt("home_screen_version");
                pageIndex = 1;
                mPresenter.getHomeBanner(screenVer == -1 ? 0 : screenVer, pageIndex, pageSize);
            }
        });
    }

    public void setListener(PVsHomeLeftFragment.BannerListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored. With no stored version, the list is saved even if empty. After that,
     * only a non-empty list with a strictly higher version replaces it. For example, stored 3 and
     * incoming 5 is saved, while incoming 3 is kept out.
     */
    private void saveScreenData(List<VsScreenBean> openScreen, int version) {
        if (openScreen == null) {
            return;
        }
        int screenVer = SPStaticUtils.getInt("home_screen_version");
        if (screenVer == -1) {
            SPStaticUtils.put("home_screen_version", version);
            VsUtils.setGreenDaoData("home_screen", JSON.toJSONString(openScreen));
            return;
        }
        if (openScreen.size() == 0) {
            return;
        }
        if (version > screenVer) {
            SPStaticUtils.put("home_screen_version", version);
            VsUtils.setGreenDaoData("home_screen", JSON.toJSONString(openScreen));
        }
    }

    /**
     * Rows with layoutType 0 are searched in seriesList and rows with 2 in maybeLikeList. Only the
     * first match in each row is updated, but the scan continues, so every row holding the
     * cookbook is updated.
     */
    public void refreshCollection(String cookbookId, int collectCount, boolean isLike) {
        LogUtils.d("refreshCollection cookbookId =" + cookbookId);
        for (int i = 0; i < mList.size(); i++) {
            VsAllHomeDataBean dataBean = mList.get(i);
            int layoutType = dataBean.getLayoutType();
            if (layoutType == 0) {
                List<VsFoodBookBean> seriesList = dataBean.getSeriesList();
                if (seriesList != null) {
                    LogUtils.d("refreshCollection seriesList =" + seriesList.toString());
                    for (int j = 0; j < seriesList.size(); j++) {
                        String id1 = seriesList.get(j).getId();
                        if (TextUtils.equals(id1, cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j, collectCount, isLike);
                            break;
                        }
                    }
                }
            }
            if (layoutType == 2) {
                List<VsFoodBookBean> maybeLikeList = dataBean.getMaybeLikeList();
                if (maybeLikeList != null) {
                    LogUtils.d("refreshCollection maybeLikeList =" + maybeLikeList.toString());
                    for (int j = 0; j < maybeLikeList.size(); j++) {
                        String id1 = maybeLikeList.get(j).getId();
                        if (TextUtils.equals(id1, cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j, collectCount, isLike);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * This uses the same row scan as the overload above, but calls the adapter's two-argument
     * update, which passes no count or like flag.
     */
    public void refreshCollection(String cookbookId) {
        LogUtils.d("refreshCollection cookbookId =" + cookbookId);
        for (int i = 0; i < mList.size(); i++) {
            VsAllHomeDataBean dataBean = mList.get(i);
            int layoutType = dataBean.getLayoutType();
            if (layoutType == 0) {
                List<VsFoodBookBean> seriesList = dataBean.getSeriesList();
                if (seriesList != null) {
                    LogUtils.d("refreshCollection seriesList =" + seriesList.toString());
                    for (int j = 0; j < seriesList.size(); j++) {
                        String id1 = seriesList.get(j).getId();
                        if (TextUtils.equals(id1, cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j);
                            break;
                        }
                    }
                }
            }
            if (layoutType == 2) {
                List<VsFoodBookBean> maybeLikeList = dataBean.getMaybeLikeList();
                if (maybeLikeList != null) {
                    LogUtils.d("refreshCollection maybeLikeList =" + maybeLikeList.toString());
                    for (int j = 0; j < maybeLikeList.size(); j++) {
                        String id1 = maybeLikeList.get(j).getId();
                        if (TextUtils.equals(id1, cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs on the main thread. Code 4003 must carry a VsCollectionBean and 4004 a String
     * cookbook id; any other payload type fails the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> t) {
        int code = t.getCode();
        if (code == 4003) {
            T data = t.getData();
            VsCollectionBean bean = (VsCollectionBean) data;
            String cookbookId = bean.getCookbookId();
            int collectCount = bean.getCollectCount();
            refreshCollection(cookbookId, collectCount, bean.isLike());
        } else if (code == 4004) {
            T data = t.getData();
            refreshCollection((String) data);
        } else if (code == 4005) {
            pageIndex = 1;
            mPresenter.getHomeBanner(pageIndex, pageSize);
        }
    }

    @Override
    public void getHomeDataSuccess(VsScreenAndBannerBean data, List<VsAllHomeDataBean> mList, int totalCount) {
        // totalCount is always updated, but banner and screen data are handled only when a
        // listener is set and data is non-null.
        this.totalCount = totalCount;
        if (listener != null) {
            if (data != null) {
                List<VsBannerBean> banner = data.getBanner();
                listener.getBannerList(banner);
                VsUtils.setGreenDaoData("home_banner", JSON.toJSONString(banner));
                saveScreenData(data.getOpenScreen(), data.getVersion());
            }
        }
        // Page 1 replaces the list; later pages are appended.
        if (pageIndex == 1) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        adapter.notifyDataSetChanged();
        // Both are finished because a response may answer either a refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Here mList is the parameter, so only the page just received is logged and cached, not
        // the accumulated this.mList.
        LogUtils.d("VsAllHomeDataBean = " + JSON.toJSONString(mList));
        VsUtils.setGreenDaoData("home_left", JSON.toJSONString(mList));
    }

    @Override
    public void getHomeDataFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
        // Page 1 stays at 1; later pages step back so the next load-more asks for the page that
        // failed.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * -1 marks that no collect or cancel request is pending. All three collection callbacks reset
     * both fields to -1.
     */
    private int position = -1;
    private int itemPosition = -1;

    @Override
    public void collectedCookbookSuccess() {
        LogUtils.d("collection2   p = " + position + ",itemP = " + itemPosition);
        // The item is redrawn and the toast shown only while a tapped pair is pending.
        if (position != -1 && itemPosition != -1) {
            adapter.setDataAndNotifyItem(position, itemPosition, true);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
        }
        position = -1;
        itemPosition = -1;
    }

    @Override
    public void cancelCookbookSuccess() {
        LogUtils.d("collection2   p = " + position + ",itemP = " + itemPosition);
        if (position != -1 && itemPosition != -1) {
            adapter.setDataAndNotifyItem(position, itemPosition, false);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
        }
        position = -1;
        itemPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String message) {
        // On failure the pending pair is dropped and the item is left as it was.
        ToastUtils.getDefaultMaker().show(message);
        position = -1;
        itemPosition = -1;
    }
}
