/*
 * Adds a presenter to BaseActivity. The subclass creates it in initPresenter, it is attached and
 * bound to the lifecycle before BaseActivity runs its init calls, and it is detached after
 * destruction.
 */
package com.ps.app.main.lib.base;

import android.os.Bundle;

import com.ps.app.main.lib.model.BaseModel;
import com.ps.app.main.lib.presenter.BasePresenter;

public abstract class BaseMvpActivity<M extends BaseModel,V,P extends BasePresenter<M,V>> extends BaseActivity {

    public P mPresenter;

    /**创建Presenter*/
    public abstract P initPresenter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        //尝试绑定Presenter
        if (mPresenter != null){
            mPresenter.attach(this);
            //统一处理View的生命周期
            mPresenter.injectLifecycle(this);
        }
        // Called after attaching, because it runs initView and initData, which may already use
        // mPresenter. A null presenter is allowed and simply skipped.
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detach();
    }

}
