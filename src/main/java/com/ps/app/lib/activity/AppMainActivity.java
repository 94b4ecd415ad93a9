/*
 * Builds the tab screen: initView fills two parallel lists of tab views and fragments through
 * initTabs. selectTab then shows one fragment and hides the rest in a single transaction. initData
 * starts three presenter requests and leaves the rating reply unused. skip opens the screen from
 * any Context.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.lib.model.MainModel;
import com.ps.app.lib.presenter.MainPresenter;
import com.ps.app.lib.view.MainView;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after sign-in: the home tab (device list) and the my tab, switched from the
 * bottom navigation. The tabs' fragments come through FragmentReplaceManager, and the screen itself
 * through ActivityReplaceManager, so an app module can brand both.
 */
public class AppMainActivity extends BaseMvpActivity<MainModel, MainView, MainPresenter> implements MainView {
    /**
     * "provider" sent with captcha requests: 0 until the first captcha request succeeds, then 1.
     */
    public static int APP_PROVIDER;

    /**
     * mFragments and mTabs share indexes: entry i of each belongs to the same tab, and addTab
     * grows both together.
     */
    protected final List<BaseFragment> mFragments = new ArrayList<>();
    protected final List<View> mTabs = new ArrayList<>();
    protected View mNavView;
    /**
     * Starts at -1 so the first selectTab(0) is not skipped by the same-tab check.
     */
    protected int mCurrentTab = -1;

    @Override
    public int onBindLayout() {
        return R.layout.activity_app_main;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        mNavView = findViewById(R.id.main_nav_view);
        // Tabs must exist before selectTab runs, since it walks the lists; with empty lists
        // selectTab(0) would only set mCurrentTab.
        initTabs();
        selectTab(0);
    }

    /**
     * Adds the tabs; an app module's main screen overrides this for its own set.
     */
    protected void initTabs() {
        addTab(findViewById(R.id.main_tab_home), FragmentReplaceManager.get(HomeFragment.class));
        addTab(findViewById(R.id.main_tab_my), FragmentReplaceManager.get(MyFragment.class));
    }

    protected void addTab(View tab, BaseFragment fragment) {
        // The index is taken before adding, so it equals the new entry's position: home gets 0 and
        // my gets 1.
        int index = mTabs.size();
        mTabs.add(tab);
        mFragments.add(fragment);
        tab.setOnClickListener(v -> selectTab(index));
    }

    public void selectTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            BaseFragment fragment = mFragments.get(i);
            // Marks only the chosen tab view selected: selectTab(1) unselects home and selects my.
            mTabs.get(i).setSelected(i == index);
            // Every tab's fragment is added at the start (hidden), so each is there when the
            // user info comes.
            if (!fragment.isAdded()) {
                transaction.add(R.id.main_content, fragment);
            }
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Runs the transaction at once, so fragments are added and shown before mCurrentTab
        // changes. Allowing state loss keeps a call made after the state is saved from throwing.
        transaction.commitNowAllowingStateLoss();
        mCurrentTab = index;
    }

    /**
     * An index outside 0 to size minus 1 throws.
     */
    public BaseFragment getFragment(int index) {
        return mFragments.get(index);
    }

    @Override
    public void initData() {
        mPresenter.registerUmengToTuya();
        mPresenter.registerFirebaseToTuya();
        mPresenter.ratingCenter();
    }

    @Override
    public void getRatingCenterSuccess(ScoreBean bean) {

    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(AppMainActivity.class));
        // Needed when context is not an Activity, since starting an activity from other contexts
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
