/*
 * Partition-management presenter that registers itself as a listener on the shared A900MapMsgUtil
 * in initCloudConfig and removes itself in detach. It caches the latest 20002 map for getData20002
 * and does nothing with 21011 messages.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.model.A900PartitionManagerModel;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.a900.util.OnMapMsgListener;
import com.ps.lib_lds_sweeper.a900.view.A900PartitionManagerView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900PartitionManagerPresenter extends BaseLdsPresenter<A900PartitionManagerModel, A900PartitionManagerView> implements OnMapMsgListener{

    private LdsMapTransferData mData20002;

    public A900PartitionManagerPresenter(Context context) {
        super(context);
    }

    @Override
    public A900PartitionManagerModel initModel() {
        return new A900PartitionManagerModel(mContext);
    }

    public void initCloudConfig(String devId) {
        // devId is unused, and unlike the main presenter this one does not call initMap.
        A900MapMsgUtil.getInstance().addOnMapMsgListener(this);
    }

    /**
     * 20002 地图数据
     */
    public LdsMapTransferData getData20002() {
        return mData20002;
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data, boolean isfirst) {
        if (mView != null) {
            // The first-load flag comes from the cache rather than the isfirst argument, so it is
            // true only while nothing was cached yet. This is why the field is assigned after the
            // view call.
            mView.onSweeperMapData20002(data,mData20002 == null);
        }
        mData20002 = data;
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }

    @Override
    public void detach() {
        super.detach();
        A900MapMsgUtil.getInstance().removeOnMapMsgListener(this);
    }
}
