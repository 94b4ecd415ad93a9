/*
 * Base fragment that builds its root view from a content layout, optionally with a toolbar layout
 * stacked above it, then calls initView and initData. When lazy loading is on, initData waits
 * until the page becomes visible. mView and isDataLoaded together make initData run once per
 * created view, whether the view or the visibility hint comes first. The fragment is subscribed to
 * the default EventBus from onViewCreated until onDestroyView. Loading, empty and network-error
 * pages are forwarded to the host only when the host is a BaseActivity.
 */
package com.ps.app.main.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.app.main.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：onBindToolbarLayout() 不为 0 时在内容之上放标题栏；
 * 需要公开的无参构造（FragmentReplaceManager 反射创建）
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before it, so the forwarding methods below do nothing until the
     * fragment is attached.
     */
    protected Activity mActivity;
    //根View
    protected View mView;
    //懒加载：开启后 initData 等页面对用户可见时才执行（ViewPager 中的页面）
    private boolean isEnableLazyData;
    /**
     * True once initData has run for the current view; reset in onDestroyView so that a recreated
     * view loads again.
     */
    private boolean isDataLoaded;

    public abstract int onBindLayout();

    /**
     * Return 0 for no toolbar; it is called twice in onCreateView, so it must return the same id
     * both times.
     */
    public abstract int onBindToolbarLayout();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only to supply layout params; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        View content = inflater.inflate(onBindLayout(), container, false);
        if (onBindToolbarLayout() == 0) {
            mView = content;
        } else {
            // With a toolbar, a vertical LinearLayout holds the toolbar first and the content
            // second, and the content's MATCH_PARENT height takes the space left below the
            // toolbar.
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            inflater.inflate(onBindToolbarLayout(), root, true);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mView = root;
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Loads now when lazy loading is off, or when it is on and the page is already visible;
        // otherwise setUserVisibleHint(true) loads it later. setEnableLazyData therefore has to be
        // called before the view is created.
        if (!isEnableLazyData || getUserVisibleHint()) {
            isDataLoaded = true;
            initData();
        }
        // EventBus throws if the same subscriber registers twice, hence the check; registration
        // always finds a subscriber method, because eventBusParam below carries @Subscribe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with mView so that a view created again, for example from the back
        // stack, runs initData again, and so that events stop once the view is gone.
        isDataLoaded = false;
        mView = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setEnableLazyData(boolean enableLazyData) {
        isEnableLazyData = enableLazyData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires mView, because a hint that arrives before the view exists is left to
        // onViewCreated; isDataLoaded stops a second load when the hint toggles. Example: a lazy
        // page starts off screen, onViewCreated skips initData, and swiping to it calls this with
        // true, which loads once.
        if (isVisibleToUser && mView != null && !isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    public void initView() {

    }

    public void initListener() {

    }

    /* 加载、无数据、网络错误的页面由宿主 BaseActivity 显示 */

    public void showInitLoadView() {
        // Only a BaseActivity host receives the call; any other host, or a detached fragment whose
        // mActivity is still null, is silently skipped.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showInitLoadView();
        }
    }

    public void hideInitLoadView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideInitLoadView();
        }
    }

    public void showTransLoadingView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showTransLoadingView();
        }
    }

    public void hideTransLoadingView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideTransLoadingView();
        }
    }

    public void showNoDataView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showNoDataView();
        }
    }

    public void showNoDataView(int result) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showNoDataView(result);
        }
    }

    public void hideNoDataView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideNoDataView();
        }
    }

    public void showNetWorkErrView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showNetWorkErrView();
        }
    }

    public void hideNetWorkErrView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideNetWorkErrView();
        }
    }

    /**打开系统 Wi-Fi 设置*/
    protected void openWifiSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**打开系统定位设置*/
    protected void openGPSSetting() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    protected int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status bar height dimension by name and returns 0 when the
        // resource is not found; getResources requires the fragment to be attached.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * EventBus事件接收方法，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {

    }
}
