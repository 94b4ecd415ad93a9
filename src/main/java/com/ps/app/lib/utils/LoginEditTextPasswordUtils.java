/*
 * Adds show/hide-password behaviour to an existing EditText and its toggle ImageView, and passes
 * each text change to an optional listener. The constructor wires both listeners at once. A
 * listener set later only hears changes made after it is set.
 */
package com.ps.app.lib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ps.app.lib.R;

public class LoginEditTextPasswordUtils {

    private final EditText editText;

    private final ImageView imageView;

    /**
     * False means the text is masked. The first tap assumes the field starts masked and switches
     * it to plain text.
     */
    private boolean isVisibility;

    private OnInputListener onInputListener;

    public LoginEditTextPasswordUtils(EditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;

        listener();
    }

    private void listener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before setOnInputListener is called are not reported.
                if (null != onInputListener) {
                    // state is true when the field holds at least one character. For example,
                    // typing "a" gives ("a", true) and clearing the field gives ("", false).
                    onInputListener.onChanged(s.toString(), !TextUtils.isEmpty(s));
                }
            }
        });

        imageView.setOnClickListener(v -> {
            if (!isVisibility) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.svg_login_visible);
                isVisibility = true;
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.svg_login_gone);
                isVisibility = false;
            }

            // Puts the cursor after the last character, so switching modes leaves it at the end of
            // the text.
            int index = editText.getText().length();
            editText.setSelection(index);
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onChanged(String text, boolean state);
    }
}
