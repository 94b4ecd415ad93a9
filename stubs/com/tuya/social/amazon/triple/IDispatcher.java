// Stand-in for the Tuya cloud SDK (not served): hands an intent of the Alexa link screens to its flow.
package com.tuya.social.amazon.triple;

import android.content.Intent;

public interface IDispatcher {
    void dispatch(Intent intent);
}
