/*
 * Lists the user's own recipes page by page, lets the user create a new one, and opens an
 * edit/delete popup for each row. Pull-to-refresh restarts at page 1, while load-more asks the
 * presenter for the next page of ten. getBookSuccess clears the list on page 1 and appends
 * otherwise, and getBookFailed rolls the page counters back. The row chosen for the popup is kept
 * in deletePosition and read by both popup actions, so onItemEditClick has to run before onFirst
 * or onSecond. An OK result for SKIP_REQUEST_CODE, or a successful delete, reloads the list.
 */
package com.caldator.fryer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.adapter.T31MyCookbookAdapter;
import com.caldator.fryer.bean.MyBookBean;
import com.caldator.fryer.model.T31MyCookbookModel;
import com.caldator.fryer.popup.T31OptionsPopWindow;
import com.caldator.fryer.presenter.T31MyCookbookPresenter;
import com.caldator.fryer.utils.FryerConstant;
import com.caldator.fryer.view.T31MyCookbookView;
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

public class FryerMyCookbookActivity extends BaseMvpActivity<T31MyCookbookModel, T31MyCookbookView, T31MyCookbookPresenter> implements T31MyCookbookView {

    private RecyclerView recycle;
    protected View create;
    private LinearLayout noData;
    private T31MyCookbookAdapter adapter;
    private List<MyBookBean.ListBean> mList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private MaterialHeader header;
    private BallPulseFooter footer;
    /**
     * Rows requested so far, compared with totalCount to stop load-more; refresh sets it to limit
     * and a failed page rolls it back.
     */
    private int offset = 0;
    /**
     * Total reported by the most recent page response.
     */
    private int totalCount;
    /**
     * Page of the latest request; when it is 1, the next success replaces the list instead of
     * appending.
     */
    private int page;
    private T31OptionsPopWindow optionsPopWindow;
    private final int limit = 10;
    /**
     * Row picked through the popup; despite its name it is the target of both the edit and the
     * delete action, -1 when none is pending.
     */
    private int deletePosition = -1;
    protected Titlebar titlebar;

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_my_cookbook;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.t31_title_bar);
        titlebar.setLeftTitleClickListener(v -> finish());
        recycle = findViewById(R.id.t31_my_cookbook_recyclerview);
        create = findViewById(R.id.t31_my_cookbook_create);
        noData = findViewById(R.id.t31_no_data);
        refreshLayout = findViewById(R.id.t31_cookbook_refreshLayout);
        header = findViewById(R.id.t31_cookbook_header);
        footer = findViewById(R.id.t31_cookbook_footer);
        initRefreshLayout();
        initAdapter();
    }

    @Override
    public void initData() {
        refreshLayout.autoRefresh();

        // Opens the create screen with no recipe, whereas onFirst passes the selected row for
        // editing.
        create.setOnClickListener(v -> {
            FryerCreateCookbookActivity.skip(this,null);
        });

        // Built once with its listener; both actions read deletePosition, which onItemEditClick
        // sets when it shows the popup.
        optionsPopWindow = new T31OptionsPopWindow(this, false);
        optionsPopWindow.setPopClickListener(new T31OptionsPopWindow.OnPopClickListener() {
            @Override
            public void onFirst() {
                FryerCreateCookbookActivity.skip(FryerMyCookbookActivity.this, mList.get(deletePosition));
            }

            @Override
            public void onSecond() {
                // The delete goes through the presenter; the row leaves mList only in
                // deleteSuccess.
                mPresenter.deleteMyBookList(mList.get(deletePosition).getId());

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FryerConstant.SKIP_REQUEST_CODE && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public T31MyCookbookPresenter initPresenter() {
        return new T31MyCookbookPresenter(this);
    }


    private void initAdapter() {
        adapter = new T31MyCookbookAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.setClickListener(new T31MyCookbookAdapter.OnItemClickListener() {
            @Override
            public void onItemEditClick(View view, int position) {
                if (optionsPopWindow == null) {
                    optionsPopWindow = new T31OptionsPopWindow(FryerMyCookbookActivity.this, false);
                }
                // The position is stored right after show; the popup actions fire only on a later
                // tap, so they see it.
                optionsPopWindow.show(view);
                deletePosition = position;
            }

            @Override
            public void onItemImageClick(int position) {
                FryerMyCookbookDetailsActivity.skip(FryerMyCookbookActivity.this, mList.get(position));
            }
        });
    }

    private void initRefreshLayout() {

        footer.setAnimatingColor(getResources().getColor(R.color.lib_fryer_main_color));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        // Refresh restarts at page 1 and counts one page of limit rows as already requested.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            offset = limit;
            mPresenter.getMyBookList(page, limit);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With totalCount 25, refresh leaves offset at 10; load-more then fetches page 2
            // (offset 20) and page 3 (offset 30); the next attempt sees 30 >= 25 and only ends the
            // footer animation.
            if (offset >= totalCount) {
                //屏蔽继续请求数据
                refreshLayout.finishLoadMore();
                return;
            }
            offset += limit;
            page++;
            mPresenter.getMyBookList(page, limit);
        });
    }

    /**
     * A plain start with no result, so this screen reports nothing back to its caller.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FryerMyCookbookActivity.class));
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        int code = baseEvent.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        switch (code) {
            case 263://当前设备的事件，关闭页面
                SharedEventBean sharedEventBean = (SharedEventBean) baseEvent.getData();
                if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                    finish();
                }
                break;

        }
    }

    @Override
    public void getBookSuccess(MyBookBean mBookBean) {
        // Page 1 replaces the list and later pages append; the no-data view is decided by this
        // response's rows.
        if (page == 1) {
            mList.clear();
        }
        totalCount = mBookBean.getTotal();
        List<MyBookBean.ListBean> list = mBookBean.getList();
        noData.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
        mList.addAll(list);
        // Both are finished because the same callback serves refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getBookFailed(String msg) {
        // Undoes the increments made by load-more, so the next load-more asks for the same page
        // again; page 1 is left as refresh will reset it anyway.
        if (page > 1) {
            page--;
            offset -= limit;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void deleteSuccess() {
        if (deletePosition!=-1){
            // Removing a row shifts the server's pages, so the list is reloaded from page 1 to keep
            // paging in step.
            mList.remove(deletePosition);
            adapter.notifyDataSetChanged();
            deletePosition = -1;
            noData.setVisibility(mList.size()==0?View.VISIBLE:View.GONE);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void deleteFailed(String msg) {
        // The row stays in the list; only the selection is cleared and the message shown.
        deletePosition = -1;
        ToastUtils.getDefaultMaker().show(msg);

    }

}
