// Stand-in for the old support library's ColorUtils (not on Maven Central), which the served SmartRefreshLayout BallPulseFooter 2.1.0 still names; hands on to androidx's.
package android.support.v4.graphics;

public class ColorUtils {
    public static int compositeColors(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
