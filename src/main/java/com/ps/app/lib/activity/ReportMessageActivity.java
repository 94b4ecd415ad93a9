/*
 * Shows a paged list of messages for one source id passed in the launching intent. A
 * pull-to-refresh layout drives paging: its refresh and load-more callbacks ask the presenter for
 * pages of ten. The presenter answers through getMessageSuccess or getMessageFailed, which close
 * the refresh spinners. The shared offset field decides whether a page replaces the list or
 * extends it. initData starts the first refresh on the layout that initView looks up, so initView
 * must have run first.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.WarnMsgAdapter;
import com.ps.app.lib.model.ReportMessageModel;
import com.ps.app.lib.presenter.ReportMessagePresenter;
import com.ps.app.lib.view.ReportMessageView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ReportMessageActivity extends BaseMvpActivity<ReportMessageModel, ReportMessageView, ReportMessagePresenter> implements ReportMessageView {

    private RecyclerView recycler;
    private RefreshLayout refreshLayout;
    private LinearLayout noMessage;
    private TextView title;

    /**
     * Backing list shared with WarnMsgAdapter. It is changed in place and the adapter is notified,
     * so the reference must not be replaced.
     */
    private final List<MessageBean> mList = new ArrayList<>();
    private WarnMsgAdapter adapter;
    private String srcId;
    /**
     * Index of the first item of the page most recently requested. It is 0 for a refresh and grows
     * by limit on each load-more.
     */
    private int offset = 0;
    private final int limit = 10;
    private int totalCount;

    @Override
    public int onBindLayout() {
        return R.layout.activity_report_message;
    }

    @Override
    public ReportMessagePresenter initPresenter() {
        return new ReportMessagePresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar toolBarLayout = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
        // Pushes the title bar below the status bar, because setAddStatusBarHeight(true) lets the
        // layout draw under it.
        params.topMargin = getStatusBarHeight();
        toolBarLayout.setLeftTitleClickListener(v -> finish());
        noMessage = findViewById(R.id.no_message_ll);
        recycler = findViewById(R.id.family_recycler);
        refreshLayout = findViewById(R.id.family_refreshLayout);
        MaterialHeader header = findViewById(R.id.family_header);
        BallPulseFooter footer = findViewById(R.id.family_footer);
        footer.setAnimatingColor(getColor(R.color.color_3c7dea));
        srcId = getIntent().getStringExtra("report_src_id");
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(t -> {
            offset = 0;
            mPresenter.getMessageListByMsgSrcId(offset, limit, srcId);
        });
        refreshLayout.setOnLoadMoreListener(f -> {
            // Stops paging once the offset has passed the total from the last response. With
            // totalCount 25, pulls request offsets 10, 20 and 30, and the pull after that only
            // closes the footer.
            if (offset > totalCount) {
                refreshLayout.finishLoadMore();
                return;
            }
            offset = offset + limit;
            mPresenter.getMessageListByMsgSrcId(offset, limit, srcId);
        });
    }

    @Override
    public void initData() {
        adapter = new WarnMsgAdapter(this, mList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Starts the class that ActivityReplaceManager maps this screen to, and passes the source id
     * under the key initView reads.
     */
    public static void skip(Context ctx, String str) {
        Intent intent = new Intent(ctx, ActivityReplaceManager.get(ReportMessageActivity.class));
        intent.putExtra("report_src_id", str);
        ctx.startActivity(intent);
    }

    @Override
    public void getMessageSuccess(List<MessageBean> data, int totalCount) {
        this.totalCount = totalCount;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A zero offset means this response answers a refresh, so the old rows are dropped before
        // the new page is appended.
        if (offset == 0) mList.clear();
        mList.addAll(data);
        if (mList.size() > 0) {
            noMessage.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMessageFailed(String code, String text) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the step taken by the load-more listener, so the next pull asks for the same page
        // again. A failed refresh leaves offset at 0.
        if (offset > 0) offset = offset - limit;
        ToastUtils.getDefaultMaker().show(text);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
