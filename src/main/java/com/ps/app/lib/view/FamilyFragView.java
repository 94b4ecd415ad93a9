/*
 * Receives a MessageBean list together with an int type on success, or a string code and error on
 * failure.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.List;

public interface FamilyFragView extends BaseView {

    void getMessageSuccess(List<MessageBean> list, int type);

    void getMessageFailed(String code, String error);
}
