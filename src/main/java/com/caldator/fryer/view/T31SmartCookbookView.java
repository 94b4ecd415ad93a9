/*
 * Result callbacks for three requests, each a success and failure pair: the cookbook page as a
 * BookBean, the category list, and setting a favorite.
 */
package com.caldator.fryer.view;

import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.bean.CategoryBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface T31SmartCookbookView extends BaseView {
    void getBookBeanSuccess(BookBean bean);
    void getBookBeanFailed(String msg);
    void getCategorySuccess(List<CategoryBean> list);
    void getCategoryFailed(String msg);
    void setFavoriteSuccess();
    void setFavoriteFailed(String msg);

}
