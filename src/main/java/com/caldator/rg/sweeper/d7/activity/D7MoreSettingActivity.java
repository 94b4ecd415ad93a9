/*
 * Shows a screen of five entry rows that each open another screen, and shows the device's mop
 * state from three strings: the base station type, the mop type and the mop switch value. The
 * strings first come from the launching intent, which skip fills, and are later replaced by any
 * keys "106", "107" and "108" in events with code 264. Both sources end in setSwitchMop, which
 * redraws the rows from the three fields. The two mop switch listeners post the new switch value
 * as JSON under key "108" with code 2010.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caldator.rg.sweeper.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扩展功能
 */
public class D7MoreSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All five rows share onClick, which picks the target screen by view id; rl2 is also greyed
     * out and disabled by setSwitchMop unless the base station type is "102".
     */
    protected View rg_sweeper_rl0,rg_sweeper_rl1,rg_sweeper_rl2,rg_sweeper_rl3,rg_sweeper_rl4;

    /**
     * Until all three strings are non-empty, setSwitchMop changes nothing, so the screen keeps its
     * layout defaults.
     */
    protected String baseStationType, mopType, mopSwitch;

    /**
     * Only one of the two switch rows is visible at a time, chosen from mopType; both stay hidden
     * for other mop types.
     */
    private View power_mop_rel, rotate_rel;
    private SwitchButton power_mop_switch, rotate_switch;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_more_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        ((Titlebar) findViewById(R.id.title_bar)).setLeftTitleClickListener((v) -> {
            finish();
        });

        rg_sweeper_rl0 = findViewById(R.id.rg_sweeper_rl0);
        rg_sweeper_rl1 = findViewById(R.id.rg_sweeper_rl1);
        rg_sweeper_rl2 = findViewById(R.id.rg_sweeper_rl2);
        rg_sweeper_rl3 = findViewById(R.id.rg_sweeper_rl3);
        rg_sweeper_rl4 = findViewById(R.id.rg_sweeper_rl4);

        power_mop_rel =findViewById(R.id.power_mop_rel);
        power_mop_switch= findViewById(R.id.power_mop_switch);
        rotate_rel =findViewById(R.id.rotate_rel);
        rotate_switch= findViewById(R.id.rotate_switch);

        rg_sweeper_rl0.setOnClickListener(this);
        rg_sweeper_rl1.setOnClickListener(this);
        rg_sweeper_rl2.setOnClickListener(this);
        rg_sweeper_rl3.setOnClickListener(this);
        rg_sweeper_rl4.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // The extra keys match the ones skip writes; a missing extra leaves its field null, so
        // setSwitchMop returns early.
        Intent intent = getIntent();
        if(intent!=null ){
            baseStationType = intent.getStringExtra("baseStationType");
            mopType = intent.getStringExtra("mopType");
            mopSwitch = intent.getStringExtra("mopSwitch");
        }
        // Applies the intent values once before any device event arrives.
        setSwitchMop();

        // Listeners are attached only to switches the layout actually provides; setSwitchMop makes
        // the same null check.
        if(power_mop_switch!=null){
            power_mop_switch.setOnCheckedChangeListener(( view, isChecked) -> {
                // Changes that come within the fast-click window are dropped and nothing is
                // posted.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (isChecked != view.isChecked()) {
                    Map<String, String> map = new HashMap<>(1);
                    // For example, turning the switch on builds {"108":"on"}, which is sent as a
                    // JSON string with code 2010.
                    map.put("108",isChecked ? "on":"off");
                    EventBus.getDefault().post(new BaseEvent<>(2010, JSON.toJSONString(map)));
                }
            });
        }

        if(rotate_switch!=null){
            // The rotate switch posts under the same key "108" as the power mop switch, so both
            // write the single mopSwitch value.
            rotate_switch.setOnCheckedChangeListener(( view, isChecked) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (isChecked != view.isChecked()) {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("108",isChecked ? "on":"off");
                    EventBus.getDefault().post(new BaseEvent<>(2010, JSON.toJSONString(map)));
                }
            });
        }
    }

    /**
     * Runs on the main thread because setSwitchMop changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event){
        // Only code 264 is handled, and its data must be a String-to-String map; a key that is
        // missing leaves its field as it was, so a partial update merges with the earlier state.
        if(event.getCode() == 264){
            Map<String,String>  tempMap = (Map<String,String>) event.getData();
            if(tempMap.containsKey("106")){ //有无8M基站
                baseStationType  =  tempMap.get("106");
            }

            if(tempMap.containsKey("107")){ //拖布类型
                mopType =  tempMap.get("107");
            }

            if(tempMap.containsKey("108")){
                mopSwitch = tempMap.get("108");
            }
            setSwitchMop();
        }
    }

    /**
     * Draws the dust row's enabled state and the mop switch rows from baseStationType, mopType and
     * mopSwitch.
     */
    private void setSwitchMop(){
        if(TextUtils.isEmpty(baseStationType) || TextUtils.isEmpty(mopType) || TextUtils.isEmpty(mopSwitch))
            return;

        // For example, "102" shows rl2 at full opacity and makes it clickable; any other value
        // shows it at 30% and disables it.
        if(TextUtils.equals(baseStationType,"102")){
            rg_sweeper_rl2.setAlpha(1);
            rg_sweeper_rl2.setEnabled(true);
        }else{
            rg_sweeper_rl2.setAlpha(0.3f);
            rg_sweeper_rl2.setEnabled(false);
        }

        // When a switch view is missing, only the rl2 update above takes effect.
        if(power_mop_rel ==null ||power_mop_switch==null || rotate_rel==null||rotate_switch==null){
            return;
        }

            // For example, mopType "202" with mopSwitch "on" shows the power mop row checked,
            // "203" shows the rotate row instead, and any other type hides both.
            switch (mopType){
                case "202":
                    power_mop_rel.setVisibility(View.VISIBLE);
                    rotate_rel.setVisibility(View.GONE);
                    power_mop_switch.setChecked(TextUtils.equals(mopSwitch,"on")); //true代表开 false 代表关
                    break;
                case "203":
                    power_mop_rel.setVisibility(View.GONE);
                    rotate_rel.setVisibility(View.VISIBLE);
                    rotate_switch.setChecked(TextUtils.equals(mopSwitch,"on")); //true代表开 false 代表关
                    break;
                default:
                    power_mop_rel.setVisibility(View.GONE);
                    rotate_rel.setVisibility(View.GONE);
                    break;
            }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Each row id opens its own screen through that screen's static skip method; other ids do
        // nothing.
        int id = v.getId();
        if (id == R.id.rg_sweeper_rl0) { //预约清扫
            D7AppointmentCleaningActivity.skip(this);
        } else if (id == R.id.rg_sweeper_rl1) { //清扫记录
            D7ClearRecordActivity.skip(this);
        } else if (id == R.id.rg_sweeper_rl2) { //尘盒管理
            D7DustManagerActivity.skip(this);
        } else if (id == R.id.rg_sweeper_rl3) { //异常信息
            D7ExceptionMessageActivity.skip(this);
        } else if (id == R.id.rg_sweeper_rl4) { //耗材维护
            D7ConsumablesAndMaintenanceActivity.skip(this);
        }
    }

    /**
     * Puts the three state strings into the intent under the keys that initData reads, then starts
     * the screen.
     */
    public static void skip(Activity activity,String baseStationType,String mopType,String mopSwitch) {
        // The target class is looked up through ActivityReplaceManager.get and is not fixed to
        // this class.
        Intent intent = new Intent(activity, ActivityReplaceManager.get(D7MoreSettingActivity.class));
        intent.putExtra("baseStationType",baseStationType);
        intent.putExtra("mopType",mopType);
        intent.putExtra("mopSwitch",mopSwitch);
        activity.startActivity(intent);
    }
}
