/*
 * Lets the user edit a robot's automatically generated room areas on a map: split one area along a
 * drawn line, merge two areas, reset or clear them, and rename areas or switch their cleaning
 * passes before saving. initData starts the sweeper cloud config. Its success callback loads the
 * cached map through getCacheMap and opens a byte channel for live map pushes, and both paths
 * decode a SweepMap into the AutoSweepMapSurfaceView. Device replies come through the IDevListener
 * as datapoint JSON and are handled in dealTuyaResponse. A successful area command or save there
 * is followed by a fresh area request, whose reply is drawn once the view reports the map as
 * loaded. SELECT_AREA_TYPE holds the current split or merge mode and shapes both the view's touch
 * handling and the error wording.
 */
package com.aliyun.iot.ilop.demo.areaEdit;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.util.DownLoadFile;
import com.aliyun.iot.ilop.demo.util.ImmersionBarUtils;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.aliyun.iot.ilop.demo.util.TextWatcherWrap;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.AutoAreaTipsPopup;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.base.pop.ISingleDialogLisenter;
import com.zalrerix.control.base.pop.LoadingPop;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.base.sweep.OnSweepMapSurfaceViewListener;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xpopup.XPopup;
import xpopup.enums.PopupPosition;
import xpopup.interfaces.SimpleCallback;
import xpopup.util.XPopupUtils;

/**
 * 自动区域编辑
 */
public class AutoAreaEditActivity extends BaseActivity implements OnSweepMapSurfaceViewListener {
    public final static int CODE_EDIT_SUCCESS = 90;
    public final static String MAP = "map";
    @BindView(R.id.auto_split_enter)
    TextView enterSplitTv;
    @BindView(R.id.auto_split_cancel)
    RelativeLayout autoSpliteCancleTv;
    @BindView(2131427393)
    LinearLayout renamrLl;
    @BindView(2131427392)
    EditText renameEt;
    @BindView(R.id.auto_rename)
    RelativeLayout autoRenameRl;
    @BindView(R.id.auto_split)
    RelativeLayout autoSplitTv;
    @BindView(R.id.auto_merge)
    TextView autoMergeTv;
    @BindView(2131427849)
    RelativeLayout renameRl;
    @BindView(2131427566)
    EditText nameEt;
    @BindView(R.id.edit_name_ll)
    LinearLayout editNameLL;
    @BindView(R.id.tv_area_num)
    TextView tvAreaNum;
    @BindView(R.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(2131427398)
    TextView numTv;
    @BindView(R.id.edit_name_tv)
    TextView editNameTv;
    @BindView(R.id.rename_save_iv)
    ImageView saveNameIv;
    @BindView(R.id.save)
    ImageView saveIv;
    @BindView(R.id.flayout_map)
    FrameLayout flayoutMap;
    @BindView(R.id.msTitle_tv)
    TextView msTitleTv;
    @BindView(R.id.splitLl)
    RelativeLayout splitLl;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.titleLl)
    LinearLayout titleLl;
    @BindView(R.id.auto_merger)
    RelativeLayout mergerRl;
    @BindView(R.id.show_name_tv)
    TextView showTipTv;
    @BindView(R.id.clean_time_tv)
    TextView clearTimeTv;
    @BindView(R.id.auto_area_clear)
    TextView autoAreaClearTv;
    @BindView(R.id.bottom_ll)
    RelativeLayout bottomTopLL;
    @BindView(R.id.auto_area)
    TextView autoTv;
    @BindView(R.id.auto_aq_iv)
    ImageView autoAqIv;

    /**
     * Created in code and placed into flayoutMap in initViews, then set to null in onDestroy; the
     * late SDK callbacks below check it for null and return early once the screen is gone.
     */
    private AutoSweepMapSurfaceView mSweepMapSurfaceView;
    /**
     * Current map, decoded either from the cached download or from the live byte channel; it is
     * null when there is no map or the map is 20 by 20 or smaller, and most buttons then show the
     * no-room toast instead of acting.
     */
    private SweepMap mSweepMap;
    private LoadingPop mLoadingPopupView;
    private UserData mUserData;
    private DeviceManager mDeviceManager;
    /**
     * Becomes true only when the view reports the map drawn (sweepMapCreated or onSetMapCompelet);
     * until then area replies are only stored, and those callbacks apply the stored list
     * themselves.
     */
    private boolean isMapLoad = false;
    /**
     * Area list kept from the last area reply and sent back unchanged by saveArea2Service together
     * with the edited statistics.
     */
    private ArrayList<SweepArea> mSweepAreas;
    /**
     * Auto-area list from the same reply, used for drawing the areas on the map view.
     */
    private ArrayList<SweepArea> mSweepAutoAreas;
    /**
     * Statistics of the area tapped last, found by its id in statisticBeans; the rename watcher
     * and the clean-time toggle change this object directly.
     */
    private StatisticBean mStatisticBean;
    /**
     * Area id to statistics map, refreshed from the view on every area tap and handed back to the
     * view after each rename so the drawn label changes.
     */
    private HashMap<Integer, StatisticBean> statisticBeans;

