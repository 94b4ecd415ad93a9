/*
 * Shows one consumable passed in from the list screen and lets the user reset it. serData reads
 * the entity from the Intent, fills the views and wires the reset button. The button posts a
 * data-point map as a JSON string under event code 2011, shows a loading overlay and sets
 * isClickReset. Once that flag is set, the next code 264 event whose map holds any of keys 54 to
 * 57 hides the overlay, shows a toast and closes the screen.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5ConsumabEntity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.view.Titlebar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName D5ConsumablesDetalsActivity
 * @descriptoin 耗材维护界面详细界面
 */
public class D5ConsumablesDetalsActivity extends BaseActivity {
    private Titlebar  title;
    private TextView tv_name;
    private ImageView img_consumabdetail;
    private TextView tv_workHours;
    private TextView tv_usageRate;
    private TextView tv_consumabExplain;
    private TextView bt_replacement;
    private D5ConsumabEntity consumabEntity;
    /**
     * Set only after the reset button is tapped, so eventBusParam ignores data-point updates that
     * arrive before that.
     */
    private boolean isClickReset;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_consumabdetail;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        title = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams)title.getLayoutParams()).topMargin = getStatusBarHeight();

        title.setLeftTitleClickListener(v -> finish());
        img_consumabdetail = findViewById(R.id.d7_consumables_icon);
        tv_name = findViewById(R.id.d7_consumables_name);
        tv_workHours = findViewById(R.id.d7_consumables_time);
        tv_usageRate = findViewById(R.id.d7_consumables_percent);
        tv_consumabExplain = findViewById(R.id.d7_consumables_explain);
        bt_replacement = findViewById(R.id.bt_replacement);
    }

    @Override
    public void initData() {
        serData();

    }

    private void serData() {
        // The extra key must match the one skip writes.
        consumabEntity = (D5ConsumabEntity) getIntent().getSerializableExtra("D7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // The usage rate is shown with a percent sign appended. The formatted explanation from
        // dataParse goes into the hours view, and the context text goes into the explanation view.
        tv_usageRate.setText(consumabEntity.getUsageRate() + "%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(v -> {
            Boolean value = true;
            // The consumable type picks one key: sensors 54, filter 55, sideBrush 56, mainBrush
            // 57. An unknown type leaves the map empty, and the empty map is still posted.
            Map<String, Object> sendMap = new HashMap<>(1);
            if ("sensors".equals(consumabEntity.getConsumabType())) {
                sendMap.put("54", value);
            }
            if ("filter".equals(consumabEntity.getConsumabType())) {
                sendMap.put("55", value);
            }
            if ("sideBrush".equals(consumabEntity.getConsumabType())) {
                sendMap.put("56", value);
            }
            if ("mainBrush".equals(consumabEntity.getConsumabType())) {
                sendMap.put("57", value);
            }
            // The map is serialized with fastjson before posting, so a filter reset posts the
            // string {"55":true} under code 2011.
            EventBus.getDefault().post(new BaseEvent<>(2011, JSON.toJSONString(sendMap)));
            showTransLoadingView();
            isClickReset = true;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Any one of the four reset keys ends the wait, not only the key this screen sent.
        if (isClickReset && event.getCode() == 264) {
            Map<String, Object> mDps = (Map<String, Object>)event.getData();
            if (mDps.containsKey("54")) {
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                finish();
            }
            if (mDps.containsKey("55")) {
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                finish();
            }
            if (mDps.containsKey("56")) {
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                finish();
            }
            if (mDps.containsKey("57")) {
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                finish();
            }
        }
    }

    /**
     * Called from the list screen's item callback; the entity travels through the Intent as a
     * Serializable.
     */
    public static void skip(Activity activity, D5ConsumabEntity consumabEntity) {
        Intent intent = new Intent(activity, D5ConsumablesDetalsActivity.class);
        intent.putExtra("D7ConsumabEntity", consumabEntity);
        activity.startActivity(intent);
    }
}
