/*
 * Receives a CoodsBeans list on success, or an int code and error text on failure. Here the code
 * is an int, not a string.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface HandsFragView extends BaseView {

    void productSuccess(List<CoodsBeans> list);

    void productFailed(int code, String error);
}
