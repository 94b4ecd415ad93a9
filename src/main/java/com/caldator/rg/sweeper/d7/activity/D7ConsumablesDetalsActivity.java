/*
 * Shows one consumable entity received through the intent and lets the user request its reset.
 * skip packs the entity as a serializable extra, and serData reads it back, fills the views and
 * wires the replace button. The button posts a code-2010 event carrying a JSON object with the
 * reset key for that consumable type, then shows a loading view. The page stays open until a
 * code-264 event reports any of the four reset keys; that event hides the loading view, shows a
 * toast and closes the page.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7ConsumabEntity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.view.Titlebar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * D7机器耗材详情页面
 */
public class D7ConsumablesDetalsActivity extends BaseActivity {

    private ImageView img_consumabdetail;//耗材图标
    private TextView tv_name;//耗材名称
    private TextView tv_workHours;//耗材工作时间
    private TextView tv_usageRate;//耗材使用率
    private TextView tv_consumabExplain;//耗材详细介绍
    private TextView bt_replacement;//更换
    private Titlebar title;

    /**
     * Set once in serData from the extra named D7ConsumabEntity; the click handler reads its type
     * later.
     */
    private D7ConsumabEntity consumabEntity;

    private boolean isClickReset;//是否有点击重置事件

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_consumabdetail;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_bar);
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

    private void serData(){
        // The key must match the one written by skip, so the page has to be opened through skip
        // for the entity to be present.
        consumabEntity = (D7ConsumabEntity) getIntent().getSerializableExtra("D7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        tv_usageRate.setText(consumabEntity.getUsageRate()+"%");
        // The work-hours view receives the explain text that dataParse formats from the remaining
        // time, while the explain view above gets the context text.
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(v -> {
            // Capacity 1 fits the single entry: the four type strings are distinct, so at most one
            // branch adds a key, and a type matching none leaves the map empty and the posted JSON
            // is an empty object.
            Map<String, Object> map = new HashMap<>(1);
            if ("sensors".equals(consumabEntity.getConsumabType())) {//传感器
                map.put("54", true);//传感器清零
            }
            if ("filter".equals(consumabEntity.getConsumabType())) {//滤网
                map.put("55", true);//滤网清零
            }
            if ("sideBrush".equals(consumabEntity.getConsumabType())) {//边刷
                map.put("56", true);//边刷清零
            }
            if ("mainBrush".equals(consumabEntity.getConsumabType())) {//主刷
                map.put("57", true);//主刷清零
            }
            // This page only posts the request; the outcome comes back as a code-264 event handled
            // in eventBusParam.
            EventBus.getDefault().post(new BaseEvent<String>(2010,JSON.toJSONString(map)));
            // The loading view stays up until eventBusParam sees one of the reset keys.
            showTransLoadingView();
            isClickReset=true;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        switch (event.getCode()) {
            case 264:
                // Any of the four reset keys closes the page, not only the key for the type shown
                // here; an event carrying several of them repeats the hide, toast and finish steps
                // for each.
                Map<? extends String, ? extends Object> data = (Map<? extends String, ? extends Object>) event.getData();
                if (data.containsKey("54")) {//传感器清零
                    hideTransLoadingView();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                    finish();
                }
                if (data.containsKey("55")) {//滤网清零
                    hideTransLoadingView();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                    finish();
                }
                if (data.containsKey("56")) {//边刷清零
                    hideTransLoadingView();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                    finish();
                }
                if (data.containsKey("57")) {//主刷清零
                    hideTransLoadingView();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_01_07));
                    finish();
                }
                break;
        }
    }



    public static void skip(Activity activity, D7ConsumabEntity entity){
        Intent intent=new Intent(activity, D7ConsumablesDetalsActivity.class);
        intent.putExtra("D7ConsumabEntity",entity);
        activity.startActivity(intent);
    }

}
