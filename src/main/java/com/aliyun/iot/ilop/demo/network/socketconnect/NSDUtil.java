/*
 * Browses the local network with Android's NsdManager for "_cleanpack_server._tcp" services and
 * resolves each newly seen service name once. When a resolved name contains the current device
 * serial from UserData and its host is a valid IPv4 address, it connects the app's NSD socket
 * client to that address and port. mServiceName records names already sent to resolveService,
 * under the NSDUtil.class lock, so repeated announcements are ignored. A name is removed again
 * after a failed resolve or a non-IPv4 host, so later callbacks can retry it. IP and PORT keep the
 * last match for connectSocket.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.zalrerix.control.base.MyApplication;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NSDUtil {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NSDUtil instance;
    private static String TAG = "NSDUtil";
    private NsdManager.DiscoveryListener mDiscoveryListener;
    private NsdManager mNsdManager;            //NSD相关
    /**
     * An entry stays here after a successful resolve, matched or not, until disConnectSocket
     * clears the list.
     */
    private ArrayList<String> mServiceName = new ArrayList<>();    //NSD
    /**
     * null means no matching service has been resolved yet, or disConnectSocket has cleared it.
     */
    private String IP = null;
    private int PORT;

    private NSDUtil() {
        mNsdManager = (NsdManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.NSD_SERVICE);
        // Discovery starts in the constructor, so the first getInstance call already begins
        // scanning.
        initializeDiscoveryListener();
    }

    public static final NSDUtil getInstance() {
        if (instance == null) {
            synchronized (NSDUtil.class) {
                if (instance == null) {
                    instance = new NSDUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 扫描
     */
    public void discoverServices() {
        // Stops the running discovery before starting a new one, so only one listener is active.
        // mServiceName is not cleared, so names seen earlier are skipped unless disConnectSocket
        // ran first.
        unregisterService();
        initializeDiscoveryListener();
    }

    public void connectSocket() {
        if (IP != null) {
            // Reconnects to the last resolved address without a new scan, and does nothing if none
            // is known.
            MyApplication.getMyApplication().getSocketNSD().connect(IP, PORT);
        }
    }

    public void disConnectSocket() {
        // Clearing the names makes the next discovery resolve every service again.
        IP = null;
        mServiceName.clear();
        MyApplication.getMyApplication().getSocketNSD().disconnect();
    }

    /**
     * Instantiates a new instance of the discovery listener
     */
    private void initializeDiscoveryListener() {
        mDiscoveryListener = new NsdManager.DiscoveryListener() {

            //  Called as soon as service discovery begins.
            @Override
            public void onDiscoveryStarted(String regType) {
                Log.d(TAG, "Service discovery started");
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {  // 成功发现
                Log.d(TAG, "Service discovery success" + service);
                // Serializes found callbacks so the duplicate check and the add below happen
                // together.
                synchronized (NSDUtil.class) {
                    if (service != null && service.getServiceName() != null) {
                        for (String name : mServiceName) {
                            // Exact name equality decides whether a service is a duplicate.
                            if (service.getServiceName().equals(name)) {
                                return;
                            }
                        }
                        mServiceName.add(service.getServiceName());
                        mNsdManager.resolveService(service, new NsdManager.ResolveListener() {

                            @Override
                            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                                Log.e(TAG, "Resolve failed " + errorCode);
                                synchronized (NSDUtil.class) {
                                    mServiceName.remove(service.getServiceName());
                                }
                            }

                            @Override
                            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                                Log.e(TAG, "Resolve Succeeded. " + serviceInfo);
                                UserData userData = MyApplication.getMyApplication().getUserData();
                                if (userData.getNowSn() != null && serviceInfo != null && serviceInfo.getServiceName() != null
                                        && serviceInfo.getHost() != null) {
                                    // Uses a substring test: a nowSn of "SN123" matches a service
                                    // named "robot_SN123_lan".
                                    if (serviceInfo.getServiceName().contains(userData.getNowSn())) {
                                        IP = serviceInfo.getHost().getHostAddress();
                                        PORT = serviceInfo.getPort();
                                        // A host that is not a plain IPv4 address, such as an IPv6
                                        // literal, fails here, and its name is dropped so a later
                                        // callback can resolve it again.
                                        if (isIP(IP)) {
                                            MyApplication.getMyApplication().getSocketNSD().connect(IP, PORT);
                                        } else {
                                            mServiceName.remove(service.getServiceName());
                                        }
                                    }
                                }
                            }
                        });
                        try {
                            // The sleep runs while the lock is held, so the next onServiceFound
                            // waits at least 50 ms, spacing out successive resolveService calls.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
            }

            //  Called when service discovery stops
            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.i(TAG, "Discovery stopped: " + serviceType);
            }

            //  Called if service discovery fails
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
            }
        };

        // Each call replaces mDiscoveryListener with a new listener registered for this service
        // type.
        mNsdManager.discoverServices("_cleanpack_server._tcp", NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
    }

    public void unregisterService() {
        if (mDiscoveryListener != null) {
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            // Clearing the field makes a second unregisterService call do nothing.
            mDiscoveryListener = null;
        }
    }

    //简单验证ip地址
    private boolean isIP(String ip) {
        if (ip.length() < 7 || ip.length() > 15 || "".equals(ip)) {
            return false;
        }

        // The first octet must be 1–255 and the others 0–255, with no leading zeros. find()
        // matches a substring, so the split below checks the whole string.
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(ip);

        boolean ipAddress = mat.find();
        if (ipAddress) {
            String[] ips = ip.split("\\.");
            if (ips.length != 4) {
                return false;
            } else {
                try {
                    for (String s : ips) {
                        if (Integer.parseInt(s) < 0 || Integer.parseInt(s) > 255) {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return ipAddress;
    }
}
