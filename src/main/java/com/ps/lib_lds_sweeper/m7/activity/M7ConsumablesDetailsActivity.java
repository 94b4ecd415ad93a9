/*
 * Shows one consumable's details from the launching intent, and lets the user reset that
 * consumable's counter. The reset button sets the entry for this consumable's type to 0 in the
 * JSON map the caller passed as dataStr. It sends the whole map as a 21016 transfer and starts a
 * reply timeout through CommRawReceive. A later 21015 or 21016 event ends the timeout, shows a
 * toast and closes the page, but only after the button was pressed. A timeout event shows a toast
 * instead. skip is the entry point and supplies both extras.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7ConsumabEntity;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 耗材详情界面
 *
 */
public class M7ConsumablesDetailsActivity extends BaseActivity {
    private Titlebar title;
    private ImageView img_consumabdetail;
    private TextView tv_name;//耗材名称
    private TextView tv_consumabExplain;//耗材说明
    private TextView tv_workHours;
    private TextView tv_usageRate;
    /**
     * 耗材实体
     */
    private M7ConsumabEntity consumabEntity;

    /**
     * The same Handler is handed to CommRawReceive.startPost and endPost, so endPost can cancel
     * the timeout that startPost scheduled.
     */
    private Handler handler = new Handler();
    /**
     * Set only once the reset has been sent, so a 21015 or 21016 event that arrives before any
     * press does not close the page.
     */
    private boolean clickReset;
    /**
     * JSON object of consumable type keys to integer values, supplied by skip. It is parsed afresh
     * on every click, so each send starts from the caller's values.
     */
    private String dataStr;
    private TextView bt_replacement;

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumabdetail_m7;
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

    /**
     * 设置界面数据
     */
    private void serData() {
        // Both extras are the ones written by skip. consumabEntity is dereferenced right away, so
        // the page needs the entity extra.
        dataStr = getIntent().getStringExtra("dataStr");
        consumabEntity = (M7ConsumabEntity) getIntent().getSerializableExtra("M7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // A percent sign is appended to the rate, so a rate of 80 shows as "80%".
        tv_usageRate.setText(consumabEntity.getUsageRate() + "%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(v -> {
            // Ignores rapid repeat taps, so one press sends a single reset.
            if (ClickUtils.isFastClick()) return;
            // Example: dataStr {"a":50,"b":20} with consumable type "b" becomes {"a":50,"b":0}.
            // Only the first matching key is changed, and the loop stops there. If no key matches,
            // the map is sent unchanged.
            Map<String, Integer> map = JSON.parseObject(dataStr, Map.class);
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if(TextUtils.equals(entry.getKey(),consumabEntity.getConsumabType())){
                    map.put(entry.getKey(),0);
                    break;
                }
            }
            clickReset = true;
            // The full map is sent, not just the reset entry. The timeout starts after the send.
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21016(map));
            CommRawReceive.startPost(this, handler);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage message) {
        switch (message.getTag()) {
            case EventBusUtils.EVENT_RAW21015:
            case EventBusUtils.EVENT_RAW21016:
                if (clickReset) {
                    // Stops the pending timeout before finishing, so it cannot fire for a closed
                    // page.
                    CommRawReceive.endPost(handler);
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_lds_sweeper_t0_a_02_40));
                    finish();
                }
                break;
            case EventBusUtils.EVENT_RAWTIMEOUT:
                ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                CommRawReceive.endPost(handler);
                break;
            default:
                break;
        }
    }

    /**
     * Starts this page with the entity and the raw consumable map that the reset button edits.
     */
    public static void skip(Activity context, M7ConsumabEntity consumabEntity, String dataStr) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(M7ConsumablesDetailsActivity.class));
        intent.putExtra("M7ConsumabEntity", consumabEntity);
        intent.putExtra("dataStr", dataStr);
        context.startActivity(intent);
    }

}
