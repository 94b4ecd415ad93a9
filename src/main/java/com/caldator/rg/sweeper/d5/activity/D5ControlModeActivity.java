/*
 * Provides a remote-control pad and a charge button, and turns user input into events posted on
 * the default EventBus. skip passes the cleaning mode, the auto-clean flag and the equipment state
 * as Intent extras. initData hands these to D5ControlModeLayout, registers the pad callbacks and
 * sets up the charge button from the state. eventBusParam keeps the layout and the button in step
 * with later updates: code 2005 carries a new auto-clean flag, and code 2003 carries a data-point
 * map whose key 38 holds the equipment state.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.d5.presenter.D5ClearRecordPresenter;
import com.caldator.rg.sweeper.d5.ui.D5ControlModeLayout;
import com.caldator.rg.sweeper.d5.view.D5ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.view.Titlebar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName D5ControlModeActivity
 * @descriptoin 模式，遥控控制界面
 */
public class D5ControlModeActivity extends BaseMvpActivity<D5ClearRecordModel, D5ClearRecordView, D5ClearRecordPresenter> {
    private D5ControlModeLayout controlMode;
    private String cleanMode;
    /**
     * Last known equipment state string; the charge button's label, icon, opacity and enabled
     * state all follow it.
     */
    private String equipmentState;
    private boolean isAutoClean;
    private ImageView iv_charge_go;
    private TextView tv_charge_go;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_control_mode;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public D5ClearRecordPresenter initPresenter() {
        return new D5ClearRecordPresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titleBar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams)titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

        titleBar.setLeftTitleClickListener(v -> finish());
        controlMode = findViewById(R.id.d7_control_mode);
        iv_charge_go = findViewById(R.id.iv_charge_go);
        tv_charge_go = findViewById(R.id.tv_charge_go);
        // The charge button posts code 2004 with no data. The screen does not change the button on
        // tap and waits for a later state update instead.
        iv_charge_go.setOnClickListener(v -> {
            EventBus.getDefault().post(new BaseEvent<>(2004));
        });

    }

    @Override
    public void initData() {
        // The extra keys match those written in skip. A missing isAutoClean defaults to false and
        // a missing state reads as null.
        cleanMode = getIntent().getStringExtra("cleanMode");
        equipmentState = getIntent().getStringExtra("equipmentState");
        isAutoClean = getIntent().getBooleanExtra("isAutoClean", false);
        controlMode.setCleanMode(cleanMode);
        controlMode.setEquipmentState(equipmentState);
        controlMode.setAutoClean(isAutoClean);
        // Each direction posts code 2001 with its command string (forward, turnleft, turnright,
        // backward, stop), and the centre button posts code 2002 with no data.
        controlMode.setControlListener(new D5ControlModeLayout.OnControlModeListener() {
            @Override
            public void onTop() {
                EventBus.getDefault().post(new BaseEvent<>(2001, "forward"));
                LogUtils.d("onTop ------------------------------------");

            }

            @Override
            public void onLeft() {
                EventBus.getDefault().post(new BaseEvent<>(2001, "turnleft"));
                LogUtils.d("onLeft ------------------------------------");

            }

            @Override
            public void onRight() {
                EventBus.getDefault().post(new BaseEvent<>(2001, "turnright"));
                LogUtils.d("onRight ------------------------------------");

            }

            @Override
            public void onBottom() {
                EventBus.getDefault().post(new BaseEvent<>(2001, "backward"));
                LogUtils.d("onBottom ------------------------------------");
            }

            @Override
            public void onStop() {
                EventBus.getDefault().post(new BaseEvent<>(2001, "stop"));
                LogUtils.d("onStop ------------------------------------");

            }

            @Override
            public void onCentreClick() {
                EventBus.getDefault().post(new BaseEvent<>(2002));
                LogUtils.d("onCentreClick ------------------------------------");

            }
        });
        // State 5 greys the button to 30% alpha and disables it, then returns before the code
        // below. A null state is not equal to "5" or "4", so it falls through to the last branch.
        if ("5".equals(equipmentState)) {
            iv_charge_go.setAlpha(0.3f);
            iv_charge_go.setEnabled(false);
            tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_02_05));
            iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_start);
            return;
        }
        // Every other state re-enables the button at full opacity. This matters because an earlier
        // state 5 may have disabled it.
        iv_charge_go.setEnabled(true);
        iv_charge_go.setAlpha(1f);
        // State 4 shows the stop icon and its label; every other state shows the start icon and
        // its label.
        if ("4".equals(equipmentState)) {
            tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_01_53));
            iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_stop);
        } else {
            tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_01_52));
            iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_start);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // The data of a code 2005 event is cast straight to Boolean and passed to the layout.
        if (event.getCode() == 2005) {
            controlMode.setAutoClean((Boolean) event.getData());
        } else if (event.getCode() == 2003) {
            Map<String, Object> mDps = (Map<String, Object>) event.getData();
            // Maps without key 38 are ignored. The branch below repeats initData's three-way
            // choice, so a change to one should be made to the other as well.
            if (mDps.containsKey("38")) {
                equipmentState = (String) mDps.get("38");
                controlMode.setEquipmentState(equipmentState);
                LogUtils.d("equipmentState = " + equipmentState);

                if ("5".equals(equipmentState)) {
                    iv_charge_go.setAlpha(0.3f);
                    iv_charge_go.setEnabled(false);
                    tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_02_05));
                    iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_start);
                    return;
                }
                iv_charge_go.setEnabled(true);
                iv_charge_go.setAlpha(1f);
                if ("4".equals(equipmentState)) {
                    tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_01_53));
                    iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_stop);
                } else {
                    tv_charge_go.setText(getString(R.string.lib_rg_sweeper_t0_a_01_52));
                    iv_charge_go.setImageResource(R.drawable.svg_d5_control_mode_charge_go_start);
                }

            }
        }
    }

    /**
     * Builds the Intent that initData reads back; the three extra keys must stay identical in both
     * places.
     */
    public static void skip(Context context, String cleanMode, boolean isAutoClean, String equipmentState) {
        Intent intent = new Intent(context, D5ControlModeActivity.class);
        intent.putExtra("cleanMode", cleanMode);
        intent.putExtra("isAutoClean", isAutoClean);
        intent.putExtra("equipmentState", equipmentState);
        context.startActivity(intent);
    }
}
