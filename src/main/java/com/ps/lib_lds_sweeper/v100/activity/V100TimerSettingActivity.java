/*
 * Lets the user create or edit one scheduled cleaning timer for a robot sweeper. The timer can
 * have repeat days, a start time, a clean mode (whole, chosen areas or auto segments), a suction
 * level and a water level. initData parses three JSON lists from the intent (clean timers, timer
 * settings, do-not-disturb entries); a timerPosition of 10000 means add, any other value edits
 * that index of the clean-timer list. saveTimer builds the timer map, checks it against the first
 * do-not-disturb window, and may ask the user first. It then fills each "cleanModePolicy" from the
 * settings and publishes all three lists together as data point 21001. The screen closes only when
 * a later "127" update reports info type 21001 or 21002.
 */
package com.ps.lib_lds_sweeper.v100.activity;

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
import com.ps.app.main.lib.utils.TimeUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.ui.A900AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.a900.ui.A900SelBottomDialog;
import com.ps.lib_lds_sweeper.a900.ui.A900SelWeekDialog;
import com.ps.lib_lds_sweeper.a900.ui.SelectorA900ItemDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.model.V100TimerSettingModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100TimerSettingPresenter;
import com.ps.lib_lds_sweeper.v100.ui.V100AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.v100.ui.V100DndTipDialog;
import com.ps.lib_lds_sweeper.v100.view.V100TimerSettingView;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100TimerSettingActivity extends BaseMvpActivity<V100TimerSettingModel, V100TimerSettingView, V100TimerSettingPresenter> implements V100TimerSettingView, View.OnClickListener {

    private TextView add_repeat;
    private TextView add_appointment_timer;
    private TextView add_mode;
    private View add_repeat_view;
    private View add_mode_view;
    private View add_appointment_timer_view;

    /**
     * 24-hour pattern used to stamp a new timer with the current time of day.
     */
    private SimpleDateFormat mSimpleDateFormat3 = new SimpleDateFormat("HH:mm");

    /**
     * Three clean-mode labels; code compares by indexOf, so index 0 is the plain mode, 1 sends
     * "tagIds" and 2 sends "segmentTagIds". Being static, it keeps the strings read when the class
     * first loaded.
     */
    private static List<String> sCleanModel;
    /**
     * Always one of the exact sCleanModel entries, because the mode index is recovered with
     * indexOf; any other text gives -1.
     */
    private String cleatModeText;
    /**
     * Five repeat labels whose indexes match getPeriodIndex: 0 empty list, 1 every day, 2 days
     * 1–5, 3 days 0 and 6, 4 custom days.
     */
    private static List<String> mRepeatTipList;

    /**
     * These maps are edited in place and published back together by save(), so changes to them
     * reach the device.
     */
    private List<Map> timerClearEntities;
    private List<Map> timerSetEntities;
    private List<Map> timerDndEntities;
    /**
     * Area ids stored as "tagIds" when the mode index is 1.
     */
    private List<String> selectAreasLlist;
    /**
     * Area ids stored as "segmentTagIds" when the mode index is 2.
     */
    private List<String> selectAutoAreasIdList;
    /**
     * 10000 adds a new timer; otherwise the index of the timer being edited in timerClearEntities.
     */
    private int position;

    /**
     * Water level 0..3, used directly as an index into mWaterView and saved as "waterPump".
     */
    private int waterPumpText;
    /**
     * One of the wind icon tags ("mop", "quiet", "auto", "strong"), saved as "workNoisy".
     */
    private String workNoisyText;
    private String timerClearEntityJSON;
    private String timerSetJSON;
    private String timerDndJSON;

    /**
     * Set when saving starts; until then onDpUpdate ignores all device updates.
     */
    private boolean mIsFinish;
    /**
     * True only after the user agreed to turn off do-not-disturb, so a toast is shown when the
     * save is confirmed.
     */
    private boolean mIsShowTip;
    private View mLl_ampm;
    private View mTv_unit_am;
    private View mTv_unit_pm;
    /**
     * Start time as display text; new timers begin with the current "HH:mm", and saveTimer
     * converts it with DataUtil.DataStrToLong.
     */
    private String startTime;


    /**
     * Seven day names indexed by the day numbers in periodList, where 1–5 form the work-day preset
     * and 0 and 6 the weekend preset.
     */
    public String[] sWeek;

    static {
        // Filled once when the class loads, in the order getPeriodIndex returns.
        mRepeatTipList = new ArrayList<>();
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_16));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_17));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_18));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_19));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_20));

        sCleanModel = new ArrayList<>();
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_10));
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_11));
        sCleanModel.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_12));
    }

    /**
     * 12-hour pattern; the AM/PM part is appended separately via A900Utlis.getAmOrPm.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    /**
     * Map history from the presenter; stays null until the callback delivers it.
     */
    private List<SweeperHistoryBean> mSweeperHistoryBeanList;


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_timer_setting;
    }

    @Override
    public V100TimerSettingPresenter initPresenter() {
        return new V100TimerSettingPresenter(this);
    }

    /**
     * Tracks the resumed state so the loading view is only started or stopped while the screen is
     * in front.
     */
    private boolean mIsResume;

    /**
     * Binds all views; initWeekList runs first because getPeriod indexes sWeek. The left title
     * closes without saving and the right title saves.
     */
    @Override
    public void initView() {
        initWeekList();
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v -> {
            finish();
        });
        titlebar.setRightTitleClickListener(v -> {
            saveTimer();
        });

        add_repeat_view = findViewById(R.id.add_repeat_view);
        add_appointment_timer_view = findViewById(R.id.add_appointment_timer_view);
        add_mode_view = findViewById(R.id.add_mode_view);

        mTv_map_name=findViewById(R.id.tv_map_name);
        // Placeholder name from a new bean; checkMapName replaces it once both the history and the
        // current map data have arrived.
        mTv_map_name.setText( new V100SweeperHistoryBean().getFileName());

        add_repeat = findViewById(R.id.add_repeat);
        add_appointment_timer = findViewById(R.id.add_appointment_timer);
        add_mode = findViewById(R.id.add_mode);
        mAdd_mode_tip = findViewById(R.id.add_mode_tip);
        mLl_ampm = findViewById(R.id.ll_ampm);
        mTv_unit_am = findViewById(R.id.tv_unit_am);
        mTv_unit_pm = findViewById(R.id.tv_unit_pm);
        // The AM/PM chooser is only shown for a 12-hour clock.
        mLl_ampm.setVisibility(A900Utlis.is24HourClock() ? View.GONE : View.VISIBLE);
        add_repeat_view.setOnClickListener(this);
        add_appointment_timer_view.setOnClickListener(this);
        add_mode_view.setOnClickListener(this);
        mTv_unit_am.setOnClickListener(this);
        mTv_unit_pm.setOnClickListener(this);

        mTv_wind = findViewById(R.id.tv_wind);
        mTv_water = findViewById(R.id.tv_water);

        mWindView = new ArrayList<>();
        ImageView windI0 = findViewById(R.id.iv_wind0);
        ImageView windI1 = findViewById(R.id.iv_wind1);
        ImageView windI2 = findViewById(R.id.iv_wind2);
        ImageView windI3 = findViewById(R.id.iv_wind3);
        // Tags are the exact "workNoisy" values that updateWind switches on and saveTimer stores.
        windI0.setTag("mop");
        windI1.setTag("quiet");
        windI2.setTag("auto");
        windI3.setTag("strong");

        mWindView.add(windI0);
        mWindView.add(windI1);
        mWindView.add(windI2);
        mWindView.add(windI3);

        // Stores the tapped icon's tag and redraws, which also re-enables or disables water level
        // 0.
        View.OnClickListener listener = v -> {
            workNoisyText = (String) v.getTag();
            updateWind();
        };

        for (ImageView imageView : mWindView) {
            imageView.setOnClickListener(listener);
        }


        mWaterView = new ArrayList<>();
        ImageView waterI0 = findViewById(R.id.iv_water0);
        ImageView waterI1 = findViewById(R.id.iv_water1);
        ImageView waterI2 = findViewById(R.id.iv_water2);
        ImageView waterI3 = findViewById(R.id.iv_water3);

        mWaterView.add(waterI0);
        mWaterView.add(waterI1);
        mWaterView.add(waterI2);
        mWaterView.add(waterI3);

        // Each water icon is tagged with its own index 0..3, so the tag can be stored and used to
        // index mWaterView.
        for (int i = 0; i < mWaterView.size(); i++) {
            mWaterView.get(i).setTag(i);
        }

        View.OnClickListener listener2 = v -> {
            waterPumpText = (int) v.getTag();
            updateWater();
        };

        for (ImageView imageView : mWaterView) {
            imageView.setOnClickListener(listener2);

        }
    }

    /**
     * Lists and defaults (water 2, suction "auto") are set before setValue, so an edited timer
     * without "waterPump" keeps level 2.
     */
    @Override
    public void initData() {
        timerClearEntities = new ArrayList<>();//清扫
        timerSetEntities = new ArrayList<>();//设置
        timerDndEntities = new ArrayList<>();//免打扰

        selectAreasLlist = new ArrayList<>();
        selectAutoAreasIdList = new ArrayList<>();
        waterPumpText = 2;
        workNoisyText = "auto";

        periodList = new ArrayList<>();

        Intent intent = getIntent();
        position = intent.getIntExtra("timerPosition", 0);
        timerClearEntityJSON = intent.getStringExtra("timerClearEntityJSON");
        timerSetJSON = intent.getStringExtra("timerSetJSON");
        timerDndJSON = intent.getStringExtra("timerDndJSON");

        timerClearEntities.addAll(JSON.parseArray(timerClearEntityJSON, Map.class));
        timerSetEntities.addAll(JSON.parseArray(timerSetJSON, Map.class));
        timerDndEntities.addAll(JSON.parseArray(timerDndJSON, Map.class));
        // Adding: plain mode, empty period (label index 0) and the current time as start. Editing
        // loads the stored map.
        if (position == 10000) {//添加
            cleatModeText = sCleanModel.get(0);
            add_mode.setText(cleatModeText);
            updateRepeat();
            startTime = mSimpleDateFormat3.format(new Date());
            setStartTime(startTime);
        } else {//修改
            setValue();
        }
        // Runs on both paths so the icons and labels match the loaded or default values.
        updateWind();
        updateWater();
        updateModel();
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mPresenter.startMonitorMapData();
        // Both this callback and onSweeperMapData20002 call checkMapName, and either may arrive
        // first.
        mPresenter.getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                mSweeperHistoryBeanList = result.getDatas();
                checkMapName();

            }

            // On failure the map name keeps its placeholder text.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Does nothing until both the history list and map data 20002 are present. It shows the file
     * name of the first history entry whose robot map id equals the current map id; with no match
     * the label is unchanged.
     */
    private void checkMapName() {
        if (mSweeperHistoryBeanList != null && mData20002 != null) {
            if (mSweeperHistoryBeanList != null && !mSweeperHistoryBeanList.isEmpty()) {
                for (SweeperHistoryBean sweeperHistoryBean : mSweeperHistoryBeanList) {
                    V100SweeperHistoryBean v100SweeperHistoryBean =
                            V100SweeperHistoryBean.getV100SweeperHistoryBean(sweeperHistoryBean);
                    if (v100SweeperHistoryBean.getMapIdForRobot() == mData20002.getMapId()) {
                        mTv_map_name.setText(v100SweeperHistoryBean.getFileName());
                        return;
                    }
                }
            }
        }
    }

    protected void initWeekList() {
        sWeek = new String[]{BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_65),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_66),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_67),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_68),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_69),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_70),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_71)};
    }

    /**
     * Fast repeated taps are dropped. The repeat dialog opens with the current preset selected.
     * Choices 0–3 overwrite periodList with fixed day sets (e.g. 3 gives [6, 0]), and choice 4
     * opens a week picker seeded with the current days.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.add_repeat_view) {
            A900SelBottomDialog dialog = new A900SelBottomDialog(this, mRepeatTipList, getPeriodIndex(),
                    position -> {
                        switch (position) {

                            case 0:
                                periodList.clear();
                                updateRepeat();
                                break;
                            case 1:
                                periodList.clear();
                                int[] all = new int[]{0, 1, 2, 3, 4, 5, 6};
                                for (int day : all) {
                                    periodList.add(day);
                                }
                                updateRepeat();
                                break;
                            case 2:
                                periodList.clear();
                                int[] work = new int[]{1, 2, 3, 4, 5};
                                for (int day : work) {
                                    periodList.add(day);
                                }
                                updateRepeat();
                                break;
                            case 3:
                                periodList.clear();
                                periodList.add(6);
                                periodList.add(0);
                                updateRepeat();
                                break;
                            case 4:
                                A900SelWeekDialog selWeekDialog = new A900SelWeekDialog(this, periodList,
                                        selList -> {
                                            periodList.clear();
                                            periodList.addAll(selList);
                                            updateRepeat();
                                        });
                                selWeekDialog.show();

                                break;
                        }
                    });
            dialog.show();

        } else if (i == R.id.add_appointment_timer_view) {
            // Popup format follows the system clock; setTime is called after show with the current
            // start text.
            String type = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new V100AppointmentTime24PopWindow(this, type);
            popWindow.setPopClickListener(time -> {
                startTime = time;
                setStartTime(startTime);
            });
            popWindow.show(v);
            popWindow.setTime(startTime);


        } else if (i == R.id.add_mode_view) {
            // Choosing mode 1 or 2 opens the area screen with the current selection as JSON and
            // request code 1 or 2. The mode label only changes when onActivityResult gets a
            // non-empty list back; mode 0 applies at once.
            SelectorA900ItemDialog dialog = new SelectorA900ItemDialog(this);
            dialog.setSelList(sCleanModel);
            dialog.setCurrSel(sCleanModel.indexOf(cleatModeText));
            dialog.show();
            dialog.setOnClickListener(i1 -> {
                if (i1 == 1) {
                    V100TimerAreaCleanActivity.skip(this, JSON.toJSONString(selectAreasLlist), 1);
                } else if (i1 == 2) {
                    V100TimerAreaCleanActivity.skip(this, JSON.toJSONString(selectAutoAreasIdList), 2);
                } else {
                    cleatModeText = sCleanModel.get(i1);
                    updateModel();
                }
            });

        } else if (i == R.id.tv_unit_am) {
            // Moves the current start time into AM or PM, then redraws it.
            startTime = A900Utlis.switchAmOrPm(startTime, true);
            setStartTime(startTime);
        } else if (i == R.id.tv_unit_pm) {
            startTime = A900Utlis.switchAmOrPm(startTime, false);
            setStartTime(startTime);
        }
    }


    private void updateRepeat() {
        add_repeat.setText(getPeriod());
    }

    private List<Integer> periodList;

    /**
     * For the custom index (4) it joins day names with commas, e.g. [1, 3] gives sWeek[1] + "," +
     * sWeek[3] with the trailing comma cut. A custom choice that matches a preset is shown with
     * the preset label.
     */
    private String getPeriod() {
        int index = getPeriodIndex();
        if (index == mRepeatTipList.size() - 1) {
            StringBuilder builder = new StringBuilder();
            for (Integer integer : periodList) {
                if (integer != null && !integer.equals("null")) {
                    builder.append(sWeek[integer]);
                    builder.append(",");
                }
            }
            String result = builder.toString();
            if (result.endsWith(",")) {
                return result.substring(0, result.length() - 1);
            }
            return result;
        } else {
            return mRepeatTipList.get(index);
        }
    }


    /**
     * Classifies periodList: [] → 0, any seven entries → 1, exactly days 1–5 → 2, days 0 and 6 in
     * any order → 3, anything else such as [1, 3] → 4.
     */
    private int getPeriodIndex() {
        int index;
        if (periodList.isEmpty()) {
            index = 0;
        } else if (periodList.size() == 7) {
            index = 1;
        } else if (periodList.size() == 5 && periodList.contains(1) &&
                periodList.contains(2) && periodList.contains(3) && periodList.contains(4)
                && periodList.contains(5)) {
            index = 2;
        } else if (periodList.size() == 2 && periodList.contains(0) &&
                periodList.contains(6)) {
            index = 3;
        } else {
            index = 4;
        }
        return index;
    }


    /**
     * Request codes 1 and 2 come from the mode dialog. An empty returned list leaves both the
     * previous selection and the previous mode unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String selList = data.getStringExtra("selectAreasList");
                    @SuppressWarnings("unchecked") List<String> selectAreasList = JSON.parseObject(selList, List.class);
                    if (!selectAreasList.isEmpty()) {
                        selectAreasLlist.clear();
                        selectAreasLlist.addAll(selectAreasList);
                        cleatModeText = sCleanModel.get(1);
                        updateModel();
                    }
                    break;
                case 2:
                    String selListId = data.getStringExtra("selectAreasList");
                    @SuppressWarnings("unchecked") List<String> selectAutoAreasId = JSON.parseObject(selListId, List.class);
                    if (!selectAutoAreasId.isEmpty()) {
                        selectAutoAreasIdList.clear();
                        selectAutoAreasIdList.addAll(selectAutoAreasId);
                        cleatModeText = sCleanModel.get(2);
                        updateModel();
                    }
                    break;
            }

        }
    }

    private List<ImageView> mWindView;

    private List<ImageView> mWaterView;


    /**
     * Sets the mode label and, for area modes, a tip with the selection size; e.g. three chosen
     * areas put "3" into the format string. Other indexes, including -1, hide the tip.
     */
    private void updateModel() {
        add_mode.setText(cleatModeText);
        switch (sCleanModel.indexOf(cleatModeText)) {
            default:
                mAdd_mode_tip.setVisibility(View.GONE);
                break;
            case 1:
                mAdd_mode_tip.setVisibility(View.VISIBLE);
                mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t4_a_07_33),
                        String.valueOf(selectAreasLlist.size())));
                break;
            case 2:
                mAdd_mode_tip.setVisibility(View.VISIBLE);
                mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t4_a_07_40),
                        String.valueOf(selectAutoAreasIdList.size())));
                break;
        }
    }

    private TextView mTv_wind;
    private TextView mTv_water;
    private TextView mTv_map_name;
    private TextView mAdd_mode_tip;

    /**
     * Clears every wind icon, maps the tag to an icon index and label, and falls back to "auto"
     * (index 2) when the text is empty or unknown. Level 1 marks the chosen icon. Mop suction
     * makes water level 0 unclickable and dims it to 0.4, and updateWater does the reverse, so the
     * two cannot be chosen one after the other by tapping.
     */
    private void updateWind() {
        for (ImageView imageView : mWindView) {
            imageView.setImageLevel(0);
        }
        int wind = R.string.lib_lds_sweeper_t4_a_01_53;
        String workNoisy = "auto";

        int index = 2;
        if (TextUtils.isEmpty(workNoisyText)) {
            //使用默认值
        } else {
            workNoisy = workNoisyText;
        }
        switch (workNoisy) {
            case "mop":
                index = 0;
                wind = R.string.lib_lds_sweeper_t4_a_01_51;
                break;
            case "quiet":
                index = 1;
                wind = R.string.lib_lds_sweeper_t4_a_01_52;
                break;
            case "auto":
                index = 2;
                wind = R.string.lib_lds_sweeper_t4_a_01_53;
                break;
            case "strong":
                index = 3;
                wind = R.string.lib_lds_sweeper_t4_a_01_54;
                break;
        }
        if ((index < 0) || (index > 3)) {
            //使用默认值
            index = 2;
        }
        mTv_wind.setText(wind);
        // Hides the label when the resolved string is empty.
        if (TextUtils.isEmpty(mTv_wind.getText())) {
            mTv_wind.setVisibility(View.GONE);
        } else {
            mTv_wind.setVisibility(View.VISIBLE);
        }

        mWindView.get(index).setImageLevel(1);
        mWaterView.get(0).setClickable(index != 0);//拖地吸力时禁用水量0档
        mWaterView.get(0).setAlpha(mWaterView.get(0).isClickable() ? 1.0f : 0.4f);
    }

    /**
     * Out-of-range levels are reset to 2 before indexing, e.g. 7 becomes 2; that corrected value
     * is also what gets saved.
     */
    private void updateWater() {
        for (ImageView imageView : mWaterView) {
            imageView.setImageLevel(0);
        }
        if ((waterPumpText < 0) || (waterPumpText > 3)) {
            //使用默认值
            waterPumpText = 2;
        }

        int tip = R.string.lib_lds_sweeper_t4_a_01_58;
        switch (waterPumpText) {
            case 0:
                tip = R.string.lib_lds_sweeper_t4_a_01_56;
                break;
            case 1:
                tip = R.string.lib_lds_sweeper_t4_a_01_57;
                break;
            case 2:
                tip = R.string.lib_lds_sweeper_t4_a_01_58;
                break;
            case 3:
                tip = R.string.lib_lds_sweeper_t4_a_01_59;
                break;
        }
        mTv_water.setText(tip);
        if (TextUtils.isEmpty(mTv_water.getText())) {
            mTv_water.setVisibility(View.GONE);
        } else {
            mTv_water.setVisibility(View.VISIBLE);
        }

        mWaterView.get(waterPumpText).setImageLevel(1);
        mWindView.get(0).setClickable(waterPumpText != 0);//水量0档时禁用拖地吸力
        mWindView.get(0).setAlpha(mWindView.get(0).isClickable() ? 1.0f : 0.4f);
    }

    /**
     * When editing, addData is the existing map inside timerClearEntities, so every put changes
     * that list directly. A new timer gets a fresh map that save() adds only for the publish.
     */
    private void saveTimer() {
        mIsFinish = true;
        Map<String, Object> addData;
        if (position == 10000) {
            addData = new HashMap<>();
        } else {
            addData = timerClearEntities.get(position);
        }
        // The period is passed along because DataUtil converts the start text differently
        // depending on the repeat days.
        addData.put("startTime", Integer.valueOf(DataUtil.DataStrToLong(startTime, periodList)));
        addData.put("endTime", 00);
        addData.put("period", periodList);
        addData.put("active", true);
        addData.put("unlock", true);
        addData.put("workNoisy", workNoisyText);
        addData.put("waterPump", waterPumpText);
        // Both area keys are removed first so that switching mode on an edited timer drops the old
        // area list.
        addData.remove("tagIds");
        addData.remove("segmentTagIds");
        switch (sCleanModel.indexOf(cleatModeText)) {
            case 1:
                addData.put("tagIds", selectAreasLlist);
                break;
            case 2:
                addData.put("segmentTagIds", selectAutoAreasIdList);
                break;
            default:
                break;
        }
        // Only the first do-not-disturb entry is checked, and only while its "unlock" is true.
        // Saving goes through directly when the start lies outside the closed range [dndStart,
        // dndEnd]. For example, with 3600..7200, a start of 5000 shows the dialog.
        mIsShowTip = false;
        if (!timerDndEntities.isEmpty()) {
            Map<String, Object> timerMapDnd = timerDndEntities.get(0);
            boolean isDndUnlock = (Boolean) timerMapDnd.get("unlock");
            if (isDndUnlock) {
                int dndStartTime = (int) timerMapDnd.get("startTime");
                int dndEndTime = (int) timerMapDnd.get("endTime");
                List<Map> allClearEntities = new ArrayList<>();
                allClearEntities.addAll(timerClearEntities);
                allClearEntities.add(addData);
                long startTime = Long.valueOf(addData.get("startTime").toString());
                // An empty period prints as "[]" (length 2), so only one-time timers go through
                // A900Utlis.getSeconds before the compare.
                if (addData.get("period").toString().length() == 2) {
                    startTime = A900Utlis.getSeconds(startTime * 1000);
                }
                Log.d("ldskadfasdflsd", "startTime:" + startTime);
                boolean canSave = (dndStartTime > startTime) || (dndEndTime < startTime);
                if (!canSave) {//在免打扰时段内
                    String content = getString(R.string.lib_lds_sweeper_t4_a_07_29);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                    // The zone offset in hours is turned into milliseconds and subtracted before
                    // formatting; e.g. an offset of 8 subtracts 28,800,000 ms.
                    long timeZone = (long) (A900Utlis.getZoneOffset() * 60 * 60 * 1000);
                    Date startDate = new Date(dndStartTime * 1000 - timeZone);
                    Date endDate = new Date(dndEndTime * 1000 - timeZone);
                    String startDateStr, endDateStr;
                    if (A900Utlis.is24HourClock()) {
                        startDateStr = simpleDateFormat.format(startDate);
                        endDateStr = simpleDateFormat.format(endDate);
                    } else {
                        startDateStr = mSimpleDateFormat2.format(startDate).concat(A900Utlis.getAmOrPm(startDate));
                        endDateStr = mSimpleDateFormat2.format(endDate).concat(A900Utlis.getAmOrPm(endDate));
                    }
                    // The window is only inserted when the localized text has a %s slot.
                    if (content.contains("%s")) {
                        content = String.format(content, "\"" + startDateStr + "-" + endDateStr + "\"");
                    }

                    // Cancel saves the timer and leaves do-not-disturb as it was. Confirm sets
                    // "unlock" to false on the map shared with timerDndEntities, so the change is
                    // published with the timer, and marks the toast to be shown.
                    V100DndTipDialog dialog = new V100DndTipDialog(this,
                            getString(R.string.lib_lds_sweeper_t4_a_07_28), content, new V100DndTipDialog.OnCallBack() {

                        @Override
                        public void cancel() {
                            mIsShowTip = false;
                            save(addData);
                        }

                        @Override
                        public void confirm() {
                            mIsShowTip = true;
                            timerMapDnd.put("unlock", false);
                            save(addData);
                        }
                    });
                    dialog.show();
                    // Saving continues from the dialog callbacks, so this path must not fall
                    // through to save below.
                    return;
                }
            }
        }

        save(addData);
    }

    /**
     * "mop" suction gives cleanMode 1 and every other value gives 6. A new timer is put at the
     * front only while the policies are filled and the data published, then removed again; an
     * edited timer is already in the list.
     */
    private void save(Map<String, Object> addData) {
        int cleanMode;
        if (TextUtils.equals(workNoisyText, "mop")) {
            cleanMode = 1;
        } else {
            cleanMode = 6;
        }
        addData.put("cleanMode", cleanMode);
        if (position == 10000) {
            timerClearEntities.add(0, addData);
        }
        // Fills the policy of the existing timers first, then the policy of this one by its own
        // cleanMode.
        conformTimerOrtheData();
        conformTimerData(cleanMode, addData);
        save();
        if (position == 10000) {
            timerClearEntities.remove(addData);
        }

    }

    /**
     * Splits the time zone into whole hours and seconds, e.g. 5.5 gives 5 and 19800. It then
     * publishes data point 21001 with the clean, do-not-disturb and settings lists joined in that
     * order.
     */
    private void save() {
        Map<String, Object> timerTyData = new HashMap<>();
        Float timeZoneFloat = Float.valueOf(DataUtil.getTimeZone());
        timerTyData.put("timeZone", timeZoneFloat.intValue());
        timerTyData.put("timeZoneSec", (int) (timeZoneFloat * 60 * 60));
        timerTyData.put("value", conformAllData());
        mPresenter.publishDps(21001, timerTyData, true);
    }

    /**
     * Loads the edited timer. The period text has brackets, spaces and plus signs removed, e.g.
     * [1, 3] becomes "1,3", before it is used to decode the stored start. A missing "workNoisy"
     * leaves null, which updateWind treats as "auto". "tagIds" takes priority over
     * "segmentTagIds".
     */
    private void setValue() {
        Map<String, Object> map = timerClearEntities.get(position);
        List<Integer> period = (List<Integer>) map.get("period");

        periodList.clear();
        periodList.addAll(period);

        Log.d(TAG, "period === " + JSON.toJSONString(periodList));

        String oldPeriod = periodList.toString().replaceAll("[\\[\\] +]", "");
        updateRepeat();
        int startTime = (int) map.get("startTime");
        this.startTime = DataUtil.LongToDataStr(String.valueOf(startTime), oldPeriod);
        setStartTime(this.startTime);

        workNoisyText = (String) map.get("workNoisy");
        waterPumpText = map.containsKey("waterPump") ? (int) map.get("waterPump") : waterPumpText;
        List<String> areas0List = (List<String>) map.get("tagIds");
        List<String> areas1List = (List<String>) map.get("segmentTagIds");
        if (!Utils.isListEmpty(areas0List)) {
            selectAreasLlist.clear();
            selectAreasLlist.addAll(areas0List);
            cleatModeText = sCleanModel.get(1);
            mAdd_mode_tip.setVisibility(View.VISIBLE);
            mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t4_a_07_33),
                    String.valueOf(selectAreasLlist.size())));
        } else if (!Utils.isListEmpty(areas1List)) {
            selectAutoAreasIdList.clear();
            selectAutoAreasIdList.addAll(areas1List);
            cleatModeText = sCleanModel.get(2);
            mAdd_mode_tip.setVisibility(View.VISIBLE);
            mAdd_mode_tip.setText(String.format(getString(R.string.lib_lds_sweeper_t4_a_07_40),
                    String.valueOf(selectAutoAreasIdList.size())));
        } else {
            cleatModeText = sCleanModel.get(0);
            mAdd_mode_tip.setVisibility(View.GONE);
        }
        add_mode.setText(cleatModeText);

        cupArea();
    }

    /**
     * In 12-hour mode the AM/PM buttons mirror the start time, and exactly one of them is
     * selected.
     */
    private void setStartTime(String startTime) {
        if (A900Utlis.is24HourClock()) {
            add_appointment_timer.setText(startTime);
            mLl_ampm.setVisibility(View.GONE);
        } else {
            add_appointment_timer.setText(TimeUtils.get12Time(startTime));
            mTv_unit_am.setSelected(A900Utlis.isAm(startTime));
            mTv_unit_pm.setSelected(!mTv_unit_am.isSelected());
            mLl_ampm.setVisibility(View.VISIBLE);
        }
    }

    private void cupArea() {
        if (!Utils.isListEmpty(selectAreasLlist)) {
        } else if (!Utils.isListEmpty(selectAutoAreasIdList)) {
            StringBuffer buffer = new StringBuffer();
            for (String area : selectAutoAreasIdList) {
                buffer.append(area);
                buffer.append(" ");
            }
        }
    }

    /**
     * For cleanMode 0 and 1 it takes the policy from the last settings entry with that mode. It
     * writes that policy, or 128 when there is none, into each clean timer of that mode. Timers
     * with other modes or without "cleanMode" are left alone.
     */
    private void conformTimerOrtheData() {
        Map<String, Object> noisyClear = null;
        Map<String, Object> noisyMop = null;
        for (Map map : timerSetEntities) {
            if (map.containsKey("cleanMode") && map.containsKey("cleanModePolicy")) {
                int cleanMode = (int) map.get("cleanMode");
                if (cleanMode == 0) {
                    noisyClear = map;
                }
                if (cleanMode == 1) {
                    noisyMop = map;
                }
            }
        }
        for (Map map : timerClearEntities) {
            if (map.containsKey("cleanMode")) {
                int cleanMode = (int) map.get("cleanMode");
                if (cleanMode == 0) {
                    map.put("cleanModePolicy", noisyClear == null ? 128 : (int) noisyClear.get("cleanModePolicy"));
                }
                if (cleanMode == 1) {
                    map.put("cleanModePolicy", noisyMop == null ? 128 : (int) noisyMop.get("cleanModePolicy"));
                }
            }
        }
    }

    /**
     * The last settings entry whose cleanMode matches wins; 128 is used when none match.
     */
    private void conformTimerData(int cleanMode, Map<String, Object> addData) {
        Map<String, Object> noisy = null;
        for (Map map : timerSetEntities) {
            if (!map.containsKey("cleanMode") || !map.containsKey("cleanModePolicy")) {
                continue;
            }

            int cleanModeTem = (int) map.get("cleanMode");
            if (cleanModeTem == cleanMode) {
                noisy = map;
            }
        }
        addData.put("cleanModePolicy", noisy == null ? 128 : (int) noisy.get("cleanModePolicy"));
    }

    private List<Map> conformAllData() {
        List<Map> allEntities = new ArrayList<>();
        allEntities.addAll(timerClearEntities);
        allEntities.addAll(timerDndEntities);
        allEntities.addAll(timerSetEntities);
        return allEntities;
    }

    /**
     * Only acts after a save has started. For key "127" with info type 21001 or 21002 it hides the
     * loading view, shows the toast if needed and closes. Any other info type stops processing of
     * this update, and unparseable data moves on to the next entry.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> value) {
        if (!mIsFinish) {
            return;
        }

        for (Map.Entry<String, Object> entry : value.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        int infoType = tyTransferData.getInfoType();
                        if (infoType == 21001) {
                        } else if (infoType == 21002) {
                        } else {
                            return;
                        }
                        hideLoadingView();
                        if (mIsShowTip) {
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_07_32);
                        }
                        finish();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the screen through ActivityReplaceManager with request code 12562. Pass 10000 as
     * timerPosition to add a timer.
     */
    public static void skip(Activity mActivity, int timerPosition, String timerClearEntityJson, String timerSetJSON, String timerDndJSON) {
        Intent intent = new Intent(mActivity, ActivityReplaceManager.get(V100TimerSettingActivity.class));
        intent.putExtra("timerPosition", timerPosition);
        intent.putExtra("timerSetJSON", timerSetJSON);
        intent.putExtra("timerDndJSON", timerDndJSON);
        intent.putExtra("timerClearEntityJSON", timerClearEntityJson);
        mActivity.startActivityForResult(intent, 12562);
    }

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
     * Posted to the UI thread and skipped when the screen is not resumed.
     */
    @Override
    public void showLoadingView() {
        if (mIsResume) {
            runOnUiThread(() -> CommRawReceive.startPost(V100TimerSettingActivity.this, mHandler));
        }
    }

    @Override
    public void hideLoadingView() {
        if (mIsResume) {
            runOnUiThread(() -> CommRawReceive.endPost(mHandler));
        }
    }

    private LdsMapTransferData mData20002;

    /**
     * Keeps the latest map data and retries the map-name lookup.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapTransferData) {
        mData20002 = mapTransferData;
        checkMapName();
    }
}
