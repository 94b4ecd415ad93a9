/*
 * Implements IIpcDiffPlugin as a component service registered for that interface. It builds trace
 * ids by putting a fixed prefix before the device id. It creates camera P2P objects by reflection
 * from the class that CameraStrategy maps to a provider type, and runs tasks on a single-thread
 * executor that it creates when first needed. Several hooks (cache eviction, the message cache,
 * album notification) do nothing or return fixed values, so callers get empty, false or blank
 * results rather than errors.
 */
package com.tuya.smart.ipc.outside;

import android.app.Application;
import android.content.Context;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCInside;
import com.tuya.smart.camera.middleware.dbppbbp;
import com.tuya.smart.camera.middleware.p2p.CameraStrategy;
import com.tuya.smart.camera.utils.chaos.L;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.ipc.panel.api.IIpcDiffPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TuyaComponentsService(IIpcDiffPlugin.class)
public class OutsideIpcPlugin extends AbstractComponentService implements IIpcDiffPlugin {

    public static final String TAG = "TuyaIPCSdk";

    /**
     * Created on the first execute call and never shut down by this class; having a single thread
     * means submitted runnables run one at a time, in the order they were submitted.
     */
    public ExecutorService executor;

    @Override
    public void dependencies() {
    }

    @Override
    public void init(final Application application) {
        L.i(TAG, "new instance" );
    }

    @Override
    public ITuyaIPCInside getInsideInstance() {
        // Returns a fresh dbppbbp on every call, so separate callers never share an instance.
        return new dbppbbp();
    }

    @Override
    public String getClientTraceId(String devId) {
        // For example, devId "abc" gives "sdk-abc", and a null devId gives "sdk-null" through
        // string concatenation.
        return "sdk-" + devId;
    }

    @Override
    public String getConnectTraceId(String devId) {
        return "sdk_connect_" + devId;
    }

    @Override
    public void frescoEvictFromCache(String url) {
        return;
    }

    @Override
    public Object createCameraP2P(int p2pType, String p2pId) {
        L.i(TAG, "createCameraP2P, provider: " + p2pType + ", devId: " + p2pId);
        // Stays null when the lookup or construction fails, so callers must handle a null return.
        Object object = null;
        try {
            Class<?> cls = CameraStrategy.getCamera(p2pType);
            // The mapped class needs a public no-argument constructor; any exception here,
            // including a NullPointerException from a null class, is caught below.
            object = cls.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed, provider: " + p2pType);
        }
        return object;
    }

    @Override
    public Object createCameraP2P(Context context, int p2pType, String p2pId) {
        // Ignores the Context and delegates, so both overloads build the object the same way.
        return createCameraP2P(p2pType, p2pId);
    }


    @Override
    public void sendConnectFullLinkLog(String p2pId, String trackId, Object traceId, String p2pType, String isPreview) {
        L.i(TAG, "connect link start log, devId: " + p2pId + ", trackType: " + trackId + ", traceId: " + traceId + ", step: " + p2pType + ", sessionTraceId: " + isPreview);
    }

    @Override
    public void addCacheMessage(String type, String object,String threadId) {

    }

    @Override
    public boolean ifMsgExist(String threadId, String type, String object) {
        return false;
    }

    @Override
    public int transformType(int orientation) {
        // Maps 1 to 1 and every other value, including 0 and negatives, to 2.
        return orientation==1?1:2;
    }

    @Override
    public String notifyAlbum(Context context, String notifyAlbum,String paramString) {
        return "";
    }



    @Override
    public void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // If the executor has been shut down, the runnable is dropped without being run and
        // without an exception.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

}
