/*
 * Shows the device's timers in a swipeable list and lets the user toggle, delete, edit or add
 * them. initData builds the adapter through the overridable onSetHumidifierAdapter, wires a swipe
 * delete menu and starts an automatic refresh that asks the presenter for the timer list. The
 * presenter answers through getTimerSuccess/getTimerFailed and
 * updateTimerSuccess/updateTimerFailed, which change the shared timerArrayList in place. Adding
 * and editing open another screen through skipAddAppointment, and a RESULT_OK for request code
 * 12562 triggers another refresh.
 */
package com.ps.lib_humidifier.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.adapter.H8AppointmentAdapter;
import com.ps.lib_humidifier.bean.H8AddAppointmentBean;
import com.ps.lib_humidifier.presenter.H8AppointmentPresenter;
import com.ps.lib_humidifier.utils.H8Utils;
import com.ps.lib_humidifier.view.H8AppointmentView;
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

public class H8AppointmentActivity extends BaseMvpActivity<TuyaDeviceModel, H8AppointmentView, H8AppointmentPresenter> implements H8AppointmentView {

  /**
   * The adapter is built from this same list, so it is changed only in place (clear/addAll/remove)
   * and each change is followed by a notify call.
   */
  protected final ArrayList<Timer> timerArrayList = new ArrayList<>();

  private SwipeRecyclerView recyclerView;
  private LinearLayout noMessage;

  /**
   * Set from an automatic refresh until a get-timer callback arrives; addTimer refuses while it is
   * true, so the ten-timer limit is checked against a loaded list.
   */
  private boolean isRefreshIng;
  private RefreshLayout refreshLayout;
  private MaterialHeader materialheader;
  protected H8AppointmentAdapter adapter;

  @Override
  public int onBindLayout() {
    return R.layout.activity_h8_appointment;
  }

  @Override
  public H8AppointmentPresenter initPresenter() {
    return new H8AppointmentPresenter(this);
  }

  @Override
  public int onBindToolbarLayout() {
    return 0;
  }

  @Override
  public void initView() {
    Titlebar titleBar = findViewById(R.id.title_bar);
    titleBar.setLeftTitleClickListener(v -> finish());
    titleBar.setRightTitleClickListener(v -> addTimer());
    recyclerView = findViewById(R.id.tv_act_clear_timer);
    noMessage = findViewById(R.id.h8_no_message);
    refreshLayout = findViewById(R.id.refreshLayout);
    materialheader = findViewById(R.id.materialheader);
  }

