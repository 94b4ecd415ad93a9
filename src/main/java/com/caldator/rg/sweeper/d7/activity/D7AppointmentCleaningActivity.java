/*
 * Shows the timers fetched through the presenter in a swipeable list and lets the user add, edit,
 * switch and swipe-delete them. timerArrayList is the one list the adapter renders.
 * getTimerSuccess replaces its contents, while updateTimerSuccess patches single entries once the
 * presenter confirms a switch or delete started from a row. Adding or editing opens
 * D7AddAppointmentActivity with a D7AddTimerCleaningBean, and an OK result for request code 12562
 * reloads the list. isRefreshIng is set while a load is pending, and adding is refused while it is
 * set.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.adapter.D7AppointmentCleaningAdapter;
import com.caldator.rg.sweeper.d7.bean.D7AddTimerCleaningBean;
import com.caldator.rg.sweeper.d7.model.D7AppointmentCleaningModel;
import com.caldator.rg.sweeper.d7.presenter.D7AppointmentCleaningPresenter;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.caldator.rg.sweeper.d7.view.D7AppointmentCleaningView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约清扫
 */
public class D7AppointmentCleaningActivity extends BaseMvpActivity<D7AppointmentCleaningModel, D7AppointmentCleaningView, D7AppointmentCleaningPresenter> implements D7AppointmentCleaningView {

    /**
     * Built by initAdapter over timerArrayList itself, so changes to that list only need a notify
     * call to show.
     */
    private D7AppointmentCleaningAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private LinearLayout d7NoMessage;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private ArrayList<Timer> timerArrayList = new ArrayList<>();

    /**
     * Starts true, so the add button is refused until the first load, started by autoRefresh,
     * succeeds or fails.
     */
    private boolean isRefreshIng = true;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_appointment_cleaning;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public D7AppointmentCleaningPresenter initPresenter() {
        return new D7AppointmentCleaningPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v -> finish());
        // The title bar's right action is the add button; addTimer decides whether it may open the
        // add screen.
        titlebar.setRightTitleClickListener(v ->addTimer());
        recyclerView = findViewById(R.id.tv_act_clear_timer);
        d7NoMessage = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
    }

    @Override
    public void initData() {
        adapter = initAdapter(this, timerArrayList);

        // Every row gets a single right-side delete item, 240 wide and filling the row height.
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(D7AppointmentCleaningActivity.this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            deleteItem.setWidth(240);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        };

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        //recycleview左滑删除
        OnItemMenuClickListener itemMenuClickListener = (menuBridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            menuBridge.closeMenu();
            // adapterPosition indexes timerArrayList directly because the adapter was built over
            // that list. The row is not removed here, only in updateTimerSuccess once the
            // presenter reports that the DELETE succeeded.
            mPresenter.updateTimerStatus(TimerUpdateEnum.DELETE, timerArrayList.get(adapterPosition).getTimerId());
        };
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setCallBack(new D7AppointmentCleaningAdapter.OnItemClickListener() {
            @Override
            public void onTimer(Timer timerBean) {   // 点击对应的bean 进入编辑页面
                // updateTimer true, unlike the false used in addTimer, sends the existing timer's
                // id along with its value, time and loops to the edit screen.
                D7AddTimerCleaningBean bean = new D7AddTimerCleaningBean();
                bean.setUpdateTimer(true);
                bean.setDpiValue(timerBean.getValue());
                bean.setTime(timerBean.getTime());
                bean.setLoops(timerBean.getLoops());
                bean.setTimerId(timerBean.getTimerId());
                D7AddAppointmentActivity.skip(D7AppointmentCleaningActivity.this, bean);
            }

            @Override
            public void onTimerChanged(boolean checked, Timer timerBean) {  // 切换开关的状态
                // The stored Timer status is not changed here. It is flipped in
                // updateTimerSuccess, or the row is rebound in updateTimerFailed.
                mPresenter.updateTimerStatus(checked ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, timerBean.getTimerId());
            }
        });

        recyclerView.setAdapter(adapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.color_ff4800));

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefreshIng = true;
            mPresenter.getTimerList();   // 获取云端的定时器 list
        });

        // autoRefresh fires the refresh listener above, so the first load takes the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the list as it is. The loading view
        // shown here is hidden again in getTimerSuccess or getTimerFailed.
        if (requestCode == 12562 && resultCode == Activity.RESULT_OK) {  // 点击确认按钮后  重新获取数据 刷新UI
            isRefreshIng = true;
            showTransLoadingView(true);
            mPresenter.getTimerList();
        }
    }

    /**
     * 返回adapter
     *
     * @return adapter
     */
    protected D7AppointmentCleaningAdapter initAdapter(Context context, List<Timer> datas) {
        return new D7AppointmentCleaningAdapter(context, datas);
    }

    /**
     * 添加定时
     */
    private void addTimer() {
        // Allows a new timer only while the list holds at most 9 entries and no load is pending.
        // With 10 timers, or during a refresh, the toast is shown instead.
        if (timerArrayList.size() <= 9 && !isRefreshIng) {
            D7AddTimerCleaningBean bean = new D7AddTimerCleaningBean();
            bean.setUpdateTimer(false);
            D7AddAppointmentActivity.skip(this, bean);
        } else {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_87));
        }
    }

    public static void skip(Activity activity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(D7AppointmentCleaningActivity.class));
        activity.startActivity(intent);
    }

    @Override
    public void getTimerSuccess(TimerTask timerTask) {
        // Stops both the loading view and the pull-to-refresh indicator, whichever one started
        // this load.
        showTransLoadingView(false);
        refreshLayout.finishRefresh();
        ArrayList<Timer> timerList = timerTask.getTimerList();
        // An empty or missing result clears the list, so timers deleted elsewhere disappear.
        timerArrayList.clear();
        if (!D7Utils.isListEmpty(timerList)) {
            timerArrayList.addAll(timerList);
        }
        adapter.notifyDataSetChanged();
        // Cleared only after the list is rebuilt, which re-enables the add button.
        isRefreshIng = false;
        d7NoMessage.setVisibility(D7Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTimerFailed(String error) {
        showTransLoadingView(false);
        refreshLayout.finishRefresh();
        // Cleared on failure too, so adding works again while the previous list stays on screen.
        isRefreshIng = false;
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void updateTimerSuccess(TimerUpdateEnum updateEnum, String timerId) {
        // Finds the timer by id. For DELETE it removes the entry, updates the empty view and
        // stops. For OPEN or CLOSE it flips the stored status, so an open timer (isOpen true) gets
        // status 0 and a closed one gets status 1.
        for (int i = 0; i < timerArrayList.size(); i++) {
            Timer timer = timerArrayList.get(i);
            if (timer.getTimerId().equals(timerId)) {
                if (updateEnum == TimerUpdateEnum.DELETE) {
                    timerArrayList.remove(i);
                    adapter.notifyDataSetChanged();
                    d7NoMessage.setVisibility(D7Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
                    break;
                }
                timer.setStatus(!timer.isOpen() ? 1 : 0);
            }
        }
    }

    @Override
    public void updateTimerFailed(TimerUpdateEnum updateEnum, String timerId, String error) {
        ToastUtils.getDefaultMaker().show(error);
        // A failed delete leaves the list unchanged. For a failed switch the matching row is
        // rebound from its Timer, whose status was never changed, so it is redrawn from the stored
        // state.
        if (updateEnum != TimerUpdateEnum.DELETE) {
            for (int i = 0; i < timerArrayList.size(); i++) {
                Timer timer = timerArrayList.get(i);
                if (timer.getTimerId().equals(timerId)) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

}
