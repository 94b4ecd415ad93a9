/*
 * Reuses all behaviour of the parent selector item dialog and only swaps in the A900 layout
 * resource returned by getLayoutId.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.SelectorItemDialog;

public class SelectorA900ItemDialog extends SelectorItemDialog {

    public SelectorA900ItemDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_a900_selector_item;
    }
}
