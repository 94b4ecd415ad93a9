/*
 * Wraps a single numeric EditText, created in code, that is limited to six characters. It reports
 * through OnInputListener after every text change whether the code is complete. Callers read the
 * text with getCode and reset it with clearCode. Because clearCode goes through setText, it also
 * triggers the listener.
 */
package com.ps.app.lib.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ps.app.lib.R;

/**
 * 六位验证码输入框：输满六位时回调 hasSix，不足六位时回调 noSix
 */
public class CodeView extends LinearLayout {
    /**
     * Used both for the LengthFilter cap and for the completeness test, so changing it changes
     * both together.
     */
    private static final int CODE_LENGTH = 6;
    private final EditText mEditText;
    private OnInputListener mOnInputListener;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // TYPE_CLASS_NUMBER asks for a digit keyboard. Pasted or programmatic text can still
        // contain other characters.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setHint(R.string.app_lib_code_hint);
        // The filter truncates input beyond six characters, so the length is never above six and
        // afterTextChanged only sees lengths 0 to 6.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Letter spacing is in ems, so digits sit one character-width apart.
        mEditText.setLetterSpacing(1f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on every edit, not only on crossing the threshold. Typing the fifth digit
            // calls noSix, the sixth calls hasSix, and deleting one calls noSix again.
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made before a listener is set are silently skipped.
                if (mOnInputListener == null) {
                    return;
                }
                if (s.length() == CODE_LENGTH) {
                    mOnInputListener.hasSix();
                } else {
                    mOnInputListener.noSix();
                }
            }
        });
    }

    /**
     * May return fewer than six characters; callers can rely on hasSix to know the code is
     * complete.
     */
    public String getCode() {
        return mEditText.getText().toString();
    }

    public void clearCode() {
        // Also fires noSix, because the text becomes empty.
        mEditText.setText("");
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    public interface OnInputListener {
        void noSix();

        void hasSix();
    }
}
