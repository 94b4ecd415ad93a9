package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.ScoreBean;
import com.ps.app.lib.fragment.HomeFragment;
import com.ps.app.lib.fragment.MyFragment;
import com.ps.app.lib.model.MainModel;
import com.ps.app.lib.presenter.MainPresenter;
import com.ps.app.lib.view.MainView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

/**
 * 主页面：首页（设备列表）与我的两个页签；进入时向涂鸦注册推送并查询评分模板
 */
public class AppMainActivity extends BaseMvpActivity<MainModel, MainView, MainPresenter> implements MainView {

    /**注册、找回密码等接口的 provider 参数*/
    public static int APP_PROVIDER = 1;

    private Fragment mHomeFragment;
    private Fragment mMyFragment;
    private TextView mTabHome;
    private TextView mTabMy;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_app_main;
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        mTabHome = findViewById(R.id.main_tab_home);
        mTabMy = findViewById(R.id.main_tab_my);
        mHomeFragment = FragmentReplaceManager.get(HomeFragment.class);
        mMyFragment = FragmentReplaceManager.get(MyFragment.class);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, mHomeFragment)
                .add(R.id.main_content, mMyFragment)
                .hide(mMyFragment)
                .commitNow();
        mTabHome.setSelected(true);
        mTabHome.setOnClickListener(v -> showTab(true));
        mTabMy.setOnClickListener(v -> showTab(false));
    }

    private void showTab(boolean home) {
        mTabHome.setSelected(home);
        mTabMy.setSelected(!home);
        getSupportFragmentManager().beginTransaction()
                .show(home ? mHomeFragment : mMyFragment)
                .hide(home ? mMyFragment : mHomeFragment)
                .commit();
    }

    @Override
    public void initData() {
        mPresenter.registerFirebaseToTuya();
        mPresenter.registerUmengToTuya();
        mPresenter.ratingCenter();
    }

    @Override
    public void getRatingCenterSuccess(ScoreBean scoreBean) {
        //评分弹窗由应用模块的主页面展示
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(AppMainActivity.class));
        context.startActivity(intent);
    }
}
