/*
 * Wraps a camera P2P object obtained from the shared CameraP2pManager and forwards calls to it,
 * adding reference counting, display-size adjustment and wake-up handling. Preview, playback and
 * clarity calls recompute showSize from the device's supported resolutions. frameForwarder and the
 * snapshot callbacks then stamp that size onto video frames and resize saved images to it.
 * createCameraP2P adds a reference for the device id, an activity destroy observer releases it,
 * and destroy and disconnect calls go through only when the manager allows it. Before connecting,
 * devices with a wireless_awake data point are sent a wake signal. The instance listens on the SDK
 * event bus so it can drop a connection that is still being made when the app leaves the
 * foreground.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.bean.SupportResolution;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.event.ForeGroundStatusModel;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.CameraHolder;
import com.tuya.smart.camera.middleware.CameraP2pManager;
import com.tuya.smart.camera.middleware.ImageResizer;
import com.tuya.smart.camera.middleware.ResolutionUtils;
import com.tuya.smart.camera.utils.MediaScannerUtils;
import com.tuya.smart.camera.utils.chaos.CRC32;
import com.tuya.smart.camera.utils.chaos.IntToButeArray;
import com.tuya.smart.camera.utils.chaos.L;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

public class InternalTuyaSmartCameraP2P extends TuyaSmartCameraP2P {

    /**
     * Parsed once from the device id passed to the constructor. setDevId does not refresh it, so
     * after an id change the list still belongs to the first device.
     */
    public final List<SupportResolution.VideoResolution> supportedResolutions;

    /**
     * Held weakly so this object does not keep the activity alive. Only the Activity-first
     * constructor sets it, and setDevId chooses its branch by whether the activity is still
     * reachable.
     */
    public WeakReference<Activity> activityRef;

    // When set, connect() skips publishing the wireless wake-up DP
    public boolean ignoreAwaking = false;

    /**
     * Display width at index 0 and height at index 1, as returned by ResolutionUtils.calcShowSize.
     * It is null until startPreview, setVideoClarity or startPlayBack runs, and every reader skips
     * it unless it has exactly two entries.
     */
    public int[] showSize;
    /**
     * Weak so a discarded render view can be collected; once it is cleared, frameForwarder drops
     * frames silently.
     */
    public WeakReference<IRegistorIOTCListener> weakDataListener;

    // Applies the display size of the current resolution before forwarding frames to the real listener
    public final IRegistorIOTCListener frameForwarder = new IRegistorIOTCListener() {

        @Override
        public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera) {
            // Overwrites the frame's show size in place, so the downstream view renders at the
            // size of the chosen resolution rather than the size the frame carried.
            if (frameInfo != null && showSize != null && showSize.length == 2) {
                frameInfo.setShowWidth(showSize[0]);
                frameInfo.setShowHeight(showSize[1]);
            }

            if (weakDataListener != null && weakDataListener.get() != null) {
                weakDataListener.get().receiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
            }
        }

        // Session status and PCM audio callbacks are swallowed here, so a render view wrapped by
        // generateCameraView never receives them through this path.
        @Override
        public void onSessionStatusChanged(Object o, int i, int i1) {

        }

        @Override
        public void receivePCMData(int i, ByteBuffer byteBuffer, TuyaAudioFrameInfo tuyaAudioFrameInfo, Object o) {

        }

    };

    /**
     * Leaves activityRef null, so setDevId on an instance built this way always takes the
     * createCameraP2P branch. Registering on the SDK event bus is what lets onEvent see foreground
     * changes; destroyP2P undoes it.
     */
    public InternalTuyaSmartCameraP2P(int sdkProvider, String devID, Activity activity) {
        super(sdkProvider, devID);

        observeLifecycle(activity);

        TuyaSmartSdk.getEventBus().register(this);
        List<SupportResolution.VideoResolution> supportedResolutions = ResolutionUtils.parseResolutions(devID);
        this.supportedResolutions = supportedResolutions;
    }

    /**
     * Unlike the other constructor, it attaches no destroy observer itself; it keeps activityRef
     * so that setDevId can attach one.
     */
    public InternalTuyaSmartCameraP2P(Activity activity, int sdkType, String devId) {
        this.activityRef = new WeakReference<>(activity);
        this.sdkType = sdkType;
        initDevId(devId);
        TuyaSmartSdk.getEventBus().register(this);
        List<SupportResolution.VideoResolution> supportedResolutions = ResolutionUtils.parseResolutions(devId);
        this.supportedResolutions = supportedResolutions;
    }


    @Override
    public void setDevId(String devId) {
        // With a live activity, the delegate comes straight from the manager. A reference is added
        // only for an AppCompatActivity, paired with a release on that activity's ON_DESTROY, and
        // this branch does not assign this.devId.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            int i = this.sdkType;
            ICameraP2P newCameraP2P = CameraP2pManager.SingletonHolder.INSTANCE.createCameraP2P(i, devId);
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event.equals(Lifecycle.Event.ON_DESTROY)){
                            CameraP2pManager.SingletonHolder.INSTANCE.releaseCamera(devId);
                            ((AppCompatActivity) activity).getLifecycle().removeObserver(this);
                        }
                    }
                });

                CameraP2pManager.SingletonHolder.INSTANCE.addCameraReference(devId);
            }
            // instanceof also rejects null, so a failed creation keeps the previous cameraP2P.
            if (newCameraP2P instanceof ICameraP2P) {
                this.cameraP2P = newCameraP2P;
            }
        } else {
            // Without an activity, createCameraP2P both creates the delegate and adds the
            // reference, but nothing registered here releases that reference.
            this.devId = devId;
            Object object = createCameraP2P(this.sdkType, devId);
            if (object instanceof ICameraP2P) {
                this.cameraP2P = (ICameraP2P) object;
            }
        }
    }

    /**
     * The observer reads the devId field when ON_DESTROY fires, not when it is registered, and
     * removes itself so it releases at most once. Activities that are not AppCompatActivity get no
     * observer.
     */
    public final void observeLifecycle(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                        CameraP2pManager.SingletonHolder.INSTANCE.releaseCamera(devId);
                        ((AppCompatActivity) activity).getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }


    /**
     * Every call adds one reference for devId in the manager on top of creating the delegate.
     */
    @Override
    public Object createCameraP2P(int sdkType, String devId) {
        ICameraP2P newCameraP2P = CameraP2pManager.SingletonHolder.INSTANCE.createCameraP2P(sdkType, devId);
        CameraP2pManager.SingletonHolder.INSTANCE.addCameraReference(devId);
        return newCameraP2P;
    }

    @Override
    public void clearReferenceCount() {
        CameraP2pManager manager = CameraP2pManager.SingletonHolder.INSTANCE;
        String devId = this.devId;
        CameraHolder holder = manager.cameraHolders.get(devId);
        String message;
        if (holder != null) {
            holder.referenceCount = 0;
            message = "clear, now: " + holder.referenceCount + " devId: " + devId;
        } else {
            message = "clear but holder is empty, devId: " + devId;
        }
        L.d("CameraP2pManager", message);
    }

    @Override
    public void destroyCameraBusiness() {
        // Skipped, with only a log line, while the manager reports that the device cannot be
        // destroyed.
        if (!CameraP2pManager.SingletonHolder.INSTANCE.canDestroy(devId)) {
            com.tuya.smart.android.common.utils.L.i("InternalTuyaSmartCameraP2P", "destroyCameraBusiness ignore");
        } else {
            super.destroyCameraBusiness();
        }
    }

    @Override
    public void destroyP2P() {
        // When allowed, the inherited teardown runs first. canDestroy is then checked again, and
        // the holder is removed from the manager's map and its cameraP2P cleared.
        if (!CameraP2pManager.SingletonHolder.INSTANCE.canDestroy(this.devId)) {
            com.tuya.smart.android.common.utils.L.i("InternalTuyaSmartCameraP2P", "destroyP2P ignore");
        } else {
            super.destroyP2P();
            CameraP2pManager manager = CameraP2pManager.SingletonHolder.INSTANCE;
            String devId = this.devId;
            CameraHolder holder = manager.cameraHolders.get(devId);
            if (holder != null) {
                if (manager.canDestroy(devId)) {
                    if (holder.cameraP2P != null) {
                        L.d("CameraP2pManager", "removeCameraReference, devId: " + devId);
                        manager.cameraHolders.remove(devId);
                        manager.cameraHolders.isEmpty();
                        holder.cameraP2P = null;
                    }
                } else {
                    L.d("CameraP2pManager", "removeCameraReference ignore, devId: " + devId);
                }
            } else {
                L.d("CameraP2pManager", "removeCameraReference but holder is empty, devId: " + devId);
            }
            L.d("CameraP2pManager", "camera size: " + manager.cameraHolders.size());
        }
        // Runs even when teardown was skipped, so after any destroyP2P call this instance stops
        // receiving foreground events.
        TuyaSmartSdk.getEventBus().unregister(this);
    }


    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        // When the manager refuses, the delegate is left connected and callBack is never invoked,
        // yet connectState is still reset to 0.
        if (!CameraP2pManager.SingletonHolder.INSTANCE.canDisconnect(devId)) {
            com.tuya.smart.android.common.utils.L.i("InternalTuyaSmartCameraP2P", "disconnect ignore");
            connectState = 0;
        } else {
            if (cameraP2P != null) {
                cameraP2P.disconnect(callBack);
            }
            connectState = 0;
        }

    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack callBack) {
        // Skips the canDisconnect check that disconnect uses and asks the delegate to disconnect
        // whenever one exists.
        if (cameraP2P != null) {
            cameraP2P.disconnect(callBack);
        }
        connectState = 0;
    }

    @Override
    public void generateCameraView(Object renderView) {
        // A view that implements IRegistorIOTCListener is kept weakly, and frameForwarder is
        // handed to the delegate in its place so size stamping happens before each frame reaches
        // the view. Any other view object is passed through unchanged.
        if (cameraP2P != null && renderView instanceof IRegistorIOTCListener) {
            weakDataListener = new WeakReference<>((IRegistorIOTCListener) renderView);
            cameraP2P.generateCameraView(frameForwarder);
        } else if (cameraP2P != null) {
            cameraP2P.generateCameraView(renderView);
        }
    }

    @Override
    public void setVideoClarity(int definition, OperationDelegateCallBack callBack) {
        // showSize is updated before delegating, even when cameraP2P is null, so later frames and
        // snapshots use the new size.
        showSize = ResolutionUtils.calcShowSize(definition, supportedResolutions);

        if (cameraP2P != null) {
            cameraP2P.setVideoClarity(definition, callBack);
        }
    }

    @Override
    public void snapshot(String srcPath, Context context, ICameraP2P.PLAYMODE playmode, int displayMode, final OperationDelegateCallBack callBack) {
        // The resize treats data as the saved image's path; failures pass through without any
        // resizing.
        OperationDelegateCallBack s = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Runs before the caller's callback, so the caller sees the file already resized
                // to the display size.
                if (showSize != null && showSize.length == 2) {
                    ImageResizer.resize(data, showSize[0], showSize[1]);
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        };

        if (cameraP2P != null) {
            cameraP2P.snapshot(srcPath, context, playmode, displayMode, s);
        }
    }

    @Override
    public void snapshot(String srcPath, Context context, ICameraP2P.PLAYMODE playmode, final OperationDelegateCallBack callBack) {
        // Same resize-then-forward wrapping as the five-argument overload, without the display
        // mode.
        OperationDelegateCallBack s = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (showSize != null && showSize.length == 2) {
                    ImageResizer.resize(data, showSize[0], showSize[1]);
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        };

        if (cameraP2P != null) {
            cameraP2P.snapshot(srcPath, context, playmode, s);
        }
    }

    @Override
    public void snapshot(String tempPath, String ipcId, Context context, final OperationDelegateCallBack callBack) {
        // Same resize-then-forward wrapping; here the delegate receives a temp path and an ipc id.
        OperationDelegateCallBack s = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (showSize != null && showSize.length == 2) {
                    ImageResizer.resize(data, showSize[0], showSize[1]);
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        };

        if (cameraP2P != null) {
            cameraP2P.snapshot(tempPath, ipcId, context, s);
        }
    }

    @Override
    public void snapshotSilence(String srcPath, String ipcId) {
        if (cameraP2P != null) {
            cameraP2P.snapshotSilence(srcPath, ipcId);
        }
        // The resized file name is built from the arguments with no separator added. For example,
        // srcPath "/sdcard/snap/" and ipcId "cam1" give "/sdcard/snap/cam1.jpg".
        if (showSize != null && showSize.length == 2) {
            ImageResizer.resize(srcPath + ipcId + ".jpg", showSize[0], showSize[1]);
        }
    }


    @Override
    public void startPlayBack(int playAt, int record_type, int playModel, OperationDelegateCallBack offlineCallBack, OperationDelegateCallBack pBCallBack) {
        // Playback always sizes to definition 4 from the supported list, whatever the preview
        // used; the playback arguments do not affect showSize.
        showSize = ResolutionUtils.calcShowSize(4, supportedResolutions);

        if (cameraP2P != null) {
            cameraP2P.startPlayBack(playAt, record_type, playModel, offlineCallBack, pBCallBack);
        }
    }

    @Override
    public void startPreview(int definition, OperationDelegateCallBack offLineCallBack) {
        // As with setVideoClarity, showSize follows the requested definition before the stream
        // starts.
        showSize = ResolutionUtils.calcShowSize(definition, supportedResolutions);

        if (cameraP2P != null) {
            cameraP2P.startPreview(definition, offLineCallBack);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        // The returned path is the one from the media scanner, not the path from the native layer;
        // a null callBack is skipped.
        final OperationDelegateCallBack s = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                String newPath = new MediaScannerUtils(TuyaSdk.getApplication()).notifyAlbum(data, "video/mp4");
                if (callBack != null) {
                    callBack.onSuccess(sessionId,requestId,newPath);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId,requestId,errCode);
                }
            }
        };
        // With no delegate, the wrapped callback never runs, so callBack gets neither success nor
        // failure.
        if (cameraP2P != null) {
            cameraP2P.stopRecordLocalMp4(s);
        }
    }


    @Override
    public void connect(final String devId, final OperationDelegateCallBack callBack) {
        // Looks the device up in the home data cache. With no bean, or no wireless_awake point, it
        // goes straight to super.connect.
        DeviceBean b = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (b != null) {
            for (SchemaBean schemaBean : b.getSchemaMap().values()) {
                // Only the first wireless_awake schema entry is acted on; the break below ends the
                // scan whichever branch ran.
                if (schemaBean != null && schemaBean.code.equals("wireless_awake")) {
                    int sdkProvider = CameraConstant.getSdkProvider(b);
                    if (sdkProvider == 3) {
                        // Provider 3 wakes the device by publishing {id: true} for that data
                        // point, with no callback, so the publish result is not observed. This
                        // step is skipped if ignoreAwaking is set or no dpPublisher exists.
                        if (dpPublisher != null && !ignoreAwaking) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(schemaBean.id, true);
                            this.dpPublisher.publishDps(jsonObject.toString(), null);
                        }
                    } else if (2 == sdkProvider) {

                        // Provider 2 instead sends a CRC32 of the local key's default-charset
                        // bytes, converted to a byte array, to "m/w/" plus the device id, so
                        // device "abc" goes to "m/w/abc". ignoreAwaking has no effect here, and a
                        // null local key sends nothing.
                        if (b.getLocalKey() != null) {
                            int crc = CRC32.getChecksum(b.getLocalKey().getBytes());
                            String topic = "m/w/" + devId;
                            byte[] data = IntToButeArray.intToByteArray(crc);
                            TuyaIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, data);
                        }
                    }
                    com.tuya.smart.android.common.utils.L.i("InternalTuyaSmartCameraP2P", "IPC wireless_awake sdkProvider =" + sdkProvider);
                    break;
                }
            }
        }
        // The connection proceeds right after the wake signal is sent, without waiting for the
        // device to respond; other providers only log.
        super.connect(devId, callBack);
    }

    /**
     * Delivered through the SDK event bus. When the app goes to the background while a connection
     * is still in progress, super.disconnect is called directly, bypassing this class's
     * canDisconnect check and connectState reset.
     */
    public void onEvent(ForeGroundStatusModel statusModel) {
        if (!statusModel.isForeground() && isConnecting()) {
            super.disconnect(null);
        }
    }

    @Override
    public void setIgnoreAwaking(boolean ignoreAwaking) {
        // Read only by the provider 3 branch of connect.
        this.ignoreAwaking = ignoreAwaking;
    }
}
