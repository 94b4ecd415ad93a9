/*
 * Static helpers the JS bridge uses for navigation: open an in-app route, open an external link,
 * finish the current activity, or forward an action to the navigator component. Each checks its
 * arguments at once, then does the work inside runOnUiThread, so the current activity is fetched
 * again when the runnable runs. Exceptions inside the runnables are swallowed, so callers get no
 * feedback on failure.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class PageUtil {

    public static void openRouter(final HybridContext context, final String url) {
        // An empty URL, a null context or a missing current activity makes the call a silent
        // no-op.
        if (TextUtils.isEmpty(url) || context == null || context.getCurrentActivity() == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String newUrl = url.startsWith("tuyasmartiot") ? url : url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme());
                try {
                    UrlRouter.execute(context.getCurrentActivity(), newUrl);

                } catch (Exception e) {
                }
            }
        });
    }

    public static void openExternalLink(final HybridContext context, final String url) {
        if (TextUtils.isEmpty(url) || context == null || context.getCurrentActivity() == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {   //当未安装应用时，调用应用会异常
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // NEW_TASK lets the target app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
    }

    public static void finishActivity(final HybridContext context) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again here because the activity may be gone by the time the UI thread
                // runs this.
                if (context.getCurrentActivity() != null) {
                    context.getCurrentActivity().finish();
                }
            }
        });
    }

    public static void setHidden(final HybridContext context, final int actionId) {
        if (context == null) {
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The caller's actionId goes to the navigator component unchanged, with null data.
                context.getComponentManager().doAction(R.id.navigator_component, actionId, null);
            }
        });

    }
}
