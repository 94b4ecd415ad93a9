// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): a popup shown in the middle of the screen.
package xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
