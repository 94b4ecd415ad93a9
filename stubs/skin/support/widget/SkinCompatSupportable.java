// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): a view that can re-apply the current skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
