package com.ps.lib_lds_sweeper.m7.view;

import com.ps.app.main.lib.uiview.BaseView;

/**
 * 耗材详情（重置）界面
 */
public interface ConsumabChangeView extends BaseView {
}
