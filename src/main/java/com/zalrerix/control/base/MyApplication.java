/*
 * Wraps the Android Application and holds app-wide state: user data, activity tracking, alarm maps
 * and socket clients. The constructor stores the Application in a static field. onCreate must run
 * next: it publishes the instance for getMyApplication, sets up AppManager and the toast and
 * density helpers, and registers lifecycle callbacks. Those callbacks report activities to
 * AppManager, and the same setup loads the two alarm maps. The internet TCP client, the UDP client
 * and the local client are each created lazily by their getter and cleared by a disconnect method.
 * Disconnect and failure callbacks post a message to mHandler after 3000 ms so that it can
 * reconnect.
 */
package com.zalrerix.control.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.module.language.LanguageUtil;
import com.aliyun.iot.ilop.demo.network.socketconnect.NSDUtil;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketClient;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketTransceiver;
import com.aliyun.iot.ilop.demo.network.socketudpconnect.SocketUdpClient;
import com.aliyun.iot.ilop.demo.util.DensityUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastAliPayStyle;

import java.util.Map;

public class MyApplication {

    private static final String TAG = "MyApplication";

    /**
     * Static, so ErrorCodeUtil and other code can reach the Application without a context. It is
     * null until the constructor has run, and a second construction replaces it.
     */
    private static Application app;

    //申明静态实例
    public static MyApplication instance;

    /**
     * Filled lazily from SharedPreferences by getUserData.
     */
    private UserData mUserData; //用户数据

    private SocketClient mSocketClient;

    private SocketUdpClient mSocketUdpClient;

    /**
     * Second SocketClient, built in LOCAL mode by CreateSocketNSD, kept apart from the internet
     * client.
     */
    private SocketClient mSocketClientNSD;

    /**
     * Both maps come from AppManager during onCreate and stay null before that.
     */
    private Map<Integer, Integer> mDpEcodeMap;//告警状态数据点名称的Map
    private Map<Integer, Integer> mDpMesssageMap;//告警状态数据点名称的Map



    public Map<Integer, Integer> getDpEcodeMap() {
        return mDpEcodeMap;
    }

    public Map<Integer, Integer> getDpMesssageMap() {
        return mDpMesssageMap;
    }

