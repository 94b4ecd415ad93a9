/*
 * Resumes an authorization request after the user returns from login. When the incoming intent
 * carries is_from_login, the five request parameters saved earlier in ParamsStorage are read once
 * and cleared, and access() shows AmazonAlexaAuthFragment with them in the activity's container.
 * The dispatcher calls conditionMatch() before access().
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.FragmentManagerUtil;
import com.tuya.social.amazon.fragment.AmazonAlexaAuthFragment;
import com.tuya.test.service.amazon_login.R;

public class AlexaAuthAfterLoginFlow extends AbsFlow {
    private static final String TAG = "AlexaAuthAfterLoginFlow";
    private String mClientId;
    private String mResponseType;
    private String mState;
    private String mScope;
    private String mRedirectUri;

    private boolean isFromLogin;

    public AlexaAuthAfterLoginFlow(AppCompatActivity activity, Intent intent) {
        super(activity, intent);
        initData(intent);
    }

    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        // Reading happens in the constructor, so simply building this flow with the extra set
        // consumes the stored values. Each key is removed right after it is read, so a flow built
        // later cannot pick up the same request again.
        isFromLogin = intent.getBooleanExtra("is_from_login", false);
        if (isFromLogin) {
            mClientId = ParamsStorage.getFromAlexaAuthParamsClientId();
            ParamsStorage.clearFromAlexaAuthParamsClientId();
            mResponseType = ParamsStorage.getFromAlexaAuthParamsResponseType();
            ParamsStorage.clearFromAlexaAuthParamsResponseType();
            mState = ParamsStorage.getFromAlexaAuthParamsState();
            ParamsStorage.clearFromAlexaAuthParamsState();
            mScope = ParamsStorage.getFromAlexaAuthParamsScope();
            ParamsStorage.clearFromAlexaAuthParamsScope();
            mRedirectUri = ParamsStorage.getFromAlexaAuthParamsRedirectUri();
            ParamsStorage.clearFromAlexaAuthParamsRedirectUri();
        }
    }

    @Override
    public boolean conditionMatch() {
        return isFromLogin;
    }

    @Override
    public void access() {
        L.d(TAG, "isRedirectFromLogin");
        AmazonAlexaAuthFragment amazonAlexaAuthFragment = null;
        try {
            // The cast sits inside the try, so a different fragment type in the container leaves
            // this null and a fresh auth fragment is created. A reused fragment keeps the
            // parameters it was made with, not the ones read here.
            amazonAlexaAuthFragment = (AmazonAlexaAuthFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.amazon_login_fl_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (amazonAlexaAuthFragment == null) {
            amazonAlexaAuthFragment = AmazonAlexaAuthFragment.newInstance(mClientId, mResponseType, mState, mScope, mRedirectUri, "smart_home_skill", "");
        } else {
            L.d(TAG, "reuse AmazonAlexaAuthFragment");
        }
        FragmentManagerUtil.replaceFragmentInActivity(mActivity.getSupportFragmentManager(), amazonAlexaAuthFragment, R.id.amazon_login_fl_container);
    }
}
