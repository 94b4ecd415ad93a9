/*
 * Base activity that builds every screen inside one shared root layout. onCreate locks portrait,
 * sets a white light status bar and loads the root layout. It then inflates the subclass toolbar
 * and content into stubs and runs initView, initListener and initData, in that order, before
 * registering with EventBus. Loading, no-data and network-error overlays come from more stubs,
 * each inflated on first show and only toggled after that. Home-removal and home-invitation events
 * arrive at every live instance, but only the instance whose class matches the top activity shows
 * a popup.
 */
package com.ps.app.main.lib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.event.EventConstant;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.uiview.BaseView;
import com.ps.app.main.lib.view.CommonPopWindow;
import com.ps.app.main.lib.view.LoadingInitView;
import com.ps.app.main.lib.view.LoadingTransView;
import com.ps.app.main.lib.view.NetErrorView;
import com.ps.app.main.lib.view.NoDataView;
import com.ps.app.main.lib.view.RemoveMembersPopWindow;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.MultilingualResources;

/**
 * desc  : 基类根Activity 一定继承此类，不能继承 AppCompatActivity 或者 FragmentActivity
 */

public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    //Log Tag
    protected static final String TAG = "BaseActivity";
    /**
     * Bound to the main looper in onCreate. onDestroy clears its pending work and sets it to null,
     * so code running after destruction must check it for null.
     */
    protected Handler mHandler;
    /**
     * Read once, at the end of onCreate. While it is false (the default), the root view gets a top
     * margin equal to the status bar height. To change that, call setAddStatusBarHeight before
     * onCreate finishes, for example from initView.
     */
    protected boolean isAddStatusBarHeigh = false;

    //拒绝家庭邀请后，忽略下一次移除成员通知
    private boolean rejectFlag;


    //普通加载View
    protected LoadingTransView mLoadingTransView;
    /**
     * This stub and the three overlay stubs below are found in initCommonView. Each is inflated at
     * most once, by its show method, which keeps the inflated view in the field paired with the
     * stub.
     */
    protected ViewStub mViewStubTransLoading;

    //初始化加载View
    protected LoadingInitView mLoadingInitView;
    protected ViewStub mViewStubInitLoading;

    //无数据View
    protected NoDataView mNoDataView;
    protected ViewStub mViewStubNoData;

    //网络错误view
    protected NetErrorView mNetErrorView;
    protected ViewStub mViewStubError;

    //parent view
    protected RelativeLayout view_parent;

    /**
     * Receives the subclass layout from onBindLayout. It is also passed as the anchor to the
     * popups in eventBusParam.
     */
    protected ViewStub mViewStubContent;

    //toolbar
    protected ViewStub mViewStubToolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Read after super.attachBaseContext so that the base context exists. The resources are
        // then wrapped for multilingual lookup.
        Resources resources = getResources();
        MultilingualResources multilingualResources = new MultilingualResources(resources);
        //源码反射赋值
        try {
            // Writes the wrapper into the private mResources field of AppCompatActivity. If the
            // field is missing or cannot be accessed, the error is only printed and the activity
            // keeps its original resources.
            Field field = AppCompatActivity.class.getDeclaredField("mResources");
            field.setAccessible(true);
            field.set(this, multilingualResources);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * bind content layout resource
     */
    public abstract int onBindLayout();

    /**
     * bind toolbar layout resource
     */
    public abstract int onBindToolbarLayout();


    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }

    ;

    /**
     * 初始化数据
     */
    @Override
    public abstract void initData() ;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //屏幕方向固定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //设置默认状态栏背景色
        setStatusBarLightMode();

        //存放title 和当前View的parent View
        setContentView(R.layout.activity_root);

        mHandler = new Handler(getMainLooper());

        ActivityManager.getInstance().addActivity(this);//设置activity管理类


        // Must follow setContentView, because it looks up the stubs inside the root layout.
        // initView and the later calls can then rely on the inflated toolbar and content.
        initCommonView();//初始化公共view

        initView();

        initListener();

        initData();

        // Registration comes after initData, so events posted while initData runs are not
        // delivered to this activity.
        registerEventBus();//注册EventBus

        // Runs last, so a value set through setAddStatusBarHeight during the init calls is
        // honoured.
        addMarginTopStatusBarHeight(isAddStatusBarHeigh);
    }


    /**
     * EventBus 注册
     * 注意：Base类注册了，子类就不需要再注册
     */
    protected void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 取消注册
     * 防止内存泄露
     * EventBus
     */
    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置状态栏浅色模式
     */
    protected void setStatusBarLightMode() {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_white));
    }

    /**
     * 设置状态栏浅色模式,且带颜色
     *
     * @param color
     */
    protected void setStatusBarLightMode(int color) {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, color);
    }

    /**
     * 防止空白
     *
     * @param isAddStatusBarHeight
     */

    protected void addMarginTopStatusBarHeight(boolean isAddStatusBarHeight) {
        // The margin is added only when the flag is false. This pushes the root view below the
        // status bar and paints the bar white. When the flag is true, nothing changes here.
        if (!isAddStatusBarHeight) {
            BarUtils.addMarginTopEqualStatusBarHeight(view_parent);
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_white));
        }

    }

    /**
     * 防止空白
     *
     * @param isAddStatusBarHeigh
     */
    public void setAddStatusBarHeight(boolean isAddStatusBarHeigh) {
        this.isAddStatusBarHeigh = isAddStatusBarHeigh;
    }

    /**
     * init 公共getRootView
     */
    protected void initCommonView() {
        view_parent = (RelativeLayout) findViewById(R.id.view_parent);
        mViewStubToolbar = (ViewStub) findViewById(R.id.view_stub_toolbar);
        mViewStubContent = (ViewStub) findViewById(R.id.view_stub_content);

        mViewStubInitLoading = (ViewStub) findViewById(R.id.view_stub_init_loading);
        mViewStubTransLoading = (ViewStub) findViewById(R.id.view_stub_trans_loading);
        mViewStubNoData = (ViewStub) findViewById(R.id.view_stub_nodata);
        mViewStubError = (ViewStub) findViewById(R.id.view_stub_error);


        // A return of 0 means no toolbar, and the toolbar stub stays uninflated. onBindLayout
        // below gets no such check, so it must always return a real layout id.
        if (onBindToolbarLayout()!=0){
            mViewStubToolbar.setLayoutResource(onBindToolbarLayout());
            mViewStubToolbar.inflate();
        }

        mViewStubContent.setLayoutResource(onBindLayout());
        mViewStubContent.inflate();
    }




    protected int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform dimension status_bar_height by name. Returns its size in pixels,
        // or 0 when the identifier is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }


    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        ActivityManager.getInstance().finishActivity(this);

        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing posted to the
            // handler runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }
