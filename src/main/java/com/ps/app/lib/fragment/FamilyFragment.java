package com.ps.app.lib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.ReportMessageActivity;
import com.ps.app.lib.adapter.FamilyAdapter;
import com.ps.app.lib.model.FamilyFragModel;
import com.ps.app.lib.presenter.FamilyFragPresenter;
import com.ps.app.lib.view.FamilyFragView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged message list for one MessageType; setMessageType must be called before initData, since the
 * switch there on a null type throws.
 */
public class FamilyFragment extends BaseMvpFragment<FamilyFragModel, FamilyFragView, FamilyFragPresenter> implements FamilyFragView {


    private MessageType type;
    private final List<MessageBean> mList = new ArrayList<>();
    private RecyclerView recycler;
    private RefreshLayout refreshLayout;
    private FamilyAdapter adapter;
    private int offset = 0;
    /**
     * Page size; offset moves by this amount per load-more, e.g. 0, 10, 20.
     */
    private final int limit = 10;
    private OnHasNotReadListener mOnHasNotReadListener;
    private LinearLayout noMessage;
    private TextView title;
    private int totalCount;
    private boolean refreshPoint;

    @Override
    public int onBindLayout() {
        return R.layout.frag_message_family;
    }

    @Override
    public FamilyFragPresenter initPresenter() {
        return new FamilyFragPresenter(getContext());
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        noMessage = view.findViewById(R.id.no_message_ll);
        title = view.findViewById(R.id.family_title);
        recycler = view.findViewById(R.id.family_recycler);
        refreshLayout = view.findViewById(R.id.family_refreshLayout);
        MaterialHeader header = view.findViewById(R.id.family_header);
        BallPulseFooter footer = view.findViewById(R.id.family_footer);
        footer.setAnimatingColor(mActivity.getColor(R.color.lib_main_main_color));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        // A pull-to-refresh resets to the first page; getMessageSuccess clears the list when
        // offset is 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            mPresenter.getMessageOffset(offset, limit, type);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Stops paging once offset has gone past the server total. With total 25, loads run at
            // offsets 10, 20 and 30; 30 returns an empty page, and only then does the next pull
            // stop.
            if (offset > totalCount) {
                refreshLayout.finishLoadMore();
                return;
            }
            offset += limit;
            mPresenter.getMessageOffset(offset, limit, type);
        });
    }

    @Override
    public void initData() {
        adapter = new FamilyAdapter(getContext(), mList, type);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The first load is started before the title and click listener are set; its result
        // arrives later through getMessageSuccess.
        refreshLayout.autoRefresh();
        switch (type) {
            case MSG_NOTIFY:
                title.setText(getString(R.string.app_d_00_00));
                break;
            case MSG_FAMILY:
                title.setText(getString(R.string.app_d_00_01));
                break;
            case MSG_REPORT:
                title.setText(getString(R.string.app_d_00_02));
                // Only report messages are clickable; opening one sets refreshPoint so onResume
                // reloads the list, which updates the unread state.
                adapter.setClickListener(position -> {
                    refreshPoint = true;
                    ReportMessageActivity.skip(getActivity(), mList.get(position).getMsgSrcId());
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == MessageType.MSG_REPORT) {
            if (refreshPoint) {
                refreshPoint = false;
                refreshLayout.autoRefresh();
            }
        }
    }

    public void setMessageType(MessageType type) {
        this.type = type;
    }

    @Override
    public void getMessageSuccess(List<MessageBean> mList2, int totalCount) {
        this.totalCount = totalCount;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Offset 0 means a refresh, so the new page replaces the list; any other offset appends.
        if (offset == 0) {
            mList.clear();
        }
        mList.addAll(mList2);
        // With an empty result the no-message view is not shown here and the listener is not
        // called, so the last unread state stays.
        if (mList.size() > 0) {
            noMessage.setVisibility(View.GONE);

            if (mOnHasNotReadListener != null) {
                boolean hasNotRead = false;
                for (MessageBean messageBean : mList) {
                    // Stops at the first unread message; the listener gets true if any loaded
                    // message is unread, across all loaded pages.
                    hasNotRead |= messageBean.isHasNotRead();
                    if (hasNotRead) {
                        break;
                    }
                }
                mOnHasNotReadListener.onHasNotRead(hasNotRead);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnHasNotReadListener(OnHasNotReadListener mOnHasNotReadListener) {
        this.mOnHasNotReadListener = mOnHasNotReadListener;
    }

    @Override
    public void getMessageFailed(String errorCode, String error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (offset > 0) offset -= limit;
        ToastUtils.getDefaultMaker().show(error);
    }


    public interface OnHasNotReadListener {

        void onHasNotRead(boolean hasNotRead);
    }
}
