/*
 * Replaces the country abbreviation and code from AddHeadersInterceptor with values set on this
 * instance, and falls back to the parent's values while none is set.
 */
package com.ps.app.lib.utils;

import android.text.TextUtils;

import com.ps.app.main.lib.api.AddHeadersInterceptor;

public class LoginHeadersInterceptor extends AddHeadersInterceptor {

    private String mCountryAbbr;
    private String mCountryCode;

    @Override
    protected String getCountryAbbr() {
        // TextUtils.isEmpty covers both null and "", so passing "" to a setter restores the
        // parent's value. getCountryCode follows the same rule.
        if (TextUtils.isEmpty(mCountryAbbr)) {
            return super.getCountryAbbr();
        } else {
            return mCountryAbbr;
        }
    }

    @Override
    protected String getCountryCode() {
        if (TextUtils.isEmpty(mCountryCode)) {
            return super.getCountryCode();
        } else {
            return mCountryCode;
        }
    }

    public void setCountryAbbr(String countryAbbr) {
        mCountryAbbr = countryAbbr;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }
}
