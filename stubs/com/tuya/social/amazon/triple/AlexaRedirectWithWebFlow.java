// Stand-in for the Tuya cloud SDK (not served): the Alexa redirect through a web page; the link pages of this stand-in redirect by app link only, so it never matches.
package com.tuya.social.amazon.triple;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class AlexaRedirectWithWebFlow extends AbsFlow {
    public AlexaRedirectWithWebFlow(AppCompatActivity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    public boolean conditionMatch() {
        return false;
    }

    @Override
    public void access() {
    }
}
