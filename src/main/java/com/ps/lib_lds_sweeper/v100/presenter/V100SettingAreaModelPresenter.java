/*
 * Connects V100SettingAreaModelModel to its view through BaseLdsPresenter. Its own code only sets
 * the raw port to "127" and builds the model from the context.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100SettingAreaModelModel;
import com.ps.lib_lds_sweeper.v100.view.V100SettingAreaModelView;

public class V100SettingAreaModelPresenter extends BaseLdsPresenter<V100SettingAreaModelModel, V100SettingAreaModelView> {


    public V100SettingAreaModelPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingAreaModelModel initModel() {
        return new V100SettingAreaModelModel(mContext);
    }
}
