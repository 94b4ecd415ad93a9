/*
 * Main screen for one robot sweeper: it loads the device through the presenter and turns the
 * device's data points (dps) into status text, battery, area, time, bottom-bar state and either a
 * live map or an animated GIF. initData asks the presenter to load the device. intDevice then
 * stores the device bean, product id and online flag, applies the first dps batch and requests map
 * data. Later dps batches reach freshViewsWithDps through onDpUpdate only while isOnline is true.
 * Commands from the bottom bar and from EventBus events all become single-key JSON objects in
 * sendCommand and go out through the presenter. Map bytes from the presenter are written into the
 * shared mapTeansferData and redrawn.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.ui.Sweeper830MainBottomBar;
import com.caldator.rg.sweeper.sweeper830.utils.D5SUtils;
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

public class Sweeper830MainActivity extends BaseMvpActivity<RgSweeperDeviceModel, RgSweeperDeviceView, RgSweeperDevicePresenter>
        implements RgSweeperDeviceView {

    /**
     * Set only in intDevice and only for a non-null bean; freshViewsWithDps checks it for null and
     * online before changing the state text.
     */
    private DeviceBean deviceBean;

    private LinearLayout ll_act_clear_state, ll_clean_area;

    private ImageView  img_gif;

    private LinearLayout ll_onLine;

    /**
     * Filled from dp "58" and never shown on this screen.
     */
    private String snDp;

    /**
     * Drawing size is fixed at 260x260 in initView; each map callback swaps in new bytes and
     * redraws.
     */
    private RgMapTeansferData mapTeansferData;

    private RgMapRenderView mapRenderView;

    //工作状态
    private String equipment_state = "";

    //工作模式
    private String nowmode = "";

    //水量
    private String water_switch = "";

    /**
     * Battery value from dp "39"; setEquipment_state reads it to choose between two texts for
     * state "5".
     */
    private int residual_electricity;

    /**
     * Filled from dp "43"; only stored here.
     */
    private int vol;

    //灯光开关
    private boolean lamp;

    /**
     * Filled from dp "53"; only stored here.
     */
    private boolean fan_switch;

    //吸力大小
    private String suck = "";

    //吸力模式
    private String sweepOrMop = "";

    private TextView tv_robotName, tv_act_clear_state, tv_errorHint;

    //工作时长
    private TextView tv_act_clear_cleanTime;

    //清扫面积
    private TextView tv_act_clear_clean_area;

    //剩余电量
    private TextView tv_act_clear_elec;

    /**
     * Receives state, mode, suction and water values after every dps batch, and sends user
     * commands back through the callback set in initData.
     */
    private Sweeper830MainBottomBar tuyamainbottombar;

    /**
     * Set from the device bean in intDevice; initData compares it with one product id to hide the
     * clean-area row.
     */
    private String productId = "";

    /**
     * Gates onDpUpdate, so dps pushed while this is false are dropped; set by intDevice and
     * onStatusChanged.
     */
    private boolean isOnline;// 标识当前机器是否在线

    /**
     * Set by setEquipment_state: true for states 1, 2, 3, 4 and 6, false for 0, 5, 7 and 8, and
     * left unchanged for any other value.
     */
    private boolean isWordStute;//标识当前机器是否处于工作状态


    /**
     * Created only when the device is online at intDevice time, so it can be null; onDestroy
     * releases it.
     */
    private OtaManager mOtaManager;



    @Override
    public RgSweeperDevicePresenter initPresenter() {
        // The presenter gets this activity as its view, and every callback below arrives through
        // it.
        return new RgSweeperDevicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_main;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_act_clear_back_clear).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.img_setting).setOnClickListener(view -> {
            // Repeated fast taps are dropped so the settings screen opens only once.
            if (ClickUtils.isFastClick()){
                return;
            }
            // Builds the settings request from the static CheckDevice values, with device type
            // fixed at 3.
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setDeviceType(3);
            CommonSettingActivity.skip(this, commonSettingBean);
        });
        findViewById(R.id.img_d5_setting).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            Sweeper830MoreSettingActivity.skip(this);
        });
        tv_robotName = findViewById(R.id.tv_robotName);
        tv_act_clear_state = findViewById(R.id.tv_act_clear_state);
        mapRenderView = findViewById(R.id.photo_view);
        img_gif = findViewById(R.id.img_gif);
        tv_errorHint = findViewById(R.id.tv_errorHint);
        ll_act_clear_state = findViewById(R.id.ll_act_clear_state);
        ll_clean_area = findViewById(R.id.ll_clean_area);
        tv_act_clear_clean_area = findViewById(R.id.tv_act_clear_clean_area);
        tv_act_clear_elec = findViewById(R.id.tv_act_clear_elec);
        tv_act_clear_cleanTime = findViewById(R.id.tv_act_clear_cleanTime);
        tuyamainbottombar = findViewById(R.id.tuyamainbottombar);
        ll_onLine = findViewById(R.id.ll_onLine);
        // Must run after the bottom bar view is found just above.
        tuyamainbottombar.initBottomBar(false);
        mapTeansferData = new RgMapTeansferData();
        // The size is set before initMapView and before any map bytes arrive, so every drawMap
        // call uses 260x260.
        mapTeansferData.setHeight(260);
        mapTeansferData.setWidth(260);
        // Needs mapRenderView, which is found above, so it has to stay after that lookup.
        initMapView();
        setAddStatusBarHeight(true);
        setStatusBarLightMode(Color.WHITE);
        // The first child of the window content view is pushed down by the status bar height so
        // the layout clears the bar; if there is no child, nothing is changed.
        ViewGroup contentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        View mContentChild = contentView.getChildAt(0);
        if (mContentChild != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContentChild.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
        }
    }

    protected void initMapView() {

        // Two map colours come from resources and are passed to the renderer together with the
        // robot icon.
        mapRenderView.setColors(
                getResources().getColor(R.color.lib_rg_sweeper_830_map_color0),
                getResources().getColor(R.color.lib_rg_sweeper_830_map_color1));
        mapRenderView.setRobotBitmapId(R.drawable.sweeper830_machine);
    }

    @Override
    public void initData() {
        // Loads the device for the static DEVICE_ID; the presenter answers through intDevice or
        // onFailed.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        tuyamainbottombar.SendCommand(new Sweeper830MainBottomBar.SendCommandCallBack() {
            @Override
            public void onCommand(String dp, Object param) {
                LogUtils.d("发送指令 成功 dp = {}, Object = {}",dp,param);
                sendCommand(dp,param);
            }
            @Override
            public void manual() {
                // Opens manual control with the last mode and state taken from dps, which are
                // still the empty defaults if no batch has arrived yet.
                Sweeper830ControlModeActivity.skip(Sweeper830MainActivity.this,nowmode,equipment_state);
            }
        });
        // The row is hidden only for that one product id; while productId still has its empty
        // default, the row stays visible.
        ll_clean_area.setVisibility("0jgzv0q6u1gd58y9".equals(productId) ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据设备上报的dps刷新界面
     */
    private void freshViewsWithDps(Map<String, Object> dpsMap) {
        // Every batch is posted raw on event code 2003 before any view is updated, so subscribers
        // see it even when the device is offline.
        EventBus.getDefault().post(new BaseEvent<>(2003, dpsMap));
        Log.i(TAG, "reultSchema  >>>>> " + JSON.toJSONString(dpsMap));
        //遍历dps指令
        for (String key : dpsMap.keySet()) {
            // Keys are matched as strings and any key not listed here is ignored; each value is
            // cast to the type its key is expected to carry (Boolean, String or Integer).
            if ("1".equals(key)) {
                ((Boolean) dpsMap.get(key)).booleanValue();
            } else if ("11".equals(key)) {
                //错误状态
                Object errorObj = dpsMap.get(key);
                if (errorObj != null) {
                    // dp "11" carries an integer error code; showErrorHint turns it into text or
                    // hides the hint.
                    showErrorHint((int) errorObj);
                }
            } else if ("25".equals(key)) {
                //工作模式
                nowmode = (String) dpsMap.get(key);
            } else if ("26".equals(key)) {
                String stringJson = (String) dpsMap.get(key);
            } else if ("27".equals(key)) {
                //吸力大小
                suck = (String) dpsMap.get(key);
            } else if ("33".equals(key)) {
                ((Boolean) dpsMap.get(key)).booleanValue();
            } else if ("38".equals(key)) {
                //设备工作状态
                String workStatu = (String) dpsMap.get(key);
                // The state is stored before workStatu runs, and it is read again after the loop,
                // so the status text reflects this batch's state.
                equipment_state = workStatu;
                workStatu(workStatu);
            } else if ("39".equals(key)) {
                //剩余电量
                residual_electricity = (int) dpsMap.get(key);
                // The status text is set after the loop, so a state "5" in the same batch uses
                // this new battery value whatever order the keys come in.
                tv_act_clear_elec.setText("" + residual_electricity);
            } else if ("40".equals(key)) {
                String boardId = (String) dpsMap.get(key);
            } else if ("41".equals(key)) {
                //清扫面积
                Integer area = (Integer) dpsMap.get(key);
                // A null area or time leaves the previous text on screen.
                if (area != null) {
                    tv_act_clear_clean_area.setText(area.toString());
                }
            } else if ("42".equals(key)) {
                //清扫时间
                Integer integer = (Integer) dpsMap.get(key);
                if (integer != null) {
                    tv_act_clear_cleanTime.setText(integer.toString());
                }
            } else if ("43".equals(key)) {
                vol = (int) dpsMap.get(key);
            } else if ("49".equals(key)) {
                //吸力大小模式
                sweepOrMop = (String) dpsMap.get(key);
                // The suction-mode title is updated at once, while the other bottom-bar values are
                // pushed after the loop.
                tuyamainbottombar.suckModeTitle(sweepOrMop);
            } else if ("51".equals(key)) {
                //灯光
                lamp = (Boolean) dpsMap.get(key);
            } else if ("53".equals(key)) {
                fan_switch = (Boolean) dpsMap.get(key);
            } else if ("58".equals(key)) {
                //SN
                snDp = (String) dpsMap.get(key);
            } else if ("52".equals(key)) {
                boolean dpValue = (boolean) dpsMap.get(key);
                // dp "52" is applied only while the device bean reports online.
                if (deviceBean != null && deviceBean.getIsOnline()){
                    setOnlineStatu(dpValue);
                }
            } else if ("102".equals(key)) {
                //水量
                water_switch = (String) dpsMap.get(key);
            }
        }
        // Runs once per batch; if this batch has no key "38", the state text is rebuilt from the
        // last stored state. While ll_onLine is visible, the fixed text below replaces the state
        // text.
        if (deviceBean != null && deviceBean.getIsOnline()){
            setEquipment_state(equipment_state);
            if (ll_onLine.getVisibility() == View.VISIBLE) {
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_25);
            }
        }
        // Always runs, even when offline, so the bottom bar keeps the last known values.
        tuyamainbottombar.setEquipment_state(equipment_state);
        tuyamainbottombar.notifyDataSetChangedImager(nowmode);
        tuyamainbottombar.notifyDataSetChangedSuck(suck);
        tuyamainbottombar.notifyDataSetChangedWater(water_switch);
    }
    /**
     * 不同工作状态显示不同提示文字
     *
     * @param state equipment_state
     */
    private void setEquipment_state(String state) {
        // The charging marker is cleared on every call; only state "5" turns it back on.
        mapRenderView.setCharge(false);
        // Each known state posts event code 2005 with the working flag and sets its text. An
        // unknown or empty state changes neither the text, the flag nor any event, and only clears
        // the charge marker.
        switch (state) {
            case "0":
                isWordStute = false;
                EventBus.getDefault().post(new BaseEvent<>(2005, false));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_58);
                break;
            case "1":
                isWordStute = true;
                EventBus.getDefault().post(new BaseEvent<>(2005, true));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_36);
                break;
            case "2":
                isWordStute = true;
                EventBus.getDefault().post(new BaseEvent<>(2005, true));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_40);
                break;
            case "3":
                isWordStute = true;
                EventBus.getDefault().post(new BaseEvent<>(2005, true));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_38);
                break;
            case "4":
                isWordStute = true;
                EventBus.getDefault().post(new BaseEvent<>(2005, true));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_32);
                break;
            case "5":
                isWordStute = false;
                EventBus.getDefault().post(new BaseEvent<>(2005, false));
                // Example: state "5" with battery 100 shows 00_61; with battery 99 it shows 01_88.
                tv_act_clear_state.setText(residual_electricity == 100 ? R.string.lib_rg_sweeper_t0_a_00_61 : R.string.lib_rg_sweeper_t0_a_01_88);
                mapRenderView.setCharge(true);
                break;
            case "6":
                isWordStute = true;
                EventBus.getDefault().post(new BaseEvent<>(2005, true));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_37);
                break;
            case "7":
                isWordStute = false;
                EventBus.getDefault().post(new BaseEvent<>(2005, false));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_63);
                break;
            case "8":
                isWordStute = false;
                EventBus.getDefault().post(new BaseEvent<>(2005, false));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_18);
                break;
        }
    }

    /**
     * 不同工作状态显示不同机器人工作状态
     * @param data 工作状态
     */
    private void workStatu(String data) {
        // States "3", "4" and "6" show an animated GIF in place of the map; every other state
        // brings the map back.
        boolean isGo = "3".equals(data) || "4".equals(data) || "6".equals(data);
        if (isGo) {
            int res = 0;
            if ("3".equals(data))
                res = R.drawable.sweeper_830_wallfollow;
            if ("4".equals(data))
                res = R.drawable.sweeper_830_chargego;
            if ("6".equals(data))
                res = R.drawable.sweeper_830_sprial;

            img_gif.setVisibility(View.VISIBLE);
            mapRenderView.setVisibility(View.GONE);
            // DiskCacheStrategy.NONE keeps the GIF out of the disk cache, so each state change
            // decodes it again from the drawable.
            Glide.with(this).asGif().load(res).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_gif);
        } else {
            img_gif.setVisibility(View.GONE);
            mapRenderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取枚举值的索引
     *
     * @param schemaArray 关联状态数组
     * @param schemaId    关联状态
     * @return 索引,未找到时返回-1
     */
    private int getSchema(String[] schemaArray, String schemaId) {

        // Linear scan that returns the index of the first match. Example: {"a","b"} with "b" gives
        // 1, and an empty array gives -1.
        for (int i = 0; i < schemaArray.length; i++) {
            if (schemaId.equals(schemaArray[i])) {
                return i;
            }
        }
        return -1;
    }

    private void sendCommand(String cmd, Object param) {
        // Example: ("25", "sprial") becomes {"25":"sprial"} before it is published.
        String value = getCommandStr(cmd, param);
        LogUtils.d("发送指令 转换后的值 commandParam = {}",value);
        mPresenter.publishDps(value);
    }

    private String getCommandStr(String cmd, Object param) {
        // A single-entry map gives a JSON object with exactly one dp key; fastjson writes Boolean
        // and Integer values as JSON literals and strings as quoted text.
        Map<String, Object> map = new HashMap<>();
        map.put(cmd,param);
        String  jsonString =JSON.toJSONString(map);
        return jsonString;
    }

    private void setOnlineStatu(boolean b) {
        // true shows ll_onLine and the fixed text; false hides it and restores the text from the
        // stored state.
        ll_onLine.setVisibility(b ? View.VISIBLE : View.GONE);
        if (!b) {
            setEquipment_state(equipment_state);
        } else {
            tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_25);
        }
    }

    private void showErrorHint(int errorCode){
        // A null or empty text hides the hint, so an unmapped code clears any earlier error.
        String resultStr = D5SUtils.getErrorState(this, errorCode);
        showError(resultStr != null && !TextUtils.isEmpty(resultStr), resultStr);
    }

    private void showError(boolean visible, String str){
        if (visible){
            tv_errorHint.setVisibility(View.VISIBLE);
            tv_errorHint.setText(str);
        }else {
            tv_errorHint.setVisibility(View.GONE);
        }
    }


    // RECEIVE EVENT BUS MESSAGES HERE

    /**
     * 处理EventBus事件
     * @param objectBaseEvent 事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> objectBaseEvent) {
        // Runs on the main thread; any code not listed is ignored.
        switch (objectBaseEvent.getCode()){

            case 263:
                // Code 263 carries a SharedEventBean; only an event for this device returns to the
                // main activity.
                SharedEventBean sharedEventBean = (SharedEventBean) objectBaseEvent.getData();
                if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())){
                    ActivityManager.getInstance().returnToMainActivity();
                }
                break;
            case 2011:
                // Code 2011 carries a ready-made JSON string and publishes it unchanged.
                mPresenter.publishDps((String) objectBaseEvent.getData());
                break;
            case 2002:
                // Codes 2002 and 2004 set dp "25" to fixed mode values; code 2001 forwards its
                // data as dp "26".
                sendCommand("25","sprial");
                break;
            case 2004:
                sendCommand("25","chargego");
                break;
            case 2001:
                sendCommand("26",objectBaseEvent.getData());
                break;
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean is ignored, so no dps are applied and no map data is requested.
        if (deviceBean != null){
            this.deviceBean = deviceBean;
            tv_robotName.setText(deviceBean.getName());
            this.productId = deviceBean.getProductId();
            LogUtils.i("reultRobotInfo getIsOnline  " + deviceBean.getIsOnline());
            // ll_onLine is shown when the device is offline and hidden when it is online.
            ll_onLine.setVisibility(deviceBean.getIsOnline() ? View.GONE : View.VISIBLE);
            if (!deviceBean.getIsOnline()){//离线
                isOnline = false;
                img_gif.setVisibility(View.GONE);
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_64);
            }else {
                // The OTA manager is created only on the online path.
                isOnline = true;
                // 获取OTA实例
                mOtaManager = new OtaManager(this, false,
                        CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
            }
            //同步返回dps
            freshViewsWithDps(deviceBean.getDps());
            // Map data is requested after the first dps are applied, so the map or GIF visibility
            // is already set when map bytes arrive.
            mPresenter.obtainCurrentSweeperData(deviceBean.getDevId());
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {

        // devId is not checked here, and batches are dropped while isOnline is false.
        if (dpStr != null && isOnline) {
            freshViewsWithDps(dpStr);
        }

    }

    @Override
    public void onRemoved(String devId) {

        if (CheckDevice.DEVICE_ID.equals(devId)){
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

        if (CheckDevice.DEVICE_ID.equals(devId)){

            // Only the online flag, ll_onLine and the GIF change here; the status text keeps its
            // last value until the next dps batch.
            ll_onLine.setVisibility(online ? View.GONE : View.VISIBLE);
            isOnline = online;

            if (!isOnline){
                img_gif.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // The name is re-read from the SDK's cached bean and copied into the static
            // DEVICE_NAME, so the settings screen opened later shows it; an empty name is ignored.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String deviceName = deviceBean.getName();
            if (!TextUtils.isEmpty(deviceName)){
                CheckDevice.DEVICE_NAME = deviceName;
                if (tv_robotName != null){
                    tv_robotName.setText(deviceName);
                }
            }
        }
    }

    @Override
    public void onCloudTransportFail(String code) {
        // The failure code itself is shown as the toast text.
        ToastUtils.getDefaultMaker().show(code);
    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onFailed(String code, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void removeSuccess() {
        // Removing, resetting or unsharing the device closes this screen, because it has nothing
        // left to show.
        finish();
    }

    @Override
    public void removeFailed(String code) {

    }

    @Override
    public void resetSuccess() {
        finish();
    }

    @Override
    public void resetFailed(String code) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String code) {

    }

    @Override
    public void obtainCurrentSweeperMapDataSuccess(SweeperData deviceMapData, byte[] mapInfo) {
        // The initial snapshot replaces the bytes in the shared transfer object and redraws it at
        // the fixed size.
        mapTeansferData.setMapBtye(mapInfo);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    public void resetSweeperMap() {
        mapRenderView.resetMap();
    }

    @Override
    public void obtainCurrentSweeperMapDataFail(String errorCode, String errorMessage) {
        // 20001, 20002 and 20003 mark which request failed. Example: "500" and "busy" give
        // "500,busy(20001)".
        int code = 20001;
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode, errorMessage, code));
    }

    @Override
    public void realTimeSweeperMapDataObtainFail(String errorCode, String errorMessage) {
        int code = 20002;
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode, errorMessage, code));
    }

    @Override
    public void registerTransferFail(String errorCode, String errorMessage) {
        int code = 20003;
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode, errorMessage, code));
    }

    @Override
    public void realTimeSweeperMapData(String protocol, byte[] mapData) {
        // Builds a comma list of unsigned byte values for the log only. Example: bytes {-1, 2}
        // give "255,2".
        StringBuilder str = new StringBuilder();
        for (byte value : mapData){
            if (str.length()>0){
                str.append(",");
            }
            str.append(value & 0xFF);
        }
        LogUtils.i("realTimeSweeperMapData  mapData >>> ", str);
        // Live updates reuse the same transfer object as the snapshot, so the newest bytes replace
        // the old ones.
        mapTeansferData.setMapBtye(mapData);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    protected void onDestroy() {
        // The transfer listener is removed before the base teardown runs; the OTA manager exists
        // only if the device was online in intDevice, so it is null-checked and then cleared.
        mPresenter.unRegisterTransferDataListener();
        super.onDestroy();
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }
}
