/*
 * Shows one consumable's details and resets its usage count on request. The list screen passes the
 * entity and the raw JSON of the last consumable reply through the intent. Pressing reset parses
 * that JSON into a map and zeroes the entry whose key equals the entity's type. It then sends the
 * whole map as a 21016 payload on event tag 1080 and starts a reply wait. A tag 9010 or 9011 reply
 * ends the wait, shows a success toast and closes the screen, while tag 9999 shows a timeout
 * toast.
 */
package com.ps.lib_lds_sweeper.activity;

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
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.bean.M7ConsumabEntity;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7ConsumablesDetailsActivity extends BaseActivity {
    private M7ConsumabEntity consumabEntity;
    private ImageView img_consumabdetail;
    private TextView tv_name, tv_workHours, tv_usageRate, tv_consumabExplain, bt_replacement;
    private Titlebar title;
    private Handler handler = new Handler();
    /**
     * Raw consumable JSON from the list screen; on reset every key is sent back, with only the
     * matching one changed.
     */
    private String dataStr;

    public static void skip(Activity activity, M7ConsumabEntity consumabEntity, String dataStr) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7ConsumablesDetailsActivity.class));
        intent.putExtra("M7ConsumabEntity", consumabEntity);
        intent.putExtra("dataStr", dataStr);
        activity.startActivity(intent);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumabdetail_m7;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_bar);
        title.setLeftTitleClickListener(view -> finish());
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

    //展示耗材信息，重置按钮将对应耗材的计时清零后下发
    private void serData() {
        dataStr = getIntent().getStringExtra("dataStr");
        consumabEntity = (M7ConsumabEntity) getIntent().getSerializableExtra("M7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // The usage rate is shown with a percent sign appended, so 35 shows as "35%".
        tv_usageRate.setText(consumabEntity.getUsageRate() + "%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(view -> {
            // The JSON is parsed again on each press, so every press starts from the unedited
            // reply.
            Map map = JSON.parseObject(dataStr, Map.class);
            Set set = map.entrySet();
            for (Object o : set) {
                Map.Entry entry = (Map.Entry) o;
                // Keys are compared as text with the entity type, and at most one entry is zeroed;
                // if no key matches, the map is sent unchanged. Setting a new value on a key that
                // already exists is not a structural change, and the loop stops right after it.
                if (TextUtils.equals((CharSequence) entry.getKey(), consumabEntity.getConsumabType())) {
                    map.put(entry.getKey(), 0);
                    break;
                }
            }
            EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21016(map));
            CommRawReceive.startPost(this, handler);
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessage) {
        switch (eventMessage.getTag()) {
            case 9010:
            case 9011:
                CommRawReceive.endPost(handler);
                ToastUtils.getDefaultMaker().show(getString(R.string.utc_set_succeeded));
                finish();
                break;
            case 9999:
                // On timeout the wait is ended but the screen stays open, so the user can press
                // reset again.
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
                CommRawReceive.endPost(handler);
                break;
        }

    }


}
