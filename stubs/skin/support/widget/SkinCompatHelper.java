// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): base of the helpers that apply a skin to one view.
package skin.support.widget;

public abstract class SkinCompatHelper {

    /** The id when it names a resource, else 0 (so an attribute given as a literal gives 0). */
    public static int checkResourceId(int resId) {
        // System resource ids (package byte 0x01) pass here unchanged, whereas the library's check
        // returns 0 for them.
        return (resId >>> 24) == 0 ? 0 : resId;
    }

    public abstract void applySkin();
}
