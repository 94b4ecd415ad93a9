/*
 * Shows and hides a view's network error state.
 */
package com.ps.app.main.lib.uiview;

public interface INetErrView {
    void showNetWorkErrView();

    void hideNetWorkErrView();
}
