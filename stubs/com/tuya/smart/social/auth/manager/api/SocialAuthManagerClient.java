// Stand-in for the Tuya cloud SDK (not served): the voice-assistant platforms the account authorized.
package com.tuya.smart.social.auth.manager.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account linking itself is not rebuilt: the linking stand-ins record a platform with setAuthorized().
 */
public final class SocialAuthManagerClient implements IClient {
    public static final SocialAuthManagerClient INSTANCE = new SocialAuthManagerClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** clientType -> authorized */
    private final Map<String, Boolean> platforms = new LinkedHashMap<>();

    private SocialAuthManagerClient() {
    }

    public static SocialAuthManagerClient getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void setAuthorized(String clientType, boolean authorized) {
        if (authorized) {
            platforms.put(clientType, true);
        } else {
            platforms.remove(clientType);
        }
    }

    public synchronized boolean isAuthorized(String clientType) {
        return platforms.containsKey(clientType);
    }

    public void getAuthorityPlatforms(ResultCallback<ArrayList<AuthorityBean>> callback) {
        ArrayList<AuthorityBean> list = new ArrayList<>();
        synchronized (this) {
            for (String clientType : platforms.keySet()) {
                list.add(new AuthorityBean(clientType, AuthorityBean.STATUS_AUTHORIZED));
            }
        }
        handler.post(() -> callback.onSuccess(list));
    }

    /** Unlinks the platform; unlinking one that is not linked fails. */
    @Override
    public void deAuthorizePlatform(String clientType, ResultCallback<Boolean> callback) {
        boolean linked;
        synchronized (this) {
            linked = platforms.remove(clientType) != null;
        }
        handler.post(() -> {
            if (linked) {
                callback.onSuccess(true);
            } else {
                callback.onFailure("NOT_AUTHORIZED", clientType + " is not linked");
            }
        });
    }

    @Override
    public void getPlatformsAuthStatus(String clientType, ResultCallback<Integer> callback) {
        int status = isAuthorized(clientType) ? AuthorityBean.STATUS_AUTHORIZED : 0;
        handler.post(() -> callback.onSuccess(status));
    }
}
