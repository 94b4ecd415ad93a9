/*
 * Extends the area name dialog and overrides only the list factory, supplying eight fixed area
 * name choices, in resource order, for the V100 variant.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.ui.AreaNameDialog;

import java.util.ArrayList;
import java.util.List;

public class AreaNameDialogV100 extends AreaNameDialog {

    public AreaNameDialogV100(Context context) {
        super(context);
    }

    @Override
    protected List<String> createList() {
        // Names are resolved through the application context, not the context passed to the
        // constructor, so they are read again on each call and follow the app's current resources.
        Context context = BaseApplication.getInstance();
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_04));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_05));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_06));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_07));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_08));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_09));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_10));
        list.add(context.getString(R.string.lib_lds_sweeper_t4_a_02_11));
        return list;
    }
}
