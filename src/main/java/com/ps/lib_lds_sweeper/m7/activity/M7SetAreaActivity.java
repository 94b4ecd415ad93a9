/*
 * Lets the user edit the regular cleaning areas of a sweeper map. It starts the raw-receive poster
 * and requests the current map over the event bus, draws only the first map message, then asks for
 * the stored areas and loads them into the render view for editing. The bottom fragment and the
 * render view drive each other through listeners: the fragment creates, selects and deletes areas,
 * and the view reports edit state and the selected area back. Saving turns every on-screen area
 * into a transfer object with world coordinates and sends it with a list of active area ids. The
 * screen closes only when a confirmation carries both expected command types.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.fragment.SetAreaAddFragment;
import com.ps.lib_lds_sweeper.m7.model.M7SetAreaModel;
import com.ps.lib_lds_sweeper.m7.presenter.M7SetAreaPresenter;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.LDTransport3000;
import com.ps.lib_lds_sweeper.m7.util.LDTransportCmds;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataArea;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.view.M7SetAreaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：M7地图普通区域设置</p>
 */
public class M7SetAreaActivity extends BaseMvpActivity<M7SetAreaModel, M7SetAreaView, M7SetAreaPresenter> implements M7SetAreaView {
    LdsMapRenderView mapView;
    Titlebar titlebar_setarea;
    private SetAreaAddFragment areaAddFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Set on the first 20002 message; any later map message is ignored, so the drawn map and
     * data20002 stay the first one received.
     */
    private boolean isFrast;//是否接受到20002地图数据(是否是第一次)
    /**
     * Makes the old areas load only once, even if several 21004 replies arrive.
     */
    private boolean isGetOldFirst;//查看是否是第一次返回消息 防止重复
    private String userName;
    /**
     * Null until the first map arrives, and the save button does nothing while it is null; it
     * supplies the map id and the area list used for the active ids.
     */
    private LdsMapTransferData data20002;
    /**
     * Passed to both CommRawReceive.startPost and endPost, so the same instance must be used to
     * start and stop posting.
     */
    private Handler handler = new Handler();

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_setarea;
    }

    @Override
    public void initView() {
        titlebar_setarea = findViewById(R.id.titlebar_setarea);
        mapView = findViewById(R.id.mapView);
        //获取用户名
        userName = CheckDevice.USER_ID;
        //绑定广播线程后开启
        CommRawReceive.startPost(this, handler);
        //获取地图和老数据
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_SWEEPER_CURRENT);

        titlebar_setarea.setLeftTitleClickListener(v -> {//地图左侧按钮 返回按钮 - 返回上一界面
            finish();
        });
        // Save. It builds one TyTransferDataArea per area currently in the render view, with
        // vertices converted to world coordinates and mode fixed to "default".
        titlebar_setarea.setRightTitleClickListener(v -> {
            if (data20002 == null) return;
            List<ViewArae> araeList = mapView.getAraeList();
            List<TyTransferDataArea> list = new ArrayList<>();
            for (ViewArae arae : araeList) {
                TyTransferDataArea area = new TyTransferDataArea();
                area.setId(arae.getAreaId());
                area.setMode("default");
                area.setName(arae.getRoomName());
                area.setTag(arae.getTag());
                area.setVertexs(mapView.getWorldMapAreaPoints(arae));
                // Only DEPTH, NORMAL and FORBID are mapped; any other value leaves active unset on
                // the transfer object.
                switch (arae.getActive()) {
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
                list.add(area);
            }
            //绑定广播接收线程
            CommRawReceive.startPost(this, handler);

            // The id list always starts with -3, followed by the ids of the received map's areas
            // whose active is not "forbid". These ids come from data20002, not from the edited
            // areas. For example, areas 1 normal, 2 forbid and 3 depth give [-3, 1, 3].
            List<Integer> list1 = new ArrayList<>();
            list1.add(-3);
            //选择打开的分区
            for (AreaTransferData data : data20002.getArea()) {
                if (TextUtils.equals(data.getActive(), "forbid")) {
                    continue;
                }
                list1.add(data.getId());
            }
            //发送数据存储
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND,
                    M7Utlis.sendTransferDataSaveAreaOrActivitForbidArea(data20002.getMapId(), list, list1));

        });
        mapView.setAddMapData(new LdsMapRenderView.MapDataChangeListener() {
            @Override
            public void onAreaStatu(boolean isEdit) {//地图编辑事件监听
                // Shows or hides the fragment's area attribute list according to the view's edit
                // state.
                areaAddFragment.isVisibleAreaAttributes(isEdit);//分区属性列表设置是否可以编辑
            }

            @Override
            public void onChangeArea(ViewArae arae) {//在各个分区中切换
                // An area id of -1 means no real area is selected, so the fragment receives null
                // instead.
                if (arae.getAreaId() == -1) arae = null;
                areaAddFragment.setViewArae(arae);
            }

            @Override
            public LdsMapTransferData setData20002() {
                // Supplies no map data back to the view.
                return null;
            }

            @Override
            public void onPointLimit() {//该点数量超过上限
                ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_02_86);
            }

            @Override
            public void onPointLowerLimit() {//该点数量少于下限
                ToastUtils.showShort(R.string.lib_lds_sweeper_t0_a_02_87);
            }
        });

        areaAddFragment = new SetAreaAddFragment();
        // A new area is created with the given name, and the view is then switched to custom-area
        // mode so it can be shaped.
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
                mapView.deleteArea(arae);
            }
        });
        fragmentManager = getSupportFragmentManager();
        // Places the area fragment in the fl_bttom container below the map.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_bttom, areaAddFragment);
        transaction.commit();

    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initData() {
        findViewById(R.id.img_restore).setOnClickListener(v -> {//地图重置
            // Repeated fast taps are ignored before the map is re-centred.
            if (ClickUtils.isFastClick()) return;
            mapView.repositionMap();
        });
    }

    @Override
    public M7SetAreaPresenter initPresenter() {
        return new M7SetAreaPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery to this screen and ends raw posting on the shared handler.
        super.onDestroy();
        //反注册EventBus
        EventBusUtils.unregister(this);
        CommRawReceive.endPost(handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage messageEvent) {
        // The tag checks are independent ifs, each matching one message type. The map request sent
        // with userName for 21004 is made only after the map has been stored and drawn.
        if (messageEvent.getTag() == EventBusUtils.EVENT_RAW20002 && !isFrast) {//普通地图数据
            isFrast = true;
            LdsMapTransferData dataR20002 = (LdsMapTransferData) messageEvent.getModle();
            data20002 = dataR20002;
            mapView.drawMap(dataR20002);
            //获取分区数据
            EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21004(userName));
        }
        if (messageEvent.getTag() == EventBusUtils.EVENT_RAW21004) {//21004 分区数据
            // Posting stops on every 21004 reply, including duplicates. Only the first reply loads
            // the old areas and enables custom-area editing.
            CommRawReceive.endPost(handler);
            if (!isGetOldFirst) {
                isGetOldFirst = true;
                TyTransferDataR21004 r21004 = (TyTransferDataR21004) messageEvent.getModle();
                mapView.createOldArea(r21004.getValue());//设置旧数据
                mapView.setOperate(LdsMapRenderView.TypeOperate.CUSTOMIZEAREA);//开启操作模式
            }
        }
        if (messageEvent.getTag() == EventBusUtils.EVENT_RAW30000_OK) {//已发送设置分区数据至机器
            String str = (String) messageEvent.getModle();
            LDTransport3000<LDTransportCmds> ldTransport3000 = JSON.parseObject(str, new TypeReference<LDTransport3000<LDTransportCmds>>() {
            });
            // Counts the commands whose info type is 21003 or 21023, and success needs exactly
            // two. For example, [21003, 21023] gives 2, so the map is re-requested and the screen
            // closes, while [21003] alone gives 1 and the screen keeps waiting.
            int num = 0;
            for (LDTransportCmds cmds : ldTransport3000.getCmds()) {
                if (cmds.getInfoType() == 21003 || cmds.getInfoType() == 21023) {
                    num += 1;
                }
            }
            if (num == 2) {
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_GET_TY_MAPDATA);
                CommRawReceive.endPost(handler);
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_lds_sweeper_t0_a_02_40));
                finish();
            }

        }
        // On failure posting stops but the screen stays open, so the user can save again, which
        // restarts posting.
        if (messageEvent.getTag() == EventBusUtils.EVENT_RAW30000_NO) {//设置分区数据至机器失败
            CommRawReceive.endPost(handler);
            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
        }
        // A timeout only shows a message; posting is not stopped here.
        if (messageEvent.getTag() == EventBusUtils.EVENT_RAWTIMEOUT) {//数据请求超时
            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
        }
    }

    public static void skip(Activity activity) {
        // The target class goes through ActivityReplaceManager.get rather than being started
        // directly.
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7SetAreaActivity.class)));
    }
}
