/*
 * Drives the operation bar of a sweeper screen. The user picks one of six cleaning modes, and the
 * bar starts, pauses or resumes cleaning and toggles recharge by publishing data points through
 * V100MainPresenter. It also keeps an A900MapRenderView in the matching read-only or selection
 * mode. Device values arrive in onDpUpdate and are merged into mRobotInfo, then refreshState and
 * refreshBtnState redraw the buttons; map frames arrive in onSweeperMapData20002. Per-area
 * settings come from an info type 21004 reply carried inside key "127", and createOldArea or
 * loadAreaModelData overlay them onto the map. setMapView and setPresenter must be called before
 * any click or callback, because the handlers dereference mMapView and mPresenter without checks;
 * setLl_map_edit is optional.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.ui.A900LoadingBtn;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingAreaActivity;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.presenter.V100MainPresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.util.V100Utlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a MapDataListener in setPresenter, so map frames, data point updates and activity
 * results are pushed in from V100MapMsgUtil until the view is detached.
 */
public class V100OperateBar extends LinearLayout implements MapDataListener {
    /**
     * Last known value for each data point key, merged from every onDpUpdate. Until key "105"
     * arrives, getRobotState gives an empty state. Key "103" must hold a Boolean whenever the
     * state is "tocharge".
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    /**
     * Null until setPresenter runs; kept so onDetachedFromWindow removes this listener from the
     * same instance it was added to.
     */
    private V100MapMsgUtil mV100MapMsgUtil;

    /**
     * Delegates to the two-argument constructor with no attributes, so both paths inflate and wire
     * the same views.
     */
    public V100OperateBar(Context context) {
        this(context, null);
    }

