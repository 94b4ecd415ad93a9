/*
 * Lists the device's timers stored under the timer name "A8TIMER" and lets the user add, edit,
 * enable or disable, and delete them, with the presenter doing all network work. A
 * pull-to-refresh, started automatically when the screen opens, calls getTimerWithTask, and
 * getTimerSuccess or getTimerFailed ends it. Deleting or toggling a timer calls the presenter, and
 * every success or failure callback fetches the list again. Adding or editing opens
 * AirFilterAddTimerClearActivity with a FilterAddTimerClearBean, and a RESULT_OK return under
 * request code 12562 refreshes the list again. isRefreshIng blocks the add button only while a
 * pull-to-refresh is pending.
 */
package com.caldator.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;
import com.caldator.filter.adapter.FilterAirFilterTimeTaskAdapter;
import com.caldator.filter.bean.FilterAddTimerClearBean;
import com.caldator.filter.model.TimerClearModel;
import com.caldator.filter.presenter.TimerClearPresenter;
import com.caldator.filter.utils.FilterUtils;
import com.caldator.filter.view.TimerClearView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

public class AirFilterTimerClearActivity extends BaseMvpActivity<TimerClearModel, TimerClearView, TimerClearPresenter> implements TimerClearView {


    private SwipeRecyclerView recyclerView;

    private Titlebar titlebar_task;
    private LinearLayout ll_notTimer;
    //每个界面拥有的任务列表
    private FilterAirFilterTimeTaskAdapter taskrAdapter;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    /**
     * Set only by the refresh listener and cleared only in getTimerSuccess and getTimerFailed, so
     * reloads started by delete or toggle callbacks leave it false.
     */
    private boolean isRefreshIng;//正在刷新列表，需要等待网络回调再结束

    /**
     * Every presenter call and every bean sent to the add screen uses this one name, so all timers
     * on this screen are read and written under it.
     */
    private String timerName = "A8TIMER";
    private ArrayList<Timer> timerArrayList = new ArrayList<>();

    @Override
    public TimerClearPresenter initPresenter() {
        return new TimerClearPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.filter_activity_clear_timer_airfilter;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {

        titlebar_task = (Titlebar) findViewById(R.id.titlebar_task);
        titlebar_task.setLeftTitleClickListener(view -> finish());
        titlebar_task.setRightTitleClickListener(view -> {
            // Adding is refused once the list holds 10 or more timers, or while a refresh is
            // pending. For example, with 10 timers loaded the size is 10, which is over 9, so only
            // the toast appears.
            if (timerArrayList.size() > 9 || isRefreshIng) {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_59));
                return;
            }
            FilterAddTimerClearBean bean = new FilterAddTimerClearBean();
            bean.setSn(CheckDevice.DEVICE_ID);
            // false marks add mode, so no timer ID or dp values are set here. The edit path below
            // sets true and copies them from the tapped timer.
            bean.setUpdateOrAdd(false);
            bean.setTimerName(timerName);
            AirFilterAddTimerClearActivity.skip(this, bean);

        });

        ll_notTimer = (LinearLayout) findViewById(R.id.ll_notTimer);
        this.recyclerView = (SwipeRecyclerView) findViewById(R.id.tv_act_clear_timer);
        this.refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        this.materialheader = (MaterialHeader) findViewById(R.id.materialheader);
        initSwipeRecycle();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is.
        if (requestCode == 12562 && resultCode == Activity.RESULT_OK) {
            //添加或者编辑完毕后刷新
            refreshLayout.autoRefresh();
        }
    }

    private void initSwipeRecycle() {

        // Runs for each item and adds one delete button to the right-side menu, 240 px wide and as
        // tall as the row.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem delete = new SwipeMenuItem(AirFilterTimerClearActivity.this);
            delete.setImage(R.drawable.svg_delete_red);
            delete.setBackgroundColor(getResources().getColor(R.color.lib_filter_bg_color));
            delete.setWidth(240);
            delete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(delete);// 在Item右侧添加一个菜单。
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。
        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            // The menu is closed before the request is sent, and the row only disappears after the
            // re-fetch in removeTimerSuccess.
            menuBridge.closeMenu();
            //删除
            mPresenter.removeTimerWithTask(timerName, CheckDevice.DEVICE_ID,
                    timerArrayList.get(adapterPosition).getTimerId());
        };
        // 设置监听器。
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskrAdapter = new FilterAirFilterTimeTaskAdapter(R.layout.filter_adapter_airfilter_time_task, timerArrayList, new FilterAirFilterTimeTaskAdapter.CallBack() {
            @Override
            public void onItme(Timer timer) {
                //编辑内容
                FilterAddTimerClearBean bean = new FilterAddTimerClearBean();
                bean.setSn(CheckDevice.DEVICE_ID);
                bean.setUpdateOrAdd(true);
                bean.setDpiValue(timer.getValue());
                bean.setDpId(timer.getDpId());
                bean.setTime(timer.getTime());
                bean.setLoops(timer.getLoops());
                bean.setTimerId(timer.getTimerId());
                bean.setTimerName(timerName);
                AirFilterAddTimerClearActivity.skip(AirFilterTimerClearActivity.this, bean);
            }

            @Override
            public void onChecked(Timer timer, boolean b) {
                // b is the switch's new state. The result comes back through
                // updateTimerStatusSuccess or updateTimerStatusFailed, and both reload the list.
                mPresenter.updateTimerStatusWithTask(timerName,
                        CheckDevice.DEVICE_ID, timer.getTimerId(), b);
            }
        });
        recyclerView.setAdapter(taskrAdapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.lib_filter_main_color), getResources().getColor(R.color.lib_filter_main_gradual_color));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefreshIng = true;
            mPresenter.getTimerWithTask();
        });
        // Starts the first load through the refresh listener above, so isRefreshIng is already
        // true before any data arrives.
        refreshLayout.autoRefresh();
    }

    public static void skip(Activity activity) {
        // The calling activity receives the result under request code 12562.
        activity.startActivityForResult(new Intent(activity, AirFilterTimerClearActivity.class), 12562);
    }

    @Override
    public void removeTimerSuccess() {
        // Removal and status changes are not applied to the local list. The list is always rebuilt
        // from a fresh fetch, on failure as well as on success.
        mPresenter.getTimerWithTask();
    }

    @Override
    public void removeTimerFailed(String errorMessage) {
        mPresenter.getTimerWithTask();

    }

    @Override
    public void updateTimerStatusSuccess() {
        mPresenter.getTimerWithTask();
    }

    @Override
    public void updateTimerStatusFailed(String errorMessage) {
        mPresenter.getTimerWithTask();
    }

    @Override
    public void getTimerSuccess(TimerTask timerTask) {
        refreshLayout.finishRefresh();
        isRefreshIng = false;
        // The list is cleared first, so a reply with no timers leaves it empty and makes the
        // empty-state view visible.
        timerArrayList.clear();
        if (!FilterUtils.isListEmpty(timerTask.getTimerList())) {
            timerArrayList.addAll(timerTask.getTimerList());
        }
        ll_notTimer.setVisibility(FilterUtils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
        taskrAdapter.notifyDataSetChanged();
        LogUtils.d("获取设备定时任务成功 date = {}", timerTask);
    }

    @Override
    public void getTimerFailed(String errorMessage) {
        // On failure the previously loaded timers stay on screen, and only the message is shown.
        refreshLayout.finishRefresh();
        isRefreshIng = false;
        ToastUtils.getDefaultMaker().show(errorMessage);
    }

}