    /**
     * Only datapoint updates are handled. They are moved to the UI thread because dealTuyaResponse
     * updates views, and any exception while parsing is caught and printed so one bad payload
     * cannot end the activity.
     */
    private IDevListener deviceManagerListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealTuyaResponse(dpStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Reads the hex string under datapoint key "102", turns it into text and parses a
     * SocketResponse from it; when the key is absent the empty string is parsed instead, and a
     * null response is ignored.
     */
    private void dealTuyaResponse(String dpStr) {
        String hexData = JSONObject.parseObject(dpStr).getString("102");
        String stringSocketData = "";
        if (hexData != null) {
            stringSocketData = StringUtil.fromHex(hexData);
        }
        Logutils.e(("auto===" + stringSocketData));
        WriteLogUtil.getInstance().writeLog("tuya\u6307\u4ee4(\u539f\u59cb\u63a5\u53d7base) auto == " + stringSocketData, 3);
        SocketResponse socketResponse = StringUtil.parseStringByResponse(stringSocketData);
        if (socketResponse != null) {
            // Reply to split, merge, reset or clear commands. A non-zero code closes the loading
            // popup and shows an error worded by the operation, for example operate "split" with
            // code -1 gives the split-specific message.
            if (socketResponse.getInfoType() == SocketUrl.AUTO_AREA) {
                LinkedTreeMap<String, Object> objectMap = (LinkedTreeMap) socketResponse.getData();
                String operate = (String) objectMap.get("operate");
                // Gson stores JSON numbers in a LinkedTreeMap as Double, hence the cast to double
                // and the later cast to int for showError.
                double code = (double) objectMap.get("code");
                if (code != 0) {
                    dismissLoadingProgress();
                    if ("split".equals(operate)) {
                        showError((int) code, SPLIT_AREA);
                    } else if ("merge".equals(operate)) {
                        showError((int) code, MERGE_AREA);
                    } else {
                        showError((int) code, 0);
                    }
                }
                // Checked apart from the code check above, so a message of "ok" always requests
                // the areas again, letting the map show the new layout after the command.
                if ("ok".equals(socketResponse.getMessage())) {
                    if (mDeviceManager != null) {
                        //请求区域信息
                        showLoadingProgress();
                        mDeviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
                    }
                }
            } else if (socketResponse.getInfoType() == SocketUrl.CODE_GET_AREA) {
                dismissLoadingProgress();
                // Both lists come from the same payload: the auto list is drawn now, the other is
                // kept for the next save.
                mSweepAutoAreas = SocketPackageManager.responseDataToAutoSweepAreaArrayList(socketResponse.getData());
                mSweepAreas = SocketPackageManager.responseDataToSweepAreaArrayList(socketResponse.getData());
                // Before the map is drawn the lists are only stored; the map-ready callbacks apply
                // mSweepAutoAreas once the view is ready.
                if (isMapLoad) {
                    if (mSweepMap != null && mSweepMapSurfaceView != null && mSweepAutoAreas != null)
                        mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);
                }

            } else if (socketResponse.getInfoType() == SocketUrl.CODE_SET_AREA) {
                dismissLoadingProgress();
                if ("ok".equals(socketResponse.getMessage())) {
                    if (mDeviceManager != null) {
                        //发送获取区域信息的指令
                        showLoadingProgress();
                        mDeviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
                    }
                }
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_map_auto_area_edit);
        // Must run after addContentLayout so every @BindView field finds its view in the inflated
        // layout.
        ButterKnife.bind(this);
        //导航栏处理
        ImmersionBarUtils.setImmersionBar(this);
        // The map view is built here, but its listener is only set in initData, so its callbacks
        // reach this activity only after that call.
        mSweepMapSurfaceView = new AutoSweepMapSurfaceView(this);
        mSweepMapSurfaceView.setAuto(true);
        flayoutMap.addView(mSweepMapSurfaceView);
        // Renaming is live: each non-empty edit is written into the tapped area's tag, shown on
        // the label and pushed to the view; emptying the box keeps the previous tag.
        renameEt.addTextChangedListener(new TextWatcherWrap() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    mStatisticBean.setTag(editable.toString());
                    showTipTv.setText(editable.toString());
                    mSweepMapSurfaceView.setStatisticBeans(statisticBeans);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // User data comes first because the device id, serial number and machine name used below
        // all come from it.
        mUserData = MyApplication.getMyApplication().getUserData();
        tvRobotName.setText(mUserData.getMachineName());
        initLoading();
        mSweepMapSurfaceView.setOnSurfaceCreatedListener(this);
        //指令控制相关设置
        mDeviceManager = new DeviceManager(deviceManagerListener);
        // The loading popup shown here covers both the cloud config start and the area request;
        // its 30 second auto-dismiss ends it if no answer arrives.
        mDeviceManager.pauseDevice();
        showLoadingProgress();
        // Success of this config starts getCacheMap and the live byte channel; failure retries
        // through the same callback.
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        // Sent right away rather than after the map; the area reply is stored until the map view
        // reports it is loaded.
        mDeviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
    }

    /**
     * Two steps: the SDK returns the current path bean, whose map path link is then downloaded as
     * bytes. The devId argument is the string from the config success callback, while the path
     * lookup uses the user's device id.
     */
    private void getCacheMap(final String devId) {
        TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(mUserData.getDevId(), new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean path) {
                String link = path.getMapPath();
                Logutils.e(("path-catch==" + link));
                TuyaHomeSdkApi.getSweeperByteData(devId, link, new ITuyaByteDataListener() {
                    @Override
                    public void onSweeperByteData(byte[] bytes) {
                        dismissLoadingProgress();
                        // An empty download means there is no map, so the view is cleared and put
                        // back to the NONE type.
                        if (bytes == null || bytes.length <= 0) {
                            mSweepMap = null;
                            if (mSweepMapSurfaceView != null) {
                                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
                                mSweepMapSurfaceView.clearSweepMap(1);
                            }
                        } else {
                            String jsonResponse = DownLoadFile.byteArrayToStr(bytes);
                            Logutils.e(("mappath ==" + jsonResponse));
                            String json = DownLoadFile.handleJson(jsonResponse);
                            SocketResponse resp = new Gson().fromJson(json, SocketResponse.class);
                            if (resp != null) {
                                // A path payload is only logged here; any other info type is
                                // decoded as a map.
                                if (resp.getInfoType() == SocketUrl.CODE_GET_SWEEP_PATH) {
                                    Logutils.e(("mappath---\u8def\u5f84---"));
                                } else {
                                    Logutils.e(("mappath---\u5730\u56fe---"));
                                    // The download can finish after the activity has started
                                    // closing or after onDestroy nulled the view.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (mSweepMapSurfaceView == null) {
                                        return;
                                    }
                                    SweepMap tmp = SocketPackageManager.responseDataToObject(resp.getData(), SweepMap.class);
                                    if (tmp != null) {
                                        // Both sides must be at most 20 to count as no map: 20 by
                                        // 15 is cleared, while 21 by 15 or 20 by 21 is drawn.
                                        if (tmp.getWidth() <= 20 && tmp.getHeight() <= 20) {
                                            mSweepMap = null;
                                            if (mSweepMapSurfaceView != null) {
                                                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
                                                mSweepMapSurfaceView.clearSweepMap(1);
                                            }
                                            return;
                                        }
                                        mSweepMap = tmp;
                                        if (mSweepMapSurfaceView != null) {
                                            // Colours, selected area ids and drawn line points
                                            // from the previous map are reset so no selection
                                            // carries over to the new map.
                                            mSweepMapSurfaceView.resetColors();
                                            mSweepMapSurfaceView.clearSortAutoIds();
                                            mSweepMapSurfaceView.clearPointList(false);
                                            mSweepMap.setArea(null);
                                            mSweepMap.setArea(null);
                                            mSweepMapSurfaceView.setSweepMap(mSweepMap);
                                            // The area count label is refreshed for the new map.
                                            setAreaNum();
                                            // In split or merge mode the view's move flag is
                                            // turned off after a new map, until an area is tapped
                                            // again in autoClickSweepArea.
                                            if (SELECT_AREA_TYPE != 0) {
                                                mSweepMapSurfaceView.setMoveFlag(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed download is only logged; the loading popup stays until its 30
                    // second timeout.
                    @Override
                    public void onFailure(int i, String s) {
                        Logutils.e("onFailure=====" + s);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                // Shows the second message from the SDK; the loading popup also stays here until
                // its timeout.
                ToastUtils.show(s1);
            }
        });
    }

    /**
     * Built once; its animation starts before each show and stops on dismiss, and touching outside
     * does not close it, so only a reply or the timeout ends it.
     */
    private void initLoading() {
        mLoadingPopupView = (LoadingPop) new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                        super.beforeShow();
                        mLoadingPopupView.start();
                    }

                    @Override
                    public void onDismiss() {
                        mLoadingPopupView.stop();
                        super.onDismiss();
                    }
                })
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(new LoadingPop(this));
    }

    @Override
    public void surfaceCreated() {
        if (mSweepMapSurfaceView != null && mSweepMap != null) {
            mSweepMap.setArea(null);
            mSweepMapSurfaceView.setSweepMap(mSweepMap);
        }
    }

    @Override
    public void onSurfaceDestroy() {

    }

    @Override
    public void sweepMapCreated() {
        // Same steps as onSetMapCompelet: update the count, apply any stored area list, then mark
        // the map loaded so later area replies draw at once.
        setAreaNum();
        if (mSweepAutoAreas != null)
            mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);
        isMapLoad = true;
    }

    @Override
    public void onSetMapCompelet() {
        setAreaNum();
        if (mSweepAutoAreas != null)
            mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);

        isMapLoad = true;
    }

    @Override
    public void onDeleteSweepArea() {

    }

    @Override
    public void clickSweepArea(SweepArea sweepArea, boolean canClick) {

    }

    @Override
    public void changeSelectAreaState() {

    }

    /**
     * name is the tapped area's id and the key into statisticBeans. The label and rename box get
     * its tag, and active "normal" shows one pass while "depth" shows two; any other value leaves
     * the clean-time display as it was.
     */
    @Override
    public void autoClickSweepArea(int name, boolean areaClickFlag) {
        Logutils.e("autoId===" + name);
        statisticBeans = mSweepMapSurfaceView.getStatisticBeans();
        mStatisticBean = statisticBeans.get(name);
        if (mStatisticBean != null) {
            showTipTv.setText(mStatisticBean.getTag());
            // Setting this text fires the rename watcher, which writes the same tag back into the
            // bean.
            renameEt.setText(mStatisticBean.getTag());
            String active = mStatisticBean.getActive();
            if ("normal".equals(active)) {
                TextViewUtils.setTextViewDrawable(this, clearTimeTv, R.drawable.area_sweep_one, 0);
                clearTimeTv.setText(getString(R.string.one_time));
            } else if ("depth".equals(active)) {
                clearTimeTv.setText(getString(R.string.two_time));
                TextViewUtils.setTextViewDrawable(this, clearTimeTv, R.drawable.area_sweep_two, 0);
            }
        }
        // In split mode, a tap that lands on an area enables the view's split line editing; a tap
        // that does not only turns the move flag off.
        if (SELECT_AREA_TYPE == SPLIT_AREA) {
            if (areaClickFlag) {
                mSweepMapSurfaceView.setSplit(true);
                mSweepMapSurfaceView.setMoveFlag(true);
                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA_EDIT);
            } else {
                mSweepMapSurfaceView.setMoveFlag(false);
            }
        }
    }

    /**
     * Sends the map id, the area list from the last reply and the view's statistics, which carry
     * names and clean times; the answer is handled as CODE_SET_AREA. Without a map nothing is sent
     * and nothing is shown.
     */
    private void saveArea2Service() {
        if (mSweepMap != null) {
            showLoadingProgress();
            HashMap<Integer, StatisticBean> statisticBeans = mSweepMapSurfaceView.getStatisticBeans();
            mDeviceManager.sendMsg(SocketPackageManager.setSaveArea(mSweepMap.getMapId(), mSweepAreas, statisticBeans));
        }
    }

    /**
     * Posted to the UI thread because it is also called from SDK callbacks. The count is the size
     * of the view's auto-area id list, or 0 when null, so 4 ids show the area label followed by 4.
     */
    private void setAreaNum() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> ids = mSweepMapSurfaceView.getAutoAreaNums();
                int num = ids == null ? 0 : ids.size();
                String areaNum = getString(R.string.area_house) + num;
                tvAreaNum.setText(areaNum);
            }
        });
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // CODE_EDIT_SUCCESS tells the caller that an edit took place.
        setResult(CODE_EDIT_SUCCESS);
        finish();
    }

