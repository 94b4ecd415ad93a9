/*
 * Hosts a settings menu with two rows that open the appointment-cleaning and cleaning-history
 * screens, and keeps two optional string extras supplied by the launcher. It also subscribes to
 * the event bus on the main thread. When a data-point change reports key "52" as true while
 * isRestart is set, it cancels the pending resetRunnable, hides the translucent loading view and
 * closes the screen. resetRunnable is the other way out of that wait: it clears isRestart, hides
 * the loader and shows a toast.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//更多设置
public class Sweeper830MoreSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout d5_more_setting_rel1;
    private RelativeLayout d5_more_setting_rel2;
    /**
     * Gates the restart handling in eventBusParam: only while it is true does a "52" report close
     * the screen, and resetRunnable sets it back to false.
     */
    private boolean isRestart;
    
    /**
     * Both stay null when the screen is opened through the one-argument skip, since that Intent
     * carries no extras.
     */
    protected String cleanMode;
    protected String equipmentState;
    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_more_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v -> finish());
        d5_more_setting_rel1 = findViewById(R.id.d5_more_setting_rel1);
        d5_more_setting_rel2 = findViewById(R.id.d5_more_setting_rel2);
        d5_more_setting_rel1.setOnClickListener(this);
        d5_more_setting_rel2.setOnClickListener(this);
        

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            cleanMode = intent.getStringExtra("cleanMode");
            equipmentState = intent.getStringExtra("equipmentState");
        }
    }

    /**
     * The class started is whatever ActivityReplaceManager returns for this class, not necessarily
     * this class itself.
     */
    public static void skip(Activity activity){
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(Sweeper830MoreSettingActivity.class)));
    }

    public static void skip(Activity activity,String cleanMode,String equipmentState){
        Intent intent = new Intent(activity,ActivityReplaceManager.get(Sweeper830MoreSettingActivity.class));
        intent.putExtra("cleanMode",cleanMode);
        intent.putExtra("equipmentState",equipmentState);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored before any row is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.d5_more_setting_rel1) {
            //预约清扫
            Sweeper830AppointmentCleaningActivity.skip(this);
        } else if (id == R.id.d5_more_setting_rel2) {
            //清扫历史
            Sweeper830learRecordActivity.skip(this);
        }
    }


    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            hideTransLoadingView();
            isRestart = false;
            // removeCallbacks drops every still-queued post of this same Runnable, so extra
            // delayed posts cannot show the toast again.
            mHandler.removeCallbacks(this);
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_00_24));
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        // 264: device data point change event
        if (code == 264){
            // The value stored under key "52" must be a Boolean, because the cast below unboxes
            // it; a null or non-Boolean value would throw.
            Map<String,Object> map = (Map<String, Object>) event.getData();
            Set<String> keySet = map.keySet();
            for (String keyCode : keySet){
                // "52": restart data point
                if ("52".equals(keyCode) && (boolean)map.get(keyCode)){
                    if (isRestart){
                        // resetRunnable is cancelled first so its timeout toast cannot appear
                        // after the screen has already closed.
                        mHandler.removeCallbacks(resetRunnable);
                        hideTransLoadingView();
                        finish();
                    }
                }
            }
        }
    }
}
