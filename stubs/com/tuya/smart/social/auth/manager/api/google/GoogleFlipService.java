// Stand-in for the Tuya cloud SDK (not served): the Google Assistant link service.
package com.tuya.smart.social.auth.manager.api.google;

public abstract class GoogleFlipService {
    public abstract void isSupportBindGoogleFlip(ITuyaGoogleFlipDpLink callback);
}
