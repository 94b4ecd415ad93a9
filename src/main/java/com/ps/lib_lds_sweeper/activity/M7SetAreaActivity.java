/*
 * Lets the user draw and edit cleaning areas on the robot map and save them. On open it sends a
 * 1103 event; the first 9003 map reply is drawn and triggers a 21004 request. The 9000 reply to
 * that request places the stored areas on the map and enables area drawing. A SetAreaAddFragment
 * at the bottom and the LdsMapRenderView pass edits to each other through listeners. Saving
 * converts the drawn areas to TyTransferDataArea and sends them with the map id; the screen closes
 * once a 9005 reply holds both expected commands, while 9006 and 9999 show hints.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.fragment.SetAreaAddFragment;
import com.ps.lib_lds_sweeper.model.M7SetAreaModel;
import com.ps.lib_lds_sweeper.presenter.M7SetAreaPresenter;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.LDTransport3000;
import com.ps.lib_lds_sweeper.util.LDTransportCmds;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.util.TyTransferDataArea;
import com.ps.lib_lds_sweeper.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.view.M7SetAreaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 区域设置
 */
public class M7SetAreaActivity extends BaseMvpActivity<M7SetAreaModel, M7SetAreaView, M7SetAreaPresenter>
        implements M7SetAreaView {

    Titlebar titlebar_setarea;
    LdsMapRenderView mapView;
    private SetAreaAddFragment areaAddFragment;
    /**
     * The latest map received in a 9003 reply; it is null until then, and saving does nothing
     * while it is null.
     */
    private LdsMapTransferData data20002;
    private String userName;
    /**
     * Set after the first map reply, so the 21004 area request goes out once and not on every map
     * update.
     */
    private boolean isFrast;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * Passed to CommRawReceive.startPost and endPost to open and close each pending request.
     */
    private Handler handler = new Handler();

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_setarea;
    }

    @Override
    public void initView() {
        titlebar_setarea = (Titlebar) findViewById(R.id.titlebar_setarea);
        mapView = (LdsMapRenderView) findViewById(R.id.mapView);
        userName = CheckDevice.USER_ID;
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(1103);
        titlebar_setarea.setLeftTitleClickListener(v -> finish());
        titlebar_setarea.setRightTitleClickListener(view -> {
            List<ViewArae> araeList = mapView.getAraeList();
            List<TyTransferDataArea> sendArea = new ArrayList<>();
            // New ids start at 1000 and rise by one per drawn area in list order; for example,
            // three areas get 1000, 1001 and 1002.
            int id = 1000;
            for (ViewArae viewArae : araeList) {
                TyTransferDataArea area = new TyTransferDataArea();
                area.setId(id++);
                area.setMode("default");
                area.setName(viewArae.getRoomName());
                area.setTag(viewArae.getTag());
                area.setVertexs(mapView.getWorldMapAreaPoints(viewArae));
                // Maps the view's area kind to its protocol string; any other kind leaves active
                // unset.
                switch (viewArae.getActive()) {
                    case DEPTH:
                        area.setActive("depth");
                        break;
                    case NORMAL:
                        area.setActive("normal");
                        break;
                    case FORBID:
                        area.setActive("forbid");
                        break;
                }
                sendArea.add(area);
            }
            // The areas are built first but dropped here if no map has arrived, because the save
            // needs the map id and the map's current areas.
            if (data20002 == null) {
                return;
            }
            CommRawReceive.startPost(M7SetAreaActivity.this, handler);
            List<Integer> list = new ArrayList<>();
            // The second list starts with -3, followed by the ids of the map's existing depth or
            // normal areas.
            list.add(-3);
            // Reached only after a 9003 map has arrived.
            for (AreaTransferData areaTransferData : data20002.getArea()) {
                if (("depth").equals(areaTransferData.getActive()) || "normal".equals(areaTransferData.getActive())) {
                    list.add(areaTransferData.getId());
                }
            }
            EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferDataSaveAreaOrActivitForbidArea(data20002.getMapId(), sendArea, list));
        });

        // The map view reports area changes to the fragment. The listener reads areaAddFragment
        // only when a callback fires, so callbacks rely on the assignment below having run.
        mapView.setAddMapData(new LdsMapRenderView.MapDataChangeListener() {
            @Override
            public LdsMapTransferData setData20002() {
                // Returns null; the map reaches the view through drawMap in the 9003 handler.
                return null;
            }

            @Override
            public void onAreaStatu(boolean status) {
                areaAddFragment.isVisibleAreaAttributes(status);
            }

            @Override
            public void onChangeArea(ViewArae areae) {
                areaAddFragment.setViewArae(areae);
            }
        });
        areaAddFragment = new SetAreaAddFragment();
        // Fragment actions drive the map: naming a new area creates it and switches the view to
        // custom area drawing, while the other actions operate on or delete the given area.
        areaAddFragment.setCreateNewArea(new SetAreaAddFragment.OnAreaOperateListener() {
            @Override
            public void newArea(String areaName) {
                mapView.createNewArea(areaName);
                mapView.setOperate(LdsMapRenderView.TypeOperate.CUSTOMIZEAREA);
            }

            @Override
            public void onAreaOperate(ViewArae arae) {
                mapView.operateArea(arae);
            }

            @Override
            public void delete(ViewArae arae) {
                // 删除区域
                mapView.deleteArea(arae);
            }
        });
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_bttom, areaAddFragment);
        transaction.commit();
    }

    @Override
    public void initData() {
        findViewById(R.id.img_restore).setOnClickListener(v -> {
            mapView.repositionMap();
        });
    }

    @Override
    public M7SetAreaPresenter initPresenter() {
        return new M7SetAreaPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and ends any pending request, so no later reply reaches this
        // destroyed screen.
        super.onDestroy();
        EventBusUtils.unregister(this);
        CommRawReceive.endPost(handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage message) {
        switch (message.getTag()) {
            case 9003:
                data20002 = (LdsMapTransferData) message.getModle();
                mapView.drawMap(data20002);
                // 首次收到地图后再请求区域数据
                if (!isFrast) {
                    isFrast = true;
                    EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21004(userName));
                }
                break;
            case 9000:
                CommRawReceive.endPost(handler);
                TyTransferDataR21004 data21004 = (TyTransferDataR21004) message.getModle();
                // Ends the request opened in initView, then restores the stored areas before
                // custom area drawing is switched on.
                mapView.createOldArea(data21004.getValue());//匹配旧区域位置大小
                mapView.setOperate(LdsMapRenderView.TypeOperate.CUSTOMIZEAREA);//允许开启可自定义区域绘制
                break;
            case 9005:
                String info = (String) message.getModle();
                LDTransport3000<LDTransportCmds> transport3000 = JSON.parseObject(info, new TypeReference<LDTransport3000<LDTransportCmds>>() {
                });
                List<LDTransportCmds> cmds = transport3000.getCmds();
                // Counts commands with info type 21003 or 21023, and the screen closes only when
                // exactly two match. For example, a 21003 paired with a 21023 closes it, while a
                // lone 21003 or three matches do not.
                int k = 0;
                for (LDTransportCmds cmds1 : cmds) {
                    if (cmds1.getInfoType() == 21003 || cmds1.getInfoType() == 21023) {
                        k++;
                    }
                }
                if (k == 2) {
                    EventBusUtils.sendEventMsg(1089);
                    CommRawReceive.endPost(handler);
                    finish();
                }
                break;
            case 9006:
                CommRawReceive.endPost(handler);
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                break;
            case 9999:
                // 9999 shows a hint without ending the pending request.
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
                break;
        }
    }

    /**
     * 跳转
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7SetAreaActivity.class)));
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
