/*
 * Drives a robot sweeper's main screen. It loads the device through the presenter and turns each
 * batch of data points (a map from code string to value) into labels, status text, an animation or
 * the map, and bottom-bar state. User commands go back out as single-entry JSON objects. intDevice
 * does the first refresh from the device snapshot and then requests the current map; after that,
 * onDpUpdate repeats the refresh only while isOnline is true. Fields such as nowmode,
 * equipment_state, vol, lamp and snDp cache the latest reported values so other screens can be
 * opened with them, and EventBus carries commands in and posts codes 2003 and 2005 out.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.caldator.rg.sweeper.d5.ui.D5MainBottomBar;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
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
 * Serves as both the screen and the presenter's view, so every RgSweeperDeviceView callback below
 * updates this activity's widgets or cached fields.
 */
public class D5MainActivity extends BaseMvpActivity<RgSweeperDeviceModel, RgSweeperDeviceView, RgSweeperDevicePresenter> implements RgSweeperDeviceView{
    private TextView tv_robotName,tv_errorHint,tv_act_clear_state,tv_act_clear_clean_area,tv_act_clear_elec,tv_act_clear_cleanTime;
    private LinearLayout ll_act_clear_state,ll_clean_area,ll_onLine;
    /**
     * These start as empty strings, which match no case in setEquipment_state, so the status text
     * is left alone until code 38 has been reported.
     */
    private String  equipment_state="",nowmode = "",water_switch="",suck ="",sweepOrMop="";
    /**
     * isWordStute becomes true for states 1, 2, 3, 4 and 6 and false for 0, 5 and 7. isOnline is
     * set by intDevice and onStatusChanged and decides whether onDpUpdate refreshes anything.
     */
    private boolean fan_switch,isWordStute,isOnline;
    protected ImageView img_gif;
    private String productId = "";
    /**
     * Filled from code 43 and passed to D5MoreSettingActivity; it stays 0 until that code arrives.
     */
    private int vol;
    private D5MainBottomBar tuyamainbottombar;
    private DeviceBean deviceBean;
    /**
     * Filled from code 39; in state 5 a value of exactly 100 selects a different status string
     * than any lower value.
     */
    private int residual_electricity;
    protected RgMapRenderView mapRenderView;
    /**
     * One holder is reused for every map draw: its 260 by 260 size is set once in initView and
     * later callbacks only replace the bytes.
     */
    private RgMapTeansferData mapTeansferData;
    private String snDp;
    private boolean lamp;
    /**
     * Created only when intDevice sees the device online, and released in onDestroy.
     */
    private OtaManager mOtaManager;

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
        return R.layout.activity_d5_main;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        View view = findViewById(R.id.ll_act_clear_title);
        ViewGroup.MarginLayoutParams params  = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        params.topMargin = getStatusBarHeight();
        findViewById(R.id.btn_act_clear_back_clear).setOnClickListener(view1 -> finish());
        findViewById(R.id.img_setting).setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Copies the current device context from the static CheckDevice fields into the bean
            // handed to the shared settings screen.
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            bean.setDeviceType(3);
            CommonSettingActivity.skip(this,bean);
        });
        findViewById(R.id.img_d5_setting).setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Passes the last reported volume, lamp flag and code 58 value, which are 0, false and
            // null if those codes have not arrived yet.
            D5MoreSettingActivity.skip(this,vol,lamp,snDp);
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
        tuyamainbottombar.initBottomBar(false);

        // The map size is fixed here before initMapView, so drawMap calls always use 260 by 260.
        mapTeansferData = new RgMapTeansferData();
        mapTeansferData.setHeight(260);
        mapTeansferData.setWidth(260);
        initMapView();

    }

    protected void initMapView() {
        mapRenderView.setColors(getResources().getColor(R.color.lib_rg_sweeper_d5s_map_color0),getResources().getColor(R.color.lib_rg_sweeper_d5s_map_color1));
    }

    @Override
    public void initData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // Bottom-bar actions go through sendCommand, so each one is published as a one-key JSON
        // object. manual instead opens the control-mode screen with the cached mode, work flag and
        // state.
        tuyamainbottombar.SendCommand(new D5MainBottomBar.SendCommandCallBack() {
            @Override
            public void onCommand(String msg, Object data) {
                LogUtils.d("发送指令 成功 dp = {}, Object = {}",msg,data);
                sendCommand(msg,data);
            }

            @Override
            public void manual() {
                D5ControlModeActivity.skip(D5MainActivity.this,nowmode,isWordStute,equipment_state);
            }

        });
        // Uses the same u0_t2 tag check that makes workStatu always show the animation.
        ll_clean_area.setVisibility("lib_rg_sweeper_u0_t2".equals(CheckDevice.TAG) ? View.GONE:View.VISIBLE);
    }

    /*
     * 设备数据点上报
     * */
    private void freshViewsWithDps(Map<String, Object> dps) {

        // Posts the whole raw batch with code 2003 before parsing, so subscribers see every key,
        // including ones this screen does not use.
        EventBus.getDefault().post(new BaseEvent<>(2003, dps));
        Log.i(TAG, "reultSchema  >>>>> " + JSON.toJSONString(dps));
        // Only keys present in this batch change cached fields; the rest keep their earlier
        // values, which the steps after the loop still use.
        for (String code : dps.keySet()) {
            if ("1".equals(code)) {
                boolean state = (Boolean) dps.get(code);
            }else if ("11".equals(code)) {
                Integer error = (Integer) dps.get(code);

                // A null error code is skipped; otherwise showErrorHint hides the hint when
                // D5Utils returns empty text.
                if(error != null) {
                    showErrorHint(error);
                }
            }else if ("25".equals(code)) {
                nowmode = (String) dps.get(code);
            } else if ("26".equals(code)) {
                String rockerControl = (String) dps.get(code);
            } else if ("27".equals(code)) {
                suck = (String) dps.get(code);
            } else if ("33".equals(code)) {
                boolean back_to_charge = (boolean) dps.get(code);
            } else if ("38".equals(code)) {
                equipment_state = (String) dps.get(code);
                // Switches between animation and map immediately for each reported state; the
                // status text is set after the loop.
                workStatu(equipment_state);
            } else if ("39".equals(code)) {
                residual_electricity = (int) dps.get(code);
                tv_act_clear_elec.setText(residual_electricity+"");
            } else if ("40".equals(code)) {
                String history = (String) dps.get(code);
            } else if ("41".equals(code)) {
                Integer clean_area = (Integer) dps.get(code);

                if(clean_area != null) {
                    // Integer division truncates, so a reported 257 is shown as 25.
                    clean_area = clean_area/10;
                    tv_act_clear_clean_area.setText(clean_area.toString());
                }

            } else if ("42".equals(code)) {
                Integer clean_time = (Integer) dps.get(code);

                if(clean_time != null) {
                    tv_act_clear_cleanTime.setText(clean_time.toString());
                }
            } else if ("43".equals(code)) {
                vol = (Integer) dps.get(code);
            } else if ("44".equals(code)) {

            } else if ("45".equals(code)) {

            } else if ("47".equals(code)) {

            } else if ("48".equals(code)) {

            } else if ("49".equals(code)) {
                sweepOrMop = (String) dps.get(code);
                // Also affects the state 1 text. Because setEquipment_state runs after the loop,
                // the order of codes 38 and 49 within one batch does not matter.
                tuyamainbottombar.suckModeTitle(sweepOrMop);
            } else if ("50".equals(code)) {

            } else if ("51".equals(code)) {
                lamp = (boolean) dps.get(code);
            } else if ("53".equals(code)) {
                fan_switch = (boolean) dps.get(code);
            } else if ("58".equals(code)) {
                snDp = (String) dps.get(code);
            } else if ("60".equals(code)) {
                water_switch = (String) dps.get(code);
            } else if ("61".equals(code)) {

            } else if ("52".equals(code)) {
                // Only a true value has an effect; see setOnlineStatu.
                setOnlineStatu((boolean) dps.get(code));
            }
        }

        // The status text follows the device's current online flag. intDevice
        // stores deviceBean before the first refresh, so the initial snapshot already passes this
        // check.
        if(deviceBean != null) {
            if(isOnline) {
                setEquipment_state(equipment_state);
                // When ll_onLine is visible, the same string that setOnlineStatu shows replaces
                // the state text just set.
                if(ll_onLine.getVisibility() == View.VISIBLE) {
                    tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_25);
                }
            }
        }

        // The bottom bar always gets the cached values, even when offline or when this batch
        // lacked those codes.
        tuyamainbottombar.setEquipment_state(equipment_state);
        tuyamainbottombar.notifyDataSetChangedImager(nowmode);
        tuyamainbottombar.notifyDataSetChangedSuck(suck);
        tuyamainbottombar.notifyDataSetChangedWater(water_switch);
    }

    private void setEquipment_state(String equipment_state) {
        // The charge flag is cleared first and set again only in case 5, so any other state turns
        // it off. An unknown state string only clears it.
        mapRenderView.setCharge(false);
        // Each known state sets the work flag, posts it with code 2005 and picks a text. For
        // example, "5" with 100 percent battery shows string 00_61, while "5" with 80 shows 01_88.
        switch (equipment_state){
            case "0":
                isWordStute=false;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_58);
                break;
            case "1":
                isWordStute=true;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                // State 1 shows the mop text only when code 49 last reported exactly "mop"; any
                // other value gives the sweep text.
                tv_act_clear_state.setText("mop".equals(sweepOrMop)?R.string.lib_rg_sweeper_t0_a_00_59: R.string.lib_rg_sweeper_t0_a_01_36);
                break;
            case "2":
                isWordStute=true;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_40);
                break;
            case "3":
                isWordStute=true;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_38);
                break;
            case "4":
                isWordStute=true;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_32);
                break;
            case "5":
                isWordStute=false;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(residual_electricity == 100?R.string.lib_rg_sweeper_t0_a_00_61:R.string.lib_rg_sweeper_t0_a_01_88);
                mapRenderView.setCharge(true);
                break;
            case "6":
                isWordStute=true;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_01_37);
                break;
            case "7":
                isWordStute=false;
                EventBus.getDefault().post(new BaseEvent(2005, isWordStute));
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_63);
                break;
        }
    }

    // Shows an animation instead of the map for the u0_t2 model and for states 3, 4 and 6
    protected void workStatu(String equipment_state) {
        // For example, state "1" on any other tag gives isChange false, so the map is shown. On
        // u0_t2 the same state loads the autowork animation.
        boolean isChange = "lib_rg_sweeper_u0_t2".equals(CheckDevice.TAG) || "3".equals(equipment_state) || "4".equals(equipment_state)||"6".equals(equipment_state);
        if(!isChange) {
            img_gif.setVisibility(View.GONE);
            mapRenderView.setVisibility(View.VISIBLE);
            return;
        }

        int src = 0;
        // These checks are independent, but a single state string matches at most one of them.
        if ("1".equals(equipment_state)) {
            src = R.drawable.ult_d5_autowork;
        }
        if ("2".equals(equipment_state)) {
            src = R.drawable.ult_d5_mopwork;
        }
        if ("3".equals(equipment_state)) {
            src = R.drawable.ult_d5_yanqiangwork;
        }
        if ("4".equals(equipment_state)) {
            src = R.drawable.ult_d5_chargergif;
        }
        if ("6".equals(equipment_state)) {
            src = R.drawable.ult_d5_aimwork;
        }
        img_gif.setVisibility(View.VISIBLE);
        mapRenderView.setVisibility(View.GONE);
        // DiskCacheStrategy.NONE keeps the GIF out of Glide's disk cache, so each state change
        // decodes it again.
        Glide.with(this).asGif().load(src).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_gif);
    }

    /**
     * Linear search that returns the index of the first equal entry, or -1 when none matches. code
     * must not be null because equals is called on it.
     */
    private int getSchema(String[] codeArr, String code) {

        for (int i = 0; i < codeArr.length; i++) {
            if (code.equals(codeArr[i])) {
                return i;
            }
        }
        return -1;
    }

    private void sendCommand(String dp, Object data) {
        // Wraps the code and value into a JSON object and publishes that string through the
        // presenter.
        String temp = getCommandStr(dp, data);
        LogUtils.d("发送指令 转换后的值 commandParam = {}", temp);
        mPresenter.publishDps(temp);
    }

    /**
     * For example, code "25" with value "chargego" becomes {"25":"chargego"}. A new map per call
     * means exactly one key is sent.
     */
    private String getCommandStr(String code, Object value) {
        Map<String, Object> param = new HashMap<>();
        param.put(code, value);
        return JSON.toJSONString(param);
    }

    private void setOnlineStatu(boolean state) {
        // A false value does nothing here; the offline view is handled by intDevice and
        // onStatusChanged.
        if (state==true) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_rg_sweeper_t0_a_00_25));
            ll_onLine.setVisibility(View.VISIBLE);
            tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_25);
        }
    }

    private void showErrorHint(int error_code) {
        String errorState = D5Utils.getErrorState(this,error_code);
        // TextUtils.isEmpty treats null as empty, so a null or empty description hides the hint
        // row.
        showError(!TextUtils.isEmpty(errorState),errorState);
    }

    private void showError(boolean b, String errorState) {
        if(b) {
            tv_errorHint.setVisibility(View.VISIBLE);
            tv_errorHint.setText(errorState);
        }else {
            tv_errorHint.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. 2001 forwards its data as code 26, 2002
     * and 2004 send fixed mode strings on code 25, and 2011 publishes a ready-made JSON string
     * unchanged. Event 263 returns to the main activity only when its device id matches this one.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        if (event.getCode() == 2001) {
            sendCommand("26",event.getData());
        } else if (event.getCode() == 2002) {
            sendCommand("25","sprial");
        } else if (event.getCode() == 2004) {
            sendCommand("25","chargego");
        }else if (event.getCode() == 2011) {
            String temp = (String) event.getData();
            mPresenter.publishDps(temp);
        } else if(event.getCode() == 263) {
            SharedEventBean bean = (SharedEventBean) event.getData();
            if(CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }


    }

    @Override
    public void intDevice(DeviceBean bean) {
        if(bean != null) {
            // deviceBean and isOnline are set before freshViewsWithDps, which reads both.
            deviceBean = bean;
            tv_robotName.setText(bean.getName());
            productId = bean.getProductId();
            LogUtils.i("reultRobotInfo getIsOnline  " + bean.getIsOnline());
            // The ll_onLine row is shown when the device is offline and hidden when it is online.
            ll_onLine.setVisibility(bean.getIsOnline()? View.GONE:View.VISIBLE);
            if(!bean.getIsOnline()) {
                isOnline = false;
                img_gif.setVisibility(View.GONE);
                tv_act_clear_state.setText(R.string.lib_rg_sweeper_t0_a_00_64);
            }else {
                isOnline = true;
                // The OTA manager exists only if the device was online at this first load; a
                // device that comes online later does not create one here.
                mOtaManager =new OtaManager(this,false,CheckDevice.DEVICE_ID,CheckDevice.IS_ADMIN,CheckDevice.IS_SHARE);
            }
            // The snapshot refresh runs even when the device is offline; freshViewsWithDps then
            // skips the status text because isOnline is false.
            freshViewsWithDps(bean.getDps());

            // The current map is requested only after the first data refresh.
            mPresenter.obtainCurrentSweeperData(bean.getDevId());
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        if(dpStr != null) {
            // Updates received while offline are dropped, not queued, so the screen catches up
            // only with the next update after the device comes back online.
            if(isOnline){
                freshViewsWithDps(dpStr);
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId,boolean status) {

    }

    @Override
    public void onRemoved(String devId) {
        if(CheckDevice.DEVICE_ID.equals(devId)) {
            finish();
        }

    }

    @Override
    public void onStatusChanged(String devId,boolean online) {
        if(CheckDevice.DEVICE_ID.equals(devId)) {
            // Only the banner, flag and animation change here; the status text waits for the next
            // data update.
            ll_onLine.setVisibility(online? View.GONE:View.VISIBLE);
            isOnline = online;
            if(!isOnline) {
                img_gif.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // Reads the name again from TuyaHomeSdk's device cache and stores it in the static
            // CheckDevice.DEVICE_NAME, so a settings bean built later carries the new name. Empty
            // names are ignored.
            String name = TuyaHomeSdk.getDataInstance().getDeviceBean(
                    CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                if (tv_robotName != null) {
                    tv_robotName.setText(name);
                }
            }
        }

    }

    @Override
    public void removeSuccess() {
        finish();
    }

    @Override
    public void removeFailed(String msg) {

    }

    @Override
    public void resetSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String msg) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void resetFailed(String msg) {

    }

    @Override
    public void onCloudTransportSuccess() {
    }

    @Override
    public void onCloudTransportFail(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void onFailed(String errorCode, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void obtainCurrentSweeperMapDataSuccess(SweeperData sweeperDataBean,byte[] mapBytes) {
        mapTeansferData.setMapBtye(mapBytes);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    public void obtainCurrentSweeperMapDataFail(String errorCode, String msg) {
        // The trailing number tells this failure apart from the two similar map toasts below.
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode,msg,20001));
    }

    @Override
    public void resetSweeperMap() {
        mapRenderView.resetMap();
    }

    @Override
    public void realTimeSweeperMapDataObtainFail(String errorCode, String msg) {
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode,msg,20002));
    }

    @Override
    public void registerTransferFail(String errorCode, String msg) {
        ToastUtils.showShort(String.format(Locale.getDefault(),"%s,%s(%d)",errorCode,msg,20003));
    }

    @Override
    public void realTimeSweeperMapData(String devId, byte[] mapBytes) {
        StringBuilder builder = new StringBuilder();
        // Builds a comma-separated list of unsigned byte values for the log; & 255 turns a signed
        // byte such as -1 into 255, so bytes -1 and 16 give "255,16".
        for (int i = 0, length = mapBytes.length; i < length; i++) {
            if(builder.length() > 0) {
                builder.append(",");
            }
            builder.append(mapBytes[i] & 255);

        }

        LogUtils.i("realTimeSweeperMapData  mapData >>> ", builder);
        // Reuses the holder sized in initView, replacing only the byte payload before redrawing.
        mapTeansferData.setMapBtye(mapBytes);
        mapRenderView.drawMap(mapTeansferData);
    }

    @Override
    protected void onDestroy() {
        // The transfer listener is unregistered and the OTA manager released and nulled before
        // super.onDestroy, so the presenter no longer calls back into a finished activity.
        mPresenter.unRegisterTransferDataListener();
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
        super.onDestroy();
    }
}
