/*
 * Reuses the auto-area editing flow to set the cleaning order of each area instead of its fan and
 * water settings. It overrides the layout, the map overlay, the reset action, what happens when an
 * area is tapped, and the preference key. Loading and saving are inherited unchanged, so the
 * orders go to the device in the same 21003 "autoAreaValue" list.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.suke.widget.SwitchButton;

import java.util.List;

public class V100SettingAutoAreaOrderActivity extends V100SettingAutoAreaModelActivity {
    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_area_order;
    }

    @Override
    protected void initMapView() {
        // Uses its own preference key, so the order overlay switch is remembered apart from the
        // mode screen's switch.
        mAuto_area_show_switch_button.setChecked(SPStaticUtils.getBoolean("auto_area_show_order" + CheckDevice.DEVICE_ID, true));
        mMapView.setShowAutoAreaModel(true);
        mMapView.setShowAutoAreaOrder(true);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingAutoAreaOrderActivity.class));
        context.startActivity(intent);
    }

    @Override
    protected void cleanTip() {
        // Confirming sets cleanOrder to 0 on every "autolayer" area that is not "forbid" and
        // redraws. Areas already holding an order are skipped when it is reassigned in
        // onAutoAreaSelected.
        if (mValue != null && !mValue.isEmpty()) {
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
                TextView title = v.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t4_a_03_27);
                v.findViewById(R.id.bt_cance).setOnClickListener(v2 -> mCustomDialog.doDismiss());
                v.findViewById(R.id.bt_confirm).setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();
                    for (AreaTransferData areaTransferData : mValue) {
                        if (TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                            continue;
                        }
                        if (TextUtils.equals(areaTransferData.getMode(), "autolayer")) {
                            areaTransferData.setCleanOrder(0);
                        }
                    }
                    mMapView.setAutoAreaModel(mValue);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AUTO_AREA);
                });
            });
        }
    }

    @Override
    public void onAutoAreaSelected(AutoAreaBean bean) {
        // Tapping an area that already has an order changes nothing except clearing the selection;
        // no dialog opens, unlike the parent class.
        if (bean.getCleanOrder() <= 0) {
            // Assign the lowest order from 1 to 100 not yet used; falls back to 1
            List<AutoAreaBean> autoAreaBeans = mMapView.getDrawPoints();
            int maxOrder = 1;
            // Each candidate from 1 upward is skipped if any drawn area already holds it. For
            // example, with existing orders {1, 2, 4}, candidate 3 is the first free one.
            abc:
            for (int i = 1; i <= 100; i++) {
                for (AutoAreaBean autoAreaBean1 : autoAreaBeans) {
                    if (autoAreaBean1.getCleanOrder() == i) {
                        continue abc;
                    }
                }
                maxOrder = i;
                break;
            }
            bean.setCleanOrder(maxOrder);
            // Rebuilds the area's model bitmap after its order changes.
            bean.initModelBitmap();
        }
        // Clears the selection and redraws, so the tapped area is not left highlighted.
        mMapView.getAutoAreaId().clear();
        mMapView.invalidate();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stores the switch state under this screen's own key, which initMapView reads.
        SPStaticUtils.put("auto_area_show_order" + CheckDevice.DEVICE_ID, isChecked);
        view.setChecked(isChecked);
    }
}
