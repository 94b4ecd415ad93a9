/*
 * Settings view that adds only a query for whether it is resumed.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900SettingView extends BaseLdsView {

    boolean isResume();

}
