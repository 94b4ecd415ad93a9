/*
 * Reuses the mode screen's loading, saving and dialog flow but edits each area's clean order
 * instead of its mode. Tapping an unordered area gives it the smallest free order, and the clear
 * action sets every non-forbidden area back to -1. It swaps in its own layout, map display flags,
 * switch preference key and clear-dialog text.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.suke.widget.SwitchButton;

public class V100SettingAreaOrderActivity extends V100SettingAreaModelActivity {
    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_area_order;
    }

    @Override
    protected void initMapView() {
        mAuto_area_show_switch_button.setChecked(SPStaticUtils.getBoolean("area_show_order" + CheckDevice.DEVICE_ID, true));
        mMapView.setShowAreaModel(true);
        mMapView.setShowAreaOrder(true);
        mMapView.setAddMapData(this);
    }

    @Override
    public void onChangeArea(ViewArae area) {
        // Only areas without an order (-1) get one; tapping an area that already has an order does
        // nothing.
        if (area.getCleanOrder() != -1) return;
        // Smallest unused clean order in 1..100, defaulting to 1
        int position = 1;
        outer:
        for (int i = 1; i <= 100; i++) {
            for (AreaTransferData areaTransferData : mValue) {
                if (areaTransferData.getCleanOrder() == i) {
                    continue outer;
                }
            }
            position = i;
            break;
        }
        AreaTransferData transferData = null;
        // Matches the tapped view area to its data by id, skipping forbidden areas; if several
        // match the last one wins, and if none match no order changes.
        for (AreaTransferData value : mValue) {
            if (TextUtils.equals(value.getActive(), "forbid")) continue;
            if (value.getId() == area.getAreaId()) {
                transferData = value;
            }
        }
        if (transferData == null) return;
        transferData.setCleanOrder(position);
        // Rebuilds the map from mValue so the new order number is drawn.
        mMapView.createOldArea(mValue);
        mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA, getEditType());
    }

    public static void skip(Context context){
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingAreaOrderActivity.class));
        context.startActivity(intent);
    }

    @Override
    protected void cleanTip() {
        if(mValue == null || mValue.isEmpty()) return;
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
            TextView tv = v.findViewById(R.id.title);
            tv.setText(R.string.lib_lds_sweeper_t4_a_03_27);
            v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
            });
            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
                // Clears the order of every non-forbidden area; forbidden areas keep theirs.
                for (AreaTransferData areaTransferData : mValue) {
                    if (TextUtils.equals(areaTransferData.getActive(), "forbid")) continue;
                    areaTransferData.setCleanOrder(-1);
                }
                mMapView.createOldArea(mValue);
                mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA, getEditType());
            });
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Uses the order-screen key, so this switch is stored apart from the mode screen's.
        SPStaticUtils.put("area_show_order" + CheckDevice.DEVICE_ID, isChecked);
        view.setChecked(isChecked);
    }
}
