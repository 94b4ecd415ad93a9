// Stand-in for the Tuya cloud SDK (not served): tells whether an intent is one of the app's Alexa app links.
package com.tuya.social.amazon.triple;

import android.content.Intent;

public interface IAppLinks {
    boolean isAppLinks(Intent intent);
}
