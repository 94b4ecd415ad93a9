/*
 * Connects V100TimerSettingModel to its view through BaseLdsPresenter. Its own code only sets the
 * raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100TimerSettingModel;
import com.ps.lib_lds_sweeper.v100.view.V100TimerSettingView;

public class V100TimerSettingPresenter extends BaseLdsPresenter<V100TimerSettingModel, V100TimerSettingView> {


    public V100TimerSettingPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100TimerSettingModel initModel() {
        return new V100TimerSettingModel(mContext);
    }
}
