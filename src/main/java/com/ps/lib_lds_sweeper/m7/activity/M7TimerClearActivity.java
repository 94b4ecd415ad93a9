/*
 * Shows the device's timers in a swipeable list and keeps them in sync with the device through
 * event-bus messages. A refresh sends a read request, and the reply arrives in onMessageSocket.
 * The reply is split into three lists according to which keys each entry has and its "active"
 * flag. Toggling or deleting a row changes the shared list, then sends every entry from all three
 * lists back to the device. A successful send starts another refresh, so the rows are reloaded
 * from the device rather than trusted locally.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.adapter.M7TimerClearAdapter;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferData;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.Timer;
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

    private LinearLayout noMessage;
    private SwipeRecyclerView recyclerView;
    protected final ArrayList<Timer> timerArrayList = new ArrayList<>();
    protected M7TimerClearAdapter adapter;
    private Titlebar mTitle;
    private RefreshLayout refreshLayout;

    private MaterialHeader materialheader;
    /**
     * Entries that have all five timer keys and "active" true; these are the only rows shown, and
     * the adapter holds this same list instance, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Entries missing any of the five timer keys; they are not shown but must be kept so every
     * full send to the device still includes them.
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    /**
     * Complete entries whose "active" is false; hidden like timerSetEntities and resent with every
     * write.
     */
    private List<Map> timerDndEntities = new ArrayList<>();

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
        mTitle = findViewById(R.id.title_bar);
        mTitle.setLeftTitleClickListener(v -> finish());
        recyclerView = findViewById(R.id.tv_act_clear_timer);
        noMessage = findViewById(R.id.m7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
    }

    @Override
    public void initData() {
        // Toggle callbacks carry adapter positions that index straight into timerClearEntities,
        // because the adapter shows that list.
        adapter = new M7TimerClearAdapter(this, timerClearEntities);
        adapter.setCallBack(new M7TimerClearAdapter.OnItemClickListener() {
            @Override
            public void onTimer(int position) {
                addTimer(position);
            }

            @Override
            public void onCheckedChanged(int position, boolean b) {
                updataState(position, b);
            }
        });
        //创建左滑删除item
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem bottomItem = new SwipeMenuItem(M7TimerClearActivity.this);
            bottomItem.setImage(R.drawable.svg_delete_red);
            bottomItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            bottomItem.setWidth(240);
            bottomItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(bottomItem);

        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        //设置删除item的监听事件
        recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            menuBridge.closeMenu();
            if (adapterPosition >= 0 && adapterPosition < timerClearEntities.size()) {
                showDeleteDialog(adapterPosition);
            } else {
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.color_ff4800));
        // autoRefresh fires this listener, so startup, a settings result and each successful write
        // all fetch through loadData; the spinner stops only when the read reply is handled.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refetch happens only when the result for this request code is OK; a cancelled result
        // leaves the current rows as they are.
        if (requestCode == 12562 && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    private void showDeleteDialog(int adapterPosition) {
        LDTransport21001Or21002 ldTran = new LDTransport21001Or21002();
        // The zone appears to be in hours and is sent twice: truncated to whole hours and as
        // seconds, e.g. 5.5 gives 5 and 19800, 8.0 gives 8 and 28800.
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        ldTran.setTimeZone(timeZone.intValue());
        ldTran.setTimeZoneSec((int) (timeZone * 3600));
        // The entry is removed locally before the send, so the full list pushed to the device
        // already lacks it; the adapter is notified at once so the shown rows match the list.
        timerClearEntities.remove(adapterPosition);
        adapter.notifyDataSetChanged();
        ldTran.setValue(conformAllData());
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21001(ldTran));

    }

    private void addTimer(int position) {
        // 10000 is the value the title-bar add button passes, so it gets past the range check; all
        // three lists go to the settings screen as JSON so it can rebuild the full set.
        if ((position >= 0 && position < timerClearEntities.size()) || position == 10000) {
            M7TimerSettingActivity.skip(this, position, JSON.toJSONString(timerClearEntities),
                    JSON.toJSONString(timerSetEntities), JSON.toJSONString(timerDndEntities));
        }
    }

    private void loadData() {
        // Sends only the read request; the answer comes back as EVENT_RAW21002 in onMessageSocket.
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21002(CheckDevice.USER_ID));
    }

    private void updataState(int position, boolean b) {
        Map putTimeMap = timerClearEntities.get(position);
        // Returns without sending when the key is missing or the switch already matches the stored
        // value, so re-binding a row with the same state causes no device write.
        if (!putTimeMap.containsKey("unlock")) {
            return;
        }
        if ((boolean) putTimeMap.get("unlock") == b) {
            return;
        }
        putTimeMap.put("unlock", b);

        //核心逻辑
        List periodList = (List) putTimeMap.get("period");
        // For an entry whose period list is empty, startTime goes through DataUtil as a string and
        // back with that empty list. The result is narrowed to int and replaces the stored value
        // before the send.
        if (periodList.isEmpty()) {
            Integer startTimeNumber = (Integer) putTimeMap.get("startTime");
            String strWeek = DataUtil.LongToDataStr(String.valueOf(startTimeNumber.intValue()), periodList);
            Long setTimeNumber = Long.valueOf(DataUtil.DataStrToLong(strWeek, periodList));
            startTimeNumber = Integer.valueOf(setTimeNumber.intValue());
            putTimeMap.put("startTime", startTimeNumber);
        }

        /*发送数据*/
        LDTransport21001Or21002 ldTran = new LDTransport21001Or21002();
        ldTran.setTimeZone(Float.valueOf(DataUtil.getTimeZone()).intValue());
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        ldTran.setTimeZoneSec((int) (timeZone * 3600));
        // Like the delete path, this sends the whole merged set, not just the changed entry.
        ldTran.setValue(conformAllData());
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21001(ldTran));
    }

    /**
     * The order is shown entries, then inactive ones, then incomplete ones; the original
     * interleaving from the device is not restored.
     */
    private List<Map> conformAllData() {
        List<Map> all = new ArrayList<>();
        all.addAll(timerClearEntities);
        all.addAll(timerDndEntities);
        all.addAll(timerSetEntities);
        return all;
    }

    public static void skip(Activity activity) {
        // ActivityReplaceManager chooses the class to start, so the screen opened may be another
        // class registered in its place.
        Intent it = new Intent(activity, ActivityReplaceManager.get(M7TimerClearActivity.class));
        activity.startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage modle) {
        switch (modle.getTag()) {
            case EventBusUtils.EVENT_RAW21002: {
                refreshLayout.finishRefresh();
                TyTransferData transferData = (TyTransferData) modle.getModle();
                // The add button is set up only after a successful read, so new timers are built
                // on a known full list.
                if ("ok".equals(transferData.getMessage())) {
                    mTitle.setRightTitleDrawable(R.drawable.svg_m7_add_nav);
                    mTitle.setRightTitleClickListener(v -> addTimer(10000));
                    LDTransport21001Or21002 ldTransport21001Or21002 = JSON.parseObject((String) transferData.getData(), LDTransport21001Or21002.class);
                    timerClearEntities.clear();
                    timerSetEntities.clear();
                    timerDndEntities.clear();
                    List<Map> valueList = ldTransport21001Or21002.getValue() != null ? ldTransport21001Or21002.getValue() : new ArrayList<>();
                    // Null elements are removed first, because calling containsKey on a null map
                    // would throw.
                    valueList.removeAll(Collections.singleton(null));
                    for (Map map : valueList) {
                        // An entry needs all five keys to be shown or hidden. For example, one
                        // with "active" true goes to the shown rows, while one lacking "period"
                        // goes to timerSetEntities whatever its other keys say.
                        if (map.containsKey("startTime") && map.containsKey("endTime") && map.containsKey("active") &&
                                map.containsKey("unlock") && map.containsKey("period")) {
                            if ((boolean) map.get("active")) {
                                timerClearEntities.add(map);
                            } else {
                                timerDndEntities.add(map);

                            }
                        } else {
                            timerSetEntities.add(map);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state view depends only on the shown list, so a device with only
                    // inactive or incomplete entries still shows it.
                    noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                }
                break;
            }
            case EventBusUtils.EVENT_RAW21001: {
                // A write reply: failure shows a toast and leaves the local edit on screen, while
                // success fetches again.
                Boolean o = (Boolean) modle.getModle();
                if (!o) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                } else {
                    refreshLayout.autoRefresh();
                }
                break;
            }
            case EventBusUtils.EVENT_RAWTIMEOUT: {
                // A timeout only shows a toast.
                ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                break;
            }
        }
    }

}
