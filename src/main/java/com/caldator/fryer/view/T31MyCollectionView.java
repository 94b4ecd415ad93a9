/*
 * Result callbacks for loading favorites as a BookBean and for deleting one, each with a failure
 * message.
 */
package com.caldator.fryer.view;

import com.caldator.fryer.bean.BookBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface T31MyCollectionView extends BaseView {
    void getMyFavoriteSuccess(BookBean bean);
    void getMyFavoriteFailed(String msg);
    void deleteSuccess();
    void deleteFailed(String msg);
}