  @Override
  public void initData() {
    // The adapter must exist before setAdapter below; subclasses supply their own adapter by
    // overriding this hook.
    onSetHumidifierAdapter();
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
      SwipeMenuItem deleteItem = new SwipeMenuItem(this);
      deleteItem.setImage(R.drawable.svg_delete_red);
      deleteItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
      deleteItem.setWidth(240);
      deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      rightMenu.addMenuItem(deleteItem);
    };
    recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
    OnItemMenuClickListener mItemMenuClickListener = (menuBridge, adapterPosition) -> {
      LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
      menuBridge.closeMenu();
      // adapterPosition indexes timerArrayList directly, so rows and list entries must stay
      // aligned; the row is removed only when updateTimerSuccess reports the DELETE.
      mPresenter.updateTimerStatus(TimerUpdateEnum.DELETE, timerArrayList.get(adapterPosition).getTimerId());
    };
    recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color),
        getResources().getColor(R.color.color_ff4800));
    refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getTimerList());
    // autoRefresh fires the listener above, which asks the presenter for timers; the flag is
    // raised here because that listener does not set it.
    refreshLayout.autoRefresh();
    isRefreshIng = true;
  }

  protected void onSetHumidifierAdapter() {
    adapter = new H8AppointmentAdapter(this, timerArrayList);
    adapter.setCallBack(new H8AppointmentAdapter.OnItemClickListener() {
      @Override
      public void onTimer(Timer timer) {
        // updateTimer true plus the timer's value, time, loops and id let the edit screen preload
        // and update this timer instead of creating one.
        H8AddAppointmentBean bean = new H8AddAppointmentBean();
        bean.setUpdateTimer(true);
        bean.setDpiValue(timer.getValue());
        bean.setTime(timer.getTime());
        bean.setLoops(timer.getLoops());
        bean.setTimerId(timer.getTimerId());
        skipAddAppointment(bean);
      }

      @Override
      public void onTimerChanged(boolean isChanged, Timer timer) {
        mPresenter.updateTimerStatus(isChanged ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, timer.getTimerId());
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 12562 is the request code LH650AddAppointmentActivity.skip starts with; only a RESULT_OK
    // reload refreshes the list.
    if (requestCode == 12562 && resultCode == Activity.RESULT_OK) {
      refreshLayout.autoRefresh();
      isRefreshIng = true;
    }
  }

  /**
   * size > 9 blocks at ten or more, so nine timers still allow one more (giving ten) while ten are
   * refused; a running refresh is refused with the same toast.
   */
  private void addTimer() {
    //最多添加十项定时
    if (timerArrayList.size() > 9 || isRefreshIng) {
      ToastUtils.getDefaultMaker().show(getString(R.string.lib_humidifler_t0_a_00_36));
      return;
    }
    H8AddAppointmentBean bean = new H8AddAppointmentBean();
    bean.setUpdateTimer(false);
    skipAddAppointment(bean);
  }

  protected void skipAddAppointment(H8AddAppointmentBean bean) {
    H8AddAppointmentActivity.skip(this, bean);
  }

  public static void skip(Activity activity) {
    activity.startActivity(new Intent(activity, H8AppointmentActivity.class));
  }

  @Override
  public void getTimerSuccess(TimerTask timerTask) {
    refreshLayout.finishRefresh();
    isRefreshIng = false;
    ArrayList<Timer> timerList = timerTask.getTimerList();
    // When H8Utils.isListEmpty reports the new list empty, the old contents are kept, and the
    // empty view is then judged from the kept list.
    if (!H8Utils.isListEmpty(timerList)) {
      timerArrayList.clear();
      timerArrayList.addAll(timerList);
      adapter.notifyDataSetChanged();
    }
    noMessage.setVisibility(H8Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
  }

  @Override
  public void getTimerFailed(String msg) {
    refreshLayout.finishRefresh();
    isRefreshIng = false;
    ToastUtils.getDefaultMaker().show(msg);
  }

  @Override
  public void updateTimerSuccess(TimerUpdateEnum type, String timerId) {
    // Finds the timer by id; DELETE removes it and stops, while OPEN/CLOSE flip the cached status
    // (open becomes 0, closed becomes 1) without notifying the adapter.
    for (int i = 0; i < timerArrayList.size(); i++) {
      Timer timer = timerArrayList.get(i);
      if (timer.getTimerId().equals(timerId)) {
        if (type == TimerUpdateEnum.DELETE) {
          timerArrayList.remove(i);
          adapter.notifyDataSetChanged();
          //如果当前数据都空了，就显示无数据图标
          noMessage.setVisibility(H8Utils.isListEmpty(timerArrayList) ? View.VISIBLE : View.GONE);
          return;
        }
        timer.setStatus(timer.isOpen() ? 0 : 1);
      }
    }
  }

  @Override
  public void updateTimerFailed(TimerUpdateEnum type, String timerId, String error) {
    ToastUtils.getDefaultMaker().show(error);
    // A failed delete leaves the row untouched; for open/close the matching row is re-bound so its
    // switch is redrawn from the unchanged Timer status.
    if (type == TimerUpdateEnum.DELETE) {
      return;
    }
    for (int i = 0; i < timerArrayList.size(); i++) {
      if (timerArrayList.get(i).getTimerId().equals(timerId)) {
        adapter.notifyItemChanged(i);
        return;
      }
    }
  }
}
