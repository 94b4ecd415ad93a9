/*
 * Common base for models that call HTTP services through Retrofit and RxJava. The constructor
 * resolves the service interface from the subclass's generic argument and builds commonService for
 * the base URL. Subclasses pass their Observables to subscribeAsk, which runs them on the io
 * scheduler, delivers results on the main thread and stops at the injected activity's DESTROY.
 * verifyTokenSubscribe and httpsAsk first refresh the stored token when it has expired, then send
 * the request.
 */
package com.ps.app.main.lib.model;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.api.RetrofitManager;
import com.ps.app.main.lib.api.TokenServer;
import com.ps.app.main.lib.bean.TokenBean;
import com.ps.app.main.lib.utils.DataUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

public abstract class BaseModel<T> {
    protected Context mContext;
    protected RetrofitManager retrofitManager;
    /**
     * Service proxy for T. It is null when no base URL was given, or when T could not be resolved.
     */
    protected T commonService;
    protected LifecycleProvider<ActivityEvent> lifecycle;

    public void initRetrofit(String url) {
        initRetrofit(url, null);
    }

    public void initRetrofit(String url, Interceptor interceptor) {
        // A subclass declared as extends BaseModel<TokenServer> yields TokenServer. A raw subclass
        // yields null, which leaves retrofitManager and commonService unset.
        Class<T> clazz = getType(getClass());
        if (clazz != null) {
            retrofitManager = RetrofitManager.getInstance(url,interceptor);
            commonService = retrofitManager.getCommonService(clazz);
        }
    }

    public BaseModel(Context context) {
        mContext = context;
        // getBaseUrl is overridable and runs before the subclass's own field initialisers and
        // constructor body, so it must not rely on them. A null or empty URL skips Retrofit setup.
        String url = getBaseUrl();
        if (!TextUtils.isEmpty(url)) {
            initRetrofit(url);
        }
    }

    public BaseModel(Context context,String url) {
        mContext = context;

        if (!TextUtils.isEmpty(url)) {
            initRetrofit(url);
         }
    }

    public abstract String getBaseUrl();

    /**
     * 注入当前的 LifecycleProvider
     */
    public void injectLifecycle(LifecycleProvider<ActivityEvent> lifecycle) {
        this.lifecycle = lifecycle;
    }

    public LifecycleProvider getLifecycle() {
        return lifecycle;
    }

    public Context getContext() {
        return mContext;
    }

    protected void updateTokenFail(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    /**
     * Needs retrofitManager to be set. On refresh, the stored username and password are exchanged
     * for a token through the same RetrofitManager, and the new token and expireTime are saved
     * before the original request is subscribed. If the refresh fails, the message is toasted and
     * the original observer is never called.
     */
    protected void httpsAsk(boolean isUpdateToken, Observable observable, Observer observer) {
        if (isUpdateToken) {
            TokenServer tokenServer = retrofitManager.getCommonService(TokenServer.class);
            Map<String, Object> args = new HashMap<>(2);
            args.put("username", SPStaticUtils.getString("username"));
            args.put("password", SPStaticUtils.getString("password"));
            subscribeAsk(tokenServer.getToken(args), new ApiObserver<>(mContext, new ApiResultListener<TokenBean>() {
                @Override
                public void onSuccess(int code, String msg, TokenBean tokenBean) {
                    SPStaticUtils.put("token", tokenBean.getToken());
                    SPStaticUtils.put("expireTime", tokenBean.getExpireTime());

                    subscribeAsk(observable, observer);
                }

                @Override
                public void onError(int code, String msg) {
                    updateTokenFail(msg);
                }

                @Override
                public void onFinish() {

                }
            }));
        }else {
            subscribeAsk(observable, observer);
        }

    }

    /**
     * injectLifecycle must be called first, because lifecycle is null until then.
     */
    public void subscribeAsk(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    public void updateBaseUrl(String url) {
        updateBaseUrl(url, null);
    }


    public void updateBaseUrl(String url, Interceptor interceptor) {
        initRetrofit(url,interceptor);
    }

    public void destory() {

    }

    /**
     * 通过 class 对象获取其父类上泛型的 Type
     *
     * @param clazz Class
     * @return Type
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getType(Class clazz) {
        // Walks up the class chain to the first parameterised superclass and returns its first
        // type argument. If the chain reaches Object first, the result is null.
        Type superClass = clazz.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) superClass;
            return (Class<T>) type.getActualTypeArguments()[0];
        }
        if (Object.class.equals(clazz.getSuperclass())) {
            return null;
        }

        return getType(clazz.getSuperclass());
    }

    public void verifyTokenSubscribe(Observable observable, Observer observer) {
        // DataUtils.isTokenExpite decides from the stored expireTime whether httpsAsk refreshes
        // the token before the request.
        boolean isExpite = DataUtils.isTokenExpite(SPStaticUtils.getLong("expireTime"));
        httpsAsk(isExpite, observable, observer);
    }
}
