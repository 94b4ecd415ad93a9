/*
 * Declares callbacks for adding a member. Success returns a MemberBean, and failure gives a string
 * code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.MemberBean;

public interface HomeAddMembersView extends BaseView {

    void addMendersSuccess(MemberBean bean);

    void addMendersFailed(String code, String error);
}
