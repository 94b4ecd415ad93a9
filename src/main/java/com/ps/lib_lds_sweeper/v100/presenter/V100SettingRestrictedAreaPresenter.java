/*
 * Supplies the restricted-area screen with map data. initCloudConfig registers this presenter as a
 * map listener on V100MapMsgUtil, and detach removes it again. Each incoming map is cached and
 * passed on with a flag telling the view whether it is the first one.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100SettingRestrictedAreaModel;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100SettingRestrictedAreaView;

public class V100SettingRestrictedAreaPresenter extends BaseLdsPresenter<V100SettingRestrictedAreaModel, V100SettingRestrictedAreaView> implements MapDataListener {

    private LdsMapTransferData mData20002;

    public V100SettingRestrictedAreaPresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100SettingRestrictedAreaModel initModel() {
        return new V100SettingRestrictedAreaModel(mContext);
    }

    public void initCloudConfig(String From){
        V100MapMsgUtil.getInstance(mContext).addMapDataListener(this);
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011) {

    }

    public LdsMapTransferData getData20002(){
        return mData20002;
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        if (mView != null) {
            // isFirst is true while nothing is cached. Example: the first map gives true and the
            // next gives false; a null map empties the cache, so the map after it counts as first
            // again. Maps that arrive with no view are neither cached nor shown.
            boolean isFirst = mData20002 == null;
            mData20002 = data;
            if (mData20002 != null) {
                mView.onSweeperMapData20002(mData20002,isFirst);
            }
        }
    }

    @Override
    public void detach() {
        // The listener is removed from the instance obtained for the same context that
        // initCloudConfig registered with.
        super.detach();
        V100MapMsgUtil.getInstance(mContext).removeMapDataListener(this);
    }
}
