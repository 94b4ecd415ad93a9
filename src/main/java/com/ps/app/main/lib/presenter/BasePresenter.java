/*
 * Holds the context, view and model for one MVP screen. attach stores the view and creates the
 * model through initModel; injectLifecycle forwards to that model; detach destroys the model and
 * then drops the view. Calling injectLifecycle before attach does nothing, because mModel is still
 * null then.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * MVP 的 Presenter 基类：attach 时先保存 View 再创建 Model，detach 时释放
 */
public abstract class BasePresenter<M extends BaseModel, V> {
    protected Context mContext;
    protected V mView;
    protected M mModel;

    public BasePresenter(Context context) {
        mContext = context;
    }

    /**创建Model*/
    public abstract M initModel();

    /**绑定View（Activity 或 Fragment）*/
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        // The cast to V is unchecked: due to erasure, a view of the wrong type only fails later,
        // at the point where mView is used as V.
        mView = (V) view;
        mModel = initModel();
    }

    /**把 View 的生命周期交给 Model，请求随页面销毁而取消*/
    public void injectLifecycle(LifecycleProvider lifecycleProvider) {
        if (mModel != null) {
            mModel.injectLifecycle(lifecycleProvider);
        }
    }

    public void detach() {
        detachModel();
        mView = null;
    }

    public void detachModel() {
        if (mModel != null) {
            // mModel is nulled after destory, so a second detach or detachModel call skips it.
            mModel.destory();
            mModel = null;
        }
    }
}
