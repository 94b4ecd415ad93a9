/*
 * Centered confirmation popup that shows a tip and a description, with two buttons that report
 * onCancel or onSure to the listener. The constructor stores both strings, then binds them and the
 * button handlers before setting up the window. show dims the host activity and dismiss restores
 * it.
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

public class T31CommonPopWindow extends PopupWindow {
    private final View view;
    private OnPopClickListener listener;
    private final Activity context;
    private String tips;
    private String describe;
    public T31CommonPopWindow(Activity context, String tips, String describe) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_t31_common, null);
        this.context = context;
        this.tips = tips;
        this.describe = describe;
        initView();
        initPopWindow();
    }


    private void initView() {
        TextView textView1 = view.findViewById(R.id.t31_pop_tv1);
        TextView textView2 = view.findViewById(R.id.t31_pop_tv2);
        TextView textView3 = view.findViewById(R.id.t31_pop_tv3);
        TextView textView4 = view.findViewById(R.id.t31_pop_tv4);

        textView1.setText(tips);
        textView2.setText(describe);

        // Each button calls the listener before dismissing, so the host is still dimmed during the
        // callback; a listener must be set before either button is tapped.
        textView3.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
        textView4.setOnClickListener(v -> {
            listener.onSure();
            dismiss();
        });
    }

    /**
     * Sized to its content and focusable with outside touches enabled, so a tap outside closes it
     * through dismiss without calling either callback.
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Restores full host alpha on every close, including outside taps and back.
     */
    @Override
    public void dismiss() {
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
