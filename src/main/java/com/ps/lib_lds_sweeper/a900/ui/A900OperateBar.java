/*
 * Bottom operation bar for a cleaning device's map screen: the user picks a cleaning type (global,
 * mop, smart area, custom area or point), starts, pauses or resumes cleaning, and sends the device
 * back to charge. Device state arrives through setMode, setSubMode, setCleanMode and setPathType;
 * refreshState derives the device's current type (mCurrMode) from them, and refreshBtnState
 * redraws the buttons by comparing it with the user's selection (mSelectorMode). Each choice
 * switches the shared A900MapRenderView between view-only and selection operates and sends
 * requests through A900MainPresenter. 21004 replies come back over EventBus and rebuild the
 * custom-area map. setMapView, setPresenter and setLl_map_edit must be called before any click or
 * state update, since the handlers use those references without null checks.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingAreaActivity;
import com.ps.lib_lds_sweeper.a900.presenter.A900MainPresenter;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A900OperateBar extends LinearLayout {

    /**
     * Cleaning types the bar can show. Only the first five have a button, tied through its view
     * tag; CURRPOINT is reached only from the device sub mode "curpoint", and when it is selected
     * no button is marked.
     */
    public enum CleanType {
        /**
         * 全局
         */
        GLOBAL,
        /**
         * 拖地
         */
        MOP,
        /**
         * 智能区域
         */
        SMARTAREA,
        /**
         * 自定义区域
         */
        AREA,
        /**
         * 选点
         */
        POINT,
        /**
         * 当前位置
         */
        CURRPOINT,
    }

    /**
     * Static and public, so one map is shared by every instance and is filled from outside. It
     * holds a string resource id per type for the tip line; a missing key or a value of 0 clears
     * the tip.
     */
    public static Map<CleanType, Integer> mModeTipStr = new HashMap<>();

    /**
     * Edit button owned by the host layout and handed in through setLl_map_edit; showEditBtn and
     * hideEditBtn use it directly.
     */
    private View mLl_map_edit;
    /**
     * Child 0 is the normal bar. Child 1 is shown after the edit button is tapped. Back, a
     * successful start, a button tap and any non-cleaning device mode all return to child 0.
     */
    private ViewFlipper mView_flipper;
    private View mLl_recharge;
    private A900LoadingBtn mIv_recharge;
    private TextView mTv_recharge;
    private View mLl_start_clean;
    private A900LoadingBtn mIv_start_clean;
    private TextView mTv_start_clean;
    private TextView mTv_mode_tip;
    private View mTv_global;
    private View mTv_mop;
    private View mTv_smartarea;
    private View mTv_area;
    private View mTv_point;
    private A900MapRenderView mMapView;
    /**
     * Device mode string; the code reacts to "pause", "sweep", "charge", "fullcharge" and
     * "backcharge", and treats any other value as idle.
     */
    private String mMode;
    /**
     * Device sub mode string; refreshState maps "point", "area", "smartArea", "curpoint", "total"
     * and "smart" to a CleanType.
     */
    private String mSubMode;
    /**
     * -1 means no value has arrived yet; refreshState does nothing until this and both strings are
     * set.
     */
    private int mCleanMode = -1;
    /**
     * Read only when mCleanMode is 1 and A900Utlis.isSupportYWord() is true, where 1 means mop and
     * any other value means global.
     */
    private int mPathType;
    /**
     * 设备当前的清扫模式
     */
    private CleanType mCurrMode = CleanType.GLOBAL;
    /**
     * 记录当前选择的模式
     */
    private CleanType mSelectorMode = mCurrMode;
    private A900MainPresenter mPresenter;
    /**
     * The first complete state update copies the device's type into the selection; later updates
     * leave the user's selection alone.
     */
    private boolean mIsFirst = true;
    /**
     * Single slot for the tip dialogs. Every place that shows a dialog first dismisses and clears
     * the one held here, so at most one is open from this bar.
     */
    private CustomDialog mCustomDialog;
    /**
     * 自定义区域没有可选区域时dialog是否显示
     */
    private boolean mAreaEmptyDialogIsShow = false;

    public A900OperateBar(Context context) {
        this(context, null);
    }

    public A900OperateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the bar's layout into this LinearLayout, so the findViewById calls below look
        // up its children.
        inflate(context, R.layout.layout_a900o_perate_bar, this);
        // Registration happens at construction and is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        mTv_mode_tip = findViewById(R.id.tv_mode_tip);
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
        // The tags let one shared listener and refreshBtnState map a button to its CleanType by
        // identity comparison.
        mTv_global.setTag(CleanType.GLOBAL);
        mTv_mop.setTag(CleanType.MOP);
        mTv_smartarea.setTag(CleanType.SMARTAREA);
        mTv_area.setTag(CleanType.AREA);
        mTv_point.setTag(CleanType.POINT);

        // Records the tapped type, updates the tip and buttons, closes the edit panel, then puts
        // the map into the operate that fits the type. refreshBtnState runs before the switch, so
        // it may already have shown the edit button for a type that cannot be edited now.
        View.OnClickListener listener = v -> {
            mSelectorMode = (CleanType) v.getTag();
            setModeTipFromTag(mSelectorMode);
            refreshBtnState();
            mView_flipper.setDisplayedChild(0);
            // refreshBtnState has just turned area names on if smart area is selected; they are
            // turned off here for every type and turned back on only in the SMARTAREA branch.
            mMapView.setShowAutoAreaName(false);

            switch (mSelectorMode) {
                case GLOBAL:
                    mMapView.clearData();
                    mMapView.createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    break;
                case SMARTAREA:
                    // isEditAble is false only while the device is paused or sweeping in this same
                    // type. For example, with mode "sweep", sub mode "smartArea" and SMARTAREA
                    // tapped, the map stays view-only and the edit button is shown.
                    if (isEditAble()) {
                        // A repeated tap while already in SELECTAREA skips the reset, so the areas
                        // picked so far stay selected.
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTAREA) {
                            mMapView.clearData();
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                        }

                        // With no auto areas on the map there is nothing to pick, so a tip dialog
                        // opens; the selection still changes.
                        if (mMapView.getAutoAreaCount() <= 0) {
                            if (mCustomDialog != null) {
                                mCustomDialog.doDismiss();
                                mCustomDialog = null;
                            }
                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1, v1 -> {
                                TextView tv_title = v1.findViewById(R.id.tv_title);
                                tv_title.setText(R.string.lib_lds_sweeper_t3_a_00_97);
                                v1.findViewById(R.id.bt_sure).setOnClickListener(v2 -> mCustomDialog.doDismiss());
                            });
                        }
                    } else {
                        mMapView.clearData();
                        mMapView.createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }

                    // 21004 is published with the user id in both the editable and the view-only
                    // branch, using the two-argument form of publishDps.
                    mMapView.setShowAutoAreaName(true);
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("userId", CheckDevice.USER_ID);
                    mPresenter.publishDps(21004, dataMap);
                    break;
                case MOP:
                    mMapView.clearData();
                    mMapView.createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    // The mop type can be selected without a mop; the toast only warns, and
                    // startClean checks again before sending anything.
                    if (!mPresenter.mopInstalled()) {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_86);
                    }
                    break;
                case AREA:
                    if (isEditAble()) {
                        // Only on entry into SELECTCUSTOMIZEAREA: the empty-area flag is reset so
                        // the empty dialog may show once more, and 21004 is requested with the
                        // extra true argument. The reply, handled in onEventMainThread, fills the
                        // map with the areas.
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                            mAreaEmptyDialogIsShow = false;
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put("userId", CheckDevice.USER_ID);
                            mPresenter.publishDps(21004, dataMap1, true);
                        }
                    } else {
                        mMapView.clearData();
                        mMapView.createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }
                    break;
                case POINT:
                    if (isEditAble()) {
                        // resetPointArea drops any earlier point before the map accepts a new one.
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.APOINT) {
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.resetPointArea();
                            mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                        }
                    } else {
                        mMapView.clearData();
                        mMapView.createOldArea(mPresenter.getData20002().getArea());
                        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        showEditBtn();
                    }
                    break;
            }
        };

        mTv_global.setOnClickListener(listener);
        mTv_mop.setOnClickListener(listener);
        mTv_smartarea.setOnClickListener(listener);
        mTv_area.setOnClickListener(listener);
        mTv_point.setOnClickListener(listener);
        // Acts as a toggle: while the mode is "backcharge" it sends cmd "pause", otherwise
        // "start", through 21012. The loading state starts before the request and is not cleared
        // here.
        mLl_recharge.setOnClickListener(v -> {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("cmd", TextUtils.equals(mMode, "backcharge") ? "pause" : "start");
            mIv_recharge.startLoading(2);
            mPresenter.publishDps(21012, dataMap);
        });

        mLl_start_clean.setOnClickListener(v -> {
            // Taps are ignored until a mode has arrived. When the selection equals the device's
            // type, the button toggles pause and resume; otherwise it starts a new clean. For
            // example, with mode "sweep" in AREA, tapping with AREA selected calls pauseCleaning,
            // while tapping with MOP selected calls startClean.
            if (!TextUtils.isEmpty(mMode)) {
                if (mSelectorMode == mCurrMode) {
                    switch (mMode) {
                        case "pause":
                            mIv_start_clean.startLoading(3);
                            mPresenter.continueCleaning();
                            break;
                        case "sweep":
                            mIv_start_clean.startLoading(3);
                            mPresenter.pauseCleaning();
                            break;
                        default:
                            startClean();
                            break;
                    }
                } else {
                    startClean();
                }
            }
        });

        findViewById(R.id.ll_start_clean_1).setOnClickListener(v -> {
            // The edit panel closes only if startClean returns true, so an empty area or smart
            // area selection keeps the panel open for the user to pick one.
            if (startClean()) {
                mView_flipper.setDisplayedChild(0);
            }
        });

        findViewById(R.id.ll_back).setOnClickListener(v -> {
            // Leaves editing without starting: closes the panel, rebuilds the map from the
            // presenter's areas in view-only operate, and redraws the buttons, which shows the
            // edit button again if editing is still not allowed.
            mView_flipper.setDisplayedChild(0);
            mMapView.clearData();
            mMapView.createOldArea(mPresenter.getData20002().getArea());
            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
            refreshBtnState();
        });
    }

    /**
     * Looks up the tip id for a type. For example, a value of 0 or a missing key clears the text,
     * while a nonzero id sets it as a string resource.
     */
    private void setModeTipFromTag(CleanType tag) {
        if (mModeTipStr.containsKey(tag)) {
            Integer id = mModeTipStr.get(tag);
            if (id == 0) {
                setModeTip("");
            } else {
                setModeTip(id);
            }
        } else {
            setModeTip("");
        }
    }

    private void setModeTip(String text) {
        if (mTv_mode_tip != null) {
            mTv_mode_tip.setText(text);
        }
    }

    private void setModeTip(int id) {
        if (mTv_mode_tip != null) {
            mTv_mode_tip.setText(id);
        }
    }

    /**
     * Sends the start request for the selected type and returns false only when an area or smart
     * area selection is empty; then the map is left as it is. Every other path, including the
     * no-auto-area dialog and the missing-mop toast, resets the map to view-only and returns true.
     */
    private boolean startClean() {
        switch (mSelectorMode) {
            case GLOBAL:
                mIv_start_clean.startLoading(3);
                mPresenter.globalCleaning();
                break;
            case SMARTAREA:
                // Ids come from the map's split or merge selection. They are read before the
                // auto-area count check, which breaks out of the switch with a dialog instead of
                // returning.
                List<Integer> splitOrMergeAreaId = mMapView.getSplitOrMergeAreaId();
                if (mMapView.getAutoAreaCount() <= 0) {
                    if (mCustomDialog != null) {
                        mCustomDialog.doDismiss();
                        mCustomDialog = null;
                    }
                    mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1, v1 -> {
                        TextView tv_title = v1.findViewById(R.id.tv_title);
                        tv_title.setText(R.string.lib_lds_sweeper_t3_a_00_97);
                        v1.findViewById(R.id.bt_sure).setOnClickListener(v2 -> mCustomDialog.doDismiss());
                    });
                    break;
                }
                if (splitOrMergeAreaId.isEmpty()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_88);
                    return false;
                }
                mIv_start_clean.startLoading(3);
                mPresenter.smartSmartAreaCleaning(splitOrMergeAreaId);
                break;
            case MOP:
                if (mPresenter.mopInstalled()) {
                    mIv_start_clean.startLoading(3);
                    mPresenter.mopCleaning();
                } else {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_86);
                }
                break;
            case AREA:
                // Collects the ids of every area the user marked on the map.
                List<ViewArae> araeList = mMapView.getAraeList();
                List<Integer> ids = new ArrayList<>();
                for (ViewArae viewArae : araeList) {
                    if (viewArae.isSelectedState()) {
                        ids.add(viewArae.getAreaId());
                    }
                }
                if (ids.isEmpty()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_94);
                    return false;
                }
                mIv_start_clean.startLoading(3);
                mPresenter.smartAreaCleaning(ids);
                break;
            case POINT:
                mIv_start_clean.startLoading(3);
                mPresenter.pointCleaning(mMapView.getPointAreaCleanData());
                break;
        }

        // After a request the map goes back to view-only built from the presenter's area data,
        // which discards the on-map selection.
        mMapView.clearData();
        mMapView.createOldArea(mPresenter.getData20002().getArea());
        mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
        return true;
    }

    /**
     * The click hides the edit button and opens child 1, then prepares the map for the selected
     * type; GLOBAL and MOP leave the map as it is. For AREA no operate is set here. The 21004
     * reply sets it, and because the edit button is already hidden, the handler's isShown guard
     * lets that reply through.
     */
    public void setLl_map_edit(View ll_map_edit) {
        mLl_map_edit = ll_map_edit;
        if (mLl_map_edit != null) {
            mLl_map_edit.setOnClickListener(v -> {
                hideEditBtn();
                mView_flipper.setDisplayedChild(1);

                if (CleanType.SMARTAREA == mSelectorMode) {
                    mMapView.clearData();
                    mMapView.createOldArea(mPresenter.getData20002().getArea());
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                } else if (CleanType.AREA == mSelectorMode) {
                    mMapView.clearData();
                    mMapView.createOldArea(mPresenter.getData20002().getArea());
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("userId", CheckDevice.USER_ID);
                    mPresenter.publishDps(21004, dataMap, true);
                } else if (CleanType.POINT == mSelectorMode) {
                    mMapView.clearData();
                    mMapView.createOldArea(mPresenter.getData20002().getArea());
                    mMapView.resetPointArea();
                    mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                }
            });
        }
    }

    public void setMapView(A900MapRenderView mapView) {
        mMapView = mapView;
    }

    public void setPresenter(A900MainPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * This setter and the two below refresh only on an actual change; TextUtils.equals also covers
     * a null on either side.
     */
    public void setMode(String mode) {
        if (!TextUtils.equals(mMode, mode)) {
            mMode = mode;
            refreshState();
        }
    }

    public void setSubMode(String subMode) {
        if (!TextUtils.equals(mSubMode, subMode)) {
            mSubMode = subMode;
            refreshState();
        }
    }

    public void setCleanMode(int cleanMode) {
        if (cleanMode != mCleanMode) {
            mCleanMode = cleanMode;
            refreshState();
        }
    }

    /**
     * Stores the value without refreshing, so it must arrive before the mode or clean-mode update
     * that is meant to use it.
     */
    public void setPathType(int pathType) {
        mPathType = pathType;
    }

    /**
     * Recomputes mCurrMode from the device strings, reconciles the map with the selection, and
     * redraws the buttons.
     */
    private void refreshState() {
        if (TextUtils.isEmpty(mMode) || TextUtils.isEmpty(mSubMode) || mCleanMode == -1) {
            return;
        }

        // Paused and sweeping states take their type from the sub mode; an unknown sub mode leaves
        // mCurrMode unchanged. Any other mode means idle, which counts as GLOBAL and closes the
        // edit panel.
        switch (mMode) {
            case "pause":
            case "sweep":
                switch (mSubMode) {
                    case "point":
                        mCurrMode = CleanType.POINT;
                        break;
                    case "area":
                        mCurrMode = CleanType.AREA;
                        break;
                    case "smartArea":
                        mCurrMode = CleanType.SMARTAREA;
                        break;
                    case "curpoint":
                        mCurrMode = CleanType.CURRPOINT;
                        break;
                    case "total":
                    case "smart":
                        // Worked cases: clean mode 1 with isSupportYWord true gives MOP for path
                        // type 1 and GLOBAL for any other path type. Clean mode 1 without that
                        // support always gives MOP, and any other clean mode gives GLOBAL.
                        if (mCleanMode == 1) {
                            if (A900Utlis.isSupportYWord()) {
                                if (mPathType == 1) {
                                    //拖地
                                    mCurrMode = CleanType.MOP;
                                } else {
                                    mCurrMode = CleanType.GLOBAL;
                                }
                            } else {
                                //拖地
                                mCurrMode = CleanType.MOP;
                            }
                        } else {
                            mCurrMode = CleanType.GLOBAL;
                        }
                        break;
                }
                break;
            default:
                mCurrMode = CleanType.GLOBAL;
                mView_flipper.setDisplayedChild(0);
                break;
        }

        if (mIsFirst) {
            mIsFirst = false;
            mSelectorMode = mCurrMode;
        } else if (mView_flipper.getDisplayedChild() == 0) {
            if (mSelectorMode == mCurrMode) {
                if (mMapView.getOperate() != A900MapRenderView.TypeOperate.ONLYSHOW) {
                    switch (mSelectorMode) {
                        case SMARTAREA:
                        case AREA:
                        case POINT:
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                            break;
                    }
                }
            } else {
                // If the selection differs from the device's type, the map is put into the
                // matching selection operate. This happens only when it is not already in it, so
                // selections in progress survive repeated state updates.
                switch (mSelectorMode) {
                    case SMARTAREA:
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTAREA) {
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                        }
                        break;
                    case AREA:
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put("userId", CheckDevice.USER_ID);
                            mPresenter.publishDps(21004, dataMap1, true);
                        }
                        break;
                    case POINT:
                        if (mMapView.getOperate() != A900MapRenderView.TypeOperate.APOINT) {
                            mMapView.clearData();
                            mMapView.createOldArea(mPresenter.getData20002().getArea());
                            mMapView.resetPointArea();
                            mMapView.setOperate(A900MapRenderView.TypeOperate.APOINT);
                        }
                        break;
                }
            }
        }

        refreshBtnState();
    }

    /**
     * Marks the one button whose tag equals the selection and shows its tip. If no tag matches, as
     * with CURRPOINT, no button is marked and the tip keeps its last text.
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
            // Turns smart-area names on here but never off; the click listener is what hides them.
            mMapView.setShowAutoAreaName(true);
            mTv_smartarea.setSelected(true);
            setModeTipFromTag((CleanType) mTv_smartarea.getTag());
        } else {
            mTv_smartarea.setSelected(false);
        }
        if (mTv_area.getTag() == mSelectorMode) {
            mTv_area.setSelected(true);
            setModeTipFromTag((CleanType) mTv_area.getTag());
        } else {
            mTv_area.setSelected(false);
        }
        if (mTv_point.getTag() == mSelectorMode) {
            mTv_point.setSelected(true);
            setModeTipFromTag((CleanType) mTv_point.getTag());
        } else {
            mTv_point.setSelected(false);
        }

        // The edit button shows only when editing is blocked and the normal bar is visible. It is
        // hidden whenever editing is allowed, because the map is then already in a selection
        // operate.
        if (isEditAble()) {
            hideEditBtn();
        } else {
            if (mView_flipper.getDisplayedChild() == 0) {
                showEditBtn();
            }
        }

        // Image levels: 0 start, 1 sweeping, 2 paused. For example, mode "pause" with the
        // selection equal to the device's type gives level 2 and a selected button; a differing
        // selection always gives level 0 and the start text.
        mLl_start_clean.setSelected(false);
        if (TextUtils.isEmpty(mMode) || mCurrMode != mSelectorMode) {
            mIv_start_clean.setImageLevel(0);
            mTv_start_clean.setText(R.string.lib_lds_sweeper_t3_a_00_82);
        } else {
            switch (mMode) {
                case "pause":
                    mIv_start_clean.setImageLevel(2);
                    mTv_start_clean.setText(R.string.lib_lds_sweeper_t3_a_01_61);
                    mLl_start_clean.setSelected(true);
                    break;
                case "sweep":
                    mIv_start_clean.setImageLevel(1);
                    mTv_start_clean.setText(R.string.lib_lds_sweeper_t3_a_00_83);
                    mLl_start_clean.setSelected(true);
                    break;
                default:
                    mIv_start_clean.setImageLevel(0);
                    mTv_start_clean.setText(R.string.lib_lds_sweeper_t3_a_00_82);
                    break;
            }
        }

        // Recharge button: "charge" and "fullcharge" make it unclickable and dim it to 0.3 alpha.
        // "backcharge" keeps it clickable at level 1 so a tap pauses the return. Any other
        // non-empty mode restores the default; an empty mode leaves the button unchanged.
        if (!TextUtils.isEmpty(mMode)) {
            switch (mMode) {
                case "charge":
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_00_81);
                    mLl_recharge.setClickable(false);
                    mLl_recharge.setSelected(true);
                    mIv_recharge.setAlpha(0.3f);
                    mIv_recharge.setImageLevel(0);
                    break;
                case "fullcharge":
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_01_59);
                    mLl_recharge.setClickable(false);
                    mLl_recharge.setSelected(true);
                    mIv_recharge.setAlpha(0.3f);
                    mIv_recharge.setImageLevel(0);
                    break;
                case "backcharge":
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_01_56);
                    mLl_recharge.setClickable(true);
                    mLl_recharge.setSelected(false);
                    mIv_recharge.setAlpha(1f);
                    mIv_recharge.setImageLevel(1);
                    break;
                default:
                    mLl_recharge.setClickable(true);
                    mLl_recharge.setSelected(false);
                    mIv_recharge.setAlpha(1f);
                    mIv_recharge.setImageLevel(0);
                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_00_80);
                    break;
            }
        }
    }

    /**
     * 编辑是否可用
     */
    private boolean isEditAble() {
        Log.d("sdfsdfsdf", "mMode:" + mMode + ",mSubMode:" + mSubMode);
        // Returns false only when the mode is "pause" or "sweep" and the sub mode is "smartArea",
        // "area" or "point" matching the selection. For example, "sweep" with "point" and POINT
        // selected gives false, while the same state with AREA selected gives true.
        if (TextUtils.equals(mMode, "pause") || TextUtils.equals(mMode, "sweep")) {
            switch (mSubMode) {
                case "smartArea":
                    if (mSelectorMode != CleanType.SMARTAREA) {
                        return true;
                    }
                    break;
                case "area":
                    if (mSelectorMode != CleanType.AREA) {
                        return true;
                    }
                    break;
                case "point":
                    if (mSelectorMode != CleanType.POINT) {
                        return true;
                    }
                    break;
                default:
                    return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Both helpers require setLl_map_edit to have been called first.
     */
    private void showEditBtn() {
        mLl_map_edit.setVisibility(VISIBLE);
    }

    private void hideEditBtn() {
        mLl_map_edit.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in the constructor so the bus no longer holds this view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the main thread, so the views and dialogs can be touched directly. Only
     * String payloads are handled: 21004 replies and 30000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessageModle) {

        int type = eventMessageModle.getTag();
        Object modle = eventMessageModle.getModle();

        if (modle instanceof String) {
            String json = (String) modle;
            switch (type) {
                case 21004: {
                    // The reply is used only while the presenter reports it is resumed and AREA is
                    // selected. It is also skipped when the device is in AREA with the edit button
                    // visible, which is the view-only case where the map must not become
                    // selectable.
                    if (!mPresenter.isResume() || mSelectorMode != CleanType.AREA || (mCurrMode == CleanType.AREA && mLl_map_edit.isShown())) {
                        return;
                    }

                    TyTransferDataR21004 r21004 = mPresenter.fromJson(json, TyTransferDataR21004.class);
                    List<AreaTransferData> areaTransferData = r21004.getValue();

                    // When the presenter's map data counts as empty, a tip shows once, until the
                    // flag is reset, and the reply is otherwise dropped.
                    if (A900Utlis.mapIsEmpty(mPresenter.getData20002())) {
                        if (!mAreaEmptyDialogIsShow) {
                            mAreaEmptyDialogIsShow = true;
                            if (mCustomDialog != null) {
                                mCustomDialog.doDismiss();
                                mCustomDialog = null;
                            }
                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_900a_tip1, v -> {
                                TextView tv_title = v.findViewById(R.id.tv_title);
                                tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);
                                v.findViewById(R.id.bt_sure).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                            });
                        }
                        break;
                    }

                    // A missing list is treated like an empty one so the checks below need no null
                    // test.
                    if (areaTransferData == null) {
                        areaTransferData = new ArrayList<>();
                    }

                    // The list counts as empty when it has no entries or every entry's active
                    // value is "forbid"; a single entry with any other value makes it non-empty.
                    boolean areaIsEmpty = areaTransferData.isEmpty();
                    if (!areaIsEmpty) {
                        areaIsEmpty = true;
                        for (AreaTransferData areaTransferData1 : areaTransferData) {
                            if (!TextUtils.equals(areaTransferData1.getActive(), "forbid")) {
                                areaIsEmpty = false;
                                break;
                            }
                        }
                    }

                    // With nothing usable, the map still shows the presenter's areas, selectable
                    // or not by isEditAble, and a dialog offers to open A900SettingAreaActivity.
                    // Its result comes back through onActivityResult, which requests the areas
                    // again.
                    if (areaIsEmpty) {
                        if (isEditAble()) {
                            List<AreaTransferData> area = new ArrayList<>(mPresenter.getData20002().getArea());
                            mMapView.createOldArea(area);
                            mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                        } else {
                            List<AreaTransferData> area = new ArrayList<>(mPresenter.getData20002().getArea());
                            mMapView.createOldArea(area);
                            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                        }

                        if (!mAreaEmptyDialogIsShow) {
                            mAreaEmptyDialogIsShow = true;
                            if (mCustomDialog != null) {
                                mCustomDialog.doDismiss();
                                mCustomDialog = null;
                            }
                            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_a900universal_tip, v -> {
                                TextView title = v.findViewById(R.id.title);
                                title.setText(R.string.lib_lds_sweeper_t3_a_01_07);
                                v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> mCustomDialog.doDismiss());
                                v.findViewById(R.id.bt_confirm).setOnClickListener(view1 -> {
                                    mCustomDialog.doDismiss();
                                    A900SettingAreaActivity.skip(ActivityManager.getInstance().currentActivity());
                                });
                            });
                        }
                        break;
                    }

                    // Usable areas arrived, so any empty-area dialog is closed and the flag is
                    // reset, letting the dialog show again if a later reply is empty.
                    mAreaEmptyDialogIsShow = false;
                    if (mCustomDialog != null) {
                        mCustomDialog.doDismiss();
                        mCustomDialog = null;
                    }

                    // Merges the presenter's areas with the reply's entries, adding only those the
                    // list does not already contain according to AreaTransferData.equals.
                    List<AreaTransferData> area = new ArrayList<>(mPresenter.getData20002().getArea());
                    for (AreaTransferData data : areaTransferData) {
                        if (!area.contains(data)) {
                            area.add(data);
                        }
                    }

                    //记录选中的区域
                    List<ViewArae> selectedAreaList = new ArrayList<>();
                    // The current selection is captured before createOldArea and copied back by
                    // area id afterwards.
                    for (ViewArae viewArae : mMapView.getAraeList()) {
                        if (viewArae.isSelectedState()) {
                            selectedAreaList.add(viewArae);
                        }
                    }

                    mMapView.createOldArea(area);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);

                    // Areas with a non-negative id that appear in the reply and whose active state
                    // is NORMAL or DEPTH become editable. The inner break stops at the first entry
                    // with the same id.
                    for (ViewArae viewArae : mMapView.getAraeList()) {
                        if (viewArae.getAreaId() >= 0) {
                            for (AreaTransferData data : areaTransferData) {
                                if (viewArae.getAreaId() == data.getId()) {
                                    if (viewArae.getActive() == AreaActive.NORMAL || viewArae.getActive() == AreaActive.DEPTH) {
                                        viewArae.setEditAble(true);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    //刷新选中状态
                    for (ViewArae viewArae : mMapView.getAraeList()) {
                        // Matches by area id and copies the saved state from the first saved area
                        // with that id.
                        for (ViewArae selectedArea : selectedAreaList) {
                            if (selectedArea.getAreaId() == viewArae.getAreaId()) {
                                viewArae.setSelectedState(selectedArea.isSelectedState());
                                break;
                            }
                        }
                    }
                    // The ViewArae objects were changed in place, so the map is redrawn
                    // explicitly.
                    mMapView.invalidate();
                    break;
                }
                case 30000: {
                    // 30000 triggers only a button redraw from the stored state; its payload is
                    // not read.
                    refreshBtnState();
                    break;
                }
            }
        }
    }

    /**
     * The host activity must forward its results here. The call reacts to RESULT_OK or 0, which is
     * Activity.RESULT_CANCELED, for the settings activity's request code while AREA is selected.
     * It clears the map, sets its operate by isEditAble, resets the dialog flag and requests 21004
     * again; the reply fills in the areas.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK || resultCode == 0) && requestCode == A900SettingAreaActivity.getRequestCode() && mSelectorMode == CleanType.AREA) {
            mAreaEmptyDialogIsShow = false;
            mMapView.clearData();
            if (!isEditAble()) {
                mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
            } else {
                mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
            }
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("userId", CheckDevice.USER_ID);
            mPresenter.publishDps(21004, dataMap, true);
        }
    }

}
