// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): the popup life-cycle callbacks, each empty until overridden.
package xpopup.interfaces;

public class SimpleCallback {

    /** Once, after the popup's content was built. */
    public void onCreated() {
    }

    /** Each time, just before the popup goes on screen. */
    public void beforeShow() {
    }

    /** Each time, once the popup is on screen. */
    public void onShow() {
    }

    /** Each time the popup leaves the screen. */
    public void onDismiss() {
    }

    /** True when the callback took the back press, so the popup does not handle it. */
    public boolean onBackPressed() {
        return false;
    }
}
