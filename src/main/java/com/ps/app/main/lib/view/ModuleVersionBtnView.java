/*
 * Outside production, shows a module icon that opens ModulesVersionActivity, passing the view's
 * content description as its argument. In production the view is gone and no image or listener is
 * set.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.activity.ModulesVersionActivity;

import skin.support.widget.SkinCompatImageView;

public class ModuleVersionBtnView extends SkinCompatImageView {

    public ModuleVersionBtnView(Context context) {
        this(context, null);
    }

    public ModuleVersionBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleVersionBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (BaseApplication.getInstance().isProductionEnvironment()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setImageResource(R.drawable.svg_main__zujian);
            setOnClickListener(v -> {
                CharSequence contentDescription = getContentDescription();
                // With an empty or missing content description the click does nothing.
                if (!TextUtils.isEmpty(contentDescription)) {
                    ModulesVersionActivity.skip(getContext(), contentDescription.toString());
                }
            });
        }
    }
}
