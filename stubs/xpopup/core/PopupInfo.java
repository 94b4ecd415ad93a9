// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): the options a Builder gives a popup.
package xpopup.core;

import android.view.View;

import xpopup.enums.PopupPosition;
import xpopup.enums.PopupType;
import xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public View atView;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public PopupPosition popupPosition;
    public PopupType popupType;
    public SimpleCallback callback;
}
