/*
 * Result callbacks for image upload, which returns an ImageBean, and for cookbook creation, each
 * with failure text.
 */
package com.caldator.fryer.view;

import com.caldator.fryer.bean.ImageBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface T31CreateCookbookView extends BaseView {
    void uploadSuccess(ImageBean bean);
    void uploadFailed(String msg);
    void createSuccess();
    void createFailed(String msg);
}
