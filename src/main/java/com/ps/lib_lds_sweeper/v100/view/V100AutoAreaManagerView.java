/*
 * Declares nothing beyond BaseLdsView; implementers need only its inherited methods.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100AutoAreaManagerView extends BaseLdsView {
}
