/*
 * Shows a saved cookbook recipe passed in by skip and lets the user start it now or schedule it on
 * the fryer. Device state arrives as a data-point map, either from the Tuya SDK cache in onResume
 * or from EventBus status events. freshViewsWithDps turns that map into the deviceIsOff and
 * deviceIsPullOpen flags and sets the enabled state of the two buttons. Both buttons check those
 * flags first and show a popup offering a power-on request; otherwise start posts a command map on
 * EventBus, and schedule opens the appointment screen. A later busy status event closes this
 * screen.
 */
package com.caldator.fryer.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.ImageBean;
import com.caldator.fryer.bean.MyBookBean;
import com.caldator.fryer.model.T31CreateCookbookModel;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.caldator.fryer.presenter.T31CreateCookbookPresenter;
import com.caldator.fryer.utils.FryerConstant;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.view.T31CreateCookbookView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the create-cookbook view callbacks, but on this screen the recipe fields are
 * read-only and are filled only from the bean received in initData.
 */
public class FryerMyCookbookDetailsActivity extends BaseMvpActivity<T31CreateCookbookModel, T31CreateCookbookView, T31CreateCookbookPresenter>
        implements T31CreateCookbookView {

    /**
     * Copied from bookBean in setViewData; uploadSuccess can later replace it with the uploaded
     * image URL.
     */
    private String pic;
    private String name;
    private String description;
    /**
     * Both units are kept so the command and the schedule can use whichever one
     * FryerUtils.isTemperatureC selects at click time.
     */
    private int temperatureC;
    private int temperatureF;
    /**
     * Sent unchanged under key "9" and shown followed by the minutes string.
     */
    private int time;

    private ImageView resultBg;
    private TextView nicknameEdit;
    private TextView countTv;
    private TextView contentEdit;
    //当前设定的加热时间
    private TextView timeTv;
    //当前设定的加热温度
    private TextView temperatureTv;
    /**
     * Null when the Intent lacks "skip_bean"; then setViewData leaves the views empty and the
     * numeric fields at zero.
     */
    protected MyBookBean.ListBean bookBean;

    protected Titlebar titlebar;
    private TextView preTv;
    private TextView startTv;
    private long id;
    /**
     * True when the last dp "1" was false; starts false, so before any state arrives the buttons
     * skip the popups and act at once.
     */
    protected boolean deviceIsOff;
    /**
     * Mirrors dp "103"; it is checked only when deviceIsOff is false.
     */
    protected boolean deviceIsPullOpen;


    @Override
    public T31CreateCookbookPresenter initPresenter() {
        return new T31CreateCookbookPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_my_cookbook_details;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.t31_title_bar);
        titlebar.setLeftTitleClickListener(v -> finish());
        resultBg = findViewById(R.id.t31_create_cookbook_bg);
        //资源名称
        nicknameEdit = findViewById(R.id.t31_create_nickname_edit);
        //资源描述
        contentEdit = findViewById(R.id.t31_create_content_edit);
        countTv = findViewById(R.id.t31_create_count_tv);
        //预约时间
        timeTv = findViewById(R.id.t31_create_set_time_tv);
        //预约温度
        temperatureTv = findViewById(R.id.t31_create_set_temperature_tv);
        //预约
        preTv = findViewById(R.id.t31_cookbook_details_tv_pre);
        //立即
        startTv = findViewById(R.id.t31_cookbook_details_tv_start);

        // Must run after the findViewById calls, because it calls setOnClickListener on preTv and
        // startTv.
        initClickListener();
    }

    @Override
    public void initData() {
        // The cast expects the Serializable written by skip; a missing extra gives null.
        bookBean = (MyBookBean.ListBean) getIntent().getSerializableExtra("skip_bean");
        setViewData();
        LogUtils.d("bookBean = " + bookBean);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the SDK's cached device for CheckDevice.DEVICE_ID; when it is null, the flags and
        // buttons keep their previous state.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (bean != null) {
            Map<String, Object> dpsMap = bean.getDps();
            //更新界面、保存状态
            freshViewsWithDps(dpsMap, true);
            LogUtils.d("dpsMap" + dpsMap);
        }
    }


    private void setViewData() {
        if (bookBean != null) {
            id = bookBean.getId();
            name = bookBean.getName();
            description = bookBean.getDescription();
            pic = bookBean.getPic();
            temperatureC = bookBean.getTemperatureC();
            temperatureF = bookBean.getTemperatureF();
            time = bookBean.getTime();

            FryerUtils.setImage(this, pic, resultBg);
            nicknameEdit.setText(name);
            contentEdit.setText(description);
            // The displayed value and unit follow FryerUtils.isTemperatureC, which is read when
            // the view is filled.
            temperatureTv.setText(FryerUtils.getMaxText(this, temperatureC, temperatureF, FryerUtils.isTemperatureC));
            String str = time + getString(R.string.lib_fiyer_t0_a_00_24);//分钟
            timeTv.setText(str);
        }
    }

    private void initClickListener() {
        preTv.setOnClickListener(v -> {
            // isFastClick drops repeated taps, so one press cannot post two commands or open two
            // schedule pages.
            if (FryerUtils.isFastClick()) return;
            preCooking();
        });
        startTv.setOnClickListener(v -> {
            if (FryerUtils.isFastClick()) return;
            startCooking();
        });
    }


    /**
     * The target class is resolved through ActivityReplaceManager. createSuccess answers
     * SKIP_REQUEST_CODE with RESULT_OK.
     */
    public static void skip(Activity activity, MyBookBean.ListBean bookBean) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(FryerMyCookbookDetailsActivity.class));
        intent.putExtra("skip_bean", bookBean);
        activity.startActivityForResult(intent, FryerConstant.SKIP_REQUEST_CODE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // The event data is treated as a dps map and applied as a live update (isResume false),
        // which can finish the screen.
        if (code == 264) {//状态数据
            Map<String, Object> dpsMap = (Map<String, Object>) event.getData();
            freshViewsWithDps(dpsMap, false);
            hideTransLoadingView();
        } else if (code == 263) {//解除设备分享，即删除设备
            SharedEventBean bean = (SharedEventBean) event.getData();
            // Closes only when the event's device id matches the device this screen controls.
            if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) finish();
        } else if (code == 278) {//操作超时
            // Only clears the loading overlay; the button state is left as it was.
            hideTransLoadingView();
        }
    }

    protected void startCooking() {
        // The power check comes before the lid check, so a device that is both off and open shows
        // only the power popup.
        if (deviceIsOff) {//未插电
            T31NoClickPopWindow noClickPop = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            noClickPop.show(titlebar);
            noClickPop.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    // Cancelling closes the whole screen, not just the popup.
                    finish();
                }

                @Override
                public void onSure() {
                    //开启设备电源
                    Map<String, Object> dpsMap = new LinkedHashMap<>(1);
                    dpsMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> baseEvent = new BaseEvent<>(275, dpsMap);
                    EventBus.getDefault().post(baseEvent);
                }
            });
        } else if (deviceIsPullOpen) {
            // Confirming this popup posts the same power-on request as the unplugged case: dp "1"
            // true under code 275.
            T31NoClickPopWindow noClickPop = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            noClickPop.show(titlebar);
            noClickPop.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    //开启设备电源
                    Map<String, Object> dpsMap = new LinkedHashMap<>(1);
                    dpsMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> baseEvent = new BaseEvent<>(275, dpsMap);
                    EventBus.getDefault().post(baseEvent);
                }
            });
        } else {
            // Command map in insertion order. Example: with Celsius, temperatureC 180 and time 15,
            // it is {"3":"diy","14":"c","6":180,"9":15,"2":true}.
            Map<String, Object> dpsMap = new LinkedHashMap<>(5);
            dpsMap.put("3", "diy");//模式
            dpsMap.put("14", FryerUtils.isTemperatureC ? "c" : "f"); // 温度单位 c/f
            // Sends the temperature in the unit currently shown, matching the unit value under
            // "14". For example, Celsius sends "c" with temperatureC.
            dpsMap.put("6", FryerUtils.isTemperatureC ? temperatureC
                    : temperatureF); // 烹饪温度
            dpsMap.put("9", time); // 烹饪时间
            dpsMap.put("2", true); //启动/停止

            BaseEvent<Map<String, Object>> baseEvent = new BaseEvent<>(265, dpsMap);
            EventBus.getDefault().post(baseEvent);
            // The overlay shown here is cleared by the next 264 or 278 event.
            showTransLoadingView();
        }
    }

    protected void preCooking() {
        if (deviceIsOff) {//未插电
            T31NoClickPopWindow noClickPop = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            noClickPop.show(titlebar);
            noClickPop.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    //开启设备电源
                    Map<String, Object> dpsMap = new LinkedHashMap<>(1);
                    dpsMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> baseEvent = new BaseEvent<>(275, dpsMap);
                    EventBus.getDefault().post(baseEvent);
                }
            });
        } else if (deviceIsPullOpen) {
            T31NoClickPopWindow noClickPop = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            noClickPop.show(titlebar);
            noClickPop.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    //开启设备电源
                    Map<String, Object> dpsMap = new LinkedHashMap<>(1);
                    dpsMap.put("1", true);
                    showTransLoadingView();
                    BaseEvent<Map<String, Object>> baseEvent = new BaseEvent<>(275, dpsMap);
                    EventBus.getDefault().post(baseEvent);
                }
            });
        } else {
            // Scheduling opens FryerAppointmentActivity with mode "diy", the temperature in the
            // current unit and the recipe time. The two false flags are passed unchanged.
            FryerAppointmentActivity.skip(this, "diy",
                    FryerUtils.isTemperatureC ? temperatureC : temperatureF,
                    time, false, false);
        }
    }

    /**
     * Keys are handled one after another, in the order "1", "103", "5", "8". If a key is absent,
     * the state it controls keeps its old value.
     */
    protected void freshViewsWithDps(Map<String, Object> dpsMap, boolean isResume) {
        //插电状态
        if (dpsMap.containsKey("1")) {
            // Unboxing expects a Boolean under "1"; a null value would throw NullPointerException.
            deviceIsOff = !(boolean) dpsMap.get("1");
            //是否插电
            if (!deviceIsOff) {//插电后
                // The "plugged in" toast and the overlay hide happen only on live updates, so
                // resuming does not repeat the toast.
                if (!isResume) {
                    hideTransLoadingView();
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));//已插电
                }
            }
        }
        //是否开盖
        if (dpsMap.containsKey("103")) {
            deviceIsPullOpen = (boolean) dpsMap.get("103");
        }
        if (dpsMap.containsKey("5")) {//运行状态
            String mode = (String) dpsMap.get("5");
            // These four modes count as busy. On resume the buttons are dimmed and disabled; on a
            // live update the screen finishes.
            if ("appointment".equals(mode) || "cooking".equals(mode)
                    || "warm".equals(mode) || "stop".equals(mode)) {
                if (isResume) {
                    // The 100 ms delay makes this run after the immediate post from the "8" block
                    // in the same call. So on resume a busy mode wins even when "8" is 0.
                    mHandler.postDelayed(() -> {
                        preTv.setAlpha(0.3f);
                        startTv.setAlpha(0.3f);
                        startTv.setText(R.string.lib_fiyer_t0_a_01_21);//正在预约
                        preTv.setEnabled(false);
                        startTv.setEnabled(false);
                    }, 100);
                } else {
                    hideTransLoadingView();
                    finish();//不在运行-》运行
                }
            } else {
                // Any other mode, including null, re-enables both buttons and restores their
                // labels at once, before any posted "8" update runs.
                preTv.setAlpha(1.0f);
                startTv.setAlpha(1.0f);
                preTv.setText(R.string.lib_fiyer_t0_a_00_43);//预约
                startTv.setText(R.string.lib_fiyer_t0_a_00_48);//立即
                preTv.setEnabled(true);
                startTv.setEnabled(true);
            }
        }
        //剩余预约时间
        if (dpsMap.containsKey("8")) {
            // The cast expects an Integer value under "8".
            int leftTime = (int) dpsMap.get("8");
            mHandler.post(() -> {
                // A non-zero countdown marks a pending appointment. Because this runs through
                // post, it overrides the synchronous "5" branch: a non-busy mode with "8" = 30
                // still ends with both buttons disabled.
                if (leftTime != 0) {//倒计时：预约中
                    preTv.setAlpha(0.3f);
                    startTv.setAlpha(0.3f);
                    preTv.setText(R.string.lib_fiyer_t0_a_01_22);//已预约
                    preTv.setEnabled(false);
                    startTv.setEnabled(false);
                } else {//不在倒计时
                    preTv.setAlpha(1.0f);
                    startTv.setAlpha(1.0f);
                    preTv.setText(R.string.lib_fiyer_t0_a_00_43);//预约
                    startTv.setText(R.string.lib_fiyer_t0_a_00_48);//立即
                    preTv.setEnabled(true);
                    startTv.setEnabled(true);
                }
            });
        }
    }


    @Override
    public void uploadSuccess(ImageBean data) {
        //图片上传成功，处理接口文档中pic参数
        pic = data.getUrl();
    }

    @Override
    public void uploadFailed(String msg) {
        //图片上传失败
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void createSuccess() {
        //创建成功
        String msg = getString(bookBean == null ? R.string.lib_fiyer_t0_a_00_87 : R.string.lib_fiyer_t0_a_00_88);
        ToastUtils.getDefaultMaker().show(msg);
        // Reports success to the activity that started this screen through skip.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createFailed(String msg) {
        //创建失败
        ToastUtils.getDefaultMaker().show(msg);
    }
}
