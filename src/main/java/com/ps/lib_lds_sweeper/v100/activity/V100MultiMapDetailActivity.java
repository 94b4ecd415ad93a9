/*
 * A map detail screen that skips the stored-map download because getMapData is empty, and instead
 * draws the map delivered to onSweeperMapData20002 together with its areas. It shows flipper page
 * 0, whose three rows link to the restricted-area, auto-area and area manager screens.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.R;

public class V100MultiMapDetailActivity extends V100MultiMapDetailYunduanActivity {

    @Override
    public void initData() {
        super.initData();
        // The base class wires only tv_use, so the three rows are bound here; the onClick below
        // does not call the base handler, so a tv_use tap does nothing on this screen.
        mLl_jinqu.setOnClickListener(this);
        mLl_fenqu.setOnClickListener(this);
        mLl_quyu.setOnClickListener(this);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100MultiMapDetailActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ll_jinqu) {
            V100SettingRestrictedAreaActivity.skip(this);
        } else if (id == R.id.ll_fenqu) {
            V100AutoAreaManagerActivity.skip(this);
        } else if (id == R.id.ll_quyu) {
            V100AreaManagerActivity.skip(this);
        }
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapTransferData) {
        mMapView.drawMap(mapTransferData);
        mMapView.createOldArea(mapTransferData.getArea());
        mView_flipper.setVisibility(View.VISIBLE);
        mView_flipper.setDisplayedChild(0);
    }

    /**
     * Left empty, so initData starts map monitoring but never calls initDevice or loads a stored
     * map.
     */
    @Override
    protected void getMapData() {
    }
}
