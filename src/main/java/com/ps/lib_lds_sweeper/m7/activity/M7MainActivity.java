/*
 * Runs the main control screen for a robot vacuum. It shows the robot's live state, draws its map
 * and cleaning path, and turns the user's area choices into device commands. Data-point maps from
 * the presenter callbacks all pass through freshViewsWithDps. That method stores clean mode,
 * status and plan mode, updates the header views and forwards values to the operate fragment. Map
 * frames replace the cached data20002, which later area commands read for the map id, and path
 * packets are joined into allPathPoints by start position. Commands go out through
 * mPresenter.publishDps, directly or via EventBus messages handled in onEventMainThread, and area
 * requests are bracketed by CommRawReceive.startPost and endPost on the shared handler.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.model.M7MainModel;
import com.ps.lib_lds_sweeper.m7.presenter.M7MainPresenter;
import com.ps.lib_lds_sweeper.m7.ui.SelectorClearTypeDialog;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.LDTransport3000;
import com.ps.lib_lds_sweeper.m7.util.LDTransportCmds;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.m7.view.M7MainView;
import com.ps.lib_lds_sweeper.m7.view.M7OperateFragment;
import com.ps.lib_lds_sweeper.m7.view.M7PointAreaClearFrgment;
import com.ps.lib_lds_sweeper.m7.view.SelectPromptDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for M7MainPresenter, handles the header clicks and takes the operate fragment's
 * callbacks for point and area cleaning. Every bottom-panel switch goes through cutFragment, which
 * keeps one fragment shown in fl_bottom at a time.
 */
public class M7MainActivity extends BaseMvpActivity<M7MainModel, M7MainView, M7MainPresenter> implements M7MainView, View.OnClickListener, M7OperateFragment.OperateCallBack {
    private TextView mTv_robotName;
    private TextView mTv_act_clear_clean_area;
    private View mBtn_act_clear_back_clear;
    private TextView mTv_act_clear_elec;
    private TextView mTv_act_clear_cleanTime;
    private TextView mTv_act_clear_state;
    /**
     * Shown only while getFaultMsg returns non-empty text for the last fault code; otherwise it is
     * set to GONE.
     */
    TextView tv_robotError;
    /**
     * Last value of data point 138. It picks water type sweepMop or sweepOnly for clean requests,
     * and while false it blocks mop-only requests with a toast.
     */
    boolean mop_installed;
    /**
     * These cached values, together with volume and isDustollection, are refreshed from data
     * points and passed to M7SettingActivity.skip when the info icon is clicked.
     */
    private boolean islight;
    private boolean sound_off;
    private int volume;
    private boolean isDustollection;
    /**
     * Created with the activity and also used as an identity token: startPost and endPost receive
     * it, and timeout and refusal events are handled only when their payload is this same
     * instance.
     */
    private Handler handler = new Handler();
    /**
     * Latest map frame, null until the first one arrives. Its map id is compared with new frames,
     * its path id with path packets, and area commands read the map id from it.
     */
    private LdsMapTransferData data20002;
    LdsMapRenderView mapView;
    M7OperateFragment operateFragment;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Null until the first cutFragment call, which adds the fragment instead of hiding one.
     */
    private Fragment currentFragmrnt;
    /**
     * All three are instances of the same fragment class, each created on first use and then
     * reused: one for point cleaning, one for auto-split areas and one for custom areas.
     */
    private M7PointAreaClearFrgment pointAreaClearFrgment;
    private M7PointAreaClearFrgment selceAutoAreaCleanFrgment;
    private M7PointAreaClearFrgment customizeAreaClearFrgment;
    /**
     * Path points joined so far. Its size is the start position the next path packet must have to
     * be appended.
     */
    private CopyOnWriteArrayList<Integer[]> allPathPoints = new CopyOnWriteArrayList<>();
    /**
     * These start as empty strings, so dp5WorkStatus can be called before any data point arrives;
     * intDevice shows the offline text while status is still empty.
     */
    private String cleanMode = "";
    private String status = "";
    private String sweepMode = "";
    private OtaManager mOtaManager;
    private View mRl_onLine;
    /**
     * Starts true. While false, freshViewsWithDps leaves the state label alone so the offline text
     * set by onStatusChanged stays visible.
     */
    private boolean mOnline = true;

