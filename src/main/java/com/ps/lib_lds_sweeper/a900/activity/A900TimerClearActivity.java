/*
 * Shows the device's area-cleaning timers in a swipeable list and lets the user switch them on or
 * off, delete them and add new ones. A refresh publishes one batched 30000 request holding a 21004
 * area query and a 21002 timer query. The reply comes back on the EventBus and is sorted by
 * parse21002 into three lists, and only the first of them is shown. Every edit changes those lists
 * in place, and save() publishes 21001 with all three merged. A later 21001 event reloads
 * everything, and mLastData stops an unchanged 21002 reply from being parsed twice.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900TimerClearAdapter;
import com.ps.lib_lds_sweeper.a900.model.A900TimerClearModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900TimerClearPresenter;
import com.ps.lib_lds_sweeper.a900.ui.A900DndTipDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900TimerClearView;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选区清扫定时
 *
 */
public class A900TimerClearActivity extends BaseMvpActivity<A900TimerClearModel, A900TimerClearView, A900TimerClearPresenter> implements A900TimerClearView {

    private SwipeRecyclerView recyclerView;
    private LinearLayout noMessage;
    /**
     * Twelve-hour pattern without a marker; the AM/PM text from A900Utlis.getAmOrPm is appended to
     * it separately in updataState.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");
    /**
     * True only between onResume and onPause; it decides whether the loading overlay is touched
     * and whether a 21001 event reloads now or waits for mIsAutoLoad.
     */
    private boolean mIsResume = false;
    protected A900TimerClearAdapter adapter;
    /**
     * Set when a 21001 event arrives while the screen is paused, so that onResume performs the
     * deferred reload once.
     */
    private boolean mIsAutoLoad;
    /**
     * Set to true only when the user confirms the do-not-disturb dialog, so the next 21001 event
     * shows a toast; that event then resets it.
     */
    private boolean mIsShowTip;
    private Titlebar mTitle_bar;
    /**
     * Backing list of the adapter, so it must be cleared and refilled in place; assigning a new
     * list would leave the adapter showing stale rows.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    private List<Map> timerSetEntities = new ArrayList<>();
    private List<Map> timerDndEntities = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private MaterialHeader materialheader;
    /**
     * Both area lists are handed to the adapter by reference and refilled in place when a 21004
     * reply arrives.
     */
    private List<AreaTransferData> mAreaValue = new ArrayList<>();
    private List<AreaTransferData> mAutoAreaValue = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_timer_clear;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // Registered before any request is sent, so that replies delivered to onEventMainThread
        // are not missed.
        registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setTitle(getString(R.string.lib_lds_sweeper_t3_a_01_31));
        recyclerView = findViewById(R.id.tv_act_clear_timer);
        noMessage = findViewById(R.id.m7_no_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        materialheader = findViewById(R.id.materialheader);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(view -> finish());
        // The presenter answers through intDevice, which triggers a load; the autoRefresh at the
        // end of this method requests another load through the refresh listener.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        adapter = getAdapter(timerClearEntities);
        adapter.setAreaValue(mAreaValue);
        adapter.setAutoAreaValue(mAutoAreaValue);
        adapter.setCallBack(new A900TimerClearAdapter.OnItemClickListener() {
                    @Override
                    public void onTimer(int position) {
                        // Negative positions are ignored; any other position is passed on as the
                        // timer id for the settings screen.
                        if (position < 0) {
                            return;
                        }
                        addTimer(position);
                    }

                    @Override
                    public void onCheckedChanged(int position, boolean checked) {
                        updataState(position, checked);
                    }
                }
        );
        // Each row gets exactly one right-hand menu item, the delete button, so the click listener
        // does not need to check which menu item was pressed.
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setImage(R.drawable.svg_delete_red)
                    .setBackgroundColor(getResources().getColor(R.color.color_f4f4f4))
                    .setWidth(240)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, adapterPosition) -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            LogUtils.d("删除定时器  getAdapterPosition = {}", adapterPosition);
            menuBridge.closeMenu();
            // The swipe library can report a stale position after the list has changed, so
            // out-of-range positions are dropped without sending anything.
            if (adapterPosition < 0 || adapterPosition >= timerClearEntities.size()) {
                return;
            }
            // Removing and saving sends the shortened list; the view shows the removal at once and
            // reloads when the device answers.
            timerClearEntities.remove(adapterPosition);
            adapter.notifyDataSetChanged();
            // Clearing the cached reply makes parse21002 accept the next 21002 answer even if it
            // is identical to the last one, so a list the device did not change still replaces the
            // local removal.
            mLastData = "";
            save();
        };
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        materialheader.setColorSchemeColors(getResources().getColor(R.color.cooker_main_color), getResources().getColor(R.color.color_ff4800));
        // Every pull-to-refresh sends the full batched query; finishRefresh is called from
        // parse21002 or onCloudTransportFail.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.autoRefresh();
    }

    /**
     * Overridable so that a subclass can supply its own adapter over the same backing list.
     */
    protected A900TimerClearAdapter getAdapter(List<Map> timerEntities) {
        return new A900TimerClearAdapter(this, timerEntities);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // Hides and then shows the overlay again so that the reload starts with a fresh loading
        // indicator, and clears the flag so it only happens once.
        if (mIsAutoLoad) {
            hideLoadingView();
            loadData();
            showLoadingView();
            mIsAutoLoad = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    public boolean isResume() {
        return mIsResume;
    }

    public static void skip(Activity activity) {
        // ActivityReplaceManager chooses the activity class that is actually started for this
        // screen.
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(A900TimerClearActivity.class)));
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Called by the presenter after initDevice; this is the first load of the screen.
        loadData();
    }

    @Override
    public A900TimerClearPresenter initPresenter() {
        return new A900TimerClearPresenter(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 12562 causes a reload, which goes through the
        // refresh listener.
        if (requestCode == 12562 && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessage) {
        int tag = eventMessage.getTag();
        String result = (String) eventMessage.getModle();
        Log.d("ldskflsd", tag + "");
        switch (tag) {
            // A 21001 event follows a save; the timer list is queried again instead of trusting
            // the locally edited lists.
            case 21001: {
                if (isResume()) {
                    if (mIsShowTip) {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_61);
                    }
                    hideLoadingView();
                    loadData();
                    showLoadingView();
                } else {
                    mIsAutoLoad = true;
                }
                // Reset on every 21001 event, whether or not the toast was shown, so the tip
                // appears at most once per confirmation.
                mIsShowTip = false;
            }
            break;
            case 21002: {
                parse21002(result);
            }
            break;
            // The batch reply is a JSON object whose "cmds" array holds objects with infoType and
            // data; they are handled in order, and infoTypes other than 21002 and 21004 are
            // skipped.
            case 30000: {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray mCmds = JSONArray.parseArray(jsonObject.getString("cmds"));
                    for (int i = 0; i < mCmds.size(); i++) {
                        String object = mCmds.get(i).toString();
                        TyTransferData tyTransferData = new TyTransferData();
                        JSONObject dsds = new JSONObject(object);
                        int infoType = dsds.getInt("infoType");
                        String data = dsds.getString("data");
                        tyTransferData.setData(data);
                        tyTransferData.setInfoType(infoType);
                        switch (tyTransferData.getInfoType()) {
                            case 21002: {
                                parse21002((String) tyTransferData.getData());
                            }
                            break;
                            case 21004: {
                                TyTransferDataR21004 tyTransferDataR21004 = mPresenter.fromJson((String) tyTransferData.getData(), TyTransferDataR21004.class);
                                List<AreaTransferData> areaValue = tyTransferDataR21004.getValue();
                                // A missing list leaves the previous area names in place instead
                                // of clearing them.
                                if (areaValue != null) {
                                    mAreaValue.clear();
                                    mAreaValue.addAll(areaValue);
                                }
                                List<AreaTransferData> autoAreaValue = tyTransferDataR21004.getAutoAreaValue();
                                if (autoAreaValue != null) {
                                    mAutoAreaValue.clear();
                                    mAutoAreaValue.addAll(autoAreaValue);
                                }
                            }
                            break;
                        }
                    }
                    // A single notify after all commands covers both timer and area changes; a
                    // JSONException, for example a missing "cmds" key, skips it and any remaining
                    // commands.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Raw 21002 string that was last parsed; it is reset to empty after a local delete.
     */
    private String mLastData = "";

    private void parse21002(String result) {
        // The loading overlay and refresh spinner are stopped before the duplicate check, so they
        // also end when the reply is unchanged.
        hideLoadingView();
        refreshLayout.finishRefresh();
        if (TextUtils.equals(result, mLastData)) {
            return;
        }
        mLastData = result;
        mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_add_nav);
        // The add button appears only after the first new reply, and a new timer is opened with id
        // 10000; with ten or more shown timers a toast is shown instead.
        mTitle_bar.setRightTitleClickListener(view -> {
            if (timerClearEntities.size() < 10) {
                addTimer(10000);
            } else {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_38);
            }
        });
        // An empty reply keeps the current lists and does not change the empty-state view.
        if (!TextUtils.isEmpty(result)) {
            LDTransport21001Or21002 ldTransport21001 = JSON.parseObject(result, LDTransport21001Or21002.class);
            timerClearEntities.clear();
            timerSetEntities.clear();
            timerDndEntities.clear();
            List<Map> mValue = ldTransport21001.getValue() != null ? ldTransport21001.getValue() : new ArrayList<>();
            // Null entries are removed so the containsKey checks below cannot fail on them.
            mValue.removeAll(Collections.singleton(null));
            for (Map value : mValue) {
                // Entries with all four keys are sorted by "active", for example {startTime,
                // endTime, active:true, unlock} becomes a shown timer and active:false a
                // do-not-disturb entry; an entry missing any of the keys is kept only so that it
                // can be sent back.
                if (value.containsKey("startTime") && value.containsKey("endTime") && value.containsKey("active") && value.containsKey("unlock")) {
                    boolean active = (boolean) value.get("active");
                    if (active) {
                        timerClearEntities.add(value);
                    } else {
                        timerDndEntities.add(value);
                    }
                } else {
                    timerSetEntities.add(value);
                }
            }
            adapter.notifyDataSetChanged();
            // The empty-state view depends only on the shown list, not on the other two lists.
            noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onCloudTransportFail(String value) {
        LogUtils.d("onCloudTransportFail = " + value);
        // The current lists are kept on failure; only the spinner and empty-state view are
        // updated.
        refreshLayout.finishRefresh();
        //请求失败的情况下
        noMessage.setVisibility(timerClearEntities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingView() {
        // The overlay is touched only while resumed, because CommRawReceive posts through mHandler
        // for this activity.
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler, true, false);
        }
    }

    @Override
    public void hideLoadingView() {
        if (isResume()) {
            CommRawReceive.endPost(mHandler);
        }
    }

    /**
     * The switch maps to the "unlock" flag, so a switch event that matches the stored value sends
     * nothing.
     */
    private void updataState(int position, boolean switchState) {
        if (position < 0 || position >= timerClearEntities.size()) {
            return;
        }
        Map map = timerClearEntities.get(position);
        if (!map.containsKey("unlock")) {
            return;
        }
        boolean enable = (boolean) map.get("unlock");
        if (enable == switchState) {
            return;
        }
        mIsShowTip = false;
        // Only turning a timer on, and only the first do-not-disturb entry while it is unlocked,
        // can lead to the conflict dialog.
        if (switchState && !timerDndEntities.isEmpty()) {
            Map dndEntity = timerDndEntities.get(0);
            boolean unlock = ((boolean) dndEntity.get("unlock"));
            if (unlock) {
                int dndStartSecond = ((int) dndEntity.get("startTime"));
                int dndEndSecond = ((int) dndEntity.get("endTime"));
                long second = Long.valueOf(map.get("startTime").toString());
                // When "period" prints as two characters, as an empty list prints "[]", startTime
                // is first converted with A900Utlis.getSeconds from milliseconds before the
                // comparison.
                if (map.get("period").toString().length() == 2) {
                    second = A900Utlis.getSeconds(second * 1000);
                }
                // Both ends are inclusive: with a window of 79200 to 86400 seconds, a start of
                // 80000 opens the dialog, while 79199 is switched on directly.
                if (dndStartSecond <= second && second <= dndEndSecond) {
                    String template = getString(R.string.lib_lds_sweeper_t3_a_02_58);
                    SimpleDateFormat hhMmSimpleDateFormat = new SimpleDateFormat("HH:mm");
                    float zoneOffset = A900Utlis.getZoneOffset();
                    // The offset is in hours and turned into milliseconds; with +8 a start of
                    // 79200 s gives 79200000 - 28800000 ms, which prints as 22:00 in a +8 default
                    // zone.
                    long timeZoneSec = (long) (zoneOffset * 3600F * 1000F);
                    Date startDate = new Date(dndStartSecond * 1000 - timeZoneSec);
                    Date endDate = new Date(dndEndSecond * 1000 - timeZoneSec);
                    String startTimeStr = "";
                    String endTimeStr = "";
                    if (A900Utlis.is24HourClock()) {
                        startTimeStr = hhMmSimpleDateFormat.format(startDate);
                        endTimeStr = hhMmSimpleDateFormat.format(endDate);
                    } else {
                        startTimeStr = mSimpleDateFormat2.format(startDate).concat(A900Utlis.getAmOrPm(startDate));
                        endTimeStr = mSimpleDateFormat2.format(endDate).concat(A900Utlis.getAmOrPm(endDate));
                    }
                    String format;
                    // Translations without a placeholder are shown as they are, without the time
                    // range.
                    if (template.contains("%s")) {
                        format = String.format(template, "\"" + startTimeStr + "-" + endTimeStr + "\"");
                    } else {
                        format = template;
                    }
                    // Cancel turns the timer on and leaves do-not-disturb alone; confirm also
                    // clears the do-not-disturb unlock flag, and the following save sends it in
                    // that state.
                    A900DndTipDialog a900DndTipDialog = new A900DndTipDialog(this, getString(R.string.lib_lds_sweeper_t3_a_02_63), format, new A900DndTipDialog.OnCallBack() {
                        @Override
                        public void cancel() {
                            mIsShowTip = false;
                            switchUnlock(map, switchState);
                        }

                        @Override
                        public void confirm() {
                            mIsShowTip = true;
                            dndEntity.put("unlock", false);
                            switchUnlock(map, switchState);
                        }
                    });
                    a900DndTipDialog.show();
                    // Nothing is saved until the user picks a dialog button.
                    return;
                }
            }

        }
        switchUnlock(map, switchState);
    }

    /**
     * Updates the map inside timerClearEntities directly; only when "period" is an empty list is
     * startTime passed through DataUtil.LongToDataStr and DataStrToLong before save().
     */
    protected void switchUnlock(Map map, boolean switchState) {
        map.put("unlock", switchState);
        List<Integer> mPeriods = (List<Integer>) map.get("period");
        if (mPeriods != null && mPeriods.isEmpty()) {
            int startTime = (int) map.get("startTime");
            String secondStr = DataUtil.LongToDataStr(String.valueOf(startTime), mPeriods);
            map.put("startTime", Integer.valueOf(DataUtil.DataStrToLong(secondStr, mPeriods)).intValue());
        }
        save();
    }

    private void save() {
        Map<String, Object> sendBean = new HashMap<>();
        // The zone comes from DataUtil as a string; a value of 5.5 gives timeZone 5 and
        // timeZoneSec 19800.
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        sendBean.put("timeZone", timeZone.intValue());
        sendBean.put("timeZoneSec", (int) (3600 * timeZone));
        // All three lists are sent, in the order shown, do-not-disturb, other, so the entries this
        // screen does not show go back with the visible ones.
        sendBean.put("value", conformAllData());
        //选区清扫定时
        mPresenter.publishDps(21001, sendBean, true);
    }


    /**
     * Builds one 30000 batch with a 21004 area query that carries the user id and a 21002 timer
     * query with an empty body; the answer is handled by the 30000 branch of onEventMainThread.
     */
    private void loadData() {
        List list = new ArrayList();
        Map<String, Object> sendBean = new HashMap<>();
        sendBean.put("userId", CheckDevice.USER_ID);
        list.add(mPresenter.createTyTransferDataBaseSendBean(21004, sendBean));
        sendBean = new HashMap<>();
        list.add(mPresenter.createTyTransferDataBaseSendBean(21002, sendBean));
        Map<String, Object> sendBegin = new HashMap<>();
        sendBegin.put("cmds", list);
        sendBegin.put("mainCmds", new ArrayList());
        mPresenter.publishDps(30000, sendBegin);
    }

    private void addTimer(int timerId) {
        // All three lists are passed as JSON so the settings screen sees the full set, with 10000
        // for a new timer or a row position for an existing one.
        A900TimerSettingActivity.skip(this, timerId, JSON.toJSONString(timerClearEntities), JSON.toJSONString(timerSetEntities), JSON.toJSONString(timerDndEntities));
    }

    /**
     * Order matches what save() publishes: shown timers first, then do-not-disturb entries, then
     * the remaining entries.
     */
    private List<Map> conformAllData() {
        List<Map> value = new ArrayList<>();
        value.addAll(timerClearEntities);
        value.addAll(timerDndEntities);
        value.addAll(timerSetEntities);
        return value;
    }
}
