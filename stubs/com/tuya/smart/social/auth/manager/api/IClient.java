// Stand-in for the Tuya cloud SDK (not served): the voice-assistant authorization client.
package com.tuya.smart.social.auth.manager.api;

public interface IClient {
    void deAuthorizePlatform(String clientType, ResultCallback<Boolean> callback);

    void getPlatformsAuthStatus(String clientType, ResultCallback<Integer> callback);
}