    @Override
    public M7MainPresenter initPresenter() {
        return new M7MainPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7main_new;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mTv_robotName = findViewById(R.id.tv_robotName);
        mTv_act_clear_clean_area = findViewById(R.id.tv_act_clear_clean_area);
        mBtn_act_clear_back_clear = findViewById(R.id.btn_act_clear_back_clear);
        mTv_act_clear_elec = findViewById(R.id.tv_act_clear_elec);
        mTv_act_clear_cleanTime = findViewById(R.id.tv_act_clear_cleanTime);
        mTv_act_clear_state = findViewById(R.id.tv_act_clear_state);
        tv_robotError = findViewById(R.id.tv_robotError);
        mapView = findViewById(R.id.mapView);
        mRl_onLine = findViewById(R.id.rl_onLine);
        // Only constructed here. initData attaches it, so initData depends on initView having run
        // first.
        operateFragment = new M7OperateFragment();
    }

    @Override
    public void initData() {
        // The fragment gets the presenter, device id and this activity as callback before
        // cutFragment adds it as the first bottom fragment.
        operateFragment.setPresenter(mPresenter);
        operateFragment.setDevId(CheckDevice.DEVICE_ID);
        operateFragment.setOperateCallBack(this);
        cutFragment(operateFragment);
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // The byte-data channel opened here is closed again in onDestroy.
        mPresenter.startConnectSweeperByteDataChannel();
        mTv_robotName.setText(CheckDevice.DEVICE_NAME);
        mBtn_act_clear_back_clear.setOnClickListener(this);
        findViewById(R.id.rl_area_layout).setOnClickListener(this);
        findViewById(R.id.img_checkInfo).setOnClickListener(this);
        findViewById(R.id.d7_main_set_nav).setOnClickListener(this);
    }

