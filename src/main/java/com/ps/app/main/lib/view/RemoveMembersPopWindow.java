/*
 * A CommonPopWindow titled with the tips string that shows the given text. The listener it
 * installs does nothing on either button.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;

import com.ps.app.main.lib.R;

/**
 * 被移出家庭的通知：只有“知道了”按钮
 */
public class RemoveMembersPopWindow extends CommonPopWindow {

    public RemoveMembersPopWindow(Activity context, String content) {
        super(context, context.getString(R.string.lib_main_tips), content, true);
        setPopClickListener(new OnPopClickListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
