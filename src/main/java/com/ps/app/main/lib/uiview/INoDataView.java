/*
 * Shows the empty-data state, either plain or with an int result, and hides it.
 */
package com.ps.app.main.lib.uiview;

public interface INoDataView {
    void showNoDataView();

    void showNoDataView(int result);

    void hideNoDataView();
}
