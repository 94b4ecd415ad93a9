/*
 * Lets the user pick map areas and returns their tags to the calling screen. initView parses the
 * preselected tags and requests the map (tag 1103). The map arrives as event 9003, is drawn, and
 * triggers the area request; the areas arrive as event 9000, which marks the preselected ones,
 * drops forbidden ones and puts the map into selection mode. Tapping the title bar's back control
 * returns the currently selected tags as a JSON array.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.util.TyTransferDataR21004;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分区清扫选区
 */
public class M7TimerAreaCleanActivity  extends BaseActivity {

    Titlebar titlebar;
    LdsMapRenderView mapView;
    /**
     * Starts as an empty list, so the marking loop does nothing when no "selectAreas" extra was
     * passed.
     */
    private List<String> selectAreasList =new ArrayList<>();
    String selectAreas;
    private Handler handler = new Handler();

    @Override
    public int onBindLayout() {
        return R.layout.activity_morearea_timer_m7;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        mapView = (LdsMapRenderView) findViewById(R.id.mapView);

        // The result is always RESULT_OK; with nothing selected the extra is "[]".
        titlebar.setLeftTitleClickListener(v -> {
            List<ViewArae> araeList = mapView.getAraeList();
            List<String> rearaes = new ArrayList<>();
            for (ViewArae arae : araeList) {
                if (arae.isSelectedState()) {
                    rearaes.add(arae.getTag());
                }
            }

            Intent intent = new Intent();
            intent.putExtra("selectAreasList", JSON.toJSONString(rearaes));
            setResult(Activity.RESULT_OK,intent);
            finish();
        });

        Intent intent = getIntent();
        if(intent!=null){
            selectAreas = intent.getStringExtra("selectAreas");
            if(!TextUtils.isEmpty(selectAreas)){
                selectAreasList =JSON.parseArray(selectAreas,String.class);

            }
        }

        // The post started here is ended when the area list arrives or when the screen is
        // destroyed.
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(1103);

    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage message) {
        if (message.getTag() == 9003) {
            LdsMapTransferData value = (LdsMapTransferData) message.getModle();
            mapView.drawMap(value);
            // The area list is requested only after a map is drawn, so areas are always laid over
            // a map.
            EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21004(CheckDevice.USER_ID));
        }

        if (message.getTag() == 9000) {
            CommRawReceive.endPost( handler);
            TyTransferDataR21004 transfer21004 = (TyTransferDataR21004) message.getModle();
            List<AreaTransferData> areas = transfer21004.getValue();
            // An explicit Iterator is used so forbidden areas can be removed while looping without
            // a ConcurrentModificationException; a preselected area whose active value is "forbid"
            // is still removed.
            Iterator<AreaTransferData> iterator = areas.iterator();
            while (iterator.hasNext()) {
                AreaTransferData area = iterator.next();
                for(String area_tag :selectAreasList){
                    if (area.getTag().equals(area_tag)) {
                        area.selectStuta =true;
                    }
                }
                if ("forbid".equals(area.getActive())) {
                    iterator.remove();
                }
            }
            // The selection mode is set before the areas are created.
            mapView.setOperate(LdsMapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
            mapView.createOldArea(areas);

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommRawReceive.endPost(handler);
    }


    public static void skip(Activity activity,String selectAreas) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7TimerAreaCleanActivity.class));
        intent.putExtra("selectAreas",selectAreas);
        // Request code 2; the caller reads the "selectAreasList" extra in its activity result.
        activity.startActivityForResult(intent,2);
    }
}
