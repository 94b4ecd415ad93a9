/*
 * Result callbacks for setting a favorite: success, or failure with a message.
 */
package com.caldator.fryer.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface T31CookbookDetailsView extends BaseView {
    void setFavoriteSuccess();
    void setFavoriteFailed(String msg);
}
