/*
 * Screen for creating or editing one scheduled cleaning timer. The caller passes three JSON
 * arrays: the timers, the per-mode policy settings and the do-not-disturb entries. A timer
 * position of 10000 marks a new timer. Dialogs and view taps fill shared fields for repeat days, a
 * 24-hour start time, the clean mode with its area ids, the suction level and the water level.
 * Saving writes those fields into the timer map and may first ask about a clash with the
 * do-not-disturb window. It then merges all three lists and publishes them under 21001. The
 * matching 21001 event closes the screen once a save has begun.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900TimerSettingModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900TimerSettingPresenter;
import com.ps.lib_lds_sweeper.a900.ui.A900AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.a900.ui.A900DndTipDialog;
import com.ps.lib_lds_sweeper.a900.ui.A900SelBottomDialog;
import com.ps.lib_lds_sweeper.a900.ui.A900SelWeekDialog;
import com.ps.lib_lds_sweeper.a900.ui.SelectorA900ItemDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900TimerSettingView;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own view for the presenter and as the click listener for the repeat, time, mode and
 * AM/PM rows.
 */
public class A900TimerSettingActivity extends BaseMvpActivity<A900TimerSettingModel, A900TimerSettingView, A900TimerSettingPresenter> implements A900TimerSettingView, View.OnClickListener {

    /**
     * Repeat labels. Their positions match getPeriodIndex: 0 empty list, 1 seven days, 2 days 1–5,
     * 3 days 0 and 6, and the last one a custom day set.
     */
    private static List<String> mRepeatTipList = new ArrayList<>();
    /**
     * Clean-mode labels. The mode is tracked by label text and recovered with indexOf, so position
     * 0 is the plain mode, 1 sends tagIds and 2 sends segmentTagIds.
     */
    private static List<String> sCleanModel = new ArrayList<>();
    /**
     * Day labels indexed by the day numbers 0–6 stored in periodList.
     */
    public String[] sWeek;
    private TextView add_repeat, add_mode, add_appointment_timer, mAdd_mode_tip;
    private View add_repeat_view, add_appointment_timer_view, add_mode_view;
    private TextView mTv_wind, mTv_water;


    private TextView mTv_unit_pm, mTv_unit_am;
    private View mLl_ampm;
    private List<ImageView> mWindView, mWaterView;
    private String timerClearEntityJSON, timerSetJSON, timerDndJSON;
    /**
     * Timer maps parsed from the intent. An existing timer is edited in place at index position,
     * and the whole list is republished on save.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Entries carrying cleanMode and cleanModePolicy, searched to fill each timer's
     * cleanModePolicy.
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    /**
     * Do-not-disturb entries. Only the first one is checked for an overlap on save.
     */
    private List<Map> timerDndEntities = new ArrayList<>();
    /**
     * Area ids chosen for clean mode 1. They are written as tagIds.
     */
    private List<String> selectAreasLlist = new ArrayList<>();
    /**
     * Ids chosen for clean mode 2. They are written as segmentTagIds.
     */
    private List<String> selectAutoAreasIdList = new ArrayList<>();
    /**
     * Index of the edited timer in timerClearEntities, or 10000 for a new timer.
     */
    private int position;
    /**
     * Current clean-mode label. It is always one of sCleanModel, because every assignment takes it
     * from that list.
     */
    private String cleatModeText;
    /**
     * Water level from 1 to 4. updateWater resets any other value to 2.
     */
    private int waterPumpText = 2;
    /**
     * Suction value, one of the tags mop, quiet, auto or strong. Empty or unknown values are shown
     * as auto.
     */
    private String workNoisyText = "auto";
    /**
     * Repeat day numbers 0–6. An empty list means the timer does not repeat.
     */
    private List<Integer> periodList = new ArrayList<>();
    /**
     * Start time kept as a 24-hour "HH:mm" string even when it is shown in 12-hour form.
     */
    private String startTime;
    /**
     * mIsFinish lets the reply event close the screen only after a save started. mIsShowTip asks
     * for a toast when the user switched do-not-disturb off.
     */
    private boolean mIsFinish, mIsShowTip;