    //构造函数
    public MyApplication(Application application){
        app = application;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns the Application itself, not this wrapper.
     */
    public static Application getInstance(){
        return app;
    }

    //实现单例模式
    public static MyApplication getMyApplication() {
        // Set in onCreate, not in the constructor, so this stays null until onCreate has run.
        return instance;
    }

    /**
     * The first call builds a UserData and loads it from preferences. After setUserData, the given
     * object is returned and nothing is reloaded.
     */
    public UserData getUserData() {
        if (mUserData == null) {
            mUserData = new UserData();
            mUserData.getFromSharePreferences(app);
        }
        return mUserData;
    }

    public void setUserData(UserData userData) {
        mUserData = userData;
    }

    /**
     * Message codes for mHandler; the callbacks post them with a 3000 ms delay.
     */
    private static final int SOCKET_CONNECT_AGAIN = 1102;
    private static final int SOCKET_CONNECT_AGAIN_NSD = 1103;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. Each
     * retry runs only while its client field is non-null, so a disconnect method that clears the
     * field stops the retry loop.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SOCKET_CONNECT_AGAIN:
                    if (mSocketClient != null)
                        ConnectSocket();
                    break;
                case SOCKET_CONNECT_AGAIN_NSD:
                    if (mSocketClientNSD != null)
                        ConnectSocketNSD();
                    break;
            }
        }
    };

    public void onCreate(){
        Logutils.e("app====open");
        //这边需要初始化
        instance = this;
        // AppManager must be set up before the lifecycle callbacks are registered, because every
        // callback calls into it.
        AppManager.getInstance().init(app);
        LanguageUtil.setHttps();
        ToastUtils.init(app);//吐司工具类
        ToastUtils.initStyle(new ToastAliPayStyle(app));//吐司样式设置
        DensityUtil.setContext(app);
        activityLisenter();
    }

    private void activityLisenter() {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityCreated");
                // Each created activity is handed to AppManager.
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityResumed");
                // The activity just resumed is recorded as the current one.
                AppManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logutils.e("TAG", activity.getLocalClassName() + ">>>>>>>>>>>>>>>>>>>onActivityDestroyed");
                AppManager.getInstance().finishActivity();
            }
        });
        // Loaded once here; the getters return these same references afterwards.
        mDpEcodeMap = AppManager.getEcodeMap();
        mDpMesssageMap = AppManager.getMsgMap();

    }

    private void CreateSocket() {
        // The previous client is disconnected before it is replaced, so only one internet client
        // is held at a time.
        if (mSocketClient != null)
            mSocketClient.disconnect();

        mSocketClient = new SocketClient(SocketClient.INTERNET) {
            @Override
            public void onConnect(SocketTransceiver transceiver) {
                Logutils.e(TAG, "onConnect");
            }

            @Override
            public void onDisconnect(SocketTransceiver transceiver) {
                Logutils.e(TAG, "onDisconnect");
                // Schedules a reconnect through mHandler 3 s after a drop. The connect-failure
                // callback below does the same.
                mHandler.sendEmptyMessageDelayed(SOCKET_CONNECT_AGAIN,3000);
            }

            @Override
            public void onConnectFailed() {
                Logutils.e(TAG, "onConnectFailed");
                mHandler.sendEmptyMessageDelayed(SOCKET_CONNECT_AGAIN,3000);
            }

            @Override
            public void onReceive(SocketTransceiver transceiver, String s) {
                Logutils.e(TAG, "onReceive");
                //TODO 判断socket接受消息
            }
        };
    }

    private void ConnectSocket() {
    }

    public SocketClient getSocket() {
        Logutils.e("connect==========1");
        // Only the first call, or the first after disconnectSocket, builds a client; later calls
        // return the same one.
        if (mSocketClient == null) {
            Logutils.e("connect==========2");
            WriteLogUtil.getInstance().writeLog("ip===2",9);
            CreateSocket();
            ConnectSocket();
        }

        Logutils.e("connect==========5");
        return  mSocketClient;
    }

    public void disConnectSocket() {
        if (mSocketClient != null) {
            mSocketClient.disconnect();
            // Clearing the field lets the next getSocket build a fresh client and makes a pending
            // retry message do nothing.
            mSocketClient = null;
        }
    }

    public SocketUdpClient getSocketUdpClient() {
        if (mSocketUdpClient == null) {
            // Listening starts once, when the client is created.
            mSocketUdpClient = new SocketUdpClient();
            mSocketUdpClient.startListen();
        }
        return mSocketUdpClient;
    }

    public void disConnectSocketUdpClient() {
        if (mSocketUdpClient != null) {
            mSocketUdpClient.disconnect();
            mSocketUdpClient = null;
        }
    }


    /**
     * Same pattern as CreateSocket, but in LOCAL mode and retrying with SOCKET_CONNECT_AGAIN_NSD.
     */
    private void CreateSocketNSD() {

        if (mSocketClientNSD != null)
            mSocketClientNSD.disconnect();

        mSocketClientNSD = new SocketClient(SocketClient.LOCAL) {
            @Override
            public void onConnect(SocketTransceiver transceiver) {
                Log.e(TAG, "onConnect");

            }

            @Override
            public void onDisconnect(SocketTransceiver transceiver) {
                Log.e(TAG, "onDisconnect");
                mHandler.sendEmptyMessageDelayed(SOCKET_CONNECT_AGAIN_NSD,3000);
            }

            @Override
            public void onConnectFailed() {
                Log.e(TAG, "onConnectFailed");
                mHandler.sendEmptyMessageDelayed(SOCKET_CONNECT_AGAIN_NSD,3000);
            }

            @Override
            public void onReceive(SocketTransceiver transceiver, String s) {
                Log.e(TAG, "onReceive");
                //TODO 判断socket接受消息
            }
        };
    }

    private void ConnectSocketNSD() {
        if (mSocketClient == null)
            return;

        NSDUtil.getInstance().connectSocket();
    }

    public SocketClient getSocketNSD() {
        // Only creates the client; it does not connect here.
        if (mSocketClientNSD == null) {
            CreateSocketNSD();
        }
        return mSocketClientNSD;
    }



}
