/*
 * Supplies the tab's layout frag_community to BaseFragment. It returns 0 for the toolbar layout,
 * and its view and data setup hooks do nothing, so everything shown comes from the layout itself.
 */
package com.ps.app.lib.fragment;

import android.view.View;

import com.ps.app.lib.R;
import com.ps.app.main.lib.base.BaseFragment;

/**
 * A main-screen tab that shows a web page (home_web_view); the app module's community and shop
 * tabs build on it.
 */
public class CommunityFragment extends BaseFragment {

    @Override
    public int onBindLayout() {
        return R.layout.frag_community;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
