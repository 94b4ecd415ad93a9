/*
 * Shows one cleaning record passed in the launching intent: its time, cleaning time and area as
 * text, plus its map, which is fetched through the presenter by map id and drawn into an
 * RgMapRenderView. skip serializes the record under the key D7ClearRecordBean, which initData
 * reads back. initView must run before initData, because initData fills the views that initView
 * finds.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7ClearRecordBean;
import com.caldator.rg.sweeper.d7.model.D7ClearRecordModel;
import com.caldator.rg.sweeper.d7.presenter.D7ClearRecordPresenter;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.caldator.rg.sweeper.d7.view.D7ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.RgMapTeansferData;
import com.ps.app.render.lib.view.RgMapRenderView;

import java.util.List;

/**
 * 历史清扫详情
 */
public class D7ClearRecordDetailsActivity extends BaseMvpActivity<D7ClearRecordModel, D7ClearRecordView, D7ClearRecordPresenter> implements D7ClearRecordView{


    protected TextView date;
    protected TextView time;
    protected TextView area;
    protected RgMapRenderView map;
    protected RgMapTeansferData mapTeansferData;

    @Override
    public D7ClearRecordPresenter initPresenter() {
        return new D7ClearRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_clear_record_details;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        // The title bar's top margin is set to the status bar height, so the bar sits below the
        // status bar.
        Titlebar titlebar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titlebar.getLayoutParams())
                .topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(v -> finish());

        date = findViewById(R.id.item_clean_date);
        time = findViewById(R.id.item_clean_time);
        area = findViewById(R.id.item_clean_area);
        map = findViewById(R.id.d7_RgMapRenderView);

        // Created once with a fixed 260 by 260 size and filled with map bytes in
        // getMapDetailsSuccess.
        mapTeansferData = new RgMapTeansferData();
        mapTeansferData.setHeight(260);
        mapTeansferData.setWidth(260);

        initMapView();
    }

    protected void initMapView(){
        // Sets the two map colours before any data arrives. The method is protected, so a subclass
        // can override it.
        map.setColors(getResources().getColor(R.color.lib_rg_sweeper_d7_map_color0),getResources().getColor(R.color.lib_rg_sweeper_d7_map_color1));

    }

    @Override
    public void initData() {
        D7ClearRecordBean.DatasBean recordBean = (D7ClearRecordBean.DatasBean) getIntent().getSerializableExtra("D7ClearRecordBean");
        // The record time is formatted as HH:mm through customData, the cleaning time is shown as
        // the raw number, and the area goes through customArea. Both helpers are protected and can
        // be overridden.
        date.setText(customData(recordBean.getDateTime()));
        time.setText(String.valueOf(recordBean.getCleanTime()));
        area.setText(customArea(recordBean.getCleanArea()));
        // Asks for the map of this record's mapId; the bytes arrive later in getMapDetailsSuccess.
        mPresenter.getMapDetails(recordBean.getMapId(),"");
    }


    protected String customArea(int area){
        return String.valueOf(area);
    }
    protected String customData(long time){
        return D7Utils.getFormatDateTime("HH:mm",time);
    }

    public static void skip(Activity activity, D7ClearRecordBean.DatasBean recordBean){
        Intent intent = new Intent(activity, ActivityReplaceManager.get(D7ClearRecordDetailsActivity.class));
        intent.putExtra("D7ClearRecordBean", recordBean);
        activity.startActivity(intent);
    }


    @Override
    public void getMapDetailsSuccess(List<String> mapDatas) {
        StringBuffer mapDataBuilder = new StringBuffer();
        // Each hex chunk is decoded only to log its bytes as unsigned values, since data & 0xff
        // turns a byte of -1 into 255. The chunks are then joined as hex and decoded once, so
        // chunks 0A and FF become the byte array {10, -1} passed to the map.
        for(String hexData : mapDatas){
            byte[] bye = ConvertUtils.hexString2Bytes(hexData);
            StringBuilder builder = new StringBuilder();
            for (byte data : bye) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(data & 0xff);
            }
            LogUtils.i("realTimeSweeperMapData  mapData >>> ",builder);
            mapDataBuilder.append(hexData);
        }
        byte[] curByte = ConvertUtils.hexString2Bytes(mapDataBuilder.toString());
        mapTeansferData.setMapBtye(curByte);
        map.drawMap(mapTeansferData);
    }

    @Override
    public void getMapDetailsFailed(String error) {

    }

}
