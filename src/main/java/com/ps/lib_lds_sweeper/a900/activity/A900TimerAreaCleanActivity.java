/*
 * Lets the user pick areas for a scheduled clean on the robot's map and returns the chosen area
 * tags to the caller. Type 1 selects drawn custom areas; any other type selects the robot's
 * automatic areas. The flow runs initData, then intDevice, which loads cloud config. The presenter
 * then hands over the map through onSweeperMapData20002, which draws it and requests the area list
 * (21004). The 21004 reply on data point "102" builds the selectable areas and preselects the tags
 * passed in. Leaving through the title back button or the back key calls save, which returns the
 * selection as JSON.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900TimerAreaCleanModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900TimerAreaCleanPresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900TimerAreaCleanView;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A900TimerAreaCleanActivity extends BaseMvpActivity<A900TimerAreaCleanModel, A900TimerAreaCleanView, A900TimerAreaCleanPresenter> implements A900TimerAreaCleanView {

    private A900MapRenderView mMapView;
    private Titlebar mTitle_bar;
    /**
     * Automatic areas from the last handled 21004 reply, used by save to turn selected ids back
     * into tags; set only when the type is not 1.
     */
    private List<AreaTransferData> mAutoAreaValue;
    private CustomDialog mCustomDialog;
    /**
     * Last map from the presenter; 21004 replies are dropped until it is set, and it also gates
     * re-requests after returning from area setting.
     */
    private LdsMapTransferData mData20002;
    /**
     * 1 for custom areas, anything else for automatic areas; skip also uses it as the request
     * code.
     */
    private int mType = 1;
    /**
     * JSON array of tags to preselect, taken from the "selectAreas" extra.
     */
    private String mSelectAreasLlist;
    /**
     * True between onResume and onPause, so the empty-area tip is not shown while the screen is in
     * the background.
     */
    private boolean mIsResume = false;
    private String mLast21004Data = "";

    @Override
    public int onBindLayout() {
        return R.layout.activity_morearea_timer_a900;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        registerEventBus();
        mMapView = findViewById(R.id.mapView);
        mTitle_bar = findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps type 1.
            mType = intent.getIntExtra("type", 1);
            mSelectAreasLlist = intent.getStringExtra("selectAreas");
        }
        mTitle_bar.setLeftTitleClickListener(view -> save());
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

        if (mType != 1) {
            mTitle_bar.setTitle(getString(R.string.lib_lds_sweeper_t3_a_01_02));
        } else {
            mTitle_bar.setTitle(getString(R.string.lib_lds_sweeper_t3_a_01_03));
        }

    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        showLoadingView();
        mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the press, not the release, calls save, so the result is set once; save
                // also finishes the activity.
                save();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void save() {
        // Type not 1: each selected auto-area id is matched against mAutoAreaValue to find its
        // tag, e.g. selected id 3 with area {id 3, tag "room1"} gives ["room1"]. Type 1: the tags
        // of drawn areas in the selected state. The list goes back as a JSON string under
        // "selectAreasList" with RESULT_OK.
        List<String> selectList = new ArrayList<>();
        Intent intent = new Intent();
        if (mType != 1) {
            List<Integer> ids = mMapView.getAutoAreaId();
            for (Integer integer : ids) {
                for (AreaTransferData autoAreaValue : mAutoAreaValue) {
                    if (autoAreaValue.getId() == integer) {
                        selectList.add(autoAreaValue.getTag());
                    }
                }
            }
        } else {
            List<ViewArae> list = mMapView.getAraeList();
            for (ViewArae viewArae : list) {
                if (viewArae.isSelectedState()) {
                    selectList.add(viewArae.getTag());
                }
            }
        }

        intent.putExtra("selectAreasList", JSON.toJSONString(selectList));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void skip(Activity activity, String selectAreas, int type) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(A900TimerAreaCleanActivity.class));
        intent.putExtra("selectAreas", selectAreas);
        intent.putExtra("type", type);
        // The type doubles as the request code, so the result arrives under that same number.
        activity.startActivityForResult(intent, type);
    }

    @Override
    public A900TimerAreaCleanPresenter initPresenter() {
        return new A900TimerAreaCleanPresenter(this);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapBean, boolean isRefresh) {
        // Stored first so the 21004 reply that follows is no longer dropped.
        mData20002 = mapBean;
        // Loading ends here only on a refresh; otherwise it stays up until the 21004 reply hides
        // it.
        if (isRefresh) {
            hideLoadingView();
        }

        mMapView.drawMap(mapBean);

        Map<String, Object> map = new HashMap<>();
        map.put("userId", CheckDevice.USER_ID);
        mPresenter.publishDps(21004, map, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == A900SettingAreaActivity.getRequestCode() && mData20002 != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", CheckDevice.USER_ID);
                mPresenter.publishDps(21004, map, true);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == A900SettingAreaActivity.getRequestCode() && mData20002 != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", CheckDevice.USER_ID);
                mPresenter.publishDps(21004, map, true);
            }
        }
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    /**
     * Shows at most one tip and only in the foreground. Cancel leaves this screen; confirm opens
     * area setting and clears mCustomDialog so a later empty reply can show the tip again, and
     * onActivityResult then re-requests the areas.
     */
    private void showAreaEmptyTip() {
        if (!isResume()) {
            return;
        }

        if (mCustomDialog != null) {
            return;
        }

        mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, view -> {
            TextView title = view.findViewById(R.id.title);
            title.setText(R.string.lib_lds_sweeper_t3_a_01_07);

            View bt_cance = view.findViewById(R.id.bt_cance);
            bt_cance.setOnClickListener(v -> {
                mCustomDialog.doDismiss();
                finish();
            });
            View bt_confirm = view.findViewById(R.id.bt_confirm);
            bt_confirm.setOnClickListener(v -> {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
                A900SettingAreaActivity.skip(this);
            });
        });
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
        Set<Map.Entry<String, Object>> entries = dps.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            switch (key) {
                case "102":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            case 21004:
                                // An identical raw 21004 payload is ignored, which stops the same
                                // reply from redrawing the map or stacking dialogs. It is stored
                                // only after the map check, so a payload that arrives before the
                                // map is still used when it comes again.
                                if (TextUtils.equals(mLast21004Data, (String) entry.getValue())) {
                                    return;
                                }
                                if (mData20002 == null) {
                                    return;
                                }
                                mLast21004Data = (String) entry.getValue();
                                // Tags to preselect, parsed from the JSON passed in through skip.
                                List list = mPresenter.fromJson(mSelectAreasLlist, ArrayList.class);
                                hideLoadingView();
                                TyTransferDataR21004 tyTransferDataR21004 = mPresenter.fromJson((String) tyTransferData.getData(), TyTransferDataR21004.class);
                                // Custom areas: an empty list, or one where every area is
                                // "forbid", shows the tip instead of drawing; continue moves on to
                                // the next data point.
                                if (mType == 1) {
                                    List<AreaTransferData> areaList = tyTransferDataR21004.getValue();
                                    if (areaList == null) {
                                        areaList = new ArrayList<>();
                                    }
                                    if (areaList.isEmpty()) {
                                        showAreaEmptyTip();
                                        continue;
                                    }
                                    boolean selectedAllForbid = true;
                                    for (AreaTransferData areaTransferData : areaList) {
                                        if (!TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                                            selectedAllForbid = false;
                                            break;
                                        }
                                    }
                                    if (selectedAllForbid) {
                                        showAreaEmptyTip();
                                        continue;
                                    }
                                    mMapView.createOldArea(areaList);
                                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
                                    // Forbid-mop and forbid-all areas stay non-editable and are
                                    // never preselected; each other area becomes selectable and is
                                    // selected if its tag was passed in.
                                    for (ViewArae viewArae : mMapView.getAraeList()) {
                                        AreaActive active = viewArae.getActive();
                                        if (active == AreaActive.FORBID_MOP || active == AreaActive.FORBID_ALL) {
                                            continue;
                                        }
                                        viewArae.setEditAble(true);
                                        if (list.contains(viewArae.getTag())) {
                                            viewArae.setSelectedState(true);
                                        }
                                    }
                                    mMapView.invalidate();
                                } else {
                                    // Automatic areas: mode and names are set before the empty
                                    // check, so the map reflects the reply even when the notice
                                    // appears.
                                    mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);
                                    mAutoAreaValue = tyTransferDataR21004.getAutoAreaValue();
                                    mMapView.setShowAutoAreaName(true);
                                    mMapView.setAutoAreaValue(mAutoAreaValue);
                                    if (mData20002 != null) {
                                        mMapView.invalidate();
                                    }

                                    if (mAutoAreaValue == null) {
                                        mAutoAreaValue = new ArrayList<>();
                                    }
                                    // No automatic areas: a one-button notice whose button closes
                                    // the screen; an already open dialog suppresses it.
                                    if (mAutoAreaValue.isEmpty()) {
                                        if (mCustomDialog != null) {
                                            continue;
                                        }

                                        mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, view -> {
                                            TextView tv_title = view.findViewById(R.id.tv_title);
                                            tv_title.setText(R.string.lib_lds_sweeper_t3_a_00_97);

                                            View bt_sure = view.findViewById(R.id.bt_sure);
                                            bt_sure.setOnClickListener(v -> {
                                                mCustomDialog.doDismiss();
                                                finish();
                                            });
                                        });
                                        continue;
                                    }
                                    // Preselects by matching passed-in tags to area ids, e.g. tag
                                    // "room1" on id 3 adds id 3, which save later turns back into
                                    // "room1".
                                    for (int i = 0; i < mAutoAreaValue.size(); i++) {
                                        AreaTransferData areaTransferData = mAutoAreaValue.get(i);
                                        if (list.contains(areaTransferData.getTag())) {
                                            mMapView.addAutoAreaId(areaTransferData.getId());
                                        }
                                    }
                                    mMapView.invalidate();
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

}
