/*
 * Shows the user's own cookbooks in a two-column grid under a banner, merging server cookbooks
 * with locally stored drafts. initDaoData first fills the lists from JSON cached through VsUtils
 * under "my_banner" and "my_cookbook", then calls autoRefresh. The refresh listener requests page
 * 1, and the presenter's callbacks replace or extend mList and rewrite the cache. The page, size
 * and totalCount fields are shared by the refresh and load-more listeners and by the result
 * callbacks, and a failed load steps page back. The create button is shown only while the list is
 * empty.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.adapter.VsBannerAdapter;
import com.ps.app.lib.vs.adapter.VsMyCookBookAdapter;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.ui.MyIndicator;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VsMyCookBookFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private Banner my_banner;
    private TextView my_create;
    private RecyclerView recycle;

    private VsMyCookBookAdapter adapter;
    /**
     * Bound to the adapter as this same instance, so it is only ever mutated in place. Page 1
     * holds server items plus any local drafts sorted newest first, and later pages are appended
     * as they arrive.
     */
    private final List<VsReleaseDataBean> mList = new ArrayList<>();

    private VsBannerAdapter vsBannerAdapter;
    /**
     * Shared by reference with vsBannerAdapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<VsBannerBean> bannerList = new ArrayList<>();

    private RefreshLayout refreshLayout;

    /**
     * Paging is 1-based: page is the last requested page and totalCount is the server total from
     * the last success, which together gate load-more.
     */
    private final int size = 10;
    private int page = 1;
    private int totalCount;

    /**
     * Set in initDaoData and cleared only by getMyCookbookFailed, so just the first failure after
     * start-up is silent.
     */
    private boolean isFirstRequest;// 是否第一次接口请求

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_my_cook_book;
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
        my_banner = mLayoutView.findViewById(R.id.my_banner);
        my_create = mLayoutView.findViewById(R.id.my_create);
        recycle = mLayoutView.findViewById(R.id.recycle);

        initRefreshLayout(mLayoutView);

        my_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Nothing opens here; the create screen is opened later from
                // getUnitAndStarSuccess.
                mPresenter.getAllTagAndUnitList(true);
            }
        });
    }

    @Override
    public void initData() {
        // Must run before the adapters are built so cached items are already in mList and
        // bannerList when they attach; it also relies on initView having set refreshLayout and
        // my_create.
        initDaoData();

        adapter = new VsMyCookBookAdapter(getContext(), mList);
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // With nested scrolling off, the grid scrolls together with its scrolling parent instead
        // of on its own.
        recycle.setNestedScrollingEnabled(false);
        recycle.setAdapter(adapter);
        adapter.setClickListener(new VsMyCookBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                VsReleaseDataBean bean = mList.get(position);
                // A draft reopens the create screen, using the unit data cached under "my_unit" by
                // getUnitAndStarSuccess. A server item opens its details by id.
                if (bean.isDraft()) {
                    VsUnitAndStarBean detailsBean = JSON.parseObject(VsUtils.getGreenDaoData("my_unit"), VsUnitAndStarBean.class);
                    VsCreateActivity.skip(getContext(), detailsBean, bean);
                } else {
                    VsBookDetailsActivity.skip(getContext(), mList.get(position).getId(), true);
                }
            }

            @Override
            public void delete(int position) {
                deleteClick(position);
            }
        });

        vsBannerAdapter = new VsBannerAdapter(getContext(), bannerList, false);
        my_banner.setAdapter(vsBannerAdapter)
                .setIndicator(new MyIndicator(getContext()));
    }

    /**
     * Shows cached content at once, then starts a live reload of the cookbooks.
     */
    private void initDaoData() {
        isFirstRequest = true;
        String my_banner = VsUtils.getGreenDaoData("my_banner");
        String my_cookbook = VsUtils.getGreenDaoData("my_cookbook");
        // Banners are requested from the network only when nothing is cached; with a cache present
        // this path never refreshes them.
        if (TextUtils.isEmpty(my_banner)) {
            mPresenter.getMyBanner();
        } else {
            bannerList.addAll(JSONObject.parseArray(my_banner, VsBannerBean.class));
        }

        if (!TextUtils.isEmpty(my_cookbook)) {
            List<VsReleaseDataBean> draftList = JSONObject.parseArray(my_cookbook, VsReleaseDataBean.class);
            List<VsReleaseDataBean> myDraftList = VsUtils.getDraftList();
            if (myDraftList != null) {
                mList.addAll(getMyList(draftList, myDraftList));
            } else {
                mList.addAll(draftList);
            }
            // Runs only when a cookbook cache exists; otherwise the button keeps its layout state
            // until the first response arrives.
            my_create.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        }

        // autoRefresh fires the refresh listener, which sets page to 1 and requests the first
        // page.
        refreshLayout.autoRefresh();
    }

    /**
     * Appends the drafts into draftList itself and sorts that same list newest first by createTime
     * in "yyyy-MM-dd HH:mm:ss" form, then returns it. The comparator returns -1 only when item1 is
     * strictly later, so equal times and unparseable values both yield 1.
     */
    private List<VsReleaseDataBean> getMyList(List<VsReleaseDataBean> draftList, List<VsReleaseDataBean> myDraftList) {
        draftList.addAll(myDraftList);
        Collections.sort(draftList, (item1, item2) -> {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = dateFormat.parse(item1.getCreateTime());
                Date date2 = dateFormat.parse(item2.getCreateTime());
                return date1.getTime() > date2.getTime() ? -1 : 1;
            } catch (ParseException e) {
                e.printStackTrace();
                return 1;
            }
        });
        return draftList;
    }

    private void initRefreshLayout(View mLayoutView) {
        refreshLayout = mLayoutView.findViewById(R.id.refreshLayout);
        MaterialHeader refreshHeader = mLayoutView.findViewById(R.id.header);
        BallPulseFooter refreshFooter = mLayoutView.findViewById(R.id.footer);
        refreshFooter.setAnimatingColor(mActivity.getResources().getColor(R.color.vs_recycle_footer));
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        // A refresh always restarts at page 1; getMyCookbookSuccess then replaces the list instead
        // of appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.getMyCookBook(page, size);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // For example, with page 2, size 10 and totalCount 20, 2*10 >= 20, so no request is
            // sent and the footer is closed at once.
            if (page * size >= totalCount) {
                refreshLayout.finishLoadMore();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_00_01));
                return;
            }
            // The page is advanced before the request, and getMyCookbookFailed steps it back if
            // the request fails.
            page++;
            mPresenter.getMyCookBook(page, size);
        });
    }

    /**
     * bean and position are captured when the dialog opens. A draft is deleted locally and removed
     * from the grid right away. A server cookbook is deleted through the presenter, and the grid
     * reloads only in deleteMyCookBookSuccess.
     */
    private void deleteClick(int position) {
        VsReleaseDataBean bean = mList.get(position);
        VsPopWindow vsPopWindow = new VsPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_15_05), getString(R.string.lib_vertical_social_a_15_06), getString(R.string.lib_vertical_social_a_15_07));
        vsPopWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                if (bean.isDraft()) {
                    VsUtils.deleteDraft(bean.getDraftId());
                    mList.remove(position);
                    adapter.notifyDataSetChanged();
                    my_create.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    mPresenter.deleteMyCookBook(bean.getId());
                }
            }
        });
        vsPopWindow.show(recycle);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Event code 4000 reloads page 1 through the refresh listener.
        if (code == 4000) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getMyCookbookSuccess(List<VsReleaseDataBean> list, int total) {
        if (list != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            totalCount = total;
            if (page == 1) {
                // The list is cached before getMyList appends drafts to it, so the stored JSON
                // holds only server items, and initDaoData merges the drafts in again on the next
                // start.
                VsUtils.setGreenDaoData("my_cookbook", JSON.toJSONString(list));
                mList.clear();
                if (VsUtils.getDraftList() == null) {
                    mList.addAll(list);
                } else {
                    mList.addAll(getMyList(list, VsUtils.getDraftList()));
                }
            } else {
                mList.addAll(list);
            }
            my_create.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean detailsBean) {
        VsCreateActivity.skip(getContext(), detailsBean, null);
        // The cached unit data is what a later draft click passes back to the create screen.
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(detailsBean));
    }

    @Override
    public void getMyCookbookFailed(String errorMessage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the increment from load-more. For example, if a load of page 3 fails, page
        // returns to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        if (isFirstRequest) {
            isFirstRequest = false;
            return;
        }
        ToastUtils.getDefaultMaker().show(errorMessage);
    }

    @Override
    public void getMyBannerSuccess(List<VsBannerBean> list) {
        if (list != null) {
            bannerList.clear();
            bannerList.addAll(list);
            vsBannerAdapter.notifyDataSetChanged();
            // The banner is hidden whenever the list it got is empty.
            my_banner.setVisibility(bannerList.size() == 0 ? View.GONE : View.VISIBLE);
            VsUtils.setGreenDaoData("my_banner", JSON.toJSONString(list));
        }
    }

    @Override
    public void getMyBannerFailed(String errorMessage) {
        // On failure, any banners loaded from the cache stay visible.
        my_banner.setVisibility(bannerList.size() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void deleteMyCookBookSuccess() {
        // A server delete is shown only by this full reload of page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void deleteMyCookBookFailed(String errorMessage) {
        ToastUtils.getDefaultMaker().show(errorMessage);
    }

    public static VsMyCookBookFragment newInstance() {
        Bundle args = new Bundle();
        // The instance comes from FragmentReplaceManager, keyed by class, and gets an empty
        // argument bundle.
        VsMyCookBookFragment fragment = (VsMyCookBookFragment) FragmentReplaceManager.get(VsMyCookBookFragment.class);
        fragment.setArguments(args);
        return fragment;
    }

}
