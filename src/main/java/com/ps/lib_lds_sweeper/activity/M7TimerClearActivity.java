/*
 * Lists the robot's cleaning timers in a swipe list and keeps them in step with the device through
 * EventBus messages. A refresh posts a 21002 query under tag 1080, and the device's reply arrives
 * as tag 9008. That reply is split into three lists: timers with active true, which are the shown
 * rows; timers with active false; and entries lacking any of the five timer keys. Deleting or
 * toggling a row edits the shown list, then sends all three lists merged as a 21001 request. Tag
 * 9009 reports whether that save worked, and a success starts a new refresh.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.M7TimerClearAdapter;
import com.ps.lib_lds_sweeper.util.DataUtil;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.util.TyTransferData;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.Timer;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7TimerClearActivity extends BaseActivity {

    private SwipeRecyclerView recyclerView;
    protected M7TimerClearAdapter adapter;
    protected final ArrayList<Timer> timerArrayList = new ArrayList<>();
    private LinearLayout noMessage;
    /**
     * Backing list of the adapter, which holds this same instance, so clearing and refilling it
     * followed by notifyDataSetChanged updates the rows.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Entries missing any of startTime, endTime, active, unlock or period; never shown, but
     * re-sent unchanged with every save.
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    /**
     * Complete timer entries whose active is false; hidden from the list but re-sent with every
     * save.
     */
    private List<Map> timerDndEntities = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_timer_clear;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.tv_act_clear_timer);
        titleBar.setLeftTitleClickListener(v -> {
            finish();
        });
        noMessage = findViewById(R.id.m7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
        // The right title button passes the fixed value 10000 to the setting screen in place of a
        // row index.
        titleBar.setRightTitleClickListener(v -> addTimer(10000));
    }

    @Override
    public void initData() {
        adapter = new M7TimerClearAdapter(this, timerClearEntities);


        adapter.setCallBack(new M7TimerClearAdapter.OnItemClickListener() {
            @Override
            public void onTimer(int adapterPosition) {
                addTimer(adapterPosition);
            }

            @Override
            public void onCheckedChanged(int adapterPosition, boolean state) {

                updataState(adapterPosition, state);
            }
        });

        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            // Width is in pixels; a height of -1 is the same value as
            // ViewGroup.LayoutParams.MATCH_PARENT.
            int width = 240;
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setImage(R.drawable.svg_delete_red);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            deleteItem.setWidth(width);
            deleteItem.setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // position indexes timerClearEntities, the only list the adapter shows, so it can be
        // passed on to the delete dialog as is.
        OnItemMenuClickListener mMenuItemClickListener = (menuBridge, position) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", position);
            menuBridge.closeMenu();
            showDeleteDialog(position);
        };
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.color_ff4800));
        // loadData only sends the query; the spinner stops when the 9008 reply reaches
        // onMessageSocket.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the setting screen (request 274) triggers a re-fetch; a
        // cancelled one leaves the list as it was.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }

    }

    private void showDeleteDialog(int position) {
        SimplePopWindow menuPopWindow = new SimplePopWindow(this, getString(com.ps.app.main.lib.R.string.t31_pop_unbind_delete), getString(com.ps.app.main.lib.R.string.lib_main_sure));
        menuPopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                LDTransport21001Or21002 m7Transfer = new LDTransport21001Or21002();
                // Time zone in hours, also sent in seconds: a zone of 8 gives 8 * 3600 = 28800.
                Integer timezone = Integer.valueOf(DataUtil.getTimeZone());
                m7Transfer.setTimeZone(timezone);
                m7Transfer.setTimeZoneSec(timezone * 3600);
                // The row is removed locally before the device answers; on a 9009 failure only a
                // toast shows, and the removal stays until the next refresh.
                timerClearEntities.remove(position);
                adapter.notifyDataSetChanged();
                // The device receives the full merged set rather than a delete command, so the
                // removed timer is dropped simply by being absent.
                m7Transfer.setValue(conformAllData());
                EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21001(m7Transfer));
            }

            @Override
            public void onCancel() {

            }
        });
        menuPopWindow.show(getWindow().getDecorView());

    }

    private void addTimer(int position) {
        // All three lists go along as JSON so the setting screen can send back a complete set, not
        // just the edited timer.
        M7TimerSettingActivity. skip(this, position, JSON.toJSONString(timerClearEntities), JSON.toJSONString(timerSetEntities), JSON.toJSONString(timerDndEntities));
    }

    private void loadData() {
        EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21002(CheckDevice.USER_ID));
    }

    /**
     * Toggles unlock for one shown timer and saves the whole set; returns early when the key is
     * missing or the state already matches, so a rebind that reports the current state sends
     * nothing.
     */
    private void updataState(int position, boolean state) {
        Map map = timerClearEntities.get(position);
        if (!map.containsKey("unlock")) {
            return;
        }
        boolean unlock = (boolean) map.get("unlock");
        if (unlock == state) {
            return;
        }
        map.put("unlock", state);
        List<Integer> period = (List<Integer>) map.get("period");
        // An empty period list marks a timer with no repeat days; its startTime is converted to a
        // date string and back through DataUtil before saving.
        if (period.isEmpty()) {
            Integer startTime = Integer.valueOf(DataUtil.DataStrToLong(DataUtil.LongToDataStr(String.valueOf((Integer) map.get("startTime")), period), period));
            map.put("startTime", startTime.intValue());
        }


        LDTransport21001Or21002 m7Transfer = new LDTransport21001Or21002();
        m7Transfer.setTimeZone(Integer.valueOf(DataUtil.getTimeZone()));
        m7Transfer.setTimeZoneSec(Integer.valueOf(DataUtil.getTimeZone()) * 3600);
        m7Transfer.setValue(conformAllData());
        EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21001(m7Transfer));
    }

    /**
     * Order of the merged list is shown timers, then inactive timers, then other entries;
     * onMessageSocket re-sorts by keys, so the order is not relied on when reading back.
     */
    private List<Map> conformAllData() {
        List<Map> allData = new ArrayList<>();
        allData.addAll(timerClearEntities);
        allData.addAll(timerDndEntities);
        allData.addAll(timerSetEntities);
        return allData;
    }

    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7TimerClearActivity.class)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage eventMsg) {
        // 9008 carries the query reply, 9009 the result of a save, and 9999 a wait that timed out.
        switch (eventMsg.getTag()) {
            case 9008: //状态
                refreshLayout.finishRefresh();
                TyTransferData data = (TyTransferData) eventMsg.getModle();
                if ("ok".equals(data.getMessage())) {
                    LDTransport21001Or21002 m7Transfer = JSON.parseObject((String) data.getData(), LDTransport21001Or21002.class);
                    timerClearEntities.clear();
                    timerSetEntities.clear();
                    timerDndEntities.clear();
                    List<Map> value = m7Transfer.getValue();
                    // Null entries are dropped first so the containsKey checks in the loop below
                    // cannot throw.
                    value.removeAll(Collections.singleton(null));
                    for (Map map : value) {
                        // complete timer entries are split by "active"; everything else is kept as settings
                        if (map.containsKey("startTime") && map.containsKey("endTime") && map.containsKey("active") && map.containsKey("unlock") && map.containsKey("period")) {
                            // The cast assumes active is a Boolean in the parsed JSON.
                            boolean active = (boolean) map.get("active");
                            if (active) {
                                timerClearEntities.add(map);
                            } else {
                                timerDndEntities.add(map);
                            }
                        } else {
                            timerSetEntities.add(map);
                        }

                    }
                    adapter.notifyDataSetChanged();
                    // The empty view depends only on shown timers, so it appears even when
                    // inactive timers or other entries exist.
                    noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                }
                break;
            case 9009://设置
                // The model here is a Boolean success flag; on success the list is re-fetched so
                // it reflects what the device stored.
                if (!(boolean) eventMsg.getModle()) {
                    ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                } else {
                    refreshLayout.autoRefresh();
                }
                break;
            case 9999://等待超时
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
                break;
        }
    }

}
