/*
 * Reads the sb_checked_color attribute for a SwitchButton and forces the resulting color into the
 * button's checkedColor field by reflection. It has to run after the SwitchButton constructor has
 * finished, since it overwrites whatever color the base class set up; SkinSwitchButton calls
 * loadFromAttributes right after super.
 */
package skin.support.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

import skin.support.widget.SkinCompatHelper;

/**
 * 从属性中读取SwitchButton的选中颜色，并通过反射写入控件
 *
 */
public class SkinSwitchButtonHelper extends SkinCompatHelper {
    private String TAG = this.getClass().getSimpleName();

    private SwitchButton mView;


    public SkinSwitchButtonHelper(SwitchButton view) {
        this.mView = view;
        Log.d(TAG, "SkinSwitchButtonHelper");
    }

    @Override
    public void applySkin() {

    }


    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = mView.getContext();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinSwitchButtonHelper, defStyleAttr, 0);

        //反射改成员变量，获取相应的值
        if (typedArray.hasValue(R.styleable.SkinSwitchButtonHelper_sb_checked_color)) {
            // A color given as a literal rather than a resource reference yields resId 0 and is
            // skipped, leaving the base color.
            int resId = typedArray.getResourceId(R.styleable.SkinSwitchButtonHelper_sb_checked_color, 0);
            if (resId != 0) {
                int color = context.getResources().getColor(resId);

                Field checkedField;
                // If the field is missing or can't be written, the exception is only logged and
                // the button keeps its base color.
                try {
                    checkedField = SwitchButton.class.getDeclaredField("checkedColor");
                    checkedField.setAccessible(true);
                    checkedField.set(mView,color);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    Log.d(TAG, "1111111111");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.d(TAG, "222222222");
                }

            }

        }
        // Recycled only after all reads; the array must not be touched afterwards.
        typedArray.recycle();

        applySkin();
    }



}
