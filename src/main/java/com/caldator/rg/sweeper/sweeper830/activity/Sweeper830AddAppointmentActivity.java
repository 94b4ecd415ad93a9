/*
 * Screen for creating or editing one scheduled cleaning timer. It is opened through skip with a
 * bean whose update flag says whether an existing timer is being edited. initData fills the mode,
 * time and repeat pattern from that bean, or from defaults for a new timer. Taps on the rows
 * change these values through pop-ups or the repeat screen, and the title bar's right action sends
 * them to the presenter as an add or an update. The presenter answers through timerSuccess, which
 * returns RESULT_OK and closes the screen, or through timerFailed, which shows the error and
 * allows another save.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.D5AddTimerCleaningBean;
import com.caldator.rg.sweeper.sweeper830.model.D5AddAppointmentModel;
import com.caldator.rg.sweeper.sweeper830.popup.Sweeper830AppointmentModePopWindow;
import com.caldator.rg.sweeper.sweeper830.popup.Sweeper830AppointmentTimePopWindow;
import com.caldator.rg.sweeper.sweeper830.presenter.D5AddAppointmentPresenter;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.caldator.rg.sweeper.sweeper830.view.D5AddAppointmentView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加定时任务
 */
public class Sweeper830AddAppointmentActivity extends BaseMvpActivity<D5AddAppointmentModel, D5AddAppointmentView, D5AddAppointmentPresenter>
        implements View.OnClickListener, D5AddAppointmentView {

    private LinearLayout rg_sweeper_ll1, rg_sweeper_ll2, rg_sweeper_ll3;
    private TextView rg_sweeper_cleaning_mode, rg_sweeper_cleaning_repeat, rg_sweeper_suction_tv, rg_sweeper_water_tv;
    protected TextView rg_sweeper_cleaning_time;
    /**
     * Set to the current time here and then overwritten in initData; it holds an HH:mm string that
     * the time pop-up both reads and writes.
     */
    protected String time = Sweeper830Utils.getCurrTime("HH:mm");
    /**
     * Cleaning-mode value sent under dp key "25"; a new timer starts with "smart".
     */
    private String wordMode;
    private String dpiValue;
    /**
     * Repeat pattern as a string of single digits, kept in step with periodList; a new timer
     * starts as "0000000".
     */
    private String loops;
    private String timerId;
    private boolean isUpdateTimer;
    /**
     * The same pattern as loops, with one Integer per character; it is handed to the repeat screen
     * and rebuilt from that screen's result.
     */
    private List<Integer> periodList = new ArrayList<>();

    /**
     * Blocks a second save while one is pending. saveTimer sets it and only timerFailed clears it,
     * because a successful save closes the screen.
     */
    private boolean isRefresh;


    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_add_appointmen;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public D5AddAppointmentPresenter initPresenter() {
        return new D5AddAppointmentPresenter(this);
    }

    //请求码
    private static final int LOOPS_RESULT = 1;

    @Override
    public void initView() {
        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener((View.OnClickListener) v -> finish());
        //保存定时
        title_bar.setRightTitleClickListener((View.OnClickListener) view -> saveTimer());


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

    }

    @Override
    public void initData() {
        // The intent must carry this extra, which skip supplies; without it the next line throws a
        // NullPointerException.
        D5AddTimerCleaningBean addTimerCleaningBean =
                (D5AddTimerCleaningBean) getIntent().getSerializableExtra("D5AddTimerCleaningBean");
        isUpdateTimer = addTimerCleaningBean.isUpdateTimer();
        // Edit mode restores the stored values, and the mode is read back out of the stored dp
        // JSON rather than passed on its own.
        if (isUpdateTimer) {
            time = addTimerCleaningBean.getTime();
            dpiValue = addTimerCleaningBean.getDpiValue();
            loops = addTimerCleaningBean.getLoops();
            timerId = addTimerCleaningBean.getTimerId();
            // Must run after dpiValue is assigned, because getWordMode parses it.
            wordMode = getWordMode();
        } else {
            time = Sweeper830Utils.getCurrTime("HH:mm");
            loops = "0000000";
            wordMode = "smart";
        }
        LogUtils.d("loops = " + loops);


        // Each character must be a digit or Integer.valueOf throws; for example, "1000001" gives
        // [1, 0, 0, 0, 0, 0, 1].
        for (int i = 0; i < loops.length(); i++) {
            periodList.add(Integer.valueOf(String.valueOf(loops.charAt(i))));
        }

        LogUtils.d("loops = " + periodList);

        //回显模式
        rg_sweeper_cleaning_mode.setText(getModeName(this, wordMode));
        rg_sweeper_cleaning_time.setText(time);
        //回显重复
        rg_sweeper_cleaning_repeat.setText(getRepeat(this, loops));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rg_sweeper_ll1) {
            //模式选择
            Sweeper830AppointmentModePopWindow popWindow = getSweeper830AppointmentModePopWindow(this, wordMode);
            // The pop-up reports the chosen mode value, which replaces wordMode and is then shown
            // by its display name.
            popWindow.setPopClickListener(myMode -> {
                wordMode = myMode;
                rg_sweeper_cleaning_mode.setText(getModeName(this, wordMode));
            });
            popWindow.show(v);
        } else if (id == R.id.rg_sweeper_ll2) {
            //时间选择
            selectTimeClick(v);
        } else if (id == R.id.rg_sweeper_ll3) {
            //重复时间选择
            Sweeper830RepeatActivity.skip(this, periodList);
        }
    }

    /**
     * Protected so a subclass can map mode values to different labels.
     */
    protected String getModeName(Context context, String mode) {
        return Sweeper830Utils.getModeName(context, mode);
    }

    protected Sweeper830AppointmentModePopWindow getSweeper830AppointmentModePopWindow(Activity activity, String mode) {
        return new Sweeper830AppointmentModePopWindow(activity, Sweeper830Utils.getModePosition(mode));
    }

    /**
     * Seeds the pop-up with the current time and stores the picked HH:mm value in both the field
     * and the label.
     */
    protected void selectTimeClick(View v) {
        //时间选择
        Sweeper830AppointmentTimePopWindow timePopWindow = new Sweeper830AppointmentTimePopWindow(this);
        timePopWindow.setTime(time);
        timePopWindow.show(v);
        timePopWindow.setPopClickListener(myTime -> {
            time = myTime;
            rg_sweeper_cleaning_time.setText(time);
        });
    }

    protected String getRepeat(Context context, String loops) {
        return Sweeper830Utils.getLoopsWeek(context, loops);
    }

    /**
     * 保存时间任务
     */
    private void saveTimer() {
        // A tap made while a request is still pending is ignored.
        if (!isRefresh) {
            isRefresh = true;
            if (isUpdateTimer) {
                // An update needs the timerId taken from the bean; both branches send the same dp
                // JSON and the current loops.
                mPresenter.updateTimer(timerId, getTimerDps(), loops);
            } else {
                mPresenter.addTimer(getTimerDps(), loops);
            }
        }

    }

    /**
     * 获取定时任务的结果
     *
     * @return
     */
    private String getTimerDps() {
        // Builds the timer payload. For example, mode "smart" at time "08:30" becomes
        // {"dps":{"25":"smart"},"time":"08:30"}, and only the mode dp is included.
        Map<String, Object> params = new LinkedHashMap<>(2);
        params.put("25", wordMode);

        Map<String, Object> paramss = new LinkedHashMap<>(2);
        paramss.put("dps", JSON.toJSON(params));
        paramss.put("time", time);
        return JSON.toJSONString(paramss);
    }

    /**
     * dpiValue must be a JSON object string here; the value under "25" is returned as the mode.
     */
    private String getWordMode() {
        return (String) JSON.parseObject(dpiValue, Map.class).get("25");
    }

    private String getSuction() {
        return (String) JSON.parseObject(dpiValue, Map.class).get("27");
    }

    private String getWater() {
        return (String) JSON.parseObject(dpiValue, Map.class).get("60");
    }


    public static void skip(Activity activity, D5AddTimerCleaningBean addTimerCleaningBean) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(Sweeper830AddAppointmentActivity.class));
        intent.putExtra("D5AddTimerCleaningBean", addTimerCleaningBean);
        // 12562 is the request code that the timer list screen checks before it reloads.
        activity.startActivityForResult(intent, 12562);
    }

    @Override
    public void timerSuccess() {
        LogUtils.d("定时任务增加或者修改成功");
        // RESULT_OK tells the opening screen to reload its timer list.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void timerFailed(String errorMsg) {
        // Re-enables saving so the user can try again.
        isRefresh = false;
        ToastUtils.getDefaultMaker().show(errorMsg);
        LogUtils.d("定时任务增加或者修改失败");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // Only the repeat result is handled; any other request code falls through to default.
            switch (requestCode) {
                //设置完重复数据后返回的数据
                case LOOPS_RESULT:
                    periodList.clear();
                    // The extra must hold an ArrayList<Integer>; periodList takes its contents in
                    // place of the old ones.
                    ArrayList<Integer> loopsList = (ArrayList<Integer>) data.getSerializableExtra("loopsList");
                    periodList.addAll(loopsList);
                    // Rebuilds loops by joining the digits, so [1, 0, 0, 0, 0, 0, 1] becomes
                    // "1000001" and stays in step with periodList.
                    loops = "";
                    for (int value : periodList) {
                        loops = loops + value;
                    }
                    //回显重复
                    rg_sweeper_cleaning_repeat.setText(getRepeat(this, loops));
                    LogUtils.d("LOOPS_RESULT = " + loopsList);

                    break;
                default:
            }


        }
    }
}
