/*
 * Lets the user pick map areas for a timed clean and returns their tags to the caller. It reads
 * the current selection as a JSON string array, starts a post on the shared handler and asks for
 * the current sweeper data. When a map arrives with no areas, it requests the custom-area list
 * (21004). When that list arrives, preselected tags are marked, areas marked "forbid" are dropped
 * and the rest are drawn for selection. The back key and the title's left button both return the
 * selected tags as a JSON array in the result, under request code 2 from skip.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.ViewArae;
import com.ps.app.render.lib.view.LdsMapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.view.SelectPromptDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7TimerAreaCleanActivity extends BaseActivity {
    LdsMapRenderView mapView;
    Titlebar titlebar;
    private CustomDialog customDialog;

    /**
     * Raw JSON array of preselected area tags from the intent, for example ["1","3"].
     */
    String selectAreas;

    /**
     * Stays an empty list when the extra is missing or empty, so no area starts selected.
     */
    private List<String> selectAreasList = new ArrayList<>();
    private Handler handler = new Handler();
    @Override
    public int onBindLayout() {
        return R.layout.activity_morearea_timer_m7;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.titlebar);
        mapView = findViewById(R.id.mapView);
        titlebar.setLeftTitleClickListener(view -> save());

        Intent intent = getIntent();
        if (intent != null){
            selectAreas = intent.getStringExtra("selectAreas");
            if(!TextUtils.isEmpty(selectAreas)){
                selectAreasList = JSON.parseArray(selectAreas, String.class);
            }
        }
        // Starts a post on this screen's handler; endPost is called when the area list arrives or
        // when the activity is destroyed.
        CommRawReceive.startPost(this,handler);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_TY_SWEEPER_CURRENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN triggers save, which sets the result and finishes before the default
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            save();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void save() {
        // Collects tags only from areas whose selected state is on, in map order; with nothing
        // selected the result is "[]".
        List<ViewArae> araeList1 = mapView.getAraeList();
        List<String> araeList2 = new ArrayList<>();
        for (ViewArae byAra : araeList1) {
            if (byAra.isSelectedState()) {
                araeList2.add(byAra.getTag());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("selectAreasList", JSON.toJSONString(araeList2));
        M7TimerAreaCleanActivity.this.setResult(RESULT_OK, intent);
        M7TimerAreaCleanActivity.this.finish();
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage event) {
        int tag = event.getTag();
        if (tag == EventBusUtils.EVENT_RAW20002) {
            LdsMapTransferData ldsMapTransferData = (LdsMapTransferData) event.getModle();
            mapView.drawMap(ldsMapTransferData);
            List<ViewArae> araeList = mapView.getAraeList();
            // The area list is requested only when drawing the map produced no areas.
            if (araeList.isEmpty()){
                EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21004(CheckDevice.USER_ID));
            }
        }
        if (tag == EventBusUtils.EVENT_RAW21004) {
            //自定义分区
            CommRawReceive.endPost(handler);
            TyTransferDataR21004 m7AutoAreaDto = (TyTransferDataR21004) event.getModle();
            List<AreaTransferData> areaMap = m7AutoAreaDto.getValue();
            Iterator<AreaTransferData> iterable_element = areaMap.iterator();
            while (iterable_element.hasNext()) {
                AreaTransferData m7miarea = iterable_element.next();
                // Compares each area tag with every preselected tag: with ["1","3"], areas tagged
                // "1" and "3" start selected.
                for (String selected : selectAreasList) {
                    if (m7miarea.getTag().equals(selected)) {
                        m7miarea.selectStuta = true;
                    }
                }

                // Removal goes through the iterator, which changes the list safely during the
                // loop. Forbidden areas are dropped after the tag check and are not drawn.
                if ("forbid".equals(m7miarea.getActive())) {
                    iterable_element.remove();
                }
            }
            // The operating mode is set before createOldArea draws the areas.
            mapView.setOperate(LdsMapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);
            mapView.createOldArea(areaMap);
            LogUtils.d("autoAreaValue = " + JSON.toJSONString(areaMap));
            // When no usable area remains, a prompt is shown once (customDialog guards repeats),
            // and its callback finishes the screen without setting a result.
            if(areaMap.isEmpty() && customDialog == null){
                customDialog = SelectPromptDialog.show(this::finish, this, getString(R.string.lib_lds_sweeper_t0_a_00_00), getString(R.string.lib_lds_sweeper_t0_a_00_36));
            }
        }
    }

    public static void skip(Activity activity, String selectAreas) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7TimerAreaCleanActivity.class));
        intent.putExtra("selectAreas",selectAreas);
        // Request code 2; the caller reads "selectAreasList" from the returned intent.
        activity.startActivityForResult(intent,2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommRawReceive.endPost(handler);
        Log.d("kldsjlfsd", "onDestroy" );

    }
    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
