/*
 * Shows one past cleaning record: its start time, duration and area as text, plus its map drawn
 * from data fetched by map id. initView sets up the views and a 260 by 260 render target. initData
 * then reads the record passed in by skip and asks the presenter for the map. getMapDetailsSuccess
 * decodes the returned hex chunks and draws them.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.model.D7ClearRecordModel;
import com.caldator.rg.sweeper.d7.presenter.D7ClearRecordPresenter;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.caldator.rg.sweeper.d7.view.D7ClearRecordView;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830ClearRecordBean;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.RgMapTeansferData;
import com.ps.app.render.lib.view.RgMapRenderView;

import java.util.List;

public class Sweeper830ClearRecordDetailsActivity
        extends BaseMvpActivity<D7ClearRecordModel, D7ClearRecordView, D7ClearRecordPresenter>
        implements D7ClearRecordView {


    protected TextView date;
    protected TextView time;
    protected TextView area;
    protected RgMapRenderView map;
    protected RgMapTeansferData mapTeansferData;


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public D7ClearRecordPresenter initPresenter() {
        return new D7ClearRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_clear_record_details;
    }

    @Override
    public void initView() {
        // Places the title bar below the status bar by giving it a top margin equal to the status
        // bar height.
        setAddStatusBarHeight(true);
        Titlebar title_bar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) title_bar.getLayoutParams()).topMargin = getStatusBarHeight();
        title_bar.setLeftTitleClickListener(v -> finish());
        date = findViewById(R.id.item_clean_date);
        time = findViewById(R.id.item_clean_time);
        area = findViewById(R.id.item_clean_area);

        map = findViewById(R.id.d7_RgMapRenderView);

        // Render settings used by every draw; the size is set once here.
        mapTeansferData = new RgMapTeansferData();
        mapTeansferData.setHeight(260);
        mapTeansferData.setWidth(260);
        initMapView();

    }

    /**
     * Protected so a subclass can choose the map's two colours.
     */
    protected void initMapView() {
        map.setColors(getResources().getColor(R.color.lib_rg_sweeper_d7_map_color0),
                getResources().getColor(R.color.lib_rg_sweeper_d7_map_color1));
    }

    @Override
    public void initData() {
        // The record must be passed under this key, as skip does; if the extra is missing, the
        // next lines throw.
        Sweeper830ClearRecordBean.DatasBean datasBean = (Sweeper830ClearRecordBean.DatasBean)
                getIntent().getSerializableExtra("Sweeper830ClearRecordBean");
        // The date label shows only the hours and minutes of gmtCreate, as formatted by
        // customData.
        date.setText(customData(datasBean.getGmtCreate()));
        time.setText(String.valueOf(datasBean.getLongTime()));
        area.setText(customArea(datasBean.getArea()));
        mPresenter.getMapDetails(datasBean.getMapId(), "");
        LogUtils.d("getMapId = " + datasBean.getMapId());
    }

    protected String customData(long timerTask) {
        return D7Utils.getFormatDateTime("HH:mm", timerTask);
    }

    public static void skip(Activity activity, Sweeper830ClearRecordBean.DatasBean datasBean) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(Sweeper830ClearRecordDetailsActivity.class));
        intent.putExtra("Sweeper830ClearRecordBean", datasBean);
        activity.startActivity(intent);

    }

    @Override
    public void getMapDetailsSuccess(List<String> datas) {
        // Each chunk is a hex string. The chunks are joined and decoded once, which gives the same
        // bytes as decoding each in turn as long as every chunk has an even number of hex digits.
        StringBuffer mapStringBuffer = new StringBuffer();
        for (String data : datas) {
            byte[] mapData = ConvertUtils.hexString2Bytes(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : mapData) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // Masking with 0xFF logs each byte as 0 to 255, so a chunk "0aff" logs as 10,255.
                sb.append(b & 0xFF);
            }

            LogUtils.i("realTimeSweeperMapData  mapData >>> ", sb);

            mapStringBuffer.append(data);
        }

        byte[] mapData = ConvertUtils.hexString2Bytes(mapStringBuffer.toString());
        // The drawn map comes from the joined data; the per-chunk decoding above only feeds the
        // log.
        mapTeansferData.setMapBtye(mapData);
        map.drawMap(mapTeansferData);
    }

    /**
     * Protected hook; here the area string is shown unchanged.
     */
    protected String customArea(String area) {
        return area;
    }

    @Override
    public void getMapDetailsFailed(String errorMsg) {

    }
}
