// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): where an attached popup goes relative to its anchor view.
package xpopup.enums;

public enum PopupPosition {
    /**
     * This stub has only Bottom, while XPopup also has Left, Right and Top.
     */
    Bottom
}
