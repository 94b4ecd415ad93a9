// Stand-in for the Tuya cloud SDK (not served): the Alexa bundle's link screen, plain: it opens the link page, shows the linked skill, or finishes a link with the code the redirect brought.
package com.tuya.social.amazon.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.social.amazon.constant.Constants;
import com.tuya.social.amazon.model.AlexaBindModel;
import com.tuya.social.amazon.model.AlexaUrlCache;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.UUID;

public class AmazonBindProcessActivity extends Activity {
    private TextView status;
    private AlexaBindModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);
        setTitle(getIntent().getStringExtra("title"));
        String type = getIntent().getStringExtra(Constants.KEY_TYPE);
        if (Constants.TYPE_BIND_STATUS_TRUE.equals(type)) {
            status.setText("Linked: " + getIntent().getStringExtra("skill"));
        } else if (Constants.TYPE_BIND_RESULT.equals(type)) {
            String error = getIntent().getStringExtra(Constants.KEY_ERROR);
            if (error != null) {
                status.setText("Link failed: " + getIntent().getStringExtra(Constants.KEY_ERROR_DESC));
                return;
            }
            model = new AlexaBindModel(this, new SafeHandler(this::onResult));
            model.bindAlexaAccount(getIntent().getStringExtra("code"));
        } else {
            // The redirect back into the app must bring this state (AlexaRedirectWithAppLinksFlow).
            String state = UUID.randomUUID().toString();
            PreferencesGlobalUtil.set(Constants.Alexa.ALEXA_URL_STATE, state);
            Bundle page = new Bundle();
            page.putString("Uri", Uri.parse(AlexaUrlCache.getAlexaUrlFromCache()).buildUpon()
                    .appendQueryParameter(Constants.Alexa.AUTH_QUERY_PARAMETER_KEY_STATE, state).toString());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "tuyaweb", page));
            finish();
        }
    }

    private boolean onResult(Message msg) {
        Result result = (Result) msg.obj;
        if (msg.what == AlexaBindModel.WHAT_BIND_AMAZON_URL_SUCCESS) {
            status.setText("Linked: " + result.getObj());
        } else {
            status.setText("Link failed: " + result.getError());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }
}
