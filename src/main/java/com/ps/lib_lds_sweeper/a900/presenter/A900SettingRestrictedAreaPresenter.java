/*
 * Restricted-area settings presenter that registers itself on the shared A900MapMsgUtil in
 * initCloudConfig and unregisters in detach. Each 20002 map is cached and forwarded with the
 * caller's isfirst flag, and 21011 messages are ignored.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.model.A900SettingRestrictedAreaModel;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.a900.util.OnMapMsgListener;
import com.ps.lib_lds_sweeper.a900.view.A900SettingRestrictedAreaView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

public class A900SettingRestrictedAreaPresenter extends BaseLdsPresenter<A900SettingRestrictedAreaModel, A900SettingRestrictedAreaView> implements OnMapMsgListener{

    private LdsMapTransferData mData20002;

    public A900SettingRestrictedAreaPresenter(Context context) {
        super(context);
    }

    @Override
    public A900SettingRestrictedAreaModel initModel() {
        return new A900SettingRestrictedAreaModel(mContext);
    }

    /**
     * 注册地图数据监听
     */
    public void initCloudConfig(String devId) {
        // devId is unused, and initMap is not called here.
        A900MapMsgUtil.getInstance().addOnMapMsgListener(this);
    }

    /**
     * 20002 地图数据
     */
    public LdsMapTransferData getData20002() {
        return mData20002;
    }

    @Override
    public void detach() {
        super.detach();
        A900MapMsgUtil.getInstance().removeOnMapMsgListener(this);
    }


    @Override
    public void onSweeperMapData20002(LdsMapTransferData data, boolean isfirst) {
        // Cached before the view check, so getData20002 returns the latest map even with no view
        // attached. Unlike the partition presenter, the isfirst argument is passed through
        // unchanged.
        mData20002 = data;
        if (mView != null){
            mView.onSweeperMapData20002(mData20002,isfirst);
        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }
}
