/*
 * Bottom sheet with two option rows and a cancel text, inflated from one of two layouts chosen by
 * hasTabletImage. Option taps close the popup and then call onFirst or onSecond. Cancel only
 * closes it, and the listener has no cancel callback. show dims the host activity and dismiss
 * restores it.
 */
package com.caldator.fryer.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.fryer.R;
import com.ps.app.main.lib.utils.ClickUtils;

public class T31OptionsPopWindow extends PopupWindow {
    private final View view;
    private OnPopClickListener listener;
    private final Activity context;

    /**
     * Passes an empty string, so the remove view keeps the text its layout defines.
     */
    public T31OptionsPopWindow(Activity context, boolean hasTabletImage) {
        super(context);
        // Both layouts must contain the same four view ids, since initView looks them up without
        // knowing which layout was inflated.
        int layoutId = hasTabletImage ? R.layout.popup_t31_camera : R.layout.popup_t31_edit;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, null);
        this.context = context;
        initView("");
        initPopWindow();
    }

    /**
     * content, when non-empty, replaces the text of the remove view.
     */
    public T31OptionsPopWindow(Activity context, boolean hasTabletImage,String content) {
        super(context);
        int layoutId = hasTabletImage ? R.layout.popup_t31_camera : R.layout.popup_t31_edit;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, null);
        this.context = context;
        initView(content);
        initPopWindow();
    }


    private void initView(String content) {
        LinearLayout llOne = view.findViewById(R.id.pop_camera_ll);
        LinearLayout llTwo = view.findViewById(R.id.pop_photo_ll);
        TextView tvCancel = view.findViewById(R.id.cancel_tv);
        TextView tvRemove = view.findViewById(R.id.tv_remove);
        if (!TextUtils.isEmpty(content)){
            tvRemove.setText(content);
        }

        // The popup closes even when the tap counts as a fast repeat; only the callback is skipped
        // then, and also when no listener is set.
        llOne.setOnClickListener(v ->{
            dismiss();
            if (listener != null && !ClickUtils.isFastClick()){
                listener.onFirst();
            }
        });
        llTwo.setOnClickListener(v -> {
            dismiss();
            if (listener != null && !ClickUtils.isFastClick()){
                listener.onSecond();
            }
        });
        // Cancel neither checks for fast clicks nor notifies the listener.
        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Full-width, content-height sheet with the bottom animation style; outside taps close it
     * through dismiss.
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);// 设置弹窗外可点击
        setAnimationStyle(R.style.t31_pop_bottom_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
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
