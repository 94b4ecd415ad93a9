/*
 * Manages the members of one Tuya home and reads that home's details. Every call is delegated to
 * the SDK, and results come back asynchronously on the given callbacks.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class HomeSettingModel extends ApiModel {
    public HomeSettingModel(Context context) {
        super(context);
    }

    public void getMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        // Queries the members of the home identified by homeId, delivered to
        // ITuyaGetMemberListCallback.
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, callback);
    }

    public void addMember(MemberWrapperBean addMemberWrapperBean, ITuyaDataCallback callback) {
        // The prepared MemberWrapperBean goes unchanged to the SDK member instance's addMember.
        TuyaHomeSdk.getMemberInstance().addMember(addMemberWrapperBean, callback);
    }

    public void delete(long memberId, IResultCallback callback) {
        // The removal is keyed by member id, not by home id.
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, callback);
    }

    public void getHomeDetail(long homeId, ITuyaHomeResultCallback callback) {
        // Fetches the full home bean through a new home instance for homeId.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

}
