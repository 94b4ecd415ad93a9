/*
 * Shows a sweeper's settings screen, turning switch taps into data-point commands and redrawing
 * rows from data-point reports. A tap on the LED or water-box/rag switch shows a loading indicator
 * and publishes a JSON map through the presenter; onDpUpdate later receives the device's report,
 * sets the switches and hides the indicator. Voice packages take a longer path: initData loads the
 * cloud file list into mResult and asks the device which packages it holds. The reply arrives as
 * data point 127, is merged into a per-device list stored in SPUtils, and checkVoiceUpdate
 * compares that list with mResult to show the update dot. mRobotInfo keeps every reported value so
 * a row can depend on earlier reports.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.bean.VoicePackageBean;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100SettingModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingPresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100SettingView;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.other.SkinSwitchButton;

public class V100SettingActivity extends BaseMvpActivity<V100SettingModel, V100SettingView, V100SettingPresenter> implements V100SettingView, View.OnClickListener, MapDataListener {

    /**
     * Accumulates every data-point value reported to this screen, keyed by data-point id;
     * onDpUpdate reads "153" from here, so the dust row follows the last known value even when the
     * current report lacks it.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private SkinSwitchButton mLed_switch_button;
    private SkinSwitchButton mHour_switch_button;
    private View mRl_dust;
    private View mLine_dust;
    private View mVoice_update_tip;
    private SkinSwitchButton mWater_box_switch_button;
    private SkinSwitchButton mRag_switch_button;
    private View mRl_water_box;
    private View mRl_rag_rotate;
    /**
     * Cloud voice packages from getFileList; this stays null until that call succeeds, and both
     * the 127 handler and checkVoiceUpdate do nothing while it is null or empty.
     */
    private ArrayList<VoicePackageBean> mResult;
    /**
     * True between onResume and onPause; the loading-indicator methods check it, so no indicator
     * is posted while the screen is not in front.
     */
    private boolean mIsResume;

    @Override
    public V100SettingPresenter initPresenter() {
        return new V100SettingPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar mTitlebar = findViewById(R.id.title_bar);
        mTitlebar.setLeftTitleClickListener(backView -> finish());
        mVoice_update_tip = findViewById(R.id.voice_update_tip);
        mLed_switch_button = findViewById(R.id.led_switch_button);
        mLed_switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            // Skips the command when the requested state matches what the button already shows, so
            // only a real change is published.
            if (isChecked == view.isChecked()) {
                return;
            }
            // The indicator stays up until the "148" report reaches onDpUpdate and hides it.
            showLoadingView();
            Map<String, Object> map = new HashMap<>();
            map.put("148", isChecked);
            mPresenter.publishDps(JSON.toJSONString(map));
        });
        mHour_switch_button = findViewById(R.id.hour_switch_button);
        // The hour row may be absent from the layout, so every use is null-checked; its listener
        // is attached later in initData, after this initial state is set.
        if (mHour_switch_button != null) {
            mHour_switch_button.setChecked(A900Utlis.is24HourClock());
        }
        mRl_dust = findViewById(R.id.rl_dust);
        mLine_dust = findViewById(R.id.line_dust);
        View rg_sweeper_setting = findViewById(R.id.rg_sweeper_setting);
        if (rg_sweeper_setting != null) {
            rg_sweeper_setting.setOnClickListener(this);
        }
        mRl_water_box = findViewById(R.id.rl_water_box);
        mRl_rag_rotate = findViewById(R.id.rl_rag_rotate);
        // Both rows stay hidden until data point 154 reports a mode.
        mRl_water_box.setVisibility(View.GONE);
        mRl_rag_rotate.setVisibility(View.GONE);
        mWater_box_switch_button = findViewById(R.id.water_box_switch_button);
        mRag_switch_button = findViewById(R.id.rag_switch_button);
        // One listener serves both switches because they share data point 155, sent as "on" or
        // "off"; the 155 report later sets both switches to the same state.
        SwitchButton.OnCheckedChangeListener listener = (view, isChecked) -> {
            if (isChecked == view.isChecked()) {
                return;
            }
            showLoadingView();
            Map<String, Object> map = new HashMap<>();
            map.put("155", isChecked ? "on" : "off");
            mPresenter.publishDps(JSON.toJSONString(map));
        };
        mWater_box_switch_button.setOnCheckedChangeListener(listener);
        mRag_switch_button.setOnCheckedChangeListener(listener);

        findViewById(R.id.rl_clean_record).setOnClickListener(this);
        findViewById(R.id.rl_area_unit).setOnClickListener(this);
        findViewById(R.id.ll_appointment).setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
        mRl_dust.setOnClickListener(this);
        findViewById(R.id.rl_control).setOnClickListener(this);
        findViewById(R.id.rl_dnd).setOnClickListener(this);
        findViewById(R.id.rl_voice).setOnClickListener(this);
        findViewById(R.id.rl_consumables).setOnClickListener(this);
        findViewById(R.id.ll_map_manager).setOnClickListener(this);
        // The IMU row is optional in the layout, so it is wired only when present.
        View imu = findViewById(R.id.rl_imu);
        if (imu != null) {
            imu.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // The voice update check depends on this list: on success it becomes mResult, and only a
        // non-empty list sends the device query below.
        mPresenter.getFileList(new ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> result) {
                mResult = new ArrayList<>();
                // Hidden first; checkVoiceUpdate shows it again only when a package qualifies.
                mVoice_update_tip.setVisibility(View.GONE);
                if (result != null) {
                    for (SweeperFileListInfoBean file : result) {
                        if (file != null) {
                            mResult.add(new VoicePackageBean(file));
                        }
                    }
                }
                // Asks the device which voice packages it holds, using info type 21027; the id,
                // URL and checksum fields are left empty for this query, and the reply comes back
                // through data point 127 in onDpUpdate.
                if (mResult.size() > 0) {//发送消息
                    Map<String, Object> ma = new HashMap<>();
                    ma.put("cmd", "getVoicePackageInfo");
                    ma.put("id", "");
                    ma.put("downUrl", "");
                    ma.put("md5sum", "");
                    mPresenter.publishDps(21027, ma);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d("ldslfsdfs", "onError");
            }
        });
        if (mHour_switch_button != null) {
            // Attached after initView set the saved state, so that initial setChecked does not
            // write storage; each later change is stored per device under DEVICE_ID plus
            // "_hour_clock".
            mHour_switch_button.setOnCheckedChangeListener((view, isChecked) -> {
                view.setChecked(isChecked);
                SPUtils.getInstance().put(CheckDevice.DEVICE_ID + "_hour_clock", isChecked);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Registers for map messages once the device is ready; onDestroy removes the same
        // listener.
        V100MapMsgUtil.getInstance(this).addMapDataListener(this);
    }

    /**
     * Compares the cloud list with the stored per-device list and shows the update dot when a
     * downloaded package is out of date. A stored package counts as out of date when it is marked
     * downloaded and either the cloud version is higher (cloud 3 against stored 2), or the stored
     * desc, which the 127 handler fills with the device's current checksum, is non-empty and
     * differs from the cloud desc. Cloud packages not yet stored are appended and the merged list
     * is written back; when nothing is stored, mResult is saved as is.
     */
    private void checkVoiceUpdate() {
        if (mResult == null || mResult.isEmpty()) {
            return;
        }
        // Reset so the dot reflects only this comparison.
        mVoice_update_tip.setVisibility(View.GONE);
        String json = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<VoicePackageBean> list = gson.fromJson(json, new TypeToken<List<VoicePackageBean>>() {
            }.getType());
            for (VoicePackageBean bean : mResult) {
                boolean isFind = false;
                for (VoicePackageBean voicePackageBean : list) {
                    if (TextUtils.equals(bean.getPackageId(), voicePackageBean.getPackageId())) {
                        isFind = true;
                        if (voicePackageBean.isDownLoad()) {
                            if (bean.getVersion() > voicePackageBean.getVersion()) {
                                bean.setUpdate(true);
                                mVoice_update_tip.setVisibility(View.VISIBLE);
                            } else {
                                if (!TextUtils.isEmpty(voicePackageBean.getDesc()) && !TextUtils.equals(bean.getDesc(), voicePackageBean.getDesc())) {
                                    bean.setUpdate(true);
                                    mVoice_update_tip.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The first stored entry with the same package id decides; later
                        // duplicates are not examined.
                        break;
                    }
                }
                if (!isFind) {
                    list.add(bean);
                }
            }
            Gson gson2 = new Gson();
            String str = gson2.toJson(list);
            SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, str);
        } else {
            Gson gson = new Gson();
            String str = gson.toJson(mResult);
            SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, str);
        }

    }

    @Override
    public void onDpUpdate(Map<String, Object> dpMap) {
        if (dpMap != null) {
            // Merged before the loop so the dust check after it sees the newest 153 value.
            mRobotInfo.putAll(dpMap);
            for (Map.Entry<String, Object> map : dpMap.entrySet()) {
                Log.d("lkdlkfjlsdf", "onDpUpdate:" + map.getKey());
                switch (map.getKey()) {
                    case "127":
                        // Data point 127 carries a wrapped transfer message; only info type 21027
                        // voice-package replies are handled, and only once mResult is loaded.
                        TyTransferData tyTransferData = mPresenter.toTyTransferData((String) map.getValue());
                        if (tyTransferData != null) {
                            if (tyTransferData.getInfoType() == 21027) {
                                Gson gson = new Gson();
                                if (mResult != null && !mResult.isEmpty()) {
                                    Log.d("ldsjlfds", (String) tyTransferData.getData());
                                    Map<String, Object> data = mPresenter.fromJson((String) tyTransferData.getData(), Map.class);
                                    String cmd = data.get("cmd").toString();
                                    switch (cmd) {
                                        // Marks each stored package whose id appears in the
                                        // device's voicePackageList as downloaded, then writes the
                                        // device's current checksum into the desc of the package
                                        // named by curVoicePackage, saves the list and reruns the
                                        // update check. An empty store leaves everything
                                        // unchanged.
                                        case "getVoicePackageInfo":
                                            String json = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
                                            if (!TextUtils.isEmpty(json)) {
                                                List<VoicePackageBean> lsit = gson.fromJson(json, new TypeToken<List<VoicePackageBean>>() {
                                                }.getType());
                                                List<Map<String, String>> voicePackageList = gson.fromJson(data.get("voicePackageList").toString(), new TypeToken<List<Map<String, String>>>() {
                                                }.getType());
                                                // Missing lists are treated as empty so the loops
                                                // below simply do nothing.
                                                if (lsit == null) {
                                                    lsit = new ArrayList<>();
                                                }
                                                if (voicePackageList == null) {
                                                    voicePackageList = new ArrayList<>();
                                                }
                                                for (Map<String, String> map1 : voicePackageList) {
                                                    String id = map1.get("id");
                                                    for (VoicePackageBean bean : lsit) {
                                                        if (TextUtils.equals(id, bean.getPackageId())) {
                                                            bean.setDownLoad(true);
                                                        }
                                                    }
                                                }
                                                if (data.containsKey("curVoiceMD5") && data.containsKey("curVoicePackage")) {
                                                    String md5 = data.get("curVoiceMD5").toString();
                                                    String idc = data.get("curVoicePackage").toString();
                                                    for (VoicePackageBean bean : lsit) {
                                                        if (TextUtils.equals(idc, bean.getPackageId())) {
                                                            bean.setDesc(md5);
                                                        }
                                                    }
                                                }
                                                String str = gson.toJson(lsit);
                                                SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, str);
                                                checkVoiceUpdate();
                                            }
                                            break;
                                        case "downloadAndApply":
                                            // process arrives as a JSON number parsed to Double,
                                            // hence the cast; only a finished download (100)
                                            // changes storage.
                                            int process = ((Double) data.get("process")).intValue();
                                            String id = data.get("id").toString();
                                            if (process == 100) {
                                                json = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
                                                if (!TextUtils.isEmpty(json)) {
                                                    List<VoicePackageBean> lsit = gson.fromJson(json, new TypeToken<List<VoicePackageBean>>() {
                                                    }.getType());
                                                    // The stored entry for this id is dropped and
                                                    // replaced with the cloud bean marked downloaded, so
                                                    // the stored version and desc become the cloud's and
                                                    // the next check no longer flags this package.
                                                    for (int i = 0; i < lsit.size(); i++) {
                                                        if (TextUtils.equals(id, lsit.get(i).getPackageId())) {
                                                            lsit.remove(i);
                                                            break;
                                                        }
                                                    }
                                                    for (VoicePackageBean bean : mResult) {
                                                        if (TextUtils.equals(id, bean.getPackageId())) {
                                                            bean.setDownLoad(true);
                                                            lsit.add(bean);
                                                            break;
                                                        }
                                                    }
                                                    Gson gson2 = new Gson();
                                                    String str = gson2.toJson(lsit);
                                                    SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, str);
                                                    checkVoiceUpdate();
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    case "154":
                        // Mode 202 shows only the water-box row, 203 only the rag-rotation row,
                        // and any other value hides both; an empty value leaves the rows
                        // unchanged.
                        String waterModel = map.getValue().toString();
                        hideLoadingView();
                        if (!TextUtils.isEmpty(waterModel)) {
                            switch (waterModel) {
                                case "202": {
                                    mRl_water_box.setVisibility(View.VISIBLE);
                                    mRl_rag_rotate.setVisibility(View.GONE);
                                    break;
                                }
                                case "203": {
                                    mRl_water_box.setVisibility(View.GONE);
                                    mRl_rag_rotate.setVisibility(View.VISIBLE);
                                    break;
                                }
                                default:
                                    mRl_water_box.setVisibility(View.GONE);
                                    mRl_rag_rotate.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "155":
                        hideLoadingView();
                        // Any value other than "on" turns both switches off.
                        Boolean isOpen = TextUtils.equals(map.getValue().toString(), "on");
                        mWater_box_switch_button.setChecked(isOpen);
                        mRag_switch_button.setChecked(isOpen);
                        break;
                    case "148":
                        // The value is cast directly, so this report must carry a Boolean.
                        Boolean ledSwitch = (Boolean) map.getValue();
                        mLed_switch_button.setChecked(ledSwitch);
                        hideLoadingView();
                        break;
                }
            }
        }
        // Without a 153 report the value defaults to "101", which hides or dims the dust row; only
        // "102" enables it.
        String roatate = "101";
        if (mRobotInfo.containsKey("153")) {
            roatate = mRobotInfo.get("153").toString();
        }
        boolean isDust = TextUtils.equals(roatate, "102");
        // With isHideDust true, the row and its divider are shown or hidden together; a subclass
        // returning false keeps the row visible instead, dimming it to 40% alpha and blocking
        // clicks while 153 is not "102".
        if (isHideDust()) {
            mRl_dust.setVisibility(isDust ? View.VISIBLE : View.GONE);
            mLine_dust.setVisibility(mRl_dust.getVisibility());
        } else {
            mRl_dust.setClickable(isDust);
            setViewAlpha(mRl_dust, isDust ? 1.0f : 0.4f);
            mLine_dust.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {

    }

    /**
     * Hook for subclasses; true here means the dust row is removed rather than dimmed when
     * unavailable.
     */
    protected boolean isHideDust() {
        return true;
    }

    /**
     * Recurses into groups and sets alpha only on leaf views, so a group's own alpha is untouched;
     * a null view is ignored.
     */
    protected void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewAlpha(group.getChildAt(i), alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Starts whichever class ActivityReplaceManager returns for this activity.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingActivity.class));
        context.startActivity(intent);
    }

    public boolean isResume() {
        return mIsResume;
    }

    /**
     * Posts the loading indicator through CommRawReceive with the base-class handler, only while
     * resumed; hideLoadingView ends it the same way under the same condition.
     */
    @Override
    public void showLoadingView() {
        if (!isResume()) {
            return;
        }
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        if (!isResume()) {
            return;
        }
        CommRawReceive.endPost(mHandler);
    }


    @Override
    public void onClick(View v) {
        // Drops taps that come too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_map_manager) {
            V100MultiMapManagerActivity.skip(this);
        } else if (id == R.id.rl_clean_record) {
            V100CleanRecordActivity.skip(this);
        } else if (id == R.id.rl_area_unit) {
            V100AreaUnitActivity.skip(this);
        } else if (id == R.id.ll_appointment) {
            V100TimerClearActivity.skip(this);
        } else if (id == R.id.ll_location) {
            // The location row sends data point 112 as true instead of opening a screen.
            Map<String, Object> map = new HashMap<>();
            map.put("112", true);
            mPresenter.publishDps(JSON.toJSONString(map));
        } else if (id == R.id.rl_dust) {
            V100SettingDustActivity.skip(this);
        } else if (id == R.id.rl_control) {
            V100ControlModeActivity.skip(this);
        } else if (id == R.id.rl_dnd) {
            V100SettingDndActivity.skip(this);
        } else if (id == R.id.rl_voice) {
            V100SettingVoiceActivity.skip(this);
        } else if (id == R.id.rl_consumables) {
            V100ConsumablesAndMaintenanceActivity.skip(this);
        } else if (id == R.id.rg_sweeper_setting) {
            // The shared settings screen receives the device identity from CheckDevice's static
            // fields, with device type 3.
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            bean.setDeviceType(3);
            CommonSettingActivity.skip(this, bean);
        } else if (id == R.id.rl_imu) {
            V100ImuResetActivity.skip(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V100MapMsgUtil.getInstance(this).removeMapDataListener(this);
    }
}
