// Stand-in for the Tuya cloud SDK (not served): result of a call of the voice-assistant authorization manager.
package com.tuya.smart.social.auth.manager.api;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
