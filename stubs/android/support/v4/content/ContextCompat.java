// Stand-in for the old support library's ContextCompat (not on Maven Central), which the served SmartRefreshLayout 2.1.0 headers and footers call; hands on to androidx.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
