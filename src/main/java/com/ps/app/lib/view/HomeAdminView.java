/*
 * Declares two success/failure pairs, one for a home query and one for processing an invitation.
 * Both successes deliver a HomeBean list, and both failures carry a string code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface HomeAdminView extends BaseView {

    void queryHomeSuccess(List<HomeBean> list);

    void queryHomeFailed(String code, String error);

    void processInvitationSuccess(List<HomeBean> list);

    void processInvitationFailed(String code, String error);
}