    /**
     * One handler for every button. Most actions first check for a map with a non-zero auto-area
     * id and otherwise show the no-room toast.
     */
    @OnClick({R.id.auto_split_cancel, R.id.auto_merger, R.id.iv_back, R.id.auto_split, R.id.auto_merge,
            R.id.auto_area_clear, R.id.auto_area, R.id.auto_rename, R.id.auto_rename_enter,
            R.id.save, R.id.edit_name_tv, R.id.auto_aq_iv, R.id.rename_save_iv, R.id.show_name_tv, R.id.clean_time_tv, R.id.auto_split_enter})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Enters split mode: the bottom bar is replaced by the split panel with its tip, the
            // view draws split lines instead of renaming, and the mode is set to SPLIT_AREA.
            case R.id.auto_split_enter:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                bottomTopLL.setVisibility(View.GONE);
                splitLl.setVisibility(View.VISIBLE);
                titleLl.setVisibility(View.GONE);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText(R.string.split_tips);
                msTitleTv.setVisibility(View.VISIBLE);
                msTitleTv.setText(R.string.auto_split);
                mergerRl.setVisibility(View.GONE);
                autoSplitTv.setVisibility(View.VISIBLE);
                mSweepMapSurfaceView.setSplit(true);
                mSweepMapSurfaceView.setRename(false);
                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA_EDIT);
                SELECT_AREA_TYPE = SPLIT_AREA;
                break;
            // This and edit_name_tv only switch between the plain name text and the name edit row.
            case R.id.save:
                editNameTv.setVisibility(View.VISIBLE);
                editNameLL.setVisibility(View.GONE);
                numTv.setVisibility(View.GONE);
                break;
            case R.id.edit_name_tv:
                editNameTv.setVisibility(View.GONE);
                editNameLL.setVisibility(View.VISIBLE);
                numTv.setVisibility(View.VISIBLE);
                break;
            // Needs at least one selected area in the view, else the auto_tip toast; then the
            // label is swapped for the rename box.
            case R.id.show_name_tv:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                if (mSweepMapSurfaceView.getSortAutoIds() == null
                        || mSweepMapSurfaceView.getSortAutoIds().size() < 1) {
                    ToastUtils.show(getResources().getString(R.string.auto_tip));
                    return;
                }
                showTipTv.setVisibility(View.GONE);
                renamrLl.setVisibility(View.VISIBLE);
                break;
            // Switches one and two passes: cleanTime 1 becomes 2 with active "depth", 2 becomes 1
            // with "normal", and any other value is left alone. The change stays local until
            // auto_rename saves it.
            case R.id.clean_time_tv:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                if (mSweepMapSurfaceView.getSortAutoIds() == null
                        || mSweepMapSurfaceView.getSortAutoIds().size() < 1) {
                    ToastUtils.show(getResources().getString(R.string.auto_tip));
                    return;
                }
                if (mStatisticBean != null) {
                    if (mStatisticBean.getCleanTime() == 1) {
                        clearTimeTv.setText(getString(R.string.two_time));
                        TextViewUtils.setTextViewDrawable(this, clearTimeTv, R.drawable.area_sweep_two, 0);
                        mStatisticBean.setCleanTime(2);
                        mStatisticBean.setActive("depth");
                    } else if (mStatisticBean.getCleanTime() == 2) {
                        TextViewUtils.setTextViewDrawable(this, clearTimeTv, R.drawable.area_sweep_one, 0);
                        clearTimeTv.setText(getString(R.string.one_time));
                        mStatisticBean.setCleanTime(1);
                        mStatisticBean.setActive("normal");

                    }
                }
                break;
            // Only closes the rename editor; the tag was already written by the watcher and
            // nothing is sent to the device.
            case R.id.rename_save_iv:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                showTipTv.setVisibility(View.VISIBLE);
                clearTimeTv.setVisibility(View.VISIBLE);
                renamrLl.setVisibility(View.GONE);
                renameEt.clearFocus();
                break;
            case R.id.auto_aq_iv:
                showTip(v);
                break;
            // Enters merge mode: no split line and no moving, so taps only select areas;
            // auto_merger then checks that two are picked.
            case R.id.auto_merge:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                bottomTopLL.setVisibility(View.GONE);
                splitLl.setVisibility(View.VISIBLE);
                titleLl.setVisibility(View.GONE);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText(getString(R.string.merge_tips));
                msTitleTv.setVisibility(View.VISIBLE);
                msTitleTv.setText(R.string.auto_merge);
                mergerRl.setVisibility(View.VISIBLE);
                autoSplitTv.setVisibility(View.GONE);
                mSweepMapSurfaceView.setSplit(false);
                mSweepMapSurfaceView.setMoveFlag(false);
                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA_EDIT);
                SELECT_AREA_TYPE = MERGE_AREA;
                break;
            // Unlike the other actions, clear needs only a map, not a non-zero auto-area id. The
            // view's selected ids go with the "clear" command and the reply arrives as AUTO_AREA.
            case R.id.auto_area_clear:
                if (mSweepMap == null) {
                    showNoP();
                    return;
                }
                showLoadingProgress();
                mDeviceManager.sendMsg(SocketPackageManager.autoArea(mUserData.getDevId(), mSweepMap.getAutoAreaId(), mSweepMap.getMapId(),
                        "clear", mSweepMapSurfaceView.getAutoAreaId(), null, null));
                break;
            // Sends "reset" with the selected ids; a reply with message "ok" reloads the areas.
            case R.id.auto_area:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                showLoadingProgress();
                mDeviceManager.sendMsg(SocketPackageManager.autoArea(mUserData.getDevId(), mSweepMap.getAutoAreaId(), mSweepMap.getMapId(),
                        "reset", mSweepMapSurfaceView.getAutoAreaId(), null, null));
                break;
            // Leaves any mode: restores the normal layout, sets the mode to 0 and redraws the map
            // with colours, selections and line points reset so unsaved drawing disappears.
            case R.id.auto_split_cancel:
                bottomTopLL.setVisibility(View.VISIBLE);
                splitLl.setVisibility(View.GONE);
                titleLl.setVisibility(View.VISIBLE);
                msTitleTv.setVisibility(View.GONE);
                tipTv.setVisibility(View.GONE);
                autoRenameRl.setVisibility(View.GONE);
                renameRl.setVisibility(View.GONE);
                mSweepMapSurfaceView.setSplit(false);
                mSweepMapSurfaceView.setMoveFlag(false);
                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE, true);
                SELECT_AREA_TYPE = 0;
                if (mSweepMap != null) {
                    mSweepMapSurfaceView.resetColors();
                    mSweepMapSurfaceView.clearSortAutoIds();
                    mSweepMapSurfaceView.clearPointList(false);
                    mSweepMapSurfaceView.setSweepMap(mSweepMap);
                }
                break;
            // Enters rename mode; the clean-time display starts at one pass until an area is
            // tapped and shows its real value.
            case R.id.auto_rename_enter:
                if (mSweepMap == null || mSweepMap.getAutoAreaId() == 0) {
                    showNoP();
                    return;
                }
                bottomTopLL.setVisibility(View.GONE);
                splitLl.setVisibility(View.VISIBLE);
                titleLl.setVisibility(View.VISIBLE);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText(R.string.rename_tip);
                msTitleTv.setVisibility(View.GONE);
                mergerRl.setVisibility(View.GONE);
                autoSplitTv.setVisibility(View.VISIBLE);
                autoRenameRl.setVisibility(View.VISIBLE);
                renameRl.setVisibility(View.VISIBLE);
                showTipTv.setVisibility(View.VISIBLE);
                showTipTv.setText(getString(R.string.edit));
                renamrLl.setVisibility(View.GONE);
                renameEt.clearFocus();
                TextViewUtils.setTextViewDrawable(this, clearTimeTv, R.drawable.area_sweep_one, 0);
                clearTimeTv.setText(getString(R.string.one_time));
                clearTimeTv.setVisibility(View.VISIBLE);
                mSweepMapSurfaceView.setSplit(true);
                mSweepMapSurfaceView.setRename(true);
                mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA_EDIT);
                break;
            // Saves the names and clean times edited in rename mode.
            case R.id.auto_rename:
                saveArea2Service();
                break;
            case R.id.auto_split:
                autoSplit();
                break;
            case R.id.auto_merger:
                // Exactly two selected areas are needed: 2 opens the confirm dialog that calls
                // mergeCmd, while 1 or 3 only shows the merge tip toast.
                ArrayList<Integer> autoAreaIds = mSweepMapSurfaceView.getAutoAreaId();
                if (autoAreaIds != null && autoAreaIds.size() == 2) {
                    DialogUtils.showDialog(this, new IDialogLisenter() {
                        @Override
                        public void onConfirm() {
                            mergeCmd();
                        }

                        @Override
                        public void onCancle() {

                        }
                    }, getString(R.string.house_merge_tip1), getString(R.string.merge_housr_tip2),
                            getString(R.string.meger_house_confim), getString(R.string.cancel));
                } else {
                    ToastUtils.show(getString(R.string.merge_tips));
                }
                break;
        }
    }

    /**
     * Fills "%d" in the no-room text with 5 square meters, or with MathUtils.getM2Ft(5) square
     * feet when units are shown and the stored unit type is not 0; when units are not shown it
     * always uses meters.
     */
    private void showNoP() {
        String str = getString(R.string.no_house_tip);
        if (SdkHelper.showUnits) {
            int units = SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0);
            if (units == 0) {
                str = str.replace("%d", 5 + getString(R.string.square_meters));
                ToastUtils.show(str);
            } else {
                str = str.replace("%d", MathUtils.getM2Ft(5) + getString(R.string.square_feet));
                ToastUtils.show(str);
            }
        } else {
            str = str.replace("%d", 5 + getString(R.string.square_meters));
            ToastUtils.show(str);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Values for SELECT_AREA_TYPE, where 0 means neither split nor merge mode is active.
     */
    private static int SPLIT_AREA = 1;
    private static int MERGE_AREA = 2;
    private int SELECT_AREA_TYPE = 0;

    /**
     * Maps device codes -1 to -7 to messages, with -1 worded by the operation type; any other code
     * leaves the message empty but still shows the dialog. Confirming a -1 error requests the map
     * again.
     */
    private void showError(int code, int type) {
        String errorMessage = "";
        switch (code) {
            case -1:
                if (type == SPLIT_AREA) {
                    errorMessage = getString(R.string.auto_error_code01_split);
                } else if (type == MERGE_AREA) {
                    errorMessage = getString(R.string.auto_error_code01);
                } else {
                    errorMessage = getString(R.string.auto_error_code06);
                }
                break;
            case -2:
                errorMessage = getString(R.string.auto_error_code02);
                break;
            case -3:
                errorMessage = getString(R.string.auto_error_code03);
                break;
            case -4:
                errorMessage = getString(R.string.auto_error_code04);
                break;
            case -5:
                errorMessage = getString(R.string.auto_error_code05);
                break;
            case -6:
                errorMessage = getString(R.string.auto_error_code06);
                break;
            case -7:
                errorMessage = getString(R.string.auto_error_code07);
                break;
        }
        Logutils.e(("auto===" + errorMessage));
        DialogUtils.showSingleBtnDialog(this, new ISingleDialogLisenter() {
            @Override
            public void onConfirm() {
                if (code == -1) {
                    showLoadingProgress();
                    //发送获取地图的指令
                    mDeviceManager.sendMsg(SocketPackageManager.getMapDataForSocket(mUserData.getNowSn()));
                }
            }
        }, getString(R.string.tips), errorMessage, getString(R.string.dialog_confirm));
    }

    //区域分割
    private void autoSplit() {
        // Needs a map and at least one selected area, then both end points of the drawn line; with
        // a point missing it returns without feedback or loading popup.
        if (mSweepMap == null || mSweepMapSurfaceView.getAutoAreaId().size() <= 0) {
            ToastUtils.show(getResources().getString(R.string.auto_tip));
            return;
        }
        Point startPoint = mSweepMapSurfaceView.getStartPoint();
        Point endPoint = mSweepMapSurfaceView.getEndPoint();
        if (startPoint == null || endPoint == null) {
            return;
        }
        showLoadingProgress();
        // The line's two points go into the "split" command with the selected area ids; the result
        // comes back as AUTO_AREA.
        mDeviceManager.sendMsg(SocketPackageManager.autoArea(mUserData.getDevId(), mSweepMap.getAutoAreaId(), mSweepMap.getMapId(),
                "split", mSweepMapSurfaceView.getAutoAreaId(), startPoint, endPoint));
    }

    /**
     * Only reached from the confirm dialog, after auto_merger has checked that exactly two areas
     * are selected.
     */
    private void mergeCmd() {
        Map<String, Integer> map = new HashMap<>();
        ArrayList<Integer> autoAreaIds = mSweepMapSurfaceView.getAutoAreaId();
        for (int i = 0; i < autoAreaIds.size(); i++) {
            map.put(("pixel" + (i + 1)), autoAreaIds.get(i));
        }
        showLoadingProgress();
        // Sends "merge" with the selected ids from the view and no points; the result comes back
        // as AUTO_AREA.
        mDeviceManager.sendMsg(SocketPackageManager.autoArea(mUserData.getDevId(), mSweepMap.getAutoAreaId(), mSweepMap.getMapId(),
                "merge", mSweepMapSurfaceView.getAutoAreaId(), null, null));
    }

    private void showTip(View v) {
        AutoAreaTipsPopup popup = new AutoAreaTipsPopup(this);
        // Width is the window width minus 16dp on each side plus 10dp, so a 360dp window gives
        // 338dp; the height is 98dp.
        popup.setLayoutParamsByUser(XPopupUtils.getWindowWidth(this) - XPopupUtils.dp2px(this, 16) * 2 +
                XPopupUtils.dp2px(this, 10), XPopupUtils.dp2px(this, 98));
        // Anchored below the tapped help icon and moved 10dp down and 10dp left.
        new XPopup.Builder(this)
                .atView(v)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(this, 10))
                .offsetX(-XPopupUtils.dp2px(this, 10))
                .popupPosition(PopupPosition.Bottom)
                .asCustom(popup).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBarUtils.destroyImmersion(this);
        if (flayoutMap != null) {
            // Removing and nulling the view makes late map callbacks return early through their
            // null checks.
            flayoutMap.removeView(mSweepMapSurfaceView);
            mSweepMapSurfaceView = null;
        }
        if (mDeviceManager != null) {
            mDeviceManager.onDestroy();
        }
    }

    @Override
    public void showLoadingProgress() {
        // Each call shows the popup and schedules dismissal after 30000 ms, so a lost reply cannot
        // block the screen for good.
        if (mLoadingPopupView != null) {
            mLoadingPopupView.show();
            mLoadingPopupView.delayDismiss(30 * 1000);
        }
    }

    @Override
    public void dismissLoadingProgress() {
        if (mLoadingPopupView != null) {
            mLoadingPopupView.dismiss();
        }
    }

    private ITuyaCloudConfigCallback initCloudConfigLisenter = new ITuyaCloudConfigCallback() {
        @Override
        public void onConfigSuccess(String s) {
            Logutils.e(("initCloudConfig onConfigSuccess"));
            // The returned string is the device id given to getCacheMap; the live channel is
            // opened after the cached map is requested.
            getCacheMap(s);
            TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(iTuyaSweeperByteDataListener);
        }

        // A config error triggers an update attempt with this same callback after a pause, one
        // pending at a time and none once the screen is destroyed, whose onDestroy drops it.
        @Override
        public void onConfigError(String s, String s1) {
            retryCloudConfigLater(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };

    /**
     * Live pushes from the device. Path payloads go to onSocketResponse; map payloads get the same
     * size check and view reset as in getCacheMap, without the move-flag step, and any exception
     * is caught and printed.
     */
    private ITuyaSweeperByteDataListener iTuyaSweeperByteDataListener = new ITuyaSweeperByteDataListener() {
        @Override
        public void onSweeperByteData(SweeperByteData data) {
            try {
                byte[] jsonResponse = data.getData();
                String json = DownLoadFile.byteArrayToStr(jsonResponse);
                SocketResponse tempResponse = new Gson().fromJson(json, SocketResponse.class);
                if (tempResponse != null) {
                    if (tempResponse.getInfoType() == SocketUrl.CODE_GET_SWEEP_PATH) {
                        Logutils.e(("mappath---\u8def\u5f84---" + json));
                        onSocketResponse(tempResponse);
                    } else {
                        SweepMap tmp = SocketPackageManager.responseDataToObject(tempResponse.getData(), SweepMap.class);
                        if (tmp != null) {
                            Logutils.e(("mappath ==" + json));
                            if (isFinishing()) {
                                return;
                            }
                            if (mSweepMapSurfaceView == null) {
                                return;
                            }
                            // Same rule as the cached path: 20 or less on both sides counts as no
                            // map.
                            if (tmp.getWidth() <= 20 && tmp.getHeight() <= 20) {
                                mSweepMap = null;
                                if (mSweepMapSurfaceView != null) {
                                    mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
                                    mSweepMapSurfaceView.clearSweepMap(1);
                                }
                                return;
                            }
                            mSweepMap = tmp;
                            if (mSweepMapSurfaceView != null) {
                                mSweepMapSurfaceView.resetColors();
                                mSweepMapSurfaceView.clearSortAutoIds();
                                mSweepMapSurfaceView.clearPointList(false);
                                mSweepMap.setArea(null);
                                mSweepMap.setArea(null);
                                mSweepMapSurfaceView.setSweepMap(mSweepMap);
                                setAreaNum();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int i, String s) {
            Logutils.e(("onFailure=============" + s));
            // A channel failure re-runs updateCloudConfig with the same callback, whose success
            // fetches the cached map again and reopens this channel.
            TuyaHomeSdk.getSweeperInstance().updateCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };

}
