// Stand-in for the Tuya cloud SDK (not served): a route to a screen, with its extras and request code.
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {
    final Context context;
    final String target;
    final Bundle extras = new Bundle();
    int requestCode = -1;

    UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }
}
