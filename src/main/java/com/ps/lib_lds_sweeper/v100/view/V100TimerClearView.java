/*
 * Declares no members of its own beyond those of BaseLdsView.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100TimerClearView extends BaseLdsView {
}
