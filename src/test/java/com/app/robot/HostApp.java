package com.app.robot;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app as the Android host starts it: the platform creates every content provider of the
 * manifest before Application.onCreate, which Robolectric leaves undone. Named in
 * robolectric.properties, so every test and the start command run the real App this way.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    getContentResolver().acquireContentProviderClient(info.authority.split(";")[0]).close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
