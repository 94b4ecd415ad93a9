// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): screen size helpers.
package xpopup.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class XPopupUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : system.getDimensionPixelSize(id);
    }
}
