/*
 * A skinned switch whose touch handling never flips its own state. While enabled it consumes touch
 * events and, when the finger lifts, only tells the listener which state the user asked for,
 * leaving the caller to decide whether to call setChecked.
 */
package skin.support.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 继承皮肤自定义控件
 *
 */
public class SkinSwitchButtonEz extends SkinSwitchButton {

    /**
     * Kept here as well as passed to the base class so onTouchEvent can notify it directly.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public SkinSwitchButtonEz(Context context) {
        this(context, null);
    }

    public SkinSwitchButtonEz(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSwitchButtonEz(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public SkinSwitchButtonEz(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        super.setOnCheckedChangeListener(l);
        onCheckedChangeListener = l;
    }

    //滑块触摸事件：抬起时只通知监听器，不自行切换状态
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Returning true for each event keeps the base drag and toggle logic from running. On
        // ACTION_UP the listener gets the inverse of isChecked(), for example false while checked,
        // and the view stays as it is.
        switch (event.getActionMasked()){
            case  MotionEvent.ACTION_UP:
                if (onCheckedChangeListener != null){
                    onCheckedChangeListener.onCheckedChanged(this,!isChecked());
                }
                break;
        }

        return true;
    }



}
