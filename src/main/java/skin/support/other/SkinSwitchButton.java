/*
 * A SwitchButton that takes part in skinning. Each constructor funnels into the four-argument one,
 * which lets the base class build the view and then has a SkinSwitchButtonHelper read the checked
 * color from the XML attributes and write it into the button.
 */
package skin.support.other;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

import skin.support.widget.SkinCompatSupportable;

/**
 * 支持皮肤的SwitchButton，构造时通过SkinSwitchButtonHelper读取选中颜色属性
 */

public class SkinSwitchButton extends SwitchButton implements SkinCompatSupportable {

    private SkinSwitchButtonHelper mSkinSwitchButtonHelper;
    {
        mSkinSwitchButtonHelper = new SkinSwitchButtonHelper(this);
    }

    public SkinSwitchButton(Context context) {
        this(context,null);
    }

    public SkinSwitchButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SkinSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public SkinSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSkinSwitchButtonHelper.loadFromAttributes(attrs,defStyleAttr);
    }


    @Override
    public void applySkin() {

    }
}
