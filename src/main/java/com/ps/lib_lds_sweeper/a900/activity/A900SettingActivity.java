/*
 * Settings screen for the A900 robot, showing robot state and sending setting commands. initData
 * registers listeners, starts device setup and loads the cloud voice package list. Robot replies
 * come into onDpUpdate under dp "102" as transfer data, keyed by info type: 20001 is robot info,
 * 21024 acknowledges the LED command, and 21027 carries voice package status. mRobotInfo collects
 * fields from 20001 replies and from map data, and the LED listener and initDust read it. Voice
 * package state is kept in two places: mResult holds the cloud list, and the "voice_package"
 * preference holds a cached JSON list. checkVoiceUpdate merges the two and decides whether the
 * update tip is shown.
 */
package com.ps.lib_lds_sweeper.a900.activity;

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
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.bean.VoicePackageBean;
import com.ps.lib_lds_sweeper.a900.model.A900SettingModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900SettingPresenter;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.OnMapMsgListener;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900SettingView;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.other.SkinSwitchButton;

/**
 * Summary:A900 设置页面
 */
public class A900SettingActivity extends BaseMvpActivity<A900SettingModel, A900SettingView, A900SettingPresenter>
        implements A900SettingView, View.OnClickListener, OnMapMsgListener {
    private Titlebar mTitle_bar;
    private SkinSwitchButton mRag_switch_button;
    private SkinSwitchButton mWater_box_switch_button;
    private View mRl_rag_rotate;
    private View mRl_water_box;
    private View mRl_dust;
    private View mLine_dust;
    /**
     * Robot info merged from every 20001 reply plus chargeHandleState from map data; numeric
     * values are read back by casting to Double, so they must arrive in that form.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private SwitchButton mLed_switch_button;
    private SkinSwitchButton mHour_switch_button;
    /**
     * LED switch listener; it is attached to the switch only after the first 20001 reply has set
     * the switch to the robot's LED state.
     */
    private SwitchButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * True between onResume and onPause; showLoadingView and hideLoadingView do nothing while it
     * is false.
     */
    private boolean mIsResume = false;
    //是否掉用过led开关初始化
    private boolean mIsSetLedBtnState = false;
    //语音包信息
    private ArrayList<VoicePackageBean> mResult;
    /**
     * Red-dot tip on the voice row; checkVoiceUpdate shows it when a downloaded package has a
     * newer version or a different MD5 in the cloud.
     */
    private View mVoice_update_tip;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_setting;
    }

    @Override
    public void initView() {
        registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        mRl_dust = findViewById(R.id.rl_dust);
        mLine_dust = findViewById(R.id.line_dust);
        // isHideDust returns true in this class, so the dust row and its divider start GONE until
        // initDust finds charge state "find" with workstation type 102.
        hideDust(true);
        findViewById(R.id.ll_appointment).setOnClickListener(this);
        findViewById(R.id.rl_control).setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
        findViewById(R.id.rl_area_unit).setOnClickListener(this);
        findViewById(R.id.rl_voice).setOnClickListener(this);
        mRl_dust.setOnClickListener(this);
        findViewById(R.id.rl_dnd).setOnClickListener(this);
        findViewById(R.id.rl_consumables).setOnClickListener(this);
        findViewById(R.id.rl_clean_record).setOnClickListener(this);
        mLed_switch_button = findViewById(R.id.led_switch_button);
        mVoice_update_tip = findViewById(R.id.voice_update_tip);
        mHour_switch_button = findViewById(R.id.hour_switch_button);
        mRl_water_box = findViewById(R.id.rl_water_box);
        mRl_rag_rotate = findViewById(R.id.rl_rag_rotate);
        // Both rows stay hidden until a 20001 reply reports dustBoxType 202 (water box) or 203
        // (rag rotate).
        mRl_water_box.setVisibility(View.GONE);
        mRl_rag_rotate.setVisibility(View.GONE);
        mWater_box_switch_button = findViewById(R.id.water_box_switch_button);
        mRag_switch_button = findViewById(R.id.rag_switch_button);
        //尘盒开关监听
        SwitchButton.OnCheckedChangeListener onCheckedChangeListener = (view, isChecked) -> {
            // Returns without publishing when the reported state equals the view's current checked
            // state, so only a real change sends the command.
            if (isChecked == view.isChecked()) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("152", isChecked ? "on" : "off");
            mPresenter.publishDps(JSON.toJSONString(params));
        };
        mWater_box_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        mRag_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        // The null check covers a layout without this switch; its initial state comes from
        // A900Utlis.is24HourClock().
        if (mHour_switch_button != null) {
            mHour_switch_button.setChecked(A900Utlis.is24HourClock());
        }
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        //灯光开关监听
        mOnCheckedChangeListener = (view, isChecked) -> {
            if (mRobotInfo.containsKey("led")) {
                int ledsw = ((Double) mRobotInfo.get("led")).intValue();
                if (isChecked == (ledsw == 1)) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("cmd", "setledswitch");
                map.put("value", ledsw == 1 ? 0 : 1);
                mPresenter.publishDps(21024, map, true);
            }
        };
        if (mHour_switch_button != null) {
            //时间格式开关监听
            mHour_switch_button.setOnCheckedChangeListener((view, isChecked) -> {
                view.setChecked(isChecked);
                // The choice is saved per device, under the device id plus "_hour_clock".
                SPUtils.getInstance().put(CheckDevice.DEVICE_ID + "_hour_clock", isChecked);
            });
        }

        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // Registration is paired with removeOnMapMsgListener in onDestroy.
        A900MapMsgUtil.getInstance().addOnMapMsgListener(this);
        //获取云端语音包
        mPresenter.getFileList(new ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> result) {
                mResult = new ArrayList<>();
                // The tip is cleared here and set again only by checkVoiceUpdate.
                mVoice_update_tip.setVisibility(View.GONE);
                if (null != result) {
                    for (SweeperFileListInfoBean fileListInfoBean : result) {
                        if (fileListInfoBean != null) {
                            mResult.add(new VoicePackageBean(fileListInfoBean));
                        }
                    }
                }
                //根据result返回的值，去获取扫地机语音包下载状态
                if (mResult.size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("cmd", "getVoicePackageInfo");
                    map.put("id", "");
                    map.put("downUrl", "");
                    map.put("md5sum", "");
                    mPresenter.publishDps(21027, map);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are only logged; mResult stays null, so checkVoiceUpdate does nothing.
                Log.d("ldslfsdfs", "onError");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // Re-runs the comparison each time the screen returns to the front, so the tip reflects
        // downloads made on other screens; it does nothing while mResult is null or empty.
        checkVoiceUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData so the finished activity no longer receives
        // map messages.
        A900MapMsgUtil.getInstance().removeOnMapMsgListener(this);
    }

    @Override
    public void intDevice(DeviceBean mDeviceBean) {
        //查询设备信息
        Map<String, Object> code = new HashMap<>();
        // Sends a 20001 info query with sn set to the device id; the reply is handled in
        // onDpUpdate case 20001.
        code.put("sn", CheckDevice.DEVICE_ID);
        mPresenter.publishDps(20001, code, true);
    }

    /**
     * 实例化presenter对象
     */
    @Override
    public A900SettingPresenter initPresenter() {
        return new A900SettingPresenter(this);
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    public static void skip(Context context) {
        // The class to start is passed through ActivityReplaceManager.get rather than used
        // directly.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(A900SettingActivity.class)));
    }

    /**
     * If no cache exists yet, the cloud list is stored as is. Otherwise each cloud package is
     * matched by packageId against the cache, and packages not found are appended. A matched
     * package marked downloaded needs an update when the cloud version is higher, or, at an equal
     * or lower version, when the cached desc (the robot's current MD5) is non-empty and differs
     * from the cloud desc. Example: cached downloaded version 2 and cloud version 3, so the tip is
     * shown.
     */
    private void checkVoiceUpdate() {
        //进行版本和更新比对.
        if (null != mResult && !mResult.isEmpty()) {
            //判断更新按钮是否显示.
            mVoice_update_tip.setVisibility(View.GONE);
            //保存在本地的数据
            String voicePackage = SPUtils.getInstance().getString("voice_package");
            if (TextUtils.isEmpty(voicePackage)) {
                //如果data为空，说明处于首次启动状态
                SPUtils.getInstance().put("voice_package", new Gson().toJson(mResult));
            } else {
                // The cache list is parsed again on each call.
                List<VoicePackageBean> localList = new Gson().fromJson(voicePackage, new TypeToken<List<VoicePackageBean>>() {
                }.getType());
                //和本地缓存比较
                for (VoicePackageBean rmVoicePackageBean : mResult) {
                    boolean isInList = false;
                    for (VoicePackageBean localVoicePackageBean : localList) {
                        if (TextUtils.equals(rmVoicePackageBean.getPackageId(), localVoicePackageBean.getPackageId())) {
                            isInList = true;
                            if (localVoicePackageBean.isDownLoad()) {
                                //已下载的
                                if (rmVoicePackageBean.getVersion() > localVoicePackageBean.getVersion()) {
                                    //服务器上的版本高于本地版本，需要更新
                                    rmVoicePackageBean.setUpdate(true);
                                    mVoice_update_tip.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    //服务器上的版本和本地一样
                                    //且本地MD5不为空，则比较MD5
                                    if (!TextUtils.isEmpty(localVoicePackageBean.getDesc())) {
                                        if (!TextUtils.equals(rmVoicePackageBean.getDesc(), localVoicePackageBean.getDesc())) {
                                            rmVoicePackageBean.setUpdate(true);
                                            mVoice_update_tip.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Stops the inner search at the first cache entry with the same id,
                            // whether or not an update was found.
                            break;
                        }
                    }
                    if (!isInList) {
                        // The cloud bean object itself is added to the cache list.
                        localList.add(rmVoicePackageBean);
                    }
                }

                // The merged list is written back, so later 21027 replies work on every known
                // package.
                SPUtils.getInstance().put("voice_package", new Gson().toJson(localList));
            }
        }
    }

    /**
     * 置灰界面
     **/
    protected void setViewAlpha(final View view, float alpha) {
        // Null views are ignored. Alpha is set only on leaf views; groups recurse into their
        // children instead of being dimmed themselves.
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewAlpha(viewGroup.getChildAt(i), alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * 隐藏相关的尘盒选项
     *
     * @param isHide
     */
    private void hideDust(boolean isHide) {
        // Returns early if called before initView has found the row.
        if (mRl_dust == null) {
            return;
        }
        // Two modes: with isHideDust true the row is shown or hidden and the divider copies its
        // visibility; otherwise the row stays visible but is dimmed to 0.4 and made unclickable,
        // or restored to 1 and clickable.
        if (isHideDust()) {
            mRl_dust.setVisibility(isHide ? View.GONE : View.VISIBLE);
            mLine_dust.setVisibility(mRl_dust.getVisibility());
        } else {
            mRl_dust.setClickable(!isHide);
            setViewAlpha(mRl_dust, isHide ? 0.4f : 1f);
        }
    }

    protected boolean isHideDust() {
        // Protected and non-final, so a subclass can override it to get the dim-instead-of-hide
        // mode.
        return true;
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 ts) {
    }

    @Override
    public void onDpUpdate(String gwId, Map<String, Object> dps) {
        // Only key "102" is handled; its string value is parsed by the presenter, and null results
        // are skipped with continue.
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            switch (entry.getKey()) {
                case "102":
                    TyTransferData ts = mPresenter.toTyTransferData((String) entry.getValue());
                    if (ts == null) {
                        continue;
                    }
                    switch (ts.getInfoType()) {
                        case 20001:
                            // The 20001 fields are merged into mRobotInfo before the UI is
                            // updated, so listeners that fire during the updates see the new
                            // values.
                            hideLoadingView();
                            Map<String, Object> mapdata = mPresenter.tyTransferDataToMap(ts);
                            mRobotInfo.putAll(mapdata);
                            for (Map.Entry<String, Object> entry20001 : mapdata.entrySet()) {
                                switch (entry20001.getKey()) {
                                    case "dustBoxType":
                                        int dustType = ((Double) entry20001.getValue()).intValue();
                                        // Example: a value of 203.0 gives intValue 203, which
                                        // shows the rag rotate row and hides the water box row.
                                        switch (dustType) {
                                            case 202:
                                                mRl_water_box.setVisibility(View.VISIBLE);
                                                mRl_rag_rotate.setVisibility(View.GONE);
                                                break;
                                            case 203:
                                                mRl_water_box.setVisibility(View.GONE);
                                                mRl_rag_rotate.setVisibility(View.VISIBLE);
                                                break;
                                            default:
                                                mRl_water_box.setVisibility(View.GONE);
                                                mRl_rag_rotate.setVisibility(View.GONE);
                                                break;
                                        }
                                        break;
                                    case "dustBoxSwitch":
                                        // Both switches mirror the one value; 1 means on and
                                        // anything else means off.
                                        boolean isDustBoxSwitchOn = ((Double) entry20001.getValue()).intValue() == 1;
                                        mWater_box_switch_button.setChecked(isDustBoxSwitchOn);
                                        mRag_switch_button.setChecked(isDustBoxSwitchOn);
                                        break;
                                    case "led":
                                        int ledResult = ((Double) entry20001.getValue()).intValue();
                                        //灯光开关
                                        if (mLed_switch_button.isChecked() != (ledResult == 1)) {
                                            mLed_switch_button.setChecked(ledResult == 1);
                                        }
                                        // The listener is attached once, after the first sync, so
                                        // the initial setChecked is never taken as a user action.
                                        if (!mIsSetLedBtnState) {
                                            //设置是否需要监听
                                            mIsSetLedBtnState = true;
                                            mLed_switch_button.setOnCheckedChangeListener(mOnCheckedChangeListener);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 21024:
                            // Acknowledgement of the setledswitch command; it only closes the
                            // loading indicator.
                            hideLoadingView();
                            break;
                        case 21027:
                            Log.d("ldsjlfds", (String) ts.getData());
                            // The reply data is a JSON string; its "cmd" field chooses the
                            // handling below.
                            Map<String, Object> voicePackageMap = mPresenter.fromJson((String) ts.getData(), Map.class);
                            String cmd = voicePackageMap.get("cmd").toString();
                            switch (cmd) {
                                case "getVoicePackageInfo":
                                    String voicePackage = SPUtils.getInstance().getString("voice_package");
                                    // Ignored while the cache is empty, that is, until
                                    // checkVoiceUpdate has saved a list at least once.
                                    if (TextUtils.isEmpty(voicePackage)) {
                                        //如果data为空，说明服务器信息未返回
                                    } else {
                                        List<VoicePackageBean> localList = new Gson().fromJson(voicePackage, new TypeToken<List<VoicePackageBean>>() {
                                        }.getType());
                                        //获取到更新的语音包信息，刷新本地缓存
                                        //先获取到已下载语音包id
                                        List<Map<String, String>> downVoicePackages = new Gson().fromJson(voicePackageMap.get("voicePackageList").toString(), new TypeToken<List<Map<String, String>>>() {
                                        }.getType());
                                        for (Map<String, String> downVoicePackage : downVoicePackages) {
                                            String packageId = downVoicePackage.get("id");
                                            //和本地缓存比较
                                            for (int i = 0; i < localList.size(); i++) {
                                                if (TextUtils.equals(packageId, localList.get(i).getPackageId())) {
                                                    //已下载的
                                                    localList.get(i).setDownLoad(true);
                                                }
                                            }
                                        }
                                        //获取到当前语音，然后给描述赋值
                                        if (voicePackageMap.containsKey("curVoiceMD5") && voicePackageMap.containsKey("curVoicePackage")) {
                                            String curVoiceMD5 = voicePackageMap.get("curVoiceMD5").toString();
                                            String curVoicePackage = voicePackageMap.get("curVoicePackage").toString();
                                            //和本地缓存比较
                                            for (int i = 0; i < localList.size(); i++) {
                                                if (TextUtils.equals(curVoicePackage, localList.get(i).getPackageId())) {
                                                    //服务器返回的已下载编号，和本地进行比较
                                                    //赋值当前版本MD5
                                                    localList.get(i).setDesc(curVoiceMD5);
                                                }
                                            }
                                        }
                                        //更新本地缓存
                                        SPUtils.getInstance().put("voice_package", new Gson().toJson(localList));
                                        // Re-runs the comparison on the refreshed cache so the tip
                                        // updates right away.
                                        checkVoiceUpdate();
                                    }
                                    break;
                                case "downloadAndApply":
                                    //进度
                                    int process = ((Double) (voicePackageMap.get("process"))).intValue();
                                    //下载id
                                    String downloadId = voicePackageMap.get("id").toString();
                                    // Only a progress of exactly 100 is acted on; intermediate
                                    // progress values are ignored.
                                    if (process == 100) {
                                        //下载完成了.把下载完成的id移除，并加入到已下载缓存中
                                        //获取语音包缓存
                                        String voicePackage1 = SPUtils.getInstance().getString("voice_package");
                                        // Both the cache and the cloud list are needed, because
                                        // the cached entry is replaced by the cloud bean.
                                        if (TextUtils.isEmpty(voicePackage1) || mResult == null) {
                                            //如果data为空，说明服务器信息未返回
                                        } else {
                                            List<VoicePackageBean> localList1 = new Gson().fromJson(voicePackage1, new TypeToken<List<VoicePackageBean>>() {
                                            }.getType());
                                            for (int i = 0; i < localList1.size(); i++) {
                                                if (TextUtils.equals(downloadId, localList1.get(i).getPackageId())) {
                                                    // Removes the first cache entry with the downloaded
                                                    // id; it is re-added below as the cloud bean marked
                                                    // downloaded. If the id is not in mResult, the entry
                                                    // is only removed.
                                                    localList1.remove(i);
                                                    break;
                                                }
                                            }
                                            for (VoicePackageBean rmVoicePackageBean : mResult) {
                                                if (TextUtils.equals(downloadId, rmVoicePackageBean.getPackageId())) {
                                                    rmVoicePackageBean.setDownLoad(true);
                                                    localList1.add(rmVoicePackageBean);
                                                    break;
                                                }
                                            }
                                            SPUtils.getInstance().put("voice_package", new Gson().toJson(localList1));
                                            checkVoiceUpdate();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs after every dp batch, whatever its content, so the dust row follows the latest
        // mRobotInfo.
        initDust();
    }

    /**
     * 初始化尘盒相关的Ui
     */
    private void initDust() {
        //充电状态为find且工作站类型为102时，才不隐藏尘盒选项
        if (TextUtils.equals((String) mRobotInfo.get("chargeHandleState"), "find")) {
            Object workstationType = mRobotInfo.get("workstationType");
            if (workstationType != null) {
                int type = ((Double) workstationType).intValue();
                if (type == 102) {
                    hideDust(false);
                    return;
                }
            }
        }
        hideDust(true);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped, so a page cannot be opened
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_appointment) {
            //预约
            A900TimerClearActivity.skip(this);
        } else if (id == R.id.rl_control) {
            //控制模式
            A900ControlModeActivity.skip(this);
        } else if (id == R.id.ll_location) {
            // The location row opens no page; it sends control code 3010 under info type 21020.
            Map<String, Object> map = new HashMap<>();
            map.put("ctrlCode", 3010);
            mPresenter.publishDps(21020, map);
        } else if (id == R.id.rl_area_unit) {
            //区域单位
            A900AreaUnitActivity.skip(this);
        } else if (id == R.id.rl_voice) {
            //语音
            A900SettingVoiceActivity.skip(this);
        } else if (id == R.id.rl_dust) {
            A900SettingDustActivity.skip(this);
        } else if (id == R.id.rl_dnd) {
            //勿扰
            A900SettingDndActivity.skip(this);
        } else if (id == R.id.rl_consumables) {
            //耗材维护
            A900ConsumablesAndMaintenanceActivity.skip(this);
        } else if (id == R.id.rl_clean_record) {
            //清扫记录
            A900CleanRecordActivity.skip(this);
        }
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data, boolean isForecast) {
        if (data == null) {
            return;
        }
        // Charge state from map data is stored with the robot info so initDust can combine it with
        // workstationType from 20001 replies.
        mRobotInfo.put("chargeHandleState", data.getChargeHandleState());
        initDust();
    }

    @Override
    public void showLoadingView() {
        // The loading indicator is shown through the shared handler only while the screen is
        // resumed.
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler);
        }
    }

    @Override
    public void hideLoadingView() {
        if (isResume()) {
            CommRawReceive.endPost(mHandler);
        }
    }
}
