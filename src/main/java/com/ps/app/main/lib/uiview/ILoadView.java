/*
 * Shows and hides a view's initial loading state.
 */
package com.ps.app.main.lib.uiview;

public interface ILoadView {
    void showInitLoadView();

    void hideInitLoadView();
}
