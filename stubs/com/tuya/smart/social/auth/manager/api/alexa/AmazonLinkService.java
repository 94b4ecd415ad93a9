// Stand-in for the Tuya cloud SDK (not served): the Alexa link service that the tree's AmazonLinkServiceImpl extends.
package com.tuya.smart.social.auth.manager.api.alexa;

public abstract class AmazonLinkService {
    public abstract ITuyaAmazonLogin getAmazonLoginInstance();
}
