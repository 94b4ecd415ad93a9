/*
 * Both callbacks carry no data, only success or failure.
 */
package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.BaseView;

/**
 * 耗材查询结果
 */
public interface ConsumabView extends BaseView {
    void queryConsumabSucceed();

    void queryConsumabFailure();
}
