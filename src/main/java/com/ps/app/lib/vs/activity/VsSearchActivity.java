/*
 * Runs a recipe search screen with two views: a scroll view holding three browse lists (search_tag
 * texts, search_hot recipes and search_cookbook entries) and a result panel with a two-column
 * grid. On start, initData shows the JSON cached under those three keys and asks the presenter's
 * keywordSearch for fresh lists, or pulls to refresh when nothing is cached. getSearchSuccess
 * replaces the lists and caches them again. A typed search goes through userSearch to
 * getUserSearchSuccess. Collect and cancel taps store a pending position and id, which the
 * presenter's success or failure callbacks resolve and clear. Event code 4003 applies collection
 * changes made elsewhere.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsCookBookAdapter;
import com.ps.app.lib.vs.adapter.VsLeftFoodAdapter;
import com.ps.app.lib.vs.adapter.VsMoreFoodAdapter;
import com.ps.app.lib.vs.adapter.VsSearchTextAdapter;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsSearchTextBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：--- 搜索
 */
public class VsSearchActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {

    /**
     * scrollView holds the three browse lists and result_rel holds the results; search(),
     * adapter1Click and afterTextChanged show one and hide the other.
     */
    private ScrollView scrollView;
    private RecyclerView recycle1, recycle2, recycle3, result_recycler;
    /**
     * result_recycler_rel and record_data are always toggled as a pair: the grid is shown when
     * resultList has rows, and record_data is shown when it is empty.
     */
    private View result_rel, result_recycler_rel, record_data;

