/*
 * Shows messages in one swipe-to-delete list that switches between two data sets: device messages
 * through a MsgAdapter when msgIndex is 0, and share messages through a ShareAdapter when it is 1.
 * initData reads an optional notice flag from the arguments, builds both adapters and a
 * MessagePresenter with this fragment as listener, then loads all messages. Each reply replaces
 * both lists and calls setMsgDeviceBeans, which shows the current list or the no-data layout.
 * setMsgIndex, called from MessageCenterFragment, switches lists the same way. Deletes go through
 * the presenter and are followed by a full reload.
 */
package com.aliyun.iot.ilop.demo.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.main.adapter.MsgAdapter;
import com.aliyun.iot.ilop.demo.main.adapter.ShareAdapter;
import com.aliyun.iot.ilop.demo.main.decoration.MsgItemDecoration;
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
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.MsgDeviceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xpopup.util.XPopupUtils;

/**
 * 主要负责设备消息的显示和接受
 */
public class MesssageDeviceFragment extends BaseFragment implements MessageInterface.MessageListener, SwipeMenuCreator, SwipeMenuItemClickListener {

    /**
     * Argument key and value: when the arguments map NOTICE to NOTICE_DEVICE, the fragment runs in
     * device-notice mode.
     */
    public static String NOTICE = "notice";
    public static String NOTICE_DEVICE = "notice_device";
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.no_date_ll)
    LinearLayout noDateLl;
    Unbinder unbinder;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;

    /**
     * Starts as an empty list so the adapter and setMsgDeviceBeans can read its size before the
     * first load; mMsgShareBeans has no such default and is null until onSuccess.
     */
    private List<MsgDeviceBean> mMsgDeviceBeans = new ArrayList<>();
    private List<MsgDeviceBean> mMsgShareBeans;
    private MsgAdapter mAdapter;
    private ShareAdapter shareAdapter;
    private MessagePresenter messagePresenter;
    private UserData mUserData;
    /**
     * Handed to the device adapter and the presenter in initData; it has to be settled before
     * those calls, since later changes are not passed on.
     */
    private boolean isDeviceNotice = false;

    public MesssageDeviceFragment() {
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        addContentLayout(R.layout.fragment_msg_device);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key or any other value leaves device-notice mode off.
            String message = (String) arguments.get(NOTICE);
            if (NOTICE_DEVICE.equals(message)) {
                isDeviceNotice = true;
            }
        }

        recyclerView.setBottomMagin(0);
        // 设置监听器。
        recyclerView.setSwipeMenuItemClickListener(this);
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(this);
        recyclerView.addItemDecoration(new MsgItemDecoration());
        mAdapter = new MsgAdapter(getActivity(), mMsgDeviceBeans);
        mAdapter.setDeviceNotice(isDeviceNotice);
        shareAdapter = new ShareAdapter(getActivity());
        // mMsgShareBeans is still null here, so the share adapter has no data until a reply
        // arrives.
        shareAdapter.setDatas(mMsgShareBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The device adapter is shown first, matching msgIndex's initial value of 0.
        recyclerView.setAdapter(mAdapter);
        messagePresenter = new MessagePresenter();
        messagePresenter.setDeviceNotice(isDeviceNotice);
        messagePresenter.setMessageListener(this);
        refresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                messagePresenter.getAllMessage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // When the list is empty the refresh layout is hidden, so tapping the no-data image is the
        // way to reload.
        noDataIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();
                messagePresenter.getAllMessage();
            }
        });
        showLoadingProgress();
        messagePresenter.getAllMessage();
    }

    /**
     * Selects which list is shown and which list swipe positions index into: 0 for device
     * messages, 1 for share messages. Other values change nothing on screen.
     */
    private int msgIndex = 0;

    /**
     * Redraws at once with the data already held; no new fetch is made.
     */
    public void setMsgIndex(int index) {
        msgIndex = index;
        setMsgDeviceBeans();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // 先关闭菜单
        menuBridge.closeMenu();
        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        int position = menuBridge.getAdapterPosition();
        if (direction == -1) {
            // The loading dialog stays up until the reload after onDelSuccess reaches onSuccess,
            // or until an error arrives.
            showLoadingProgress();
            // The adapter position belongs to whichever list msgIndex selects, so the same index
            // is looked up in that list.
            if (msgIndex == 0) {
                messagePresenter.deleteMessage(mMsgDeviceBeans.get(position).getMessageId());
            } else if (msgIndex == 1) {
                messagePresenter.deleteMessage(mMsgShareBeans.get(position).getMessageId());
            }
        }
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        if (getActivity() != null) {
            int width = XPopupUtils.dp2px(getActivity(), 88);
            SwipeMenuItem item;
            item = new SwipeMenuItem(getActivity()).setBackground(R.drawable.recylerview_delete_shape)
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item);
        }

    }

    @Override
    public void onSuccess(int code, List<MsgDeviceBean> allList, List<MsgDeviceBean> shareList) {
        if (getActivity() == null) return;
        dismissLoadingProgress();
        // Both lists are replaced by the presenter's lists rather than merged, so a refresh
        // discards earlier rows.
        this.mMsgDeviceBeans = allList;
        this.mMsgShareBeans = shareList;
        setMsgDeviceBeans();
        refresh.finishRefresh();
    }

    @Override
    public void onDelSuccess() {
        messagePresenter.getAllMessage();
    }


    @Override
    public void onError(String ErrorCode, String message) {
        dismissLoadingProgress();
        Toast.makeText(getActivity(), ErrorCode + "--" + message, Toast.LENGTH_SHORT).show();
        refresh.finishRefresh();
    }

    public void setMsgDeviceBeans() {
        // Calls that arrive while the activity is gone or finishing are skipped, since its views
        // may no longer be usable.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (msgIndex == 0) {
            // An empty list hides the whole refresh layout and shows the no-data view; for
            // example, a reply with zero device messages leaves only the tappable image.
            if (mAdapter == null || mMsgDeviceBeans.size() <= 0) {
                if (null != refresh) {
                    refresh.setVisibility(View.GONE);
                }
                noDateLl.setVisibility(View.VISIBLE);
                return;
            }
            if (null != refresh) {
                refresh.setVisibility(View.VISIBLE);
            }
            noDateLl.setVisibility(View.GONE);
            // The adapter is set again because an earlier switch to the share list may have
            // replaced it.
            recyclerView.setAdapter(mAdapter);
            mAdapter.setMsgDeviceBeans(mMsgDeviceBeans);
        } else if (msgIndex == 1) {
            // 分享消息尚未加载时按无数据处理
            if (shareAdapter == null || mMsgShareBeans == null || mMsgShareBeans.size() <= 0) {
                if (null != refresh) {
                    refresh.setVisibility(View.GONE);
                }
                noDateLl.setVisibility(View.VISIBLE);
                return;
            }
            if (null != refresh) {
                refresh.setVisibility(View.VISIBLE);
            }
            noDateLl.setVisibility(View.GONE);
            recyclerView.setAdapter(shareAdapter);
            shareAdapter.setDatas(mMsgShareBeans);
        }

    }
}
