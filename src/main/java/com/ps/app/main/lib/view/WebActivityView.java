/*
 * View callbacks reporting whether a token request succeeded, or failed with a message.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface WebActivityView extends BaseView {

    void getTokenSuccess();
    void getTokenFailed(String message);
}
