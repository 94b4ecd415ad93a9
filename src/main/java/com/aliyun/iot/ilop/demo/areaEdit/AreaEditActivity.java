/*
 * Lets the user add, select, rename and delete either no-go zones or ordinary rooms on a robot
 * cleaner's map; the AREA_TYPE intent extra picks which kind. The map comes either from intent
 * extras or from a Tuya sweeper fetch chain: cloud config, then current path, then byte data, then
 * JSON, then SweepMap. AutoSweepMapSurfaceView draws the map and reports back through the listener
 * methods this class implements. sweepMapCreated asks the device for its areas, and the reply
 * arrives through onDpUpdate, which refills the view and the count label. Touch and list
 * selections share mTouchSweepArea with the slide-up name bar, the tag chips and the forbid-type
 * toggles. Saving sends one compound device instruction and returns the area list to the caller
 * before finishing.
 */
package com.aliyun.iot.ilop.demo.areaEdit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketRequest;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.util.CountdownUtil;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.DownLoadFile;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.aliyun.iot.ilop.demo.util.TextWatcherWrap;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.aliyun.iot.ilop.demo.widget.XCFlowLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.AreaListPopup;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.base.sweep.OnForbidAreaWithinOneMeterListener;
import com.zalrerix.control.base.sweep.OnSweepMapSurfaceViewListener;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.StatisticBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xpopup.XPopup;
import xpopup.enums.PopupType;

/**
 * 区域编辑页
 */
public class AreaEditActivity extends BaseActivity implements OnSweepMapSurfaceViewListener {

    //添加禁扫区类型
    public static final int ADD_FORBID_TYPE = 0;
    //添加普通房间类型
    public static final int ADD_NORMOL_TYPE = 1;

    /**
     * Injected by ButterKnife.bind in initViews, so these views are null before that call.
     */
    @BindView(R.id.flayout_map)
    FrameLayout flayoutMap;
    @BindView(R.id.add_area_rect_iv)
    ImageView addRectIv;
    @BindView(R.id.add_area_rect_rl)
    RelativeLayout addRectRl;
    @BindView(R.id.add_area_no_rect_iv)
    ImageView addNoRectIv;
    @BindView(R.id.add_area_no_rect)
    RelativeLayout addNoRectRl;
    @BindView(R.id.area_forbid_near_charge_tv)
    TextView areaForbidNearChargeTv;
    @BindView(R.id.area_list_tv)
    TextView areaListTv;
    @BindView(R.id.area_num_tv)
    TextView areaNumTv;
    @BindView(R.id.edit_area_name_et)
    EditText nameEt;
    @BindView(R.id.delete_iv)
    ImageView btnEditDelete;
    @BindView(R.id.area_sweep_num_tv)
    TextView sweepNumTv;
    @BindView(R.id.show_iv)
    ImageView showTagIv;
    @BindView(R.id.flowlayout)
    XCFlowLayout flowlayout;
    @BindView(R.id.target_ll)
    LinearLayout targetLL;
    @BindView(R.id.flowlayout_ll)
    LinearLayout flowlayoutLL;
    @BindView(R.id.forbid_all_iv)
    ImageView forbidAllIv;
    @BindView(R.id.forbid_mop_iv)
    ImageView forbidMopIv;
    @BindView(R.id.forbid_type_ll)
    LinearLayout forbidTypeLl;
    @BindView(R.id.forbid_type_tv)
    TextView forbidTypeTv;
    @BindView(R.id.tv_reget_map)
    TextView tvRegetMap;
    @BindView(R.id.robot_name_tv)
    TextView robotNameTv;
    @BindView(R.id.get_map_faiure_ll)
    LinearLayout getMapFailureLl;

    @BindView(R.id.add_area_auto_iv)
    ImageView autoAqIv;

    /**
     * Null until it arrives as the "map" extra or is fetched from the cloud; the add buttons and
     * the area reply handler skip their work while it is null.
     */
    private SweepMap mSweepMap;
    /**
     * Replaced each time the device sends an area reply; the view holds the working copy that
     * edits and saves use.
     */
    private ArrayList<SweepArea> mSweepAreaArrayList;
    /**
     * Auto-partition areas parsed from the same area reply as the room and zone list.
     */
    private ArrayList<SweepArea> mAutoAreaArrayList;
    /**
     * Created in initViews and added to flayoutMap; onDestroy removes it and sets it to null.
     */
    private AutoSweepMapSurfaceView mSweepMapSurfaceView;
    /**
     * Built in initData around deviceManagerListener; sendMsg carries both the area query and the
     * save instruction.
     */
    private DeviceManager mDeviceManager;
    /**
     * Supplies the Tuya device id, the current serial used in device requests, and the robot name
     * shown in the header.
     */
    private UserData mUserData;

    //区域名称标签
    private String[] mMNames;
    //flow展开时的高
    private int mTemp;
    //点击的扫地区域
    private SweepArea mTouchSweepArea;
    //通过判断flow是否展开来控制展开收缩 true：展开  false：收缩
    private boolean isFlowOpen = false;
    //通过判断是否弹出命名条来修改编辑区域名 true：展开  false：收缩
    private boolean isEditNameOpen = false;
    //区域列表弹窗
    private AreaListPopup areaListPopup;
    //区域列表弹窗宽度
    private int mWidth;
    //编辑栏在屏幕上的位置
    private int[] mPosition;
    //当前点击的区域是否是新添加的
    private boolean isAdd;

