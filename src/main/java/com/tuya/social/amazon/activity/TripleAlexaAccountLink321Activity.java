/*
 * Hands every incoming intent, both at creation and on later redelivery, to a redirect dispatcher
 * and logs any failure.
 */
package com.tuya.social.amazon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.triple.IDispatcher;
import com.tuya.social.amazon.triple.RedirectIntentDispatcher;
import com.tuyasmart.stencil.base.activity.BaseActivity;

 public class TripleAlexaAccountLink321Activity extends BaseActivity {


     private static final String TAG = TripleAlexaAccountLink321Activity.class.getSimpleName();
    private IDispatcher mRouteDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouteDispatcher = new RedirectIntentDispatcher(TripleAlexaAccountLink321Activity.this);
        dealIntent(getIntent(), mRouteDispatcher);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance go through the same dispatcher.
        dealIntent(intent, mRouteDispatcher);
    }

    @Override
    protected String getPageName() {
         return TAG;
    }

    /**
     * The parameter shadows the field. A dispatcher created here for a null argument is used for
     * this call only and is not stored.
     */
    protected void dealIntent(Intent intent, IDispatcher mRouteDispatcher) {
        if (mRouteDispatcher == null) {
            mRouteDispatcher = new RedirectIntentDispatcher(TripleAlexaAccountLink321Activity.this);
        }
        try {
            mRouteDispatcher.dispatch(intent);
        } catch (Exception e) {
            // Dispatch errors are only logged, and the activity stays open.
            L.e(TAG, e.getMessage());
        }
    }
}
