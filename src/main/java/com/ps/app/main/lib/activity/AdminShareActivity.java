/*
 * Lists the users a device is shared with and lets an admin remove one by swiping a row and
 * confirming in a pop-up. initData reads the home and device ids from the intent and asks the
 * presenter for the shared users only when a non-zero home id arrived. The presenter answers
 * through the AdminShareView callbacks, which fill mList and refresh the adapter built on that
 * same list. A swipe-menu tap stores the row in selectPosition and shows the confirm window. Its
 * onSure removes that member through the presenter, and both remove callbacks set selectPosition
 * back to -1.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.adapter.AdminShareAdapter;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.model.AdminShareModel;
import com.ps.app.main.lib.presenter.AdminSharePresenter;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.AdminShareView;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家人共享 管理员可以管理（移除）
 */
public class AdminShareActivity extends BaseMvpActivity<AdminShareModel, AdminShareView, AdminSharePresenter> implements AdminShareView {
    private Titlebar titlebar;
    private SwipeRecyclerView recycle;
    /**
     * The adapter is built on this exact list object, so rows must be changed in place and
     * followed by a notify call rather than by assigning a new list.
     */
    private List<SharedUserInfoBean> mList = new ArrayList<>();
    private AdminShareAdapter adapter;
    private long homeId;
    private LinearLayout noData;
    private String devId;
    /**
     * -1 means no row is selected; the swipe menu sets it, and removeShareSuccess reads it before
     * resetting it.
     */
    private int selectPosition = -1;//当前选择的家人的位置
    private SimplePopWindow removePopWindow;//移除共享popWindow
    private String deviceName;

    @Override
    public AdminSharePresenter initPresenter() {
        return new AdminSharePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_admin_share;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.t31_title_bar);
        ((ViewGroup.MarginLayoutParams) titlebar.getLayoutParams()).topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(view -> finish());
        recycle = findViewById(R.id.t31_swipe_recyclerview);
        noData = findViewById(R.id.t31_no_data);

        initRecycle();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, and then no request is made, so the list stays empty and the
        // no-data view is not touched.
        homeId = intent.getLongExtra("homeId", 0L);
        devId = intent.getStringExtra("device_id");
        deviceName = intent.getStringExtra("device_name");
        LogUtils.d("homeId = " + homeId + "，devId = " + devId);
        if (homeId != 0) {
            mPresenter.getShareUser(devId);
        }

        // Built once and reused; onSure reads selectPosition when tapped, so it removes whichever
        // row was swiped last.
        removePopWindow = new SimplePopWindow(this, getString(R.string.app_g_04_01), getString(R.string.app_g_04_03));
        removePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                mPresenter.removeShare(devId, mList.get(selectPosition).getMemeberId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initRecycle() {
        adapter = new AdminShareAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setOnItemClickListener((view, adapterPosition) -> {
            LogUtils.d("onItemClick");
        });

        // Runs for each row, and calling customSwipeMenuItem each time gives every row its own new
        // SwipeMenuItem instead of one instance shared across menus.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            customSwipeMenuItem();
            rightMenu.addMenuItem(deleteItem);
        };
        recycle.setSwipeMenuCreator(mSwipeMenuCreator);
        /*
         * RecyclerView的Item的Menu点击监听。
         */
        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, adapterPosition) -> {
            // The menu is closed before the pop-up shows, so the row slides back even if the user
            // cancels.
            menuBridge.closeMenu();
            LogUtils.d("onDeleteItemClick = " + adapterPosition);
            selectPosition = adapterPosition;
            removePopWindow.show(titlebar);
        };
        recycle.setOnItemMenuClickListener(mItemMenuClickListener);
        recycle.setAdapter(adapter);
    }

    /**
     * Holds the item most recently built by customSwipeMenuItem; the swipe creator reads it right
     * after that call.
     */
    protected SwipeMenuItem deleteItem;

    public void customSwipeMenuItem() {
        deleteItem = new SwipeMenuItem(this);
        deleteItem.setImage(R.drawable.svg_delete_red);
        // the menu is drawn by the library, so its word comes as a title beside the icon
        deleteItem.setText(R.string.app_g_04_01);
        deleteItem.setWidth(240);
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the item fills the row height.
        deleteItem.setHeight(-1);
    }


    /**
     * 跳转
     *
     * @param context
     */
    public static void skip(Context context, long id, String devId) {
        // The class to start is looked up through ActivityReplaceManager.get rather than used
        // directly.
        Intent intent = new Intent(context, ActivityReplaceManager.get(AdminShareActivity.class));
        intent.putExtra("homeId", id);
        intent.putExtra("device_id", devId);
        context.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void skip(Context context, long id, String devId, String deviceName) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(AdminShareActivity.class));
        intent.putExtra("homeId", id);
        intent.putExtra("device_id", devId);
        intent.putExtra("device_name", deviceName);
        context.startActivity(intent);
    }

    /**
     * 获取共享用户列表
     */
    @Override
    public void getShareUserSuccess(List<SharedUserInfoBean> list) {
        LogUtils.d("SharedUserInfoBean = " + list.size());
        // Appends to whatever the list already holds; the empty view shows only if the list is
        // still empty afterwards.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getShareUserError(String errorCode, String errorMsg) {
        // Rows loaded earlier stay in place; the failure is also reported along with the device
        // name.
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        //上传错误日志
        mPresenter.addTempError("13001", "获取被分享人失败", errorMsg, deviceName);
    }

    /**
     * 删除被分享人成功
     */
    @Override
    public void removeShareSuccess() {
        if (selectPosition != -1) {
            // The guard skips removal when no row is selected, and removes by index, so the list
            // must not have changed since the swipe.
            mList.remove(selectPosition);
            adapter.notifyDataSetChanged();

            noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            selectPosition = -1;
        }
    }

    @Override
    public void removeShareError(String error) {
        // Clearing the selection keeps a later success callback from removing a stale row.
        selectPosition = -1;
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        ToastUtils.getDefaultMaker().show(error);
        //上传错误日志
        mPresenter.addTempError("13002", "删除被分享人失败", error, deviceName);

    }

}
