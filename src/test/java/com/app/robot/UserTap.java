/*
 * tap runs the checks in order and fails the test on the first one that does not hold, with a
 * message naming the control by its resource id or its class; only then does it click. The main
 * looper is idled first, and again after any scroll, so layout and posted work are done before
 * each check.
 */
package com.app.robot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A user's tap on a phone screen. performClick ignores size and place, so every test taps
 * through here: the control must be shown, have a width and a height, show a word and lie on
 * the screen, or in a scroll container that brings it there.
 */
public final class UserTap {
    private UserTap() {
    }

    public static boolean tap(View view) {
        assertNotNull("no such control", view);
        // Idling first lets a pending layout give the control its real size.
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
        if (!onScreen(view)) {
            // Asks the scroll parents to bring the whole control into view at once, without
            // animation.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name + " lies off the screen", onScreen(view));
        assertTrue(name + " shows no word", showsWord(view));
        // Returns what performClick returns: whether a click listener handled the tap.
        return view.performClick();
    }

    private static boolean onScreen(View view) {
        Rect seen = new Rect();
        // False when the control is clipped away entirely; otherwise seen holds its visible part
        // in root-view coordinates.
        if (!view.getGlobalVisibleRect(seen)) {
            return false;
        }
        int[] root = new int[2];
        view.getRootView().getLocationOnScreen(root);
        seen.offset(root[0], root[1]);
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        // E.g. a control at 100,2000 to 300,2100 under a root at 0,0 on a 1080x1920 display does
        // not intersect the display and counts as off screen.
        return seen.intersect(0, 0, display.widthPixels, display.heightPixels);
    }

    /**
     * A word of its own or of its children; for an image or a bare view, in its art or laid over
     * it; for another widget (a switch, a slider), the label beside it.
     */
    private static boolean showsWord(View view) {
        if (hasWord(view)) {
            return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && !TextUtils.isEmpty(view.getContentDescription())) {
            return true;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        Rect own = new Rect();
        view.getHitRect(own);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            Rect other = new Rect();
            sibling.getHitRect(other);
            // For other widgets any labelled TextView sibling counts, but for an image or a bare
            // View the sibling's hit rect must overlap the control's.
            if (sibling != view && sibling instanceof TextView && hasWord(sibling)
                    && (!(view instanceof ImageView || view.getClass() == View.class)
                    || Rect.intersects(own, other))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasWord(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Blank text counts as no word, and the hint counts only when the text is empty, so a
            // text of spaces with a hint still fails.
            return !TextUtils.isEmpty(text.getText().toString().trim())
                    || (text.getText().length() == 0 && !TextUtils.isEmpty(text.getHint()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion applies the visibility check to every descendant, so a hidden
                // child's text does not count.
                if (hasWord(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