    /**
     * Only inflates and wires views. mPresenter and mMapView are still null here, so every
     * listener registered below may run only after setPresenter and setMapView have been called.
     */
    public V100OperateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_v100_perate_bar, this);
        mView_flipper = findViewById(R.id.view_flipper);
        mLl_recharge = findViewById(R.id.ll_recharge);
        mIv_recharge = findViewById(R.id.iv_recharge);
        mTv_recharge = findViewById(R.id.tv_recharge);
        mLl_start_clean = findViewById(R.id.ll_start_clean);
        mIv_start_clean = findViewById(R.id.iv_start_clean);
        mTv_start_clean = findViewById(R.id.tv_start_clean);
        mTv_global = findViewById(R.id.tv_global);
        mTv_mop = findViewById(R.id.tv_mop);
        mTv_smartarea = findViewById(R.id.tv_smartarea);
        mTv_area = findViewById(R.id.tv_area);
        mTv_point = findViewById(R.id.tv_point);
        mTv_curr_point = findViewById(R.id.tv_curr_point);
        // Each mode view carries its CleanType as its tag, so one shared listener can read the
        // chosen mode from whichever view was tapped. refreshBtnState compares these tags to
        // mSelectorMode with ==, which works because enum constants are singletons.
        mTv_global.setTag(CleanType.GLOBAL);
        mTv_mop.setTag(CleanType.MOP);
        mTv_smartarea.setTag(CleanType.SMARTAREA);
        mTv_area.setTag(CleanType.AREA);
        mTv_point.setTag(CleanType.POINT);
        mTv_curr_point.setTag(CleanType.CURRPOINT);
        mTv_mode_tip = findViewById(R.id.tv_mode_tip);
        // Records the chosen mode and redraws the buttons even when no map exists yet. The map is
        // only reconfigured once getData20002 is non-null, and onSweeperMapData20002 replays the
        // click when the first frame arrives.
        OnClickListener onClickListener = v -> {
            mSelectorMode = (CleanType) v.getTag();
            setModeTipFromTag(mSelectorMode);
            refreshBtnState();
            mView_flipper.setDisplayedChild(0);

            if (mPresenter.getData20002() == null) return;
            // Auto-area names stay hidden for every mode except SMARTAREA, which switches them
            // back on at the end of its branch.
            mMapView.setShowAutoAreaName(false);
            switch (mSelectorMode) {
                // These modes have no selection step, so the map is reset to the stored areas and
                // made read-only.
                case GLOBAL:
                case CURRPOINT:
                    mMapView.clearData();
                    createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    break;

                case MOP:
                    mMapView.clearData();
                    createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    // MOP may still be selected when no mop is fitted; the toast only warns here,
                    // and startClean refuses to send the command.
                    if (!mPresenter.mopInstalled()) {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_25);
                    }
                    break;

                case SMARTAREA:
                    // isEditAble is false only while the device is already cleaning in this same
                    // mode. In that case the map stays read-only and the edit button is offered
                    // instead of a live selection.
                    if (isEditAble()) {
                        // The operate check keeps an existing selection when the user taps the
                        // already active mode again, instead of clearing it.
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTAREA) {
                            mMapView.clearData();
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                            createOldArea(mPresenter.getData20002().getArea());
                        }
                        // With no auto areas there is nothing to pick. The tip dialog replaces any
                        // open one, so mCustomDialog refers to at most one dialog.
                        if (mMapView.getAutoAreaCount() <= 0) {
                            if (mCustomDialog != null) {
                                mCustomDialog.doDismiss();
                                mCustomDialog = null;
                            }
                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1,
                                    cView -> {
                                        TextView tv_title = cView.findViewById(R.id.tv_title);
                                        tv_title.setText(R.string.lib_lds_sweeper_t4_a_01_27);

                                        cView.findViewById(R.id.bt_sure).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                                    });
                        }
                    } else {
                        mMapView.clearData();
                        createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }
                    mMapView.setShowAutoAreaName(true);

                    // Requests the 21004 data with the user id; the reply comes back under key
                    // "127" in onDpUpdate and is stored in mDataR21004.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", CheckDevice.USER_ID);
                    mPresenter.publishDps(21004, map);
                    break;

                case AREA:
                    if (isEditAble()) {
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
                            mMapView.clearData();
                            createOldArea(mPresenter.getData20002().getArea());
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                            // Clears the flag so the empty-area dialog may appear again for the
                            // 21004 reply that getRAW21004(true) triggers.
                            mAreaEmptyDialogIsShow = false;
                            mPresenter.getRAW21004(true);
                        }
                    } else {
                        mMapView.clearData();
                        createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }
                    break;

                case POINT:
                    if (isEditAble()) {
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.APOINT) {
                            mMapView.clearData();
                            createOldArea(mPresenter.getData20002().getArea());
                            // Point selection starts from a reset point area each time the map
                            // enters APOINT.
                            mMapView.resetPointArea();
                            mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                        }
                    } else {
                        mMapView.clearData();
                        createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }
                    break;

            }
        };
        mTv_global.setOnClickListener(onClickListener);
        mTv_mop.setOnClickListener(onClickListener);
        mTv_smartarea.setOnClickListener(onClickListener);
        mTv_area.setOnClickListener(onClickListener);
        mTv_point.setOnClickListener(onClickListener);
        mTv_curr_point.setOnClickListener(onClickListener);
        // Builds a one-entry map for key "103". When the state is "tocharge" it sends the inverse
        // of the stored value (true becomes {"103":false}); any other non-empty state sends true.
        // Before key "105" has arrived the state is empty, so an empty map is published as "{}".
        mLl_recharge.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            String robotState = getRobotState();
            if (!TextUtils.isEmpty(robotState)) {
                switch (robotState) {
                    case "tocharge":
                        map.put("103", !((boolean) mRobotInfo.get("103")));
                        break;

                    default:
                        map.put("103", true);
                        break;
                }
            }
            // The loading state is started before publishing; refreshBtnState later sets the icon
            // level from the state the device reports back.
            mIv_recharge.startLoading(2);
            mPresenter.publishDps(JSON.toJSONString(map));
        });
        // When the device is cleaning in the selected mode, the button toggles between pause and
        // continue. Otherwise it starts a new clean of the selected mode. Example: state "pause"
        // with both modes MOP and no mop fitted gives a toast and returns before any loading state
        // starts.
        mLl_start_clean.setOnClickListener(v -> {
            if (getIsCleaning() && mSelectorMode == mCurrMode) {
                if (getIsPause()) {
                    if (mSelectorMode == CleanType.MOP) {
                        if (!mPresenter.mopInstalled()) {
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_25);
                            return;
                        }
                        mPresenter.continueCleaning();
                    } else {
                        mPresenter.continueCleaning();
                    }
                } else {
                    mPresenter.pauseCleaning();
                }
                mIv_start_clean.startLoading(3);
            } else {
                startClean();
            }
        });
        // The second flipper page returns to page 0 only when startClean accepts the request, so
        // after a validation toast the user stays on the editing page.
        findViewById(R.id.ll_start_clean_1).setOnClickListener(v -> {
            if (startClean()) {
                mView_flipper.setDisplayedChild(0);
            }
        });

        // Leaving the editing page resets the map to the stored areas in read-only mode, which
        // drops any selection made there.
        findViewById(R.id.ll_back).setOnClickListener(v -> {
            mView_flipper.setDisplayedChild(0);
            if (mPresenter.getData20002() != null) {
                mMapView.clearData();
                createOldArea(mPresenter.getData20002().getArea());
                mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
            }

            refreshBtnState();
        });
    }

    /**
     * Static, so it is shared by every instance. It maps a mode to a string resource id; a missing
     * key or the value 0 clears the tip text.
     */
    public static Map<CleanType, Integer> mModeTipStr = new HashMap<>();

    /**
     * Example: if GLOBAL maps to a non-zero id, that resource is shown; if it maps to 0 or is
     * absent, the tip is set to "".
     */
    private void setModeTipFromTag(CleanType cleanType) {
        if (mModeTipStr.containsKey(cleanType)) {
            int i = mModeTipStr.get(cleanType);
            if (i == 0) {
                setModeTip("");
            } else {
                setModeTip(i);
            }
        } else {
            setModeTip("");
        }
    }

    /**
     * Both overloads ignore the call while the tip view is null, for a layout that lacks
     * tv_mode_tip.
     */
    private void setModeTip(String tip) {
        if (mTv_mode_tip != null) {
            mTv_mode_tip.setText(tip);
        }
    }

    private void setModeTip(int stringId) {
        if (mTv_mode_tip != null) {
            mTv_mode_tip.setText(stringId);
        }
    }

    /**
     * mCurrMode is the mode the device reports, derived from mRobotInfo in refreshState.
     * mSelectorMode is the mode the user picked. The start button acts as pause or continue only
     * when the two are equal and the device is cleaning.
     */
    private CleanType mCurrMode = CleanType.GLOBAL;
    private CleanType mSelectorMode = CleanType.GLOBAL;
    /**
     * Makes the first refreshState copy the device mode into the selection, so the bar opens on
     * the running mode; later updates leave the user's choice alone.
     */
    private boolean mIsFirst = true;
    private View mLl_recharge;
    private A900LoadingBtn mIv_recharge;
    private TextView mTv_recharge;
    private View mLl_start_clean;
    private A900LoadingBtn mIv_start_clean;
    private TextView mTv_start_clean;
    private View mTv_global;
    private View mTv_mop;
    private View mTv_smartarea;
    private View mTv_area;
    private View mTv_point;
    private View mTv_curr_point;
    private TextView mTv_mode_tip;

    /**
     * Child 0 holds the main buttons. Child 1 is shown by the map-edit button, and ll_back or a
     * successful ll_start_clean_1 returns to child 0.
     */
    private ViewFlipper mView_flipper;

    private V100MainPresenter mPresenter;

    /**
     * The last frame given to onSweeperMapData20002. It stays null until the first frame, which is
     * how that method detects the first frame, and the 21004 handling in onDpUpdate stops while it
     * is null. Drawing uses the presenter's getData20002 instead.
     */
    private LdsMapTransferData mData20002;

    private Gson mGson = new Gson();
    /**
     * The last parsed 21004 payload; createOldArea and loadAreaModelData read its auto-area model
     * and per-area values.
     */
    private TyTransferDataR21004 mDataR21004;

    /**
     * Keeps successive 21004 replies from reopening the same dialog. It is cleared when AREA is
     * entered, after the area settings screen returns, and when usable areas arrive.
     */
    private boolean mAreaEmptyDialogIsShow = false;

    /**
     * Requests fresh 21004 data with false as the argument, then reapplies the four display flags.
     * Those flags are read from SPStaticUtils on each call, so this picks up the currently stored
     * values.
     */
    public void onResume() {
        mPresenter.getRAW21004(false);
        initMapViewShowModel();
    }

    /**
     * Runs after a data point update that touches the state keys, or after a 21005 command. It
     * recomputes the device mode before redrawing so that refreshBtnState compares against current
     * values.
     */
    protected void refreshState() {
        mCurrMode = V100Utlis.getCleanType(mRobotInfo);
        if (mIsFirst) {
            mIsFirst = false;
            mSelectorMode = mCurrMode;
        }
        refreshBtnState();
    }

    /**
     * Syncs everything visible with mSelectorMode and the robot state: which mode view is
     * selected, the map operate mode for the editable selection modes, edit-button visibility, the
     * recharge button and the start button. It is called after every mode or state change.
     */
    private void refreshBtnState() {
        if (mTv_global.getTag() == mSelectorMode) {
            mTv_global.setSelected(true);
            setModeTipFromTag((CleanType) mTv_global.getTag());
        } else {
            mTv_global.setSelected(false);
        }

        if (mTv_mop.getTag() == mSelectorMode) {
            mTv_mop.setSelected(true);
            setModeTipFromTag((CleanType) mTv_mop.getTag());
        } else {
            mTv_mop.setSelected(false);
        }

        if (mTv_smartarea.getTag() == mSelectorMode) {
            mTv_smartarea.setSelected(true);
            setModeTipFromTag((CleanType) mTv_smartarea.getTag());
            // Enters SMARTAREA selection only when the map is not already in SELECTAREA. Without
            // map data the map is left cleared until the first frame arrives.
            if (isEditAble()) {
                if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTAREA) {
                    mMapView.clearData();
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                    if (mPresenter.getData20002() != null)
                        createOldArea(mPresenter.getData20002().getArea());
                }
            }
        } else {
            mTv_smartarea.setSelected(false);
        }

        if (mTv_area.getTag() == mSelectorMode) {
            mTv_area.setSelected(true);
            setModeTipFromTag((CleanType) mTv_area.getTag());
            if (isEditAble()) {
                // The 21004 request follows the map switch, so its reply finds the map in
                // SELECTCUSTOMIZEAREA and can restore the area selection.
                if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
                    mMapView.clearData();
                    if (mPresenter.getData20002() != null)
                        createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                    mAreaEmptyDialogIsShow = false;
                    mPresenter.getRAW21004(true);
                }
            }
        } else {
            mTv_area.setSelected(false);
        }

        if (mTv_point.getTag() == mSelectorMode) {
            mTv_point.setSelected(true);
            setModeTipFromTag((CleanType) mTv_point.getTag());
            if (isEditAble()) {
                if (mMapView.getOperate() != A900MapRenderView.TypeOperate.APOINT) {
                    mMapView.clearData();
                    if (mPresenter.getData20002() != null)
                        createOldArea(mPresenter.getData20002().getArea());
                    mMapView.resetPointArea();
                    mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                }
            }
        } else {
            mTv_point.setSelected(false);
        }

        if (mTv_curr_point.getTag() == mSelectorMode) {
            mTv_curr_point.setSelected(true);
            setModeTipFromTag((CleanType) mTv_curr_point.getTag());
        } else {
            mTv_curr_point.setSelected(false);
        }

        // An editable selection hides the edit button and forces page 0. When editing is blocked
        // and page 0 is showing, the map is reset to read-only; this discards any selection while
        // the device cleans that mode.
        if (isEditAble()) {
            hideEditBtn();
            mView_flipper.setDisplayedChild(0);
        } else {
            if (mView_flipper.getDisplayedChild() == 0) {
                showEditBtn();
                if (mMapView != null) {
                    mMapView.clearData();
                    if (mPresenter.getData20002() != null) {
                        createOldArea(mPresenter.getData20002().getArea());
                    }
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                }
            }
        }
        initMapViewShowModel();

        // Selecting and disabling the recharge button in "fullcharge" and "chargring" blocks
        // further recharge taps until the state changes; every other state leaves it clickable.
        String robotState = getRobotState();
        mLl_recharge.setSelected(false);
        mLl_recharge.setClickable(true);
        // The literal "chargring" must match the value the device sends.
        switch (robotState) {
            case "tocharge":
                boolean is103 = (boolean) mRobotInfo.get("103");
                if (is103) {
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_15);
                    mIv_recharge.setImageLevel(1);
                } else {
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_12);
                    mIv_recharge.setImageLevel(0);
                }

                break;
            case "fullcharge":
                mLl_recharge.setSelected(true);
                mLl_recharge.setClickable(false);
                mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_18);
                mIv_recharge.setImageLevel(0);
                break;
            case "chargring":
                mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_16);
                mIv_recharge.setImageLevel(0);
                mLl_recharge.setSelected(true);
                mLl_recharge.setClickable(false);
                break;
            default:
                mTv_recharge.setText(R.string.lib_lds_sweeper_t4_a_01_12);
                mIv_recharge.setImageLevel(0);
                break;
        }

        // The start button has three looks: level 2 with the continue text while paused or
        // faulted, level 1 while running, and level 0 with the start text when idle or when
        // another mode is selected. Example: state "fault" with matching modes gives level 2.
        if (getIsCleaning() && mSelectorMode == mCurrMode) {
            mLl_start_clean.setSelected(true);
            if (getIsPause()) {
                mIv_start_clean.setImageLevel(2);
                mTv_start_clean.setText(R.string.lib_lds_sweeper_t4_a_01_23);
            } else {
                mIv_start_clean.setImageLevel(1);
                mTv_start_clean.setText(R.string.lib_lds_sweeper_t4_a_01_21);
            }
        } else {
            mLl_start_clean.setSelected(false);
            mIv_start_clean.setImageLevel(0);
            mTv_start_clean.setText(R.string.lib_lds_sweeper_t4_a_01_13);
        }
    }

    /**
     * Before handing areas to the map, it overlays fan level, water pump and clean order from
     * mDataR21004 onto each area with the same id, changing the passed objects in place. Without
     * 21004 data, or with an empty list, the overlay is skipped but the list is still passed on.
     * Example: area id 3 with fan 1 and a 21004 entry id 3 with fan 2 reaches the map with fan 2.
     */
    private void createOldArea(List<AreaTransferData> areaTransferData) {
        if (areaTransferData != null) {
            if (areaTransferData != null && !areaTransferData.isEmpty() && mDataR21004 != null) {
                List<AreaTransferData> autoAreaValue = mDataR21004.getAutoAreaValue();
                if (autoAreaValue != null && !autoAreaValue.isEmpty()) {
                    //基础的自动区域数据
                    mMapView.setAutoAreaModel(autoAreaValue);
                }
                //覆盖详细的数据
                List<AreaTransferData> vs = mDataR21004.getValue();
                if (vs != null && !vs.isEmpty()) {
                    // Each area takes its values from the first 21004 entry with a matching id;
                    // areas with no match keep their own values.
                    for (AreaTransferData areaTransferData1 : areaTransferData) {
                        for (AreaTransferData v : vs) {
                            if (areaTransferData1.getId() == v.getId()) {
                                areaTransferData1.setFanLevel((v.getFanLevel()));
                                areaTransferData1.setWaterPump((v.getWaterPump()));
                                areaTransferData1.setCleanOrder(v.getCleanOrder());
                                break;
                            }
                        }
                    }
                }

                mMapView.invalidate();
            }
        }
        // Reached on every path, including a null list, so the map is redrawn with whatever list
        // was given.
        mMapView.createOldArea(areaTransferData);
    }

    /**
     * Each flag can be true only in its own mode: the auto-area flags in SMARTAREA, and the area
     * flags in AREA. A missing preference counts as true. The map view is checked for null because
     * this also runs from onResume.
     */
    private void initMapViewShowModel() {
        if (mMapView != null) {
            mMapView.setShowAutoAreaFanWater(isShowAutoAreaFanWater());
            mMapView.setShowAutoAreaOrder(isShowAutoAreaOrder());
            mMapView.setShowAreaFanWater(isShowAreaFanWater());
            mMapView.setShowAreaOrder(isShowAreaOrder());
        }
    }

    /**
     * The single dialog reference shared by every tip in this view. Each show site except one
     * dismisses the old dialog before replacing it.
     */
    private CustomDialog mCustomDialog;

    /**
     * Returns false only for the three refusals: SMARTAREA or AREA with nothing selected, and
     * POINT without map data. The other paths return true even when a toast or dialog replaced the
     * command (MOP without a mop, no auto areas, an empty map), so ll_start_clean_1 still returns
     * to page 0 in those cases.
     */
    private boolean startClean() {
        List<ViewArae> araeList;
        List<Integer> ids;
        switch (mSelectorMode) {
            case GLOBAL:
                mIv_start_clean.startLoading(3);
                mPresenter.globalCleaning();
                break;

            case MOP:
                if (mPresenter.mopInstalled()) {
                    mIv_start_clean.startLoading(3);
                    mPresenter.mopCleaning();
                } else {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_25);
                }
                break;

            case SMARTAREA:

                // The ids are collected before the auto-area check, but they are used only when
                // auto areas exist.
                List<Integer> ids1 = mMapView.getSplitOrMergeAreaId();
                if (mMapView.getAutoAreaCount() <= 0) {
                    if (mCustomDialog != null) {
                        mCustomDialog.doDismiss();
                        mCustomDialog = null;
                    }
                    mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1,
                            cView -> {
                                TextView tv_title = cView.findViewById(R.id.tv_title);
                                tv_title.setText(R.string.lib_lds_sweeper_t4_a_01_27);


                                cView.findViewById(R.id.bt_sure).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                            });
                    break;
                }
                if (ids1.isEmpty()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_29);
                    return false;
                }

                mIv_start_clean.startLoading(3);
                mPresenter.smartSmartAreaCleaning(ids1);
                break;

            case AREA:
                // An empty map shows a dialog instead of sending. The break leads to return true,
                // so the caller treats this as handled.
                if (A900Utlis.mapIsEmpty(mPresenter.getData20002())) {
                    if (mCustomDialog != null) {
                        mCustomDialog.doDismiss();
                        mCustomDialog = null;
                    }
                    mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1,
                            cView -> {
                                TextView tv_title = cView.findViewById(R.id.tv_title);
                                tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);


                                cView.findViewById(R.id.bt_sure).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                            });
                    break;
                }

                // Only areas marked selected on the map are sent. Example: areas 1, 2 and 4 with
                // only 2 selected send [2].
                araeList = mMapView.getAraeList();
                ids = new ArrayList<>();
                for (ViewArae viewArae : araeList) {
                    if (viewArae.isSelectedState()) {
                        ids.add(viewArae.getAreaId());
                    }
                }
                if (ids.isEmpty()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_34);
                    return false;
                }

                mIv_start_clean.startLoading(3);
                mPresenter.smartAreaCleaning(ids);
                break;

            case POINT:
                if (mPresenter.getData20002() == null) return false;
                mIv_start_clean.startLoading(3);
                // The point to clean is read from the map view at the moment of sending.
                mPresenter.pointCleaning(mMapView.getPointAreaCleanData());
                break;

            // Current-point cleaning has no map input; it publishes info type 21020 with ctrlCode
            // 3001.
            case CURRPOINT:
                mIv_start_clean.startLoading(3);
                Map<String, Object> map = new HashMap<>();
                map.put("ctrlCode", 3001);
                mPresenter.publishDps(21020, map);
                break;
        }
        return true;
    }

    /**
     * Must run before any click or data callback. Registering here links the listener's lifetime
     * to onDetachedFromWindow, which removes it.
     */
    public void setPresenter(V100MainPresenter presenter) {
        mPresenter = presenter;
        mV100MapMsgUtil = V100MapMsgUtil.getInstance(getContext());
        mV100MapMsgUtil.addMapDataListener(this);
    }

    /**
     * Draws every frame. While areas are being picked it merges the new areas with those already
     * shown, so the user's selection survives the update; otherwise the areas are simply redrawn.
     * The first frame also replays the mode selection.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        mMapView.drawMap(data);
        if (mMapView.getOperate() == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
            List<AreaTransferData> allArea = mMapView.getAllArea();
            // Merge: an unknown id is appended; a known id copies the old selection state onto the
            // new object, removes the old entry and appends the new one. Shown areas absent from
            // the frame are kept. Example: shown [1 selected, 2] with incoming [2, 3] ends as [1
            // selected, 2, 3].
            for (AreaTransferData d : data.getArea()) {
                boolean isNew = true;

                for (AreaTransferData area : allArea) {
                    if (d.getId() == area.getId()) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    allArea.add(d);
                    continue;
                }

                for (int i = 0; i < allArea.size(); i++) {
                    if (d.getId() == allArea.get(i).getId()) {
                        d.setSelectStuta(allArea.get(i).isSelectStuta());
                        allArea.remove(i);
                        break;
                    }
                }
                allArea.add(d);
            }
            createOldArea(allArea);

            // Only areas with non-negative ids that are NORMAL or DEPTH become editable; other
            // areas stay fixed.
            for (ViewArae viewArae : mMapView.getAraeList()) {
                if (viewArae.getAreaId() >= 0 &&
                        (viewArae.getActive() == AreaActive.NORMAL || viewArae.getActive() == AreaActive.DEPTH)
                ) {
                    viewArae.setEditAble(true);
                }
            }
            mMapView.invalidate();
        } else {
            createOldArea(data.getArea());
        }

        // On the first frame the mode click is replayed 10 ms later, so the map gets the setup
        // that the click skipped while no data existed. The mode is captured first because
        // clicking mTv_global overwrites mSelectorMode with GLOBAL.
        if (mData20002 == null) {
            new Handler().postDelayed(() -> {
                CleanType mode = mSelectorMode;
                mTv_global.performClick();

                if (mode == CleanType.GLOBAL) {
                    mTv_global.performClick();
                } else if (mode == CleanType.MOP) {
                    mTv_mop.performClick();
                } else if (mode == CleanType.SMARTAREA) {
                    mTv_smartarea.performClick();
                } else if (mode == CleanType.AREA) {
                    mTv_area.performClick();
                } else if (mode == CleanType.POINT) {
                    mTv_point.performClick();
                } else if (mode == CleanType.CURRPOINT) {
                    mTv_curr_point.performClick();
                }
            }, 10);
        }
        // Assigned after the check, so the replay is scheduled only for the first frame this
        // instance receives.
        mData20002 = data;
    }

    /**
     * 21011 data is received but not used by this bar.
     */
    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data21011) {

    }

    /**
     * Applies the same 21004 overlay as createOldArea, but to the map's existing ViewArae objects
     * without recreating them, so the current selection and operate mode stay as they are.
     */
    private void loadAreaModelData() {
        if (mDataR21004 != null) {
            List<AreaTransferData> autoAreaValue = mDataR21004.getAutoAreaValue();
            if (autoAreaValue != null && !autoAreaValue.isEmpty()) {
                //基础的自动区域数据
                mMapView.setAutoAreaModel(autoAreaValue);
            }

            //覆盖详细的数据
            List<AreaTransferData> vs = mDataR21004.getValue();
            if (vs != null && !vs.isEmpty()) {
                List<ViewArae> areaList = mMapView.getAraeList();
                if (areaList != null && !areaList.isEmpty()) {
                    for (ViewArae areaTransferData1 : areaList) {
                        for (AreaTransferData v : vs) {
                            if (areaTransferData1.getAreaId() == v.getId()) {
                                areaTransferData1.setFanLevel((v.getFanLevel()));
                                areaTransferData1.setWaterPump((v.getWaterPump()));
                                areaTransferData1.setCleanOrder(v.getCleanOrder());
                                break;
                            }
                        }
                    }
                }
            }

            mMapView.invalidate();
        }
    }

    @Override
    public void onDpUpdate(Map<String, Object> data) {
        mRobotInfo.putAll(data);
        if (data.containsKey("103") || data.containsKey("104") || data.containsKey("105") || data.containsKey("157")) {
            refreshState();
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "127":
                    String d127 = (String) entry.getValue();
                    // A payload the presenter cannot convert yields null and is skipped.
                    TyTransferData tyTransferData = mPresenter.toTyTransferData(d127);
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            case 21004:
                                String value = tyTransferData.getData().toString();
                                // The 21004 payload is stored before any check, so overlays use it
                                // even when the AREA handling below is skipped.
                                mDataR21004 = mPresenter.fromJson(value, TyTransferDataR21004.class);

                                // The AREA flow runs only while the screen is resumed and AREA is
                                // selected, and either the device is not in AREA mode or the edit
                                // button is hidden. That second condition covers the edit flow
                                // started from setLl_map_edit, which hides the button. In every
                                // other case the values are just overlaid through
                                // loadAreaModelData.
                                if (mPresenter.isResume() && mSelectorMode == CleanType.AREA && (mCurrMode != CleanType.AREA || !(mLl_map_edit.isShown()))) {
                                    // This return leaves onDpUpdate entirely, so any later entries
                                    // in the same update are not processed before the first map
                                    // frame arrives.
                                    if (mData20002 == null) return;
                                    // An empty map shows its dialog once, guarded by the flag;
                                    // break leaves the 21004 case without touching the map.
                                    if (A900Utlis.mapIsEmpty(mPresenter.getData20002())) {
                                        if (!mAreaEmptyDialogIsShow) {
                                            mAreaEmptyDialogIsShow = true;
                                            if (mCustomDialog != null) {
                                                mCustomDialog.doDismiss();
                                                mCustomDialog = null;
                                            }
                                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1,
                                                    cView -> {
                                                        TextView tv_title = cView.findViewById(R.id.tv_title);
                                                        tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);


                                                        cView.findViewById(R.id.bt_sure).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                                                    });
                                        }
                                        break;
                                    }

                                    List<AreaTransferData> areas = mDataR21004.getValue();

                                    if (areas == null) areas = new ArrayList<>();

                                    // showDialog ends true when there are no areas, or when every
                                    // area's active value is "forbid". Example: actives ["forbid",
                                    // "normal"] give false, so the areas are shown.
                                    boolean showDialog = areas == null || areas.isEmpty();

                                    if (areas != null && !areas.isEmpty()) {
                                        showDialog = true;
                                        for (AreaTransferData area : areas) {
                                            if (!TextUtils.equals(area.getActive(), "forbid")) {
                                                showDialog = false;
                                                break;
                                            }
                                        }
                                    }

                                    // No usable areas: the base areas are redrawn from a copy and
                                    // a two-button dialog is offered once. Confirm opens
                                    // V100SettingAreaActivity from the current activity, and its
                                    // result comes back through onActivityResult.
                                    if (mPresenter.isResume() && showDialog) {
                                        createOldArea(new ArrayList<>(mPresenter.getData20002().getArea()));
                                        if (isEditAble()) {
                                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                                        } else {
                                            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                                        }

                                        if (!mAreaEmptyDialogIsShow) {
                                            mAreaEmptyDialogIsShow = true;
                                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_a900universal_tip,
                                                    cView -> {
                                                        TextView tv_title = cView.findViewById(R.id.title);
                                                        tv_title.setText(R.string.lib_lds_sweeper_t4_a_01_31);
                                                        cView.findViewById(R.id.bt_cance).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                                                        cView.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                                            mCustomDialog.doDismiss();
                                                            V100SettingAreaActivity.skip(ActivityManager.getInstance().currentActivity());
                                                        });
                                                    });
                                        }
                                    } else {
                                        // Usable areas: any dialog is closed and the flag cleared,
                                        // so a later empty reply can warn again.
                                        mAreaEmptyDialogIsShow = false;
                                        if (mCustomDialog != null) {
                                            mCustomDialog.doDismiss();
                                            mCustomDialog = null;
                                        }

                                        if (mPresenter.getData20002() != null) {
                                            List<AreaTransferData> all = new ArrayList<>(mPresenter.getData20002().getArea());
                                            //被自动区域覆盖的手动区域
                                            for (AreaTransferData areaTransferData : areas) {
                                                // Adds 21004 areas missing from the map's list;
                                                // whether an area counts as present depends on
                                                // AreaTransferData.equals.
                                                if (!all.contains(areaTransferData)) {
                                                    all.add(areaTransferData);
                                                }
                                            }

                                            //选中的手动区域
                                            for (ViewArae viewArae : mMapView.getAraeList()) {
                                                for (AreaTransferData area : all) {
                                                    if (area.getId() == viewArae.getAreaId()) {
                                                        area.setSelectStuta(viewArae.isSelectedState());
                                                        break;
                                                    }
                                                }
                                            }

                                            createOldArea(all);
                                        }

                                        // Selection mode is set here even when isEditAble is
                                        // false, unlike the dialog branch above.
                                        mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                                        // Only areas in the 21004 list that are NORMAL or DEPTH
                                        // become editable on the map.
                                        for (ViewArae viewArae : mMapView.getAraeList()) {
                                            for (AreaTransferData datum : areas) {
                                                if (viewArae.getAreaId() == datum.getId()) {
                                                    if (viewArae.getActive() == AreaActive.NORMAL || viewArae.getActive() == AreaActive.DEPTH) {
                                                        viewArae.setEditAble(true);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        mMapView.invalidate();
                                    }
                                } else {
                                    loadAreaModelData();
                                }
                                break;

                            // The 30000 payload holds a JSON object whose "cmds" string is an
                            // array of commands, each with infoType and data. Only 21005 reacts,
                            // by re-running refreshState. One malformed command throws a
                            // JSONException that ends the loop, so later commands in the array are
                            // skipped.
                            case 30000:
                                try {
                                    JSONObject jsonObject = new JSONObject(tyTransferData.getData().toString());

                                    JSONArray cmds = JSONArray.parseArray(jsonObject.getString("cmds"));
                                    for (int i = 0; i < cmds.size(); i++) {
                                        String cmd = cmds.get(i).toString();
                                        TyTransferData<String> tyTransferData1 = new TyTransferData<>();
                                        JSONObject subJsonObject = new JSONObject(cmd);
                                        int infoType = subJsonObject.getInt("infoType");
                                        tyTransferData1.setData(subJsonObject.getString("data"));
                                        tyTransferData1.setInfoType(infoType);
                                        switch (tyTransferData1.getInfoType()) {
                                            case 21005:
                                                refreshState();
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both edit-button helpers ignore calls while no edit view has been given to setLl_map_edit.
     */
    private void showEditBtn() {
        if (mLl_map_edit != null) {
            mLl_map_edit.setVisibility(View.VISIBLE);
        }
    }

    private void hideEditBtn() {
        if (mLl_map_edit != null) {
            mLl_map_edit.setVisibility(View.GONE);
        }
    }

    /**
     * CURRPOINT, MOP and GLOBAL can be edited at any time. The selection modes can be edited
     * unless the device is cleaning in that same mode. Example: AREA selected, state "areaing" and
     * mCurrMode AREA gives false.
     */
    private boolean isEditAble() {
        switch (mSelectorMode) {
            case CURRPOINT:
            case MOP:
            case GLOBAL: {
                return true;
            }

            default:
                if (getIsCleaning() && mSelectorMode == mCurrMode) {

                } else {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * An edit button owned outside this layout; it is hidden while editing is possible and shown
     * when the map must stay read-only.
     */
    private View mLl_map_edit;

    /**
     * The click opens page 1 and prepares the map for the selected mode. For AREA the operate mode
     * is not set here: the hidden edit button lets the getRAW21004(true) reply pass the check in
     * onDpUpdate, which then sets SELECTCUSTOMIZEAREA. Other modes only flip the page.
     */
    public void setLl_map_edit(View view) {
        mLl_map_edit = view;
        if (mLl_map_edit != null) {
            mLl_map_edit.setOnClickListener(v -> {
                if (mPresenter.getData20002() == null) return;
                hideEditBtn();
                mView_flipper.setDisplayedChild(1);
                if (CleanType.SMARTAREA == mSelectorMode) {
                    mMapView.clearData();
                    createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                } else if (CleanType.AREA == mSelectorMode) {
                    mMapView.clearData();
                    createOldArea(mPresenter.getData20002().getArea());
                    mPresenter.getRAW21004(true);
                } else if (CleanType.POINT == mSelectorMode) {
                    mMapView.clearData();
                    createOldArea(mPresenter.getData20002().getArea());
                    mMapView.resetPointArea();
                    mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                }
            });
        }
    }

    /**
     * Set by setMapView; it must be set before any click or map callback, which dereference it
     * without checks.
     */
    private A900MapRenderView mMapView;

    public void setMapView(A900MapRenderView mapView) {
        mMapView = mapView;
    }

    /**
     * Handles both OK and CANCELED from the area settings screen the same way, because areas may
     * have changed either way. It only reacts in AREA mode: it clears the map and re-requests
     * 21004, whose reply redraws the areas.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == V100SettingAreaActivity.getRequestCode()) {
                if (mSelectorMode == CleanType.AREA) {
                    mAreaEmptyDialogIsShow = false;
                    mMapView.clearData();
                    if (!isEditAble()) {
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    } else {
                        mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                    }
                    mPresenter.getRAW21004(true);
                }
            }
        }
    }

    /**
     * The states counted as an active clean include "fault" and "pause". An empty or unknown state
     * counts as not cleaning, so the start button offers a new start.
     */
    private boolean getIsCleaning() {
        String robotState = getRobotState();
        switch (robotState) {
            case "sweep":
            case "fault":
            case "pause":
            case "general":
            case "selectroom":
            case "pointing":
            case "curpointing":
            case "totaling":
            case "areaing":
            case "mop":
                return true;
        }
        return false;
    }

    /**
     * "fault" and "pause" also count as cleaning, so in these states the start button sends
     * continueCleaning instead of starting over.
     */
    private boolean getIsPause() {
        String robotState = getRobotState();
        if ("fault".equals(robotState) || "pause".equals(robotState)) {
            return true;
        }
        return false;
    }

    /**
     * The four display checks follow one pattern: a stored boolean keyed by a fixed prefix plus
     * CheckDevice.DEVICE_ID, true when nothing is stored, and false outside its own mode.
     */
    private boolean isShowAutoAreaOrder() {
        switch (mSelectorMode) {
            case GLOBAL:
                break;
            case SMARTAREA:
                return SPStaticUtils.getBoolean("auto_area_show_order".concat(CheckDevice.DEVICE_ID), true);
            case AREA:
                break;
            case POINT:
                break;
            case MOP:
                break;
            case CURRPOINT:
                break;
        }
        return false;
    }

    private boolean isShowAutoAreaFanWater() {
        switch (mSelectorMode) {
            case GLOBAL:
                break;
            case SMARTAREA:
                return SPStaticUtils.getBoolean("auto_area_show_model".concat(CheckDevice.DEVICE_ID), true);
            case AREA:
                break;
            case POINT:
                break;
            case MOP:
                break;
            case CURRPOINT:
                break;
        }
        return false;
    }

    private boolean isShowAreaOrder() {
        switch (mSelectorMode) {
            case GLOBAL:
                break;
            case SMARTAREA:
                break;
            case AREA:
                return SPStaticUtils.getBoolean("area_show_order".concat(CheckDevice.DEVICE_ID), true);
            case POINT:
                break;
            case MOP:
                break;
            case CURRPOINT:
                break;
        }
        return false;
    }

    private boolean isShowAreaFanWater() {
        switch (mSelectorMode) {
            case GLOBAL:
                break;
            case SMARTAREA:
                break;
            case AREA:
                return SPStaticUtils.getBoolean("area_show_model".concat(CheckDevice.DEVICE_ID), true);
            case POINT:
                break;
            case MOP:
                break;
            case CURRPOINT:
                break;
        }
        return false;
    }

    /**
     * toString accepts whatever type the state value was delivered as.
     */
    private String getRobotState() {
        // An empty state until key "105" has arrived.
        return mRobotInfo.get("105") == null ? "" : mRobotInfo.get("105").toString();
    }


    /**
     * Unregisters from the shared V100MapMsgUtil so a detached bar no longer receives callbacks.
     * If setPresenter never ran there is nothing to remove.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mV100MapMsgUtil != null) {
            mV100MapMsgUtil.removeMapDataListener(this);
        }
    }

}
