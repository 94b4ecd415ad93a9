/*
 * Gives the three TextWatcher callbacks empty bodies; a subclass overrides one and the others do
 * nothing while the text changes.
 */
package com.aliyun.iot.ilop.demo.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callbacks do nothing, so callers override only the one they need.
 */
public class TextWatcherWrap implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
