/*
 * A centred two-button dialog built as a PopupWindow. newInstance fills the title and content,
 * show dims the host activity's window to half alpha, and every dismissal restores full alpha.
 * Both buttons call the optional listener first and then dismiss.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.main.lib.R;

/**
 * 权限说明弹窗：标题、说明，取消/确定（确定通常去系统设置）
 */
public class PermissionPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private OnPopClickListener listener;
    private TextView mTvCancel;
    private TextView mTvSure;

    /**
     * Private, so instances come only from newInstance.
     */
    private PermissionPopWindow(Activity context, String title, String content) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.popup_permission, null);
        this.context = context;
        ((TextView) view.findViewById(R.id.permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.permission_content)).setText(content);
        mTvCancel = view.findViewById(R.id.permission_cancel);
        mTvSure = view.findViewById(R.id.permission_sure);
        // The listener may be null; the popup still closes.
        mTvSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside also closes the popup. That tap goes
        // through dismiss and restores alpha, but it calls neither onSure nor onCancel.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public static PermissionPopWindow newInstance(Activity context, String title, String content) {
        return new PermissionPopWindow(context, title, content);
    }

    /**
     * Sets the alpha of the whole activity window (1 is opaque, 0.5 is half) and adds
     * FLAG_DIM_BEHIND. This class never clears that flag; only alpha goes back to 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootview) {
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
        // Dimming is applied after showAtLocation returns.
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then alpha goes back to 1, so every close path undims the
        // activity.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * Can be set at any time after construction, because the click handlers read the field when
     * the click happens.
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onSure();

        void onCancel();
    }
}
