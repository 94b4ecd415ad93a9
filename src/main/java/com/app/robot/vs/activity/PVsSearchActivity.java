/*
 * Runs a recipe browsing screen with two grids: one filtered by the tags the user picks, and one
 * showing keyword search results. The presenter loads data and answers through the VsView
 * callbacks below, each of which refills a list and ends its pull-to-refresh. Tag lists come from
 * the launching intent or, on the first tag-button tap, from the presenter; a popup then picks tag
 * ids that reload the tag grid. A collect or uncollect tap records a pending row and recipe id,
 * and the matching success callback finds that row again by id, updates it and broadcasts the new
 * count. Collection changes made elsewhere arrive as events and patch matching rows in both grids.
 */
package com.app.robot.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.app.robot.vs.popup.PVsTagPopWindow;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.adapter.VsMoreFoodAdapter;
import com.ps.app.lib.vs.bean.VsCollectionBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.bean.VsTagAllBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PVsSearchActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {
    private XEditText search;
    private ImageView search_delete;
    private RecyclerView all_recycler, result_recycler;
    /**
     * Both lists are handed to their adapters once and are only cleared and refilled in place, so
     * each adapter keeps seeing the current data.
     */
    private final List<VsFoodBookBean> allList = new ArrayList<>();
    private final List<VsFoodBookBean> resultList = new ArrayList<>();
    private VsMoreFoodAdapter allAdapter, resultAdapter;
    private RefreshLayout refreshLayout, all_refreshLayout;
    /**
     * Holds the keyword as it was when the search action fired; pull-to-refresh on the result grid
     * reuses it rather than the current text.
     */
    private String editString;

    private View all_rel, all_data, result_rel, result_recycler_rel, record_data;
    private ImageView all_select;
    private PVsTagPopWindow popWindow;

    /**
     * These stay null until filled from the intent or from getTagListSuccess; the tag button tests
     * for null to decide whether to fetch before showing the popup.
     */
    private List<VsTagBean> list1;
    private List<VsTagBean> list2;
    private List<VsTagBean> list3;

    /**
     * -1 means no collect request is pending; the tap handlers set at most one of these two and
     * ignore further taps until a reply resets it.
     */
    private int resultClickPosition = -1;
    private int allClickPosition = -1;
    /**
     * Ids of the pending rows, used to find them again by id in case a refresh has reordered or
     * replaced the list before the reply arrives.
     */
    private String resultClickId, allClickId;

    /**
     * Tag ids currently selected in the popup; it starts empty, so the first load in initData
     * sends an empty tag list.
     */
    private List<String> tagList = new ArrayList<>();

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_search_ps;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.tag_back).setOnClickListener(v -> finish());

        initRecycle();
        all_rel = findViewById(R.id.all_rel);
        all_data = findViewById(R.id.all_data);

        result_rel = findViewById(R.id.result_rel);
        result_recycler_rel = findViewById(R.id.result_recycler_rel);
        record_data = findViewById(R.id.record_data);

        search = findViewById(R.id.search);
        search.setMaxLength(20);
        search_delete = findViewById(R.id.search_delete);
        all_select = findViewById(R.id.all_select);

        initRefreshLayout();
        initSearch();

        // If any tag list is missing, the fetch result reaches getTagListSuccess, which then opens
        // the popup itself.
        all_select.setOnClickListener(v -> {
            if (null == list1 || null == list2 || null == list3)
                mPresenter.getTagList();
            else
                showPop();
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The key matches the one written by skip().
        VsTagAllBean tagAllBean = (VsTagAllBean) intent.getSerializableExtra("VsTagAllBean");
        if (null != tagAllBean) {
            list1 = tagAllBean.getList1();
            list2 = tagAllBean.getList2();
            list3 = tagAllBean.getList3();

            // Clears every selected flag so the popup opens with no tag chosen.
            for (int i = 0; i < list1.size(); i++) {
                list1.get(i).setSelected(false);
            }

            for (int i = 0; i < list2.size(); i++) {
                list2.get(i).setSelected(false);
            }

            for (int i = 0; i < list3.size(); i++) {
                list3.get(i).setSelected(false);
            }
        }

        // First load of the tag grid, using the still-empty tagList.
        mPresenter.getMyCookbookByTagId(tagList,true);
    }


    private void showPop() {
        // A fast repeat tap returns before a second popup is built.
        if (ClickUtils.isFastClick()) return;
        popWindow = new PVsTagPopWindow(this, list1, list2, list3);
        popWindow.setPopClickListener(new PVsTagPopWindow.OnPopClickListener() {
            @Override
            public void onSelectClick(List<String> mList) {
                // Copies the selection so a later pull-to-refresh on the tag grid repeats the same
                // filter.
                tagList.clear();
                tagList.addAll(mList);
                mPresenter.getMyCookbookByTagId(mList,true);
            }

            @Override
            public void onDeleteClick(List<VsTagBean> mList1, List<VsTagBean> mList2, List<VsTagBean> mList3) {
                LogUtils.d("VsTagBean mList1 = " + JSON.toJSONString(mList1)
                        + " , mList2 = " + JSON.toJSONString(mList2)
                        + " , mList3 = " + JSON.toJSONString(mList3));

                // Keeps the popup's lists so the next popup is built from them.
                list1 = mList1;
                list2 = mList2;
                list3 = mList3;

            }
        });
        popWindow.show(all_select);

        // Hides the keyboard only when some view holds focus.
        View view = getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void initSearch() {
        // Setting null text fires afterTextChanged, which brings back the tag grid and hides this
        // button.
        search_delete.setOnClickListener(v -> search.setText(null));

        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Two checks give the same toast: the first catches empty text, the second catches
                // spaces only, e.g. "   " passes the first and fails the second.
                if (TextUtils.isEmpty(search.getText())) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_04_11));
                    return true;
                }

                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_04_11));
                    return true;
                }

                InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
            public void afterTextChanged(Editable etk) {
                // Emptying the text switches back to the tag grid, but typing text only shows the
                // clear button; the result grid is shown only by the search action.
                if (TextUtils.isEmpty(etk)) {
                    all_rel.setVisibility(View.VISIBLE);
                    result_rel.setVisibility(View.GONE);
                    search_delete.setVisibility(View.GONE);
                } else {
                    search_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecycle() {
        all_recycler = findViewById(R.id.all_recycler);
        result_recycler = findViewById(R.id.result_recycler);

        // Each RecyclerView gets its own LayoutManager, since one manager cannot be attached to
        // two RecyclerViews.
        GridLayoutManager manager = new GridLayoutManager(PVsSearchActivity.this, 2);
        GridLayoutManager resultManager = new GridLayoutManager(PVsSearchActivity.this, 2);
        all_recycler.setLayoutManager(manager);
        result_recycler.setLayoutManager(resultManager);
        allAdapter = new VsMoreFoodAdapter(PVsSearchActivity.this, allList);
        resultAdapter = new VsMoreFoodAdapter(PVsSearchActivity.this, resultList);
        all_recycler.setAdapter(allAdapter);
        result_recycler.setAdapter(resultAdapter);

        allAdapter.setClickListener(new VsMoreFoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) return;
                allClick(allList.get(position).getId());
            }

            @Override
            public void collection(int position, boolean type) {
                // Only the position is remembered. The outcome is applied in
                // collectedCookbookSuccess or cancelCookbookSuccess, where the row is found again
                // by recipe id. Further taps are ignored until the reply arrives.
                if (resultClickPosition != -1 || allClickPosition != -1) return;
                allClickPosition = position;
                String recipeId = allList.get(position).getId();
                allClickId = recipeId;

                // A true flag sends a cancel request, false sends a collect request.
                if (type)
                    mPresenter.cancelCookbook(recipeId);
                else
                    mPresenter.collectedCookbook(recipeId);
            }
        });

        resultAdapter.setClickListener(new VsMoreFoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ClickUtils.isFastClick()) return;
                resultClick(resultList.get(position).getId());
            }

            @Override
            public void collection(int position, boolean type) {
                // The check spans both grids, so only one collect request is in flight at a time.
                if (resultClickPosition != -1 || allClickPosition != -1) return;
                resultClickPosition = position;
                String recipeId = resultList.get(position).getId();
                resultClickId = recipeId;

                if (type)
                    mPresenter.cancelCookbook(recipeId);
                else
                    mPresenter.collectedCookbook(recipeId);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        MaterialHeader header = findViewById(R.id.header);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reuses the keyword saved by search(), not whatever is typed now.
            mPresenter.userSearch(editString);
        });

        all_refreshLayout = findViewById(R.id.all_refreshLayout);
        MaterialHeader all_header = findViewById(R.id.all_header);
        all_refreshLayout.setRefreshHeader(all_header);
        all_refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reloads the tag grid with the latest popup selection.
            mPresenter.getMyCookbookByTagId(tagList,false);
        });
    }

    private void search() {
        // The raw text is stored untrimmed, so " egg " is sent with its spaces.
        editString = search.getText().toString();
        if (TextUtils.isEmpty(editString)) {
            all_rel.setVisibility(View.VISIBLE);
            result_rel.setVisibility(View.GONE);
        } else {
            all_rel.setVisibility(View.GONE);
            result_rel.setVisibility(View.VISIBLE);
            // autoRefresh fires the refresh listener set in initRefreshLayout, which calls
            // userSearch.
            refreshLayout.autoRefresh();
        }
    }

    protected void resultClick(String recipeId) {
        VsBookDetailsActivity.skip(PVsSearchActivity.this,recipeId);
    }

    protected void allClick(String recipeId) {
        VsBookDetailsActivity.skip(PVsSearchActivity.this,recipeId);
    }

    /**
     * Applies a like state and count to the first row with this id in each grid; both are checked
     * because one recipe can appear in both, and the scan stops at the first match.
     */
    public void refreshCollection(String cookbookId, int collectCount, boolean like) {
        if (allList.size() > 0) {
            for (int i = 0; i < allList.size(); i++) {
                VsFoodBookBean bean = allList.get(i);
                if (TextUtils.equals(bean.getId(), cookbookId)) {
                    bean.setLike(like);
                    bean.setCollectCount(collectCount);
                    allAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        if (resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                VsFoodBookBean bean = resultList.get(i);
                if (TextUtils.equals(bean.getId(), cookbookId)) {
                    bean.setLike(like);
                    bean.setCollectCount(collectCount);
                    resultAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // 4003: collection state changed elsewhere
        if (event.getCode() == 4003) {
            // The event data is cast to VsCollectionBean without a type check.
            VsCollectionBean bean = (VsCollectionBean) event.getData();
            refreshCollection(bean.getCookbookId(), bean.getCollectCount(), bean.isLike());
        }
    }

    @Override
    public void getTagListSuccess(List<VsTagBean> mList1, List<VsTagBean> mList2, List<VsTagBean> mList3) {
        // Fetched lists get their selected flags cleared like those from the intent, then the
        // popup opens at once.
        list1 = mList1;
        list2 = mList2;
        list3 = mList3;

        for (int i = 0; i < list1.size(); i++) {
            list1.get(i).setSelected(false);
        }

        for (int i = 0; i < list2.size(); i++) {
            list2.get(i).setSelected(false);
        }

        for (int i = 0; i < list3.size(); i++) {
            list3.get(i).setSelected(false);
        }

        showPop();
    }

    @Override
    public void getUserSearchSuccess(List<VsFoodBookBean> mList) {
        // A null list changes nothing.
        if (null != mList) {
            resultList.clear();
            resultList.addAll(mList);
            // An empty result hides the grid and shows the record_data placeholder instead.
            result_recycler_rel.setVisibility(resultList.size() == 0 ? View.GONE : View.VISIBLE);
            record_data.setVisibility(resultList.size() == 0 ? View.VISIBLE : View.GONE);
            refreshLayout.finishRefresh();
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyCookbookByTagIdSuccess(List<VsFoodBookBean> mList) {
        if (null != mList) {
            allList.clear();
            allList.addAll(mList);
            // Same rule for the tag grid: zero rows shows the all_data placeholder.
            all_recycler.setVisibility(allList.size() == 0 ? View.GONE : View.VISIBLE);
            all_data.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
            all_refreshLayout.finishRefresh();
            allAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyCookbookByTagIdFailed(String message) {
        all_refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void getUserSearchFailed(String message) {
        refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void getSearchFailed(String message) {
        // Ends the tag grid's refresh, not the search grid's.
        all_refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void collectedCookbookSuccess() {
        // Each pending row is found again by its id; if the lookup gives -1, that row's update is
        // skipped.
        if (resultClickPosition != -1) resultClickPosition = VsUtils.indexOf(resultList, resultClickId);
        if (allClickPosition != -1) allClickPosition = VsUtils.indexOf(allList, allClickId);
        if (resultClickPosition != -1) {
            resultList.get(resultClickPosition).setLike(true);
            // The count rises by one locally, e.g. 7 becomes 8, and that value is broadcast so
            // other listeners can match it.
            int collect = resultList.get(resultClickPosition).getCollectCount() + 1;
            resultList.get(resultClickPosition).setCollectCount(collect);
            resultAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
            VsUtils.sendCollectionData(resultList.get(resultClickPosition).getId(), true, collect);
        }
        // Reset right after so the next collection tap is accepted.
        resultClickPosition = -1;

        if (allClickPosition != -1) {
            allList.get(allClickPosition).setLike(true);
            int collect = allList.get(allClickPosition).getCollectCount() + 1;
            allList.get(allClickPosition).setCollectCount(collect);
            allAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_04));
            VsUtils.sendCollectionData(allList.get(allClickPosition).getId(), true, collect);
        }
        allClickPosition = -1;
    }

    /**
     * Cancelling lowers the local count by one and broadcasts the new value.
     */
    @Override
    public void cancelCookbookSuccess() {
        if (resultClickPosition != -1) resultClickPosition = VsUtils.indexOf(resultList, resultClickId);
        if (allClickPosition != -1) allClickPosition = VsUtils.indexOf(allList, allClickId);
        if (resultClickPosition != -1) {
            resultList.get(resultClickPosition).setLike(false);
            // The count drops by one, e.g. 8 becomes 7, before being broadcast.
            int collect = resultList.get(resultClickPosition).getCollectCount() - 1;
            resultList.get(resultClickPosition).setCollectCount(collect);
            resultAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
            VsUtils.sendCollectionData(resultList.get(resultClickPosition).getId(), false, collect);
        }
        resultClickPosition = -1;

        if (allClickPosition != -1) {
            allList.get(allClickPosition).setLike(false);
            int collect = allList.get(allClickPosition).getCollectCount() - 1;
            allList.get(allClickPosition).setCollectCount(collect);
            allAdapter.notifyDataSetChanged();
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_02_05));
            VsUtils.sendCollectionData(allList.get(allClickPosition).getId(), false, collect);
        }
        allClickPosition = -1;
    }

    @Override
    public void collectCookbookFailed(String message) {
        ToastUtils.getDefaultMaker().show(message);
        resultClickPosition = -1;
        allClickPosition = -1;
    }

    /**
     * Starts the screen with the tag bean as a serializable extra under the key that initData
     * reads.
     */
    public static void skip(Context context, VsTagAllBean bean) {
        Intent intent = new Intent(context, PVsSearchActivity.class);
        intent.putExtra("VsTagAllBean", bean);
        context.startActivity(intent);
    }
}
