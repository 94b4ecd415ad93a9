// Stand-in for the Tuya cloud SDK (not served): the base screen of the SDK's biz bundles.
package com.tuyasmart.stencil.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /** The screen's name for the SDK's statistics. */
    protected abstract String getPageName();
}
