// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): the skin manager; no plugin skin is loaded by the app, so the current skin name stays empty.
package skin.support;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String curSkinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public String getCurSkinName() {
        return curSkinName;
    }
}
