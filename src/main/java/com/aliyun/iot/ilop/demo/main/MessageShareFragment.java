/*
 * Shows the user's share messages in a swipe-to-delete list with pull-to-refresh. initData builds
 * the list, adapter and refresh header, registers this fragment as listener on a MessagePresenter
 * and asks it for all messages. onSuccess stores the share list it is handed and pushes it into
 * the adapter, and onError reports the failure. Each row has one delete item; a delete asks the
 * presenter to remove that message, and onDelSuccess then reloads everything. A swipe's row
 * position is used as an index into shareDeviceBeanList, so that list must be the one currently
 * shown.
 */
package com.aliyun.iot.ilop.demo.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.main.adapter.ShareAdapter;
import com.aliyun.iot.ilop.demo.main.messagepackage.messageinterface.MessageInterface;
import com.aliyun.iot.ilop.demo.main.messagepackage.presenter.MessagePresenter;
import com.aliyun.iot.ilop.demo.widget.MyClassicsHeader;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenu;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuBridge;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuCreator;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItem;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItemClickListener;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.zalrerix.control.base.BaseFragment;
import com.zalrerix.control.javabean.MsgDeviceBean;
import com.zalrerix.control.javabean.ShareBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xpopup.util.XPopupUtils;

/**
 * 消息中分享的页面
 */
public class MessageShareFragment extends BaseFragment implements MessageInterface.MessageListener,
        SwipeMenuCreator, SwipeMenuItemClickListener {
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.my_share_tv)
    TextView shareTv;
    @BindView(R.id.my_receiver_tv)
    TextView receiverTv;
    @BindView(R.id.view_line_share)
    View shareLine;
    @BindView(R.id.view_line_receiver)
    View receiverLine;
    @BindView(R.id.no_date_ll)
    LinearLayout noDateLL;
    @BindView(R.id.image_iv)
    ImageView imageIv;

    private int pageNo = 1;
    private ShareAdapter mAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Holds the share list from the latest onSuccess; both the adapter and the delete handler read
     * it, and it stays null until the first successful load.
     */
    private List<MsgDeviceBean> shareDeviceBeanList;
    private Unbinder mBind;
    private static final int SHARE_TYPE = 0;
    private static final int RECEIVER_TYPE = 1;
    private int curType = SHARE_TYPE;
    private ArrayList<ShareBean.DataBean> mReceiverBeans;
    private ArrayList<ShareBean.DataBean> mShareBeans;
    private ArrayList<ShareBean.DataBean> mDatas;


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        addContentLayout(R.layout.fragment_msg_share);
        mBind = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        mRecyclerView.setBottomMagin(0);
        // 设置监听器。
        mRecyclerView.setSwipeMenuItemClickListener(this);
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ShareAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        // Only pull-to-refresh is enabled, so the empty onLoadMore below is not reached.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getShareList();
            }
        });
        messagePresenter = new MessagePresenter();
        // The listener is set before the first getShareList call so that the first reply reaches
        // onSuccess or onError.
        messagePresenter.setMessageListener(this);
        getShareList();
    }

    /**
     * Refresh and the first load both go through here; it fetches all messages, and onSuccess
     * keeps only the share part.
     */
    private void getShareList() {
        messagePresenter.getAllMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mBind) mBind.unbind();
    }

    @Override
    public void onSuccess(int code, List<MsgDeviceBean> allList, List<MsgDeviceBean> shareList) {
        // A reply that arrives after the fragment is detached is ignored, since the toast and the
        // UI-thread post both need an activity.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "刷新成功=" + shareList.size(), Toast.LENGTH_SHORT).show();
        this.shareDeviceBeanList = shareList;
        // The adapter update is posted to the UI thread, so the list is changed there even if the
        // reply arrives on another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setDatas(shareDeviceBeanList);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Stops the refresh header spinning once the data is in.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onDelSuccess() {
        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        // A delete triggers a full reload instead of removing the row locally, so the shown list
        // comes from a fresh fetch.
        messagePresenter.getAllMessage();
    }

    @Override
    public void onError(String ErrorCode, String message) {
        // The refresh animation is stopped on error too, so a failing pull-to-refresh does not
        // keep spinning.
        Toast.makeText(getActivity(), ErrorCode + "--" + message, Toast.LENGTH_SHORT).show();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        if (getActivity() != null) {
            // 88 dp converted to pixels for the delete button's width, for example 176 px at a
            // screen density of 2.
            int width = XPopupUtils.dp2px(getActivity(), 88);
            SwipeMenuItem item;
            // Each row gets the same single delete item on the right, and nothing is added to
            // leftMenu.
            item = new SwipeMenuItem(getActivity()).setBackground(R.drawable.recylerview_delete_shape)
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item);
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // 先关闭菜单
        menuBridge.closeMenu();
        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        // The adapter position indexes straight into shareDeviceBeanList, the list the adapter was
        // given in onSuccess.
        int position = menuBridge.getAdapterPosition();
        // Only direction -1 triggers a delete; rows have only a right-side menu.
        if (direction == -1) {
            messagePresenter.deleteMessage(shareDeviceBeanList.get(position).getMessageId());
        }
    }
}
