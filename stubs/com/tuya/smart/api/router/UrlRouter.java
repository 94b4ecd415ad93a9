// Stand-in for the Tuya cloud SDK (not served): opens the screen of this app that handles a route ("tuyaSmart://<target>").
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * A route that no screen handles does nothing.
 */
public class UrlRouter {
    private static final String TAG = "UrlRouter";
    private static final String SCHEME = "tuyaSmart";
    private static final String WEB = "tuyaweb";

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle extras) {
        return new UrlBuilder(context, target).putExtras(extras);
    }

    public static boolean execute(Context context, String url) {
        return execute(context, url, new Bundle());
    }

    public static boolean execute(Context context, String url, Bundle extras) {
        return execute(makeBuilder(context, Uri.parse(url).getHost(), extras));
    }

    public static boolean execute(UrlBuilder builder) {
        Context context = builder.context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + builder.target));
        intent.setPackage(context.getPackageName());
        intent.putExtras(builder.extras);
        if (WEB.equals(builder.target)) {
            // The SDK's web container takes its page under "Uri"; the app's web screen, which the
            // manifest routes "tuyaweb" to, reads it under "url".
            intent.putExtra("url", builder.extras.getString("Uri"));
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no screen handles " + intent.getData());
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, builder.requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }
}
