/*
 * Receives the outcome of querying the pairing steps: the parsed SmartConfigBean on success, or a
 * message on failure.
 */
package com.caldator.bind.view;

import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.uiview.BaseView;

/**
 * AP 配网页面：配网步骤的查询结果
 */
public interface ApBindView extends BaseView {

    void qureyConfigSuccess(SmartConfigBean configBean);

    void qureyConfigFail(String msg);
}
