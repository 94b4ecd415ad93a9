// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): remembers a view's background, text colour and image resources and swaps in their skin variants.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

class SkinCompatViewHelper extends SkinCompatHelper {
    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.background, android.R.attr.src};

    private final View view;
    private final int textColorResId;
    private final int backgroundResId;
    private final int srcResId;

    SkinCompatViewHelper(View view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textColorResId = checkResourceId(a.getResourceId(0, 0));
        backgroundResId = checkResourceId(a.getResourceId(1, 0));
        srcResId = checkResourceId(a.getResourceId(2, 0));
        a.recycle();
    }

    @Override
    public void applySkin() {
        Context context = view.getContext();
        SkinCompatResources resources = SkinCompatResources.getInstance();
        int id;
        // When the skin has no variant, nothing is set, so a view skinned earlier keeps that
        // variant; the library's helpers instead set the app's own resource again when the skin
        // has none.
        if (backgroundResId != 0 && (id = resources.getTargetResId(context, backgroundResId)) != 0) {
            view.setBackgroundResource(id);
        }
        if (view instanceof TextView && textColorResId != 0
                && (id = resources.getTargetResId(context, textColorResId)) != 0) {
            ((TextView) view).setTextColor(context.getResources().getColorStateList(id, context.getTheme()));
        }
        if (view instanceof ImageView && srcResId != 0 && (id = resources.getTargetResId(context, srcResId)) != 0) {
            ((ImageView) view).setImageResource(id);
        }
    }
}
