// Stand-in for the Tuya cloud SDK (not served): members of homes and invitations.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);

    void addMember(MemberWrapperBean memberWrapperBean, ITuyaDataCallback<MemberBean> callback);

    void removeMember(long memberId, IResultCallback callback);

    void processInvitation(long homeId, boolean accept, IResultCallback callback);
}
