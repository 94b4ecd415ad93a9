/*
 * Shows the robot's settings list and turns taps and switch toggles into device commands. The
 * launcher's intent supplies volume, light, dust-collection and mute states, and the presenter's
 * device callback (intDevice) builds the list from them. Each command first calls
 * CommRawReceive.startPost on the shared handler and then goes out as an EventBus message. Device
 * reports arrive on the main thread in onEventMainThread, which calls endPost, rewrites the
 * matching row's right-hand value and refreshes the adapter. Presenter results for device removal,
 * renaming and reset come back through the M7SettingView methods.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.adapter.ItemAdapter;
import com.ps.lib_lds_sweeper.m7.bean.ItemEntity;
import com.ps.lib_lds_sweeper.m7.bean.McuVersion;
import com.ps.lib_lds_sweeper.m7.model.M7SettingModel;
import com.ps.lib_lds_sweeper.m7.presenter.M7SettingPresenter;
import com.ps.lib_lds_sweeper.m7.ui.HintDialog;
import com.ps.lib_lds_sweeper.m7.ui.RobotUpdateDialog;
import com.ps.lib_lds_sweeper.m7.ui.VoiceSetDialog;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.view.M7SettingView;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7SettingActivity extends BaseMvpActivity<M7SettingModel, M7SettingView, M7SettingPresenter> implements M7SettingView, View.OnClickListener {
    Titlebar titlebar_setting;
    SwipeRecyclerView recycl;
    /**
     * Volume as a percentage: ten times the level carried in the intent or in dp 114.
     */
    int volume;
    boolean islight;
    boolean isDustollection;
    boolean sound_off;
    /**
     * Filled from the MCU version event; the current version and upgrade status feed the UPDATE
     * row.
     */
    private UpgradeInfoBean mcuinfo;
    private UpgradeInfoBean wifiinfo;
    private String devId;
    /**
     * Backing list shared with itemAdapter; createItemData rebuilds it, and setItemViewdata edits
     * its entries in place.
     */
    private List<ItemEntity> itemEntityList = new ArrayList<>();
    private ItemAdapter itemAdapter;
    /**
     * Passed to every CommRawReceive.startPost/endPost call, so all requests from this screen
     * share one handler.
     */
    private Handler handler = new Handler();
    private String robotName;
    private RobotUpdateDialog updateDialog;
    private String productId = "";

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is a level, not a percent: 5 becomes 50, shown as "50%". The voice dialog
            // later gets volume / 10 back as its index.
            volume = intent.getIntExtra("volume", 0) * 10;
            islight = intent.getBooleanExtra("islight", false);
            isDustollection = intent.getBooleanExtra("isDustollection", false);
            sound_off = intent.getBooleanExtra("sound_off", false);
        }
        titlebar_setting = findViewById(R.id.titlebar_setting);
        recycl = findViewById(R.id.recycl);

        devId = CheckDevice.DEVICE_ID;
        titlebar_setting.setLeftTitleClickListener(view -> finish());

        recycl.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemAdapter(itemEntityList);
        recycl.setAdapter(itemAdapter);


        // Passes this activity as the payload, asking for the MCU/Wi-Fi version; the answer comes
        // back as EVENT_TY_OTA_UPGRADE_MCU.
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_MCU_VERSION_QUERY, this);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too quickly after the last one, so a double tap cannot open
                // two dialogs or start two screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ItemEntity entity = itemEntityList.get(position);
                if (ItemEntity.Type.RESET_MAP == entity.getType()) {
                    // mCustomDialog is shared by the reset-map and restart prompts, so any prompt
                    // still open is closed before the new one replaces it.
                    if (mCustomDialog != null) mCustomDialog.doDismiss();
                    mCustomDialog = CustomDialog.show(M7SettingActivity.this, R.layout.dialog_universal_tip, v -> {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(R.string.lib_lds_sweeper_t0_a_01_73);
                        v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                        v.findViewById(R.id.bt_confirm).setOnClickListener(v12 -> {
                            mCustomDialog.doDismiss();
                            CommRawReceive.startPost(M7SettingActivity.this, handler);
                            // Sends dp 129 = true. The reply is handled under the "129" key in
                            // onEventMainThread.
                            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("129", true));
                        });
                    });
                }

                if (ItemEntity.Type.VOLUME == entity.getType()) {
                    VoiceSetDialog voiceSetDialog = new VoiceSetDialog(M7SettingActivity.this);
                    voiceSetDialog.setOnItemClickListener(new VoiceSetDialog.OnItemClickListener() {
                        @Override
                        public void OnClick(String number) {
                            CommRawReceive.startPost(M7SettingActivity.this, handler);
                            // The chosen level goes out unscaled as dp 114. The device's report of
                            // dp 114 then updates volume and the row.
                            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("114", Integer.parseInt(number)));
                        }
                    });
                    voiceSetDialog.show();
                    // Called after show(), turning the stored percent back into a level: 70%
                    // selects index 7.
                    voiceSetDialog.setCurrIndex(volume / 10);
                }
                if (ItemEntity.Type.RESTART == entity.getType()) {
                    if (mCustomDialog != null) mCustomDialog.doDismiss();
                    mCustomDialog = CustomDialog.show(M7SettingActivity.this, R.layout.dialog_universal_tip, v -> {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(R.string.lib_lds_sweeper_t0_a_02_51);
                        v.findViewById(R.id.bt_cance).setOnClickListener((view1) -> mCustomDialog.doDismiss());
                        v.findViewById(R.id.bt_confirm).setOnClickListener((view2) -> {
                            CommRawReceive.startPost(M7SettingActivity.this,handler);
                            mCustomDialog.doDismiss();
                            // Command 127 wraps a 21024 transfer payload carrying "reboot" and
                            // 5000. Its result arrives as EVENT_RAW21024.
                            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("127", M7Utlis.sendTransferData21024("reboot", 5000)));
                        });
                    });
                }
                if (ItemEntity.Type.CONSUMAB == entity.getType()) {

                    M7ConsumablesAndMaintenanceActivity.skip(M7SettingActivity.this);

                }
                if (ItemEntity.Type.CLEAN_HISTORY == entity.getType()) {

                    M7CleanRecordActivity.skip(M7SettingActivity.this);

                }
                if (ItemEntity.Type.TIMER_RECORD == entity.getType()) {
                    M7TimerClearActivity.skip(M7SettingActivity.this);
                }
                if (ItemEntity.Type.TIMER_NDN == entity.getType()) {
                    //勿扰模式
                    M7DNDModeActivity.skip(M7SettingActivity.this);
                }
                if (ItemEntity.Type.AUTO_AREA == entity.getType()) {
                    //自动分区
                    M7AutoAreaActivity.skip(M7SettingActivity.this);
                }
                if (ItemEntity.Type.CUSTOMIZE_AREA == entity.getType()) {
                    //自定义分区
                    M7SetAreaActivity.skip(M7SettingActivity.this);
                }
            }
        });

        itemAdapter.setCheckedChangeListener(new ItemAdapter.OnSwitchCheckedChangeListener() {
            @Override
            public void OnSwitchChecked(ItemEntity entity, boolean isChecked) {
                // startPost runs before the type checks, so every switch toggle starts a post,
                // including rows that match no branch below.
                CommRawReceive.startPost(M7SettingActivity.this, handler);
                if (ItemEntity.Type.SILENCE == entity.getType()) {
                    //静音
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("141", !(boolean) entity.getRightType()));

                }
                if (ItemEntity.Type.LIGHT == entity.getType()) {
                    //灯光
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("139", !(boolean) entity.getRightType()));
                }
                if (ItemEntity.Type.COLLECTION == entity.getType()) {
                    //开启集尘
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA, M7Utlis.getCommandStr("136", (boolean) entity.getRightType() ? "0" : "1"));

                }


            }
        });
    }

    @Override
    public void initData() {
        // Loads the device for the shared ID; the presenter answers through intDevice, which
        // builds the list.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    private void createItemData(DeviceBean devBean) {
        // Clears the list so that repeated device callbacks rebuild it rather than append
        // duplicates.
        itemEntityList.clear();
        ItemEntity itemEntity1 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_75))
                .setItemIcon(R.drawable.svg_m7_mapset)
                .setRightType("")
                .setType(ItemEntity.Type.RESET_MAP)
                .create();

        ItemEntity itemEntity3 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_76))
                .setItemIcon(R.drawable.svg_m7_voice)
                .setRightType(volume + "%")
                .setType(ItemEntity.Type.VOLUME)
                .create();

        ItemEntity itemEntity4 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_77))
                .setRightType(sound_off)
                .setItemIcon(R.drawable.svg_m7_mute)
                .setType(ItemEntity.Type.SILENCE)
                .create();
        ItemEntity itemEntity5 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_02_52))
                .setItemIcon(R.drawable.svg_m7_light)
                .setRightType(islight)
                .setType(ItemEntity.Type.LIGHT)
                .create();

        ItemEntity itemEntity6 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_79))
                .setItemIcon(R.drawable.svg_m7_record)
                .setRightType(0)
                .setType(ItemEntity.Type.CLEAN_HISTORY)
                .create();

        ItemEntity itemEntity7 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_80))
                .setItemIcon(R.drawable.svg_m7__appointment)
                .setRightType(0)
                .setType(ItemEntity.Type.TIMER_RECORD)
                .create();
        ItemEntity itemEntityDnd = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_81))
                .setItemIcon(R.drawable.svg_m7_notdisturb)
                .setRightType(0)
                .setType(ItemEntity.Type.TIMER_NDN)
                .create();
        ItemEntity itemEntityAuto = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_00_32))
                .setItemIcon(R.drawable.svg_m7_zoning1)
                .setRightType(0)
                .setType(ItemEntity.Type.AUTO_AREA)
                .create();

        ItemEntity itemEntityCusto = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_00_33))
                .setItemIcon(R.drawable.svg_m7_zoning2)
                .setRightType(0)
                .setType(ItemEntity.Type.CUSTOMIZE_AREA)
                .create();
        ItemEntity itemEntity8 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_02_69))
                .setItemIcon(R.drawable.svg_m7_keydust)
                .setRightType(isDustollection)
                .setType(ItemEntity.Type.COLLECTION)
                .create();
        // Built but never added below; the section headers further down are created inline in the
        // same way, with setItemIsActiv(true).
        ItemEntity itemEntityIsgap = new ItemEntity.Builder()
                .setItemIsActiv(true)
                .create();

        ItemEntity itemEntity9 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_01_82))
                .setItemIcon(R.drawable.svg_m7_restart)
                .setRightType(0)
                .setType(ItemEntity.Type.RESTART)
                .create();

        ItemEntity itemEntity10 = new ItemEntity.Builder()
                .setName(getString(R.string.lib_lds_sweeper_t0_a_02_64))
                .setItemIcon(R.drawable.svg_m7_parts)
                .setRightType(0)
                .setType(ItemEntity.Type.CONSUMAB)
                .create();

        boolean isLiftlab = false;
        {
            Map<String, Object> dps = devBean.getDps();
            // the dust collection item is shown only when dp 146 reports 102
            if (dps.containsKey("146")) {
                // The cast assumes dp 146 holds an Integer; any other type throws
                // ClassCastException here.
                int blockcassiftinfo = (int) dps.get("146");
                isLiftlab = blockcassiftinfo == 102;
            }

        }
        // List order: header, auto and custom area; header, timer, history, do-not-disturb, reset
        // map, optional dust collection; header, volume, mute, light; header, consumables,
        // restart.
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_t0_a_02_53)).setItemIsActiv(true).create());
        itemEntityList.add(itemEntityAuto);
        itemEntityList.add(itemEntityCusto);
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_t0_a_02_54)).setItemIsActiv(true).create());

        itemEntityList.add(itemEntity7);
        itemEntityList.add(itemEntity6);
        itemEntityList.add(itemEntityDnd);

        itemEntityList.add(itemEntity1);
        if (isLiftlab) {
            itemEntityList.add(itemEntity8);
        }
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_t0_a_02_55)).setItemIsActiv(true).create());

        itemEntityList.add(itemEntity3);
        itemEntityList.add(itemEntity4);
        itemEntityList.add(itemEntity5);
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_t0_a_02_42)).setItemIsActiv(true).create());
        itemEntityList.add(itemEntity10);
        itemEntityList.add(itemEntity9);
        // Shared devices lose the reset-map and consumables rows. remove() matches by equals on
        // the exact instances added above.
        if (CheckDevice.IS_SHARE) {
            itemEntityList.remove(itemEntity1);
            itemEntityList.remove(itemEntity10);
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public M7SettingPresenter initPresenter() {
        return new M7SettingPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus; events that arrive after this no longer reach the destroyed
        // activity.
        EventBusUtils.unregister(this);
        // Ends whatever post is still pending on this screen's handler when it closes.
        CommRawReceive.endPost(handler);

    }

    @Override
    public int onBindLayout() {

        return R.layout.activity_setting_m7;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        int tag = event.getTag();

        switch (tag) {
            case EventBusUtils.EVENT_RAW21024:
                // Payload of the 21024 transfer reply; false means the device rejected the command
                // and triggers the failure toast.
                boolean reset = (boolean) event.getModle();
                CommRawReceive.endPost(handler);
                if (!reset) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                }
                break;
            case EventBusUtils.EVENT_TY_DPDATA:
                // Raw map keyed by dp number. Each block below handles one dp, and one message can
                // hold several.
                Map map = (Map) event.getModle();
                if (map.containsKey("114")) {
                    // A report of 3 stores 30 and shows "30%".
                    volume = (int) map.get("114") * 10;
                    CommRawReceive.endPost(handler);
                    setItemViewdata(ItemEntity.Type.VOLUME, volume + "%");
                }

                if (map.containsKey("136")) {

                    // Any string other than "0" counts as enabled, so "1" shows the switch on. The
                    // result is a local variable, so the isDustollection field keeps its intent
                    // value.
                    boolean isDustollection = !"0".equals((String) map.get("136"));
                    setItemViewdata(ItemEntity.Type.COLLECTION, isDustollection);
                    CommRawReceive.endPost(handler);
                }

                if (map.containsKey("139")) {
                    // Storing the value in the field keeps it current for later use.
                    islight = (boolean) map.get("139");
                    setItemViewdata(ItemEntity.Type.LIGHT, islight);
                    CommRawReceive.endPost(handler);
                }

                if (map.containsKey("141")) {
                    sound_off = (boolean) map.get("141");

                    setItemViewdata(ItemEntity.Type.SILENCE, sound_off);
                    CommRawReceive.endPost(handler);
                }
                if (map.containsKey("129")) {
                    boolean resetMap = (boolean) map.get("129");

                    // Hides the loading view and shows the failure toast only when endPost returns
                    // true; otherwise only endPost is called.
                    if (CommRawReceive.endPost(handler)) {
                        hideTransLoadingView();
                        if (!resetMap) {
                            ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_00_51);
                        }
                    }
                }
                break;


            case EventBusUtils.EVENT_TY_OTA_UPGRADE_MCU:
                McuVersion mcuVersion = (McuVersion) event.getModle();

                mcuinfo = mcuVersion.mcuinfo;
                wifiinfo = mcuVersion.wifiinfo;
                LogUtils.i(JSON.toJSONString(mcuinfo));
                // The second argument shows as e.g. "V: 1.2.0". The row's left flag is set only
                // when upgradeStatus equals 1.
                setItemViewdata(ItemEntity.Type.UPDATE, "V: " + mcuinfo.getCurrentVersion(), mcuinfo.getUpgradeStatus() == 1);

                break;


            // Shows the timeout message.
            case EventBusUtils.EVENT_RAWTIMEOUT:
                ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));

                break;


        }
    }

    @Override
    public void onClick(View v) {
        v.getId();



    }

    /**
     * Shows msg in a HintDialog; any exception thrown while creating or showing it is ignored.
     */
    private void updateError(String msg) {
        try {
            HintDialog hintDialog = new HintDialog(M7SettingActivity.this);
            hintDialog.show();
            hintDialog.setTltle(msg);
        } catch (Exception e) {

        }
    }


    /**
     * Updates every entry of the given type and then refreshes the whole adapter; if no row has
     * that type, the list is refreshed unchanged.
     */
    private void setItemViewdata(ItemEntity.Type type, Object rightType) {
        for (ItemEntity entity : itemEntityList) {
            if (type == entity.getType())
            {
                entity.setRightType(rightType);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }


    /**
     * Same as the two-argument version, and also sets the entry's left flag (used for the upgrade
     * marker).
     */
    private void setItemViewdata(ItemEntity.Type type, Object rightType, boolean isUpgrade) {
        for (ItemEntity entity : itemEntityList) {
            if (type == entity.getType())
            {
                entity.setRightType(rightType);
                entity.setLeftIsActiv(isUpgrade);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    //是否是充电状态
   private boolean isCharge() {
        // Reads dp 105 from the SDK's cached dps for the shared device ID. It returns true only
        // for a String equal to one of the two charge states; any other type or value gives false.
        Object mDevStatus = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID).get("105");
        if (mDevStatus instanceof String) {
            return mDevStatus.equals("chargring") || mDevStatus.equals("fullcharge");
        }

        return false;
    }

    @Override
    public void intDevice(DeviceBean device) {
        // A null device is ignored, so the list stays empty.
        if (device != null){
            this.productId = device.getProductId();
            createItemData(device);
        }
    }


    @Override
    public void removeDeviceSucceed() {
       // Broadcasts devId under DELET_EVENT before closing.
       EventBusUtils.sendEventMsg(EventBusUtils.DELET_EVENT,devId);
       finish();
    }


    @Override
    public void removeTuyaDeviceFailure() {
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_01_71);
    }


    @Override
    public void removeShareSucceed() {
        // Broadcasts devId under DELETE_SHARE_DEVICE before closing.
        EventBusUtils.sendEventMsg(EventBusUtils.DELETE_SHARE_DEVICE,devId);
        finish();
    }


    @Override
    public void removeShareFailure(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }


    @Override
    public void alterNameSucceed(String newName) {
        // Updates any DEVICE_NAME row in the list, then broadcasts the new name.
        setItemViewdata(ItemEntity.Type.DEVICE_NAME, newName);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TUTA_ALTERNAME_SUCCESS, newName);
    }


    @Override
    public void alterNameFailure(String errorMsg) {
        ToastUtils.getDefaultMaker().show(getString(R.string.lib_lds_sweeper_t0_a_01_72)+ "  msg : " + errorMsg);

    }
    /**
     * The confirm dialog currently shown by the item-click handler, or null before the first one.
     */
    private CustomDialog mCustomDialog;

    @Override
    public void resetDeviceFailure() {
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_01_69);
    }

    /**
     * volume is the raw level that initView multiplies by 10; the three flags set the initial
     * switch states. The target class comes from ActivityReplaceManager.
     */
    public static void skip(Activity activity, int volume, boolean islight, boolean isDustollection, boolean sound_off) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7SettingActivity.class));
        intent.putExtra("volume", volume);
        intent.putExtra("islight", islight);
        intent.putExtra("isDustollection", isDustollection);
        intent.putExtra("sound_off", sound_off);
        activity.startActivity(intent);
    }


}
