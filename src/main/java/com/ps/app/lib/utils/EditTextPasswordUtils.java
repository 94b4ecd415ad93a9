/*
 * Wires a password EditText, a visibility toggle ImageView and an error TextView together as soon
 * as the object is constructed. Each edit is checked with AppUtils.isNumberOrLetter and
 * isNumberAndLetter to show or hide the error. Most edits are also reported to the optional
 * OnInputListener, together with whether the text already meets the 8 to 12 character mixed rule.
 * Tapping the image switches the masking and its icon.
 */
package com.ps.app.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ps.app.lib.R;

public class EditTextPasswordUtils {
    private final EditText editText;
    private final ImageView imageView;
    private final TextView errorText;
    /**
     * Starts false, so the first tap masks the text; afterwards, true means the text is currently
     * masked.
     */
    private boolean isVisibility;
    private OnInputListener onInputListener;

    public EditTextPasswordUtils(EditText editText, ImageView
            imageView, TextView errorText) {
        this.editText = editText;
        this.imageView = imageView;
        this.errorText = errorText;
        listener();
    }

    private void listener() {
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the error without calling the listener.
                if (s != null && s.length() > 0) {
                    // Characters other than letters and digits show the error, but the text is
                    // still reported, with isPass false.
                    if (!AppUtils.isNumberOrLetter(s)) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(StringUtils.getString(R.string.app_a_00_28));
                        if (onInputListener != null)
                            onInputListener.onChanged(s.toString(), AppUtils.isNumberAndLetter(s));
                    } else {
                        // For letters or digits only: at exactly 12 characters, the maximum, text
                        // that is still not mixed shows the error and is not reported. For
                        // example, "abcdefgh" hides the error and reports false, while
                        // "abcdefghijkl" shows the error.
                        if (s.length() == 12 && !AppUtils.isNumberAndLetter(s)) {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(StringUtils.getString(R.string.app_a_00_28));
                        } else {
                            errorText.setVisibility(View.GONE);
                            if (onInputListener != null)
                                onInputListener.onChanged(s.toString(), AppUtils.isNumberAndLetter(s));
                        }
                    }
                } else {
                    errorText.setVisibility(View.GONE);
                }
            }
        });
        this.imageView.setOnClickListener((v) -> {
            if (isVisibility) {
                //显示明文
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.svg_login_visible);
                isVisibility = false;
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.svg_login_gone);
                isVisibility = true;
            }
            //光标移到末尾
            int index = editText.getText().length();
            // Keeps the cursor after the last character once the transformation changes.
            editText.setSelection(index);
        });
    }

    /**
     * Only edits made after this call are reported; earlier text is not replayed.
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onChanged(String content, boolean isPass);
    }
}
