/*
 * Settings screen for a D5 sweeper that sends taps on its rows to other D5 screens and sends
 * device commands. Each command is a one-entry map from a data-point id string to a value,
 * serialized to JSON and posted on the EventBus as a BaseEvent with code 2011. Device state comes
 * back as code-264 events carrying a Map, which eventBusParam uses to update the volume and light
 * switches and to end a pending confirmation. Starting values arrive as intent extras put there by
 * skip and read in initData, which needs the switches that initView looks up.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * D5更多界面
 */
public class D5MoreSettingActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout d5_more_setting_rel1;
    private RelativeLayout d5_more_setting_rel2;
    private RelativeLayout d5_more_setting_rel3;
    private RelativeLayout d5_more_setting_rel4;
    private RelativeLayout d5_more_setting_rel5;
    private RelativeLayout d5_more_setting_rel6;
    private SwitchButton switch_button_vol;
    private SwitchButton switch_button_light;
    private String snDp;
    /**
     * True from the popup confirmation of the sixth row until a code-264 event reports "52" as
     * true or resetRunnable's 5000 ms timeout clears it; only while it is set does that event
     * close the screen.
     */
    private boolean isRestart;
    /**
     * Last known volume value. The switch shows on for any nonzero value, so a value of 40 from
     * the intent shows on, and toggling writes back only 0 or 100.
     */
    private int vol;
    private boolean lamp;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_more_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titleBar = findViewById(R.id.title_bar);
        // Moves the title bar down by the status bar height so it starts below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleBar.setLeftTitleClickListener(view -> {
            finish();
        });

        d5_more_setting_rel1 = findViewById(R.id.d5_more_setting_rel1);
        d5_more_setting_rel2 = findViewById(R.id.d5_more_setting_rel2);
        d5_more_setting_rel3 = findViewById(R.id.d5_more_setting_rel3);
        d5_more_setting_rel4 = findViewById(R.id.d5_more_setting_rel4);
        d5_more_setting_rel5 = findViewById(R.id.d5_more_setting_rel5);
        d5_more_setting_rel6 = findViewById(R.id.d5_more_setting_rel6);
        switch_button_vol = findViewById(R.id.switch_button_vol);
        switch_button_light = findViewById(R.id.switch_button_light);

        d5_more_setting_rel1.setOnClickListener(this);
        d5_more_setting_rel2.setOnClickListener(this);
        d5_more_setting_rel3.setOnClickListener(this);
        d5_more_setting_rel4.setOnClickListener(this);
        d5_more_setting_rel5.setOnClickListener(this);
        d5_more_setting_rel6.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras default to volume 0 and light off, so both switches start unchecked.
        vol = intent.getIntExtra("vol", 0);
        lamp = intent.getBooleanExtra("lamp", false);
        snDp = intent.getStringExtra("snDp");

        // The switches are set before their listeners are attached, so this initial state sends no
        // command.
        switch_button_vol.setChecked(vol != 0);
        switch_button_light.setChecked(lamp);

        switch_button_vol.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked == (vol != 0)) {
                return;
            }
            // Toggling sends the full 100 or 0 rather than an earlier level: a starting vol of 40
            // turned off and back on sends 0 and then 100. vol is updated before the post, so an
            // echoed value keeps switch and vol in agreement.
            vol = isChecked ? 100 : 0;
            Map<String, Object> dpsList = new HashMap<>(1);
            dpsList.put("43", vol);
            EventBus.getDefault().post(new BaseEvent(2011, JSON.toJSONString(dpsList)));
        });
        switch_button_light.setOnCheckedChangeListener((view, isChecked) -> {
            // The fast-click check is the only filter on the light switch; any other change posts
            // the new state under "51".
            if (ClickUtils.isFastClick()) {
                return;
            }
            Map<String, Object> dpsList = new HashMap<>(1);
            dpsList.put("51", isChecked);
            EventBus.getDefault().post(new BaseEvent(2011, JSON.toJSONString(dpsList)));
        });
    }

    /**
     * Launches this screen with the extras initData reads; the keys used here and there must
     * match.
     */
    public static void skip(Activity activity, int vol, boolean lamp, String snDp) {
        Intent intent = new Intent(activity, D5MoreSettingActivity.class);
        intent.putExtra("vol", vol);
        intent.putExtra("lamp", lamp);
        intent.putExtra("snDp", snDp);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped before any row is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if(view.getId() == R.id.d5_more_setting_rel1){
            D5AppointmentCleaningActivity.skip(this);
        }else if(view.getId() == R.id.d5_more_setting_rel2){
            D5ClearRecordActivity.skip(this);
        }else if(view.getId() == R.id.d5_more_setting_rel3){
            // The third row opens no screen; it only posts "50" set to true as a command.
            Map<String, Object> dpsList = new HashMap<>(1);
            dpsList.put("50", true);
            EventBus.getDefault().post(new BaseEvent(2011, JSON.toJSONString(dpsList)));
        }else if(view.getId() == R.id.d5_more_setting_rel4){
            D5ExceptionMessageActivity.skip(this);
        }else if( view.getId() == R.id.d5_more_setting_rel5){
            D5ConsumablesAndMaintenanceActivity.skip(this);
        }else if(view.getId() == R.id.d5_more_setting_rel6){
            // The sixth row asks for confirmation in a popup; only its sure button sends anything.
            SimplePopWindow popWindow = new SimplePopWindow(this, getString(R.string.lib_rg_sweeper_t0_a_01_19), getString(R.string.lib_rg_sweeper_t0_a_00_85));
            popWindow.show(view);
            popWindow.setCancelStr(getString(R.string.lib_rg_sweeper_t0_a_01_12));
            popWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                @Override
                public void onSure() {
                    // Shows the loading view and arms a 5000 ms fallback before sending "52", so
                    // the screen waits for the device's confirming event and gives up with a toast
                    // if none comes.
                    showTransLoadingView();
                    isRestart = true;

                    mHandler.postDelayed(resetRunnable, 5000);
                    Map<String, Object> dpsList = new HashMap<>(1);
                    dpsList.put("52", true);
                    showTransLoadingView();
                    EventBus.getDefault().post(new BaseEvent(2011, JSON.toJSONString(dpsList)));
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Only code-264 events are handled; any other code is ignored.
        if(event.getCode() == 264){
            Map<String, Object> dpsList = (Map<String, Object>) event.getData();
            for (String key : dpsList.keySet()) {
                if ("52".equals(key)) {
                    // The cast unboxes the value, so a null or non-Boolean "52" entry throws. A
                    // true value closes the screen only during a pending confirmation, and the
                    // fallback is cancelled first.
                    if ((boolean) dpsList.get("52")) {
                        if (isRestart) {
                            mHandler.removeCallbacks(resetRunnable);
                            hideTransLoadingView();
                            finish();
                        }
                    }
                } else if ("43".equals(key)) {//音量
                    // Cast straight to int, so a "43" value that is not an Integer throws. Calling
                    // setChecked here may fire the volume listener, which sends nothing when the
                    // switch already matches vol.
                    vol = (int) dpsList.get("43");
                    switch_button_vol.setChecked(vol != 0);
                } else if ("51".equals(key)) {//灯
                    // Stores the reported light state and mirrors it on the switch; as with "43",
                    // a null or wrongly typed value throws.
                    lamp = (boolean) dpsList.get("51");
                    switch_button_light.setChecked(lamp);
                }
            }
        }
    }

    /**
     * Fallback for a confirmation that never arrives: it drops the loading view, clears isRestart
     * so a late "52" event no longer closes the screen, and shows a toast.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            hideTransLoadingView();
            isRestart = false;
            mHandler.removeCallbacks(this);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_00_24));
        }
    };

}
