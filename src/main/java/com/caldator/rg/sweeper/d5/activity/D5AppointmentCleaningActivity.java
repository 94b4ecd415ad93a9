/*
 * Shows the device's cleaning timers in a swipe-to-delete list with pull-to-refresh. The presenter
 * loads timers into timerArrayList, which the adapter holds by reference, so each change to that
 * list is followed by a notify call. Tapping a row opens D5AddAppointmentActivity in edit mode,
 * and the title bar's right button opens it in add mode. Row switches and the swipe menu send
 * open, close or delete requests, and the list is fetched again when the add or edit screen
 * returns RESULT_OK. isRefreshIng blocks adding while a load is running.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.adapter.D5AppointmentCleaningAdapter;
import com.caldator.rg.sweeper.d5.bean.D5AddTimerCleaningBean;
import com.caldator.rg.sweeper.d5.model.D5AppointmentCleaningModel;
import com.caldator.rg.sweeper.d5.presenter.D5AppointmentCleaningPresenter;
import com.caldator.rg.sweeper.d5.view.D5AppointmentCleaningView;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.base.BaseMvpActivity;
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

public class D5AppointmentCleaningActivity extends BaseMvpActivity<D5AppointmentCleaningModel, D5AppointmentCleaningView, D5AppointmentCleaningPresenter>
        implements D5AppointmentCleaningView {
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    /**
     * Handed to the adapter in initData and only cleared or filled afterwards, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    private ArrayList<Timer> timerArrayList = new ArrayList<>();
    private SwipeRecyclerView recyclerView;
    private D5AppointmentCleaningAdapter adapter;
    /**
     * Starts true so adding is blocked until the first load ends; getTimerSuccess and
     * getTimerFailed both reset it.
     */
    private boolean isRefreshIng = true;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_appointment_cleaning;
    }

    @Override
    public D5AppointmentCleaningPresenter initPresenter() {
        return new D5AppointmentCleaningPresenter(this);
    }


    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.title_bar);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener((v) -> finish());
        titlebar.setRightTitleClickListener((v) -> {
            // Adding is allowed while there are at most 9 timers, so the list can reach 10. With
            // 10 timers, or while a load is in flight, the toast is shown instead.
            if (timerArrayList.size() <= 9 && !isRefreshIng) {
                D5AddTimerCleaningBean bean = new D5AddTimerCleaningBean();
                bean.setUpdateTimer(false);
                D5AddAppointmentActivity.skip(this, bean);
            } else {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_87));
            }
        });

        recyclerView = findViewById(R.id.tv_act_clear_timer);
        d7_no_message = findViewById(R.id.d7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
    }

    @Override
    public void initData() {

        adapter = new D5AppointmentCleaningAdapter(this, timerArrayList);

        // Each row gets one right-side delete item, 240 wide; height -1 is
        // ViewGroup.LayoutParams.MATCH_PARENT, so the item fills the row height.
        SwipeMenuCreator creator = (menu, swipeRightMenu, viewType) -> {
            SwipeMenuItem closeItem = new SwipeMenuItem(this);
            closeItem.setImage(R.drawable.svg_delete_red);
            closeItem.setBackgroundColor(getResources().getColor(R.color.lib_main_activity_bg_color));
            closeItem.setWidth(240);
            closeItem.setHeight(-1);
            swipeRightMenu.addMenuItem(closeItem);
        };

        recyclerView.setSwipeMenuCreator(creator);

        // Only the delete request is sent here; the row stays in timerArrayList until
        // updateTimerSuccess confirms the DELETE.
        OnItemMenuClickListener menuItemClickListener = (bridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            bridge.closeMenu();
            mPresenter.updateTimerStatus(TimerUpdateEnum.DELETE,
                    timerArrayList.get(adapterPosition).getTimerId());
        };

        recyclerView.setOnItemMenuClickListener(menuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setCallBack(new D5AppointmentCleaningAdapter.OnItemClickListener() {
            @Override
            public void onTimer(Timer timer) {
                // Copies the timer into the bean; getValue holds the dps JSON that
                // D5AddAppointmentActivity parses for the mode under key "25".
                D5AddTimerCleaningBean bean = new D5AddTimerCleaningBean();
                bean.setUpdateTimer(true);
                bean.setDpiValue(timer.getValue());
                bean.setTime(timer.getTime());
                bean.setLoops(timer.getLoops());
                bean.setTimerId(timer.getTimerId());
                D5AddAppointmentActivity.skip(D5AppointmentCleaningActivity.this, bean);
            }

            @Override
            public void onTimerChanged(boolean open, Timer timer) {
                // The switch's new state picks OPEN or CLOSE; the list is reconciled in
                // updateTimerSuccess or updateTimerFailed.
                mPresenter.updateTimerStatus(open ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE,
                        timer.getTimerId());
            }
        });
        recyclerView.setAdapter(adapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
                getResources().getColor(R.color.color_ff4800));
        refreshLayout.setOnRefreshListener((v -> {
            // Set before the request so the add button stays blocked until the reply arrives.
            isRefreshIng = true;
            mPresenter.getTimerList();
        }));
        // Starts the refresh animation and runs the listener above, which performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12562 is the request code used by D5AddAppointmentActivity.skip; the overlay shown here
        // is hidden again in both load callbacks.
        if (requestCode == 12562 && resultCode == Activity.RESULT_OK) {
            isRefreshIng = true;
            showTransLoadingView(true);
            mPresenter.getTimerList();
        }
    }

    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, D5AppointmentCleaningActivity.class));
    }

    //获取定时器
    @Override
    public void getTimerSuccess(TimerTask timerTask) {
        // Both the overlay and the refresh animation are ended, whichever of the two triggers
        // started this load.
        showTransLoadingView(false);
        refreshLayout.finishRefresh();
        ArrayList<Timer> timerList = timerTask.getTimerList();
        // Both branches clear first, so timers deleted elsewhere disappear and an empty reply
        // leaves an empty list.
        if (D7Utils.isListEmpty(timerList)) {
            timerArrayList.clear();
            adapter.notifyDataSetChanged();
        } else {
            timerArrayList.clear();
            timerArrayList.addAll(timerList);
            adapter.notifyDataSetChanged();
        }
        isRefreshIng = false;
        // The empty-state view is shown only when no timers remain.
        d7_no_message.setVisibility(D7Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTimerFailed(String msg) {
        showTransLoadingView(false);
        refreshLayout.finishRefresh();
        isRefreshIng = false;
        ToastUtils.getDefaultMaker().show(msg);
    }

    //定时器状态变化
    @Override
    public void updateTimerSuccess(TimerUpdateEnum timerUpdateEnum, String timerId) {
        // Searches by timer id instead of position, because the list may have been reloaded since
        // the request was sent.
        for (int i = 0; i < timerArrayList.size(); i++) {
            Timer timer = timerArrayList.get(i);
            if (timer.getTimerId().equals(timerId)) {
                if (timerUpdateEnum == TimerUpdateEnum.DELETE) {
                    // Returns right after removing, since removal shifts later indices and the
                    // loop must not continue.
                    timerArrayList.remove(i);
                    adapter.notifyDataSetChanged();
                    d7_no_message.setVisibility(
                            D7Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
                    return;
                }

                // The status is flipped from the current isOpen value rather than taken from
                // timerUpdateEnum: an open timer gets 0 and a closed one gets 1.
                timer.setStatus(timer.isOpen() ? 0 : 1);
            }
        }
    }

    @Override
    public void updateTimerFailed(TimerUpdateEnum timerUpdateEnum, String timerId, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
        // For a failed open or close, notifyItemChanged rebinds the row so its switch shows the
        // stored status again. A failed delete needs no change, because the row was never removed.
        if (timerUpdateEnum != TimerUpdateEnum.DELETE) {
            for (int i = 0; i < timerArrayList.size(); i++) {
                if (timerArrayList.get(i).getTimerId().equals(timerId)) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
