/*
 * Control screen view that adds nothing to the base contract.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900ControlView extends BaseLdsView {

}
