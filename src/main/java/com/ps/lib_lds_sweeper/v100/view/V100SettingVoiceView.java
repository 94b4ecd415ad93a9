/*
 * Adds a single loading-message hook on top of BaseLdsView.
 */
package com.ps.lib_lds_sweeper.v100.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface V100SettingVoiceView extends BaseLdsView {
    void showLoadingView(String message);
}
