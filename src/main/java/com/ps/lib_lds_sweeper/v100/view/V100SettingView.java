/*
 * No methods beyond those inherited from BaseLdsView are required.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100SettingView extends BaseLdsView {
}
