/*
 * Provides the shared base for fragments: each view creation inflates the common base layout,
 * keeps its content frame and empty-view stub, and builds a loading popup whose animation runs
 * only while it is shown. onCreateView then calls the subclass hooks initViews and initData with
 * that view and returns it, and subclasses fill the frame through addContentLayout. HTTP
 * subscribers route results by response code to onDataResponse and onRequestError, and use their
 * flags to decide whether to dismiss the popup and show toasts. The lifecycle overrides only log
 * the class name along with the call.
 */
package com.zalrerix.control.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.network.httpconnect.HttpResponse;
import com.aliyun.iot.ilop.demo.network.httpconnect.RetrofitUtil;
import com.aliyun.iot.ilop.demo.util.Logout;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.base.pop.LoadingPop;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscriber;

import xpopup.XPopup;
import xpopup.interfaces.SimpleCallback;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * 加载数据loading View
     */
    private LoadingPop mLoadingPopupView;

    /**
     * 空数据提示View
     */
    private ViewStub mEmptyViewStub;

    /**
     * 布局填充器
     */
    protected LayoutInflater layoutInflater;

    /**
     * RetrofitUtil
     */
    protected RetrofitUtil retrofitUtil = RetrofitUtil.getInstance();
    /**
     * base-activity内容布局
     */
    private FrameLayout mBaseContentFlayout;
    /**
     * rootView
     */
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logutils.e(this.getClass().getSimpleName() + "=======================onCreate");


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logutils.e(this.getClass().getSimpleName() + "=======================onCreateView");
        // The base view must exist before initViews, because addContentLayout needs
        // mBaseContentFlayout; initBaseData runs between the two hooks and does nothing here.
        mView = initBaseView(inflater, container, savedInstanceState);


        initViews(mView, savedInstanceState);
        initBaseData(savedInstanceState);
        initData(mView, savedInstanceState);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logutils.e(this.getClass().getSimpleName() + "=======================onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logutils.e(this.getClass().getSimpleName() + "=======================onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logutils.e(this.getClass().getSimpleName() + "=======================onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logutils.e(this.getClass().getSimpleName() + "=======================onStop");
    }

    /**
     * 初始化布局
     */
    private View initBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflated with a null parent and returned as the fragment's root view; this class never
        // looks up the title bar in the shared layout.
        View baseView = inflater.inflate(R.layout.activity_base, null);

        mBaseContentFlayout = baseView.findViewById(R.id.flayout_base_content);
        mEmptyViewStub = baseView.findViewById(R.id.viewStub_empty);

        // A new popup is built each time the view is created and replaces the earlier one; the
        // callback reads the field, which is already assigned by the time a show triggers
        // beforeShow.
        mLoadingPopupView = (LoadingPop) new XPopup.Builder(getActivity()).setPopupCallback(new SimpleCallback() {
            @Override
            public void beforeShow() {
                super.beforeShow();
                // Starts the loading animation just before the popup appears, and onDismiss stops
                // it, so the animation runs only while the popup is visible.
                mLoadingPopupView.start();
            }

            @Override
            public void onDismiss() {
                mLoadingPopupView.stop();
                super.onDismiss();
            }
        })
            .hasShadowBg(false)
            .asCustom(new LoadingPop(getActivity()));


        return baseView;
    }

    private void initBaseData(Bundle savedInstanceState) {
    }

    /**
     * 填充主内容
     *
     * @param layoutId
     */
    protected void addContentLayout(int layoutId) {
        // The null parent drops the XML root params, so each added view fills the frame and sits
        // above the earlier ones.
        mBaseContentFlayout.addView(layoutInflater.inflate(layoutId, null), new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logutils.e(this.getClass().getSimpleName() + "=======================onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logutils.e(this.getClass().getSimpleName() + "=======================onDestroy");
    }

    public void showFragment() {
    }

    public void hideFragment() {
    }

    /**
     * 显示加载框
     */
    public void showLoadingProgress() {
        // The isShow check stops repeated calls from showing the popup twice; the field is null
        // only before the first onCreateView.
        if (mLoadingPopupView != null && !mLoadingPopupView.isShow()) {
            mLoadingPopupView.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingProgress() {
        if (mLoadingPopupView != null && mLoadingPopupView.isShow()) {
            Logutils.e("--------------dismissLoadingProgress");
            // Dismissal waits 500 ms, so a popup that is shown and finished quickly still stays up
            // briefly; nothing happens if the popup is not showing.
            mLoadingPopupView.delayDismiss(500);
        }
    }

    /**
     * 显示空数据提示
     */

    private void initEmptyView() {
        // The GONE check means only the first call inflates the stub's layout.
        if (mEmptyViewStub.getVisibility() == View.GONE) {
            mEmptyViewStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the empty-view ids are handled, and they fire only if a subclass sets this fragment
        // as their click listener.
        if (i == R.id.tv_empty) {
            onEmptyViewClick(v);
        } else if (i == R.id.iv_empty) {
            onEmptyViewClick(v);
        }
    }



    /**
     * 获取客户端需要的类型T
     */
    private <T> Subscriber getSubscription(final String reference, final boolean isloading, final boolean showError) {
        // Here isloading means the caller showed the popup: when it is true, onCompleted and
        // onError dismiss it, while onNext never does.
        return new Subscriber<HttpResponse<T>>() {
            @Override
            public void onCompleted() {

                if (isloading) {
                    dismissLoadingProgress();
                }
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onError(final Throwable e) {
                if (isloading) {
                    dismissLoadingProgress();
                }

                final WeakReference<String> resultReference = new WeakReference<>(reference);
                Log.v("onHttpResponse", e.toString());
                onRequestError(e, resultReference.get());
                // The getActivity check skips the toast once the fragment is detached, since there
                // is then no context to show it with.
                if (showError && getActivity() != null)
                    Toast.makeText(getActivity(), R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onNext(final HttpResponse<T> response) {
                // A response without a code is dropped, and no hook is called.
                if (response.getCode() == null)
                    return;
                switch (response.getCode()) {

                    // Success code "0" passes only the data payload to onDataResponse, because
                    // this class has no onHttpResponse hook.
                    case "0":
                        final WeakReference<String> resultReference = new WeakReference<>(reference);
                        Log.v("onHttpResponse", response.toString());


                        onDataResponse(response.getData(), resultReference.get());

                        break;
                    // Code "10050" ends the session through Logout, using the activity that
                    // AppManager reports as current.
                    case "10050":
                        Logout.exit2Login(AppManager.getInstance().getCurrentActivity(), false);
                        break;
                    default:
                        if (showError && getActivity() != null)
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

                        break;
                }
            }

        };
    }


    /**
     * 获取客户端需要的List<T>
     */
    private <T> Subscriber getSubscriptionForList(final String reference, boolean isloading, boolean showError) {
        // Uses the same flag handling as getSubscription, but for list payloads and with a
        // different success code.
        return new Subscriber<HttpResponse<List<T>>>() {
            @Override
            public void onCompleted() {
                if (isloading) {
                    dismissLoadingProgress();
                }
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onError(final Throwable e) {
                if (isloading) {
                    dismissLoadingProgress();
                }
                final WeakReference<String> resultReference = new WeakReference<>(reference);
                Log.v("onHttpResponse", e.toString());
                onRequestError(e, resultReference.get());
                if (showError && getActivity() != null)
                    Toast.makeText(getActivity(), R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onNext(final HttpResponse<List<T>> response) {
                if (response.getCode() == null) {
                    return;
                }
                switch (response.getCode()) {
                    // Success here is code "200"; every other code, "0" included, reaches the
                    // default branch and shows the server message when showError is set.
                    case "200":
                        final WeakReference<String> resultReference = new WeakReference<>(reference);
                        Log.v("onHttpResponse", response.toString());

                        onDataResponse(response.getData(), resultReference.get());

                        break;

                    case "10050":
                        Logout.exit2Login(AppManager.getInstance().getCurrentActivity(), false);
                        // 退出登录后同样提示错误信息
                    default:
                        if (showError && getActivity() != null)
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    protected void onEmptyViewClick(View view) {

    }

    /**
     * Called from onCreateView with the inflated base view, before initData.
     */
    protected abstract void initViews(View parentView, Bundle savedInstanceState);

    protected abstract void initData(View parentView, Bundle savedInstanceState);

    /**
     * Receives the response data together with the caller's tag; it is empty here.
     */
    protected <T> void onDataResponse(T result, String tag) {

    }

    /**
     * Receives the tag on a network failure and runs before any toast.
     */
    protected void onRequestError(final Throwable e, final String tag) {
    }

    public void toast(final String str) {
        final Activity activity = getActivity();
        if (activity != null) {
            // Posted to the UI thread so it can be called from background callbacks; the activity
            // is captured first so run does not depend on the fragment still being attached.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,str, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


}
