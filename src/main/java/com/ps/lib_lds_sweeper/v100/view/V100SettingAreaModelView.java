/*
 * Declares no methods; implementing BaseLdsView is enough to satisfy it.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100SettingAreaModelView extends BaseLdsView {
}
