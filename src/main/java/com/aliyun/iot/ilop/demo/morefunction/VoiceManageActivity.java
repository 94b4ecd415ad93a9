/*
 * Lists the device's voice packages and switches the robot to the tapped one. initData restores
 * two per-device preferences, the list saved at the previous successful load and the package id in
 * use, then asks VoicePresenter for the current list. The presenter answers through
 * onFileListSuccess or onError, both of which move work onto the UI thread. A tap updates the mark
 * at once, and onError puts the previous package back if the cloud refuses it.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.morefunction.adapter.VoiceRvAdapter3;
import com.aliyun.iot.ilop.demo.morefunction.voicepackage.presenter.VoicePresenter;
import com.aliyun.iot.ilop.demo.morefunction.voicepackage.voiceinterface.VoiceInteface;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;

import java.util.ArrayList;

/**
 * The robot's voice packages: lists the packages the cloud offers for the device, marks the one
 * in use and the ones newer than at the last visit, and downloads the tapped one to the robot.
 */
public class VoiceManageActivity extends BaseActivity implements VoiceInteface.VoiceListener {
    /**
     * Preference key prefix for the last fetched list; the device id is appended, so each robot
     * compares against its own history.
     */
    private static final String LAST_LIST = "voice_list_";
    /**
     * Preference key prefix for the package id in use, also suffixed with the device id.
     */
    private static final String CUR_VOICE = "voice_cur_";
    private VoicePresenter mVoicePresenter;
    private VoiceRvAdapter3 mAdapter;
    /**
     * Stays null until the first successful load, since only onFileListSuccess assigns it.
     */
    private ArrayList<SweeperFileListInfoBean> mVoiceList;
    private String mDevId;
    /** The package in use before the last tap, put back if the cloud refuses the tapped one. */
    private String mKeptVoiceId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.voice_manage_title);
        addContentLayout(R.layout.activity_voice_manage);
        RecyclerView rv = findViewById(R.id.voice_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VoiceRvAdapter3(this);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDevId = MyApplication.getMyApplication().getUserData().getDevId();
        // The previous visit's list goes to the adapter so it can tell which packages are newer
        // than those seen then.
        String last = getPreferences(MODE_PRIVATE).getString(LAST_LIST + mDevId, null);
        if (last != null) {
            mAdapter.setLastVoiceList(new Gson().fromJson(last, new TypeToken<ArrayList<SweeperFileListInfoBean>>() {
            }.getType()));
        }
        mKeptVoiceId = getPreferences(MODE_PRIVATE).getString(CUR_VOICE + mDevId, "");
        mAdapter.setVoiceId(mKeptVoiceId);
        // A tap first reads the id still stored, then starts the download and stores the new id.
        // The mark moves before the cloud answers, and mKeptVoiceId is what onError restores.
        mAdapter.setOnClickListener(position -> {
            SweeperFileListInfoBean bean = mVoiceList.get(position);
            mKeptVoiceId = getPreferences(MODE_PRIVATE).getString(CUR_VOICE + mDevId, "");
            mVoicePresenter.confirmDownLoad(bean.getId());
            // The stored id is derived from the package name by StringUtil, not from bean.getId().
            // So the mark and the download request use different identifiers.
            String id = StringUtil.getVoicePackageId(bean.getName());
            getPreferences(MODE_PRIVATE).edit().putString(CUR_VOICE + mDevId, id).apply();
            mAdapter.setVoiceId(id);
            mAdapter.notifyDataSetChanged();
        });
        // The listener is registered before initDevice and the list request, so no reply can come
        // back without a receiver.
        mVoicePresenter = new VoicePresenter();
        mVoicePresenter.setOnVoiceCallBackListener(this);
        mVoicePresenter.initDevice(mDevId);
        // The loading dialog stays up until either onFileListSuccess or onError dismisses it.
        showLoadingProgress();
        mVoicePresenter.getVoicePackageList();
    }

    @Override
    public void onFileListSuccess(ArrayList<SweeperFileListInfoBean> list) {
        runOnUiThread(() -> {
            dismissLoadingProgress();
            mVoiceList = list;
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            // The new list is saved only after the adapter has it. The next visit's "newer" marks
            // therefore compare against this fetch.
            getPreferences(MODE_PRIVATE).edit().putString(LAST_LIST + mDevId, new Gson().toJson(list)).apply();
        });
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        runOnUiThread(() -> {
            dismissLoadingProgress();
            ToastUtils.show(errorMessage);
            // Every error, including a failed list load, writes mKeptVoiceId back. At startup that
            // is the same id that was read, so nothing changes.
            getPreferences(MODE_PRIVATE).edit().putString(CUR_VOICE + mDevId, mKeptVoiceId).apply();
            mAdapter.setVoiceId(mKeptVoiceId);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initData, so it is released only if it exists.
        if (mVoicePresenter != null) {
            mVoicePresenter.unRegist();
            mVoicePresenter.destroy();
        }
    }
}
