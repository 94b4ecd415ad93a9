// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): a LinearLayout that takes the current skin's variants of its resources.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    private final SkinCompatViewHelper skinHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatViewHelper(this, attrs, defStyleAttr);
        skinHelper.applySkin();
    }

    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }
}
