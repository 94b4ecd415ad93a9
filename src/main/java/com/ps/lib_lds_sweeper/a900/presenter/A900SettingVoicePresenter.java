/*
 * Voice settings presenter that forwards file-list and download-confirmation requests to its
 * A900SettingVoiceModel. Results go to the caller's callbacks, not to the view.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900SettingVoiceModel;
import com.ps.lib_lds_sweeper.a900.view.A900SettingVoiceView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class A900SettingVoicePresenter extends BaseLdsPresenter<A900SettingVoiceModel, A900SettingVoiceView> {

    public A900SettingVoicePresenter(Context context) {
        super(context);
    }


    @Override
    public A900SettingVoiceModel initModel() {
        return new A900SettingVoiceModel(mContext);
    }


    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        mModel.getFileList(callback);
    }

    /**
     * size is handed to the model unchanged, and the Integer result arrives in the caller's
     * callback.
     */
    public void confirmDownload(long size, ITuyaResultCallback<Integer> callback) {
        mModel.confirmDownload(size, callback);
    }


}
