package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;

/**
 * Bottom sheet with two options and cancel: take a photo / choose a picture for the avatar, or,
 * for a device card, rename (own homes only) / remove (or remove the shared device).
 */
public class OptionsPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private OnPopClickListener listener;

    public OptionsPopWindow(Activity context) {
        this(context, context.getString(R.string.app_lib_option_camera), context.getString(R.string.app_lib_option_photo));
    }

    public OptionsPopWindow(Activity context, boolean createOptions, boolean isRemoveShare) {
        this(context, createOptions && !isRemoveShare ? context.getString(R.string.app_lib_option_rename) : null,
                context.getString(isRemoveShare ? R.string.app_lib_option_remove_share : R.string.app_lib_option_remove));
    }

    private OptionsPopWindow(Activity context, String first, String second) {
        super(context);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_options, null);
        TextView firstTv = view.findViewById(R.id.pop_first);
        TextView secondTv = view.findViewById(R.id.pop_second);
        firstTv.setVisibility(first == null ? View.GONE : View.VISIBLE);
        firstTv.setText(first);
        secondTv.setText(second);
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
        view.findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void show(View parent) {
        backgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onFirst();

        void onSecond();
    }
}
