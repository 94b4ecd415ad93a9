/*
 * A view contract with no methods beyond BaseView.
 */
package com.app.robot.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface AfterSaleServiceView extends BaseView {

}
