/*
 * Shows a sweeper robot's settings as a grouped list and sends changes to the device. initView
 * reads the starting volume, light, dust-collection and mute values from the launch Intent and
 * wires the click and toggle listeners. initData asks the presenter for the device, and its
 * intDevice callback builds the list. Commands go out as tagged EventBusUtils messages, each
 * preceded by CommRawReceive.startPost with the shared handler. Replies arrive in
 * onEventMainThread, which ends that post and writes the reported values back into the matching
 * list entries; other entries open sub-screens.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.ItemAdapter;
import com.ps.lib_lds_sweeper.bean.ItemEntity;
import com.ps.lib_lds_sweeper.bean.McuVersion;
import com.ps.lib_lds_sweeper.model.M7SettingModel;
import com.ps.lib_lds_sweeper.presenter.M7SettingPresenter;
import com.ps.lib_lds_sweeper.ui.HintDialog;
import com.ps.lib_lds_sweeper.ui.RobotUpdateDialog;
import com.ps.lib_lds_sweeper.ui.VoiceSetDialog;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.view.M7SettingView;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing M7SettingView lets the presenter call back into this screen with the device
 * (intDevice) and with the results of remove, rename and reset requests.
 */
public class M7SettingActivity extends BaseMvpActivity<M7SettingModel, M7SettingView, M7SettingPresenter>
        implements M7SettingView, View.OnClickListener {

    Titlebar titlebar_setting;
    SwipeRecyclerView recycl;

    private ItemAdapter itemAdapter;
    /**
     * The adapter is built over this same list object, so entries are changed in place and every
     * change must be followed by notifyDataSetChanged; click handlers index into it by adapter
     * position.
     */
    private List<ItemEntity> itemEntityList = new ArrayList<>();
    /**
     * Holds the dialog shown most recently, so the button lambdas inside each dialog dismiss the
     * one they belong to.
     */
    private CustomDialog mCustomDialog;
    private String devId;
    private String robotName;


    /**
     * Filled only by the 1090 event; the MCU info supplies the version text and enabled state of
     * UPDATE entries.
     */
    private UpgradeInfoBean mcuinfo;
    private UpgradeInfoBean wifiinfo;



    private RobotUpdateDialog updateDialog;


    /**
     * These start from the Intent extras and are overwritten by device reports in
     * onEventMainThread; isDustollection is only read from the Intent.
     */
    int volume;
    boolean islight;
    boolean isDustollection;
    boolean sound_off;

    /**
     * The same handler is passed to every startPost and endPost call, so those calls share one
     * pending-command state for this screen.
     */
    private Handler handler = new Handler();
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            volume = intent.getIntExtra("volume", 0);
            islight = intent.getBooleanExtra("islight", false);
            isDustollection = intent.getBooleanExtra("isDustollection", false);
            sound_off = intent.getBooleanExtra("sound_off", false);
        }

        titlebar_setting = (Titlebar) findViewById(R.id.titlebar_setting);
        recycl = (SwipeRecyclerView) findViewById(R.id.recycl);
        // Captured once so the removal success callbacks can report which device was removed.
        devId = CheckDevice.DEVICE_ID;
        titlebar_setting.setLeftTitleClickListener(v -> finish());
        recycl.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemAdapter(itemEntityList);

        recycl.setAdapter(itemAdapter);
        EventBusUtils.sendEventMsg(1091, this);
        // Each entry has a single type, so at most one of the type checks below runs for a click;
        // entries of other types do nothing.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {


            ItemEntity itemEntity = itemEntityList.get(position);

            if (ItemEntity.Type.RESET_MAP == itemEntity.getType()) {
                // The reset command goes out only from the confirm button; cancel just closes the
                // dialog. The reply comes back under key "129" in the 1095 event.
                mCustomDialog=CustomDialog.show(this, R.layout.dialog_universal_tip, v -> {
                    v.<TextView>findViewById(R.id.title).setText(R.string.pc_reset_map_ok);
                    v.findViewById(R.id.bt_cance).setOnClickListener((v1) -> {

                        mCustomDialog.doDismiss();
                    });
                    v.findViewById(R.id.bt_confirm).setOnClickListener((v1) -> {
                        mCustomDialog.doDismiss();
                        CommRawReceive.startPost(this, handler);
                        EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("129", true));
                    });

                });

            }
            if (ItemEntity.Type.VOLUME == itemEntity.getType()) {
                VoiceSetDialog voiceSetDialog = new VoiceSetDialog(this);
                voiceSetDialog.setOnItemClickListener(value -> {
                    CommRawReceive.startPost(this, handler);
                    // The dialog's value must be a numeric string, because Integer.parseInt throws
                    // on anything else; for example "6" sends command 114 with 6.
                    EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("114", Integer.parseInt(value)));
                });
                voiceSetDialog.show();
            }
            if (ItemEntity.Type.RESTART == itemEntity.getType()) {
                mCustomDialog=CustomDialog.show(this, R.layout.dialog_universal_tip, v -> {
                    v.<TextView>findViewById(R.id.title).setText(R.string.lib_lds_sweeper_reboot);
                    v.findViewById(R.id.bt_cance).setOnClickListener((v1) -> {
                        mCustomDialog.doDismiss();
                    });
                    v.findViewById(R.id.bt_confirm).setOnClickListener((v1) -> {
                        CommRawReceive.startPost(this, handler);
                        mCustomDialog.doDismiss();
                        // Reboot is sent under key 127, wrapping a transfer payload built from
                        // "reboot" and 5000; startPost runs before the dialog closes.
                        EventBusUtils.sendEventMsg(1003,
                                M7Utlis.getCommandStr("127", M7Utlis.sendTransferData21024("reboot", 5000)));


                    });

                });



            }
            if (ItemEntity.Type.CONSUMAB == itemEntity.getType()) {
                M7ConsumablesAndMaintenanceActivity.skip(this);
            }

            if (ItemEntity.Type.CLEAN_HISTORY == itemEntity.getType()) {
                M7CleanRecordActivity.skip(this);
            }

            if (ItemEntity.Type.TIMER_RECORD == itemEntity.getType()) {
                M7TimerClearActivity.skip(this);

            }
            if (ItemEntity.Type.TIMER_NDN == itemEntity.getType()) {
                M7DNDModeActivity.skip(this);
            }

            if (ItemEntity.Type.AUTO_AREA == itemEntity.getType()) {

                M7AutoAreaActivity.skip(this);
            }
            if (ItemEntity.Type.CUSTOMIZE_AREA == itemEntity.getType()) {
                M7SetAreaActivity.skip(this);
            }

        });


        // rightType of a toggle entry must hold a Boolean with the current state, or the casts
        // throw. startPost runs for every toggle, including types that match none of the branches
        // below.
        itemAdapter.setCheckedChangeListener((itemData, isChecked) -> {
            CommRawReceive.startPost(this, handler);
            if (ItemEntity.Type.SILENCE == itemData.getType()) {
                // The inverse of the stored state is sent, for example stored true sends false.
                // The entry is not flipped here; it changes only when the device reports key "141"
                // back.
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("141", !((boolean) itemData.getRightType())));

            }

            if (ItemEntity.Type.LIGHT == itemData.getType()) {
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("139", !((boolean) itemData.getRightType())));


            }
            if (ItemEntity.Type.COLLECTION == itemData.getType()) {

                // Dust collection is sent as a string, not a boolean: stored true sends "0" and
                // stored false sends "1". The report under "136" is read back the same way.
                EventBusUtils.sendEventMsg(1003, M7Utlis.getCommandStr("136", ((boolean) itemData.getRightType()) ? "0" : "1"));


            }

        });

    }

    @Override
    public void initData() {
        // The presenter answers through intDevice, which builds the list; nothing is shown until
        // then.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

    }


    /**
     * Rebuilds the whole list from scratch on each call, so repeated device callbacks do not
     * duplicate entries. Relies on itemAdapter already existing from initView.
     */
    private void createItemData(DeviceBean deviceBean) {
        itemEntityList.clear();
        ItemEntity mapClean = new ItemEntity.Builder().setName(getString(R.string.pc_reset_map)).setItemIcon(R.drawable.svg_m7_mapset).setRightType("").setType(ItemEntity.Type.RESET_MAP).create();

        // The Intent volume is scaled by ten for display, for example 5 becomes "50%".
        ItemEntity voice = new ItemEntity.Builder().setName(getString(R.string.volume_adjust)).setItemIcon(R.drawable.svg_m7_voice).setRightType(volume * 10 + "%").setType(ItemEntity.Type.VOLUME).create();

        ItemEntity item_silence = new ItemEntity.Builder().setName(getString(R.string.pc_lds_set_silence)).setRightType(sound_off).setItemIcon(R.drawable.svg_m7_mute).setType(ItemEntity.Type.SILENCE).create();

        ItemEntity light = new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_device_light)).setItemIcon(R.drawable.svg_m7_light).setRightType(islight).setType(ItemEntity.Type.LIGHT).create();

        ItemEntity cleanRecord = new ItemEntity.Builder().setName(getString(R.string.clear_record)).setItemIcon(R.drawable.svg_m7_record).setRightType(0).setType(ItemEntity.Type.CLEAN_HISTORY).create();

        ItemEntity timerClearDevice = new ItemEntity.Builder().setName(getString(R.string.timing_sweep)).setItemIcon(R.drawable.svg_m7__appointment).setRightType(0).setType(ItemEntity.Type.TIMER_RECORD).create();

        ItemEntity timeDnd = new ItemEntity.Builder().setName(getString(R.string.noti_toggle)).setItemIcon(R.drawable.svg_m7_notdisturb).setRightType(0).setType(ItemEntity.Type.TIMER_NDN).create();

        ItemEntity autoAreaCleanItem = new ItemEntity.Builder().setName(getString(R.string.pc_m7_auto_area_manage)).setItemIcon(R.drawable.svg_m7_zoning1).setRightType(0).setType(ItemEntity.Type.AUTO_AREA).create();

        ItemEntity customizeAreaCleanItem = new ItemEntity.Builder().setName(getString(R.string.pc_m7_diy_area_manage)).setItemIcon(R.drawable.svg_m7_zoning2).setRightType(0).setType(ItemEntity.Type.CUSTOMIZE_AREA).create();


        ItemEntity auto_dust_collection = new ItemEntity.Builder().setName(getString(R.string.pc_m7pro_auto_dust_collection)).setItemIcon(R.drawable.svg_m7_keydust).setRightType(isDustollection).setType(ItemEntity.Type.COLLECTION).create();

        new ItemEntity.Builder().setItemIsActiv(true).create();

        ItemEntity restart = new ItemEntity.Builder().setName(getString(R.string.restart_device)).setItemIcon(R.drawable.svg_m7_restart).setRightType(0).setType(ItemEntity.Type.RESTART).create();
        ItemEntity consumab = new ItemEntity.Builder().setName(getString(R.string.lib_lds_sweeper_consumab)).setItemIcon(R.drawable.svg_m7_parts).setRightType(0).setType(ItemEntity.Type.CONSUMAB).create();
        // The dust-collection toggle appears only when key "146" is present and equals 102; the
        // cast requires that value to be an Integer.
        boolean support_back_dock = false;
        Map<String, Object> dps = deviceBean.getDps();
        if (dps.containsKey("146")) {
            int mackkey = (int) dps.get("146");
            support_back_dock = (mackkey == 102);
        }
        // Entries built with only a name and setItemIsActiv(true), and no type set here, begin
        // each group: area, function, device and other settings.
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.area_manage)).setItemIsActiv(true).create());

        itemEntityList.add(autoAreaCleanItem);
        itemEntityList.add(customizeAreaCleanItem);

        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.function_setting)).setItemIsActiv(true).create());
        itemEntityList.add(timerClearDevice);
        itemEntityList.add(cleanRecord);
        itemEntityList.add(timeDnd);
        itemEntityList.add(mapClean);
        if (support_back_dock) {
            itemEntityList.add(auto_dust_collection);
        }
        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.devices_setting)).setItemIsActiv(true).create());
        itemEntityList.add(voice);
        itemEntityList.add(item_silence);
        itemEntityList.add(light);


        itemEntityList.add(new ItemEntity.Builder().setName(getString(R.string.other_setting)).setItemIsActiv(true).create());
        itemEntityList.add(consumab);

        itemEntityList.add(restart);

        // Shared devices lose the map-reset and consumables entries; they are removed after the
        // list is built, so the group order stays the same.
        if (CheckDevice.IS_SHARE) {
            itemEntityList.remove(mapClean);
            itemEntityList.remove(consumab);
        }
        itemAdapter.notifyDataSetChanged();

    }


    @Override
    public M7SettingPresenter initPresenter() {
        return new M7SettingPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_setting_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

        CommRawReceive.endPost( handler);




    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage msg) {
        switch (msg.getTag()) {
            case 1090://升级请求结果
                McuVersion mcuVersion = (McuVersion) msg.getModle();
                mcuinfo = mcuVersion.mcuinfo;
                wifiinfo = mcuVersion.wifiinfo;
                LogUtils.i(JSON.toJSONString(mcuinfo));
                // The entry shows "V: " plus the current MCU version, for example "V: 1.0.2", and
                // is enabled only when the upgrade status equals 1.
                setItemViewdata(ItemEntity.Type.UPDATE, "V: " + mcuinfo.getCurrentVersion(), mcuinfo.getUpgradeStatus()==1);
                break;
            case 1095:
                Map<String, Object> dps = (Map<String, Object>) msg.getModle();
                // The reported volume is multiplied by ten before being stored, for example 7
                // gives volume 70 and the entry shows "70%".
                if(dps.containsKey("114")){
                    CommRawReceive.endPost(handler);
                    volume = (int) dps.get("114")*10;
                    setItemViewdata(ItemEntity.Type.VOLUME,volume+"%");
                }
                if(dps.containsKey("136")){
                    // Any string other than "0" counts as on, so "1" shows the toggle checked; the
                    // value must be a String or the cast throws.
                    boolean is_ust = !"0".equals((String) dps.get("136"));

                    setItemViewdata(ItemEntity.Type.COLLECTION, is_ust);
                    CommRawReceive.endPost(handler);
                }
                if(dps.containsKey("139")){
                    islight = (boolean) dps.get("139");
                    setItemViewdata(ItemEntity.Type.LIGHT, islight);
                    CommRawReceive.endPost(handler);
                }
                if(dps.containsKey("141")){
                    sound_off = (boolean) dps.get("141");

                        setItemViewdata(ItemEntity.Type.SILENCE, sound_off);

                    CommRawReceive.endPost(handler);
                }if(dps.containsKey("129")){
                    boolean isreset = (boolean) dps.get("129");

                    if (CommRawReceive.endPost( handler)) {
                        hideTransLoadingView();
                        if(!isreset){
                            ToastUtils.showShort(R.string.pc_m7_clear_map_fail);
                        }
                    }

                }
                break;
            case 9999://指令发送到设备超时
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));//　超时提示
                break;
            case 9007://指令发送到设备  发送结果　成功　否则失败　提示请稍后再试

                // The message model must be a Boolean; the pending post is ended whatever the
                // outcome, and only a failure shows the try-later toast.
                boolean isSuccess = (boolean) msg.getModle();
                CommRawReceive.endPost(handler);
                if (!isSuccess) { //当发送失败时
                    ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                }

                break;
        }
    }

    /**
     * The title is set after show(); any exception thrown while building or showing the dialog is
     * caught and ignored.
     */
    private void updateError(String dialog) {
        try {
            HintDialog h = new HintDialog(this);

            h.show();
            h.setTltle(dialog);
        } catch (Exception e) {

        }

    }

    /**
     * Updates every entry of the given type and refreshes once; if no entry has that type, only
     * the refresh happens.
     */
    private void setItemViewdata(ItemEntity.Type type, Object object) {
        for (ItemEntity entity : itemEntityList) {
            if (type == entity.getType()) {
                entity.setRightType(object);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form, but also sets the left-side active state, which the 1090
     * handler uses to enable or disable the entry.
     */
    private void setItemViewdata(ItemEntity.Type type, Object object, boolean enable) {
        for (ItemEntity entity : itemEntityList) {
            if (type == entity.getType()) {
                entity.setRightType(object);
                entity.setLeftIsActiv(enable);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Reads key "105" from the SDK's cached dps; only the String values "chargring" or
     * "fullcharge" give true, and a missing or non-String value gives false.
     */
    private boolean isCharge() {
        Object object = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID).get("105");

        boolean isc = false;
        if (object instanceof String) {

            String batteryS = (String) object;
            isc = (batteryS.equals("chargring") || batteryS.equals("fullcharge"));
        }

        return isc;
    }




    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null device leaves the list empty and productId at its default.
        if (deviceBean != null) {
            productId = deviceBean.getProductId();
            createItemData(deviceBean);
        }
    }

    private String productId = "";

    @Override
    public void removeDeviceSucceed() {
        // Posts the removed device id under tag 1046 before closing, so listeners get the id
        // before this screen goes away.
        EventBusUtils.sendEventMsg(1046, devId);
        finish();

    }

    @Override
    public void removeTuyaDeviceFailure() {
        ToastUtils.getDefaultMaker().show(R.string.pc_unbind_fail);

    }

    @Override
    public void removeShareSucceed() {
        EventBusUtils.sendEventMsg(1048, devId);
        finish();

    }

    @Override
    public void removeShareFailure(String errorMsg) {
        ToastUtils.showShort(errorMsg);


    }

    @Override
    public void alterNameSucceed(String name) {
        // Updates any DEVICE_NAME entry and broadcasts the new name under tag 1028.
        setItemViewdata(ItemEntity.Type.DEVICE_NAME, name);
        EventBusUtils.sendEventMsg(1028, name);

    }

    @Override
    public void alterNameFailure(String errorMsg) {
        ToastUtils.getDefaultMaker().show(getString(R.string.pc_name_modify_fail) + "  msg : " + errorMsg);

    }

    @Override
    public void resetDeviceFailure() {
        ToastUtils.getDefaultMaker().show(R.string.pc_lds_try_later);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * The extra keys match those read in initView; a caller that omits them gets 0 or false there.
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
