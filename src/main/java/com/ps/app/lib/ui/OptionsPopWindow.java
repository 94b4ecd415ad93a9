/*
 * Builds a bottom sheet with two option rows and a cancel row. It dims the activity window while
 * shown and restores it in dismiss. The constructors choose the texts and which rows are visible,
 * and all of them funnel into the private one. Tapping a row dismisses before calling onFirst or
 * onSecond. Because every close path goes through the overridden dismiss, the window brightness is
 * always restored.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;

/**
 * 底部两项选择弹窗：头像用“拍照 / 从相册选择”；设备长按用“重命名 / 移除设备（或移除分享）”，
 * 重命名只对自己创建的家庭显示
 */
public class OptionsPopWindow extends PopupWindow {
    /**
     * Kept so dismiss can restore the same activity window that show dimmed.
     */
    private final Activity context;
    private OnPopClickListener listener;

    public OptionsPopWindow(Activity context) {
        this(context, context.getString(R.string.lib_app_options_camera), context.getString(R.string.lib_app_options_album), true, true);
    }

    protected OptionsPopWindow(Activity context, String first, String second) {
        this(context, first, second, true, true);
    }

    /**
     * Row visibility follows these two flags. If createOptions is true, both rows show. If it is
     * false and isRemoveShare is true, only the remove-share row shows. If both are false, neither
     * option shows and only cancel remains.
     */
    public OptionsPopWindow(Activity context, boolean createOptions, boolean isRemoveShare) {
        this(context, context.getString(R.string.lib_app_options_rename),
                context.getString(isRemoveShare ? R.string.lib_app_options_remove_share : R.string.lib_app_options_remove_device),
                createOptions, createOptions || isRemoveShare);
    }

    private OptionsPopWindow(Activity context, String first, String second, boolean showFirst, boolean showSecond) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        TextView firstTv = view.findViewById(R.id.options_first);
        TextView secondTv = view.findViewById(R.id.options_second);
        firstTv.setText(first);
        secondTv.setText(second);
        firstTv.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        secondTv.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        firstTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFirst();
            }
        });
        secondTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSecond();
            }
        });
        // Cancel only dismisses; the listener hears nothing.
        view.findViewById(R.id.options_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets back or a tap outside close the sheet, and both
        // routes pass through dismiss, which restores the alpha.
        setFocusable(true);
        setOutsideTouchable(true);
        // A zero-alpha colour leaves the sheet's own layout as the only visible background.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * Changes the whole activity window's alpha, 0.5 while shown and 1 after. FLAG_DIM_BEHIND is
     * added on each call and is never cleared here.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * The sheet is placed at the bottom of the window holding rootview; any view in the activity
     * works as the anchor.
     */
    public void show(View rootview) {
        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        // The alpha is restored after the window closes, whichever path closed it.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onFirst();

        void onSecond();
    }
}
