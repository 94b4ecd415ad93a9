/*
 * Shows one recipe passed in the intent and lets the user favorite it, cook it now or schedule it,
 * depending on device state. initData fills the picture, name, summary and two HTML views from the
 * recipe. onResume reads the cached Tuya point map and later maps arrive through eventBusParam;
 * both feed freshViewsWithDps, which records deviceIsOff and deviceIsPullOpen and enables or
 * disables the two buttons. startCooking and preCooking read those flags: when either is set they
 * show a popup whose confirm posts event 275; otherwise they post the cook command as event 265 or
 * open FryerAppointmentActivity. The heart goes through the presenter, and a changed favorite is
 * reported to the caller as RESULT_OK on leaving.
 */
package com.caldator.fryer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.model.T31CookbookDetailsModel;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.caldator.fryer.presenter.T31CookbookDetailsPresenter;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.view.T31CookbookDetailsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerCookbookDetailsActivity extends BaseMvpActivity<T31CookbookDetailsModel, T31CookbookDetailsView, T31CookbookDetailsPresenter> implements T31CookbookDetailsView {

    private TextView nameTv;
    protected TextView mixTv;
    private WebView foodTv;
    private WebView describeTv;
    private TextView preTv;
    private TextView startTv;

    /**
     * Set from the "skip_bean" extra in initData; every click handler reads it.
     */
    protected BookBean.ListBean bookBean;
    /**
     * Current favorite state, flipped only in setFavoriteSuccess.
     */
    private boolean isCollect;
    private ImageView heartImage;
    /**
     * Holds the favorite state as first loaded, not a flag. Back reports RESULT_OK only when it
     * differs from isCollect, so two toggles that undo each other report nothing.
     */
    private boolean isCollectChanged;
    /**
     * Set when point "1" is false; both cook buttons check it first.
     */
    protected boolean deviceIsOff;
    /**
     * Mirrors point "103"; checked only when deviceIsOff is false.
     */
    protected boolean deviceIsPullOpen;
    private ImageView picImage;

    @Override
    public T31CookbookDetailsPresenter initPresenter() {
        return new T31CookbookDetailsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_cookbook_details;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // The title bar is pushed down by the status bar height so it sits below it.
        setAddStatusBarHeight(true);
        ViewGroup.MarginLayoutParams titleParam = (ViewGroup.MarginLayoutParams) ((RelativeLayout) findViewById(R.id.top_rel)).getLayoutParams();
        titleParam.topMargin = getStatusBarHeight();
        findViewById(R.id.t31_cookbook_details_back).setOnClickListener(view -> {
            if (isCollectChanged != isCollect) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
        picImage = findViewById(R.id.t31_cookbook_details_bg);
        heartImage = findViewById(R.id.t31_cookbook_details_heart);
        nameTv = findViewById(R.id.t31_cookbook_details_tv_name);
        mixTv = findViewById(R.id.t31_cookbook_details_tv_mix);
        foodTv = findViewById(R.id.t31_cookbook_details_tv_food);
        describeTv = findViewById(R.id.t31_cookbook_details_tv_describe);
        preTv = findViewById(R.id.t31_cookbook_details_tv_pre);
        startTv = findViewById(R.id.t31_cookbook_details_tv_cooking);
        initClick();
    }

    @Override
    public void initData() {
        // Requires the "skip_bean" extra that skip puts; every later read of bookBean depends on
        // it.
        bookBean = (BookBean.ListBean) getIntent().getSerializableExtra("skip_bean");
        FryerUtils.setImage(this, bookBean.getPicture(), picImage);
        nameTv.setText(bookBean.getName());
        mixTv.setText(FryerUtils.getMixText(this, bookBean.isPreheat(), bookBean.getCookTime(),
                bookBean.getTemperatureC(), bookBean.getTemperatureF()));
        // The food list and the steps are HTML, loaded with no base URL.
        foodTv.loadDataWithBaseURL(null, bookBean.getFood(),
                "text/html", "utf-8", null);
        describeTv.loadDataWithBaseURL(null, bookBean.getStep(),
                "text/html", "utf-8", null);
        isCollect = bookBean.isCollected();
        // Both start equal, so the back handlers report nothing until a favorite toggle succeeds.
        isCollectChanged = isCollect;
        heartImage.setImageResource(isCollect ? R.drawable.svg_fryer_t31_cookbook_heart_sel : R.drawable.svg_fryer_t31_cookbook_heart_nor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isResume true makes a busy status disable the buttons rather than close the screen; with
        // no cached device the buttons keep their layout state.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean != null) {
            Map<String, Object> localDps = deviceBean.getDps();
            freshViewsWithDps(localDps, true);
            LogUtils.d("dpsMap" + localDps);
        }
    }

    private void initClick() {
        heartImage.setOnClickListener(view -> {
            if (FryerUtils.isFastClick()) {
                return;
            }
            // Asks for the opposite of the current state; isCollect changes only when the
            // presenter reports success.
            mPresenter.setFavorite(bookBean.getId(), !isCollect);
        });
        preTv.setOnClickListener(view -> {
            if (FryerUtils.isFastClick()) {
                return;
            }
            preCooking();
        });
        startTv.setOnClickListener(view -> {
            if (FryerUtils.isFastClick()) {
                return;
            }
            startCooking();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles back, so the caller receives it.
            if (isCollectChanged != isCollect) {
                setResult(Activity.RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void skip(Activity context, BookBean.ListBean bean) {
        Intent intent = new Intent(context,
                ActivityReplaceManager.get(FryerCookbookDetailsActivity.class));
        intent.putExtra("skip_bean", bean);
        // Started for a result so the caller learns through RESULT_OK that the favorite changed.
        context.startActivityForResult(intent, 0x3112);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);

        // Maps from events use isResume false, so a busy status now closes the screen.
        if (code == 264) {
            Map<String, Object> dps = (Map<String, Object>) event.getData();
            freshViewsWithDps(dps, false);
        } else if (code == 263
                || code == 274) {
            SharedEventBean bean = (SharedEventBean) event.getData();
            // Codes 263 and 274 carry a SharedEventBean; only one for the current device closes
            // this screen.
            if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                finish();
            }
        } else if (code == 278) {
            hideTransLoadingView();
        }
    }

    protected void startCooking() {
        // Off is checked before pull-open, so an off device never shows the pull-open popup.
        if (deviceIsOff) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            popWindow.show(picImage);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {

                @Override
                public void onCancel() {
                    // Declining closes the recipe screen entirely.
                    finish();
                }

                @Override
                public void onSure() {
                    // Confirm only sends point "1" = true under code 275 and does not start
                    // cooking; when "1" later arrives as true, freshViewsWithDps hides the loading
                    // view and shows a toast.
                    Map<String, Object> paramMap = new LinkedHashMap<>(1);
                    paramMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> event = new BaseEvent<>(275, paramMap);
                    EventBus.getDefault().post(event);
                }
            });
        } else if (deviceIsPullOpen) {
            // Same flow as the off case with a different message; confirm still sends point "1" =
            // true.
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            popWindow.show(picImage);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    Map<String, Object> paramMap = new LinkedHashMap<>(1);
                    paramMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> event = new BaseEvent<>(275, paramMap);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            // Insertion-ordered map: "15" only when the recipe preheats, then mode "cloud", the
            // unit, the temperature in that unit, the time and "2" = true. Example: isTemperatureC
            // true, temperatureC 200 and cookTime 15 give "14" = "c", "6" = 200, "9" = 15.
            Map<String, Object> paramMap = new LinkedHashMap<>(6);
            if (bookBean.isPreheat()) {
                paramMap.put("15", true);
            }
            paramMap.put("3", "cloud");
            paramMap.put("14", FryerUtils.isTemperatureC ? "c" : "f");
            paramMap.put("6", FryerUtils.isTemperatureC ? bookBean.getTemperatureC() : bookBean.getTemperatureF());
            paramMap.put("9", bookBean.getCookTime());
            paramMap.put("2", true);
            BaseEvent<Map<String, Object>> event = new BaseEvent<>(265, paramMap);
            EventBus.getDefault().post(event);

            // Loading is cleared by event 278, or by a refresh with a busy status, which also
            // closes this screen.
            showTransLoadingView();
        }
    }

    protected void preCooking() {
        // Same gating as startCooking.
        if (deviceIsOff) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            popWindow.show(picImage);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    Map<String, Object> paramMap = new LinkedHashMap<>(1);
                    paramMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> event = new BaseEvent<>(275, paramMap);
                    EventBus.getDefault().post(event);
                }
            });
        } else if (deviceIsPullOpen) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            popWindow.show(picImage);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    Map<String, Object> paramMap = new LinkedHashMap<>(1);
                    paramMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> event = new BaseEvent<>(275, paramMap);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            // Passes the recipe values on for scheduling instead of sending a command here.
            FryerAppointmentActivity.skip(this, "cloud", FryerUtils.isTemperatureC ? bookBean.getTemperatureC() : bookBean.getTemperatureF(),
                    bookBean.getCookTime(), bookBean.isPreheat(), false);
        }
    }

    protected void freshViewsWithDps(Map<String, Object> dps, boolean isResume) {
        // A true value from an event, not from onResume, is handled as the reply to the confirm
        // popup: loading is hidden and a toast is shown.
        if (dps.containsKey("1")) {
            boolean powerValue = (Boolean) dps.get("1");
            deviceIsOff = !powerValue;
            if (powerValue && !isResume) {
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));
            }
        }

        if (dps.containsKey("5")) {
            String status = (String) dps.get("5");
            //设备处于预约或工作状态下
            if ("appointment".equals(status) || "cooking".equals(status) || "warm".equals(status)
                    || "stop".equals(status)) {
                // On resume the disable runs 100 ms later, after the undelayed point "8" update
                // posted below, so a busy status wins over "8" being 0.
                if (isResume) {
                    mHandler.postDelayed(() -> {
                        preTv.setAlpha(0.3f);
                        startTv.setAlpha(0.3f);
                        startTv.setText(R.string.lib_fiyer_t0_a_01_21);
                        preTv.setEnabled(false);
                        startTv.setEnabled(false);
                    }, 100);
                } else {
                    hideTransLoadingView();
                    finish();
                }
            } else {
                // Any other status re-enables both buttons with their idle labels at once.
                preTv.setAlpha(1f);
                startTv.setAlpha(1f);
                preTv.setText(R.string.lib_fiyer_t0_a_00_45);
                startTv.setText(R.string.lib_fiyer_t0_a_00_48);
                preTv.setEnabled(true);
                startTv.setEnabled(true);
            }
        }
        if (dps.containsKey("103")) {
            boolean pullOpen = (boolean) dps.get("103");
            deviceIsPullOpen = pullOpen;
        }
        if (dps.containsKey("8")) {
            int time = (int) dps.get("8");
            // Posted to the handler, so it runs after the direct updates above; a non-zero "8"
            // overrides a re-enable from an idle status but leaves the text of startTv as it is.
            mHandler.post(() -> {
                if (time != 0) {
                    preTv.setAlpha(0.3f);
                    startTv.setAlpha(0.3f);
                    preTv.setText(R.string.lib_fiyer_t0_a_01_22);
                    preTv.setEnabled(false);
                    startTv.setEnabled(false);
                } else {
                    preTv.setAlpha(1f);
                    startTv.setAlpha(1f);
                    preTv.setText(R.string.lib_fiyer_t0_a_00_43);
                    startTv.setText(R.string.lib_fiyer_t0_a_00_48);
                    preTv.setEnabled(true);
                    startTv.setEnabled(true);
                }
            });
        }

    }

    @Override
    public void setFavoriteSuccess() {
        // The toast text is chosen from the state before the flip.
        String tip = getString(isCollect ? R.string.lib_fiyer_t0_a_01_01 : R.string.lib_fiyer_t0_a_01_00);
        isCollect = !isCollect;
        heartImage.setImageResource(isCollect ? R.drawable.svg_fryer_t31_cookbook_heart_sel : R.drawable.svg_fryer_t31_cookbook_heart_nor);
        ToastUtils.getDefaultMaker().show(tip);
    }

    @Override
    public void setFavoriteFailed(String errorMsg) {

    }
}
