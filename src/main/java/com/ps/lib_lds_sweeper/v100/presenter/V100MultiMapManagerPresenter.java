/*
 * Handles the map management screen. Renaming a saved map goes straight to the model with the id
 * held in CheckDevice.DEVICE_ID, and DP updates are passed to the view when one is attached.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100MultiMapManagerModel;
import com.ps.lib_lds_sweeper.v100.view.V100MultiMapManagerView;
import com.tuya.smart.android.sweeper.ITuyaSweeperNameUpdateCallback;

import java.util.Map;

public class V100MultiMapManagerPresenter extends BaseLdsPresenter<V100MultiMapManagerModel, V100MultiMapManagerView> {


    public V100MultiMapManagerPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100MultiMapManagerModel initModel() {
        return new V100MultiMapManagerModel(mContext);
    }

    public void setMapName(long mapId, String mapName, ITuyaSweeperNameUpdateCallback iTuyaSweeperNameUpdateCallback){
        // The rename result reaches the caller only through the supplied callback; the view is not
        // touched here.
        mModel.sweeperFileNameUpdateWithDevId(CheckDevice.DEVICE_ID,mapId,mapName,iTuyaSweeperNameUpdateCallback);
    }

    @Override
    public void onDpUpdate(Map<String, Object> dps) {
        if (mView != null) {
            mView.onDpUpdate(dps);
        }
    }
}
