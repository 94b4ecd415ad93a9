/*
 * Declares four success/failure pairs: deleting, fetching a home, adding a member and listing
 * members. Every failure carries a string code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface HomeSettingView extends BaseView {

    void deleteSuccess();

    void deleteFailed(String code, String error);

    void getHomeSuccess(HomeBean home);

    void getHomeFailed(String code, String error);

    void addMendersSuccess(MemberBean bean);

    void addMendersFailed(String code, String error);

    void getMemberSuccess(List<MemberBean> members);

    void getMemberFailed(String code, String error);
}
