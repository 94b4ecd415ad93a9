package com.ps.app.lib.view;

import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.main.lib.uiview.BaseView;

/**
 * 主页面
 */
public interface MainView extends BaseView {

    /**取得待展示的评分模板*/
    void getRatingCenterSuccess(ScoreBean scoreBean);
}
