/*
 * Result callbacks for loading own cookbooks as a MyBookBean and for deleting one, each with
 * failure text.
 */
package com.caldator.fryer.view;

import com.caldator.fryer.bean.MyBookBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface T31MyCookbookView extends BaseView {
    void getBookSuccess(MyBookBean bean);
    void getBookFailed(String msg);
    void deleteSuccess();
    void deleteFailed(String msg);
}
