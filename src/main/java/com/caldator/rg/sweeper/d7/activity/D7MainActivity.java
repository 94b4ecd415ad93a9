/*
 * Shows the main control screen for the robot whose id is in CheckDevice.DEVICE_ID. The presenter
 * loads the device into intDevice, which sets the title and offline mask and requests cleaning
 * data; each later batch of data-point values reaches freshViewsWithDps through onDpUpdate, which
 * caches them and refreshes the bottom bar, status text, error tips and any open more-popup. Map
 * bytes from the presenter callbacks are drawn through one shared RgMapTeansferData. Outgoing
 * commands arrive as EventBus events in eventBusParam and are published as one-entry JSON objects,
 * while protected custom* hooks let subclasses swap popup, battery, map and settings behaviour.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.popup.D7MainMorePopWindow;
import com.caldator.rg.sweeper.d7.ui.D7MainBottomBar;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.bean.SweeperData;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.RgSweeperDeviceModel;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.presenter.RgSweeperDevicePresenter;
import com.ps.app.main.lib.uiview.RgSweeperDeviceView;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.RgMapTeansferData;
import com.ps.app.render.lib.view.RgMapRenderView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter view and click listener, so presenter results and the four clickable
 * views land directly in the methods below.
 */
public class D7MainActivity extends BaseMvpActivity<RgSweeperDeviceModel, RgSweeperDeviceView, RgSweeperDevicePresenter> implements
        RgSweeperDeviceView, View.OnClickListener {
    protected TextView d7_main_title, d7_main_title_status, d7_main_battery_tv1, d7_main_battery_tv2, d7_main_battery_tv3;
    private ImageView d7_main_location_point, d7_main_more;
    protected ImageView d7_gif_image;
    private D7MainBottomBar d7_main_bottom;
    /**
     * 地图
     */
    protected RgMapRenderView mapRenderView;
    /**
     * One holder reused for every map frame, full or real-time; its 260 by 260 size is set once in
     * initView before any draw.
     */
    private RgMapTeansferData mapTeansferData;
    private View main_mask_offline;
    private String cleanMode; // 清扫模式
    private String equipmentState;// 工作状态
    /**
     * Compared with "mop" in setEquipmentState and passed to the more-popup; null until data point
     * 49 arrives.
     */
    private String sweepOrMop;
    private boolean fanSwitch; // 吸力开关   true  打开   false  关闭
    private String suck; //吸力等级
    private String water; // 拖地水量
    /**
     * Text built from data point 103; kept across batches and handed to showErrorMessage after
     * every batch.
     */
    private String case103String;
    /**
     * Last value of data point 104; kept between batches so the error tip still uses the latest
     * known code when a batch lacks 104.
     */
    private int errorCode;
    private int electricity; // 电池电量
    private boolean lightSwitch; // 灯光开关   false 为关灯
    protected String mopType;
    /**
     * Gates onDpUpdate; false by default, so data updates before intDevice or onStatusChanged
     * reports online are dropped.
     */
    private boolean isOnline;
    protected String baseStationType; // 基站类型
    protected String mopSwitch;
    private boolean isShowBottomBar = true;
    private TextView tipsTv;
    private View mLl_guandeng, mLl_jingyin;
    private OtaManager mOtaManager;
    /**
     * Null until the first tap on the more button; once set, every data batch pushes its cached
     * values into it.
     */
    private D7MainMorePopWindow morePopWindow;
    public Animation mShowAction, mHiddenAction, circleAnim;
    private Runnable runnable;

    @Override
    public RgSweeperDevicePresenter initPresenter() {
        return new RgSweeperDevicePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_main;
    }

    @Override
    public void initView() {
        findViewById(R.id.d7_main_back).setOnClickListener(v -> finish());
        // Passes the currently cached station type and mop values, which are still null if no data
        // batch has arrived yet.
        findViewById(R.id.d7_main_list_nav).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            D7MoreSettingActivity.skip(this,baseStationType,mopType,mopSwitch);
        });

        findViewById(R.id.d7_main_set_nav).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
           customSkip();
        });
        d7_main_title = findViewById(R.id.d7_main_title);
        d7_main_title_status = findViewById(R.id.d7_main_title_status);
        d7_main_battery_tv1 = findViewById(R.id.d7_main_battery_tv1);
        d7_main_battery_tv2 = findViewById(R.id.d7_main_battery_tv2);
        d7_main_battery_tv3 = findViewById(R.id.d7_main_battery_tv3);
        d7_main_location_point = findViewById(R.id.d7_main_location_point);
        d7_main_more = findViewById(R.id.d7_main_more);
        d7_main_bottom = findViewById(R.id.d7_main_bottom);
        mapRenderView = findViewById(R.id.d7_RgMapRenderView);
        d7_gif_image = findViewById(R.id.d7_gif_image);
        tipsTv = findViewById(R.id.d7_main_tips_tv);
        main_mask_offline = findViewById(R.id.main_mask_offline);
        mLl_jingyin = findViewById(R.id.ll_jingyin);
        mLl_guandeng = findViewById(R.id.ll_guandeng);


        // Size is set here once; later frames only replace the bytes.
        mapTeansferData = new RgMapTeansferData();
        mapTeansferData.setHeight(260);
        mapTeansferData.setWidth(260);
        initMapView();
        // 加载动画
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        // 隐藏动画
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in_40);
        d7_main_location_point.setOnClickListener(this);
        d7_main_more.setOnClickListener(this);
        mLl_jingyin.setOnClickListener(this);
        mLl_guandeng.setOnClickListener(this);
        // The linear interpolator keeps the loading rotation at constant speed instead of easing
        // in and out.
        circleAnim = AnimationUtils.loadAnimation(this, R.anim.d7_loading_circle);
        LinearInterpolator lin = new LinearInterpolator();
        circleAnim.setInterpolator(lin);
        // The bottom bar gets the inherited mHandler, the same handler onDestroy clears.
        d7_main_bottom.setHandler(mHandler);
    }

    /**
     * 初始化地图
     */
    protected void initMapView() {
        mapRenderView.setColors(getResources().getColor(R.color.lib_rg_sweeper_d7_map_color0),
                getResources().getColor(R.color.lib_rg_sweeper_d7_map_color1));
    }

    @Override
    public void initData() {
        // Starts the device load; the result comes back through intDevice.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void onClick(View view) {
        // One fast-click guard covers all four views registered in initView.
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.d7_main_location_point) { //定位坐标
            customRepositionMap();
        } else if (id == R.id.d7_main_more) {  //更多按钮
            // A new popup is built on every tap from the cached mode, state and sweep-or-mop
            // values, and stored so later data batches can refresh it.
            morePopWindow = customMorePopWindow(this,cleanMode, equipmentState, sweepOrMop);
            // The dust flag is true only when the cached station type equals "102"; null gives
            // false.
            morePopWindow.setDust(TextUtils.equals(baseStationType, "102"));
            morePopWindow.show(view);
        } else if (id == R.id.ll_jingyin) {
            // This indicator is only visible while the sound switch is off, so a tap just shows a
            // toast.
            ToastUtils.getDefaultMaker().show(R.string.lib_rg_sweeper_t0_a_02_42);
        } else if (id == R.id.ll_guandeng) {
            ToastUtils.getDefaultMaker().show(R.string.lib_rg_sweeper_t0_a_02_41);
        }
    }

    protected D7MainMorePopWindow customMorePopWindow(Activity context,String cleanMode,String equipmentState,String sweepOrMop) {
        return new D7MainMorePopWindow(context,cleanMode,equipmentState,
                sweepOrMop);
    }

    protected void customRepositionMap() {
        mapRenderView.repositionMap();
    }

    /**
     * Builds the settings bean from the static CheckDevice values, with device type fixed at 3;
     * the name reflects any rename already caught by onDevInfoUpdate.
     */
    protected void customSkip(){
        CommonSettingBean settingBean = new CommonSettingBean();
        settingBean.setAdmin(CheckDevice.IS_ADMIN);
        settingBean.setShare(CheckDevice.IS_SHARE);
        settingBean.setHomeId(CheckDevice.HOME_ID);
        settingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
        settingBean.setDeviceId(CheckDevice.DEVICE_ID);
        settingBean.setDeviceName(CheckDevice.DEVICE_NAME);
        settingBean.setDeviceType(3);
        CommonSettingActivity.skip(this, settingBean);
    }

    /**
     * Each key is a data-point id as a string, and its value is cast to the type that id expects;
     * a value of another type throws ClassCastException, and a null value for the boolean or int
     * unboxing casts throws NullPointerException, while ids 41 and 42 check for null first.
     */
    private void freshViewsWithDps(Map<String, Object> schemaMap) {
        // Posts event 2003 to EventBus before any value is processed.
        EventBus.getDefault().post(new BaseEvent<>(2003));
        Log.i(TAG, "reultSchema  >>>>> " + JSON.toJSONString(schemaMap));
        for (String dp : schemaMap.keySet()) {
            if ("1".equals(dp)) {
                boolean power = (boolean) schemaMap.get(dp);
            } else if ("11".equals(dp)) {
                schemaMap.get(dp);
            } else if ("25".equals(dp)) {
                cleanMode = (String) schemaMap.get(dp);
                d7_main_bottom.setMode(cleanMode);
            } else if ("26".equals(dp)) {
                String clearAreas = (String) schemaMap.get(dp);
            } else if ("27".equals(dp)) {
                suck = (String) schemaMap.get(dp);
            } else if ("33".equals(dp)) {
                boolean lahuan = (boolean) schemaMap.get(dp);
            } else if ("38".equals(dp)) {
                // The work state drives three things at once: map-or-animation switching, the
                // bottom bar, and the charging hook, which gets true only for state "5".
                equipmentState = (String) schemaMap.get(dp);
                workStatu(equipmentState);
                d7_main_bottom.setEquipmentState(equipmentState);
                customBatteryCharging(TextUtils.equals("5", equipmentState));
            } else if ("39".equals(dp)) {
                electricity = (int) schemaMap.get(dp);
                // Concatenating with "" turns the int into text, so 87 shows as "87".
                d7_main_battery_tv1.setText("" + electricity);
                customBatteryValue(electricity);
            } else if ("40".equals(dp)) {
            } else if ("41".equals(dp)) {
                Integer granaryLife = (Integer) schemaMap.get(dp);
                if (granaryLife != null) {
                    d7_main_battery_tv3.setText(getMitreText(granaryLife));
                }
            } else if ("42".equals(dp)) {
                // 滤网寿命
                Integer filterRemain = (Integer) schemaMap.get(dp);

                if (filterRemain != null) {
                    d7_main_battery_tv2.setText(String.valueOf(filterRemain));
                }
            } else if ("43".equals(dp)) {
                // 声音开关
                mLl_jingyin.setVisibility((boolean) schemaMap.get(dp) ? View.GONE : View.VISIBLE);
            } else if ("44".equals(dp)) {
            } else if ("45".equals(dp)) {
            } else if ("47".equals(dp)) {
            } else if ("48".equals(dp)) {
            } else if ("49".equals(dp)) {
                sweepOrMop = (String) schemaMap.get(dp);
            } else if ("50".equals(dp)) {
            } else if ("51".equals(dp)) {
                // 补光开关 开关灯
                lightSwitch = (boolean) schemaMap.get(dp);
                // Like the sound indicator, the light indicator shows only while the switch is
                // off, that is when the value is false.
                mLl_guandeng.setVisibility(lightSwitch ? View.GONE : View.VISIBLE);
            } else if ("53".equals(dp)) {
                fanSwitch = (boolean) schemaMap.get(dp);
            } else if ("58".equals(dp)) {
            } else if ("60".equals(dp)) {
                water = (String) schemaMap.get(dp);
            } else if ("61".equals(dp)) {
            } else if ("52".equals(dp)) {
                boolean buzzer = (boolean) schemaMap.get(dp);
            }else if ("103".equals(dp)) {
                // Data point 103 arrives as an Integer and is turned into display text here; it is
                // shown only later, through showErrorMessage after the loop.
                case103String = D7Utils.showInfoMessage(this,(Integer)schemaMap.get(dp));
            } else if ("104".equals(dp)) {
                errorCode = (int) schemaMap.get(dp);
            } else if ("106".equals(dp)) {
                // 基站类型
                baseStationType = (String) schemaMap.get(dp);
                // Re-runs the animation choice with the cached state when the station type
                // changes; with no state cached yet, workStatu shows the map and hides the
                // animation.
                workStatu(equipmentState);
            } else if ("107".equals(dp)) {
                mopType = (String) schemaMap.get(dp);
            } else if ("108".equals(dp)) {
                mopSwitch = (String) schemaMap.get(dp);
            }
        }

        // Runs after the loop so that codes and text from this batch and earlier ones are both
        // applied.
        D7Utils.showErrorMessage(this, tipsTv, errorCode, case103String);
        // Called after the loop, so a battery value in the same batch is already in electricity
        // when the charging text is chosen.
        if (!TextUtils.isEmpty(equipmentState)) {
            setEquipmentState(equipmentState);
        }

        // Pushes all cached values, not just this batch's, so a batch holding a single data point
        // still leaves the popup fully current.
        if (morePopWindow != null) {
            morePopWindow.freshSuction(suck);
            morePopWindow.freshWater(water);
            morePopWindow.setDust(TextUtils.equals(baseStationType, "102"));
            morePopWindow.setWaterAndSuctionVisible(cleanMode, sweepOrMop, equipmentState);
            // Light and volume are pushed only when present in this batch; their cached fields are
            // not used here.
            if (schemaMap.containsKey("51")) {
                morePopWindow.setLightSwitch((Boolean) schemaMap.get("51"));
            }
            if (schemaMap.containsKey("43")) {
                morePopWindow.setVolumeSwitch((Boolean) schemaMap.get("43"));
            }
        }
    }

    /**
     * 自定义battery的百分比文字
     * @param dust1Life
     */
    protected String getMitreText(int dust1Life) {
        // Default shows the plain number, for example 75 gives "75"; subclasses may override to
        // add a unit or format.
        return String.valueOf(dust1Life);
    }

    /**
     * 自定义电量充电状态
     * @param ischarging
     */
    protected void customBatteryCharging(boolean ischarging) {

    }

    /**
     * 自定义电量相关信息
     * @param electric
     */
    protected void customBatteryValue(int electric) {

    }

    /**
     * 设置当前的底盘状态
     */
    protected void setEquipmentState(String workState) {
        // Reset first so that only state "5" leaves the map in charging mode; any other state, or
        // one not listed below, clears it.
        mapRenderView.setCharge(false);
        //清扫状态
        switch (workState) {
            case "0":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_00_58);
                break;
            case "1":
                d7_main_title_status.setText("mop".equals(sweepOrMop) ?
                        R.string.lib_rg_sweeper_t0_a_00_59 : R.string.lib_rg_sweeper_t0_a_02_13);
                break;
            case "2":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_01_40);
                break;
            case "3":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_01_38);
                break;
            case "4":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_00_32);
                break;
            case "5":
                mapRenderView.setCharge(true);
                // Picks the full-battery text only at exactly 100; for example 100 gives _00_61
                // and 87 gives _01_88.
                d7_main_title_status.setText(electricity == 100 ? R.string.lib_rg_sweeper_t0_a_00_61 : R.string.lib_rg_sweeper_t0_a_01_88);
                break;
            case "6":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_01_37);
                break;
            case "7":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_00_63);
                break;
            case "8":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_01_39);
                break;
            case "9":
                d7_main_title_status.setText(R.string.lib_rg_sweeper_t0_a_00_36);
                break;
        }
    }

    /**
     * States "3", "4" and "6" swap the map for an animation; INVISIBLE keeps the map's layout
     * space so nothing shifts when it returns.
     */
    protected void workStatu(String equipmentState) {
        boolean workGif = "3".equals(equipmentState) || "4".equals(equipmentState) || "6".equals(equipmentState);
        mapRenderView.setVisibility(workGif ? View.INVISIBLE : View.VISIBLE);
        d7_gif_image.setVisibility(workGif ? View.VISIBLE : View.GONE);
        LogUtils.d("equipmentState = " + equipmentState);
        // gif
        if (workGif) {
            // Each animated state maps to one drawable, for example "4" loads d7_chargego; disk
            // caching is off, so Glide decodes the resource each time.
            int res = 0;
            if ("3".equals(equipmentState)) {
                res = R.drawable.d7_wallfollow;
            } else if ("4".equals(equipmentState)) {
                res = R.drawable.d7_chargego;
            } else if ("6".equals(equipmentState)) {
                res = R.drawable.d7_sprial;
            }
            Glide.with(this).asGif().load(res)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(d7_gif_image);
        }
    }

    /**
     * Turns one data-point id and value into a command; for example ("25", "sprial") is published
     * as {"25":"sprial"}.
     */
    public void sendCommand(String dpid, Object value) {
        String commandParam = getCommandStr(dpid, value);
        LogUtils.d("发送指令 转换后的值 commandParam = {}", commandParam);
        mPresenter.publishDps(commandParam);
    }

    private String getCommandStr(String dpid, Object value) {
        // A fresh single-entry map per call, so each command carries exactly one data point.
        Map<String, Object> map = new HashMap<>();
        map.put(dpid, value);
        String commandStr = JSON.toJSONString(map);
        return commandStr;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        // Runs on the main thread; 2001 forwards its data as data point 26, 2002 and 2004 send
        // fixed mode strings on data point 25, and 2010 expects data that is already a JSON
        // string.
        if (baseEvent.getCode() == 2001) {//发送指令
            sendCommand("26", baseEvent.getData());

        } else if (baseEvent.getCode() == 2002) {
            sendCommand("25", "sprial");
        } else if (baseEvent.getCode() == 2004) {
            sendCommand("25", "chargego");
        } else if (baseEvent.getCode() == 2010) {
            // 发送任何指令
            mPresenter.publishDps((String) baseEvent.getData());
        } else if (baseEvent.getCode() == 263) {
            // Event 263 carries a SharedEventBean; only one matching this device returns the app
            // to its main activity.
            SharedEventBean sharedEventBean = (SharedEventBean) baseEvent.getData();
            if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null device is ignored, so neither the title nor the data request is set up.
        if (deviceBean == null) return;
        String deviceName = deviceBean.getName();
        d7_main_title.setText(deviceName);
        if (deviceBean.getIsOnline()) {//在线
            isOnline = true;
            main_mask_offline.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(equipmentState)) {
                setEquipmentState(equipmentState);
            }
            // A new OtaManager is made on each online load; onDestroy releases it and clears the
            // field.
            mOtaManager = new OtaManager(this,false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
        } else {//不在线
            isOnline = false;
            d7_gif_image.setVisibility(View.GONE);
            main_mask_offline.setVisibility(View.VISIBLE);
            d7_main_title_status.setText(getString(R.string.lib_rg_sweeper_t0_a_00_64));
        }
        // Requested whether or not the device is online; map results arrive in the
        // obtainCurrentSweeperMapData callbacks.
        mPresenter.obtainCurrentSweeperData(deviceBean.getDevId());//获取当前机器人的清扫数据
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
        // Null batches are skipped, and while offline each batch is dropped rather than cached, so
        // values sent during offline periods are never shown.
        if (dps == null) return;
        if (isOnline) {
            freshViewsWithDps(dps);
        }
    }

    @Override
    public void onRemoved(String devId) {
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Events for other devices are ignored.
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            if (online) {
                //在线
                isOnline = true;
                // The animation view is not restored here; the next state data point re-runs
                // workStatu to do that.
                main_mask_offline.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(equipmentState)) {
                    setEquipmentState(equipmentState);
                }
            } else {//离线
                d7_gif_image.setVisibility(View.GONE);
                isOnline = false;
                main_mask_offline.setVisibility(View.VISIBLE);
                d7_main_title_status.setText(getString(R.string.lib_rg_sweeper_t0_a_00_64));
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // Reads the device bean from the SDK's local cache to pick up the new name.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String deviceName = deviceBean.getName();
            if (!TextUtils.isEmpty(deviceName)) {
                // Updates the static name too, so the settings screen opened by customSkip shows
                // the renamed device.
                CheckDevice.DEVICE_NAME = deviceName;
                if (d7_main_title != null) {
                    d7_main_title.setText(deviceName);
                }
            }
        }
    }

    @Override
    public void resetSuccess() {
        // Leaves the screen once a reset succeeds, just as a successful remove or share removal
        // does.
        finish();
    }

    @Override
    public void resetFailed(String msg) {

    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void removeSuccess() {
        finish();
    }

    @Override
    public void removeFailed(String msg) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String msg) {

    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onCloudTransportFail(String msg) {
        // Shows the presenter's failure message as it is.
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void onFailed(String api, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    protected void onDestroy() {
        // Stops map data delivery before the activity is torn down, so no frame is drawn on a
        // destroyed view.
        mPresenter.unRegisterTransferDataListener();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        if (mOtaManager!=null){
            // Releases the OTA manager made in intDevice; nulling it keeps a second destroy from
            // running twice.
            mOtaManager.destroyOta();
            mOtaManager=null;
        }
        super.onDestroy();
    }

    @Override
    public void obtainCurrentSweeperMapDataSuccess(SweeperData sweeperData, byte[] mapData) {
        // The full current map replaces the shared holder's bytes and is redrawn at once.
        mapTeansferData.setMapBtye(mapData);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    public void obtainCurrentSweeperMapDataFail(String errorCode, String errorMessage) {
        // The number in parentheses differs per callback, 20001, 20002 or 20003, so the toast
        // shows which map request failed; for example ("E1", "timeout") gives "E1,timeout(20001)".
        ToastUtils.showShort(String.format(Locale.getDefault(), "%s,%s(%d)", errorCode, errorMessage, 20001));
    }

    @Override
    public void realTimeSweeperMapDataObtainFail(String errorCode, String errorMessage) {
        ToastUtils.showShort(String.format(Locale.getDefault(), "%s,%s(%d)", errorCode, errorMessage, 20002));
    }

    @Override
    public void registerTransferFail(String errorCode, String errorMessage) {
        ToastUtils.showShort(String.format(Locale.getDefault(), "%s,%s(%d)", errorCode, errorMessage, 20003));
    }

    @Override
    public void realTimeSweeperMapData(String devId, byte[] transferData) {
        // Real-time frames overwrite the same holder as the full map, so each draw shows only the
        // newest bytes.
        mapTeansferData.setMapBtye(transferData);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    public void resetSweeperMap() {
        // Clears the drawn map when the presenter reports a map reset.
        mapRenderView.resetMap();
    }
}
