/*
 * Connects V100SettingDndModel to its view through BaseLdsPresenter. Its own code only sets the
 * raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100SettingDndModel;
import com.ps.lib_lds_sweeper.v100.view.V100SettingDndView;

public class V100SettingDndPresenter extends BaseLdsPresenter<V100SettingDndModel,V100SettingDndView> {


    public V100SettingDndPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingDndModel initModel() {
        return new V100SettingDndModel(mContext);
    }
}
