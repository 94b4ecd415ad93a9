// Stand-in for the Tuya cloud SDK (not served): the Alexa link operations that the tree's AmazonManager implements.
package com.tuya.smart.social.auth.manager.api.alexa;

import android.app.Activity;

public interface ITuyaAmazonLogin {
    void supportAlexaFlip(Activity activity, ITuyaAlexaSupport callback);

    void alexaBind(Activity activity, String url, String title);

    void alexaBind(Activity activity, String url, String devId, String title);

    void checkSkillTips(Activity activity, long limitDay);
}
