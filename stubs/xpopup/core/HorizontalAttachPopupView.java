// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): an attached popup placed beside its anchor, on the right when there is room, else on the left.
package xpopup.core;

import android.content.Context;

public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int[] place(int left, int top, int width, int height, int w, int h) {
        boolean right = left + width + w <= getWidth();
        return new int[]{right ? left + width : left - w, top + (height - h) / 2};
    }
}
