/*
 * Shows the robot's volume slider and its list of voice packages, and downloads and applies a
 * package when one is tapped. Start-up runs initData and then the presenter's device callback
 * intDevice. intDevice asks for robot info (20001) and fetches the package list from the cloud;
 * once that list is shown, it queries the robot's installed packages (21027). Replies arrive two
 * ways: 20001 and 21024 through onDpUpdate on data point "102", and 21027 through the EventBus
 * handler. Downloaded state persists across visits as a JSON list under the "voice_package"
 * preference key, which checkVoiceUpdate compares with the cloud list to flag packages needing an
 * update.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900VoiceAdapter;
import com.ps.lib_lds_sweeper.a900.bean.VoicePackageBean;
import com.ps.lib_lds_sweeper.a900.model.A900SettingVoiceModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900SettingVoicePresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900SettingVoiceView;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the package adapter's click listener, so device replies
 * and row taps all land in this one object.
 */
public class A900SettingVoiceActivity extends BaseMvpActivity<A900SettingVoiceModel, A900SettingVoiceView, A900SettingVoicePresenter> implements A900SettingVoiceView, A900VoiceAdapter.OnItemClickListener {

    private Titlebar mTitle_bar;
    private SeekBar mSeek_voice;
    private View mTv_voice_tip;
    /**
     * Collects every key of each 20001 robot-info reply, merged with putAll so later replies
     * overwrite earlier values; only "vol" is read here.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private RecyclerView mRv;
    private A900VoiceAdapter mA900VoiceAdapter;
    /**
     * Cloud package list from the last getFileList success; it backs the adapter and is the source
     * that checkVoiceUpdate and the download-complete step compare and copy from. Null until that
     * success arrives.
     */
    private ArrayList<VoicePackageBean> mResult;

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_setting_voice;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        mSeek_voice = findViewById(R.id.seek_voice);
        mTv_voice_tip = findViewById(R.id.tv_voice_tip);

