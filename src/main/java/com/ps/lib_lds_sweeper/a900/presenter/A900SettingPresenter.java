/*
 * Settings presenter that creates an A900SettingModel and passes file-list requests straight
 * through to it.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.a900.model.A900SettingModel;
import com.ps.lib_lds_sweeper.a900.view.A900SettingView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class A900SettingPresenter extends BaseLdsPresenter<A900SettingModel, A900SettingView> {

    public A900SettingPresenter(Context context) {
        super(context);
    }

    @Override
    public A900SettingModel initModel() {
        return new A900SettingModel(mContext);
    }

    /**
     * 文件列表
     */
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        // The result goes to the caller's callback, not to the view, so this presenter keeps no
        // file-list state.
        mModel.getFileList(callback);
    }



}
