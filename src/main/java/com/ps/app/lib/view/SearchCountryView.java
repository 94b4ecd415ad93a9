/*
 * Declares a single callback that delivers a CountryBean list together with a boolean init flag.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.CountryBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface SearchCountryView extends BaseView {

    void getSuccess(boolean init, List<CountryBean> list);
}
