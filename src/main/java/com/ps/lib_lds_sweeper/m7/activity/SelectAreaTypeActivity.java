/*
 * Lets the user choose between auto cleaning and custom areas for a timer, and hands both
 * selections back to the caller as JSON string arrays. The custom list arrives through the intent,
 * can be replaced from the custom-area screen, and is cleared when auto cleaning is chosen.
 * cupArea keeps the two lists from both holding values and updates the row states. Both the title
 * bar's back action and the hardware back key return RESULT_OK with the current lists.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaTypeActivity extends BaseActivity {
    ImageView img_auto_cleaning;
    TextView tv_custom_area;
    Titlebar titlebar_select_area;
    String selectAreas;
    /**
     * Custom area IDs; when this list is non-empty, the custom row is shown selected.
     */
    private List<String> selectAreasList = new ArrayList<>();
    /**
     * Auto area IDs; it starts empty because only the custom list is passed in.
     */
    private List<String> selectAutoAreasIdList = new ArrayList<>();

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_select_area_type;
    }

    @Override
    public void initView() {
        img_auto_cleaning = findViewById(R.id.img_auto_cleaning);
        tv_custom_area = findViewById(R.id.tv_custom_area);
        titlebar_select_area = findViewById(R.id.titlebar_select_area);
        // Returns RESULT_OK with both lists, and the caller replaces its selections with them.
        titlebar_select_area.setLeftTitleClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("selectAreasList", JSON.toJSONString(selectAreasList));
            intent.putExtra("selectAutoAreasIds", JSON.toJSONString(selectAutoAreasIdList));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        Intent intent = getIntent();
        if (null != intent) {
            selectAreas = intent.getStringExtra("selectAreas");
            // Expects "selectAreas" as a JSON string array, which is the form
            // SelectAreaTypeActivity.skip and M7TimerSettingActivity send.
            selectAreasList.addAll(JSON.parseArray(selectAreas, String.class));
        }
        cupArea();

    }

    @Override
    public void initData() {
        findViewById(R.id.rl_custom_area).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            //自定义区域打扫
            M7TimerAreaCleanActivity.skip(this, JSON.toJSONString(selectAreasList));
        });
        findViewById(R.id.rl_auto_cleaning).setOnClickListener(v -> {
            //自动判别区域打扫
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Choosing auto cleaning empties both lists, which cupArea shows as the auto row
            // selected.
            selectAreasList.clear();
            selectAutoAreasIdList.clear();
            cupArea();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so the back press that finishes the
        // screen also delivers the lists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("selectAreasList", JSON.toJSONString(selectAreasList));
            intent.putExtra("selectAutoAreasIds", JSON.toJSONString(selectAutoAreasIdList));
            setResult(Activity.RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 2 replaces the custom list and code 3 replaces the auto IDs; cupArea then
            // clears whichever other list still holds values.
            if (requestCode == 2) {
                String selectAreasStr = data.getStringExtra("selectAreasList");
                selectAreasList.clear();
                selectAreasList.addAll(JSON.parseArray(selectAreasStr, String.class));
                cupArea();
            }
            if (requestCode == 3) {
                selectAutoAreasIdList.clear();
                String selectAutoAreasIds = data.getStringExtra("selectAutoAreasIds");
                selectAutoAreasIdList.addAll(JSON.parseArray(selectAutoAreasIds, String.class));
                cupArea();
            }
        }
    }

    private void cupArea() {
        // Row states follow only the custom list: the auto row is selected exactly when that list
        // is empty.
        findViewById(R.id.rl_auto_cleaning).setSelected(Utils.isListEmpty(selectAreasList));
        findViewById(R.id.rl_custom_area).setSelected(!Utils.isListEmpty(selectAreasList));
        // When auto IDs are present the custom list is cleared, so the auto IDs win if both lists
        // hold values after a result.
        if (!Utils.isListEmpty(selectAutoAreasIdList)) {
            selectAreasList.clear();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectAutoAreasIdList.size(); i++) {
                stringBuffer.append(selectAutoAreasIdList.get(i));
                if (i < selectAutoAreasIdList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            tv_custom_area.setText("");
        }
        // Otherwise a non-empty custom list clears the auto IDs and shows its count in the format
        // string.
        if (!Utils.isListEmpty(selectAreasList)) {
            selectAutoAreasIdList.clear();
            String s = String.format(getString(R.string.lib_lds_sweeper_t0_a_00_52), String.valueOf(selectAreasList.size()));
            tv_custom_area.setText(s);
        } else {
            tv_custom_area.setText("");
        }

    }

    /**
     * Opens with request code 2, which M7TimerSettingActivity handles in its onActivityResult.
     */
    public static void skip(Activity activity, String selectAreasList) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(SelectAreaTypeActivity.class));
        intent.putExtra("selectAreas", selectAreasList);
        activity.startActivityForResult(intent, 2);
    }
}
