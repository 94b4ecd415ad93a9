/*
 * Fragment base that always uses the refresh layout. It inflates the subclass layout from
 * onRefreshLayou into that layout's view_content stub, then looks up the two refresh layouts by
 * id.
 */
package com.ps.app.main.lib.base;

import android.view.View;
import android.view.ViewStub;

import com.ps.app.main.lib.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 下拉刷新和上提加载的基类
 */

public abstract  class RefreshFragment extends BaseFragment {
    private RefreshLayout materialheader,refreshLayout;
    private ViewStub viewStubContent;

    @Override
    public int onBindLayout() {
        return R.layout.activity_refresh;
    }

    @Override
    public void initView(View view) {
        viewStubContent = view.findViewById(R.id.view_content);
        // The subclass layout id must be set on the stub before inflate is called.
        viewStubContent.setLayoutResource(onRefreshLayou());
        viewStubContent.inflate();

        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        materialheader = view.findViewById(R.id.materialheader);

    }

    /**子类的模板*/
    protected abstract int onRefreshLayou();
}
