/*
 * Reuses OptionsPopWindow's two-row bottom sheet with the add-by-account and add-by-scan texts. It
 * maps the first row to account() and the second to scan(), so callers get named callbacks instead
 * of positions.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.view.View;

import com.ps.app.lib.R;

/**
 * 添加家庭成员的方式：输入账号或扫码
 */
public class AddMembersPopWindow extends OptionsPopWindow {

    public AddMembersPopWindow(Activity context) {
        // The protected two-string constructor shows both rows.
        super(context, context.getString(R.string.lib_app_add_member_account), context.getString(R.string.lib_app_add_member_scan));
    }

    /**
     * The adapter dereferences listener on each click, so a null listener fails only when a row is
     * tapped.
     */
    public void setPopClickListener(OnPopClickListener listener) {
        super.setPopClickListener(new OptionsPopWindow.OnPopClickListener() {
            @Override
            public void onFirst() {
                listener.account();
            }

            @Override
            public void onSecond() {
                listener.scan();
            }
        });
    }

    public interface OnPopClickListener {
        void account();

        void scan();
    }
}
