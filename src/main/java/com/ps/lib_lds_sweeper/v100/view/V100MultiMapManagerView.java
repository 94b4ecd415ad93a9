/*
 * Lets callers show loading text and push data-point updates to the screen as a String-to-Object
 * map.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

import java.util.Map;

public interface V100MultiMapManagerView extends BaseLdsView {
    void showLoadingView(String message);
    void onDpUpdate(Map<String, Object> dpData);

}
