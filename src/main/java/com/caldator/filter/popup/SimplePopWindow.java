/*
 * Shows a centered confirm popup with one message line and cancel and sure buttons, and sets the
 * host Activity window to half alpha while it is open. The constructor inflates the layout, binds
 * the texts and click handlers, then sets the popup options. Callers then call show and may call
 * setPopClickListener, setCancelStr or setSureStr. Each button notifies the listener if one is set
 * and then dismisses, and the overridden dismiss restores full alpha.
 */
package com.caldator.filter.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.filter.R;

public class SimplePopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private String content1;
    private String content2;
    private OnPopClickListener listener;
    private TextView mTv2;
    private TextView mTv3;

    public SimplePopWindow(Activity context,String content1,String content2) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.filter_popup_simple, null);
        this.context = context;
        this.content1 = content1;
        this.content2 = content2;
        initView();
        initPopWindow();
    }

    /**
     * These overwrite the labels bound in initView, including a sure label taken from content2.
     */
    public void setCancelStr(String cancelStr) {
        mTv2.setText(cancelStr);
    }

    public void setSureStr(String sureStr) {
        mTv3.setText(sureStr);
    }

    private void initView() {
        TextView mTv1 = view.findViewById(R.id.simple_tv1);
        mTv2 = view.findViewById(R.id.simple_tv2);
        mTv3 = view.findViewById(R.id.simple_tv3);
        mTv1.setText(content1);
        // An empty or null second string keeps the layout's own sure-button text.
        if (!TextUtils.isEmpty(content2)) {
            mTv3.setText(content2);
        }

        // The listener is optional; a click without one still closes the popup.
        mTv3.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onSure();
            }
            dismiss();
        });

        mTv2.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    private void initPopWindow() {
        this.setContentView(view);             //设置View
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);      //设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);     //设置高度
        // Focusable and outside-touchable with a non-null transparent background, so a tap outside
        // the content can close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));     //设置PopupWindow的背景
    }


    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets alpha in one step with no animation; show passes 0.5 and dismiss passes 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootview){
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
        backgroundAlpha(context, 0.5f);//0.0-1.0
    }

    @Override
    public void dismiss() {
        // Alpha is restored after the superclass closes the popup, so every close that goes
        // through dismiss(), including both buttons, undoes the dimming from show.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }


    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener{
        void onSure();
        void onCancel();
    }
}
