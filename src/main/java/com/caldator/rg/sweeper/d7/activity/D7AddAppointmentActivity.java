/*
 * Lets the user create a scheduled cleaning or edit an existing one. initView wires the views,
 * then initData reads the D7AddTimerCleaningBean extra: for an edit it takes the time, the repeat
 * string and the timer id, and decodes mode, suction and water from the first three characters of
 * the stored value; for a new timer it fills defaults. Row clicks open popups and icon clicks pick
 * suction or water, and each choice is written into a field and redrawn. Saving turns these fields
 * into a JSON string for the presenter's addTimer or updateTimer, and the presenter replies
 * through timerSuccess or timerFailed.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7AddTimerCleaningBean;
import com.caldator.rg.sweeper.d7.model.D7AddAppointmentModel;
import com.caldator.rg.sweeper.d7.popup.D7AppointmentModePopWindow;
import com.caldator.rg.sweeper.d7.popup.D7AppointmentRepeatPopWindow;
import com.caldator.rg.sweeper.d7.popup.D7AppointmentTimePopWindow;
import com.caldator.rg.sweeper.d7.presenter.D7AddAppointmentPresenter;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.caldator.rg.sweeper.d7.view.D7AddAppointmentView;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @功能介绍 定时清扫新增/修改
 */
public class D7AddAppointmentActivity extends BaseMvpActivity<D7AddAppointmentModel, D7AddAppointmentView,
        D7AddAppointmentPresenter> implements View.OnClickListener, D7AddAppointmentView {

    private LinearLayout rg_sweeper_ll1;
    private LinearLayout rg_sweeper_ll2;
    private LinearLayout rg_sweeper_ll3;
    private LinearLayout rg_sweeper_suction_ll;
    private LinearLayout rg_sweeper_water_ll;
    private TextView rg_sweeper_cleaning_mode;
    protected TextView rg_sweeper_cleaning_time;
    private TextView rg_sweeper_cleaning_repeat;
    private TextView rg_sweeper_suction_tv;
    private TextView rg_sweeper_water_tv;
    private ImageView rg_sweeper_suction_image1;
    private ImageView rg_sweeper_suction_image2;
    private ImageView rg_sweeper_suction_image3;
    private ImageView rg_sweeper_water_image1;
    private ImageView rg_sweeper_water_image2;
    private ImageView rg_sweeper_water_image3;
    private ImageView rg_sweeper_water_image4;
    private LinearLayout rg_sweeper_d7_attention;
    private ImageView rg_sweeper_d7_check_box;
    private TextView rg_sweeper_appointment_sure;
    /**
     * Start time in "HH:mm" form; it is shown in the time row and sent as the "time" entry of the
     * timer JSON.
     */
    protected String time;
    /**
     * Repeat string passed to the repeat popup and to D7Utils.getLoopsWeek for display; a new
     * timer starts with seven '0' characters.
     */
    private String loops;
    /**
     * Suction word: "ECO", "normal" or "strong" when picked from the icons, or whatever
     * D7Utils.getAppointmentSuction returns when editing.
     */
    private String suction;
    /**
     * Water word: "small", "medium", "big" or "super"; setWaterView highlights the icon that
     * matches it.
     */
    private String water;
    /**
     * Whether the mop attention checkbox is ticked; in mop mode saveTimer does nothing while this
     * is false.
     */
    private boolean isSelect;
    /**
     * Entry "105" of the edited timer's dps JSON; its first three characters hold the codes for
     * mode, suction and water.
     */
    private String dpiValue;
    /**
     * Cleaning mode word; "mop" hides the suction row and shows the attention checkbox.
     */
    private String wordMode;
    /**
     * True when the intent bean describes an existing timer, which makes saveTimer call
     * updateTimer with timerId instead of addTimer.
     */
    private boolean isUpdateTimer;
    /**
     * Id of the timer being edited; it is set only when isUpdateTimer is true.
     */
    private String timerId;

    /**
     * Returns 0 for the toolbar layout; this screen's Titlebar comes from the main layout and is
     * wired in initView.
     */
    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_add_appointmen;
    }

    @Override
    public D7AddAppointmentPresenter initPresenter() {
        return new D7AddAppointmentPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftTitleClickListener(v -> finish());
        rg_sweeper_ll1 = findViewById(R.id.rg_sweeper_ll1);
        rg_sweeper_ll2 = findViewById(R.id.rg_sweeper_ll2);
        rg_sweeper_ll3 = findViewById(R.id.rg_sweeper_ll3);
        rg_sweeper_suction_ll = findViewById(R.id.rg_sweeper_ll4);
        rg_sweeper_water_ll = findViewById(R.id.rg_sweeper_ll5);
        rg_sweeper_cleaning_mode = findViewById(R.id.rg_sweeper_cleaning_mode);
        rg_sweeper_cleaning_time = findViewById(R.id.rg_sweeper_cleaning_time);
        rg_sweeper_cleaning_repeat = findViewById(R.id.rg_sweeper_cleaning_repeat);
        rg_sweeper_suction_tv = findViewById(R.id.rg_sweeper_suction_tv);
        rg_sweeper_water_tv = findViewById(R.id.rg_sweeper_water_tv);
        rg_sweeper_suction_image1 = findViewById(R.id.rg_sweeper_suction_image1);
        rg_sweeper_suction_image2 = findViewById(R.id.rg_sweeper_suction_image2);
        rg_sweeper_suction_image3 = findViewById(R.id.rg_sweeper_suction_image3);
        rg_sweeper_water_image1 = findViewById(R.id.rg_sweeper_water_image1);
        rg_sweeper_water_image2 = findViewById(R.id.rg_sweeper_water_image2);
        rg_sweeper_water_image3 = findViewById(R.id.rg_sweeper_water_image3);
        rg_sweeper_water_image4 = findViewById(R.id.rg_sweeper_water_image4);
        rg_sweeper_d7_attention = findViewById(R.id.rg_sweeper_d7_attention);
        rg_sweeper_d7_check_box = findViewById(R.id.rg_sweeper_d7_check_box);
        rg_sweeper_ll1.setOnClickListener(this);
        rg_sweeper_ll2.setOnClickListener(this);
        rg_sweeper_ll3.setOnClickListener(this);
        rg_sweeper_suction_image1.setOnClickListener(this);
        rg_sweeper_suction_image2.setOnClickListener(this);
        rg_sweeper_suction_image3.setOnClickListener(this);
        rg_sweeper_water_image1.setOnClickListener(this);
        rg_sweeper_water_image2.setOnClickListener(this);
        rg_sweeper_water_image3.setOnClickListener(this);
        rg_sweeper_water_image4.setOnClickListener(this);
        rg_sweeper_d7_attention.setOnClickListener(this);
        // The save button gets its own listener rather than this activity's onClick, so taps on it
        // skip the ClickUtils.isFastClick guard.
        rg_sweeper_appointment_sure = findViewById(R.id.rg_sweeper_appointment_sure);
        rg_sweeper_appointment_sure.setOnClickListener(view -> {
            // 保存
            saveTimer();
        });
    }

    @Override
    public void initData() {
        // The extra must be present: its isUpdateTimer flag chooses between the edit branch and
        // the new-timer branch.
        D7AddTimerCleaningBean intent = (D7AddTimerCleaningBean) getIntent().getSerializableExtra("D7AddTimerCleaningBean");
        isUpdateTimer = intent.isUpdateTimer();
        if (isUpdateTimer) {
            time = intent.getTime();
            // The stored dpi value is parsed as a JSON object and only its "105" entry is kept;
            // getWordMode, getSuction and getWater then read its first, second and third
            // characters.
            Map map = (Map) JSON.parse(intent.getDpiValue());
            dpiValue = (String) map.get("105");
            LogUtils.d("onBindViewHolder value = " + dpiValue);
            loops = intent.getLoops();
            timerId = intent.getTimerId();
            // Each D7Utils decoder turns one character of dpiValue into the word form that the
            // rest of this screen compares against.
            wordMode = D7Utils.getAppointmentMode(getWordMode());
            suction = D7Utils.getAppointmentSuction(getSuction());
            water = D7Utils.getAppointmentWater(getWater());
        } else {
            // A new timer starts at the current time with "smart" mode, "normal" suction and "big"
            // water.
            time = Sweeper830Utils.getCurrTime("HH:mm");
            loops = "0000000";
            wordMode = "smart";
            suction = "normal";
            water = "big";
        }
        // Both branches share this rendering step, which draws every label and icon group from the
        // fields.
        rg_sweeper_cleaning_mode.setText(setModeText(this, wordMode));
        rg_sweeper_cleaning_time.setText(time);
        rg_sweeper_cleaning_repeat.setText(getRepeat(this, loops));
        setSuctionView();
        setWaterView();
        // Only an edited timer can start in mop mode, and its checkbox starts ticked so it can be
        // saved without confirming again; the save button's alpha is left as the layout sets it.
        if ("mop".equals(wordMode)) {
            isSelect = true;
            rg_sweeper_suction_ll.setVisibility(View.GONE);
            rg_sweeper_d7_attention.setVisibility(View.VISIBLE);
            rg_sweeper_d7_check_box.setImageResource(R.drawable.svg_d7_checkbox_sel);
        } else {
            isSelect = false;
            rg_sweeper_suction_ll.setVisibility(View.VISIBLE);
            rg_sweeper_d7_attention.setVisibility(View.GONE);
            rg_sweeper_d7_check_box.setImageResource(R.drawable.svg_d7_checkbox_default);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped here before any popup opens or any level changes.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rg_sweeper_ll1) {
            // The popup receives the index of the current mode from getModePosition.
            D7AppointmentModePopWindow popModel = initModePop(this, D7Utils.CLEAN_MODE, getModePosition());
            popModel.setPopClickListener(s -> {
                wordMode = s;
                rg_sweeper_cleaning_mode.setText(setModeText(this, s));
                // Switching to mop dims the save button to 0.3 alpha unless the box is already
                // ticked. Switching away restores full alpha but leaves isSelect unchanged, so a
                // later return to mop keeps the earlier tick.
                if ("mop".equals(wordMode)) {
                    if (!isSelect){
                        rg_sweeper_appointment_sure.setAlpha(0.3f);
                    }
                    rg_sweeper_suction_ll.setVisibility(View.GONE);
                    rg_sweeper_d7_attention.setVisibility(View.VISIBLE);
                } else {
                    rg_sweeper_suction_ll.setVisibility(View.VISIBLE);
                    rg_sweeper_d7_attention.setVisibility(View.GONE);
                    rg_sweeper_appointment_sure.setAlpha(1.0f);
                }
            });
            popModel.show(view);
        } else if (id == R.id.rg_sweeper_ll2) {
            selectTimeClick(view);
        } else if (id == R.id.rg_sweeper_ll3) {
            // The popup is built from the current loops string; its callback replaces loops and
            // redraws the repeat label.
            D7AppointmentRepeatPopWindow popTime = new D7AppointmentRepeatPopWindow(this, D7Utils.CLEAN_TIME_NAME, loops);
            popTime.show(view);
            popTime.setPopClickListener(s -> {
                loops = s;
                rg_sweeper_cleaning_repeat.setText(getRepeat(this, s));
            });
        } else if (id == R.id.rg_sweeper_suction_image1) {
            // Each suction or water icon stores a fixed word and redraws its whole group, so only
            // the tapped icon shows as selected.
            suction = "ECO";
            setSuctionView();
        } else if (id == R.id.rg_sweeper_suction_image2) {
            suction = "normal";
            setSuctionView();
        } else if (id == R.id.rg_sweeper_suction_image3) {
            suction = "strong";
            setSuctionView();
        } else if (id == R.id.rg_sweeper_water_image1) {
            water = "small";
            setWaterView();
        } else if (id == R.id.rg_sweeper_water_image2) {
            water = "medium";
            setWaterView();
        } else if (id == R.id.rg_sweeper_water_image3) {
            water = "big";
            setWaterView();
        } else if (id == R.id.rg_sweeper_water_image4) {
            water = "super";
            setWaterView();
        } else if (id == R.id.rg_sweeper_d7_attention) {
            // Toggling flips isSelect and moves the save button between 0.3 alpha, where saving is
            // blocked, and full alpha; this row is visible only in mop mode.
            if (isSelect) {
                isSelect = false;
                rg_sweeper_appointment_sure.setAlpha(0.3f);
                rg_sweeper_d7_check_box.setImageResource(R.drawable.svg_d7_checkbox_default);
            } else {
                isSelect = true;
                rg_sweeper_appointment_sure.setAlpha(1.0f);
                rg_sweeper_d7_check_box.setImageResource(R.drawable.svg_d7_checkbox_sel);
            }
        }
    }

    /**
     * Protected, so a subclass can return a different mode popup; modes and position are passed to
     * it unchanged.
     */
    protected D7AppointmentModePopWindow initModePop(Activity activity, String[] modes, int position) {
        return new D7AppointmentModePopWindow(activity, modes, position);
    }

    /**
     * Turns a mode word into its display name through D7Utils.getModeName; a subclass can override
     * it.
     */
    protected String setModeText(Context context, String word) {
        return D7Utils.getModeName(context, word);
    }

    /**
     * Opens the time popup seeded with the current time; the chosen string replaces time and the
     * time label.
     */
    protected void selectTimeClick(View v) {
        D7AppointmentTimePopWindow popTime = new D7AppointmentTimePopWindow(D7AddAppointmentActivity.this, time);
        popTime.show(v);
        popTime.setPopClickListener(s -> {
            time = s;
            rg_sweeper_cleaning_time.setText(s);
        });
    }

    protected String getRepeat(Context context, String loops) {
        return D7Utils.getLoopsWeek(context, loops);
    }

    private void saveTimer() {
        // In mop mode without the attention tick the tap is ignored silently; the dimmed button is
        // the only sign of this.
        if ("mop".equals(wordMode) && !isSelect) {
            return;
        }
        if (isUpdateTimer) {
            mPresenter.updateTimer(timerId, getTimerDps(), loops);
        } else {
            mPresenter.addTimer(getTimerDps(), loops);
        }
    }

    private String getTimerDps() {
        // Example: mode "smart", suction "normal", water "big" and time "08:30" give
        // {"dps":{"105":v},"time":"08:30"}, where v is
        // D7Utils.getAppointmentValue("smart","normal","big"); LinkedHashMap keeps "dps" ahead of
        // "time".
        Map<String, Object> data = new LinkedHashMap<>(1);
        data.put("105", D7Utils.getAppointmentValue(wordMode, suction, water));
        Map<String, Object> dpsMap = new LinkedHashMap<>(2);
        // JSON.toJSON turns the inner map into a JSON object, so "dps" is nested as an object
        // rather than as an escaped string.
        dpsMap.put("dps", JSON.toJSON(data));
        dpsMap.put("time", time);
        return JSON.toJSONString(dpsMap);
    }

    private String getWordMode() {
        // dpiValue must have at least three characters, or one of these substring calls throws
        // StringIndexOutOfBoundsException.
        return dpiValue.substring(0, 1);
    }

    private String getSuction() {
        return dpiValue.substring(1, 2);
    }

    private String getWater() {
        return dpiValue.substring(2, 3);
    }

    private void setSuctionView() {
        // All suction icons are reset first, then only the matching one gets its selected drawable
        // and label; an unmatched word leaves every icon unselected and the label unchanged.
        suctionVisibleImage();
        if (suction.equals("strong")) {
            rg_sweeper_suction_image3.setImageResource(R.drawable.svg_d7_wind3_sel);
            rg_sweeper_suction_tv.setText(getString(R.string.lib_rg_sweeper_t0_a_00_09));
        } else if (suction.equals("normal")) {
            rg_sweeper_suction_image2.setImageResource(R.drawable.svg_d7_wind2_sel);
            rg_sweeper_suction_tv.setText(getString(R.string.lib_rg_sweeper_t0_a_00_08));
        } else if (suction.equals("ECO")) {
            rg_sweeper_suction_image1.setImageResource(R.drawable.svg_d7_wind1_sel);
            rg_sweeper_suction_tv.setText(getString(R.string.lib_rg_sweeper_t0_a_00_07));
        }
    }

    private void setWaterView() {
        waterVisibleImage();
        // waterStr starts as the "big" label, so an unmatched water word still shows that text
        // while all four icons stay unselected.
        String waterStr = getString(R.string.lib_rg_sweeper_t0_a_02_30);
        if (water.equals("small")) {
            rg_sweeper_water_image1.setImageResource(R.drawable.svg_d7_water1_sel);
            waterStr = getString(R.string.lib_rg_sweeper_t0_a_02_28);
        } else if (water.equals("medium")) {
            waterStr = getString(R.string.lib_rg_sweeper_t0_a_02_29);
            rg_sweeper_water_image2.setImageResource(R.drawable.svg_d7_water2_sel);
        } else if (water.equals("big")) {
            waterStr = getString(R.string.lib_rg_sweeper_t0_a_02_30);
            rg_sweeper_water_image3.setImageResource(R.drawable.svg_d7_water3_sel);
        } else if (water.equals("super")) {
            waterStr = getString(R.string.lib_rg_sweeper_t0_a_02_31);
            rg_sweeper_water_image4.setImageResource(R.drawable.svg_d7_water4_sel);
        }
        rg_sweeper_water_tv.setText(waterStr);
    }

    private int getModePosition() {
        // Returns the index of wordMode in D7Utils.CLEAN_MODE, or 0 when it is absent, for example
        // when a decoded mode is not in that list.
        for (int i = 0; i < D7Utils.CLEAN_MODE.length; i++) {
            if (wordMode.equals(D7Utils.CLEAN_MODE[i])) {
                return i;
            }
        }
        return 0;
    }

    private void suctionVisibleImage() {
        rg_sweeper_suction_image1.setImageResource(R.drawable.svg_d7_wind1_default);
        rg_sweeper_suction_image2.setImageResource(R.drawable.svg_d7_wind2_default);
        rg_sweeper_suction_image3.setImageResource(R.drawable.svg_d7_wind3_default);
    }

    private void waterVisibleImage() {
        rg_sweeper_water_image1.setImageResource(R.drawable.svg_d7_water1_default);
        rg_sweeper_water_image2.setImageResource(R.drawable.svg_d7_water2_default);
        rg_sweeper_water_image3.setImageResource(R.drawable.svg_d7_water3_default);
        rg_sweeper_water_image4.setImageResource(R.drawable.svg_d7_water4_default);
    }

    public static void skip(Activity activity, D7AddTimerCleaningBean bean) {
        // The target class goes through ActivityReplaceManager.get, and the result is requested
        // with code 12562; the caller's onActivityResult must match that code to see the RESULT_OK
        // that timerSuccess sets.
        Intent intent = new Intent(activity, ActivityReplaceManager.get(D7AddAppointmentActivity.class));
        intent.putExtra("D7AddTimerCleaningBean", bean);
        activity.startActivityForResult(intent, 12562);
    }

    @Override
    public void timerSuccess() {
        LogUtils.d("定时任务增加或者修改成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void timerFailed(String errorMsg) {
        // On failure the screen stays open with the user's choices, and the error text is shown as
        // a toast so the save can be tried again.
        ToastUtils.getDefaultMaker().show(errorMsg);
        LogUtils.d("定时任务增加或者修改失败");
    }
}
