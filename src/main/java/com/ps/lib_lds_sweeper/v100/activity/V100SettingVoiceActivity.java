/*
 * Shows the robot's voice packages and volume, and lets the user change the volume or install a
 * package by publishing data points through the presenter. After initData asks the presenter to
 * set up the device, intDevice loads the file list, wraps each entry as a VoicePackageBean and,
 * when there are any, asks the device for its package state with info type 21027. Replies arrive
 * in onDpUpdate: dp "114" carries the volume, and dp "127" carries transfer data whose 21027
 * replies report download progress or the installed packages. A JSON package list saved in SPUtils
 * under "voice_package_" plus CheckDevice.TAG is merged with those replies, and checkVoiceUpdate
 * compares it with mResult to flag packages that need an update.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900VoiceAdapter;
import com.ps.lib_lds_sweeper.a900.bean.VoicePackageBean;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.model.V100SettingVoiceModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingVoicePresenter;
import com.ps.lib_lds_sweeper.v100.view.V100SettingVoiceView;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.other.SkinSwitchButton;

/**
 * 激光语音包
 *
 */

public class V100SettingVoiceActivity extends BaseMvpActivity<V100SettingVoiceModel, V100SettingVoiceView, V100SettingVoicePresenter> implements V100SettingVoiceView, View.OnClickListener,
        A900VoiceAdapter.OnItemClickListener {
    private Titlebar mTitle_bar;
    private View mRl_vol_seek;
    private View mTv_voice_tip;
    private SeekBar mSeek_voice;//音量调节
    /**
     * Last volume reported by the device in dp "114"; the switch listener reads it so that its own
     * echo does not publish again.
     */
    private int mVol;
    private RecyclerView mRv;
    private A900VoiceAdapter mA900VoiceAdapter;
    /**
     * Packages built from the file list; null until the first successful file-list load.
     */
    private ArrayList<VoicePackageBean> mResult;
    private SkinSwitchButton mVol_switch_button;

    /**
     * Collects every dp key and value seen in onDpUpdate; a newer value replaces the older one for
     * the same key.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_voice;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        this.registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        mRl_vol_seek = findViewById(R.id.rl_vol_seek);
        mTv_voice_tip = findViewById(R.id.tv_voice_tip);
        mTv_voice_tip.setVisibility(View.GONE);
        mSeek_voice = findViewById(R.id.seek_voice);
        // Progress 0 to 10 is sent unchanged as the volume, so 10 is the same top value that the
        // switch sends when it turns sound back on.
        mSeek_voice.setMax(10);
        mSeek_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Publishes only when the drag ends, so one value is sent per gesture; the UI
                // follows when the device reports dp "114" back.
                setVoice(seekBar.getProgress());
            }
        });

        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mA900VoiceAdapter = new A900VoiceAdapter(mResult);
        mA900VoiceAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mA900VoiceAdapter);

        mVol_switch_button = findViewById(R.id.vol_switch_button);
        // Checked means muted. setChecked in onDpUpdate also fires this listener, and the mVol
        // tests stop that echo. Example: the device reports 0, so mVol is 0 and setChecked(true)
        // returns early; the user checks while mVol is 5, so 0 is sent; the user unchecks while
        // mVol is 0, so 10 is sent.
        mVol_switch_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (mVol == 0) return;//如果拖动条是0,不用处理switch
            } else if (mVol != 0) return;//如果拖动条不为0,不用处理switch
            setVoice(isChecked ? 0 : 10);
        });
    }


    /**
     * 设置音量
     *
     */
    private void setVoice(int vol) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same key "114" that onDpUpdate reads, so the seek bar and switch change only
        // when the device confirms.
        map.put("114", vol);
        mPresenter.publishDps(map);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(view -> finish());
        // The presenter calls back intDevice with the device, which starts the file-list load.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean device) {
        mPresenter.getFileList(new ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> result) {
                // Null entries are skipped, so this list can be shorter than result.
                ArrayList<VoicePackageBean> entitiesList = new ArrayList<>();
                if (result != null) {
                    for (SweeperFileListInfoBean s : result) {
                        if (s != null) {
                            entitiesList.add(new VoicePackageBean(s));
                            Log.d("lkdsjflsdf",new Gson().toJson(s));
                        }
                    }
                }

                // mResult is replaced before checkVoiceUpdate runs, because that method sets the
                // update flags on mResult that the adapter then draws.
                mResult = entitiesList;
                checkVoiceUpdate();
                mA900VoiceAdapter.setData(mResult);//根据文件列表初始化
                mA900VoiceAdapter.notifyDataSetChanged();

                // With no packages no state query is sent and the tip stays hidden.
                if (mResult.size() > 0) {//有语音包数组,请求设备状态
                    mTv_voice_tip.setVisibility(View.VISIBLE);
                    Map<String, Object> map = new HashMap<>();
                    map.put("cmd", "getVoicePackageInfo");
                    map.put("id", "");
                    map.put("downUrl", "");
                    map.put("md5sum", "");
                    // The reply returns through dp "127" as a "getVoicePackageInfo" command and is
                    // handled in onDpUpdate.
                    mPresenter.publishDps(21027, map, true);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d("ldslfsdfs", "onError");
            }
        });
    }

    @Override
    public void showLoadingView(String status) {
        // The loading view is tied to mHandler; hideLoadingView ends it through the same handler.
        CommRawReceive.startPost(this, mHandler, status);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public V100SettingVoicePresenter initPresenter() {
        return new V100SettingVoicePresenter(this);
    }

    public static void skip(Context context) {
        // Starts whichever class ActivityReplaceManager returns for this activity.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100SettingVoiceActivity.class)));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 比较设备的更新信息,如果本机的包版本号比设备的新,那么需要显示可更新标记
     */
    private void checkVoiceUpdate() {
        // Does nothing until mResult holds packages. On the first run with no saved list it saves
        // mResult as the baseline and flags nothing. Otherwise each package in mResult is reset to
        // no update and matched by id against the saved list, and only saved entries marked
        // downloaded are compared. Example: saved version 2 and listed version 3 gives an update;
        // equal versions with saved desc "abc" and listed desc "abd" also give one; an empty saved
        // desc gives none.
        if (mResult == null || mResult.isEmpty()) return;
        String voiceJson = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
        if (TextUtils.isEmpty(voiceJson)) {//本地没有记录时,保存当前列表
            SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, new Gson().toJson(mResult));
            return;
        }
        List<VoicePackageBean> s = new Gson().fromJson(voiceJson, new TypeToken<List<VoicePackageBean>>() {
        }.getType());
        //如果本地的版本比设备的要新,显示更新
        for (VoicePackageBean voicePackageBean : mResult) {
            voicePackageBean.setUpdate(false);
            for (VoicePackageBean packageBeanLocal : s) {
                if (TextUtils.equals(voicePackageBean.getPackageId(), packageBeanLocal.getPackageId())) {//找到同一个语音包,比较版本
                    if (packageBeanLocal.isDownLoad()) {//如果设备的包已经下载了
                        if (voicePackageBean.getVersion() > packageBeanLocal.getVersion()) {//如果需更新的包的版本比设备的版本,那么需要显示更新
                            voicePackageBean.setUpdate(true);
                        } else if (!TextUtils.isEmpty(packageBeanLocal.getDesc()) && !TextUtils.equals(voicePackageBean.getDesc(), packageBeanLocal.getDesc())) {
                            //如果语音包的版本是一样的,但是MD5不一样,那么需要更新语音包
                            voicePackageBean.setUpdate(true);
                        }
                    }
                    // Only the first saved entry with a matching id is used.
                    break;
                }
            }
        }
    }

    /**
     * 处理map数据,获得指令过后,用指令取出内容,并做相应处理
     *
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
        mRobotInfo.putAll(dps);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "114":
                    // The order matters: mVol is set before setChecked, so the switch listener
                    // sees the new value and does not publish. At 0 the seek row hides and the
                    // switch shows as muted.
                    mVol = (int) entry.getValue();
                    mSeek_voice.setProgress(mVol);
                    mRl_vol_seek.setVisibility(mVol == 0 ? View.GONE : View.VISIBLE);
                    mVol_switch_button.setChecked(mVol == 0);
                    break;
                case "127":
                    // dp "127" holds a string that the presenter parses; when parsing gives null
                    // the entry is ignored.
                    TyTransferData data = mPresenter.toTyTransferData((String) entry.getValue());
                    if (data == null) break;
                    switch (data.getInfoType()) {
                        case 21027://语音包状态
                            // Gson reads numbers into an untyped Map as Double, which is why
                            // process and error are cast to Double first.
                            Map map = mPresenter.fromJson(data.getData().toString(), Map.class);
                            switch (map.get("cmd").toString()) {
                                case "downloadAndApply":
                                    int process = ((Double) map.get("process")).intValue();
                                    String id = map.get("id").toString();
                                    int error = ((Double) map.get("error")).intValue();
                                    // Error codes 1 and 8 clear the downloading mark and hide the
                                    // loading view.
                                    if (error == 1 || error == 8) {//下载失败了
                                        mA900VoiceAdapter.setDownload("");
                                        mA900VoiceAdapter.notifyDataSetChanged();
                                        hideLoadingView();
                                        break;
                                    }
                                    // On completion the saved entry with this id is replaced by
                                    // the mResult package marked downloaded, then saved and
                                    // rechecked. Example: saved [A v1], A finishes while mResult
                                    // holds A v2, so A v2 is saved as downloaded and
                                    // checkVoiceUpdate no longer flags it.
                                    if (process == 100) {//下载完成
                                        hideLoadingView();
                                        String voiceJson = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
                                        // With no saved list nothing is stored; only the adapter
                                        // marks below change.
                                        if (!TextUtils.isEmpty(voiceJson)) {
                                            List<VoicePackageBean> entitiesList = new Gson().fromJson(voiceJson, new TypeToken<List<VoicePackageBean>>() {
                                            }.getType());
                                            for (int i = 0; i < entitiesList.size(); i++) {
                                                if (TextUtils.equals(id, entitiesList.get(i).getPackageId())) {//有该项了,那就把旧的删掉,添加新的
                                                    entitiesList.remove(i);
                                                    break;
                                                }
                                            }
                                            for (VoicePackageBean voicePackageBean : mResult) {
                                                if (TextUtils.equals(id, voicePackageBean.getPackageId())) {
                                                    voicePackageBean.setDownLoad(true);
                                                    entitiesList.add(voicePackageBean);
                                                    break;
                                                }
                                            }
                                            SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, new Gson().toJson(entitiesList));
                                            checkVoiceUpdate();
                                        }
                                        // Clears the downloading mark and shows the finished
                                        // package as the one in use.
                                        mA900VoiceAdapter.setDownload("");
                                        mA900VoiceAdapter.setSelector(map.get("id").toString());
                                        mA900VoiceAdapter.notifyDataSetChanged();
                                    } else if (process > 0) {//大于0,说明正在下载
                                        hideLoadingView();
                                        if (!TextUtils.equals(mA900VoiceAdapter.getDownload(), id)) {
                                            mA900VoiceAdapter.setDownload(id);
                                            mA900VoiceAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    break;
                                case "getVoicePackageInfo":
                                    hideLoadingView();
                                    // Merges the device report into the saved list: ids in
                                    // "voicePackageList" are marked downloaded, and the MD5 of the
                                    // package in use becomes its desc. No entry is set back to not
                                    // downloaded here.
                                    String voiceJson = SPUtils.getInstance().getString("voice_package_" + CheckDevice.TAG);
                                    if (!TextUtils.isEmpty(voiceJson)) {
                                        List<VoicePackageBean> allVoicePackage = new Gson().fromJson(voiceJson, new TypeToken<List<VoicePackageBean>>() {
                                        }.getType());
                                        List<Map<String, String>> downList = new Gson().fromJson(map.get("voicePackageList").toString(), new TypeToken<List<Map<String, String>>>() {
                                        }.getType());
                                        //先把安装过的语音包全部存进去
                                        if (downList != null) {
                                            for (Map<String, String> stringStringMap : downList) {
                                                String idTemp = stringStringMap.get("id");
                                                for (VoicePackageBean voicePackageBean : allVoicePackage) {
                                                    if (TextUtils.equals(idTemp, voicePackageBean.getPackageId())) {//从已下载的包中找到了下载的包,把该包设置位下载过
                                                        voicePackageBean.setDownLoad(true);
                                                    }
                                                }
                                            }
                                        }
                                        if (map.containsKey("curVoiceMD5") && map.containsKey("curVoicePackage")) {//包含当前使用的包的MD5
                                            String curVoiceMd5 = map.get("curVoiceMD5").toString();
                                            String curVoicePackageId = map.get("curVoicePackage").toString();
                                            for (VoicePackageBean voicePackageBean : allVoicePackage) {
                                                if (TextUtils.equals(curVoicePackageId, voicePackageBean.getPackageId())) {
                                                    // desc now holds the MD5 that checkVoiceUpdate
                                                    // compares with the listed package.
                                                    voicePackageBean.setDesc(curVoiceMd5);
                                                }
                                            }
                                        }
                                        SPUtils.getInstance().put("voice_package_" + CheckDevice.TAG, new Gson().toJson(allVoicePackage));
                                        checkVoiceUpdate();
                                    }
                                    // This runs even without a stored list; a missing
                                    // "curVoicePackage" clears the selection.
                                    Object curVoicePackage = map.get("curVoicePackage");
                                    mA900VoiceAdapter.setSelector(curVoicePackage == null ? "" : curVoicePackage.toString());//设备回来的包设置未当前使用包
                                    mA900VoiceAdapter.notifyDataSetChanged();
                                    break;

                            }
                            break;


                    }
            }
        }
    }

    @Override
    public void onItemClick(VoicePackageBean voicePackage) {
        // The loading view is hidden by a later 21027 "downloadAndApply" reply in onDpUpdate.
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "downloadAndApply");
        map.put("userId", CheckDevice.USER_ID);
        map.put("sn", CheckDevice.DEVICE_ID);
        String id = voicePackage.getPackageId();
        //只有该包ID不为空才去请求设备
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
            map.put("downUrl", (voicePackage.getOfficialUrl()));
            map.put("md5sum", voicePackage.getDesc());
            // Sends the user id, the device id as "sn", the package URL and its desc as "md5sum";
            // progress comes back through dp "127".
            mPresenter.publishDps(21027, map);
        }
    }
}
