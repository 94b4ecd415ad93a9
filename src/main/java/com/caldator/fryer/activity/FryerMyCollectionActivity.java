/*
 * Shows the user's favourite recipes in a swipeable list and deletes one when its swipe-menu item
 * is tapped. Each pull-to-refresh, including the automatic one in initData, asks the presenter for
 * the full favourites list, and the success callback replaces the list. A delete records the row
 * in deletePosition, calls the presenter, and removes that row only when deleteSuccess arrives.
 * The deleteItemOk flag is set after a successful delete or a matching activity result. When it is
 * set, both the title-bar back button and the hardware back key report RESULT_OK to the activity
 * that opened this one through skip.
 */
package com.caldator.fryer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.adapter.T31MyCollectionAdapter;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.model.T31MyCollectionModel;
import com.caldator.fryer.presenter.T31MyCollectionPresenter;
import com.caldator.fryer.utils.FryerConstant;
import com.caldator.fryer.view.T31MyCollectionView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerMyCollectionActivity extends BaseMvpActivity<T31MyCollectionModel, T31MyCollectionView, T31MyCollectionPresenter> implements T31MyCollectionView {

    private SwipeRecyclerView recycle;
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    private T31MyCollectionAdapter adapter;
    private List<BookBean.ListBean> mList = new ArrayList<>();
    private SwipeMenuItem deleteItem;
    /**
     * Set once the list has changed on this screen, and read only on leaving, to decide whether
     * RESULT_OK is reported.
     */
    private boolean deleteItemOk;
    /**
     * Row whose delete request is pending; -1 means none, so a deleteSuccess with nothing pending
     * changes nothing.
     */
    private int deletePosition = -1;
    private List<BookBean.ListBean> mListOld = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_my_collection;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {

        Titlebar titlebar = findViewById(R.id.t31_title_bar);
        // Sets the result before finish, as onKeyDown does, so both ways out report the same
        // outcome.
        titlebar.setLeftTitleClickListener(v -> {
            if (deleteItemOk) {
                setResult(RESULT_OK);
            }
            finish();
        });
        recycle = findViewById(R.id.t31_swipe_recyclerview);
        noData = findViewById(R.id.t31_no_data);
        initRecycle();
        refreshLayout = findViewById(R.id.t31_cookbook_refreshLayout);
        MaterialHeader header = findViewById(R.id.t31_cookbook_header);
        refreshLayout.setRefreshHeader(header);
        // Every refresh, manual or triggered by autoRefresh, reloads all favourites for
        // CheckDevice.USER_ID; both presenter callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(refreshLayout ->
                mPresenter.getMyFavorite(CheckDevice.USER_ID)
        );
    }

    @Override
    public void initData() {
        // The first load goes through the refresh listener rather than the presenter directly, so
        // the header animation shows while it runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public T31MyCollectionPresenter initPresenter() {
        return new T31MyCollectionPresenter(this);
    }

    private void initRecycle() {
        adapter = new T31MyCollectionAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setOnItemClickListener((view, position) -> {
            LogUtils.d("onItemClick");
            // Position indexes mList, the list handed to the adapter, which is only cleared,
            // refilled or shortened in place.
            FryerCookbookDetailsActivity.skip(this, mList.get(position));
        });

        // Runs for each item position, so a new delete item is built every time and the deleteItem
        // field holds the most recent one; only a right-side menu is added.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            // 创建删除菜单项。
            deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.lib_fryer_bg_color));
            deleteItem.setWidth(210);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
        };
        recycle.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。
        OnItemMenuClickListener mMenuItemClickListener = (menuBridge, position) -> {
            menuBridge.closeMenu();
            LogUtils.d("onDeleteItemClick = " + position);
            deletePosition = position;
            mPresenter.deleteFavorite(mList.get(position).getId());

        };
        recycle.setOnItemMenuClickListener(mMenuItemClickListener);
        recycle.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for this request code marks the screen as changed and reloads the list, so
        // the caller is later told RESULT_OK too.
        if (requestCode == 12562 && resultCode == RESULT_OK) {
            deleteItemOk = true;
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Started for a result so the caller can learn, through RESULT_OK, that deleteItemOk was set
     * here.
     */
    public static void skip(Activity activity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(FryerMyCollectionActivity.class));
        activity.startActivityForResult(intent, FryerConstant.SKIP_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super call still runs afterwards, so the key still closes the screen with the result
        // already set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //监听返回键
            if (deleteItemOk) {
                setResult(RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        int code = baseEvent.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        switch (code) {
            case 263://当前设备的事件，关闭页面
                // The payload is cast to SharedEventBean and compared by device id, so events for
                // other devices leave the page open; other codes are ignored.
                SharedEventBean sharedEventBean = (SharedEventBean) baseEvent.getData();
                if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                    finish();
                }
                break;

        }
    }


    @Override
    public void getMyFavoriteSuccess(BookBean mBookBean) {
        refreshLayout.finishRefresh();
        // The response replaces the whole list; an empty response shows the no-data view instead
        // of the list.
        mList.clear();
        List<BookBean.ListBean> list = mBookBean.getList();
        mList.addAll(list);
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void getMyFavoriteFailed(String msg) {
        refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(msg);
    }


    @Override
    public void deleteSuccess() {
        // Acts only when a swipe delete is pending; the position is reset afterwards, so a
        // repeated callback removes nothing.
        if (deletePosition != -1) {
            deleteItemOk = true;
            mList.remove(deletePosition);
            adapter.notifyDataSetChanged();
            deletePosition = -1;
            noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void deleteFailed(String msg) {
        // The row stays in the list; only the pending position is cleared and the message shown.
        deletePosition = -1;
        ToastUtils.getDefaultMaker().show(msg);

    }

}
