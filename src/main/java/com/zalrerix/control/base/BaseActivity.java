/*
 * Provides the shared screen scaffolding for activities: a base layout with a hidden title bar, a
 * content frame that subclasses fill, an empty-view stub and a loading dialog. onCreate builds the
 * base view, then gets the Retrofit helper, then runs the subclass hooks initViews and initData,
 * so subclass setup can already add content and set titles. Between onStart and onStop the
 * activity is registered on the default EventBus and receives socket responses, which update the
 * user's online flag and are then passed to onSocketResponse. HTTP subscribers route results by
 * response code to the onHttpResponse, onDataResponse and onRequestError hooks, and the
 * main-thread handler carries delayed work that onDestroy clears.
 */
package com.zalrerix.control.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.module.language.LanguageUtil;
import com.aliyun.iot.ilop.demo.network.httpconnect.HttpResponse;
import com.aliyun.iot.ilop.demo.network.httpconnect.RetrofitUtil;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.util.ImmersionBarUtils;
import com.aliyun.iot.ilop.demo.util.Logout;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepExist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 布局填充器
     */
    protected LayoutInflater layoutInflater;
    /**
     * MyApplication
     */
    protected MyApplication myApplication = MyApplication.getMyApplication();

    /**
     * RetrofitUtil
     */
    protected RetrofitUtil retrofitUtil = null;
    /**
     * 标题栏
     */
    private RelativeLayout mTitleBarRLayout;

    /**
     * 空数据提示View
     */
    private ViewStub mEmptyViewStub;


    /**
     * base-activity内容布局
     */
    private FrameLayout mBaseContentFlayout;

    /**
     * 遮罩View
     */
    private ViewStub mShapeViewStub;

    /**
     * 异步消息处理
     */
    public Handler handler = new Handler() {
        // The handler takes the looper of the thread that constructs the activity, which is the
        // main thread, so posted work runs on the UI thread; each message is passed to the
        // onHandleMessage hook, which is empty here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onHandleMessage(msg);
        }
    };

    protected ArrayList<SweepArea> sweepAreas;

    LoadingDialog loadingDialog;

    public void setPathIdInMap(long mPathIdInMap) {
        this.mPathIdInMap = mPathIdInMap;
    }

    private long mPathIdInMap;

    /**
     * 把数据总长度传进来
     */
    public void setGetDataLen(long len) {
        mGetDataLen = len;
    }

    public void setGetHisDataLen(long len) {
        mGetHisDataLen = len;
    }

    private long mGetDataLen;
    private long mGetHisDataLen;

    private Gson mGson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app language before any view is inflated, so the base layout and the
        // subclass layouts get its strings; onStart applies it again each time the screen returns.
        LanguageUtil.configLanguage(this);

        // Order matters: initBaseView sets the content view and finds the frame, title bar and
        // stubs, so it must run before the subclass hooks that call addContentLayout or
        // setTitleText, and initBaseData sets retrofitUtil before initViews runs.
        initBaseView(savedInstanceState);
        initBaseData(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);

        // Runs after the subclass hooks, so mGson is still null during initViews and initData and
        // code in those hooks must not use it.
        mGson = new Gson();

    }


    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    private void initBaseView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        mTitleBarRLayout = findViewById(R.id.rlayout_titlebar);
        mBaseContentFlayout = findViewById(R.id.flayout_base_content);
        mEmptyViewStub = findViewById(R.id.viewStub_empty);
        mShapeViewStub = findViewById(R.id.viewStub_shade);
        layoutInflater = getLayoutInflater();

        // Screens whose simple class name is in this list skip the immersive status bar setup; the
        // list belongs to the instance and onCreate runs once per instance, so it holds these five
        // names.
        exActivity.add("IPCameraActivity");
        exActivity.add("LdLoginActivity");
        exActivity.add("SweepRecordActivity");
        exActivity.add("FirmwareUpdataActivity");
        exActivity.add("AppUpdataActivity");
        if (!exActivity.contains(getClass().getSimpleName())) {
            ImmersionBarUtils.setImmersionBar(this);
        }

        // Created here so that showLoadingDialog and dismissLoadingProgress find it non-null for
        // the whole life of the screen.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 初始化基本数据
     *
     * @param savedInstanceState
     */
    private void initBaseData(Bundle savedInstanceState) {
        retrofitUtil = RetrofitUtil.getInstance();
    }

    /**
     * 填充主内容
     *
     * @param layoutId
     */
    protected void addContentLayout(int layoutId) {
        // Inflating with a null parent drops the root layout params from the XML, so the added
        // view always fills the frame; each call adds another child above the earlier ones.
        mBaseContentFlayout.addView(layoutInflater.inflate(layoutId, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void toast(final Context context, final String sting) {
        // Posting through handler lets callers on any thread show a toast; a post still queued
        // when onDestroy clears the handler never runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, sting, Toast.LENGTH_LONG).show();

            }
        });

    }

    private void initTitleBar() {
        // The title bar starts hidden, and the GONE check means only the first title call shows it
        // and wires the back views, while later calls only change the text.
        if (mTitleBarRLayout.getVisibility() == View.GONE) {
            mTitleBarRLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_titlebar_back).setOnClickListener(this);
            findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(String title) {
        initTitleBar();
        TextView tv = findViewById(R.id.tv_titlebar_title);
        tv.setText(title);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    protected void setTitleResId(int resId) {
        initTitleBar();
        TextView tv = findViewById(R.id.tv_titlebar_title);
        tv.setText(resId);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The right-button and empty-view branches fire only when something registers this
        // activity as their click listener, because initTitleBar wires only the two back views.
        if (id == R.id.tv_titlebar_back) {
            goBack();
        } else if (id == R.id.iv_titlebar_back) {
            goBack();
        } else if (id == R.id.tv_titlebar_rightbutton) {
            onRightButtonClick(v);
        } else if (id == R.id.iv_titlebar_rightbutton) {
            onRightButtonClick(v);
        } else if (id == R.id.tv_empty) {
            onEmptyViewClick(v);
        } else if (id == R.id.iv_empty) {
            onEmptyViewClick(v);
        }
    }

    /**
     * 返回
     */
    protected void goBack() {
        // The title-bar back views and the hardware back key all end here, so overriding goBack
        // changes every back path.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so socket responses arrive only while the screen
        // is started and each start registers once; EventBus throws if the same object is
        // registered twice.
        EventBus.getDefault().register(this);
        LanguageUtil.configLanguage(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post on the handler, including queued toasts and a pending cloud
        // config retry, so none of them runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        ImmersionBarUtils.destroyImmersion(this);
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Holds the pending retry so that the next call or onDestroy can remove it; it is null until
     * the first retry.
     */
    private Runnable mRetryCloudConfig;

    /**
     * Asks for the map cloud config again after a pause, with the same callback. One retry is
     * pending at a time, none is scheduled once the screen is destroyed, and onDestroy drops the
     * pending one with the handler's messages.
     */
    protected void retryCloudConfigLater(String devId, ITuyaCloudConfigCallback callback) {
        if (isDestroyed()) return;
        handler.removeCallbacks(mRetryCloudConfig);
        mRetryCloudConfig = () -> TuyaHomeSdk.getSweeperInstance().updateCloudConfig(devId, callback);
        // Example: calls at 0 ms and 1000 ms leave one pending request, which runs at about 4000
        // ms.
        handler.postDelayed(mRetryCloudConfig, 3000);
    }

    public void showLoadingProgress() {
        // The dialog can be cancelled with the back key but not by touching outside it.
        showLoadingDialog(true, false);
    }

    /**
     * 显示加载框
     */
    protected void showLoadingDialog(final boolean cancelable, final boolean canceledOnTouchOutside) {
        // runOnUiThread lets background callbacks call this method; the isShowing check means
        // repeated calls show the dialog once and keep the cancel settings of the first call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                    loadingDialog.show();
                }
            }
        });
    }


    /**
     * 隐藏加载框
     */
    public void dismissLoadingProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 显示空数据提示
     */
    private void initEmptyView() {
        // Making a ViewStub visible inflates its layout the first time; the stub comes from the
        // base layout.
        mEmptyViewStub.setVisibility(View.VISIBLE);
    }



    //获取客户端需要的类型T
    private <T> Subscriber getSubscription(final String reference, final boolean isloading, final boolean showError) {
        // When isloading is false, onNext and onCompleted dismiss the loading dialog, and when it
        // is true they leave it up; onError and the default code branch dismiss it either way.
        return new Subscriber<HttpResponse<T>>() {
            @Override
            public void onCompleted() {
                Logutils.e("getSubscription===onCompleted");
                if (!isloading) {
                    dismissLoadingProgress();
                }
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onError(final Throwable e) {
                Logutils.e("getSubscription===onError");
                dismissLoadingProgress();
                // The captured reference keeps the tag strongly reachable, so get() returns it
                // unchanged.
                final WeakReference<String> resultReference = new WeakReference<>(reference);
                Log.v("onHttpResponse", resultReference.get() + " " + e.toString());
                onRequestError(e, resultReference.get());
                // This failure toast is shown whatever showError says.
                ToastUtils.show(getString(R.string.network_connect_fail));
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onNext(final HttpResponse<T> response) {
                Logutils.e("getSubscription===onNext");
                if (!isloading) {
                    dismissLoadingProgress();
                }
                // A response without a code is dropped silently, and no hook is called.
                if (response.getCode() == null) {
                    return;
                }
                switch (response.getCode()) {
                    // Code "0" counts as success: the whole response goes to onHttpResponse, then
                    // its data payload goes to onDataResponse, both with the caller's tag.
                    case "0":
                        final WeakReference<String> resultReference = new WeakReference<>(reference);
                        onHttpResponse(response, resultReference.get());
                        onDataResponse(response.getData(), resultReference.get());
                        break;

                    // Code "10050" sends the user back to login from whatever activity AppManager
                    // reports as current, which may not be this one.
                    case "10050":
                        Logout.exit2Login(AppManager.getInstance().getCurrentActivity(), false);
                        break;
                    default:
                        dismissLoadingProgress();
                        if (showError) {
                            // Shows the code and the server message joined by a colon; for
                            // example, code "1" with message m shows "1:m".
                            Toast.makeText(BaseActivity.this, response.getCode() + ":" + response.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                        break;
                }
            }
        };
    }


    //获取客户端需要的List<T>
    private <T> Subscriber getSubscriptionForList(final String reference, boolean isloading,final boolean showError) {
        // Routes list payloads the same way as getSubscription, but dismisses the loading dialog
        // on every callback whatever isloading says, and its failure toast follows showError.
        return new Subscriber<HttpResponse<List<T>>>() {
            @Override
            public void onCompleted() {
                dismissLoadingProgress();
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onError(final Throwable e) {
                dismissLoadingProgress();
                final WeakReference<String> resultReference = new WeakReference<>(reference);
                Log.v("onHttpResponse", resultReference.get() + " " + e.toString());
                onRequestError(e, resultReference.get());
                if (showError) {
                    Toast.makeText(BaseActivity.this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
                }
                if (!isUnsubscribed()) {
                    unsubscribe();
                }

            }

            @Override
            public void onNext(final HttpResponse<List<T>> response) {
                dismissLoadingProgress();
                if (response.getCode() == null) {
                    return;
                }
                switch (response.getCode()) {
                    case "0":
                        final WeakReference<String> resultReference = new WeakReference<>(reference);
                        Log.v("onHttpResponse", resultReference.get() + " " + response.toString());
                        onHttpResponse(response, resultReference.get());
                        onDataResponse(response.getData(), resultReference.get());
                        break;

                    case "10050":
                        Logout.exit2Login(AppManager.getInstance().getCurrentActivity(), false);
                        break;
                    default:
                        // Unlike the single-item subscriber, this shows only the server message,
                        // without the code.
                        if (showError)
                            Toast.makeText(BaseActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * onHttpResponse
     *
     * @param result
     */
    protected void onHttpResponse(HttpResponse result, String reference) {

    }

    /**
     * onDataResponse
     *
     * @param tag
     */
    protected <T> void onDataResponse(T result, String tag) {

    }

    /**
     * Called from onCreate after the base layout is set, so it may call addContentLayout and
     * setTitleText.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Runs right after initViews, when retrofitUtil is already set.
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected void onRightButtonClick(View view) {

    }

    protected void onHandleMessage(Message msg) {

    }

    protected void onEmptyViewClick(View view) {
    }

    /**
     * Receives the subscriber's tag on a network failure and runs before the failure toast.
     */
    protected void onRequestError(final Throwable e, final String tag) {
    }

    /**
     * EventBus delivers each SocketResponse on the main thread while the activity is registered,
     * which is from onStart to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSocketResponse(SocketResponse socketResponse) {

        Logutils.sysout("--receiveSocketResponse---" + socketResponse.getInfoType());
        switch (socketResponse.getInfoType()) {
            // Identify replies are never passed on to onSocketResponse: the messages "E03000" and
            // "E03001" send the user to login, and any other message is ignored.
            case SocketUrl.CODE_IDENTIFY:
                switch (socketResponse.getMessage()) {
                    case "E03000":
                    case "E03001":
                        final WeakReference<Context> contextReference = new WeakReference<>(this);
                        Logout.exit2Login(contextReference.get(), false);
                        break;

                }
                break;
            case SocketUrl.CODE_GET_SWEEP_APPOINTMENT:
            case SocketUrl.CODE_GET_AREA:
            case SocketUrl.CODE_GET_CHARGE:
            case SocketUrl.CODE_GET_SWEEP_PATH:
            case SocketUrl.CODE_DEVICE_STATUS:
            case SocketUrl.CODE_MAP:
                // These data replies mark the user online before the subclass sees them.
                MyApplication.getMyApplication().getUserData().setOnline(true);
                onSocketResponse(socketResponse);
                break;
            case SocketUrl.CODE_GET_ONLINE_STATE:

                SweepExist sweepExist = SocketPackageManager.responseDataToObjectNoDesEncrypt(socketResponse.getData(),
                    SweepExist.class);

                // Type 1 marks the user online and any other type marks them offline; a reply that
                // does not parse to an object changes nothing and is not passed on.
                if (sweepExist != null) {
                    if (sweepExist.getType() == 1) {
                        MyApplication.getMyApplication().getUserData().setOnline(true);
                    } else if (sweepExist.getType() == 0) {
                        MyApplication.getMyApplication().getUserData().setOnline(false);
                    } else {
                        MyApplication.getMyApplication().getUserData().setOnline(false);
                    }
                    onSocketResponse(socketResponse);
                }



                    break;
                default:
                    // Every other info type goes straight to the hook without touching the online
                    // flag.
                    onSocketResponse(socketResponse);
                    break;
        }
    }

    /**
     * Hook for socket replies, called on the main thread; it is empty here.
     */
    public void onSocketResponse(SocketResponse socketResponse) {

    }



    /**
     * Initialized along with the instance, so it already exists when initBaseView fills it during
     * onCreate.
     */
    private List<String> exActivity = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes to goBack without calling super.onKeyDown, while other keys take
            // the default path.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
