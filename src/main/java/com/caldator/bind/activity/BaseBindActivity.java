/*
 * Provides the shared shell for binding wizards, with step fragments shown in a ViewPager and a
 * toolbar showing "current/total" progress. initView creates the adapter over stepFrament, so it
 * must run before any addStep call. Subclasses then call the addStep methods in page order. Each
 * one appends a fragment, notifies the adapter and wires callbacks that move the pager. Step 3
 * routes its token result to the abstract intentConfigMode. Both step-5 variants write the shared
 * bindState, which subclasses read in their abstract back().
 */
package com.caldator.bind.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.custom.CustomViewPager;
import com.caldator.bind.fragment.BindStep1Fragment;
import com.caldator.bind.fragment.BindStep2Fragment;
import com.caldator.bind.fragment.BindStep3Fragment;
import com.caldator.bind.fragment.BindStep4ApFragment;
import com.caldator.bind.fragment.BindStep5ApFragment;
import com.caldator.bind.fragment.BindStep5BluFragment;
import com.caldator.bind.fragment.StatusCallback;
import com.caldator.bind.view.OnTokenCallback;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.base.BaserFragmentPagerAdapter;
import com.ps.app.main.lib.model.BaseModel;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindActivity<M extends BaseModel, V, P extends BasePresenter<M, V>> extends BaseMvpActivity<M, V, P> implements ViewPager.OnPageChangeListener {
    protected CustomViewPager viewPager;
    protected Titlebar toolbar;
    protected BaserFragmentPagerAdapter<Fragment> pagerAdapter;
    /**
     * Page order is the order of the addStep calls, and each call notifies the adapter after
     * appending.
     */
    protected List<Fragment> stepFrament = new ArrayList<>();
    protected BindStep1Fragment bindStep1Fragment;
    protected BindStep2Fragment bindStep2Fragment;
    protected BindStep3Fragment bindStep3Fragment;
    protected BindStep4ApFragment bindStep4Fragment;
    protected BindStep5ApFragment bindStep5ApFragment;

    protected BindStep5BluFragment bindStep5BluFragment;
    protected ProgressBar barStep;
    /**
     * Bound to the main looper so that the delayed page change in step 4 runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected RelativeLayout rlLayout;

    /**
     * Stays empty until a step-5 fragment reports a status, and subclasses compare it with
     * "binding".
     */
    protected String bindState = "";


    @Override
    public int onBindLayout() {
        return R.layout.activity_bind_base;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        //设置全屏
        setAddStatusBarHeight(true);
        toolbar = findViewById(R.id.toolbar_root);
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = getStatusBarHeight();
        toolbar.setLeftTitleClickListener(v -> {
            back();
        });

        viewPager = findViewById(R.id.vp_bindstep);

        rlLayout = findViewById(R.id.rl_bind_layout);


        pagerAdapter = new BaserFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), stepFrament);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(stepFrament.size());

        barStep = findViewById(R.id.progressBar_step);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped, so the default back handling does not run; back()
        // alone decides whether to step back or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回键或返回按钮
     */
    protected abstract void back();

    // ====================================add fragment==============================================//

    protected void addStep1(SmartConfigBean.FlowsBean flowsBean) {
        bindStep1Fragment = BindStep1Fragment.newInstance(flowsBean);
        stepFrament.add(bindStep1Fragment);
        pagerAdapter.notifyDataSetChanged();

        // Steps 1 and 2 simply advance one page when their fragment signals completion.
        bindStep1Fragment.setCallback(() -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });

    }

    protected void addStep2(SmartConfigBean.FlowsBean flowsBean) {
        bindStep2Fragment = BindStep2Fragment.newInstance(flowsBean);
        stepFrament.add(bindStep2Fragment);
        pagerAdapter.notifyDataSetChanged();
        bindStep2Fragment.setCallback(() -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });
    }

    protected void addStep3(SmartConfigBean.FlowsBean flowsBeanStep3, SmartConfigBean.FlowsBean flowsBeanStep4, long homeId) {
        bindStep3Fragment = BindStep3Fragment.newInstance(flowsBeanStep3, flowsBeanStep4, homeId);
        stepFrament.add(bindStep3Fragment);
        pagerAdapter.notifyDataSetChanged();
        // A loading view covers the screen while the token is fetched and is hidden on both
        // success and failure. A failure shows "msg(code)" and stays on step 3.
        bindStep3Fragment.setCallback(new OnTokenCallback() {
            @Override
            public void next() {
                showTransLoadingView();
            }

            @Override
            public void onTokenSuccess(String tokenMode, String ssid, String pswd, int routeType) {
                hideTransLoadingView();
                intentConfigMode(tokenMode, ssid, pswd, routeType);
            }

            @Override
            public void onTokenFailure(String code, String msg) {
                hideTransLoadingView();
                ToastUtils.showShort(msg + "(" + code + ")");
            }
        });
    }

    /**
     * Implementations receive the Wi-Fi credentials and mode from step 3 and are responsible for
     * advancing the pager.
     */
    protected abstract void intentConfigMode(String tokenMode, String ssid, String pswd, int routeType);

    protected void addStep4(SmartConfigBean.FlowsBean flowsBeanStep4) {
        bindStep4Fragment = BindStep4ApFragment.newInstance(flowsBeanStep4);
        stepFrament.add(bindStep4Fragment);
        pagerAdapter.notifyDataSetChanged();
        bindStep4Fragment.setCallback(() -> {
            showTransLoadingView();
            // Waits 2000 ms on the main thread behind the loading view, then moves to the next
            // page.
            handler.postDelayed(() -> {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                hideTransLoadingView();
            }, 2000);
        });
    }

    protected void addStep5Ap(SmartConfigBean.FlowsBean flowsBeanStep5, SmartConfigBean.ErrorBean error) {
        bindStep5ApFragment = BindStep5ApFragment.newInstance(flowsBeanStep5, error);
        stepFrament.add(bindStep5ApFragment);
        pagerAdapter.notifyDataSetChanged();

        bindStep5ApFragment.setCallback(new StatusCallback() {
            @Override
            public void bindStatus(String state) {
                bindState = state;
            }

            @Override
            public void next() {
                // From the AP result page, next returns to the first step, while the BLE variant
                // below finishes the activity instead.
                viewPager.setCurrentItem(0);
            }
        });
    }


    protected void addStep5Ble(SmartConfigBean.FlowsBean flowsBeanStep5, SmartConfigBean.ErrorBean error) {
        bindStep5BluFragment = BindStep5BluFragment.newInstance(flowsBeanStep5, error);
        stepFrament.add(bindStep5BluFragment);
        pagerAdapter.notifyDataSetChanged();

        bindStep5BluFragment.setCallback(new StatusCallback() {
            @Override
            public void bindStatus(String state) {
                bindState = state;
            }

            @Override
            public void next() {
                finish();
            }
        });
    }

    protected void setBarProgress() {
        // At least one page must exist, or the division fails. Example: index 2 of 5 pages gives
        // currentPager 3, progress 3*100/5 = 60 and text "3/5".
        int currentPager = viewPager.getCurrentItem() + 1;
        int progressNum = currentPager * 100 / stepFrament.size();
        String progressText = currentPager + "/" + stepFrament.size();
        toolbar.setRightTitleText(progressText);
        barStep.setProgress(progressNum);
    }


//-------------------------ViewPager-----------------------------------//

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called on every page change, so the progress stays in step with the pager.
        setBarProgress();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists any error records still pending when the wizard is destroyed.
        ErrorTipsUtils.addErrorToSp();
    }
}
