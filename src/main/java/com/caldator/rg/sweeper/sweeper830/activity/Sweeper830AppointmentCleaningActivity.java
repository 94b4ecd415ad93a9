/*
 * Lists the device's scheduled cleaning timers in a pull-to-refresh list and lets the user add,
 * edit, switch on or off, and swipe-delete them. Loading goes through getList to the presenter,
 * and its getTimerSuccess or getTimerFailed callback ends the refresh. Every successful status
 * change triggers a fresh refresh. Adding and editing open the add-appointment screen for a
 * result, and a RESULT_OK under request code 12562 reloads the list. The isRefreshIng flag is
 * shared by these paths and blocks adding while a load is in flight.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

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
import com.caldator.rg.sweeper.sweeper830.adapter.D5AppointmentCleaningAdapter;
import com.caldator.rg.sweeper.sweeper830.bean.D5AddTimerCleaningBean;
import com.caldator.rg.sweeper.sweeper830.model.D5AppointmentCleaningModel;
import com.caldator.rg.sweeper.sweeper830.presenter.Sweeper830AppointmentCleaningPresenter;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.caldator.rg.sweeper.sweeper830.view.D5AppointmentCleaningView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Sweeper830AppointmentCleaningActivity extends BaseMvpActivity<D5AppointmentCleaningModel, D5AppointmentCleaningView, Sweeper830AppointmentCleaningPresenter> implements D5AppointmentCleaningView {

    private SwipeRecyclerView recyclerView;
    private LinearLayout d7_no_message;
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    private D5AppointmentCleaningAdapter adapter;
    /**
     * The list handed to the adapter and read by position for swipe-delete; its contents are
     * replaced on each successful load.
     */
    private ArrayList<Timer> timerArrayList = new ArrayList<>();
    /**
     * Starts true, so the add action is refused until the first load completes; it is set before
     * each load and cleared when the load ends either way.
     */
    private boolean isRefreshIng = true;


    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_appointment_cleaning;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public Sweeper830AppointmentCleaningPresenter initPresenter() {
        return new Sweeper830AppointmentCleaningPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener((View.OnClickListener) v -> finish());
        //增加定时
        title_bar.setRightTitleClickListener((View.OnClickListener) view -> {
            // Adding is allowed only while at most nine timers exist, which caps the list at ten,
            // and never during a load; otherwise a toast is shown.
            if (timerArrayList.size() <= 9 && !isRefreshIng) {
                D5AddTimerCleaningBean addTimerCleaningBean = new D5AddTimerCleaningBean();
                addTimerCleaningBean.setUpdateTimer(false);
                Sweeper830AddAppointmentActivity.skip(this,addTimerCleaningBean);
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

        adapter = getInitAdapter(this, timerArrayList);
        //创建item
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            // The delete button is 240 pixels wide and as tall as the row.
            deleteItem.setWidth(240);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个删除。
        });

        // 菜单点击事件。
        recyclerView.setOnItemMenuClickListener((closeable, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            closeable.closeMenu();
            // Looks up the timer id at the row's position in timerArrayList and asks the presenter
            // to delete it; the list reloads on success.
            mPresenter.updateTimerStatus(TimerUpdateEnum.DELETE, timerArrayList.get(adapterPosition).getTimerId());

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setCallBack(new D5AppointmentCleaningAdapter.OnItemClickListener() {
            @Override
            public void onTimer(Timer t) {
                // Editing passes the timer's stored dp value, time, repeat pattern and id, with
                // the update flag set so the editor restores them.
                D5AddTimerCleaningBean addTimerCleaningBean = new D5AddTimerCleaningBean();
                addTimerCleaningBean.setUpdateTimer(true);
                addTimerCleaningBean.setDpiValue(t.getValue());
                addTimerCleaningBean.setTime(t.getTime());
                addTimerCleaningBean.setLoops(t.getLoops());
                addTimerCleaningBean.setTimerId(t.getTimerId());
                Sweeper830AddAppointmentActivity.skip(Sweeper830AppointmentCleaningActivity.this,addTimerCleaningBean);
            }

            @Override
            public void onTimerChanged(boolean isSelect, Timer timer) {
                //更新成功，刷新列表，更新失败提示
                mPresenter.updateTimerStatus(isSelect ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, timer.getTimerId());
            }
        });
        recyclerView.setAdapter(adapter);


        //下拉刷新样式
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
                getResources().getColor(R.color.color_ff4800));
        // Each pull marks a load as in progress before it requests the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefreshIng = true;
            getList();
        });
        // Starts the first load as the screen opens, through the refresh listener above.
        refreshLayout.autoRefresh();

    }

    /**
     * Protected so a subclass can load the list a different way.
     */
    protected void getList() {
        mPresenter.getTimerList();
    }

    protected D5AppointmentCleaningAdapter getInitAdapter(Context context, List<Timer> timerArrayList) {
        return new D5AppointmentCleaningAdapter(context, timerArrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12562 matches the request code used by Sweeper830AddAppointmentActivity.skip. Only a
        // successful save reloads the list, and it shows a loading overlay instead of the pull
        // animation.
        if (requestCode == 12562
                && resultCode == Activity.RESULT_OK) {
            isRefreshIng = true;
            showTransLoadingView(true);
            getList();
        }
    }

    public static void skip(Activity activity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(Sweeper830AppointmentCleaningActivity.class));
        activity.startActivity(intent);
    }


    @Override
    public void getTimerSuccess(TimerTask timerTask) {
        showTransLoadingView(false);
        refreshLayout.finishRefresh();
        ArrayList<Timer> timerList = timerTask.getTimerList();
        // Replaces the contents in place rather than the list object, because the delete handler
        // reads this same list.
        timerArrayList.clear();
        timerArrayList.addAll(timerList);
        adapter.notifyDataSetChanged();
        // Shows the empty-state view when no timers come back.
        d7_no_message.setVisibility(Sweeper830Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
        isRefreshIng = false;
    }

    @Override
    public void getTimerFailed(String errorMsg) {
        showTransLoadingView(false);
        isRefreshIng = false;
        refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public void updateTimerSuccess() {
        // Reloads through the refresh listener so the list reflects the change.
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateTimerFailed(String error) {
        // The list is not reloaded on failure; only the error is shown.
        ToastUtils.getDefaultMaker().show(error);
    }
}
