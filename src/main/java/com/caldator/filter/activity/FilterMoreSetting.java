/*
 * Shows the filter's remaining hours (dp "16") and percentage (dp "5") for CheckDevice.DEVICE_ID
 * and lets the user reset the filter life. initData reads the cached dp map once. After that,
 * EventBus event 264 carries new dp values and updates the text. Confirming the popup posts event
 * 2011 with dp "11" set to true and shows a loading view, which is hidden by event 264 or 278.
 * isClickReset makes the next event 264 after a reset show a toast. An optional row opens a web
 * page, shown only when the app's function configuration enables it.
 */
package com.caldator.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;
import com.caldator.filter.popup.SimplePopWindow;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterMoreSetting extends BaseActivity {

    private TextView filter_filter_describe;
    private TextView filter_filter_percent;
    private SimplePopWindow popWindow;

    //滤芯剩余时间和百分比
    private int hour;
    private int percent;
    private View filter_alexa_rel;
    /**
     * Set when a reset is sent and cleared by the next event 264, so that event can show the
     * toast.
     */
    private boolean isClickReset;

    @Override
    public int onBindLayout() {
        return R.layout.filter_acticity_more_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.fryer_back_iv).setOnClickListener(view -> finish());
        View filter_filter_rel = findViewById(R.id.filter_filter_rel);
        filter_filter_describe = (TextView) findViewById(R.id.filter_filter_describe);
        filter_filter_percent = (TextView) findViewById(R.id.filter_filter_percent);
        filter_alexa_rel = findViewById(R.id.filter_alexa_rel);
        filter_alexa_rel.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A relative path passed to WebActivity, opening the web page for device type 2.
            WebActivity.skip(this, "/h5/#/IntelligentVoice?deviceType=2");
        });
        filter_alexa_rel.setVisibility(BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa() ? View.VISIBLE : View.GONE);
        filter_filter_rel.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A popup is built here only if none exists yet. The one assigned in initData is the
            // one that carries the confirm listener.
            if (popWindow == null) {
                popWindow = new SimplePopWindow(this, getString(R.string.lib_filter_t0_a_00_42), getString(R.string.lib_filter_t0_a_00_63));
            }

            popWindow.show(view);
        });
    }

    @Override
    public void initData() {
        Map<String, Object> map = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID);
        // A dp the device has not reported yet (or no dp map) keeps its value at 0 until event 264
        // brings it; a present dp must hold an integer.
        if (map != null && map.containsKey("16")) {
            hour = (int) map.get("16");
        }
        if (map != null && map.containsKey("5")) {
            percent = (int) map.get("5");
        }
        setHourText();
        setPercentText();

        // Replaces any earlier popup so that the listener below is attached to the instance that
        // gets shown.
        popWindow = new SimplePopWindow(this, getString(R.string.lib_filter_t0_a_00_42), getString(R.string.lib_filter_t0_a_00_63));
        popWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // The check reads the displayed text, so it depends on setPercentText's format.
                // With percent 100 the text is "100%", so only the toast appears and no reset is
                // sent.
                if (filter_filter_percent.getText().equals("100%")) {
                    ToastUtils.getDefaultMaker().show(FilterMoreSetting.this.getString(R.string.lib_filter_t0_a_00_43));
                    return;
                }
                // Set before posting so the device's reply through event 264 can be recognized as
                // the result of this reset.
                isClickReset = true;
                Map<String, Object> map = new HashMap<>(1);
                //重置寿命进行数据的下发
                map.put("11", Boolean.valueOf(true));
                EventBus.getDefault().post(new BaseEvent<>(2011, map));
                // Stays visible until event 264 or 278 arrives.
                showTransLoadingView();
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEventbus) {
        switch (baseEventbus.getCode()) {
            case 264:
                // The event data is cast without a check, so it must be a map keyed by dp ID with
                // integer values for "16" and "5".
                Map<String, Object> map = (Map) baseEventbus.getData();
                if (map.containsKey("16")) {
                    hour = (int) map.get("16");
                    setHourText();
                }

                if (map.containsKey("5")) {
                    percent = (int) map.get("5");
                    setPercentText();
                    hideTransLoadingView();
                }

                // Any event 264 that arrives after a reset shows the toast, even one carrying
                // neither dp.
                if (isClickReset) {
                    isClickReset = false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_43));
                }

                hideTransLoadingView();
                break;
            case 278:
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_44));
                hideTransLoadingView();
                break;
        }
    }

    private void setHourText() {
        // The hour count is inserted into the localized template as a string. For example, hour
        // 120 fills the placeholder with "120".
        String hourString = String.format(getResources().getString(R.string.lib_filter_t0_a_00_41), String.valueOf(hour));
        filter_filter_describe.setText(hourString);
    }

    private void setPercentText() {
        // For example, percent 85 gives "85%". This text is also what the reset check compares
        // against "100%".
        String percentString = percent + "%";
        filter_filter_percent.setText(percentString);
    }


    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, FilterMoreSetting.class));
    }
}
