/*
 * Shows one cleaning record on a details screen: skip packs a record bean into the launching
 * Intent, initView binds the title bar and four text views, and initData reads the bean back and
 * copies its date, time, duration and area strings into those views. initView must run before
 * initData, because initData writes into the views that initView looks up.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5ClearRecordBean;
import com.caldator.rg.sweeper.d5.model.D5ClearRecordModel;
import com.caldator.rg.sweeper.d5.presenter.D5ClearRecordPresenter;
import com.caldator.rg.sweeper.d5.view.D5ClearRecordView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.view.RgMapRenderView;

/**
 * @ClassName D5ClearRecordDetailsActivity
 * @descriptoin 清扫记录详情界面
 */
public class D5ClearRecordDetailsActivity extends BaseMvpActivity<D5ClearRecordModel, D5ClearRecordView, D5ClearRecordPresenter>
        implements D5ClearRecordView {

    private TextView date;
    private TextView time;
    private TextView longTime;
    private TextView area;
    private RgMapRenderView map;
    @Override
    public D5ClearRecordPresenter initPresenter() {
        return new D5ClearRecordPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_clear_record_details;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        // Looks up the title bar and pushes it down by the status bar height, so it clears the
        // space reserved by setAddStatusBarHeight(true).
        Titlebar titleBar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams)titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

        titleBar.setLeftTitleClickListener(v -> finish());
        date = findViewById(R.id.item_clean_date);
        time = findViewById(R.id.item_clean_time);
        longTime = findViewById(R.id.item_clean_long_time);
        area = findViewById(R.id.item_clean_area);
        map = findViewById(R.id.d7_RgMapRenderView);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra key must match the one skip writes, and the cast holds because skip stores a
        // DatasBean under that key.
        D5ClearRecordBean.DatasBean datasBean = (D5ClearRecordBean.DatasBean) intent.getSerializableExtra("D7ClearRecordBean");
        date.setText(datasBean.getDate());
        time.setText(datasBean.getTime());
        longTime.setText(datasBean.getLongTime());
        area.setText(datasBean.getArea());
    }

    /**
     * Static entry point, so callers need not know the extra key; the bean travels through the
     * Intent as a Serializable.
     */
    public static void skip(Activity activity, D5ClearRecordBean.DatasBean datasBean) {
        Intent intent = new Intent(activity, D5ClearRecordDetailsActivity.class);
        intent.putExtra("D7ClearRecordBean",datasBean);
        activity.startActivity(intent);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void getCleanHistorySuccess(D5ClearRecordBean mRecordBean) {

    }

    @Override
    public void getCleanHistoryFailed(String msg) {

    }

}
