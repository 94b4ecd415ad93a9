/*
 * Shows one stored map and lets the user apply it to the device. The caller passes an id, a bucket
 * and a path as extras. getMapData reads these, shows the loading indicator and has
 * MultiMapListBean load the file; its onLoadSuccess then draws the map and shows flipper page 1.
 * Tapping tv_use publishes a setMap request of type server on info type 0x5227 and sets mIsSubmit.
 * Only after that are dp updates read, and a reply code of 0 closes the screen. Subclasses reuse
 * the protected views and override getMapData to draw a different source.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.bean.MultiMapListBean;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.model.V100MultiMapManagerModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100MultiMapManagerPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100MultiMapManagerView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class V100MultiMapDetailYunduanActivity extends BaseMvpActivity<V100MultiMapManagerModel, V100MultiMapManagerView, V100MultiMapManagerPresenter> implements V100MultiMapManagerView, View.OnClickListener, MultiMapListBean.OnLoadMapListener {

    /**
     * Set INVISIBLE in initView and shown only once a map has been drawn.
     */
    protected ViewFlipper mView_flipper;
    /**
     * Taken from the extra "id", defaulting to 0 when it is absent; downMap sends it as mapId.
     */
    private long mId;
    private String mPath;
    private String mBucket;
    private View mTv_use;
    protected A900MapRenderView mMapView;
    protected View mLl_jinqu;
    protected View mLl_fenqu;
    protected View mLl_quyu;
    /**
     * Set by downMap; until then onDpUpdate ignores every update, so replies this screen did not
     * request cannot close it.
     */
    private boolean mIsSubmit;

    @Override
    public V100MultiMapManagerPresenter initPresenter() {
        return new V100MultiMapManagerPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_multi_map_detail_v100;
    }

    @Override
    public void initView() {
        Titlebar mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mView_flipper = findViewById(R.id.view_flipper);
        mMapView = findViewById(R.id.mapView);
        mView_flipper.setVisibility(View.INVISIBLE);
        mLl_jinqu = findViewById(R.id.ll_jinqu);
        mLl_fenqu = findViewById(R.id.ll_fenqu);
        mLl_quyu = findViewById(R.id.ll_quyu);
        mTv_use = findViewById(R.id.tv_use);
    }

    @Override
    public void initData() {
        mTv_use.setOnClickListener(this);
        mPresenter.startMonitorMapData();
        // A hook: here it loads the stored map named by the extras, and subclasses may replace it.
        getMapData();
    }

    protected void getMapData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        Intent intent = getIntent();
        if (intent != null) {
            // When there is no intent, mId stays 0 and bucket and path stay null when they are
            // passed to the loader.
            mId = intent.getLongExtra("id", 0);
            mBucket = intent.getStringExtra("bucket");
            mPath = intent.getStringExtra("path");
        }
        showLoadingView();
        MultiMapListBean multiMapListBean = new MultiMapListBean();
        multiMapListBean.mSweeperHistoryBean = new V100SweeperHistoryBean();
        multiMapListBean.mSweeperHistoryBean.setBucket(mBucket);
        multiMapListBean.mSweeperHistoryBean.setFile(mPath);
        // The listener is registered before loadMap, so onLoadSuccess is the path back to this
        // screen.
        multiMapListBean.setOnLoadMapListener(this);
        multiMapListBean.loadMap();
    }

    public static void skip(Context context, long id, String bucket, String path) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100MultiMapDetailYunduanActivity.class));
        intent.putExtra("id", id);
        intent.putExtra("bucket", bucket);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {

    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void showLoadingView(String msg) {

    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onDpUpdate(Map<String, Object> mapDp) {
        if (!mIsSubmit) return;
        for (Map.Entry<String, Object> m : mapDp.entrySet()) {
            String code = m.getKey();
            switch (code) {
                case "127":
                    TyTransferData transferData = A900Utlis.transferData(m.getValue().toString());
                    // A 0x5227 reply with code 0 closes the screen; any other code keeps it open
                    // and tells the user the map was not applied.
                    if (transferData != null && transferData.getInfoType() == 0x5227) {
                        // The indicator is hidden on any 0x5227 reply, whether or not it
                        // succeeded, before the code is checked.
                        hideLoadingView();
                        Map reply = JSON.parseObject(transferData.getData().toString(), Map.class);
                        if (Integer.valueOf(0).equals(reply.get("code"))) {
                            finish();
                        } else {
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_12_07);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.tv_use) {
            downMap(mId);
        }
    }

    protected void downMap(long mapId) {
        mIsSubmit = true;
        // The request body is {"operate":"setMap","extra":{"type":"server","mapId":<id>}}.
        Map extra = new HashMap();
        extra.put("type", "server");
        extra.put("mapId", mapId);
        Map<String, Object> param = new HashMap<>();
        param.put("operate", "setMap");
        param.put("extra", extra);
        mPresenter.publishDps(0x5227, param, true);
    }

    @Override
    public void onLoadSuccess(MultiMapListBean bean) {
        // Only the indicator and flipper changes go through runOnUiThread; drawMap is called
        // directly from the load callback.
        mMapView.drawMap(bean.mTyTransferData20004);
        runOnUiThread(
                () -> {
                    hideLoadingView();
                    mView_flipper.setVisibility(View.VISIBLE);
                    mView_flipper.setDisplayedChild(1);
                }
        );
    }
}
