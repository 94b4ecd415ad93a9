/*
 * Adds a member to a Tuya home by passing a prepared MemberWrapperBean to the SDK member instance.
 * The result is reported on the data callback.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class HomeAddMembersModel extends ApiModel {
    public HomeAddMembersModel(Context context) {
        super(context);
    }

    public void addMember(MemberWrapperBean addMemberWrapperBean, ITuyaDataCallback callback) {
        TuyaHomeSdk.getMemberInstance().addMember(addMemberWrapperBean, callback);
    }
}
