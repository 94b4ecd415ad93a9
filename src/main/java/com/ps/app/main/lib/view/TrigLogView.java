/*
 * Callbacks that report the results of clearing and loading TrigLog entries; each operation has a
 * success form and an error form carrying a code and message.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.bean.TrigLogBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface TrigLogView extends BaseView {

    void onCleanTrigLogSuccess();

    void onCleanTrigLogError(int code, String message);

    void onTrigLogSuccess(int size, List<TrigLogBean> dataTotalList);

    void onTrigLogError(int code, String message);

}
