/*
 * Lists a device's clean timers and saves changes back through the presenter. A 21002 request asks
 * the device for the schedule, and the reply arrives in onDpUpdate under key "127". That reply is
 * split into three lists: shown timers, inactive timers (the Dnd list), and entries without all
 * five timer keys. Toggling, deleting or editing a shown timer changes these lists, and save()
 * sends them all merged as a 21001 command. The 21001 reply then starts a new 21002 load, so the
 * screen always redraws from the device's copy.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.v100.adapter.V100TimerClearAdapter;
import com.ps.lib_lds_sweeper.v100.model.V100TimerClearModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100TimerClearPresenter;
import com.ps.lib_lds_sweeper.v100.ui.V100DndTipDialog;
import com.ps.lib_lds_sweeper.v100.view.V100TimerClearView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100TimerClearActivity extends BaseMvpActivity<V100TimerClearModel, V100TimerClearView, V100TimerClearPresenter> implements V100TimerClearView {
    private Titlebar mTitle_bar; //标题
    private SwipeRecyclerView recyclerView;
    /**
     * Built by getAdapter around the timerClearEntities instance itself, so the lists are only
     * ever cleared and refilled, never replaced, or the adapter would keep showing a stale list.
     */
    protected V100TimerClearAdapter adapter;
    private LinearLayout noMessage;
    /**
     * A 12-hour pattern; updataState adds the AM/PM text when the device is not set to a 24-hour
     * clock.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");
    /**
     * Entries that have startTime, endTime, active, unlock and period, with active true; these are
     * the rows shown and the count held to 10.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Entries lacking any of the five timer keys; they are never shown but are still sent back by
     * save().
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    /**
     * Entries that have all five keys but active false; updataState checks only the first one for
     * a clash.
     */
    private List<Map> timerDndEntities = new ArrayList<>();
    private MaterialHeader materialheader;
    private RefreshLayout refreshLayout;
    /**
     * Last 21002 payload applied; an identical reply is skipped so repeated loads do not rebuild
     * the list.
     */
    private String mLastData = "";

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_timer_clear;
    }

    @Override
    public void initView() {
        registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.tv_act_clear_timer);
        noMessage = findViewById(R.id.m7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        // onTimer passes through the timer value the adapter gives, while the title-bar add button
        // passes 10000.
        adapter = getAdapter(timerClearEntities);
        adapter.setCallBack(new V100TimerClearAdapter.OnItemClickListener() {
            @Override
            public void onTimer(int currentTime) {
                addTimer(currentTime);
            }

            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                updataState(position, isChecked);
            }
        });
        // Every row gets one right-side delete item; a height of -1 is the MATCH_PARENT value, so
        // it fills the row.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem menuItem = new SwipeMenuItem(V100TimerClearActivity.this);
            menuItem.setImage(R.drawable.svg_delete_red);
            menuItem.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            menuItem.setWidth(240);
            menuItem.setHeight(-1);
            rightMenu.addMenuItem(menuItem);
        };

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // The menu is closed before the bounds check, so a stale position still leaves the row
        // closed.
        OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            menuBridge.closeMenu();
            if (adapterPosition < 0 || adapterPosition >= timerClearEntities.size()) {
                return;
            }
            // The item is removed locally first and shown at once; the next reply after save()
            // rebuilds the list from the device, even one that repeats the last payload.
            timerClearEntities.remove(adapterPosition);
            adapter.notifyDataSetChanged();
            mLastData = "";
            save();
        };
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.color_ff4800));
        // Pull to refresh and autoRefresh both go through loadData, which sends a 21002 request.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.autoRefresh();
        // The presenter answers with intDevice, which loads again; the second identical reply is
        // dropped by the mLastData check.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    /**
     * Protected so a subclass can supply its own adapter; it must keep rendering the list it is
     * given.
     */
    protected V100TimerClearAdapter getAdapter(List<Map> timerClearEntities){
        return new V100TimerClearAdapter(this,timerClearEntities);
    }

    /**
     * Gates the loading overlay so that CommRawReceive is only started or ended while this
     * activity is in the foreground.
     */
    private boolean mIsResume;

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * Starts whichever class ActivityReplaceManager resolves for this activity, so a replacement
     * class can take its place.
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(V100TimerClearActivity.class)));
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        loadData();
    }

    @Override
    public V100TimerClearPresenter initPresenter() {
        return new V100TimerClearPresenter(this);
    }

    /**
     * Set true only by the dialog's confirm; the next 21001 reply shows a toast once, then clears
     * it.
     */
    private boolean mIsShowTip;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 12562 and RESULT_OK triggers a refresh, which reloads the
        // timers from the device.
        if (requestCode == 12562 && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Only key "127" is handled: 21001 is the reply to a save, 21002 carries the timer list as
     * JSON.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpIds) {
        for (Map.Entry<String, Object> entry : dpIds.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    // Payloads the presenter cannot convert are ignored, and any refresh spinner
                    // keeps running.
                    if (tyTransferData == null) {
                        break;
                    }
                    String data = tyTransferData.getData().toString();
                    switch (tyTransferData.getInfoType()) {
                        case 21001:
                            if (mIsShowTip) {
                                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_07_32);
                            }
                            mIsShowTip = false;
                            // The overlay is hidden and shown again around loadData, so it stays
                            // up until the 21002 reply hides it.
                            hideLoadingView();
                            loadData();
                            showLoadingView();
                            break;
                        case 21002:
                            hideLoadingView();
                            refreshLayout.finishRefresh();
                            // An unchanged payload stops here, after the spinner and overlay have
                            // already been cleared.
                            if (TextUtils.equals(data, mLastData)) {
                                break;
                            }
                            mLastData = data;
                            mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_add_nav);
                            // The add button is bound on the first new payload; from then on it
                            // opens the setting screen while fewer than 10 timers are shown.
                            mTitle_bar.setRightTitleClickListener(v -> {
                                if (timerClearEntities.size() < 10) {
                                    addTimer(10000);
                                } else {
                                    ToastUtils.getDefaultMaker().show(String.format(getString(R.string.lib_lds_sweeper_t4_a_07_41), "10"));
                                }
                            });
                            refreshLayout.finishRefresh();
                            // An empty payload leaves the lists and the empty-state view as they
                            // were.
                            if (TextUtils.isEmpty(data)) {
                                break;
                            }
                            LDTransport21001Or21002 transport21001Or21002 = JSON.parseObject(data, LDTransport21001Or21002.class);
                            if (transport21001Or21002 != null) {
                                // All three lists are cleared only after a parse gives an object,
                                // so a null result keeps the old rows.
                                timerClearEntities.clear();
                                timerSetEntities.clear();
                                timerDndEntities.clear();
                                List<Map> value = transport21001Or21002.getValue();
                                if (value != null) {
                                    // Null entries are dropped first so the key checks below
                                    // cannot fail on them.
                                    value.removeAll(Collections.singleton(null));
                                    for (Map map : value) {
                                        // For example, an entry with all five keys and active
                                        // false goes to timerDndEntities, and one without period
                                        // goes to timerSetEntities.
                                        if (map.containsKey("startTime") && map.containsKey("endTime") && map.containsKey("active") && map.containsKey("unlock") && map.containsKey("period")) {
                                            if ((Boolean) map.get("active")) {
                                                timerClearEntities.add(map);
                                                continue;
                                            }
                                            timerDndEntities.add(map);
                                            continue;
                                        }
                                        timerSetEntities.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onCloudTransportFail(String msg) {
        LogUtils.d("onCloudTransportFail = " + msg);
        refreshLayout.finishRefresh();
        noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingView() {
        if (mIsResume) {
            runOnUiThread(() -> CommRawReceive.startPost(this, mHandler));
        }
    }

    @Override
    public void hideLoadingView() {
        if (mIsResume) {
            runOnUiThread(() -> CommRawReceive.endPost(mHandler));
        }
    }

    /**
     * Returns at once if the entry has no unlock key or already matches isChecked, so an unchanged
     * switch sends nothing.
     */
    private void updataState(int position, boolean isChecked) {
        Map objectMap = timerClearEntities.get(position);
        if (!objectMap.containsKey("unlock")) {
            return;
        }
        boolean unlock = (Boolean) objectMap.get("unlock");
        if (unlock == isChecked) {
            return;
        }
        mIsShowTip = false;
        // The clash check runs only when enabling a timer and the first Dnd entry is itself
        // unlocked.
        if (isChecked && !timerDndEntities.isEmpty() && (Boolean) timerDndEntities.get(0).get("unlock")) {
            Map map = timerDndEntities.get(0);
            int startTime = (int) map.get("startTime");
            int endTime = (int) map.get("endTime");
            // A period that prints with length two is an empty list, "[]"; for that case startTime
            // is passed in milliseconds through A900Utlis.getSeconds before comparing.
            long longTime = Long.valueOf(objectMap.get("startTime").toString());
            String period = objectMap.get("period").toString();
            if (period.length()==2){
                longTime = A900Utlis.getSeconds(longTime*1000);
            }
            // The bounds are inclusive: with a range of 79200 to 28800 the check never holds,
            // since no value is both at least 79200 and at most 28800.
            if (startTime <= longTime && longTime <= endTime) {
                String tip = getString(R.string.lib_lds_sweeper_t4_a_07_29);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                // The zone offset in hours is taken off in milliseconds before the default-zone
                // formatter prints it; for 79200 with offset 8 that is 79200000 minus 28800000,
                // which is 50400000.
                Date date1 = new java.util.Date(((long) (startTime * 1000) - (long) (A900Utlis.getZoneOffset() * 3600 * 1000)));
                Date date2 = new java.util.Date(((long) (endTime * 1000) - (long) (A900Utlis.getZoneOffset() * 3600 * 1000)));
                String currentDD1;
                String currentDD2;
                if (A900Utlis.is24HourClock()) {
                    currentDD1 = formatter.format(date1);
                    currentDD2 = formatter.format(date2);
                } else {
                    currentDD1 = mSimpleDateFormat2.format(date1).concat(A900Utlis.getAmOrPm(date1));
                    currentDD2 = mSimpleDateFormat2.format(date2).concat(A900Utlis.getAmOrPm(date2));
                }
                // The time range is put in only if the string has a %s placeholder, so a
                // translation without one is shown as it stands.
                if (tip.contains("%s")) {
                    tip = String.format(tip, "\"" + currentDD1 + "-" + currentDD2 + "\"");
                }
                new V100DndTipDialog(this, getString(R.string.lib_lds_sweeper_t4_a_07_28), tip, new V100DndTipDialog.OnCallBack() {
                    @Override
                    public void cancel() {
                        // On cancel the Dnd entry stays unlocked, and the timer is still switched
                        // and saved.
                        mIsShowTip = false;
                        switchUnlock(objectMap, isChecked);
                    }

                    @Override
                    public void confirm() {
                        // On confirm the first Dnd entry is set to unlock false in place, so the
                        // same save() sends both changes.
                        mIsShowTip = true;
                        map.put("unlock", false);
                        switchUnlock(objectMap, isChecked);
                    }
                }).show();
                return;
            }
        }
        switchUnlock(objectMap, isChecked);
    }

    /**
     * Needs period to be a List and startTime an Integer; a one-time timer, with an empty period,
     * has its startTime re-derived through DataUtil's string conversion before saving.
     */
    protected void switchUnlock(Map objectMap, boolean isChecked) {
        objectMap.put("unlock", isChecked);
        List period = (List) objectMap.get("period");
        if (period.isEmpty()) {
            String dataStr = DataUtil.LongToDataStr(String.valueOf((int) objectMap.get("startTime")), period);
            long dataStrToLong = Long.valueOf(DataUtil.DataStrToLong(dataStr, period));
            objectMap.put("startTime", (int) dataStrToLong);
        }
        save();
    }

    /**
     * The zone is sent twice: for 5.5 hours, timeZone is 5 after truncation and timeZoneSec is
     * 19800.
     */
    private void save() {
        Map<String, Object> cmds = new HashMap<>();
        float timeZone = Float.valueOf(com.ps.lib_lds_sweeper.m7.util.DataUtil.getTimeZone());
        cmds.put("timeZone", (int) timeZone); //时区
        cmds.put("timeZoneSec", (int) (timeZone * 3600)); //时区
        cmds.put("value", conformAllData());
        mPresenter.publishDps(21001,cmds,true);
    }

    /**
     * The reply comes back as infoType 21002 through onDpUpdate.
     */
    private void loadData() {
        mPresenter.publishDps(21002);
    }

    /**
     * All three lists go to the setting screen as JSON, so it can check the new timer against
     * every entry.
     */
    private void addTimer(int currentTime) {
        V100TimerSettingActivity.skip(this,currentTime, JSON.toJSONString(timerClearEntities), JSON.toJSONString(timerSetEntities), JSON.toJSONString(timerDndEntities));
    }

    //合并所有数据
    private List<Map> conformAllData() {
        // The merged order is shown timers, then Dnd, then the rest, so the device gets them in
        // that order, not in the order it sent.
        List<Map> maps = new ArrayList<>();
        maps.addAll(timerClearEntities);
        maps.addAll(timerDndEntities);
        maps.addAll(timerSetEntities);
        return maps;
    }
}
