/*
 * Exposes the shared AmazonManager singleton as the Amazon login implementation behind the
 * AmazonLinkService abstraction.
 */
package com.tuya.social.amazon;

import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;

public class AmazonLinkServiceImpl extends AmazonLinkService {
    @Override
    public ITuyaAmazonLogin getAmazonLoginInstance() {
        return AmazonManager.getAmazonManagerInstance();
    }
}
