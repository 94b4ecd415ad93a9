// Stand-in for the Tuya cloud SDK (not served): the UI kit's popover option icon.
package com.tuya.smart.widget.common.popover.option.icon;

import android.graphics.drawable.Drawable;

public interface ITYCommonPopoverOptionIcon {
    Drawable getDrawable();
}
