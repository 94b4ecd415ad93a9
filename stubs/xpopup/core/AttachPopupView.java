// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): a popup placed under its anchor view (above it when there is no room below), moved by the offsets.
package xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /** Drawn behind the content; null keeps the layout's own background. */
    public Drawable getPopupBackground() {
        return null;
    }

    @Override
    public void a() {
        super.a();
        Drawable background = getPopupBackground();
        if (contentView != null && background != null) contentView.setBackground(background);
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (contentView == null || anchor == null) return;
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(self);
        anchor.getLocationOnScreen(at);
        int anchorLeft = at[0] - self[0], anchorTop = at[1] - self[1];
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int[] xy = place(anchorLeft, anchorTop, anchor.getWidth(), anchor.getHeight(), w, h);
        int x = clamp(xy[0] + popupInfo.offsetX, getWidth() - w);
        int y = clamp(xy[1] + popupInfo.offsetY, getHeight() - h);
        contentView.layout(x, y, x + w, y + h);
    }

    /** Top-left corner of the content for an anchor at (left, top) sized width x height. */
    protected int[] place(int left, int top, int width, int height, int w, int h) {
        // A Top position is not forced here: when there is room below, the content still goes
        // under the anchor, where XPopup would put it above.
        boolean below = popupInfo.popupPosition == PopupPosition.Bottom || top + height + h <= getHeight();
        return new int[]{left, below ? top + height : top - h};
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
