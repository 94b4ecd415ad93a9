/*
 * Fragment base that creates its presenter in onCreate and attaches itself to it as the view. When
 * the host activity is a RxLifecycle LifecycleProvider, it hands that lifecycle on. It detaches
 * the presenter in onDestroy.
 */
package com.ps.app.main.lib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ps.app.main.lib.model.BaseModel;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.trello.rxlifecycle4.LifecycleProvider;

public abstract class BaseMvpFragment<M extends BaseModel, V, P extends BasePresenter<M, V>> extends BaseFragment {

    public P mPresenter;

    /**创建Presenter*/
    public abstract P initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view, because initView and initData may already use mPresenter;
        // requests follow the host activity's lifecycle.
        mPresenter = initPresenter();
        // initPresenter may return null for pages without a presenter; then no attach, lifecycle
        // injection or detach takes place.
        if (mPresenter != null) {
            mPresenter.attach(this);
            // Must follow attach, because attach is what creates the model that receives the
            // lifecycle; mActivity is already set, since onAttach runs before onCreate.
            if (mActivity instanceof LifecycleProvider) {
                mPresenter.injectLifecycle((LifecycleProvider) mActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
