/*
 * Delivers an agreement URL on success, or an int code and error on failure.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.BrandBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface UserAgreementView extends BaseView {

    void getAgreementSuccess(String url);

    void getAgreementFailed(int code, String error);

    /**
     * The about callbacks have empty defaults, so only implementers that need the BrandBean
     * override them.
     */
    default void getAboutSuccess(BrandBean bean){
    }

    default void getAboutFailed(int code, String error){

    }
}
