/*
 * Remote-control screen that turns the on-screen controller's callbacks into command strings
 * posted on the event bus. Direction callbacks and cancel send data point "111" with left, right,
 * forward, backward or stop. The stop callback sends "102" true, and the work callback sends "104"
 * "curpointing". The caller passes the current values of points 104 and 105, EVENT_TY_DPDATA
 * events update them, and they decide the controller's work state. Leaving the foreground always
 * sends a "111" stop.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.v100.ui.GapControllerLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7ControlModeActivity extends BaseActivity {
    GapControllerLayout controllerview;
    private Titlebar mTitlebar_setarea;
    /**
     * Last known value of data point 105. It starts from the intent and is replaced when an update
     * carries key "105".
     */
    private String state105;
    /**
     * Last known value of data point 104, kept the same way as state105.
     */
    private String state104;
    @Override
    public int onBindLayout() {
        return R.layout.activity_control_mode_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mTitlebar_setarea = findViewById(R.id.titlebar_setarea);
        mTitlebar_setarea.setLeftTitleClickListener(v -> {
                    finish();
                }
        );
        controllerview = (GapControllerLayout) findViewById(R.id.rockerview_act_control_mode);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extras are read before setupView because setupView evaluates the work state from
        // both values.
        if (intent!=null){
            state104 = intent.getStringExtra("state_104");
            state105 = intent.getStringExtra("state_105");
        }
        setupView();
    }

    @Override
    protected void onStop() { //关闭遥控页面发送停止
        super.onStop();
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("111", "stop"));
    }

    /**
     * Passes the current values of points 104 and 105 so the controller's work state is right as
     * soon as the page opens.
     */
    public static  void skip(Context context,String state_104,String state_105){
        Intent intent = new Intent(context, M7ControlModeActivity.class);
        intent.putExtra("state_104",state_104);
        intent.putExtra("state_105",state_105);
        context.startActivity(intent);
    }

    void setupView() {
        controllerview.setListener(new ControllerListener() {
            @Override
            public void onLeft() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA,M7Utlis.getCommandStr("111","left"));
                Log.i(TAG, "turnleft ------------------------------------");
            }

            @Override
            public void onRight() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA,M7Utlis.getCommandStr("111","right"));
                Log.i(TAG, "turnright ------------------------------------");
            }

            @Override
            public void onUp() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA,M7Utlis.getCommandStr("111","forward"));
                Log.i(TAG, "forward ------------------------------------");
            }

            @Override
            public void onDown() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA,M7Utlis.getCommandStr("111","backward"));
                Log.i(TAG, "backward ------------------------------------");
            }

            // Unlike cancel, this callback sends "102" true rather than a "111" stop.
            @Override
            public void onStop() {
                Log.i(TAG, "stop ------------------------------------");
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("102", true));
            }

            @Override
            public void onWork() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("104", "curpointing"));

            }


            @Override
            public void onCancel() {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA,M7Utlis.getCommandStr("111","stop"));

            }
        });
        // True only when 104 is "curpointing" and 105 is none of idle, pause or remotectl. For
        // example 104 "curpointing" with 105 "pause" gives false. The string literals are on the
        // left for state105, so a null state105 counts as not matching.
        controllerview.setWorkStute(state104.equals("curpointing") && !"idle".equals(state105) && !"pause".equals(state105) && !"remotectl".equals(state105));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the event bus so updates stop reaching it after it is destroyed.
        EventBusUtils.unregister( this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage message) {
        switch (message.getTag()) {
            case EventBusUtils.EVENT_TY_DPDATA:
                Map<String, String> map = (Map<String, String>) message.getModle();
                if(map.containsKey("105")){
                    state105 = map.get("105");
                }
                if(map.containsKey("104")){
                    state104 = map.get("104");
                }
                controllerview.setWorkStute(state104.equals("curpointing") && !"idle".equals(state105) && !"pause".equals(state105) && !"remotectl".equals(state105));
                break;
            default:
                break;
        }
    }
}
