/*
 * Extends TuyaDeviceView with success and failure callbacks for fetching a share URL and for
 * uploading an image, which yields a URL and picture id.
 */
package com.ps.lib.hand.cleaner.f20.view;

import com.ps.app.main.lib.uiview.TuyaDeviceView;

public interface F20ShareView extends TuyaDeviceView {

    void getShareUrlSuccess(String url);

    void getShareUrlFailed(String msg);

    void uploadImageSuccess(String url, String picId);

    void uploadImageFailed(String msg);

}
