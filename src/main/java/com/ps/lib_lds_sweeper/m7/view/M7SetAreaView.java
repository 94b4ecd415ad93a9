/*
 * Marker view contract for the area-setting screen; it adds nothing to BaseView.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface M7SetAreaView extends BaseView {
}
