// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): the kind of placement a popup asks for.
package xpopup.enums;

public enum PopupType {
    /**
     * This stub has only Bottom, while XPopup also has Center, AttachView, ImageViewer and
     * Position.
     */
    Bottom
}