    /**
     * 地图数据回调
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData data20002, boolean isRefresh) {
        // Every frame is rebroadcast on EventBus before local handling, refresh frames included.
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_RAW20002, data20002);
        // A non-refresh frame with a different map id makes the stored path stale. The buffer and
        // the drawn path are cleared and the full path is requested from position 0 through data
        // point 123. The very first frame skips this because data20002 is still null.
        if (!isRefresh) {
            if (this.data20002 != null && this.data20002.getMapId() != data20002.getMapId()) {//地图id发生改变，清空路径规划信息
                allPathPoints.clear();
                mapView.setPointsAll(new CopyOnWriteArrayList<>());
                String str = M7Utlis.getCommandStr("123", M7Utlis.sendTransferData21011(0));
                mPresenter.publishDps(str);
            }
        }
        // The cache is replaced before drawing, so area commands sent afterwards use this frame's
        // map id.
        this.data20002 = data20002;
        mapView.drawMap(data20002);
        // While custom areas are being selected, the frame's own areas must not replace the list
        // drawn for selection.
        if (mapView.getOperate() != LdsMapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
            mapView.createOldArea(data20002.getArea());
        }
        operateFragment.setData20002(data20002);
        // A refresh frame also asks for the whole path from position 0, so the path is rebuilt
        // after the redraw.
        if (isRefresh) {
            String str = M7Utlis.getCommandStr("123", M7Utlis.sendTransferData21011(0));
            mPresenter.publishDps(str);
        }
    }

    /**
     * 路径数据
     *
     * @param tyTransferDataR21011
     */
    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011) {
        // Path packets from this callback go through the same joining logic as data point 123.
        setPathDataToMapView(tyTransferDataR21011);
    }



    @Override
    public void reultSchema(Map<String, Object> resultSchema, boolean bleOnline) {
        // A full schema map is applied like any incremental data-point update.
        freshViewsWithDps(resultSchema);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        // Only the label changes here. Unlike onStatusChanged, this leaves mOnline, the offline
        // overlay and the map visibility as they were.
        mTv_act_clear_state.setText(status ? M7Utlis.dp5WorkStatus(this, this.status, cleanMode, sweepMode) : getString(R.string.lib_lds_sweeper_t0_a_00_03));
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        freshViewsWithDps(dpStr);
    }

    @Override
    public void onDevInfoUpdate(String s) {
        // Reacts only to this device. The name is re-read from the SDK's cached device bean; an
        // empty name keeps the old one, and a new name is also stored in CheckDevice.DEVICE_NAME
        // for the common settings screen.
        if (TextUtils.equals(s, CheckDevice.DEVICE_ID)) {
            String deviceName = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(deviceName)) {
                CheckDevice.DEVICE_NAME = deviceName;
                if (mTv_robotName != null) mTv_robotName.setText(CheckDevice.DEVICE_NAME);
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // The data points are applied first, so status, cleanMode and sweepMode are filled before
        // the state label is worked out from them.
        if (deviceBean != null) {
            freshViewsWithDps(deviceBean.getDps());
            String robotStatus = TextUtils.isEmpty(status) ? getString(R.string.lib_lds_sweeper_t0_a_00_03) :
                    M7Utlis.dp5WorkStatus(this, this.status, cleanMode, sweepMode);
            mTv_act_clear_state.setText(!deviceBean.getIsOnline() ? getString(R.string.lib_lds_sweeper_t0_a_00_03) : robotStatus);
            operateFragment.setShared(deviceBean.getIsShare());
            mTv_robotName.setText(deviceBean.getName());
            operateFragment.setDeviceType(CheckDevice.PID);
            // Offline shows the overlay and hides the map through onStatusChanged. Online creates
            // the OTA manager, which onDestroy later destroys.
            if (!deviceBean.getIsOnline()) {
                onStatusChanged("", false);
            } else {
                mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
            }
        }
    }

    /**
     * A null map is ignored. Each key is cast to a fixed type: String for 104, 105, 145, 109, 110,
     * 127, 132, 136 and 123; int for 106, 107, 108, 114, 142 and 146; boolean for 113, 138, 139
     * and 141. A value of another type throws ClassCastException.
     */
    public void freshViewsWithDps(Map<String, Object> dps) {
        Log.i(TAG, "resultSchema  >>>>> freshViewsWithDps");
        if (dps == null) return;
        // The whole map is broadcast on EventBus before any key is handled.
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_DPDATA, dps);
        Log.i(TAG, "resultSchema  >>>>> " + JSON.toJSONString(dps));
        if (dps.containsKey("104")) {//清扫模式
            this.cleanMode = (String) dps.get("104");
            operateFragment.setClean_state(this.cleanMode);
        }
        if (dps.containsKey("105")) {//sweeper_status
            this.status = (String) dps.get("105");
            operateFragment.setRobot_state(this.status);
        }

        if (dps.containsKey("145")) {//规划模式
            this.sweepMode = (String) dps.get("145");
            operateFragment.setSweepOrMode(this.sweepMode);
        }

        // The label is recomputed after 104, 105 and 145 are applied, so it combines the newest
        // values even when only one of them changed. It is skipped while offline.
        if (this.mOnline)
            mTv_act_clear_state.setText(M7Utlis.dp5WorkStatus(this,
                    this.status, cleanMode, sweepMode));

        if (dps.containsKey("106")) {//电量
            int state = (int) dps.get("106");
            mTv_act_clear_elec.setText(state + "");
        }
        if (dps.containsKey("107")) {//工作时长
            int value = (int) dps.get("107");
            // dp107SecToMin formats the work-time value before display.
            mTv_act_clear_cleanTime.setText(M7Utlis.dp107SecToMin(value));
        }
        if (dps.containsKey("108")) {//扫吸面积
            int value = (int) dps.get("108");
            mTv_act_clear_clean_area.setText(value + "");
        }

        if (dps.containsKey("109")) {//风机模式
            String data = (String) dps.get("109");
            operateFragment.setFan_mode(data);
        }
        if (dps.containsKey("110")) {//出水模式
            String data = (String) dps.get("110");
            operateFragment.setWater_mode(data);
        }
        if (dps.containsKey("113")) {//勿扰开关 true 开 false 关
            boolean data = (boolean) dps.get("113");
            operateFragment.setDisturbSwitch(data);
        }
        if (dps.containsKey("114")) {//语音音量
            int value = (int) dps.get("114");
            this.volume = value;
            operateFragment.setVolume(value);
        }
        if (dps.containsKey("123")) {//路径数据
            // The hex string is decoded into a path packet. A null result is dropped; otherwise it
            // is joined like a channel path packet.
            TyTransferDataR21011 data = M7Utlis.dp123hexStringToObject((String) dps.get("123"), TyTransferDataR21011.class);
            if (data != null)
                setPathDataToMapView(data);
        }
        if (dps.containsKey("127")) {//透传
            // Data points 127 and 132 are decoded the same way and handed to CommRawReceive; null
            // results are dropped.
            TyTransferData data = M7Utlis.transferData((String) dps.get("127"));
            if (data != null)
                CommRawReceive.receiveDataAndBroadcast(data);
        }
        if (dps.containsKey("132")) {//透传
            TyTransferData data = M7Utlis.transferData((String) dps.get("132"));
            if (data != null)
                CommRawReceive.receiveDataAndBroadcast(data);
        }
        if (dps.containsKey("136")) {//集尘模式
            String value = (String) dps.get("136");
            // Any value other than "0" turns dust collection on: "1" gives true and "0" gives
            // false.
            isDustollection = !"0".equals(value);
            operateFragment.setDustollection(isDustollection);
        }
        if (dps.containsKey("138")) {//拖布
            boolean value = (boolean) dps.get("138");
            this.mop_installed = value;
            operateFragment.setMop_installed(value);
            // The area fragments exist only after they are first opened. An open one gets the new
            // mop value so its mop handling matches the device.
            if (selceAutoAreaCleanFrgment != null) {
                selceAutoAreaCleanFrgment.setMop_installed(mop_installed);
            }
            if (customizeAreaClearFrgment != null) {
                customizeAreaClearFrgment.setMop_installed(mop_installed);
            }
        }

        if (dps.containsKey("139")) {//补光灯
            boolean value = (boolean) dps.get("139");
            this.islight = value;
            operateFragment.setIslight(value);
        }
        if (dps.containsKey("141")) {//静音模式
            boolean value = (boolean) dps.get("141");
            this.sound_off = value;
            operateFragment.setSound_off(value);
        }

        if (dps.containsKey("142")) {//故障
            int faultCode = (int) dps.get("142");
            // The code is mapped to text in showErrorHint, which also hides the error line when no
            // text is found.
            showErrorHint(faultCode);
        }
        if (dps.containsKey("143")) {
        }

        if (dps.containsKey("146")) {//工位类型
            // Passed on unchanged to the operate fragment.
            int value = (int) dps.get("146");
            operateFragment.setWorkstationType(value);
        }

    }

    /**
     * 路径数据，按起始位置分段拼接
     *
     * @param tyTransferDataR21011
     */
    private void setPathDataToMapView(TyTransferDataR21011 tyTransferDataR21011) {
        // Packets are dropped until a map frame has arrived, because the path id check needs
        // data20002. Packets with no points are also dropped.
        if (data20002 == null)
            return;
        if (Utils.isListEmpty(tyTransferDataR21011.getPosArray()))
            return;
        // Start 0 begins a new path. Clearing makes the size 0, so the packet always passes the
        // continuity check below.
        if (tyTransferDataR21011.getStartPos() == 0) {
            allPathPoints.clear();
        }
        // Example: the buffer holds 100 points. A packet starting at 100 with 50 points is
        // appended, giving 150. A packet starting at 120 leaves a gap, so it is dropped and
        // position 100, the current size, is requested again.
        if (allPathPoints.size() != tyTransferDataR21011.getStartPos()) {
            String str = M7Utlis.getCommandStr("123", M7Utlis.sendTransferData21011(allPathPoints.size()));
            mPresenter.publishDps(str);
            return;
        }
        // This runs after the continuity check. A packet with a new path id cannot be joined to
        // the old path: the buffer is emptied, and a packet that does not start at 0 is dropped
        // and the new path is re-requested from 0.
        if (data20002.getPathId() != tyTransferDataR21011.getPathID()) {
            allPathPoints.clear();
            if (tyTransferDataR21011.getStartPos() != 0) {
                mPresenter.publishDps(M7Utlis.getCommandStr("123", M7Utlis.sendTransferData21011(0)));
                return;
            }
        }
        allPathPoints.addAll(tyTransferDataR21011.getPosArray());
        // The whole buffer is handed over each time, so the map view always draws the complete
        // path joined so far.
        mapView.setPointsAll(allPathPoints);
    }

    /**
     * 显示故障提示
     *
     * @param s142
     */
    private void showErrorHint(int s142) {
        // A null or empty message hides the error line, so a code with no text clears any earlier
        // fault.
        String faultMsg = M7Utlis.getFaultMsg(this, s142);
        if (!TextUtils.isEmpty(faultMsg)) {
            tv_robotError.setVisibility(View.VISIBLE);
            tv_robotError.setText(faultMsg);
        } else {
            tv_robotError.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化fragment
     */
    public void fragmentInit() {
        // A fresh transaction is begun on each call, because a FragmentTransaction can be
        // committed only once.
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
    }

    /**
     * 切换fragment
     */
    final void cutFragment(Fragment f) {
        // The first call adds f. Switching to a fragment that is already added hides the current
        // one and shows f; a fragment not yet added is added after the current one is hidden.
        // Asking for the current fragment does nothing.
        fragmentInit();
        if (currentFragmrnt == null) {
            fragmentTransaction.add(R.id.fl_bottom, f).commit();
        } else if (currentFragmrnt == f) {
            return;
        } else {
            if (f.isAdded()) {
                fragmentTransaction.hide(currentFragmrnt).show(f).commit();
            } else {
                fragmentTransaction.hide(currentFragmrnt)
                        .add(R.id.fl_bottom, f).commit();
            }
        }
        // Updated after the commit, so the next switch hides f.
        currentFragmrnt = f;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped, as ClickUtils decides, before any branch runs.
        if (ClickUtils.isFastClick())
            return;
        int id = v.getId();
        if (id == R.id.btn_act_clear_back_clear) {
            finish();
        } else if (id == R.id.rl_area_layout) {
            // Puts the map back in its default position.
            mapView.repositionMap();
        } else if (id == R.id.img_checkInfo) {
            // The settings screen gets the volume, fill light, dust collection and mute values
            // last seen in data points.
            M7SettingActivity.skip(this, volume, islight, isDustollection, sound_off);
        } else if (id == R.id.d7_main_set_nav) {
            // The common settings screen gets the device identity and the user's role from the
            // CheckDevice static fields.
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            CommonSettingActivity.skip(this,bean);
        }
    }


    /**
     * 指定区域清扫
     */
    @Override
    public void onAppointClean() {
        // The fragment and its callback are built once. Each call clears any earlier point and
        // sets APOINT mode, so map taps place the target.
        if (pointAreaClearFrgment == null) {
            pointAreaClearFrgment = new M7PointAreaClearFrgment();
            pointAreaClearFrgment.setClearCallBack(new M7PointAreaClearFrgment.OnSelectAreaClearCallBack() {

                @Override
                public void goClear() {
                    // Null means no point was placed. The toast is shown and the screen stays in
                    // selection mode.
                    AreaTransferData getAreaCleanData = mapView.getPointAreaCleanData();
                    if (getAreaCleanData == null) {
                        ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_00_21));
                        return;
                    }
                    LogUtils.i("getPointAreaCleanData :" + JSON.toJSONString(getAreaCleanData));

                    // startPost is called before publishing, so a timeout for this request can be
                    // matched to this handler in onEventMainThread.
                    CommRawReceive.startPost(M7MainActivity.this, handler);
                    // The map id comes from the cached frame, and the area payload is sent wrapped
                    // as data point 127.
                    String transferData = M7Utlis.sendTransferDataActivitAreaToClear(data20002.getMapId(), getAreaCleanData);
                    String command = M7Utlis.getCommandStr("127", transferData);
                    mPresenter.publishDps(command);


                    // After sending, the panel goes back to the operate fragment and the map
                    // returns to view-only mode.
                    cutFragment(operateFragment);
                    mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                }

                @Override
                public void goMop() {

                }

                @Override
                public void cancel() {
                    cutFragment(operateFragment);
                    mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                }

            });
        }
        cutFragment(pointAreaClearFrgment);
        mapView.resetPointArea();
        mapView.setOperate(LdsMapRenderView.TypeOperate.APOINT);
    }

    /**
     * 区域划分点击
     */
    @Override
    public void moreAreaclean() {
        // Choice 0 cleans auto-split areas from the current map. Choice 1 asks the device for its
        // custom areas, and the reply opens selection in onEventMainThread.
        SelectorClearTypeDialog dialog = new SelectorClearTypeDialog(this);
        dialog.setOnClickListener(v -> {
            if (v == 0) {
                // Auto areas need a map frame with a non-null, non-zero auto area id; otherwise a
                // prompt is shown and nothing is sent.
                if (data20002 == null || data20002.getAutoAreaId() == null ||
                        data20002.getAutoAreaId() == 0) {
                    SelectPromptDialog.show(this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_31));
                    return;
                }
                operateFragment.dismissPopupWindow();
                if (selceAutoAreaCleanFrgment == null) {

                    selceAutoAreaCleanFrgment = new M7PointAreaClearFrgment();
                    selceAutoAreaCleanFrgment.setClearCallBack(
                            new M7PointAreaClearFrgment.OnSelectAreaClearCallBack() {

                                @Override
                                public void goClear() {
                                    // With no area selected, the user is asked to confirm and then
                                    // smartAreaClean is sent with the empty list. With a
                                    // selection, reAppointClean is sent with the chosen ids.
                                    List<Integer> ids = mapView.getSplitOrMergeAreaId();
                                    if (ids.isEmpty()) {
                                        SelectPromptDialog.show(M7MainActivity.this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_29),
                                                new SelectPromptDialog.OnDialogListener() {
                                                    @Override
                                                    public void onClick() {
                                                        sendTransferDataSelectAutoAreaCleanAndMop(ids, "normal", mop_installed ? "sweepMop" : "sweepOnly", "smartAreaClean");
                                                    }
                                                });
                                    } else {
                                        sendTransferDataSelectAutoAreaCleanAndMop(ids, "normal", mop_installed ? "sweepMop" : "sweepOnly", "reAppointClean");
                                    }
                                }

                                @Override
                                public void goMop() {
                                    // Mop-only cleaning is refused with a toast while no mop is
                                    // installed.
                                    if (!mop_installed) {
                                        ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_01_67));
                                        return;
                                    }
                                    List<Integer> ids = mapView.getSplitOrMergeAreaId();
                                    if (ids.isEmpty()) {
                                        SelectPromptDialog.show(M7MainActivity.this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_30), new SelectPromptDialog.OnDialogListener() {
                                            @Override
                                            public void onClick() {
                                                sendTransferDataSelectAutoAreaCleanAndMop(ids, "y_word", "mopOnly", "smartAreaClean");
                                            }
                                        });
                                    } else {
                                        sendTransferDataSelectAutoAreaCleanAndMop(ids, "y_word", "mopOnly", "reAppointClean");
                                    }
                                }

                                @Override
                                public void cancel() {
                                    cutFragment(operateFragment);
                                    mapView.clearData();
                                    mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                                }

                            });
                }
                // The mode and the fragment's flags are set again on every open, because the
                // fragment is reused and the mop state may have changed since.
                mapView.setOperate(LdsMapRenderView.TypeOperate.SELECTAREA);
                selceAutoAreaCleanFrgment.setMopAndClear(1);
                selceAutoAreaCleanFrgment.setMop_installed(mop_installed);
                cutFragment(selceAutoAreaCleanFrgment);
            }
            if (v == 1) {
                //自定义区域划分
                if (data20002 == null || TextUtils.isEmpty(data20002.getMap()) ||
                        "EH8=".equalsIgnoreCase(data20002.getMap())) {
                    SelectPromptDialog.show(this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_35));
                } else {
                    // The 21004 request goes through the EventBus path that wraps it as data point
                    // 127. Its reply arrives as EVENT_RAW21004 and ends this post.
                    CommRawReceive.startPost(M7MainActivity.this, handler);
                    EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21004(CheckDevice.USER_ID));

                }

            }
        });

        dialog.show();
    }

    /**
     * 自动区域划分清扫
     *
     * @param ids
     * @param cleanMode
     */
    final void sendTransferDataSelectAutoAreaCleanAndMop(List<Integer> ids, String cleanMode, String waterType, String action) {
        // Auto-split ids go in the third argument with null in the second; sendAreaCleanCmd fills
        // the other slot. The payload goes through EventBus to be wrapped as data point 127.
        CommRawReceive.startPost(M7MainActivity.this, handler);
        String str = M7Utlis.sendTransferDataActivitAreaToClear(data20002.getMapId(), null, ids, action, cleanMode, waterType);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, str);
        // Afterwards the panel, the map selection and the map mode are reset to plain viewing.
        cutFragment(operateFragment);
        mapView.clearData();
        mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channel opened in initData is stopped, and the OTA manager is destroyed only if
        // intDevice created one.
        mPresenter.stopConnectSweeperByteDataChannel();
        if (mOtaManager != null)
            mOtaManager.destroyOta();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        Log.d("skdflksdfsdf", "onStatusChanged");
        // Stored first so later data-point updates respect it. Offline shows the overlay and makes
        // the map INVISIBLE, which keeps its layout space.
        this.mOnline = online;
        mTv_act_clear_state.setText(online ? M7Utlis.dp5WorkStatus(this, status, cleanMode, sweepMode) : getString(R.string.lib_lds_sweeper_t0_a_00_03));
        mRl_onLine.setVisibility(online ? View.GONE : View.VISIBLE);
        mapView.setVisibility(online ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        // Runs on the main thread, as the subscription annotation requests, so views can be
        // changed directly.
        switch (event.getTag()) {
            // This payload is already a full command and is published as it is. The next case
            // wraps raw transfer data as data point 127 first.
            case EventBusUtils.EVENT_SEND_INFORM_TUTA:
                String cmd = (String) event.getModle();
                mPresenter.publishDps(cmd);
                break;
            case EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND:
                String cmdstr = (String) event.getModle();
                String command = M7Utlis.getCommandStr("127", cmdstr);
                mPresenter.publishDps(command);
                break;
            case EventBusUtils.EVENT_TY_DP:
                mPresenter.reultSchemaDps();
                break;
            case EventBusUtils.EVENT_TY_MCU_OTA:
                mPresenter.startOta();
                break;
            case EventBusUtils.EVENT_TY_SWEEPER_CURRENT:
                mPresenter.getSweeperCurrentPath(CheckDevice.DEVICE_ID);
                break;
            case EventBusUtils.EVENT_RAW21004:
                // Handled only when endPost for this handler returns true. The reply closes the
                // post started by choice 1 of moreAreaclean.
                if (CommRawReceive.endPost(handler)) {
                    TyTransferDataR21004 tyTransferDataR21004 = (TyTransferDataR21004) event.getModle();
                    List<AreaTransferData> areas = tyTransferDataR21004.getValue();
                    Iterator<AreaTransferData> it = areas.iterator();
                    // Areas marked forbid are removed from the list in place. Example: three areas
                    // with one forbid leave two for selection. If none remain, a prompt is shown
                    // instead.
                    while (it.hasNext()) {
                        AreaTransferData area = it.next();
                        if ("forbid".equals(area.getActive())) {
                            it.remove();
                        }
                    }
                    if (areas.isEmpty()) {
                        SelectPromptDialog.show(this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_36));
                    } else {
                        operateFragment.dismissPopupWindow();
                        if (customizeAreaClearFrgment == null) {
                            customizeAreaClearFrgment = new M7PointAreaClearFrgment();
                            customizeAreaClearFrgment.setClearCallBack(
                                    new M7PointAreaClearFrgment.OnSelectAreaClearCallBack() {

                                        @Override
                                        public void goClear() {
                                            List<ViewArae> viewArae = mapView.getAraeList();
                                            List<Integer> ids = new ArrayList<>();
                                            // Ids are collected from the areas the user has marked
                                            // as selected on the map.
                                            for (ViewArae arae : viewArae) {
                                                if (arae.isSelectedState())
                                                    ids.add(arae.getAreaId());
                                            }
                                            if (ids.isEmpty()) {
                                                SelectPromptDialog.show(M7MainActivity.this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_28), new SelectPromptDialog.OnDialogListener() {
                                                    @Override
                                                    public void onClick() {
                                                        sendAreaCleanCmd(null, "normal", mop_installed ? "sweepMop" : "sweepOnly");
                                                    }
                                                });
                                            } else {
                                                // A non-empty selection gets -3 appended before
                                                // sending. The confirmed empty case sends null ids
                                                // instead.
                                                ids.add(-3);
                                                sendAreaCleanCmd(ids, "normal", mop_installed ? "sweepMop" : "sweepOnly");
                                            }

                                        }

                                        @Override
                                        public void goMop() {
                                            if (!mop_installed) {
                                                ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_01_67));
                                                return;
                                            }
                                            // Same collection as goClear, but only after the mop
                                            // check passes.
                                            List<ViewArae> viewArae = mapView.getAraeList();
                                            List<Integer> ids = new ArrayList<>();
                                            for (ViewArae arae : viewArae) {
                                                if (arae.isSelectedState())
                                                    ids.add(arae.getAreaId());
                                            }
                                            if (ids.isEmpty()) {
                                                SelectPromptDialog.show(M7MainActivity.this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_27), new SelectPromptDialog.OnDialogListener() {
                                                    @Override
                                                    public void onClick() {
                                                        sendAreaCleanCmd(null, "y_word", "mopOnly");
                                                    }
                                                });
                                            } else {
                                                ids.add(-3);
                                                sendAreaCleanCmd(ids, "y_word", "mopOnly");
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                            // Cancelling redraws the current frame's areas in
                                            // place of the custom list and leaves selection mode.
                                            cutFragment(operateFragment);
                                            if (data20002 != null)
                                                mapView.createOldArea(data20002.getArea());
                                            mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
                                        }
                                    });
                        }
                        customizeAreaClearFrgment.setMopAndClear(1);
                        customizeAreaClearFrgment.setMop_installed(mop_installed);
                        cutFragment(customizeAreaClearFrgment);
                        // The filtered list is drawn in SELECTCUSTOMIZEAREA mode, which stops new
                        // map frames from overwriting it.
                        mapView.createOldArea(areas);
                        mapView.setOperate(LdsMapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                    }
                }
                break;
            case EventBusUtils.EVENT_RAWTIMEOUT:
                // Events that carry a different handler are ignored, so only this screen's
                // requests give the toast.
                if ((Handler) event.getModle() == handler) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                }
                break;
            case EventBusUtils.EVENT_RAW30000_NO:
                if ((Handler) event.getModle() == handler) {
                    // A refusal ends the pending post before the toast is shown.
                    CommRawReceive.endPost((Handler) event.getModle());
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                }
                break;
            case EventBusUtils.EVENT_RAW30000_OK:
                String s = (String) event.getModle();
                TypeReference<LDTransport3000<LDTransportCmds>> type = new TypeReference<LDTransport3000<LDTransportCmds>>() {
                };
                // TypeReference keeps the generic element type, so getCmds yields LDTransportCmds
                // objects.
                LDTransport3000<LDTransportCmds> obj = JSON.parseObject(s, type);
                int c = 0;
                // Example: cmds with info types 21005 and 21023 give c = 2 and end the post, while
                // 21005 alone gives 1 and leaves it pending. Two 21005 entries also reach 2.
                for (LDTransportCmds cmds : obj.getCmds()) {
                    if (cmds.getInfoType() == 21005 ||
                            cmds.getInfoType() == 21023)
                        c = c + 1;
                }
                // both 21005 and 21023 acknowledged: the pending request is done
                if (c == 2) {
                    CommRawReceive.endPost(handler);
                }
                break;
        }
    }

    /**
     * Custom ids go in the second argument with null in the third, and the action is always
     * reAppointClean, even when the user confirmed with no area selected.
     */
    private void sendAreaCleanCmd(List<Integer> ids, String cleanType, String water_type) {
        CommRawReceive.startPost(M7MainActivity.this, handler);
        String str = M7Utlis.sendTransferDataActivitAreaToClear(data20002.getMapId(), ids, null, "reAppointClean", cleanType, water_type);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, str);
        cutFragment(operateFragment);
        // The current frame's areas are redrawn in place of the custom list before returning to
        // view-only mode.
        if (data20002 != null)
            mapView.createOldArea(data20002.getArea());
        mapView.setOperate(LdsMapRenderView.TypeOperate.ONLYSHOW);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Code 0x107 returns to the main activity only when the event's device id matches this
        // device; events for other devices are ignored.
        if (event.getCode() == 0x107) {//分享设备后退出
            SharedEventBean data = (SharedEventBean) event.getData();
            if (CheckDevice.DEVICE_ID.equals(data.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

}
