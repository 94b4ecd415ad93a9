/*
 * Creates or edits one scheduled cleaning timer. The screen is opened through skip with a
 * D5AddTimerCleaningBean. In edit mode it loads the timer's time, repeat string and id, and reads
 * the mode from key "25" of the stored dps JSON; otherwise it starts from defaults. Three popup
 * windows let the user change mode, time and repeat. Their callbacks write into wordMode, time and
 * loops, which saveTimer later reads to build the request for the presenter. On success the screen
 * returns RESULT_OK and closes; on failure it stays open with the message shown.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5AddTimerCleaningBean;
import com.caldator.rg.sweeper.d5.model.D5AddAppointmentModel;
import com.caldator.rg.sweeper.d5.popup.D5AppointmentModePopWindow;
import com.caldator.rg.sweeper.d5.popup.D5AppointmentRepeatPopWindow;
import com.caldator.rg.sweeper.d5.popup.D5AppointmentTimePopWindow;
import com.caldator.rg.sweeper.d5.presenter.D5AddAppointmentPresenter;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.caldator.rg.sweeper.d5.view.D5AddAppointmentView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.LinkedHashMap;
import java.util.Map;

public class D5AddAppointmentActivity extends
        BaseMvpActivity<D5AddAppointmentModel, D5AddAppointmentView, D5AddAppointmentPresenter>
        implements View.OnClickListener, D5AddAppointmentView {
    private LinearLayout rg_sweeper_ll1;
    private LinearLayout rg_sweeper_ll2;
    private LinearLayout rg_sweeper_ll3;
    private TextView rg_sweeper_cleaning_mode;
    private TextView rg_sweeper_cleaning_time;
    private TextView rg_sweeper_cleaning_repeat;
    private TextView rg_sweeper_suction_tv;
    private TextView rg_sweeper_water_tv;
    protected View mRg_sweeper_appointment_sure;
    /**
     * Set once in initData; saveTimer uses it to choose between updateTimer, which also needs
     * timerId, and addTimer.
     */
    private boolean isUpdateTimer;
    private String wordMode;
    /**
     * Plain time text, shown in rg_sweeper_cleaning_time as is and sent under the "time" key of
     * the timer JSON.
     */
    private String time;
    /**
     * Seven-character repeat string; it is sent to the presenter as a separate argument, not
     * inside the timer JSON, and D5Utils.getLoopsWeek turns it into display text.
     */
    private String loops;
    /**
     * JSON object text of the existing timer's dps, only filled in edit mode; the getters below
     * parse it on each call.
     */
    private String dpiValue;
    private String timerId;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_add_appointmen;
    }

    @Override
    public D5AddAppointmentPresenter initPresenter() {
        return new D5AddAppointmentPresenter(this);
    }

    @Override
    public void initView() {
        // The title bar gets a top margin equal to the status bar height so it sits below the
        // status bar.
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.title_bar);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener((v) -> finish());

        rg_sweeper_ll1 = findViewById(R.id.rg_sweeper_ll1);
        rg_sweeper_ll2 = findViewById(R.id.rg_sweeper_ll2);
        rg_sweeper_ll3 = findViewById(R.id.rg_sweeper_ll3);
        rg_sweeper_cleaning_mode = findViewById(R.id.rg_sweeper_cleaning_mode);
        rg_sweeper_cleaning_time = findViewById(R.id.rg_sweeper_cleaning_time);
        rg_sweeper_cleaning_repeat = findViewById(R.id.rg_sweeper_cleaning_repeat);
        rg_sweeper_suction_tv = findViewById(R.id.rg_sweeper_suction_tv);
        rg_sweeper_water_tv = findViewById(R.id.rg_sweeper_water_tv);
        rg_sweeper_ll1.setOnClickListener(this);
        rg_sweeper_ll2.setOnClickListener(this);
        rg_sweeper_ll3.setOnClickListener(this);
        mRg_sweeper_appointment_sure = findViewById(R.id.rg_sweeper_appointment_sure);
        // A tap that ClickUtils reports as a fast click is ignored, so a quick double tap does not
        // send two save requests.
        mRg_sweeper_appointment_sure.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            saveTimer();
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra is put there by skip; if it is absent, bean is null and the next line throws
        // NullPointerException.
        D5AddTimerCleaningBean bean =
                (D5AddTimerCleaningBean) intent.getSerializableExtra("D5AddTimerCleaningBean");
        isUpdateTimer = bean.isUpdateTimer();
        if (isUpdateTimer) {
            time = bean.getTime();
            dpiValue = bean.getDpiValue();
            loops = bean.getLoops();
            timerId = bean.getTimerId();
            // getWordMode parses dpiValue, so dpiValue has to be assigned before this call.
            wordMode = getWordMode();
        } else {
            // Defaults for a new timer. If "smart" is not an entry of D5Utils.CLEAN_MODE,
            // getModePosition falls back to position 0 when the mode popup opens.
            time = "00:00";
            loops = "0000000";
            wordMode = "smart";
        }
        // updateClearMode both stores the mode and shows its name, so both branches above reach
        // the same display path.
        updateClearMode(wordMode);

        rg_sweeper_cleaning_time.setText(time);
        rg_sweeper_cleaning_repeat.setText(D5Utils.getLoopsWeek(this, loops));

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.rg_sweeper_ll1) {
            // 清扫模式
            D5AppointmentModePopWindow popWindow =
                    new D5AppointmentModePopWindow(this, D5Utils.CLEAN_MODE,
                            getModePosition());
            popWindow.show(v);
            popWindow.setPopClickListener(this::updateClearMode);
        } else if (viewId == R.id.rg_sweeper_ll2) {
            // 定时时间
            D5AppointmentTimePopWindow popWindow = new D5AppointmentTimePopWindow(this);
            popWindow.show(v);
            // Presets the picker to the time already chosen, so reopening the popup does not reset
            // it.
            popWindow.setTime(time);
            popWindow.setPopClickListener((time) -> {
                // The lambda parameter shadows the field, so this.time is required to store the
                // picked value.
                this.time = time;
                rg_sweeper_cleaning_time.setText(time);
            });

        } else if (viewId == R.id.rg_sweeper_ll3) {
            // 重复清扫
            D5AppointmentRepeatPopWindow popWindow =
                    new D5AppointmentRepeatPopWindow(this, D5Utils.CLEAN_TIME_NAME, loops);
            popWindow.show(v);
            popWindow.setPopClickListener((loops) -> {
                this.loops = loops;
                rg_sweeper_cleaning_repeat.setText(D5Utils.getLoopsWeek(this, loops));
            });
        }
    }

    /**
     * The argument is the mode string itself, as passed from initData and the mode popup, and is
     * stored unchanged in wordMode.
     */
    protected void updateClearMode(String modePosition) {
        this.wordMode = modePosition;
        rg_sweeper_cleaning_mode.setText(
                D5Utils.getModeName(this, modePosition));
    }

    private void saveTimer() {
        if (isUpdateTimer) {
            mPresenter.updateTimer(timerId, getTimerDps(), loops);
        } else {
            mPresenter.addTimer(getTimerDps(), loops);
        }
    }

    /**
     * Example: with wordMode "smart" and time "08:30", the result is
     * {"dps":{"25":"smart"},"time":"08:30"}. LinkedHashMap keeps dps before time, and JSON.toJSON
     * nests dps as an object, not as a quoted string.
     */
    private String getTimerDps() {
        Map<String, Object> dpsMap = new LinkedHashMap<>(2);
        dpsMap.put("25", wordMode);

        Map<String, Object> timerMap = new LinkedHashMap<>(2);
        timerMap.put("dps", JSON.toJSON(dpsMap));
        timerMap.put("time", time);
        return JSON.toJSONString(timerMap);
    }


    /**
     * Returns null if dpiValue has no "25" key; the cast throws ClassCastException if that value
     * is not a string.
     */
    private String getWordMode() {
        Map map = JSON.parseObject(dpiValue, Map.class);
        return (String) map.get("25");
    }

    private String getSuction() {
        Map map = JSON.parseObject(dpiValue, Map.class);
        return (String) map.get("27");
    }

    private String getWater() {
        Map map = JSON.parseObject(dpiValue, Map.class);
        return (String) map.get("60");

    }

    /**
     * Linear search over CLEAN_MODE; position 0 is returned when wordMode matches no entry.
     */
    private int getModePosition() {
        for (int i = 0; i < D5Utils.CLEAN_MODE.length; i++) {
            if (wordMode.equals(D5Utils.CLEAN_MODE[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * The request code 12562 is the one D5AppointmentCleaningActivity.onActivityResult checks
     * before reloading its timer list. The target class comes from ActivityReplaceManager.get.
     */
    public static void skip(Activity activity, D5AddTimerCleaningBean bean) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(D5AddAppointmentActivity.class));
        intent.putExtra("D5AddTimerCleaningBean", bean);
        activity.startActivityForResult(intent, 12562);
    }

    @Override
    public void timerSuccess() {
        LogUtils.d("定时任务增加或者修改成功");
        // RESULT_OK is what makes the launching list screen fetch its timers again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void timerFailed(String msg) {
        // The screen is left open so the user can change values and save again.
        ToastUtils.getDefaultMaker().show(msg);
        LogUtils.d("定时任务增加或者修改失败");
    }
}
