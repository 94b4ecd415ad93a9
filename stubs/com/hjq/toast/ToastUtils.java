// Stand-in for hjq ToastUtils 8.x (not served by Maven Central): shows text in an android.widget.Toast drawn in the chosen style, from any thread.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static IToastStyle sStyle;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(IToastStyle style) {
        sStyle = style;
    }

    public static void show(int id) {
        checkInit();
        // An unknown resource id throws here; hjq ToastUtils 8.x catches that and shows the number
        // as text.
        show(sApplication.getText(id));
    }

    public static void show(Object object) {
        show(object == null ? "null" : object.toString());
    }

    /** Empty text shows nothing; a new toast replaces the one on screen. */
    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0) return;
        MAIN.post(() -> {
            if (sToast != null) sToast.cancel();
            sToast = sStyle == null ? Toast.makeText(sApplication, text, Toast.LENGTH_SHORT) : styled(text);
            sToast.show();
        });
    }

    private static Toast styled(CharSequence text) {
        float density = sApplication.getResources().getDisplayMetrics().density;
        TextView view = new TextView(sApplication);
        view.setText(text);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sStyle.getTextSize());
        int padH = (int) (24 * density), padV = (int) (12 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius() * density);
        view.setBackground(background);
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(sStyle.getGravity(), 0, 0);
        return toast;
    }

    private static void checkInit() {
        if (sApplication == null) throw new IllegalStateException("ToastUtils.init was not called");
    }
}
