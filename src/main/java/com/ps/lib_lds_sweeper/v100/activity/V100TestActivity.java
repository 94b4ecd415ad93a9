/*
 * Debug screen that publishes one data point, whose id the user types in, with a boolean, string
 * or integer value through the presenter. Each send button builds a one-entry map keyed by the
 * typed id. The loading callbacks do nothing.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.v100.model.V100TestModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100TestPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100TestView;

import java.util.HashMap;
import java.util.Map;

public class V100TestActivity extends BaseMvpActivity<V100TestModel, V100TestView, V100TestPresenter> implements V100TestView, View.OnClickListener {
    private static Map<String, String> sRawJson = new HashMap<>();
    private EditText mEd_dp;
    private EditText mEd_str;
    private EditText mEd_int;
    private RadioButton mRb_true;

    static {
        sRawJson.put("清除地图", "{\"dInfo\":{\"ts\":1650090243514,\"userId\":\"ay1000000000000exmpl\"},\"data\":{\"cmd\":\"delCurMap\",\"value\":0},\"infoType\":21024}");
    }

    @Override
    public V100TestPresenter initPresenter() {
        return new V100TestPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_test;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(view -> finish());

        mEd_dp = findViewById(R.id.ed_dp);
        mEd_str = findViewById(R.id.ed_str);
        mEd_int = findViewById(R.id.ed_int);
        mRb_true = findViewById(R.id.rb_true);

        View v1 = findViewById(R.id.send_boolean);
        View v2 = findViewById(R.id.send_str);
        View v3 = findViewById(R.id.send_int);
        v1.setOnClickListener(this);
        v2.setOnClickListener(this);
        v3.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets up the presenter's device before any value is sent.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void showTransLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100TestActivity.class)));
    }

    private String getDpId() {
        // The id is used as typed; an empty id is not checked here.
        return mEd_dp.getText().toString();
    }

    private String getSendStr() {
        return mEd_str.getText().toString();
    }

    private int getSendInt() {
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text; onClick
        // catches it.
        return Integer.valueOf(mEd_int.getText().toString());
    }

    private boolean getSendBoolean() {
        // Value is true only when the "true" radio button is checked.
        return mRb_true.isChecked();
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but each view has one id, so only one block runs per
        // click.
        int id = v.getId();
        if (id == R.id.send_boolean) {
            Map<String, Object> map = new HashMap<>();
            map.put(getDpId(), getSendBoolean());
            mPresenter.publishDps(map);
        }
        if (id == R.id.send_str) {
            Map<String, Object> map = new HashMap<>();
            map.put(getDpId(), getSendStr());
            mPresenter.publishDps(map);
        }
        if (id == R.id.send_int) {
            Map<String, Object> map = new HashMap<>();
            try {
                map.put(getDpId(), getSendInt());
            } catch (NumberFormatException e) {
                // Text that does not parse as an integer sends nothing and shows no message.
                return;
            }
            mPresenter.publishDps(map);
        }
    }
}
