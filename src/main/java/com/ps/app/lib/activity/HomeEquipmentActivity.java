/*
 * Lists the devices of one home. skip puts the id in the "home_id" extra, and initData reads it
 * and fetches that home's device list from TuyaHomeSdk's data instance. An empty-state layout
 * shows when there are no devices, and the adapter shows the list otherwise. As an
 * EquipmentRenameView, it closes on a successful rename and toasts the error on failure.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.HomeEquipAdapter;
import com.ps.app.lib.model.EquipmentRenameModel;
import com.ps.app.lib.presenter.EquipmentRenamePresenter;
import com.ps.app.lib.view.EquipmentRenameView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class HomeEquipmentActivity extends BaseMvpActivity<EquipmentRenameModel, EquipmentRenameView, EquipmentRenamePresenter> implements EquipmentRenameView {

    private LinearLayout noData;
    private RecyclerView recycle;
    private HomeEquipAdapter adapter;
    private Titlebar titlebar;
    /**
     * The list returned by the SDK, handed straight to the adapter.
     */
    private List<DeviceBean> mList;

    @Override
    public EquipmentRenamePresenter initPresenter() {
        return new EquipmentRenamePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_home_equipment;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.toolbar_root);
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        noData = findViewById(R.id.no_message_ll);
        recycle = findViewById(R.id.recycle);
        titlebar.setLeftTitleClickListener(view -> finish());
    }

    @Override
    public void initData() {
        // A missing extra gives id 0.
        long homeId = getIntent().getLongExtra("home_id", 0);
        mList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        // With no devices, noData is shown, and the recycler still gets an adapter over the empty
        // list.
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter = new HomeEquipAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
    }

    /**
     * The "home_id" key must match the one initData reads.
     */
    public static void skip(Context context, long homeId) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(HomeEquipmentActivity.class));
        intent.putExtra("home_id", homeId);
        context.startActivity(intent);
    }

    @Override
    public void renameSuccess() {
        finish();
    }

    @Override
    public void renameFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show(error);
    }

}