    /**
     * Twelve-hour pattern, used only for display and the do-not-disturb tip.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");
    /**
     * Twenty-four-hour pattern used to store startTime.
     */
    private SimpleDateFormat mSimpleDateFormat3 = new SimpleDateFormat("HH:mm");

    static {
        // Filled once when the class initializes, from the application's string resources.
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_44));
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_45));
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_46));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_01_49));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_72));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_01_48));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_73));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_74));
    }


    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_timer_setting;
    }

    @Override
    public A900TimerSettingPresenter initPresenter() {
        return new A900TimerSettingPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {

        // Must run before anything calls updateRepeat, because getPeriod reads sWeek.
        initWeekList();

        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        title_bar.setRightTitleClickListener(v -> {
            // The right title action saves the timer. The left one leaves without saving.
            saveTimer();
        });


        add_repeat_view = findViewById(R.id.add_repeat_view);
        add_appointment_timer_view = findViewById(R.id.add_appointment_timer_view);
        add_mode_view = findViewById(R.id.add_mode_view);
        add_repeat = findViewById(R.id.add_repeat);
        add_appointment_timer = findViewById(R.id.add_appointment_timer);
        add_mode = findViewById(R.id.add_mode);
        mAdd_mode_tip = findViewById(R.id.add_mode_tip);

        add_repeat_view.setOnClickListener(this);
        add_appointment_timer_view.setOnClickListener(this);
        add_mode_view.setOnClickListener(this);


        mTv_wind = findViewById(R.id.tv_wind);
        mTv_water = findViewById(R.id.tv_water);

        mTv_unit_am = findViewById(R.id.tv_unit_am);
        mTv_unit_pm = findViewById(R.id.tv_unit_pm);
        mLl_ampm = findViewById(R.id.ll_ampm);


        mWindView = new ArrayList<>();
        ImageView ivWind1 = findViewById(R.id.iv_wind0);
        ImageView ivWind2 = findViewById(R.id.iv_wind1);
        ImageView ivWind3 = findViewById(R.id.iv_wind2);
        ImageView ivWind4 = findViewById(R.id.iv_wind3);
        // The tags are the exact workNoisy values written into the timer, and updateWind maps them
        // back to view positions 0–3.
        ivWind1.setTag("mop");
        ivWind2.setTag("quiet");
        ivWind3.setTag("auto");
        ivWind4.setTag("strong");
        mWindView.add(ivWind1);
        mWindView.add(ivWind2);
        mWindView.add(ivWind3);
        mWindView.add(ivWind4);

        // One shared listener: the tapped view's tag becomes the suction value, then the icons are
        // repainted.
        View.OnClickListener windListener = v -> {
            workNoisyText = (String) v.getTag();
            updateWind();
        };

        for (ImageView iv : mWindView) {
            iv.setOnClickListener(windListener);
        }

        mWaterView = new ArrayList<>();
        ImageView ivWater1 = findViewById(R.id.iv_water0);
        ImageView ivWater2 = findViewById(R.id.iv_water1);
        ImageView ivWater3 = findViewById(R.id.iv_water2);
        ImageView ivWater4 = findViewById(R.id.iv_water3);
        mWaterView.add(ivWater1);
        mWaterView.add(ivWater2);
        mWaterView.add(ivWater3);
        mWaterView.add(ivWater4);

        // Tags 1–4 are the water levels, so the view at index i is level i+1, and updateWater
        // selects the view at level−1.
        for (int i = 0; i < mWaterView.size(); i++) {
            mWaterView.get(i).setTag(1 + i);
        }
        View.OnClickListener waterListener = v -> {
            waterPumpText = (int) v.getTag();
            updateWater();
        };

        for (ImageView iv : mWaterView) {
            iv.setOnClickListener(waterListener);
        }

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("timerPosition", 0);
        timerClearEntityJSON = intent.getStringExtra("timerClearEntityJSON");
        timerSetJSON = intent.getStringExtra("timerSetJSON");
        timerDndJSON = intent.getStringExtra("timerDndJSON");
        // The three lists are parsed copies of the extras. All later edits happen on these copies.
        timerClearEntities.addAll(JSON.parseArray(timerClearEntityJSON, Map.class));
        timerSetEntities.addAll(JSON.parseArray(timerSetJSON, Map.class));
        timerDndEntities.addAll(JSON.parseArray(timerDndJSON, Map.class));

        // 10000 marks a newly added timer
        if (position != 10000) {
            // Existing timer: loads repeat, time, suction, water and mode from its map.
            setValue();
        } else {
            // New timer defaults: the first clean mode, no repeat days, and the current time, for
            // example 14:07 stored as "14:07".
            cleatModeText = sCleanModel.get(0);
            add_mode.setText(cleatModeText);
            updateRepeat();
            startTime = mSimpleDateFormat3.format(new Date());
            setStartTime(startTime);
        }
        // The AM/PM taps rely on startTime, which both branches above have just set.
        mTv_unit_am.setOnClickListener(this);
        mTv_unit_pm.setOnClickListener(this);


        // Repaints suction, water and mode from either the defaults or the values setValue loaded.
        updateWind();
        updateWater();
        updateModel();

        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    /**
     * Protected so the seven day labels can be replaced, but their positions must stay tied to day
     * numbers 0–6.
     */
    protected void initWeekList() {
        sWeek = new String[]{
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_65),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_66),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_67),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_68),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_69),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_70),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_71)};
    }

    /**
     * Position at which a new timer is inserted into the published list. 0 puts it first.
     */
    protected int getAddTimerIndex() {
        return 0;
    }

    @Override
    public void onClick(View v) {

        // Taps that come too quickly after the last one are dropped, so dialogs are not opened
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.add_repeat_view) {
            // The dialog opens on the current repeat type. Each choice rewrites periodList with a
            // preset day set and refreshes the label.
            A900SelBottomDialog repeatDialog = new A900SelBottomDialog(this, mRepeatTipList, getPeriodIndex(), i -> {
                switch (i) {
                    case 0:
                        periodList.clear();
                        updateRepeat();
                        break;
                    case 1:
                        periodList.clear();
                        for (int j = 0; j < 7; j++) {
                            periodList.add(j);
                        }
                        updateRepeat();
                        break;
                    // Days 1 to 5, which getPeriodIndex reports back as index 2.
                    case 2:
                        periodList.clear();
                        int[] dayArray = new int[]{1, 2, 3, 4, 5};
                        for (int day : dayArray) {
                            periodList.add(day);
                        }
                        updateRepeat();
                        break;
                    // Days 6 and 0, which getPeriodIndex reports back as index 3.
                    case 3:
                        periodList.clear();
                        periodList.add(6);
                        periodList.add(0);
                        updateRepeat();
                        break;
                    case 4:
                        // Custom days: the week dialog starts from the current list and replaces
                        // it only through its callback.
                        new A900SelWeekDialog(this, periodList, selected -> {
                            periodList.clear();
                            periodList.addAll(selected);
                            updateRepeat();
                        }).show();
                        break;
                }
            });
            repeatDialog.show();
        } else if (vId == R.id.add_appointment_timer_view) {
            // The picker follows the phone's 24-hour setting. It returns a time that becomes the
            // new startTime.
            String timeType = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new A900AppointmentTime24PopWindow(this, timeType);
            popWindow.setPopClickListener(time -> {
                startTime = time;
                setStartTime(startTime);
            });
            popWindow.show(v);
            // The current start time is pushed into the picker only after it is shown.
            popWindow.setTime(startTime);
        } else if (vId == R.id.add_mode_view) {

            // Mode dialog, preselected on the current label's index.
            SelectorA900ItemDialog mSelectorA900ItemDialog = new SelectorA900ItemDialog(this);
            mSelectorA900ItemDialog.setSelList(sCleanModel);
            mSelectorA900ItemDialog.setCurrSel(sCleanModel.indexOf(cleatModeText));
            mSelectorA900ItemDialog.show();

            // Choices 1 and 2 open the area screen with the current ids as JSON and the mode index
            // as request code. The mode changes later, in onActivityResult. Any other choice is
            // applied at once.
            mSelectorA900ItemDialog.setOnClickListener(select -> {
                switch (select) {
                    case 1:
                        A900TimerAreaCleanActivity.skip(this, JSON.toJSONString(selectAreasLlist), 1);
                        break;
                    case 2:
                        A900TimerAreaCleanActivity.skip(this, JSON.toJSONString(selectAutoAreasIdList), 2);
                        break;
                    default:
                        cleatModeText = sCleanModel.get(select);
                        updateModel();
                        break;
                }
            });
        } else if (vId == R.id.tv_unit_am) {
            // AM tap: moves a PM time back by twelve hours, for example "15:30" → 15 % 12 = 3 →
            // "03:30". Times already in AM are left alone.
            String[] startTimes = startTime.split(":");
            Date date = new Date();
            date.setHours(Integer.parseInt(startTimes[0]));
            date.setMinutes(Integer.parseInt(startTimes[1]));
            date.setSeconds(0);
            if (!A900Utlis.isAm(date)) {
                if (date.getHours() == 0) {
                    date.setHours(12);
                } else {
                    date.setHours(date.getHours() % 12);
                }
                startTime = mSimpleDateFormat3.format(date);
                setStartTime(startTime);
            }

        } else if (vId == R.id.tv_unit_pm) {
            // PM tap: moves an AM time forward by twelve hours, for example "09:05" → 21 →
            // "21:05". Times already in PM are left alone.
            String[] startime = startTime.split(":");
            Date date = new Date();
            date.setHours(Integer.parseInt(startime[0]));
            date.setMinutes(Integer.parseInt(startime[1]));
            date.setSeconds(0);
            if (A900Utlis.isAm(date)) {
                date.setHours(date.getHours() + 12);
                startTime = mSimpleDateFormat3.format(date);
                setStartTime(startTime);
            }
        }

    }

    private void updateRepeat() {
        add_repeat.setText(getPeriod());
    }

    //根据输入的数组来判断用户选择了哪一种重复方式，返回对应重复方式文本
    private String getPeriod() {
        // Only the custom index builds a label from the days themselves. For example, [1, 3] gives
        // sWeek[1] + "," + sWeek[3].
        int index = getPeriodIndex();
        if (index == mRepeatTipList.size() - 1) {
            StringBuilder builder = new StringBuilder();
            for (Integer day : periodList) {
                if (day == null || day.equals("null")) {
                    continue;
                }
                builder.append(sWeek[day]).append(",");
            }
            String string = builder.toString();
            // Drops the comma left after the last day, and leaves an empty string unchanged.
            if (string.endsWith(",")) {
                string = string.substring(0, string.length() - 1);
            }
            return string;
        } else {
            return mRepeatTipList.get(index);
        }
    }

    /**
     * The checks run in order. Any seven entries count as every day, and a five- or two-entry list
     * matches a preset only with exactly those days. For example, [1,2,3,4,6] falls through to 4.
     */
    private int getPeriodIndex() {
        if (periodList.isEmpty()) {
            return 0;
        }
        if (periodList.size() == 7) {
            return 1;
        }
        if (periodList.size() == 5) {
            if (periodList.contains(1) && periodList.contains(2) && periodList.contains(3)
                    && periodList.contains(4) && periodList.contains(5)) {
                return 2;
            }
        }
        if (periodList.size() == 2) {
            if (periodList.contains(0) && periodList.contains(6)) {
                return 3;
            }
        }
        return 4;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results count. The request code (1 or 2) is the mode that launched the
        // area screen.
        if (resultCode == Activity.RESULT_OK) {
            List<String> selectAreas;
            switch (requestCode) {
                case 1:
                    String selectAreasList = data.getStringExtra("selectAreasList");
                    selectAreas = JSON.parseObject(selectAreasList, List.class);
                    // An empty selection keeps the previous mode and ids, so choosing no areas
                    // cannot switch the mode.
                    if (!selectAreas.isEmpty()) {
                        selectAreasLlist.clear();
                        selectAreasLlist.addAll(selectAreas);
                        cleatModeText = sCleanModel.get(1);
                        updateModel();
                    }

                    break;
                case 2:
                    selectAreasList = data.getStringExtra("selectAreasList");
                    selectAreas = JSON.parseObject(selectAreasList, List.class);
                    if (!selectAreas.isEmpty()) {
                        selectAutoAreasIdList.clear();
                        selectAutoAreasIdList.addAll(selectAreas);
                        cleatModeText = sCleanModel.get(2);
                        updateModel();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the mode label. For the two area modes it also shows a tip formatted with the number
     * of selected ids.
     */
    private void updateModel() {
        add_mode.setText(cleatModeText);
        switch (sCleanModel.indexOf(cleatModeText)) {
            case 1:
                mAdd_mode_tip.setVisibility(View.VISIBLE);
                mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t3_a_01_46), selectAreasLlist.size()));
                break;
            case 2:
                mAdd_mode_tip.setVisibility(View.VISIBLE);
                mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t3_a_01_47), selectAutoAreasIdList.size()));
                break;
            default:
                mAdd_mode_tip.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * All icons are reset to level 0 first, so exactly one ends at level 1.
     */
    private void updateWind() {
        for (ImageView iv : mWindView) {
            iv.setImageLevel(0);
        }
        int index;
        int tip;
        // Null or empty falls to auto, and the switch default also turns any unknown tag into auto
        // (index 2).
        String noisy = TextUtils.isEmpty(workNoisyText) ? "auto" : workNoisyText;
        switch (noisy) {
            case "mop":
                tip = R.string.lib_lds_sweeper_t3_a_01_80;
                index = 0;
                break;
            case "quiet":
                tip = R.string.lib_lds_sweeper_t3_a_01_81;
                index = 1;
                break;
            case "auto":
            default:
                tip = R.string.lib_lds_sweeper_t3_a_01_82;
                index = 2;
                break;
            case "strong":
                tip = R.string.lib_lds_sweeper_t3_a_01_83;
                index = 3;
                break;
        }
        if (index < 0 || index > 3) {
            index = 2;
        }

        mTv_wind.setText(tip);
        // The tip line is hidden when its resource text is empty.
        if (TextUtils.isEmpty(mTv_wind.getText())) {
            mTv_wind.setVisibility(View.GONE);
        } else {
            mTv_wind.setVisibility(View.VISIBLE);
        }

        ImageView iv = mWindView.get(index);
        iv.setImageLevel(1);
    }

    private void updateWater() {
        for (ImageView iv : mWaterView) {
            iv.setImageLevel(0);
        }
        // Out-of-range levels fall back to 2, for example 0 or 5 → 2.
        if (waterPumpText < 1 || waterPumpText > 4) {
            waterPumpText = 2;
        }

        String tip = BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_02_57);
        if (TextUtils.isEmpty(tip)) {
            mTv_water.setVisibility(View.GONE);
        } else {
            mTv_water.setVisibility(View.VISIBLE);
            // The tip is formatted with the level number, for example "3" for level 3.
            mTv_water.setText(String.format(tip, String.valueOf(waterPumpText)));
        }

        ImageView iv = mWaterView.get(waterPumpText - 1);
        iv.setImageLevel(1);
    }

    private void saveTimer() {
        // Set first, so the 21001 reply handled in onMessageSocket will close the screen.
        mIsFinish = true;
        Map timer;
        // A new timer starts as an empty map. An existing one is the same map object held in
        // timerClearEntities, so the puts below edit the list directly.
        if (position == 10000) {
            timer = new HashMap();
        } else {
            timer = timerClearEntities.get(position);
        }

        // DataUtil converts the "HH:mm" text together with the repeat days into the stored number.
        // The end time is always 0.
        timer.put("startTime", Integer.valueOf(DataUtil.DataStrToLong(startTime, periodList)));
        timer.put("endTime", 0);
        // Stores the periodList object itself.
        timer.put("period", periodList);
        timer.put("active", true);
        timer.put("unlock", true);
        timer.put("workNoisy", workNoisyText);
        timer.put("waterPump", waterPumpText);
        // Both id keys are cleared first, so only the current mode's ids remain. Mode 0 keeps
        // neither.
        timer.remove("tagIds");
        timer.remove("segmentTagIds");
        switch (sCleanModel.indexOf(cleatModeText)) {
            case 1:
                timer.put("tagIds", selectAreasLlist);
                break;
            case 2:
                timer.put("segmentTagIds", selectAutoAreasIdList);
                break;
        }

        // Reset so that only a confirmed do-not-disturb change triggers the toast after saving.
        mIsShowTip = false;
        if (!timerDndEntities.isEmpty()) {
            // The overlap check runs only when the first do-not-disturb entry has unlock set to
            // true.
            Map dnd = timerDndEntities.get(0);
            boolean isUnlock = (boolean) dnd.get("unlock");
            if (isUnlock) {
                int dStartTime = (int) dnd.get("startTime");
                int dEndTime = (int) dnd.get("endTime");
                List<Map> tempList = new ArrayList<>();
                tempList.addAll(timerClearEntities);
                tempList.add(timer);

                long startTime = Long.valueOf(timer.get("startTime").toString());
                // An empty period list prints as "[]", which is two characters long. That one-off
                // case converts the stored value, read as seconds, through A900Utlis.getSeconds.
                if (timer.get("period").toString().length() == 2) {
                    startTime = A900Utlis.getSeconds(startTime * 1000L);
                }
                Log.d("ldskadfasdflsd", "startTime:" + startTime);
                // the new timer starts inside the do-not-disturb window
                boolean dndTimeCoincide = dStartTime <= startTime && startTime <= dEndTime;
                if (dndTimeCoincide) {
                    String tip = getString(R.string.lib_lds_sweeper_t3_a_02_58);
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    // The zone in hours becomes milliseconds, for example 8 → 28,800,000. It is
                    // subtracted from the window's second values, now in milliseconds, before
                    // formatting.
                    float zoneOffset = A900Utlis.getZoneOffset();
                    long offset = (long) (zoneOffset * 60 * 60 * 1000);
                    Date startDate = new Date((dStartTime * 1000) - offset);
                    Date endDate = new Date((dEndTime * 1000) - offset);
                    String startTimeText;
                    String endTimeText;
                    // The window is shown as "HH:mm" on 24-hour phones, or as "hh:mm" plus an
                    // AM/PM suffix otherwise.
                    if (A900Utlis.is24HourClock()) {
                        startTimeText = sdf.format(startDate);
                        endTimeText = sdf.format(endDate);
                    } else {
                        startTimeText = mSimpleDateFormat2.format(startDate);
                        endTimeText = mSimpleDateFormat2.format(endDate);
                        startTimeText += A900Utlis.getAmOrPm(startDate);
                        endTimeText += A900Utlis.getAmOrPm(endDate);
                    }
                    // The range is inserted in quotes only when the tip text has a %s slot.
                    if (tip.contains("%s")) {
                        tip = String.format(tip, "\"" + startTimeText + "-" + endTimeText + "\"");
                    }
                    // Both answers save the timer. Confirm also sets unlock to false on the
                    // do-not-disturb entry and requests the toast. The return below stops a second
                    // save.
                    new A900DndTipDialog(this, getString(R.string.lib_lds_sweeper_t3_a_02_63), tip, new A900DndTipDialog.OnCallBack() {
                        @Override
                        public void confirm() {
                            mIsShowTip = true;
                            dnd.put("unlock", false);
                            A900TimerSettingActivity.this.save(timer);
                        }

                        @Override
                        public void cancel() {
                            mIsShowTip = false;
                            A900TimerSettingActivity.this.save(timer);
                        }
                    }).show();
                    return;
                }
            }
        }

        // Reached when there is no do-not-disturb entry, it is not unlocked, or the time falls
        // outside it.
        save(timer);
    }

    public void save(Map<String, Object> timer) {
        // Clean mode 1 when suction is mop, otherwise 6. conformTimerData uses it to pick the
        // policy.
        int cleanMode = 6;
        if (TextUtils.equals(workNoisyText, "mop")) {
            cleanMode = 1;
        }
        timer.put("cleanMode", cleanMode);
        // A new timer is inserted only for this publish and removed afterwards, so a second save
        // does not add it twice.
        if (position == 10000) {
            timerClearEntities.add(getAddTimerIndex(), timer);
        }
        // Order matters: the first call fills policies for mode 0 and 1 timers, then the second
        // sets this timer's policy from its own cleanMode.
        conformTimerOtherData();
        conformTimerData(cleanMode, timer);
        save();
        if (position == 10000) {
            timerClearEntities.remove(timer);
        }
    }

    private void save() {
        Map<String, Object> map = new HashMap<>();

        // The zone is sent as whole hours and as seconds, for example 5.5 → 5 and 19800.
        Float zone = Float.valueOf(DataUtil.getTimeZone());
        map.put("timeZone", zone.intValue());
        map.put("timeZoneSec", (int) (zone * 60 * 60));

        // The value is the combined list of timers, do-not-disturb entries and policy entries.
        map.put("value", conformAllData());
        mPresenter.publishDps(21001, map, true);
    }

    private void setValue() {
        // Reads back what saveTimer writes. The map must hold period and startTime, or the casts
        // and addAll below fail.
        Map timer = timerClearEntities.get(position);
        List<Integer> originPeriodList = (List<Integer>) timer.get("period");
        periodList.clear();
        periodList.addAll(originPeriodList);
        Log.d(TAG, "period === " + JSON.toJSONString(periodList));
        // Strips brackets, spaces and plus signs, for example [1, 3, 5] → "1,3,5". This day text
        // is passed to LongToDataStr with the stored number.
        String utc = periodList.toString().replaceAll("[\\[\\] +]", "");

        updateRepeat();
        int startTime = (int) timer.get("startTime");
        this.startTime = DataUtil.LongToDataStr(String.valueOf(startTime), utc);
        setStartTime(this.startTime);
        // A missing workNoisy leaves null here, which updateWind shows as auto.
        workNoisyText = (String) timer.get("workNoisy");
        // Without a waterPump key the default level 2 stays.
        if (timer.containsKey("waterPump")) {
            waterPumpText = (int) timer.get("waterPump");
        }
        // tagIds wins when both id lists are present. With neither, the timer opens in the plain
        // mode.
        List<String> tagIds = (List<String>) timer.get("tagIds");
        List<String> segTagIds = (List<String>) timer.get("segmentTagIds");
        if (!Utils.isListEmpty(tagIds)) {
            selectAreasLlist.clear();
            selectAreasLlist.addAll(tagIds);
            cleatModeText = sCleanModel.get(1);
            mAdd_mode_tip.setVisibility(View.VISIBLE);
            mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t3_a_01_46), selectAreasLlist.size()));
        } else if (!Utils.isListEmpty(segTagIds)) {
            selectAutoAreasIdList.clear();
            selectAutoAreasIdList.addAll(segTagIds);
            cleatModeText = sCleanModel.get(2);
            mAdd_mode_tip.setVisibility(View.VISIBLE);
            mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t3_a_01_47), selectAutoAreasIdList.size()));
        } else {
            cleatModeText = sCleanModel.get(0);
            mAdd_mode_tip.setVisibility(View.GONE);
        }

        add_mode.setText(cleatModeText);

    }

    /**
     * A 24-hour phone shows startTime as it is and hides the AM/PM row. Otherwise, for example,
     * "15:30" shows "03:30" with PM selected.
     */
    private void setStartTime(String startTime) {
        if (A900Utlis.is24HourClock()) {
            add_appointment_timer.setText(startTime);
            mLl_ampm.setVisibility(View.GONE);
        } else {
            String[] startTimes = startTime.split(":");
            Date date = new Date();
            date.setHours(Integer.parseInt(startTimes[0]));
            date.setMinutes(Integer.parseInt(startTimes[1]));
            date.setSeconds(0);
            add_appointment_timer.setText(mSimpleDateFormat2.format(date));
            mTv_unit_am.setSelected(A900Utlis.isAm(date));
            mTv_unit_pm.setSelected(!mTv_unit_am.isSelected());
            mLl_ampm.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the policy entries for clean modes 0 and 1, the last match winning. Timers in those
     * modes get that policy, or 128 when none exists. Other modes are left for conformTimerData.
     */
    private void conformTimerOtherData() {
        Map policyData = null, policyAuto = null;
        for (Map map : timerSetEntities) {
            if (!map.containsKey("cleanMode") ||
                    !map.containsKey("cleanModePolicy")) {
                continue;
            }
            int cleanModel = (int) map.get("cleanMode");
            if (cleanModel == 0) {
                policyData = map;
            }
            if (cleanModel == 1) {
                policyAuto = map;
            }
        }

        for (Map map : timerClearEntities) {
            if (!map.containsKey("cleanMode")) {
                continue;
            }
            int cleanModel = (int) map.get("cleanMode");
            if (cleanModel == 0) {
                map.put("cleanModePolicy",
                        policyData == null ? 128 : (int) policyData.get("cleanModePolicy"));
            }
            if (cleanModel == 1) {
                map.put("cleanModePolicy",
                        policyAuto == null ? 128 : (int) policyAuto.get("cleanModePolicy"));
            }
        }
    }

    /**
     * Same lookup for one clean mode, the last match winning, with 128 as fallback. For example,
     * mode 6 with no entry gets 128.
     */
    private void conformTimerData(int cleanModel, Map<String, Object> timerEntity) {
        Map policy = null;
        for (Map map : timerSetEntities) {
            if (!map.containsKey("cleanMode") ||
                    !map.containsKey("cleanModePolicy")) {
                continue;
            }
            if ((int) map.get("cleanMode") == cleanModel) {
                policy = map;
            }
        }
        timerEntity.put("cleanModePolicy",
                policy == null ? 128 : (int) policy.get("cleanModePolicy"));
    }

    /**
     * Timers come first, then do-not-disturb entries, then policy entries.
     */
    private List<Map> conformAllData() {
        List<Map> all = new ArrayList<>();
        Log.d("djflkdsf", "提交" + timerClearEntities.size() + "个");
        all.addAll(timerClearEntities);
        all.addAll(timerDndEntities);
        all.addAll(timerSetEntities);
        return all;
    }

    /**
     * Events that arrive before a save has started are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage eventMessage) {

        if (!mIsFinish) {
            return;
        }
        switch (eventMessage.getTag()) {
            // The 21001 reply ends loading, shows the toast if do-not-disturb was switched off,
            // and closes the screen.
            case 21001:
                hideLoadingView();
                if (mIsShowTip) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_61);
                }
                finish();
                break;
        }
    }


    /**
     * Opens the screen for a result with request code 12562. The class is resolved through
     * ActivityReplaceManager. Pass 10000 as timerPosition to add a timer.
     */
    public static void skip(Activity context, int timerPosition, String timerClearEntityJSON, String timerSetJSON, String timerDndJSON) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(A900TimerSettingActivity.class));
        intent.putExtra("timerPosition", timerPosition);
        intent.putExtra("timerSetJSON", timerSetJSON);
        intent.putExtra("timerDndJSON", timerDndJSON);
        intent.putExtra("timerClearEntityJSON", timerClearEntityJSON);
        context.startActivityForResult(intent, 12562);
    }

    @Override
    public void showLoadingView() {
        // The loading state is driven through CommRawReceive on the base activity's handler.
        CommRawReceive.startPost(this, mHandler, true, false);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }
}