        // Progress 0..9 stands for device volume 1..10: the listener sends progress + 1 and
        // onDpUpdate shows vol - 1, so volume 10 sits at the right end.
        mSeek_voice.setMax(9);
        mSeek_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Map<String, Object> map = new HashMap<>();
                map.put("cmd", "setVolume");
                map.put("value", seekBar.getProgress() + 1);
                mPresenter.publishDps(21024, map, true);
            }
        });

        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(view -> finish());
        // intDevice is called back once the device is ready and starts the rest of the loading.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Robot info request; its 20001 reply positions the slider through onDpUpdate.
        Map<String, Object> map = new HashMap<>();
        map.put("sn", CheckDevice.DEVICE_ID);
        mPresenter.publishDps(20001, map, true);

        mPresenter.getFileList(new ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> result) {
                // A null result or null entries leave this list empty, so on success the adapter
                // is still created and the tip stays hidden.
                ArrayList<VoicePackageBean> mList = new ArrayList<>();
                if (result != null) {
                    for (SweeperFileListInfoBean sweeperFileListInfoBean : result) {
                        if (sweeperFileListInfoBean != null) {
                            mList.add(new VoicePackageBean(sweeperFileListInfoBean));
                            Log.d("lkdsjflsdf", new Gson().toJson(sweeperFileListInfoBean));
                        }
                    }
                }
                mResult = mList;
                mA900VoiceAdapter = new A900VoiceAdapter(mResult);
                mA900VoiceAdapter.setOnItemClickListener(A900SettingVoiceActivity.this);
                mRv.setAdapter(mA900VoiceAdapter);
                if (mResult != null && mResult.size() > 0) {
                    mTv_voice_tip.setVisibility(View.VISIBLE);
                }

                // The installed-package query goes out only after the adapter is set, because the
                // 21027 reply handler calls the adapter directly.
                Map<String, Object> map = new HashMap<>();
                map.put("cmd", "getVoicePackageInfo");
                map.put("id", "");
                map.put("downUrl", "");
                map.put("md5sum", "");
                mPresenter.publishDps(21027, map, true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d("ldslfsdfs", "onError");
            }
        });
    }

    @Override
    public A900SettingVoicePresenter initPresenter() {
        return new A900SettingVoicePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        int msgType = event.getTag();
        // The payload is cast to String, so every event of this type must carry the reply as a
        // JSON string.
        String data = (String) event.getModle();

        Log.d("ldskflsd", msgType + ",data:" + data);

        switch (msgType) {
            case 21027:
                // Numbers in the parsed map are read as Double further down, so the reply's
                // numeric fields must arrive in that form.
                Map map = mPresenter.fromJson(data, Map.class);
                String cmd = map.get("cmd").toString();
                switch (cmd) {
                    case "getVoicePackageInfo": {
                        hideLoadingView();
                        String jsonStr = SPUtils.getInstance().getString("voice_package");
                        // Merges the robot's report into the stored list: each stored package
                        // whose id appears in voicePackageList is marked downloaded, and the
                        // current package gets curVoiceMD5 in its desc field, which
                        // checkVoiceUpdate later compares with the cloud desc. With nothing stored
                        // yet, checkVoiceUpdate seeds the store from the cloud list instead.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<VoicePackageBean> mList = new Gson().fromJson(jsonStr, new TypeToken<List<VoicePackageBean>>() {
                            }.getType());

                            List<Map<String, String>> list = new Gson().fromJson(map.get("voicePackageList").toString(), new TypeToken<List<Map<String, String>>>() {
                            }.getType());
                            for (Map<String, String> mMap : list) {
                                String id = mMap.get("id");
                                for (VoicePackageBean voicePackageBean : mList) {
                                    if (TextUtils.equals(id, voicePackageBean.getPackageId())) {
                                        voicePackageBean.setDownLoad(true);
                                    }
                                }
                            }

                            if (map.containsKey("curVoiceMD5") && map.containsKey("curVoicePackage")) {
                                String curMD5 = map.get("curVoiceMD5").toString();
                                String curId = map.get("curVoicePackage").toString();
                                for (VoicePackageBean voicePackageBean : mList) {
                                    if (TextUtils.equals(curId, voicePackageBean.getPackageId())) {
                                        voicePackageBean.setDesc(curMD5);
                                    }
                                }
                            }

                            SPUtils.getInstance().put("voice_package", new Gson().toJson(mList));
                            checkVoiceUpdate();
                        } else {
                            checkVoiceUpdate();
                        }
                        // Highlights the package the robot reports as current, whether or not
                        // anything was stored.
                        if (map.get("curVoicePackage") != null) {
                            mA900VoiceAdapter.setSelector(map.get("curVoicePackage").toString());
                        }
                        mA900VoiceAdapter.notifyDataSetChanged();
                        break;
                    }
                    case "downloadAndApply": {
                        // Error 1 or 8 is shown as a failed download; otherwise process 100 means
                        // done and any positive process means in progress. Example: error 0 with
                        // process 40 marks the row as downloading, and a later reply with process
                        // 100 completes it.
                        int process = ((Double) map.get("process")).intValue();
                        String pid = map.get("id").toString();
                        int error = ((Double) map.get("error")).intValue();
                        if (error == 1 || error == 8) {
                            hideLoadingView();
                            mA900VoiceAdapter.setDownload("");
                            mA900VoiceAdapter.notifyDataSetChanged();
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_62);
                        } else if (process == 100) {
                            hideLoadingView();
                            String jsonStr = SPUtils.getInstance().getString("voice_package");
                            if (!TextUtils.isEmpty(jsonStr)) {
                                List<VoicePackageBean> mList = new Gson().fromJson(jsonStr, new TypeToken<List<VoicePackageBean>>() {
                                }.getType());
                                // Replaces the stored entry for this id with the cloud entry
                                // marked downloaded, so stored version and desc now match the
                                // cloud and checkVoiceUpdate no longer flags it. Only the first
                                // matching stored entry is removed.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (TextUtils.equals(pid, mList.get(i).getPackageId())) {
                                        mList.remove(i);
                                        break;
                                    }
                                }

                                for (VoicePackageBean voicePackageBean : mResult) {
                                    if (TextUtils.equals(pid, voicePackageBean.getPackageId())) {
                                        voicePackageBean.setDownLoad(true);
                                        mList.add(voicePackageBean);
                                        break;
                                    }
                                }

                                SPUtils.getInstance().put("voice_package", new Gson().toJson(mList));
                                checkVoiceUpdate();
                            }

                            // Clears the downloading marker and selects the finished package as
                            // current.
                            mA900VoiceAdapter.setDownload("");
                            mA900VoiceAdapter.setSelector(map.get("id").toString());
                            mA900VoiceAdapter.notifyDataSetChanged();
                        } else if (process > 0) {
                            hideLoadingView();
                            // Redraws only when the downloading id changes, so repeated progress
                            // replies for the same package don't refresh the list each time.
                            if (!TextUtils.equals(mA900VoiceAdapter.getDownload(), pid)) {
                                mA900VoiceAdapter.setDownload(pid);
                                mA900VoiceAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                break;

        }
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(A900SettingVoiceActivity.class)));
    }

    private void checkVoiceUpdate() {
        // Without a cloud list there is nothing to compare or seed, so the store is left
        // unchanged.
        if (mResult == null || mResult.isEmpty()) {
            return;
        }

        String jsonStr = SPUtils.getInstance().getString("voice_package");
        if (TextUtils.isEmpty(jsonStr)) {
            // First run: the cloud list becomes the stored baseline and no update flags are
            // changed.
            SPUtils.getInstance().put("voice_package", new Gson().toJson(mResult));
        } else {
            List<VoicePackageBean> mList = new Gson().fromJson(jsonStr, new TypeToken<List<VoicePackageBean>>() {
            }.getType());
            // A cloud package is flagged only if the first stored entry with its id is downloaded
            // and either has a lower version or a non-empty desc that differs from the cloud desc.
            // Example: stored version 2, cloud version 3 gives a flag; equal versions with a
            // stored desc (the robot's MD5) unlike the cloud desc also gives a flag.
            for (VoicePackageBean voicePackageBean : mResult) {
                voicePackageBean.setUpdate(false);

                for (VoicePackageBean local : mList) {
                    if (TextUtils.equals(voicePackageBean.getPackageId(), local.getPackageId())) {
                        if (local.isDownLoad()) {
                            if (voicePackageBean.getVersion() > local.getVersion()) {
                                voicePackageBean.setUpdate(true);
                            } else if (!TextUtils.isEmpty(local.getDesc())) {
                                if (!TextUtils.equals(voicePackageBean.getDesc(), local.getDesc())) {
                                    voicePackageBean.setUpdate(true);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
        // Only data point "102" is handled; its string holds a transfer envelope whose info type
        // selects the branch.
        Set<Map.Entry<String, Object>> entries = dps.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            switch (key) {
                case "102":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            case 20001:
                                hideLoadingView();
                                Map robotInfo = mPresenter.fromJson((String) tyTransferData.getData(), Map.class);
                                mRobotInfo.putAll(robotInfo);
                                Set<Map.Entry<String, Object>> entries1 = robotInfo.entrySet();
                                for (Map.Entry<String, Object> entry1 : entries1) {
                                    String key1 = entry1.getKey();
                                    switch (key1) {
                                        case "vol":
                                            // Device volume 1..10 maps to progress 0..9, so vol 5
                                            // puts the thumb at 4. The value comes out of the
                                            // parsed map as Double.
                                            int vol = ((Double) entry1.getValue()).intValue() - 1;
                                            mSeek_voice.setProgress(vol);
                                            break;
                                    }
                                }
                                break;
                            case 21024:
                                // 21024 answers setVolume and only ends any loading indicator.
                                hideLoadingView();
                                break;

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoadingView() {
        // CommRawReceive drives the loading display through this activity's handler; endPost with
        // the same handler ends it.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void showLoadingView(String name) {
        CommRawReceive.startPost(this, mHandler, name);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onItemClick(VoicePackageBean packageBean) {
        // The package's desc goes out as md5sum and officialUrl as downUrl; progress and
        // completion come back as 21027 downloadAndApply replies in onEventMainThread, which hide
        // the loading view.
        showLoadingView(getString(R.string.lib_lds_sweeper_t3_a_00_76));
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "downloadAndApply");
        map.put("userId", CheckDevice.USER_ID);
        map.put("sn", CheckDevice.DEVICE_ID);
        String pid = packageBean.getPackageId();
        // A package with an empty id sends no command.
        if (!TextUtils.isEmpty(pid)) {
            map.put("id", pid);
            map.put("downUrl", packageBean.getOfficialUrl());
            map.put("md5sum", packageBean.getDesc());
            mPresenter.publishDps(21027, map);
        }
    }

}
