// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): the type of a popup's show and dismiss animation; the stand-in shows popups without animating them.
package xpopup.animator;

public abstract class PopupAnimator {
}
