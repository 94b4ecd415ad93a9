/*
 * Connects V100SettingModel to its view through BaseLdsPresenter, with the raw port set to "127".
 * It adds one call, getFileList, which hands the caller's callback straight to the model.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100SettingModel;
import com.ps.lib_lds_sweeper.v100.view.V100SettingView;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class V100SettingPresenter extends BaseLdsPresenter<V100SettingModel, V100SettingView> {


    public V100SettingPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingModel initModel() {
        return new V100SettingModel(mContext);
    }


    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> iTuyaResultCallback){
        // The list reaches the caller only through the callback; nothing is cached or passed to
        // the view here.
        mModel.getFileList(iTuyaResultCallback);
    }




}
