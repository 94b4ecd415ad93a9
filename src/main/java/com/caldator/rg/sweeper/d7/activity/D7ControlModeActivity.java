/*
 * Remote-control screen that turns direction presses on D7ControlModeLayout into repeated
 * code-2001 events and reflects device state on a charge button. A press stores its name in
 * controlName and starts mRunnable, which posts the matching command and reschedules itself every
 * 500 ms. onStop clears the name and posts a stop command, and the next run then ends the loop.
 * The starting state and clean mode come from extras set by skip, and code-264 events update them
 * from keys 38 and 25. Each update goes to the layout and to setChargeStatus, which sets the
 * charge button's icon, text and enabled state.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.model.D7ClearRecordModel;
import com.caldator.rg.sweeper.d7.presenter.D7ClearRecordPresenter;
import com.caldator.rg.sweeper.d7.ui.D7ControlModeLayout;
import com.caldator.rg.sweeper.d7.view.D7ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class D7ControlModeActivity extends BaseMvpActivity<D7ClearRecordModel, D7ClearRecordView, D7ClearRecordPresenter> {

    /**
     * 设备状态
     */
    private String equipmentState;
    /**
     * Like equipmentState, set from the intent in initData and from code-264 events; either may be
     * null when the extra is missing, since getStringExtra then returns null.
     */
    private String cleanMode;

    private D7ControlModeLayout controlMode;

    protected ImageView iv_charge_go;
    protected TextView tv_chargego;
    /**
     * Name of the held direction, read by mRunnable on each run; null or empty means no direction
     * is held.
     */
    private String controlName;

    /**
     * Each run posts one code-2001 event and reposts itself after 500 ms, so holding a direction
     * for 2 seconds sends about four or five commands.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(controlName)) {
                // removeCallbacks drops every pending post of this runnable, so chains started by
                // several direction presses all end at the first run after the name is cleared.
                mHandler.removeCallbacks(this);
                return;
            }
            // A name outside these four cases posts nothing, but the runnable still reposts
            // itself.
            switch (controlName) {
                case "onRight":
                    EventBus.getDefault().post(new BaseEvent<String>(2001, "turnright"));
                    LogUtils.d("onRight ------------------------------------");
                    break;
                case "onLeft":
                    EventBus.getDefault().post(new BaseEvent<String>(2001, "turnleft"));
                    LogUtils.d("onLeft ------------------------------------");
                    break;
                case "onTop":
                    EventBus.getDefault().post(new BaseEvent<String>(2001, "forward"));
                    LogUtils.d("onTop ------------------------------------");
                    break;
                case "onBottom":
                    EventBus.getDefault().post(new BaseEvent<String>(2001, "backward"));
                    LogUtils.d("onBottom ------------------------------------");
                    break;
            }
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_control_mode;
    }

    @Override
    public D7ClearRecordPresenter initPresenter() {
        return new D7ClearRecordPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar tb = findViewById(R.id.title_bar);
        tb.setLeftTitleClickListener(v -> finish());

        controlMode = findViewById(R.id.d7_control_mode);
        iv_charge_go = findViewById(R.id.iv_charge_go);
        tv_chargego = findViewById(R.id.tv_chargego);

        // Posts code 2004 with no data; setChargeStatus chooses the button's icon and text and may
        // disable it.
        iv_charge_go.setOnClickListener(v ->
                EventBus.getDefault().post(new BaseEvent<String>(2004)));
    }

    @Override
    public void initData() {
        cleanMode = getIntent().getStringExtra("cleanMode");
        equipmentState = getIntent().getStringExtra("equipmentState");

        controlMode.setEquipmentState(equipmentState, cleanMode);

        controlMode.setControlListener(new D7ControlModeLayout.OnControlModeListener() {
            @Override
            public void onTop() {
                controlName = "onTop";
                // Posting at once sends the first command without waiting 500 ms.
                mHandler.post(mRunnable);
            }

            @Override
            public void onLeft() {
                controlName = "onLeft";
                mHandler.post(mRunnable);
            }

            @Override
            public void onRight() {
                controlName = "onRight";
                mHandler.post(mRunnable);
            }

            @Override
            public void onBottom() {
                controlName = "onBottom";
                mHandler.post(mRunnable);
            }

            @Override
            public void onStop() {
                // Clearing the name first means the pending run, up to 500 ms later, sends no
                // further direction after this stop command.
                controlName = null;
                EventBus.getDefault().post(new BaseEvent<String>(2001, "stop"));
                LogUtils.d("onStop ------------------------------------");
            }

            @Override
            public void onCentreClick() {
                EventBus.getDefault().post(new BaseEvent<String>(2002));
                LogUtils.d("onCentreClick ------------------------------------");
            }

        });
        // Runs after the extras are read so the button matches the opening state; null values fall
        // into the not-charging, enabled case because every check calls equals on a constant.
        setChargeStatus(equipmentState, cleanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        switch (event.getCode()) {
            case 264:
                Map<String, Object> data = (Map<String, Object>) event.getData();
                // Only keys present in the event overwrite the fields, so an event carrying one of
                // them keeps the other's last value; the layout and button are refreshed on every
                // code-264 event even when neither key is present.
                if (data.containsKey("38")) {
                    equipmentState = (String) data.get("38");
                }
                if (data.containsKey("25")) {
                    //清扫模式
                    cleanMode = (String) data.get("25");
                }
                controlMode.setEquipmentState(equipmentState, cleanMode);
                setChargeStatus(equipmentState, cleanMode);
                break;
        }
    }

    /**
     * 回冲或充电中
     *
     * @param equipmentState
     */
    protected void setChargeStatus(String equipmentState, String cleanMode) {
        // States 4 and 5 show the stop icon; state 4 keeps the button enabled with text 01_53,
        // state 5 ends disabled at 0.3 alpha with text 02_05, and every other state shows the
        // start icon with text 01_52.
        boolean isCharging = "4".equals(equipmentState) || "5".equals(equipmentState);
        boolean chargeGo = "chargego".equals(cleanMode) && "7".equals(equipmentState);
        iv_charge_go.setImageResource(isCharging ? R.drawable.svg_d7_control_mode_charge_go_stop : R.drawable.svg_d7_control_mode_charge_go_start);
        tv_chargego.setText(getString(isCharging ? R.string.lib_rg_sweeper_t0_a_01_53 : R.string.lib_rg_sweeper_t0_a_01_52));
        if (chargeGo) tv_chargego.setText(getString(R.string.lib_rg_sweeper_t0_a_01_52));


        // Runs last so that for state 5 its text replaces the one set above; the else branch
        // restores alpha and enabled because an earlier event may have left the button disabled.
        if ("5".equals(equipmentState)) {
            iv_charge_go.setAlpha(0.3f);
            iv_charge_go.setEnabled(false);
            tv_chargego.setText(getString(R.string.lib_rg_sweeper_t0_a_02_05));
        } else {
            iv_charge_go.setAlpha(1.0f);
            iv_charge_go.setEnabled(true);
        }

    }

    public static void skip(Context context, String cleanMode, String equipmentState) {
        // The target class is resolved through ActivityReplaceManager instead of naming this class
        // directly; the two extras become the starting state read in initData.
        Intent intent = new Intent(context, ActivityReplaceManager.get(D7ControlModeActivity.class));
        intent.putExtra("cleanMode", cleanMode);
        intent.putExtra("equipmentState", equipmentState);
        context.startActivity(intent);
    }
}
