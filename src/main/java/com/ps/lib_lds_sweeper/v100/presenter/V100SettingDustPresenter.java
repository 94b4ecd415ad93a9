/*
 * Connects V100SettingDustModel to its view through BaseLdsPresenter. Its own code only sets the
 * raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100SettingDustModel;
import com.ps.lib_lds_sweeper.v100.view.V100SettingDustView;

public class V100SettingDustPresenter extends BaseLdsPresenter<V100SettingDustModel,V100SettingDustView> {


    public V100SettingDustPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingDustModel initModel() {
        return new V100SettingDustModel(mContext);
    }
}
