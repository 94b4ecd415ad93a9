// Stand-in for the Tuya cloud SDK (not served): entry point; every manager works on CloudState.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.TuyaBleManager;
import com.tuya.smart.android.ble.TuyaBleOperator;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.sweeper.TuyaSweeper;

import com.tuya.smart.home.sdk.api.ITuyaActivatorCenter;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaBlueMesh;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeMessage;
import com.tuya.smart.home.sdk.api.ITuyaPush;
import com.tuya.smart.home.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.home.sdk.api.ITuyaTimer;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.home.sdk.api.ITuyaUser;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;

public class TuyaHomeSdk {
    static Application application;
    static boolean debugMode;
    static INeedLoginListener needLoginListener;

    static {
        // the Bluetooth stand-in asks the cloud to register the devices it pairs
        TuyaBleManager.setActivation((homeId, device, params) -> CloudState.get().activateBle(homeId, device));
    }

    public static void init(Application app) {
        // Only the application is kept, whereas the Tuya SDK's init also reads the app key and
        // secret from the manifest and sets up its network layer.
        application = app;
    }

    public static void setDebugMode(boolean debug) {
        // The flag is only stored, whereas the Tuya SDK uses it to turn on its log output.
        debugMode = debug;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static ITuyaUser getUserInstance() {
        return new TuyaUserImpl();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return new TuyaHomes();
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return new TuyaHomes();
    }

    public static ITuyaHomeMember getMemberInstance() {
        return new TuyaHomes();
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHomeImpl(homeId);
    }

    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        return new TuyaShare();
    }

    public static ITuyaHomeMessage getMessageInstance() {
        return new TuyaMessages();
    }

    public static ITuyaPush getPushInstance() {
        return new TuyaMessages();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new DeviceHandle(devId);
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return new TuyaOtaImpl(devId);
    }

    public static ITuyaOta newOTAInstance(String devId, String devType, String uuid) {
        return new TuyaOtaImpl(devId);
    }

    public static ITuyaTimer getTimerInstance() {
        return new TuyaTimers();
    }

    public static ITuyaTimerManager getTimerManagerInstance() {
        return new TuyaTimers();
    }

    public static ITuyaActivatorManager getActivatorInstance() {
        return new TuyaActivators();
    }

    public static ITuyaActivatorCenter getActivator() {
        return new TuyaActivators();
    }

    public static ITuyaBleManager getBleManager() {
        return TuyaBleManager.getInstance();
    }

    public static ITuyaBleOperator getBleOperator() {
        return TuyaBleOperator.getInstance();
    }

    public static ITuyaBlueMesh getMeshInstance() {
        return new TuyaActivators();
    }

    public static ITuyaSingleTransfer getTransferInstance() {
        return CloudState.get().transfer;
    }

    public static ITuyaSmartRequest getRequestInstance() {
        return new TuyaRequest();
    }

    public static ITuyaSweeper getSweeperInstance() {
        return TuyaSweeper.getInstance();
    }

    /** The signed-in account, or null after telling the need-login listener. */
    static CloudState.Account signedIn() {
        CloudState.Account account = CloudState.get().current;
        if (account == null && needLoginListener != null) {
            INeedLoginListener listener = needLoginListener;
            CloudState.get().post(() -> listener.onNeedLogin(application));
        }
        return account;
    }
}
