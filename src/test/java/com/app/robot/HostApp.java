/*
 * Makes each provider exist before the real App starts by asking the content resolver for a client
 * per manifest authority, which has the provider created, and only then runs App.onCreate.
 */
package com.app.robot;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;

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
                    // Only the first name of a semicolon-separated authority list is needed to
                    // reach the provider; the client is closed at once because only its creation
                    // matters.
                    getContentResolver().acquireContentProviderClient(info.authority.split(";")[0]).close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding its own package stops start-up with an unchecked exception.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Takes the windows of a finished test's screens away, as the host does when the app closes: a
     * late answer to one of them then lays out nothing while the next test is being set up, before
     * its application exists.
     */
    public static void removeWindows(Activity... screens) {
        for (Activity screen : screens) {
            View decor = screen.getWindow().getDecorView();
            // Detached windows are skipped, so passing a screen twice, or one already closed, does
            // nothing.
            if (decor.isAttachedToWindow()) {
                screen.getWindowManager().removeViewImmediate(decor);
            }
        }
    }
}
