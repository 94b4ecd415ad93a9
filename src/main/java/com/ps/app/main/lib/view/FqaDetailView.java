/*
 * View callbacks for FAQ detail and list loads. Each method has an empty default, so implementers
 * override only the results they handle.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.bind.FqaListBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface FqaDetailView extends BaseView {

    default void getFqaDetailSuccess(FqaListBean fqaListBean){}

    default void getFqaDetailFailed(String msg){}

    default void getFqaListSuccess(List<FqaListBean> fqaListBeans){}

    default void getFqaListFailed(String msg){}
}
