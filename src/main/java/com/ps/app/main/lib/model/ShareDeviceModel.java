/*
 * Wraps Tuya SDK calls that share devices with another account and that list and add home members.
 * No Retrofit service is built, because getBaseUrl returns null.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public class ShareDeviceModel extends BaseModel {
    public ShareDeviceModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return null;
    }

    /**
     * All listed devIds are shared in one call, under homeId, with the account given by
     * userAccount and countryCode. The outcome arrives only in iResultCallback.
     */
    public void addShared(long homeId, String userAccount, String countryCode, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> iResultCallback){
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId,userAccount,countryCode,devIds,iResultCallback);
    }

    public void queryMemberList(long id,ITuyaGetMemberListCallback callBack){
        TuyaHomeSdk.getMemberInstance().queryMemberList(id,callBack);
    }

    /**
     * Member details go in the wrapper bean, and the created member comes back through the
     * callback.
     */
    public void addMember(MemberWrapperBean memberAddBean,ITuyaDataCallback<MemberBean> callBack){
        TuyaHomeSdk.getMemberInstance().addMember(memberAddBean,callBack);
    }
}
