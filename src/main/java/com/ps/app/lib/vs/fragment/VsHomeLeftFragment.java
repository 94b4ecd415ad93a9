/*
 * Shows a paged, pull-to-refresh list of home sections, first from a cached JSON string stored
 * under "home_left" and then from the presenter. The presenter's getHomeDataSuccess and
 * getHomeDataFailed callbacks replace the list for page 1 or append later pages, and a success
 * writes that response back to the cache. A collect or uncollect tap stores the section and item
 * positions in fields that the matching success or failure callback reads and resets to -1, so
 * only one such request is tracked at a time. EventBus codes update collection state or reload
 * page 1, and the tag list fetched at start opens a tag-picking screen when no tag is selected.
 */
package com.ps.app.lib.vs.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsBrowsingRecordsActivity;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.activity.VsMoreActivity;
import com.ps.app.lib.vs.activity.VsSearchActivity;
import com.ps.app.lib.vs.activity.VsTagFirstActivity;
import com.ps.app.lib.vs.adapter.VsLeftMoreAdapter;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsTagAllBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsHomeLeftFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    /**
     * Built in getTagListSuccess from the three tag lists and passed to the tag screen when
     * nothing is selected.
     */
    protected VsTagAllBean vsTagAllBean;
    private RefreshLayout refreshLayout;
    private RecyclerView recycle;
    private VsLeftMoreAdapter adapter;
    /**
     * One-based page of the latest request; it stays 0 until a refresh or the cached path sets it
     * to 1.
     */
    private int pageIndex;
    private final int pageSize = 10;
    /**
     * Total item count from the latest successful response, used by load-more to decide whether
     * more pages exist; it is 0 before any success.
     */
    private int totalCount;
    /**
     * Index in mList of the section whose item is being collected or uncollected; -1 means no
     * request is pending.
     */
    private int position = -1;
    /**
     * Index of that item within the section's inner list; -1 means no request is pending.
     */
    private int itemPosition = -1;

    private final List<VsAllHomeDataBean> mList = new ArrayList<>();
    /**
     * Set when cached data is shown, so that the next failed network load clears it without a
     * toast and the user keeps the cached list.
     */
    private boolean isGreenDao;

    public VsHomeLeftFragment() {
    }

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_home_left;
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
        //相当于沉浸式ToolBar
        View toolbar = view.findViewById(R.id.main_toolbar);
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // A top margin equal to the status bar height pushes the toolbar below the status bar.
        linearParams.topMargin = getStatusBarHeight();

        View main_back = view.findViewById(R.id.main_back);
        View main_search = view.findViewById(R.id.main_search);
        View main_tag = view.findViewById(R.id.main_tag);

        //RefreshLayout
        initRefreshLayout(view);
        //recycleView
        initRecyclerAndAdapter(view);

        main_back.setOnClickListener(v -> requireActivity().finish());
        main_search.setOnClickListener(v -> {
            //搜索
            if (ClickUtils.isFastClick()) return;
            VsSearchActivity.skip(getContext());
        });
        main_tag.setOnClickListener(v -> {
            //浏览记录
            if (ClickUtils.isFastClick()) return;
            VsBrowsingRecordsActivity.skip(getContext(), false);

        });
    }

    @Override
    public void initData() {
        // The tag list is requested on every initData, whether or not cached data exists.
        initToActivity();
        String aString = VsUtils.getGreenDaoData("home_left");
        //判断是否有缓存数据
        if (TextUtils.isEmpty(aString)) {
            // With no cache, autoRefresh shows the header animation and fires the refresh
            // listener, which requests page 1.
            refreshLayout.autoRefresh();
        } else {
            // Cached sections are shown at once, then page 1 is requested quietly;
            // getHomeDataSuccess clears mList for page 1, so the cached rows are replaced rather
            // than duplicated.
            List<VsAllHomeDataBean> aDataBeans = JSONObject.parseArray(aString, VsAllHomeDataBean.class);
            mList.addAll(aDataBeans);
            adapter.notifyDataSetChanged();
            isGreenDao = true;
            pageIndex = 1;
            mPresenter.getHomeBanner(pageIndex, pageSize);
        }
    }

    public void createSkip() {
        //创建
        if (ClickUtils.isFastClick()) return;
        // Fast taps are dropped before the presenter request is made.
        mPresenter.getAllTagAndUnitList(true);
    }

    /**
     * Scans every section: layout type 0 searches seriesList and type 2 searches maybeLikeList;
     * other types are skipped. Within a section only the first matching id is updated, but the
     * outer loop continues, so a cookbook in sections 1 and 4 is updated in both. The adapter
     * receives the new count and like flag for each match.
     */
    public void refreshCollection(String cookbookId, int collectCount, boolean is_like) {
        LogUtils.d("refreshCollection cookbookId =" + cookbookId);
        for (int i = 0; i < mList.size(); i++) {
            VsAllHomeDataBean vsAllHomeDataBean = mList.get(i);
            int layout_type = vsAllHomeDataBean.getLayoutType();
            if (layout_type == 0) {
                List<VsFoodBookBean> seriesList = vsAllHomeDataBean.getSeriesList();
                if (seriesList != null) {
                    LogUtils.d("refreshCollection seriesList =" + seriesList.toString());
                    for (int j = 0; j < seriesList.size(); j++) {
                        VsFoodBookBean vsFoodBookBean = seriesList.get(j);
                        if (TextUtils.equals(vsFoodBookBean.getId(), cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j, collectCount, is_like);
                            break;
                        }
                    }
                }
            }
            if (layout_type == 2) {
                List<VsFoodBookBean> maybeLikeList = vsAllHomeDataBean.getMaybeLikeList();
                if (maybeLikeList != null) {
                    LogUtils.d("refreshCollection maybeLikeList =" + maybeLikeList.toString());
                    for (int j = 0; j < maybeLikeList.size(); j++) {
                        VsFoodBookBean vsFoodBookBean = maybeLikeList.get(j);
                        if (TextUtils.equals(vsFoodBookBean.getId(), cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j, collectCount, is_like);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scan as the three-argument overload, but the adapter is updated through its
     * two-argument form, with no count or like flag.
     */
    public void refreshCollection(String cookbookId) {
        LogUtils.d("refreshCollection cookbookId =" + cookbookId);
        for (int i = 0; i < mList.size(); i++) {
            VsAllHomeDataBean vsAllHomeDataBean = mList.get(i);
            int layout_type = vsAllHomeDataBean.getLayoutType();
            if (layout_type == 0) {
                List<VsFoodBookBean> seriesList = vsAllHomeDataBean.getSeriesList();
                if (seriesList != null) {
                    LogUtils.d("refreshCollection seriesList =" + seriesList.toString());
                    for (int j = 0; j < seriesList.size(); j++) {
                        VsFoodBookBean vsFoodBookBean = seriesList.get(j);
                        if (TextUtils.equals(vsFoodBookBean.getId(), cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j);
                            break;
                        }
                    }
                }
            }
            if (layout_type == 2) {
                List<VsFoodBookBean> maybeLikeList = vsAllHomeDataBean.getMaybeLikeList();
                if (maybeLikeList != null) {
                    LogUtils.d("refreshCollection maybeLikeList =" + maybeLikeList.toString());
                    for (int j = 0; j < maybeLikeList.size(); j++) {
                        VsFoodBookBean vsFoodBookBean = maybeLikeList.get(j);
                        if (TextUtils.equals(vsFoodBookBean.getId(), cookbookId)) {
                            adapter.setDataAndNotifyItem(i, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void initToActivity() {
        // The result arrives in getTagListSuccess.
        mPresenter.getTagList();
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerAndAdapter(View view) {
        recycle = view.findViewById(R.id.recycle);
        // Keeps up to 200 off-screen item views bound rather than recycling them, so rows scrolled
        // back into view are not rebuilt.
        recycle.setItemViewCacheSize(200);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares mList, so any change to mList must be followed by an adapter notify
        // call to be shown.
        adapter = new VsLeftMoreAdapter(getContext(), mList);
        adapter.setClickListener(new VsLeftMoreAdapter.OnItemClickListener() {
            @Override
            public void skip(VsAllHomeDataBean dataBean) {
                //跳转到更多
                if (ClickUtils.isFastClick()) return;
                VsMoreActivity.skip(getContext(), dataBean.getName(), dataBean.getId(), true);
            }

            @Override
            public void collection(int _position, int _itemPosition, String cookbookId, boolean isCollection) {
                //收藏或者取消收藏
                position = _position;
                itemPosition = _itemPosition;
                // An item that is already collected is cancelled; otherwise it is collected.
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
        refreshLayout = view.findViewById(R.id.refreshLayout);
        MaterialHeader header = view.findViewById(R.id.header);
        BallPulseFooter footer = view.findViewById(R.id.footer);
        footer.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_recycle_footer));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes getHomeDataSuccess clear the list instead of appending.
            pageIndex = 1;
            mPresenter.getHomeBanner(pageIndex, pageSize);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //上拉 加载
            if (pageIndex * pageSize >= totalCount) {
                refreshLayout.finishLoadMore();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
            } else {
                // pageIndex is raised before the request, and a failed load rolls it back.
                pageIndex++;
                mPresenter.getHomeBanner(pageIndex, pageSize);
            }
        });
    }

    /**
     * 收到event消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Each code implies a payload type: 4003 carries a VsCollectionBean, 4004 a String
        // cookbook id, and 4005 needs none. The casts fail if the type does not match. Other codes
        // are ignored.
        final int code = event.getCode();
        switch (code) {
            case 4003:
                //主页刷新收藏
                VsCollectionBean data = (VsCollectionBean) event.getData();
                refreshCollection(data.getCookbookId(), data.getCollectCount(), data.isLike());
                break;
            case 4004:
                //主页刷新收藏
                String dataId = (String) event.getData();
                refreshCollection(dataId);
                break;
            case 4005:
                //切换主页刷新数据
                pageIndex = 1;
                mPresenter.getHomeBanner(pageIndex, pageSize);
                break;
        }
    }

    @Override
    public void getTagListSuccess(List<VsTagBean> list1, List<VsTagBean> list2, List<VsTagBean> list3) {
        // The bean is rebuilt on every call, even when some lists are null.
        vsTagAllBean = new VsTagAllBean();
        vsTagAllBean.setList1(list1);
        vsTagAllBean.setList2(list2);
        vsTagAllBean.setList3(list3);

        // Returns as soon as any of the three lists has a selected tag; the tag screen opens only
        // when none is selected, including when all lists are null or empty.
        if (list1 != null) {
            for (int i = 0; i < list1.size(); i++) {
                VsTagBean tagBean = list1.get(i);
                if (tagBean.isSelected()) {
                    return;
                }
            }
        }
        if (list2 != null) {
            for (int i = 0; i < list2.size(); i++) {
                VsTagBean tagBean = list2.get(i);
                if (tagBean.isSelected()) {
                    return;
                }
            }
        }
        if (list3 != null) {
            for (int i = 0; i < list3.size(); i++) {
                VsTagBean tagBean = list3.get(i);
                if (tagBean.isSelected()) {
                    return;
                }
            }
        }
        //没有已选中的标签 跳转
        VsTagFirstActivity.skip(getContext(), vsTagAllBean);
    }

    @Override
    public void getHomeDataSuccess(List<VsAllHomeDataBean> data, int _totalCount) {
        // Updated on every success, so load-more always checks against the newest total.
        totalCount = _totalCount;
        // Page 1 replaces the list and later pages append. Example: page 1 gives 10 rows, and page
        // 2 adds 10 for 20 in total.
        if (pageIndex == 1) {
            mList.clear();
        }
        mList.addAll(data);
        // Guards against a response arriving before initView has built the adapter or refresh
        // layout.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        //存储数据
        LogUtils.d("VsAllHomeDataBean = " + JSON.toJSONString(data));
        // Only this response's sections are saved, replacing any earlier cache, so the next cold
        // start shows the most recently fetched page.
        VsUtils.setGreenDaoData("home_left", JSON.toJSONString(data));
    }

    @Override
    public void getHomeDataFailed(String message) {
        // Both indicators are stopped because the failure may come from either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Rolls back the page raised by load-more so the same page is asked for again; page 1 is
        // never lowered to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (isGreenDao) {
            isGreenDao = false;
        } else {
            ToastUtils.getDefaultMaker().show(message);
        }
    }

    @Override
    public void collectedCookbookSuccess() {
        // The item changes only when a position was recorded by the collection click listener.
        if (position != -1 && itemPosition != -1) {
            adapter.setDataAndNotifyItem(position, itemPosition, true);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
        }
        // Reset so a later reply with no pending tap changes nothing.
        position = -1;
        itemPosition = -1;
    }

    @Override
    public void cancelCookbookSuccess() {
        if (position != -1 && itemPosition != -1) {
            // The same guard and reset as the collect success, but with the flag set to false.
            adapter.setDataAndNotifyItem(position, itemPosition, false);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
        }
        position = -1;
        itemPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String message) {
        // Covers both collect and cancel failures; the item is left unchanged and the pending
        // positions are cleared.
        ToastUtils.getDefaultMaker().show(message);
        position = -1;
        itemPosition = -1;
    }

    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean bean) {
        // Opens the create screen with the result, then caches the bean as JSON under "my_unit".
        VsCreateActivity.skip(getContext(), bean, null);
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(bean));
    }
}