    //区域类型， 0：添加禁区  1：编辑普通区域
    private int add_type = ADD_FORBID_TYPE;
    //区域数量提示
    private String mAreaNumTip;
    //禁区类型是否为全禁
    private boolean isForbidAll = true;
    /**
     * Only onDpUpdate does any work; the other device callbacks are left empty.
     */
    private IDevListener deviceManagerListener = new IDevListener() {

        @Override
        public void onStatusChanged(String s, boolean b) {

        }

        /**
         * tuya dp点上报回调
         * @param devId 设备id;
         * @param s tuya上报数据
         */
        @Override
        public void onDpUpdate(String devId, String s) {
            // The update touches views and the surface view, so the whole handling is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any parse or cast failure is printed and swallowed, leaving the screen in
                    // its previous state.
                    try {
                        //获取dp点返回信息; 102为dp点;
                        String dp102 = JSONObject.parseObject(s).getString("102");
                        // Stays empty when the update has no 102 entry; the parsed response is
                        // null-checked below, so such updates change nothing.
                        String infoTemp = "";
                        if(dp102 != null){
                            //不为空则先解码
                            infoTemp = StringUtil.fromHex(dp102);
                            // The decoded text is written both to logcat and to the app's log
                            // file.
                            Logutils.e("tuya指令(原始接受base)== " + infoTemp);
                            WriteLogUtil.getInstance().writeLog("tuya指令(原始接受base)== " + infoTemp,3);
                        }
                        //解析拿到的dp点数据信息;
                        SocketResponse response = StringUtil.parseStringByResponse(infoTemp);
                        // Only area replies, matched by SocketUrl.CODE_GET_AREA, are handled here;
                        // every other response type is ignored.
                        if(response!=null){
                            //区域数据
                            if(response.getInfoType() == SocketUrl.CODE_GET_AREA){
                                // The loading dialog opened by sweepMapCreated or saveArea2Service
                                // is closed on any area reply, even one that arrives before a map
                                // exists.
                                dismissLoadingProgress();
                                // Area data is only applied once a map is loaded, because the view
                                // needs the map to place the areas.
                                if (mSweepMap != null) {
                                    // Both lists are parsed from the same response data: one for
                                    // rooms and zones, one for the auto-partition overlay.
                                    mSweepAreaArrayList = SocketPackageManager.responseDataToSweepAreaArrayList(response.getData());
                                    //自动分区数据
                                    mAutoAreaArrayList = SocketPackageManager.responseDataToAutoSweepAreaArrayList(response.getData());
                                    // Passing false to setAutoAreaInfo leaves that flag off for
                                    // this refresh.
                                    if (mAutoAreaArrayList != null) {
                                        //刷新自动分区
                                        mSweepMapSurfaceView.setAutoAreaInfo(mAutoAreaArrayList, false);
                                    }
                                    // When the room and zone list fails to parse, the view and the
                                    // count label keep their old content.
                                    if (mSweepAreaArrayList != null) {
                                        //刷新房间以及禁区状态
                                        mSweepMapSurfaceView.setSweepArrayList(mSweepAreaArrayList);
                                        //底部刷新区域的数量
                                        if (mSweepAreaArrayList != null) {
                                            // Counts only the kind being edited. Example: active
                                            // values [forbid, normal, depth] give 1 in zone mode
                                            // and 2 in room mode.
                                            int count = 0;
                                            switch (add_type) {
                                                //添加禁区
                                                case ADD_FORBID_TYPE:
                                                    //所有禁区
                                                    for (SweepArea sweepArea : mSweepAreaArrayList) {
                                                        // An active value of "forbid" marks a no-go zone.
                                                        if ("forbid".equals(sweepArea.getActive())) {
                                                            count++;
                                                        }
                                                    }
                                                    break;
                                                //编辑普通房间
                                                case ADD_NORMOL_TYPE:
                                                    //刷新房间数量
                                                    for (SweepArea sweepArea : mSweepAreaArrayList) {
                                                        // Any active value other than "forbid", such as
                                                        // normal or depth, counts as a room.
                                                        if ("forbid".equals(sweepArea.getActive())) {
                                                        } else {
                                                            count++;
                                                        }
                                                    }
                                                    break;
                                            }
                                            //刷新数量
                                            areaNumTv.setText(mAreaNumTip + count);
                                        } else {
                                            areaNumTv.setText(mAreaNumTip + "0");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The stack trace goes to logcat only; the user sees no message.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onRemoved(String s) {

        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {

        }

        @Override
        public void onDevInfoUpdate(String s) {

        }
    };
    /**
     * Set to true whenever the failure bar is shown, and cleared when a fetched map is accepted.
     */
    private boolean isFirstGetMapFailure = false;

    /**
     * Created in initData. getMap starts it under the tag "getmap", each fetch outcome cancels it,
     * and onDestroy destroys it.
     */
    private CountdownUtil countdownUtil;

    /**
     * The order matters: the layout is added before ButterKnife binds, and the bound flayoutMap
     * must exist before the surface view is added to it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_map_area_edit);
        ButterKnife.bind(this);
        mSweepMapSurfaceView = new AutoSweepMapSurfaceView(this);
        // SdkHelper.PART_CLEAN_ENABLE decides whether the view paints the auto-partition areas in
        // colour.
        mSweepMapSurfaceView.setShowAutoAreaColors(SdkHelper.PART_CLEAN_ENABLE);
        // AREA_EDIT puts the view into its area-editing mode.
        mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA_EDIT);
        flayoutMap.addView(mSweepMapSurfaceView);
        // The auto-partition button is always hidden on this screen.
        autoAqIv.setVisibility(View.GONE);
        // Builds the tag chips now, so flowlayout has children before onResume measures its line
        // heights.
        initChildViews();
    }

    /**
     * Adds one clickable chip per entry of the map_area_tag array to the flow layout; all the
     * chips share one margin params object.
     */
    private void initChildViews() {
        mMNames = getResources().getStringArray(R.array.map_area_tag);
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, while the padding below is converted from dp.
        mp.leftMargin = 16;
        mp.rightMargin = 16;
        mp.topMargin = 5;
        mp.bottomMargin = 5;
        for (int i = 0; i < mMNames.length; i++) {
            TextView tagView = new TextView(this);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip when no area is selected does nothing.
                    if (mTouchSweepArea != null) {
                        String tag = tagView.getText().toString().trim();
                        // getStringTag turns the chip text into the stored tag; that result is
                        // written to the area and shown in the edit box.
                        String sTag = mSweepMapSurfaceView.getStringTag(tag);
                        mTouchSweepArea.setTag(sTag);
                        mSweepMapSurfaceView.draw(null);
                        // Set before setText, so the text watcher stores the text as-is instead of
                        // running getStringTag on it a second time.
                        isCodeSet = true;
                        nameEt.setText(sTag);
                        // Puts the cursor after the inserted tag.
                        nameEt.setSelection(sTag.length());
                    }
                }
            });

            tagView.setText(mMNames[i]);
            tagView.setTextSize(14);
            tagView.setTextColor(getResources().getColor(R.color.color_658dc2));
            tagView.setPadding(DensityUtil.dip2px(16), DensityUtil.dip2px(6), DensityUtil.dip2px(16), DensityUtil.dip2px(6));
            tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_enable_shape));
            flowlayout.addView(tagView, mp);

        }
    }

    /**
     * Uses the surface view created in initViews; countdownUtil must exist before getMap is called
     * further down.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //intent携带过来的类型
        int area_type = getIntent().getIntExtra(AREA_TYPE, ADD_FORBID_TYPE);
        // Fixes the mode for the whole screen: zone mode adds level 1 areas and shows the
        // forbid-type toggles, room mode adds level 2 areas and shows the sweep-count button.
        add_type = area_type;
        //地图上增加房间图标
        switch (area_type) {
            case ADD_FORBID_TYPE:
                addRectIv.setImageResource(R.drawable.forbid_rect);
                addNoRectIv.setImageResource(R.drawable.forbid_not_rect);
                sweepNumTv.setVisibility(View.GONE);
                mAreaNumTip = getString(R.string.area_forbid_num_tip) + " ";
                forbidTypeLl.setVisibility(View.VISIBLE);
                // Tells the view whether forbid zones or ordinary rooms are the ones being edited.
                mSweepMapSurfaceView.setEditForbidArea(true);
                break;
            case ADD_NORMOL_TYPE:
                addRectIv.setImageResource(R.drawable.area_rect);
                addNoRectIv.setImageResource(R.drawable.area_no_rect);
                sweepNumTv.setVisibility(View.VISIBLE);
                mAreaNumTip = getString(R.string.area_num_tip) + " ";
                forbidTypeLl.setVisibility(View.GONE);
                mSweepMapSurfaceView.setEditForbidArea(false);
                break;
        }
        // Shows a count of zero until the device's area reply or a local edit updates it.
        areaNumTv.setText(mAreaNumTip + "0");

        mUserData = MyApplication.getMyApplication().getUserData();
        // Created here, before the getMap call below, because getMap starts it.
        countdownUtil = new CountdownUtil();
        countdownUtil.setCountdownListener(new CountdownUtil.CountdownListener() {
            @Override
            public void onFinish(String preTag) {
                // Only the "getmap" tag is handled: when the countdown runs out before a map is
                // accepted, the failure bar appears.
                Log.i("lalala2", "CountdownUtil onFinish" + preTag);
                switch (preTag) {
                    case "getmap":
                        getMapFailureLl.setVisibility(View.VISIBLE);
                        isFirstGetMapFailure = true;
                        break;
                }
            }
        });
        // mUserData is dereferenced right away, so this screen needs a logged-in user.
        robotNameTv.setText(mUserData.getMachineName());

        // The listener passed here receives the device reports handled in onDpUpdate.
        mDeviceManager = new DeviceManager(deviceManagerListener);
        // With no "map" extra, the map is fetched from the cloud; otherwise the areas passed in
        // "map_add" are placed onto it.
        mSweepMap = (SweepMap) getIntent().getSerializableExtra("map");
        if (mSweepMap == null) {
            getMap();
        } else {
            ArrayList<SweepArea> sweepAreaArrayList = getIntent().getParcelableArrayListExtra("map_add");
            String from = getIntent().getStringExtra("from");
            // The origin point and scale are the ones the caller used to draw these areas, so the
            // points can be converted into this map.
            PointF orinalPoint = getIntent().getParcelableExtra(MAP_ORINAL_POINT);
            // The scale falls back to -1f when the extra is missing.
            float scale = getIntent().getFloatExtra(MAP_SCALE, -1f);
            if (mSweepMap != null) {
                if (sweepAreaArrayList != null) {
                    for (SweepArea sweepArea : sweepAreaArrayList) {
                        // pointArrayListToVertexs turns each area's point list into vertices,
                        // using the map, the scale and the origin.
                        sweepArea.pointArrayListToVertexs(mSweepMap, scale, orinalPoint);
                    }
                }
                // setArea is called even when no "map_add" list was passed, in which case it gets
                // null.
                mSweepMap.setArea(sweepAreaArrayList);
            }
        }
        // Registered before the surface exists, so surfaceCreated and sweepMapCreated can reach
        // this activity.
        mSweepMapSurfaceView.setOnSurfaceCreatedListener(this);
        mSweepMapSurfaceView.setForbidAreaWithinOneMeterListener(new OnForbidAreaWithinOneMeterListener() {
            @Override
            public void onSelectForbidWithinOneMeter(boolean withinOneMeter) {

            }

            @Override
            public void onAllForbidWithinOneMeter(boolean withinOneMeter) {
                // The near-charger hint shows whenever the view reports withinOneMeter as false,
                // and hides when it reports true.
                if (withinOneMeter) {
                    areaForbidNearChargeTv.setVisibility(View.GONE);
                } else {
                    areaForbidNearChargeTv.setVisibility(View.VISIBLE);
                }
            }
        });
        //区域命名
        nameEt.addTextChangedListener(new TextWatcherWrap() {
            // Every text change writes the text into the selected area's tag and redraws. Typed
            // text goes through getStringTag; text set by code skips that step.
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String newS = s.toString();
                if (!isCodeSet) {
                    newS = mSweepMapSurfaceView.getStringTag(newS);
                }
                if (mTouchSweepArea != null) {
                    mTouchSweepArea.setTag(newS);
                    mSweepMapSurfaceView.draw(null);
                }
                // Reset after each change, so the next edit by the user is normalised again.
                isCodeSet = false;
            }
        });
    }

    /**
     * Called from initData when no map was passed, and from the re-fetch button. The loading
     * dialog and the countdown run until one of the callbacks in initCloudConfigLisenter ends
     * them.
     */
    private void getMap() {
        showLoadingProgress();
        countdownUtil.start(10,"getmap");
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
    }

    @Override
    public void surfaceCreated() {
        // Hands over the map with an empty area list; the areas are filled in later by the
        // device's area reply.
        if (mSweepMapSurfaceView != null && mSweepMap != null) {
            ArrayList<SweepArea> sweepAreas = new ArrayList<>();
            if (mSweepMapSurfaceView != null && mSweepMap != null) {
                mSweepMapSurfaceView.setSweepMap(mSweepMap, sweepAreas);
            }
        }
    }

    @Override
    public void sweepMapCreated() {
        // The loading dialog opened here is closed by the area reply in onDpUpdate.
        showLoadingProgress();
        // The query is built for the user's current serial.
        String area = SocketPackageManager.getArea(mUserData.getNowSn());
        mDeviceManager.sendMsg(area);
    }

    @Override
    public void onDeleteSweepArea() {
        // Recounts after the view deletes an area, using the type codes the view expects: 1 for
        // no-go zones, 2 for rooms.
        int areaType = 0;
        switch (add_type) {
            case ADD_FORBID_TYPE:
                areaType = 1;
                break;
            case ADD_NORMOL_TYPE:
                areaType = 2;
                break;
        }
        ArrayList<SweepArea> dataList = mSweepMapSurfaceView.getSweepbidArrayListByType(areaType);
        if (dataList != null) {
            areaNumTv.setText(mAreaNumTip + dataList.size());
        } else {
            areaNumTv.setText(mAreaNumTip + "0");
        }
    }

    /**
     * All three runnables are posted, so they run after layout, when positions, heights and widths
     * are measured.
     */
    @Override
    public void onResume() {
        super.onResume();
        targetLL.post(new Runnable() {
            @Override
            public void run() {
                mPosition = new int[2];
                targetLL.getLocationOnScreen(mPosition);
                Logutils.e("getLocationOnScreen:" + mPosition[0] + "," + mPosition[1]);
                Log.i("heoooo", "onResume " + (DensityUtil.getScreenHeight() - mPosition[1]));
                //把编辑栏移到屏幕下方隐藏
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) targetLL.getLayoutParams();
                // Pushes the name bar below the bottom edge. Example: screen height 2000 and bar
                // top at 1700 give a bottom margin of -300.
                mlp.bottomMargin = -(DensityUtil.getScreenHeight() - mPosition[1]);
                targetLL.setLayoutParams(mlp);
            }
        });
        flowlayoutLL.post(new Runnable() {
            @Override
            public void run() {
                // Hides every tag line except the first. Example: line heights 40, 40, 40 give
                // mTemp 80 and a bottom margin of -80.
                List<Integer> heightList = flowlayout.getLineHeight();
                mTemp = 0;
                for (Integer d : heightList) {
                    mTemp += d;
                }
                mTemp -= heightList.get(0);

                //只露出第一行标签
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) flowlayoutLL.getLayoutParams();
                mlp.bottomMargin = -mTemp;
                flowlayoutLL.setLayoutParams(mlp);
            }
        });
        areaListTv.post(new Runnable() {
            @Override
            public void run() {
                // Stored for use as the area-list popup's width and maximum width.
                mWidth = areaListTv.getWidth();
            }
        });
    }

    /**
     * True while the name box is being filled by code; the text watcher reads it, then clears it.
     */
    private boolean isCodeSet;

    /**
     * 保存区域（包括禁区）并返回编辑结果
     */
    private void saveArea2Service() {
        // Does nothing without a map. Otherwise the save and activate requests go to the device as
        // one compound instruction. The result is then returned and the screen finishes without
        // waiting for a device reply.
        if (mSweepMap != null) {
            showLoadingProgress();
            if (mSweepMap != null) {
                if (mSweepMapSurfaceView.getSweepArrayList() != null) {
                    ArrayList<SocketRequest> sweepAreas = new ArrayList<>();
                    // The view's statistics, keyed by integer, go into the save request together
                    // with its area list.
                    HashMap<Integer, StatisticBean> statisticBeans = mSweepMapSurfaceView.getStatisticBeans();
                    SocketRequest areaSweepSocketRequest = SocketPackageManager.getSaveArea(mSweepMap.getMapId(), mSweepMapSurfaceView.getSweepArrayList(),statisticBeans);
                    sweepAreas.add(areaSweepSocketRequest);
                    //禁区设置激活指令
                    SocketRequest activateForbidAreaSocketRequest = SocketPackageManager.getActivateForbidAreaSocketRequest(mUserData.getNowSn(), mSweepMap.getMapId(), mSweepMap.getArea());
                    sweepAreas.add(activateForbidAreaSocketRequest);
                    String setCompoundInstruction = SocketPackageManager.setCompoundInstruction(mUserData.getNowSn(), sweepAreas);
                    mDeviceManager.sendMsg(setCompoundInstruction);
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The same list is returned twice: as parcelables under "sweep_areas" and as Gson JSON
            // under "sweep_areas_str".
            bundle.putParcelableArrayList("sweep_areas", mSweepMapSurfaceView.getSweepArrayList());
            String areaData = new Gson().toJson(mSweepMapSurfaceView.getSweepArrayList());
            Log.i("areaData", areaData);
            intent.putExtras(bundle);
            intent.putExtra("sweep_areas_str", areaData);
            // CODE_EDIT_SUCCESS is 90; the caller checks for it.
            setResult(CODE_EDIT_SUCCESS, intent);
            finish();
        }
    }

    @Override
    @OnClick({R.id.delete_iv, R.id.add_area_rect_rl, R.id.show_iv
            , R.id.flowlayout_ll, R.id.iv_back, R.id.tv_save, R.id.add_area_no_rect
            , R.id.area_list_tv, R.id.area_sweep_num_tv, R.id.forbid_all_iv, R.id.forbid_mop_iv, R.id.tv_reget_map})
    public void onClick(View v) {
        // The base class handles the click first, then this switch routes by view id.
        super.onClick(v);
        List<Integer> heightList = new ArrayList<>();
        switch (v.getId()) {
            case R.id.area_sweep_num_tv:
                // Flips the view's touched area between normal (one pass) and depth (two passes)
                // and updates the button. Any other active value is left as is, but the map still
                // redraws.
                SweepArea touchSweepArea = mSweepMapSurfaceView.getTouchSweepArea();
                if (touchSweepArea != null) {
                    String currentType = touchSweepArea.getActive();
                    if ("normal".equals(currentType)) {
                        touchSweepArea.setActive("depth");
                        sweepNumTv.setText(getString(R.string.two_time));
                        TextViewUtils.setTextViewDrawable(this, sweepNumTv, R.drawable.area_sweep_two, 0);
                    } else if ("depth".equals(currentType)) {
                        touchSweepArea.setActive("normal");
                        TextViewUtils.setTextViewDrawable(this, sweepNumTv, R.drawable.area_sweep_one, 0);
                        sweepNumTv.setText(getString(R.string.one_time));
                    }
                    mSweepMapSurfaceView.draw(null);
                }
                break;
            case R.id.iv_back:
                finish();

                break;
            case R.id.area_list_tv:
                showAreaList(v);

                break;
            case R.id.tv_save:
                if (mSweepMapSurfaceView != null) {
                    // Saving is blocked, with a toast, when the view rejects the zones near the
                    // charger.
                    boolean isLegality = mSweepMapSurfaceView.checkForbidLegality();
                    if (isLegality) {
                        saveArea2Service();
                    } else {
                        ToastUtils.show(getString(R.string.area_forbid_naer_charge_tips));
                    }
                }
                break;
            case R.id.add_area_rect_rl:
                if (mSweepMap != null) {
                    // In zone mode the area gets level 1, and the model is "mop" when the mop-only
                    // toggle is on; in room mode it gets level 2 with model "all".
                    int level = 2;
                    String forbidModel = "all";
                    switch (add_type) {
                        case ADD_FORBID_TYPE:
                            level = 1;
                            if (!isForbidAll) {
                                forbidModel = "mop";
                            }
                            break;
                        case ADD_NORMOL_TYPE:
                            level = 2;
                            break;
                    }
                    // A new area is named after the first tag chip. Passing true here, and false
                    // for the other add button, is the only difference between the two buttons.
                    mSweepMapSurfaceView.addSweepArea(mMNames[0], true, level, forbidModel);
                    // Recounts only the areas of the level just added.
                    ArrayList<SweepArea> dataList = mSweepMapSurfaceView.getSweepbidArrayListByType(level);
                    if (dataList != null) {
                        areaNumTv.setText(mAreaNumTip + dataList.size());
                    } else {
                        areaNumTv.setText(mAreaNumTip + "0");
                    }
                } else {
                    ToastUtils.show(getString(R.string.without_map_to_add_area_tips));
                }
                break;
            case R.id.add_area_no_rect:
                if (mSweepMap != null) {
                    int level = 2;
                    String forbidModel = "all";
                    switch (add_type) {
                        case ADD_FORBID_TYPE:
                            level = 1;
                            if (!isForbidAll) {
                                forbidModel = "mop";
                            }
                            break;
                        case ADD_NORMOL_TYPE:
                            level = 2;
                            break;
                    }
                    // Same as the other add button, but with false for the shape flag.
                    mSweepMapSurfaceView.addSweepArea(mMNames[0], false, level, forbidModel);
                    ArrayList<SweepArea> dataList = mSweepMapSurfaceView.getSweepbidArrayListByType(level);
                    if (dataList != null) {
                        areaNumTv.setText(mAreaNumTip + dataList.size());
                    } else {
                        areaNumTv.setText(mAreaNumTip + "0");
                    }
                } else {
                    ToastUtils.show(getString(R.string.without_map_to_add_area_tips));
                }

                break;
            case R.id.delete_iv:
                // Deletes the selected area, clears the selection in both this class and the view,
                // and recounts for the current mode.
                mSweepMapSurfaceView.deleteSweepArea(mTouchSweepArea);
                mTouchSweepArea = null;
                mSweepMapSurfaceView.setTouchSweepArea(mTouchSweepArea);
                int delType = 2;
                switch (add_type) {
                    case ADD_FORBID_TYPE:
                        delType = 1;
                        break;
                    case ADD_NORMOL_TYPE:
                        delType = 2;
                        break;
                }
                ArrayList<SweepArea> dataList = mSweepMapSurfaceView.getSweepbidArrayListByType(delType);
                if (dataList != null) {
                    areaNumTv.setText(mAreaNumTip + dataList.size());
                } else {
                    areaNumTv.setText(mAreaNumTip + "0");
                }
                // Marks the bar closed, so the next area click slides it up again.
                isEditNameOpen = false;
                // mPosition is refreshed here only for the log line below.
                targetLL.getLocationOnScreen(mPosition);
                Log.i("heoooo", "delete_iv " + (DensityUtil.getScreenHeight() - mPosition[1]));
                //编辑页
                startBottomAnimation(0, -targetLL.getHeight(), targetLL);
                break;
            case R.id.show_iv:
                //显示或者隐藏编辑框
                if (isFlowOpen) {
                    // Toggles the inner flowlayout's bottom margin between 0 and mTemp; onResume
                    // collapsed the outer flowlayoutLL by -mTemp.
                    LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) flowlayout.getLayoutParams();
                    mlp.bottomMargin = 0;
                    flowlayout.setLayoutParams(mlp);
                } else {
                    LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) flowlayout.getLayoutParams();
                    mlp.bottomMargin = mTemp;
                    flowlayout.setLayoutParams(mlp);
                }
                // Flips the state first, so routeBtn rotates the arrow to match the new state.
                isFlowOpen = !isFlowOpen;
                routeBtn();
                break;
            // Listed in @OnClick so taps on the tag area are handled here, with no action.
            case R.id.flowlayout_ll:
                break;
            case R.id.forbid_all_iv:
                // Sets the mode first, then refreshForbidType updates the icons and writes "all"
                // or "mop" into the selected zone.
                isForbidAll = true;
                refreshForbidType();
                break;
            case R.id.forbid_mop_iv:
                isForbidAll = false;
                refreshForbidType();
                break;
            case R.id.tv_reget_map:
                // Starts the cloud fetch again, with a new countdown.
                getMap();
                break;
        }
    }

    /**
     * 刷新禁区类型
     */
    private void refreshForbidType() {
        // The type label shows only in zone mode. The icons always follow isForbidAll, but the
        // zone's type, label text and colour change only when a zone is selected.
        if (add_type == ADD_FORBID_TYPE) {
            forbidTypeTv.setVisibility(View.VISIBLE);
        } else {
            forbidTypeTv.setVisibility(View.GONE);
        }
        if (isForbidAll) {
            forbidAllIv.setImageResource(R.drawable.forbid_all_selected);
            forbidMopIv.setImageResource(R.drawable.forbid_mop_unselected);
            if (mTouchSweepArea != null) {
                mTouchSweepArea.setForbidType("all");
                forbidTypeTv.setText(getString(R.string.area_forbid_all));
                forbidTypeTv.setTextColor(getResources().getColor(R.color.map_forbid));
            }
        } else {
            forbidAllIv.setImageResource(R.drawable.forbid_all_unselected);
            forbidMopIv.setImageResource(R.drawable.forbid_mop_selected);
            if (mTouchSweepArea != null) {
                mTouchSweepArea.setForbidType("mop");
                forbidTypeTv.setText(getString(R.string.area_forbid_mop));
                forbidTypeTv.setTextColor(getResources().getColor(R.color.map_forbid_bg));
            }
        }

        // Hands the updated selection back to the view, which is null after onDestroy.
        if (mSweepMapSurfaceView != null) {
            mSweepMapSurfaceView.setTouchSweepArea(mTouchSweepArea);
        }
    }

    /**
     * Picks the areas of the current mode's type; with none it shows a mode-specific toast,
     * otherwise a popup under the tapped view.
     */
    private void showAreaList(View view) {
        ArrayList<SweepArea> dataList;
        String type = getString(R.string.area_edit_page_no_area_tips);
        int areaType = 2;
        switch (add_type) {
            case ADD_FORBID_TYPE:
                type = getString(R.string.area_edit_page_no_forbid_area_tips);
                areaType = 1;
                break;
            case ADD_NORMOL_TYPE:
                type = getString(R.string.area_edit_page_no_area_tips);
                areaType = 2;
                break;
        }
        dataList = mSweepMapSurfaceView.getSweepbidArrayListByType(areaType);
        if (dataList == null || dataList.size() <= 0) {
            ToastUtils.show(type);
        } else {
            // The popup starts with the current selection's tag marked, or an empty string when
            // nothing is selected.
            areaListPopup = new AreaListPopup(AreaEditActivity.this, dataList, mWidth, new IRvItemListener() {
                @Override
                public void onItemClick(View v, Object o) {
                    if (o instanceof SweepArea) {
                        SweepArea sweepArea = (SweepArea) o;
                        // Opens the name bar and fills it in the same way a tap on the map does,
                        // with isAdd false.
                        doClickArea(sweepArea, false);
                        mTouchSweepArea = sweepArea;
                        mSweepMapSurfaceView.setTouchSweepArea(mTouchSweepArea);
                        mSweepMapSurfaceView.draw(null);
                        // Marks the newly chosen tag in the open popup.
                        areaListPopup.setSelectAreaTag(mTouchSweepArea.getTag());
                    }
                }
            }, mTouchSweepArea == null ? "" : mTouchSweepArea.getTag());

            // The popup is anchored to the tapped view with no shadow, capped at mWidth and
            // shifted up and left by a few dp.
            new XPopup.Builder(AreaEditActivity.this)
                    .atView(view)
                    .hasShadowBg(false)
                    .maxWidth(mWidth)
                    .offsetX(-DensityUtil.dip2px(5)).offsetY(-DensityUtil.dip2px(10))
                    .popupType(PopupType.Bottom)
                    .asCustom(areaListPopup)
                    .show();
        }
    }

    /**
     * 点击区域回调
     *
     * @param tagetSweepArea 当前区域
     * @param isAdd          是否是新添加的区域
     */
    @Override
    public void clickSweepArea(SweepArea tagetSweepArea, boolean isAdd) {
        // After filling the name bar, the forbid toggles are synced to the tapped zone's type.
        doClickArea(tagetSweepArea, isAdd);
        refreshSweepAreaForbidType();
    }

    /**
     * Required by OnSweepMapSurfaceViewListener; this screen does nothing on these callbacks.
     */
    @Override
    public void changeSelectAreaState() {

    }

    @Override
    public void onSetMapCompelet() {

    }

    @Override
    public void onSurfaceDestroy() {

    }

    @Override
    public void autoClickSweepArea(int test, boolean isChecked) {

    }

    /**
     * 选中区域，并弹出命名编辑栏
     * @param tagetSweepArea 当前点击的扫区
     * @param isAdd          是否是新添加的扫区
     */
    private void doClickArea(SweepArea tagetSweepArea, boolean isAdd) {
        // The bar slides up only when it is closed; the flag then keeps repeated clicks from
        // animating it again.
        this.isAdd = isAdd;
        if (!isEditNameOpen) {
            //编辑页
            targetLL.getLocationOnScreen(mPosition);
            Log.i("heoooo", "doClickArea " + (DensityUtil.getScreenHeight() - mPosition[1]));
            startBottomAnimation(-targetLL.getHeight(), 0, targetLL);
            isEditNameOpen = !isEditNameOpen;
        }
        // Set before the setText below, so the text watcher writes the name into this area.
        mTouchSweepArea = tagetSweepArea;
        if (mTouchSweepArea != null) {
            String tag = mTouchSweepArea.getTag();
            if (tag != null) {
                // Tags of 20 or more characters are cut to 20. Example: a 25-character tag keeps
                // its first 20, and the watcher stores that shorter tag back into the area.
                if (tag.length() >= 20) {
                    tag = tag.substring(0, 20);
                }
                // Makes the watcher store the tag unchanged instead of passing it through
                // getStringTag.
                isCodeSet = true;
                nameEt.setText(tag);
                nameEt.setSelection(tag.length());
            }
            String currentType = mTouchSweepArea.getActive();
            // Only normal and depth update the sweep-count button; with any other value it keeps
            // its previous text.
            if ("normal".equals(currentType)) {
                sweepNumTv.setText(getString(R.string.one_time));
                TextViewUtils.setTextViewDrawable(this, sweepNumTv, R.drawable.area_sweep_one, 0);
            } else if ("depth".equals(currentType)) {
                sweepNumTv.setText(getString(R.string.two_time));
                TextViewUtils.setTextViewDrawable(this, sweepNumTv, R.drawable.area_sweep_two, 0);
            }
        }


    }


    /**
     * Only in zone mode: reads the selected zone's type into isForbidAll. A type other than "all"
     * or "mop" keeps the previous mode, which refreshForbidType then writes into the zone.
     */
    private void refreshSweepAreaForbidType() {
        if (mTouchSweepArea != null) {
            //只有添加禁区的时候才显示禁扫类型
            if (add_type == ADD_FORBID_TYPE) {
                //这个禁区是全禁类型
                if ("all".equals(mTouchSweepArea.getForbidType())) {
                    isForbidAll = true;
                } else if ("mop".equals(mTouchSweepArea.getForbidType())) {

                    //这个禁区是禁拖类型
                    isForbidAll = false;
                }
                refreshForbidType();
            }
        }
    }

    /**
     * Animates the view's bottom margin linearly from startY to endY over 500 ms. Adding 0.5
     * before the int cast moves each value up: -99.7 becomes -99.
     */
    private void startBottomAnimation(int startY, int endY, View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Logutils.e("value=============" + value);
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
                mlp.bottomMargin = (int) (value + 0.5f);
                view.setLayoutParams(mlp);
            }
        });
        animator.start();
    }


    /**
     * Rotates the arrow to 0 degrees when open and to -180 when closed, over 100 ms; the target
     * angle is absolute, so repeated toggles alternate.
     */
    private void routeBtn() {
        float end = isFlowOpen ? 0 : -180;
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(showTagIv, "rotation", end);
        rotateAnim.setDuration(100);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.start();

    }


    /**
     * Runs the map fetch: cloud config, then the sweeper's current path, then the byte data at
     * that path, which is parsed into a SweepMap. Each failure step closes loading, shows the
     * failure bar and cancels the countdown.
     */
    private ITuyaCloudConfigCallback initCloudConfigLisenter = new ITuyaCloudConfigCallback() {
        @Override
        public void onConfigSuccess(final String devId) {
            Logutils.e("initCloudConfig onConfigSuccess");
            // The path is looked up with mUserData's device id, while the byte fetch below uses
            // the devId from the callback.
            TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(mUserData.getDevId(), new ITuyaResultCallback<SweeperPathBean>() {
                @Override
                public void onSuccess(SweeperPathBean result) {
                    String mappath = result.getMapPath();
                    Logutils.e("path-catch==" + mappath);
                    TuyaHomeSdkApi.getSweeperByteData(devId, mappath, new ITuyaByteDataListener() {
                        @Override
                        public void onSweeperByteData(byte[] bytes) {
                            // An empty or null byte array is treated like a failed download.
                            if (bytes != null && bytes.length > 0) {
                                String str = DownLoadFile.byteArrayToStr(bytes);
                                Logutils.e("mappath ==" + str);
                                // handleJson prepares the downloaded text for Gson, which maps it
                                // onto a SocketResponse.
                                String json = DownLoadFile.handleJson(str);
                                SocketResponse mapResponse = new Gson().fromJson(json, SocketResponse.class);
                                // With a null response nothing is cancelled, so the countdown's
                                // finish later shows the failure bar.
                                if (mapResponse != null) {
                                    Logutils.e("mappath---地图---");
                                    // responseDataToObject turns the response data into a
                                    // SweepMap.
                                    SweepMap map = SocketPackageManager.responseDataToObject(mapResponse.getData(), SweepMap.class);
                                    if(map != null){
                                        // A map no larger than 20 in both width and height is
                                        // dropped, and mSweepMap stays unchanged. Example: 15x18
                                        // is dropped, while 21x10 is kept because its width
                                        // exceeds 20.
                                        if(map.getWidth() <= 20 && map.getHeight() <= 20) {
                                            countdownUtil.timerCancel("getmap");
                                            getMapFailureLl.setVisibility(View.GONE);
                                            dismissLoadingProgress();
                                        }else {
                                            if(isFirstGetMapFailure){
                                                isFirstGetMapFailure = false;
                                            }
                                            // The loading dialog stays up here; the area reply
                                            // that follows sweepMapCreated closes it in
                                            // onDpUpdate.
                                            countdownUtil.timerCancel("getmap");
                                            getMapFailureLl.setVisibility(View.GONE);
                                            mSweepMap = map;
                                            // The view is null once onDestroy has run, so a late
                                            // result is stored but not drawn.
                                            if(mSweepMapSurfaceView != null) {
                                                mSweepMapSurfaceView.setSweepMap(mSweepMap);
                                            }
                                        }
                                    }else {
                                        // Response data that cannot be turned into a map only
                                        // hides the bar and the loading; no error is shown.
                                        countdownUtil.timerCancel("getmap");
                                        getMapFailureLl.setVisibility(View.GONE);
                                        dismissLoadingProgress();
                                    }
                                }

                            } else {
                                countdownUtil.timerCancel("getmap");
                                dismissLoadingProgress();
                                getMapFailureLl.setVisibility(View.VISIBLE);
                                isFirstGetMapFailure = true;
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            countdownUtil.timerCancel("getmap");
                            dismissLoadingProgress();
                            getMapFailureLl.setVisibility(View.VISIBLE);
                            isFirstGetMapFailure = true;
                        }
                    });

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The SDK's error message is shown directly as a toast.
                    ToastUtils.show(errorMessage);
                    countdownUtil.timerCancel("getmap");

                    dismissLoadingProgress();
                    getMapFailureLl.setVisibility(View.VISIBLE);
                    isFirstGetMapFailure = true;
                }
            });
        }

        @Override
        public void onConfigError(String errorCode, String errorMessage) {
            // After a config error, the failure bar is shown and a config update is requested with
            // the same callback after a pause (one pending at a time, none once the screen is
            // destroyed, whose onDestroy drops it), so success continues the normal fetch path.
            dismissLoadingProgress();
            // The failure bar gives the user the re-fetch button.
            getMapFailureLl.setVisibility(View.VISIBLE);
            isFirstGetMapFailure = true;
            countdownUtil.timerCancel("getmap");
            retryCloudConfigLater(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };

    /**
     * The surface view is removed and set to null, and the countdown destroyed, before
     * super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        if (flayoutMap != null) {
            flayoutMap.removeView(mSweepMapSurfaceView);
            mSweepMapSurfaceView = null;
        }
        if(countdownUtil != null){
            countdownUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * Result code returned by saveArea2Service on save.
     */
    public static final int CODE_EDIT_SUCCESS = 90;
    /**
     * Intent key for the mode; initData defaults it to ADD_FORBID_TYPE.
     */
    public static final String AREA_TYPE = "area_type";
    /**
     * Intent key for the origin point used to convert the "map_add" areas.
     */
    public static final String MAP_ORINAL_POINT = "orinal_point";
    /**
     * Intent key for the scale used with the origin point; it defaults to -1f when missing.
     */
    public static final String MAP_SCALE = "scale";
}
