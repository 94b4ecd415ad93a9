/*
 * Centered popup with one message and two buttons, which only those buttons can close: dismiss is
 * gated by dismissSure, which show clears and a button sets just before calling the listener.
 * Outside taps and back therefore leave it open. show dims the host, and a dismiss that passes the
 * gate restores it.
 */
package com.caldator.fryer.popup;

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

import com.caldator.fryer.R;
import com.ps.app.main.lib.utils.ClickUtils;

public class T31NoClickPopWindow extends PopupWindow {
    private final View view;
    private OnPopClickListener listener;
    private final Activity context;
    /**
     * False from show until a button is pressed while a listener is set; while false, dismiss does
     * nothing.
     */
    private boolean dismissSure;
    private String describe;
    public T31NoClickPopWindow(Activity context, String describe) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_t31_no_click, null);
        this.context = context;
        this.describe = describe;
        initView();
        initPopWindow();
    }


    private void initView() {
        TextView textView1 = view.findViewById(R.id.t31_pop_tv1);
        TextView textView3 = view.findViewById(R.id.t31_pop_tv3);
        TextView textView4 = view.findViewById(R.id.t31_pop_tv4);

        textView1.setText(describe);
        // Fast repeat taps are ignored, and with no listener set the buttons do nothing, so the
        // popup cannot be closed.
        textView3.setOnClickListener(v ->{
            if (ClickUtils.isFastClick()){
                return;
            }
            if (listener != null) {
                // The flag must be set before dismiss, or the override returns early; the callback
                // runs while the host is still dimmed.
                dismissSure =true;
                listener.onCancel();
                dismiss();
            }
        });
        textView4.setOnClickListener(v ->{
            if (ClickUtils.isFastClick()){
                return;
            }
            if (listener != null){
                // Same ordering as cancel: flag, then onSure, then dismiss.
                dismissSure = true;
                listener.onSure();
                dismiss();
            }
        });
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);// 设置弹窗外可点击
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        dismissSure = false;
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns early unless a button allowed the close, so the host also stays dimmed in that case.
     */
    @Override
    public void dismiss() {
        if (!dismissSure){
            return;
        }
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {

        void onSure();

        void onCancel();
    }
}
