/*
 * Builds the four tabs in a fixed order (home, community, shop, my), so the community tab sits at
 * index 1. When the home fragment is a PHomeFragment, it gets a callback that switches to the
 * community tab and loads a URL there. setNavViewVisible shows or removes the bottom bar. A
 * rating-center result opens ScorePopWindow.
 */
package com.app.robot.activity;

import android.view.View;

import com.app.robot.R;
import com.app.robot.fragment.PCommunityFragment;
import com.app.robot.fragment.PHomeFragment;
import com.app.robot.fragment.PShopFragment;
import com.app.robot.popup.ScorePopWindow;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

/**
 * The app's main screen, standing in for AppMainActivity: home, community, shop and my tabs. The
 * home tab's video and cookbook shortcuts open pages in the community tab; full-screen web video
 * hides the bottom navigation.
 */
public class PAppMainActivity extends AppMainActivity {
    /**
     * This must match the community tab's position among the addTab calls in initTabs. If the tabs
     * are reordered without changing it, shortcuts land on the wrong tab and the cast to
     * PCommunityFragment fails.
     */
    private static final int TAB_COMMUNITY = 1;

    @Override
    public int onBindLayout() {
        return R.layout.activity_p_app_main;
    }

    @Override
    protected void initTabs() {
        HomeFragment home = (HomeFragment) FragmentReplaceManager.get(HomeFragment.class);
        addTab(findViewById(R.id.main_tab_home), home);
        addTab(findViewById(R.id.main_tab_community), new PCommunityFragment());
        addTab(findViewById(R.id.main_tab_shop), new PShopFragment());
        addTab(findViewById(R.id.main_tab_my), FragmentReplaceManager.get(MyFragment.class));
        // FragmentReplaceManager may return a HomeFragment that is not a PHomeFragment. In that
        // case no community callback is set, and the home shortcuts cannot switch tabs.
        if (home instanceof PHomeFragment) {
            ((PHomeFragment) home).setCommunityChange(url -> {
                selectTab(TAB_COMMUNITY);
                ((PCommunityFragment) getFragment(TAB_COMMUNITY)).loadUrl(url);
            });
        }
    }

    public void setNavViewVisible(boolean visible) {
        mNavView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRatingCenterSuccess(ScoreBean bean) {
        ScorePopWindow popWindow = new ScorePopWindow(this, bean);
        // Choosing an option first commits its id through the presenter, with the fixed second
        // argument 2. It then calls AppUtils.launchAppDetail for this app's package.
        popWindow.setPopClickListener(id -> {
            mPresenter.ratingCenterCommit(id, 2);
            AppUtils.launchAppDetail(this, getPackageName(), null);
        });
        popWindow.show(getWindow().getDecorView());
    }
}
