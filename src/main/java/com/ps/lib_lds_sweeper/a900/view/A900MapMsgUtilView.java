/*
 * Base view whose lifecycle, loading, network and empty-state hooks declared here are all empty
 * defaults. An implementer overrides only the hooks it needs and silently ignores the rest.
 */
package com.ps.lib_lds_sweeper.a900.view;

import com.ps.lib_lds_sweeper.base.view.BaseLdsView;

import java.util.Map;

public interface A900MapMsgUtilView extends BaseLdsView {

    @Override
    default void initData(){
    }

    @Override
    default void initView(){
    }

    @Override
    default void initListener(){
    }

    @Override
    default void showLoadingView(){
    }

    @Override
    default void hideLoadingView(){
    }

    /**
     * Data-point updates are dropped here unless an implementer overrides this method.
     */
    @Override
    default void onDpUpdate(String code, Map<String, Object> dps) {
    }


    @Override
    default void showTransLoadingView(){
    }

    @Override
    default void hideTransLoadingView(){
    }

    @Override
    default void showInitLoadView(){
    }

    @Override
    default void hideInitLoadView(){

    }

    @Override
    default void showNetWorkErrView(){
    }

    @Override
    default void hideNetWorkErrView(){
    }

    /**
     * Both no-data overloads are empty, so the error type is ignored by default.
     */
    @Override
    default void showNoDataView(int errorType){
    }

    @Override
    default void showNoDataView(){
    }

    @Override
    default void hideNoDataView(){
    }
}