    private VsSearchTextAdapter adapter1;
    private VsLeftFoodAdapter adapter2;
    private VsCookBookAdapter adapter3;
    /**
     * Each list is handed to its adapter in initRecycle and is only ever changed in place (clear,
     * addAll or item setters), followed by a notify call on that adapter.
     */
    protected final List<VsSearchTextBean> mList1 = new ArrayList<>();
    protected final List<VsFoodBookBean> mList2 = new ArrayList<>();
    protected final List<VsAllCookbookBean> mList3 = new ArrayList<>();
    protected final List<VsFoodBookBean> resultList = new ArrayList<>();
    private VsMoreFoodAdapter resultAdapter;
    private XEditText search;
    private ImageView search_delete;
    private String editString;
    private RefreshLayout refreshLayoutMix;
    /**
     * A value of -1 means no collect or cancel request is pending for that list. Both collection
     * listeners ignore taps while either value is set, so at most one request is in flight.
     */
    private int resultClickPosition = -1;
    private int hotClickPosition = -1;
    /**
     * Ids saved with the pending positions, so the success callbacks can find the row again after
     * the list has been reloaded.
     */
    private String resultClickId, hotClickId;
    /**
     * True only after initData has shown cached lists. The next getSearchFailed clears it without
     * a toast, so a failed background refresh stays silent.
     */
    private boolean isGreenDao;

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_search;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.tag_back).setOnClickListener(v -> finish());
        initRecycle();
        scrollView = findViewById(R.id.scrollView);
        result_rel = findViewById(R.id.result_rel);
        result_recycler_rel = findViewById(R.id.result_recycler_rel);
        record_data = findViewById(R.id.record_data);
        search = findViewById(R.id.search);
        search_delete = findViewById(R.id.search_delete);
        initRefreshLayout();
        // Queries are capped at 20 characters.
        search.setMaxLength(20);
        search.setHint(getString(R.string.lib_vertical_social_a_04_01));

        // Clearing the text fires afterTextChanged with empty text, which brings back the browse
        // lists and hides this icon.
        search_delete.setOnClickListener(v -> search.setText(null));
        // The IME search action rejects both empty text and text that trims to nothing (for
        // example "   ") with the same toast. Returning true consumes the action, while other
        // action ids return false and keep their default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(search.getText())) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_04_11));
                    return true;
                } else if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_04_11));
                    return true;
                }
                VsUtils.hideKeyboard(VsSearchActivity.this, search);
                search();
                return true;
            }
            return false;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing alone never starts a search. Emptying the box returns to the browse view
                // but leaves resultList as it was.
                if (TextUtils.isEmpty(editable)) {
                    scrollView.setVisibility(View.VISIBLE);
                    result_rel.setVisibility(View.GONE);
                    search_delete.setVisibility(View.GONE);
                } else {
                    search_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Cached JSON for the three browse lists, written by getSearchSuccess.
        String greenDaoData = VsUtils.getGreenDaoData("search_tag");
        String greenDaoData2 = VsUtils.getGreenDaoData("search_hot");
        String greenDaoData3 = VsUtils.getGreenDaoData("search_cookbook");
        // Only when all three caches are empty does the screen show the refresh header;
        // autoRefresh reaches keywordSearch through the listener set in initRefreshLayout.
        // Otherwise the cached lists are shown and keywordSearch is called directly, with no
        // header.
        if (TextUtils.isEmpty(greenDaoData) && TextUtils.isEmpty(greenDaoData2) && TextUtils.isEmpty(greenDaoData3)) {
            refreshLayoutMix.autoRefresh();
        } else {
            // One key can be empty while the others are not, so any null result of a parse is
            // skipped.
            List<VsSearchTextBean> beanList = JSONObject.parseArray(greenDaoData, VsSearchTextBean.class);
            List<VsFoodBookBean> beanList2 = JSONObject.parseArray(greenDaoData2, VsFoodBookBean.class);
            List<VsAllCookbookBean> beanList3 = JSONObject.parseArray(greenDaoData3, VsAllCookbookBean.class);
            if (beanList != null) {
                mList1.addAll(beanList);
            }
            if (beanList2 != null) {
                mList2.addAll(beanList2);
            }
            if (beanList3 != null) {
                mList3.addAll(beanList3);
            }
            // Marks this request as a background refresh over cached data, which getSearchFailed
            // uses to suppress the error toast once.
            isGreenDao = true;
            mPresenter.keywordSearch();
        }


    }

    private void initRecycle() {
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);
        recycle3 = findViewById(R.id.recycle3);
        result_recycler = findViewById(R.id.result_recycler);

        // The first two lists scroll horizontally, the third is a three-column grid and the
        // results are a two-column grid.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 3);
        GridLayoutManager layoutManager4 = new GridLayoutManager(this, 2);
        recycle1.setLayoutManager(layoutManager1);
        recycle2.setLayoutManager(layoutManager2);
        recycle3.setLayoutManager(layoutManager3);
        // Nested scrolling is turned off so the grid scrolls together with the enclosing
        // ScrollView instead of on its own.
        recycle3.setNestedScrollingEnabled(false);
        result_recycler.setLayoutManager(layoutManager4);
        adapter1 = new VsSearchTextAdapter(this, mList1);
        adapter2 = new VsLeftFoodAdapter(this, mList2);
        adapter3 = new VsCookBookAdapter(this, mList3);
        resultAdapter = new VsMoreFoodAdapter(this, resultList);
        recycle1.setAdapter(adapter1);
        recycle2.setAdapter(adapter2);
        recycle3.setAdapter(adapter3);
        result_recycler.setAdapter(resultAdapter);
        adapter1.setClickListener(position -> adapter1Click(position));
        adapter3.setClickListener(position -> adapter3Click(position));
        adapter2.setClickListener(new VsLeftFoodAdapter.OnItemClickListener() {
            @Override
            public void skip(int position) {
                if (ClickUtils.isFastClick()) return;
                adapter2Click(position);
            }

            @Override
            public void collection(int position) {
                // The position and recipe id are stored before the request because the presenter
                // callbacks carry neither; the reply finds the row again by id. Further taps are
                // ignored until the reply arrives.
                if (resultClickPosition != -1 || hotClickPosition != -1) return;
                hotClickPosition = position;
                String id = mList2.get(position).getId();
                hotClickId = id;
                // The hot list decides between collect and cancel from its own isLike flag, while
                // the result adapter passes that choice in as isCollect.
                if (mList2.get(position).isLike()) {
                    mPresenter.cancelCookbook(id);
                } else {
                    mPresenter.collectedCookbook(id);
                }
            }
        });
        resultAdapter.setClickListener(new VsMoreFoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) return;
                resultClick(position);
            }

            @Override
            public void collection(int position, boolean isCollect) {
                // Uses the same pending-request guard as the hot list, shared across both lists.
                if (resultClickPosition != -1 || hotClickPosition != -1) return;
                resultClickPosition = position;
                String id = resultList.get(position).getId();
                resultClickId = id;
                if (isCollect) {
                    mPresenter.cancelCookbook(id);
                } else {
                    mPresenter.collectedCookbook(id);
                }
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        refreshLayoutMix = findViewById(R.id.refreshLayout_mix);
        MaterialHeader header = findViewById(R.id.header_mix);
        refreshLayoutMix.setRefreshHeader(header);
        // Pull to refresh reloads only the three browse lists; the result grid is left untouched.
        refreshLayoutMix.setOnRefreshListener(v -> mPresenter.keywordSearch());
    }

    /**
     * Sends the text untrimmed. The IME listener has already rejected blank input, so " egg " is
     * sent with its spaces.
     */
    private void search() {
        editString = search.getText().toString();
        if (TextUtils.isEmpty(editString)) {
            scrollView.setVisibility(View.VISIBLE);
            result_rel.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            result_rel.setVisibility(View.VISIBLE);
            mPresenter.userSearch(editString);
        }
    }

    /**
     * Tapping a search text shows that bean's own cookbook list as the results, without calling
     * the presenter. setText also makes afterTextChanged show the delete icon.
     */
    private void adapter1Click(int position) {
        VsSearchTextBean bean = mList1.get(position);
        editString = bean.getContent();
        search.setText(editString);
        scrollView.setVisibility(View.GONE);
        result_rel.setVisibility(View.VISIBLE);
        resultList.clear();
        resultList.addAll(bean.getCookbookAppRspList());
        result_recycler_rel.setVisibility(resultList.size() == 0 ? View.GONE : View.VISIBLE);
        record_data.setVisibility(resultList.size() == 0 ? View.VISIBLE : View.GONE);
        resultAdapter.notifyDataSetChanged();
        VsUtils.hideKeyboard(this, search);
    }

    private void adapter3Click(int position) {
        if (ClickUtils.isFastClick()) return;
        // Opens VsMoreActivity with the tapped entry's content and id, and false as the last
        // argument.
        VsMoreActivity.skip(this, mList3.get(position).getContent(), mList3.get(position).getId(), false);
    }

    /**
     * resultClick and adapter2Click are protected, so a subclass can override where a tapped
     * recipe leads.
     */
    protected void resultClick(int position) {
        VsBookDetailsActivity.skip(this, resultList.get(position).getId());
    }

    protected void adapter2Click(int position) {
        VsBookDetailsActivity.skip(this, mList2.get(position).getId());
    }

    public static void skip(Context mContext) {
        // The activity class to start is resolved through ActivityReplaceManager.get rather than
        // used directly.
        mContext.startActivity(new Intent(mContext, ActivityReplaceManager.get(VsSearchActivity.class)));
    }

    /**
     * Updates the first row whose id matches in each list on its own, so a recipe shown in both
     * the hot list and the results is updated in both. For example, cookbookId "7" with a count of
     * 12 sets both matching rows to 12.
     */
    public void refreshCollection(String cookbookId, int collectCount, boolean isLike) {
        if (mList2.size() > 0) {
            for (int i = 0; i < mList2.size(); i++) {
                VsFoodBookBean bean = mList2.get(i);
                if (TextUtils.equals(bean.getId(), cookbookId)) {
                    bean.setLike(isLike);
                    bean.setCollectCount(collectCount);
                    adapter2.notifyItemChanged(i);
                    break;
                }
            }
        }
        if (resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                VsFoodBookBean bean = resultList.get(i);
                if (TextUtils.equals(bean.getId(), cookbookId)) {
                    bean.setLike(isLike);
                    bean.setCollectCount(collectCount);
                    resultAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 接收广播
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> mRxBean) {
        /*收藏状态变化*/
        if (mRxBean.getCode() == 4003) {
            // Any 4003 event must carry a VsCollectionBean, because the data is cast without a
            // check.
            VsCollectionBean mVsCollectionBean = (VsCollectionBean) mRxBean.getData();
            refreshCollection(mVsCollectionBean.getCookbookId(), mVsCollectionBean.getCollectCount(), mVsCollectionBean.isLike());
        }
    }

    /**
     * 获取用户搜索成功
     */
    @Override
    public void getUserSearchSuccess(List<VsFoodBookBean> data) {
        // A null reply keeps the previous results. An empty list clears the grid and shows
        // record_data instead.
        if (data != null) {
            resultList.clear();
            resultList.addAll(data);
            result_recycler_rel.setVisibility(resultList.size() == 0 ? View.GONE : View.VISIBLE);
            record_data.setVisibility(resultList.size() == 0 ? View.VISIBLE : View.GONE);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserSearchFailed(String str) {
        ToastUtils.getDefaultMaker().show(str);
    }

    @Override
    public void getSearchSuccess(List<VsSearchTextBean> data1, List<VsFoodBookBean> data2, List<VsAllCookbookBean> data3) {
        // Ends the refresh header on every reply, including the direct keywordSearch call from
        // initData, where no header was shown.
        refreshLayoutMix.finishRefresh();
        if (data1 != null) {
            mList1.clear();
            mList1.addAll(data1);
            adapter1.notifyDataSetChanged();
            // The cache is written only for non-empty lists. An empty reply clears the screen but
            // leaves the older cache for the next launch.
            if (mList1.size() > 0) {
                VsUtils.setGreenDaoData("search_tag", JSON.toJSONString(mList1));
            }
        }
        if (data2 != null) {
            mList2.clear();
            mList2.addAll(data2);
            adapter2.notifyDataSetChanged();
            if (mList2.size() > 0) {
                VsUtils.setGreenDaoData("search_hot", JSON.toJSONString(mList2));
            }
        }
        if (data3 != null) {
            mList3.clear();
            mList3.addAll(data3);
            adapter3.notifyDataSetChanged();
            if (mList3.size() > 0) {
                VsUtils.setGreenDaoData("search_cookbook", JSON.toJSONString(mList3));
            }
        }
    }

    @Override
    public void getSearchFailed(String str) {
        refreshLayoutMix.finishRefresh();
        // The flag covers only the first failure after a cached start; later failures show their
        // message.
        if (isGreenDao) {
            isGreenDao = false;
        } else {
            ToastUtils.getDefaultMaker().show(str);
        }
    }

    @Override
    public void collectedCookbookSuccess() {
        // Positions are looked up again by id because a new search or refresh may have replaced
        // the list while the request was pending. When the lookup gives -1, the update below is
        // skipped.
        if (resultClickPosition != -1) resultClickPosition = VsUtils.indexOf(resultList, resultClickId);
        if (hotClickPosition != -1) hotClickPosition = VsUtils.indexOf(mList2, hotClickId);
        if (resultClickPosition != -1) {
            resultList.get(resultClickPosition).setLike(true);
            // The count is raised locally rather than read from the reply: 5 becomes 6, and (id,
            // true, 6) is then sent through VsUtils.sendCollectionData.
            int collectCount = resultList.get(resultClickPosition).getCollectCount() + 1;
            resultList.get(resultClickPosition).setCollectCount(collectCount);
            resultAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
            VsUtils.sendCollectionData(resultList.get(resultClickPosition).getId(), true, collectCount);
        }
        // Both markers are reset whether or not their row was found, so the next collection tap is
        // accepted.
        resultClickPosition = -1;
        if (hotClickPosition != -1) {
            mList2.get(hotClickPosition).setLike(true);
            int collectCount = mList2.get(hotClickPosition).getCollectCount() + 1;
            mList2.get(hotClickPosition).setCollectCount(collectCount);
            adapter2.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
            VsUtils.sendCollectionData(mList2.get(hotClickPosition).getId(), true, collectCount);
        }
        hotClickPosition = -1;
    }

    @Override
    public void cancelCookbookSuccess() {
        // Cancelling lowers the count locally by one and broadcasts the new value.
        if (resultClickPosition != -1) resultClickPosition = VsUtils.indexOf(resultList, resultClickId);
        if (hotClickPosition != -1) hotClickPosition = VsUtils.indexOf(mList2, hotClickId);
        if (resultClickPosition != -1) {
            resultList.get(resultClickPosition).setLike(false);
            // For example, 6 becomes 5, and (id, false, 5) is broadcast.
            int collectCount = resultList.get(resultClickPosition).getCollectCount() - 1;
            resultList.get(resultClickPosition).setCollectCount(collectCount);
            resultAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
            VsUtils.sendCollectionData(resultList.get(resultClickPosition).getId(), false, collectCount);

        }
        // Reset unconditionally, as in collectedCookbookSuccess.
        resultClickPosition = -1;
        if (hotClickPosition != -1) {
            mList2.get(hotClickPosition).setLike(false);
            int collectCount = mList2.get(hotClickPosition).getCollectCount() - 1;
            mList2.get(hotClickPosition).setCollectCount(collectCount);
            adapter2.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
            VsUtils.sendCollectionData(mList2.get(hotClickPosition).getId(), false, collectCount);

        }
        hotClickPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String str) {
        // The like state and count stay as they were; only the pending markers are cleared so the
        // user can tap again.
        ToastUtils.getDefaultMaker().show(str);
        resultClickPosition = -1;
        hotClickPosition = -1;
    }
}
