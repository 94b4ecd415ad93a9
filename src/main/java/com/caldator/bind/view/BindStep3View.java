/*
 * Receives the pairing token on success, or an error code and a message, both strings, on failure.
 */
package com.caldator.bind.view;

/**
 * 选择WiFi页面：配网 token 的结果
 */
public interface BindStep3View {

    void onTokenSuccess(String token);

    void onTokenFailure(String errorCode, String errorMsg);
}
