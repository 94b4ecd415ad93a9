/*
 * Adds no methods of its own, so any BaseLdsView implementation satisfies it.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface ImuResetView extends BaseLdsView {
}
