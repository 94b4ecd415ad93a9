/*
 * Turns direction-pad presses into robot commands and keeps the pad's work indicator in step with
 * reported status. Each press builds a command string with M7Utlis.getCommandStr and posts it on
 * event tag 1003. Key 111 carries a direction or stop, key 102 with true is sent for the pad's
 * stop button, and key 104 with curpointing is sent for its work button. The work state starts
 * from the "state" extra and is then recomputed from each tag 1095 status map. Leaving the
 * foreground sends a 111 stop.
 */
package com.ps.lib_lds_sweeper.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.ui.ControllerListener;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.view.GapControllerLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 控制模式
 */
public class M7ControlModeActivity extends BaseActivity {
    private Titlebar mTitlebar_setarea;
    GapControllerLayout controllerview;
    /**
     * Initial state from the launch intent; only "curpointing" marks the pad as working.
     */
    String state;
    /**
     * Last values seen for keys 105 and 104, kept across events because one status map may carry
     * only one of them.
     */
    private String status, status_sweep = "", status_curpointing = "";

    public static void skip(Context context, String state) {
        Intent intent = new Intent(context, M7ControlModeActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_control_mode_m7;
    }

    @Override
    public void initView() {
        mTitlebar_setarea = findViewById(R.id.titlebar_setarea);
        mTitlebar_setarea.setLeftTitleClickListener(view -> {
            finish();
        });
        controllerview = findViewById(R.id.rockerview_act_control_mode);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getStringExtra("state");
        }
        setupView();
    }

    @Override
    protected void onStop() {
        // Each time the screen leaves the foreground, a 111 stop follows whatever direction
        // command was sent last.
        super.onStop();
        EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("111", "stop"));
    }

    void setupView() {
        controllerview.setListener(new ControllerListener() {

            @Override
            public void onLeft() {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("111", "left"));
                Log.i(TAG, "turnleft ------------------------------------");
            }

            @Override
            public void onRight() {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("111", "right"));
                Log.i(TAG, "turnright ------------------------------------");

            }

            @Override
            public void onUp() {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("111", "forward"));
                Log.i(TAG, "forward ------------------------------------");
            }

            @Override
            public void onDown() {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("111", "backward"));
                Log.i(TAG, "backward ------------------------------------");
            }

            @Override
            public void onStop() {
                Log.i(TAG, "stop ------------------------------------");
                // The pad's stop button sends key 102 with true, not the 111 stop that onStop
                // sends.
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("102", true));
            }

            @Override
            public void onWork() {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("104", "curpointing"));
            }
        });
        // Until the first 1095 status arrives, the work state depends only on the launch extra.
        controllerview.setWorkStute(state.equals("curpointing"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(M7ControlModeActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessage) {
        switch (eventMessage.getTag()) {
            case 1095:
                Map contentdata = (Map) eventMessage.getModle();
                if (contentdata.containsKey("105")) {
                    status_sweep = (String) contentdata.get("105");
                }
                if (contentdata.containsKey("104")) {
                    status_curpointing = (String) contentdata.get("104");
                }
                // The pad shows working only when the last seen 105 is "sweep" and the last seen
                // 104 is "curpointing". For example, a map with only 104 curpointing turns it on
                // after an earlier 105 sweep, while a 105 of any other value turns it off.
                controllerview.setWorkStute(TextUtils.equals(status_sweep,"sweep") && TextUtils.equals(status_curpointing,"curpointing"));
                break;
        }
    }

}
