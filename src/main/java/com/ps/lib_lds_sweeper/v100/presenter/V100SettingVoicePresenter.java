/*
 * Connects V100SettingVoiceModel to its view and forwards two calls: fetching the file list, and
 * confirming a download by file id. Both hand the caller's callback to the model unchanged, so
 * results reach the caller only through it.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100SettingVoiceModel;
import com.ps.lib_lds_sweeper.v100.view.V100SettingVoiceView;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class V100SettingVoicePresenter extends BaseLdsPresenter<V100SettingVoiceModel, V100SettingVoiceView> {


    public V100SettingVoicePresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingVoiceModel initModel() {
        return new V100SettingVoiceModel(mContext);
    }

    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> iTuyaResultCallback){
        mModel.getFileList(iTuyaResultCallback);
    }

    public void confirmDownload(long fileId, ITuyaResultCallback<Integer> iTuyaResultCallback){
        mModel.confirmDownload(fileId, iTuyaResultCallback);
    }



}
