/*
 * Adds no members, so it stands for BaseLdsView under another type name.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100ControlView extends BaseLdsView {
}
