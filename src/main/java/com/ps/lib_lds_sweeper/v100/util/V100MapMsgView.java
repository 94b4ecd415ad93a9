/*
 * Gives empty default bodies to the base view hooks it overrides, so the map presenter, which is
 * attached as its own view, only writes the callbacks it uses. V100MapMsgUtil overrides onDpUpdate
 * and showTransLoadingView to forward data and start loading posts.
 */
package com.ps.lib_lds_sweeper.v100.util;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

import java.util.Map;

public interface V100MapMsgView extends BaseLdsView {
    @Override
    default void initView() {

    }

    @Override
    default void initListener() {

    }

    @Override
    default void initData() {

    }

    @Override
    default void showInitLoadView() {

    }

    @Override
    default void hideInitLoadView() {

    }

    @Override
    default void showNoDataView() {

    }

    @Override
    default void showNoDataView(int resId) {

    }

    @Override
    default void hideNoDataView() {

    }

    @Override
    default void showNetWorkErrView() {

    }

    @Override
    default void hideNetWorkErrView() {

    }

    @Override
    default void showTransLoadingView() {

    }

    @Override
    default void hideTransLoadingView() {

    }

    @Override
    default void onDpUpdate(String gwId, Map<String, Object> dps) {

    }
}
