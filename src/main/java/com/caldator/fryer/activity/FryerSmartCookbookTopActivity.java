/*
 * Shows a smart cookbook screen: a horizontal category bar above a two-column grid that holds two
 * full-width header rows followed by paged book cards. initData asks the presenter for categories,
 * and getCategorySuccess rebuilds the header rows and requests page 1 of the selected category.
 * getBookBeanSuccess then fills the grid, and pull-to-refresh and load-more drive further pages
 * through page, offset and totalCount. Choosing a category from the bar or from the grid's
 * category row sets navPosition and triggers autoRefresh, which reloads page 1. A favorite toggle
 * remembers its card position until the presenter reports back.
 */
package com.caldator.fryer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.adapter.T31SmartBookTopAdapter;
import com.caldator.fryer.adapter.T31SmartCookbookNavAdapter;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.bean.CategoryBean;
import com.caldator.fryer.bean.T31SmartBean;
import com.caldator.fryer.model.T31SmartCookbookModel;
import com.caldator.fryer.presenter.T31SmartCookbookPresenter;
import com.caldator.fryer.utils.FryerConstant;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.view.T31SmartCookbookView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerSmartCookbookTopActivity extends BaseMvpActivity<T31SmartCookbookModel, T31SmartCookbookView, T31SmartCookbookPresenter>
        implements T31SmartCookbookView {

    private Titlebar titlebar;
    private RecyclerView navRecycle, allRecycle;
    private LinearLayout noData;
    private TextView noDataTv;
    private RefreshLayout refreshLayout;
    private MaterialHeader header;
    private BallPulseFooter footer;

    private List<CategoryBean> navList = new ArrayList<>();
    private T31SmartCookbookNavAdapter navAdapter;

    private List<T31SmartBean> allList = new ArrayList<>();
    private T31SmartBookTopAdapter allAdapter;

    /**
     * Allows one silent retry of the category request; the second failure shows the message and
     * closes the screen.
     */
    private boolean isAgain;
    /**
     * Index into navList of the selected category, sent with every book request; it starts at 0.
     */
    private int navPosition;

    /**
     * page is the 1-based page number sent to the presenter, and offset counts the items requested
     * so far. Load-more stops once offset reaches totalCount: with totalCount 25, a refresh sets
     * offset 10, then load-more gives 20 (page 2) and 30 (page 3), and the next attempt stops
     * because 30 >= 25.
     */
    private int page;
    private int offset = 0;
    private final int limit = 10;
    private int totalCount;
    private LinearLayoutManager layoutManager;
    /**
     * Left edge of the nav bar's first child at first layout, used as the zero point when aligning
     * the bar.
     */
    private int baseOffset;
    /**
     * Snapshot of the two header rows, copied back in at the start of every page-1 result so that
     * cards from an earlier category are dropped.
     */
    private List<T31SmartBean> tempList = new ArrayList<>();
    /**
     * Position in allList of the card whose favorite request is pending; -1 before any request.
     */
    private int favoritePosition = -1;

    @Override
    public T31SmartCookbookPresenter initPresenter() {
        return new T31SmartCookbookPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_smart_cookbook_top;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.t31_title_bar);
        titlebar.setLeftTitleClickListener(view->finish());

        // Tapping the title bar scrolls the grid to the top, but only when FryerUtils.isFastClick
        // returns true.
        titlebar.setOnClickListener(view -> {
            if (FryerUtils.isFastClick()){
                allRecycle.scrollToPosition(0);
            }
        });

        navRecycle = findViewById(R.id.t31_cookbook_top_recycle1);
        allRecycle = findViewById(R.id.t31_cookbook_top_recycle2);
        noData = findViewById(R.id.t31_no_data);
        noDataTv = findViewById(R.id.t31_no_data_tv);

        refreshLayout = findViewById(R.id.t31_cookbook_refreshLayout);
        header = findViewById(R.id.t31_cookbook_header);
        footer = findViewById(R.id.t31_cookbook_footer);

        // initAdapter must run first, because initAdapterItemClickListener sets listeners on the
        // adapters it creates.
        initAdapter();
        initRefreshLayout();
        initAdapterItemClickListener();
    }

    @Override
    public void initData() {
        mPresenter.getCategory();
    }

    private void initRefreshLayout() {
        footer.setAnimatingColor(getResources().getColor(R.color.lib_fryer_main_color));

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        // A refresh always restarts at page 1 with offset equal to one page. With no categories
        // there is nothing to load, so the spinner is simply stopped.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (navList.isEmpty()) {
                refreshLayout.finishRefresh();
                return;
            }
            page = 1;
            offset = limit;
            mPresenter.getBookList(page, limit, navList.get(navPosition).getId(), CheckDevice.USER_ID);
        });

        // Advances page and offset together before requesting, so getBookBeanFailed can roll both
        // back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (offset >= totalCount) {
                refreshLayout.finishLoadMore();
            } else {
                offset = offset + limit;
                ++page;
                mPresenter.getBookList(page, limit, navList.get(navPosition).getId(), CheckDevice.USER_ID);
            }
        });
    }

    private void initAdapter() {
        navAdapter = new T31SmartCookbookNavAdapter(this, navList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navRecycle.setLayoutManager(layoutManager);
        navRecycle.setAdapter(navAdapter);
        // Records baseOffset once, then removes itself. If no child is laid out yet, it returns
        // without removing and runs again on the next layout. If the first child is not position
        // 0, baseOffset stays 0.
        navRecycle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View childAt = layoutManager.getChildAt(0);
                if (childAt == null) {
                    return;
                }
                int left = childAt.getLeft();
                int position = layoutManager.getPosition(childAt);
                if (position == 0) {
                    baseOffset = left;
                }
                LogUtils.d("baseOffset = " + baseOffset);
                navRecycle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Each time the bar comes to rest, its first visible position and that child's left edge
        // are passed to allAdapter.setVisiblePosition together with baseOffset.
        navRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isStop = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (isStop && layoutManager != null) {
                    View childAt = layoutManager.getChildAt(0);
                    if (childAt == null) {
                        return;
                    }
                    int left = childAt.getLeft();
                    int position = layoutManager.getPosition(childAt);
                    allAdapter.setVisiblePosition(position, left, baseOffset);
                }
            }
        });

        allAdapter = new T31SmartBookTopAdapter(this, allList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Layout types 0 and 1 (the header rows) take both spans. Every other type (the book
        // cards) takes one span, so cards sit two per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (allList.get(position).getLayoutType() == 0) {
                    return 2;
                } else if (allList.get(position).getLayoutType() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        allRecycle.setLayoutManager(manager);
        allRecycle.setAdapter(allAdapter);
        // The floating category bar is visible only when the grid's second attached child has an
        // adapter position above 1. Otherwise it is hidden.
        allRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1));
                navRecycle.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Scrolls the bar so that position sits childLeft - baseOffset from its start; for example,
     * childLeft -30 and baseOffset 16 give an offset of -46.
     */
    public void setNavPosition(int position, int childLeft, int baseOffset) {
        layoutManager.scrollToPositionWithOffset(position, childLeft - baseOffset);
    }

    private void initAdapterItemClickListener() {
        // Marks the selection in both adapters, stores the index, and lets autoRefresh run the
        // refresh listener, which loads page 1 of the new category.
        navAdapter.setClickListener(navPosition -> {
            navAdapter.setSelectPosition(navPosition);
            allAdapter.setSelectPosition(navPosition);
            this.navPosition = navPosition;
            refreshLayout.autoRefresh();
        });
        allAdapter.setClickListener(new T31SmartBookTopAdapter.OnRightItemClickListener() {
            @Override
            public void onNavItemClick(int position) {
                navAdapter.setSelectPosition(position);
                navPosition = position;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onItemClick(int position) {
                FryerCookbookDetailsActivity.skip(FryerSmartCookbookTopActivity.this, allList.get(position).getBookBean());
            }

            @Override
            public void onFavoriteClick(int position) {
                // Requests the opposite of the card's current collected flag. The local flag is
                // flipped only in setFavoriteSuccess.
                favoritePosition = position;
                BookBean.ListBean bean = allList.get(position).getBookBean();
                mPresenter.setFavorite(bean.getId(), !bean.isCollected());
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // For code 263, the data is cast to SharedEventBean, and the screen closes when its device
        // ID equals CheckDevice.DEVICE_ID. Other codes are only logged.
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        switch (code) {
            case 263:
                SharedEventBean bean = (SharedEventBean) event.getData();
                if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either request code reloads the first page. Other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FryerConstant.SKIP_REQUEST_CODE:
                case 12562:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Starts the class that ActivityReplaceManager.get returns for this activity, rather than
     * naming the class directly.
     */
    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(FryerSmartCookbookTopActivity.class)));
    }

    @Override
    public void getCategorySuccess(List<CategoryBean> categoryBeans) {
        // Clears all three lists so that a repeated category load does not duplicate rows. navList
        // is emptied and refilled in place, not reassigned, because the same list object was
        // handed to navAdapter and is set on bean2 below.
        if (tempList.size() != 0 || navList.size() != 0) {
            tempList.clear();
            allList.clear();
            navList.clear();
        }
        navList.addAll(categoryBeans);
        // Builds the two header rows: type 0 first, then type 1 carrying the category list.
        // tempList keeps a copy of just these two.
        T31SmartBean bean1 = new T31SmartBean();
        bean1.setLayoutType(0);
        T31SmartBean bean2 = new T31SmartBean();
        bean2.setLayoutType(1);
        bean2.setNavList(navList);
        allList.add(bean1);
        allList.add(bean2);
        tempList.addAll(allList);
        page = 1;
        offset = limit;
        // No book request is made when the category list is empty.
        if (navList.size() != 0) {
            mPresenter.getBookList(page, limit, navList.get(navPosition).getId(), CheckDevice.USER_ID);
        }
    }

    @Override
    public void getCategoryFailed(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Both refresh indicators are stopped first, so neither stays spinning whether the request
        // is retried or the screen closes.
        if (!isAgain) {
            mPresenter.getCategory();
            isAgain = true;
        } else {
            ToastUtils.getDefaultMaker().show(msg);
            finish();
        }
    }

    @Override
    public void getBookBeanSuccess(BookBean bookBean) {
        // A page-1 result replaces the whole grid with the header rows plus new cards; later pages
        // only append cards.
        if (page == 1) {
            allList.clear();
            allList.addAll(tempList);
        }
        totalCount = bookBean.getTotal();
        List<BookBean.ListBean> list = bookBean.getList();
        for (int i = 0; i < list.size(); i++) {
            T31SmartBean bean = new T31SmartBean();
            bean.setLayoutType(2);
            bean.setBookBean(list.get(i));
            allList.add(bean);
        }
        // The empty view follows the size of this response alone, so an empty later page also
        // shows it.
        noData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        if (noData.getVisibility() == View.VISIBLE) {
            noDataTv.setText(getString(R.string.lib_fiyer_t0_a_01_07));
        }
        allAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getBookBeanFailed(String msg) {
        // Undoes the load-more increment so that the next attempt asks for the same page again;
        // page 1 has nothing to undo.
        if (page > 1) {
            --page;
            offset = offset - limit;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void setFavoriteSuccess() {
        // Flips the flag only after the presenter confirms and redraws just that card. The toast
        // text is chosen from the value before the flip.
        BookBean.ListBean item = allList.get(favoritePosition).getBookBean();
        boolean collected = item.isCollected();
        item.setCollected(!collected);
        allAdapter.notifyItemChanged(favoritePosition);
        String msg = getString(collected ? R.string.lib_fiyer_t0_a_01_01 : R.string.lib_fiyer_t0_a_01_00);
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void setFavoriteFailed(String msg) {

    }

}
