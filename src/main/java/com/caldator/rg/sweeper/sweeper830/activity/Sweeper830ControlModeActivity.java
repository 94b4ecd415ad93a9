/*
 * Shows a direction-pad screen for driving the sweeper by hand. It seeds the clean mode and
 * equipment state from the launching Intent and passes both to the control layout. Each pad press
 * becomes an EventBus post, which other components can act on. Incoming events with code 2003 then
 * refresh the two values while the screen is open.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.sweeper830.presenter.Sweeper830ClearRecordPresenter;
import com.caldator.rg.sweeper.sweeper830.ui.Sweeper830ControlModeLayout;
import com.caldator.rg.sweeper.sweeper830.view.D5ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Sweeper830ControlModeActivity extends BaseMvpActivity<D5ClearRecordModel, D5ClearRecordView, Sweeper830ClearRecordPresenter> {

    private Sweeper830ControlModeLayout controlMode;

    /**
     * Starts as the Intent extra and is later overwritten by code 2003 events, so it always holds
     * the latest state shown in the layout.
     */
    protected String equipmentState;
    private String cleanMode;
    private TextView tv_charge_go;

    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_control_mode;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public Sweeper830ClearRecordPresenter initPresenter() {
        return new Sweeper830ClearRecordPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        // Tapping the title bar's left item closes the screen.
        titlebar.setLeftTitleClickListener(view -> finish());
        controlMode = findViewById(R.id.d7_control_mode);
        tv_charge_go = (TextView) findViewById(R.id.tv_charge_go);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when an extra is absent, so the layout may receive null for
        // either value if the screen is started without skip.
        cleanMode = getIntent().getStringExtra("cleanMode");
        equipmentState = getIntent().getStringExtra("equipmentState");
        controlMode.setCleanMode(cleanMode);
        LogUtils.d("Sweeper830ControlModeActivity cleanMode:"+cleanMode);


        LogUtils.d("Sweeper830ControlModeActivity equipmentState:"+equipmentState);
        controlMode.setEquipmentState(equipmentState);

        // Each pad gesture is turned into an event here; the layout only reports gestures and
        // sends nothing itself.
        controlMode.setControlListener(new Sweeper830ControlModeLayout.OnControlModeListener() {
            @Override
            public void onTop() {
                //前进
                EventBus.getDefault().post(new BaseEvent<>(2001, "forward"));
                LogUtils.d("onTop ------------------------------------");
            }

            @Override
            public void onLeft() {
                //左转
                EventBus.getDefault().post(new BaseEvent<>(2001, "turnleft"));
                LogUtils.d("onLeft ------------------------------------");
            }

            @Override
            public void onRight() {
                //右转
                EventBus.getDefault().post(new BaseEvent<>(2001, "turnright"));
                LogUtils.d("onRight ------------------------------------");
            }

            @Override
            public void onBottom() {
                //后退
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
                // The centre press uses its own code, 2002, and carries no payload, unlike the
                // movement commands.
                EventBus.getDefault().post(new BaseEvent<>(2002));
                LogUtils.d("onCentreClick ------------------------------------");
            }
        });
    }
    /**
     * Delivery on the main thread lets the handler update the layout views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        switch (event.getCode()){
            case 2003:
                // The payload is assumed to be a map with String keys; a value under "38" or "25"
                // that is not a String makes the cast throw ClassCastException.
                Map<String,Object> map= (Map<String, Object>) event.getData();
                // Each key is applied only when present, so an update carrying one key leaves the
                // other value unchanged.
                if(map.containsKey("38")){
                    //必须转换 不然会提示类型不匹配
                    equipmentState= (String) map.get("38");
                    controlMode.setEquipmentState(equipmentState);

                    LogUtils.d("equipmentState = "+equipmentState);
                }
                if(map.containsKey("25")){
                    cleanMode = (String) map.get("25");
                    controlMode.setCleanMode(cleanMode);
                }
                break;
            // Code 2005 is accepted but does nothing, and any other code falls through unhandled.
            case 2005:
                break;
        }
    }

    /**
     * The extra names must match the keys read in initData, and the target class comes from
     * ActivityReplaceManager rather than being used directly.
     */
    public static void skip(Context context, String cleanMode,String  equipmentState){
        Intent intent = new Intent(context, ActivityReplaceManager.get(Sweeper830ControlModeActivity.class));
        intent.putExtra("cleanMode",cleanMode);
        intent.putExtra("equipmentState",equipmentState);
        context.startActivity(intent);
    }
}