/** --------------------- 加载数据的接口的实现 ---------------- **/

    /**
     * 显示初始化加载数据View（全屏）
     */
    @Override
    public void showInitLoadView() {
        // Each public show or hide method delegates to a private or protected boolean variant, so
        // each overlay is toggled in one place.
        showInitLoadView(true);
    }

    /**
     * 隐藏初始化数据加载View
     */
    @Override
    public void hideInitLoadView() {
        showInitLoadView(false);
    }

    /**
     * 显示普通加载数据View(dialog)
     */
    @Override
    public void showTransLoadingView() {
        showTransLoadingView(true);
    }

    /**
     * 隐藏普通数据加载View
     */
    @Override
    public void hideTransLoadingView() {
        showTransLoadingView(false);
    }

    /**
     * 显示无数据View
     */
    @Override
    public void showNoDataView() {
        showNoDataView(true);
    }


    @Override
    public void showNoDataView(int noDataResId) {
        showNoDataView(true, noDataResId);
    }

    /**
     * 隐藏无数据View
     */
    @Override
    public void hideNoDataView() {
        showNoDataView(false);
    }

    /**
     * 隐藏网络错误View
     */
    @Override
    public void hideNetWorkErrView() {
        showNetWorkErrView(false);
    }

    /**
     * 显示网络错误View
     */
    @Override
    public void showNetWorkErrView() {
        showNetWorkErrView(true);
    }

    /**
     * 初始化加载数据
     *
     * @param isShow
     */
    private void showInitLoadView(boolean isShow) {
        // A null field means the stub has not been inflated yet. Inflating only here keeps any
        // ViewStub from being inflated twice, which would throw.
        if (mLoadingInitView == null) {
            View view = mViewStubInitLoading.inflate();
            mLoadingInitView = view.findViewById(R.id.view_init_loading);
        }
        mLoadingInitView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The same flag goes both to the visibility and to loading().
        mLoadingInitView.loading(isShow);
    }

    /**
     * 网络错误
     *
     * @param isShow
     */
    private void showNetWorkErrView(boolean isShow) {
        if (mNetErrorView == null) {
            View view = mViewStubError.inflate();
            mNetErrorView = view.findViewById(R.id.view_net_error);
            // The click listener is attached once, when the view is first inflated.
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //如果当前网络连接错误，则不需要重新加载数据,也不需要隐藏View
                    if (!NetworkUtils.isConnected()) {
                        // With no connection, a tap does nothing and the error view stays visible.
                        // Once connected, a tap hides the view and runs initData again, so
                        // initData must cope with being called repeatedly.
                        return;
                    }
                    //隐藏NetErrorView
                    hideNetWorkErrView();
                    //重新加载数据
                    initData();

                }
            });
        }
        mNetErrorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示noDataView
     *
     * @param isShow
     */
    private void showNoDataView(boolean isShow) {
        if (mNoDataView == null) {
            View view = mViewStubNoData.inflate();
            mNoDataView = view.findViewById(R.id.view_no_data);
        }
        mNoDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示NoDataView,带提示
     *
     * @param isShow   是否展示
     * @param resNoDat 为空数据的图片
     */

    private void showNoDataView(boolean isShow, int resNoDat) {
        // Called first so that mNoDataView is inflated before setNoDataView uses it. The image id
        // is applied only when the view is being shown.
        showNoDataView(isShow);
        if (isShow) {
            mNoDataView.setNoDataView(resNoDat);
        }
    }

    /**
     * 显示普通加载数据
     *
     * @param isShow
     */
    protected void showTransLoadingView(boolean isShow) {
        showTransLoadingView(isShow, false);
    }

    /**
     * 显示普通加载数据
     */
    protected void showTransLoadingView(boolean isShow, boolean isCancel) {
        if (mLoadingTransView == null) {
            View view = mViewStubTransLoading.inflate();
            mLoadingTransView = view.findViewById(R.id.view_trans_loading);
        }
        // isCancel is applied on every call, so the one-argument form always resets cancelling on
        // outside touches to false.
        mLoadingTransView.setCanceledOnTouchOutside(isCancel);
        mLoadingTransView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLoadingTransView.loading(isShow);
    }



    /**
     * EventBus事件接收方法
     * 只在栈顶的Activity中弹出通用通知窗口
     *
     * @param baseEvent
     * @param <T>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        // All live BaseActivity instances receive the event, and only the one whose simple class
        // name matches the top activity shows the popup. Example: with MainActivity below
        // DeviceActivity, both receive EVENT_0X0102, but only DeviceActivity matches. Two
        // instances of the same class would both match.
        Activity topActivity = ActivityManager.getInstance().currentActivity();
        String activityName = getClass().getSimpleName();
        String topActivityName = topActivity.getClass().getSimpleName();
        if (baseEvent.getCode() == EventConstant.EVENT_0X0102) {
            //被移出家庭
            if (topActivityName.equals("HomeSettingActivity")) {
                // While HomeSettingActivity is on top, no popup is shown and rejectFlag is left as
                // it is.
                return;
            }
            if (rejectFlag) {
                // rejectFlag belongs to each instance. It is set by onCancel of this instance's
                // invitation popup and consumed by the next removal event this instance receives,
                // whether or not the instance is on top.
                rejectFlag = false;
                return;
            }
            if (activityName.equals(topActivityName)) {
                LogUtils.d("EventConstant.EVENT_0X0102 ---top_activity_name -----= " + topActivityName);
                // For this event code, the data is the home name as a String, and it is formatted
                // into the message.
                String homeName = (String) baseEvent.getData();
                String content = String.format(getString(R.string.app_e_00_78), homeName);
                new RemoveMembersPopWindow(topActivity, content).show(mViewStubContent);
            }
        } else if (baseEvent.getCode() == EventConstant.EVENT_0X0103) {
            //收到家庭邀请
            if (topActivityName.equals("HomeAdminActivity")) {
                // No invitation popup is shown while HomeAdminActivity is on top.
                return;
            }
            if (activityName.equals(topActivityName)) {
                LogUtils.d("EventConstant.EVENT_0X0103---top_activity_name -----= " + topActivityName);
                // For this event code, the data is a HomeBean. Its name fills the message, and its
                // home id is used to answer the invitation.
                HomeBean homeBean = (HomeBean) baseEvent.getData();
                String content = String.format(getString(R.string.app_c_00_26), homeBean.getName());
                CommonPopWindow popWindow = new CommonPopWindow(topActivity, getString(R.string.app_c_00_25), content,
                        getString(R.string.app_c_00_27), getString(R.string.app_c_00_28));
                popWindow.show(mViewStubContent);
                popWindow.setPopClickListener(new CommonPopWindow.OnPopClickListener() {
                    @Override
                    public void onCancel() {
                        // Declining sets rejectFlag first, so the next removal notice reaching
                        // this instance is skipped once. The SDK call passes a null callback, so
                        // its outcome is not observed.
                        rejectFlag = true;
                        TuyaHomeSdk.getMemberInstance().processInvitation(homeBean.getHomeId(), false, null);
                    }

                    @Override
                    public void onSure() {
                        TuyaHomeSdk.getMemberInstance().processInvitation(homeBean.getHomeId(), true, null);
                    }
                });
            }
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate in place of AppCompat's default one, passing this
        // activity for both arguments.
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
