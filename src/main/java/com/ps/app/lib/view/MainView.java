package com.ps.app.lib.view;

import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.main.lib.uiview.BaseView;

/**
 * The main screen: shows the rating prompt the backend asks for.
 */
public interface MainView extends BaseView {

    void getRatingCenterSuccess(ScoreBean bean);
}
