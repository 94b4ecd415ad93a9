/*
 * Shows system messages in a swipe-to-delete list inside a pull-to-refresh layout, and swaps in an
 * empty-state panel whenever there are no messages. initViews binds the views, initData then sets
 * up the swipe menu, adapter and refresh listener, and setMsgDeviceBeans pushes a new list in
 * later. The list field and the adapter hold the same list object once the adapter exists, so
 * removing a row from the field and notifying the adapter keeps them in step. onDestroyView
 * releases the bindings.
 */
package com.aliyun.iot.ilop.demo.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.main.adapter.MsgAdapter;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.widget.MyClassicsHeader;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenu;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuBridge;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuCreator;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItem;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuItemClickListener;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.zalrerix.control.base.BaseFragment;
import com.zalrerix.control.javabean.MsgDeviceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MesssageSystermFragment
 * @Description 消息-->系统
 */
public class MesssageSystermFragment extends BaseFragment implements SwipeMenuCreator,SwipeMenuItemClickListener {
    /**
     * Created in initViews; onDestroyView calls unbind on it, which sets the bound view fields
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.no_date_ll)
    LinearLayout noDateLl;
    private MsgAdapter mAdapter;
    /**
     * Starts as an empty list so initData can read its size and give it to the adapter even if
     * setMsgDeviceBeans was never called.
     */
    private List<MsgDeviceBean> mMsgDeviceBeans = new ArrayList<>();

    /**
     * Needs initViews to have bound the views first. If the adapter is not built yet, the list is
     * only stored and the empty panel is shown; initData later builds the adapter from the stored
     * list and picks the panel again.
     */
    public void setMsgDeviceBeans(List<MsgDeviceBean> msgDeviceBeans) {
        mMsgDeviceBeans = msgDeviceBeans;
        // An empty list hides the refresh layout as well, so pull-to-refresh is not available
        // while the empty panel is showing.
        if (mAdapter==null||mMsgDeviceBeans.size()<=0){
            refresh.setVisibility(View.GONE);
            noDateLl.setVisibility(View.VISIBLE);
        }else {
            refresh.setVisibility(View.VISIBLE);
            noDateLl.setVisibility(View.GONE);
            mAdapter.setMsgDeviceBeans(msgDeviceBeans);
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        addContentLayout(R.layout.fragment_msg_notice);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        // This fragment is both listener and creator: onCreateMenu builds each row's menu and
        // onItemClick handles taps on it.
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setSwipeMenuCreator(this);

        mAdapter = new MsgAdapter(getActivity(), mMsgDeviceBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        refresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDatas(0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes the current count as the start position: with 20 messages
                // loaded it asks from position 20. A null list counts as 0.
                int size = 0;
                if (mMsgDeviceBeans != null) {
                    size = mMsgDeviceBeans.size();
                }
                getDatas(size);
            }
        });
        // Chooses the starting panel the same way setMsgDeviceBeans does, using the list held when
        // the views are set up.
        if (mMsgDeviceBeans.size() == 0) {
            refresh.setVisibility(View.GONE);
            noDateLl.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            noDateLl.setVisibility(View.GONE);
        }

    }

    /**
     * 从给定位置开始加载消息（当前未实现）
     *
     * @param i 起始位置
     */
    private void getDatas(int i) {
    }

    /**
     * The null check covers a view that is destroyed before initViews created the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed first so the row does not stay swiped open after the list is redrawn.
        menuBridge.closeMenu();

        int direction = menuBridge.getDirection();// 左侧还是右侧菜单。

        int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。

            // Only a direction of -1 deletes the row. Any other direction only closes the menu.
            if (direction == -1) {
                MsgDeviceBean msgDeviceBean = mMsgDeviceBeans.get(adapterPosition);

                msgDeviceBean.getId();
                // The removal changes the list the adapter also holds, and notifyDataSetChanged
                // redraws every row. When the last item is removed, the empty panel replaces the
                // list.
                mMsgDeviceBeans.remove(adapterPosition);
                if (mMsgDeviceBeans.size() == 0) {
                    noDateLl.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Every view type gets the same menu: one delete item with white text on the right side, 88 dp
     * wide and as tall as the row.
     */
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;// 高度和Item的高度一致。
        int width = DensityUtil.dip2px(88);// 宽度和菜单一样。
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackground(R.drawable.recylerview_delete_shape)
                .setText(R.string.delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height);
        rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单
    }
}
