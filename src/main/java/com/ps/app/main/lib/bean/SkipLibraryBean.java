/*
 * Public-field carrier with no methods, grouping country, language, API uid, Tuya device and home
 * beans, a Context, two guide flags, a name and a tag.
 */
package com.ps.app.main.lib.bean;

import android.content.Context;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class SkipLibraryBean {
    public String countryCode;
    public String language;
    public String apiUid;
    public DeviceBean deviceBean;
    public HomeBean homeBean;
    public boolean mHasGoogleHomeGuide, mHasAmazonAlexaGuide;
    public Context mContext;
    public String mName;
    public boolean isRemoveShare;
    public String tag;
}
