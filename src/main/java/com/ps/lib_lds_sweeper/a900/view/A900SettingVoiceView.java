/*
 * Voice settings view that adds only a loading view with a message.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

public interface A900SettingVoiceView extends BaseLdsView {

    void showLoadingView(String msg);
}
