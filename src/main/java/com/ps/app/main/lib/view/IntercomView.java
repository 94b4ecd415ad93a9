/*
 * Shows a clickable layout that opens the intercom with the stored user name and a VIP level taken
 * from the view's content description. It is visible only when the function configuration enables
 * the intercom. The constructor installs the framework click handler once. The MyOnClickListener
 * overload only stores an extra callback that runs after the intercom has been opened.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;

import skin.support.widget.SkinCompatLinearLayout;

public class IntercomView extends SkinCompatLinearLayout {

    public IntercomView(Context context) {
        this(context, null);
    }

    public IntercomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntercomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(BaseApplication.getInstance().getFunctionConfiguration().isOpenIntercom() ? VISIBLE : GONE);
        // The cast picks the framework View.OnClickListener overload, so the intercom handler
        // lives here and calling the public MyOnClickListener overload cannot replace it.
        setOnClickListener((View.OnClickListener) v -> {
            String token = SPStaticUtils.getString("token");
            String uid = SPStaticUtils.getString("uid");
            String username;
            // The stored user name is sent only when both token and uid are non-empty; otherwise
            // an empty name is passed.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
                username = "";
            } else {
                username = SPStaticUtils.getString("username");
            }
            // The content description carries the VIP level; a null description becomes an empty
            // string.
            CharSequence contentDescription = getContentDescription();
            String vipLevel = "";
            if (contentDescription != null) {
                vipLevel = contentDescription.toString();
            }
            BaseApplication.getInstance().openIntercom(username, vipLevel);
            if (mMyOnClickListener != null) {
                mMyOnClickListener.onClick(this);
            }
        });
    }

    private MyOnClickListener mMyOnClickListener;

    public void setOnClickListener(MyOnClickListener onClickListener) {
        mMyOnClickListener = onClickListener;
    }

    public interface MyOnClickListener {
        void onClick(View view);
    }
}
