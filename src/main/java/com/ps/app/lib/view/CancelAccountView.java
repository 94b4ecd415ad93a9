/*
 * Declares one success and one failure callback for account cancellation. Failure carries a code
 * and message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface CancelAccountView extends BaseView {

    void tuYaCancelAccountSuccess();

    void tuYaCancelAccountFailed(String code, String message);
}
