// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): a popup shown at the bottom of the screen.
package xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Unlike XPopup's BottomPopupView, this stub offers no drag-down dismissal.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
