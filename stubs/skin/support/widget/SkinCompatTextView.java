// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): a AppCompatTextView that takes the current skin's variants of its resources.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private final SkinCompatViewHelper skinHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the text colour and background are skinned here, not the hint colour, compound
        // drawables or text appearance that the library's text helper also swaps.
        skinHelper = new SkinCompatViewHelper(this, attrs, defStyleAttr);
        skinHelper.applySkin();
    }

    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }
}
