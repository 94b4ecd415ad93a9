/*
 * Screen contract that combines the loading, empty, transfer and network-error states with three
 * init hooks.
 */
package com.ps.app.main.lib.uiview;

public interface BaseView extends ILoadView, INoDataView, ITransView, INetErrView {
    void initView();

    void initListener();

    void initData();

}
