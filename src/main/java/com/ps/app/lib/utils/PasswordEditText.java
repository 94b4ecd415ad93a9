/*
 * An EditText that moves the cursor to the end of its text whenever the selection collapses to a
 * single point, so a tap inside the text cannot leave the caret there. Range selections are left
 * unchanged.
 */
package com.ps.app.lib.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordEditText extends AppCompatEditText {
    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // 控制光标到最后
        if (selStart == selEnd) {
            // If the text is null, the cursor goes to position 0 instead of reading a length.
            if (getText() == null){
                setSelection(0);
            }else {
                setSelection(getText().length());
            }
        }
    }
}
