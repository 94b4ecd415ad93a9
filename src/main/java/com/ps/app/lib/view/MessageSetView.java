/*
 * Declares a single callback reporting the PushType that was set and whether it is now on.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.sdk.bean.push.PushType;

public interface MessageSetView extends BaseView {

    void onSetCallBack(PushType pushType, boolean isOn);
}
