// Stand-in for the Tuya cloud SDK (not served): the UI kit's button (its loading spinner is not rebuilt).
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingButton extends androidx.appcompat.widget.AppCompatButton {
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
