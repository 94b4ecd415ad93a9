/*
 * Centred confirm popup built from one inflated layout. It shows a title and a description, plus
 * either a cancel/confirm pair or, in the isKnow variant, a single acknowledge button. Each
 * constructor stores its texts, then initView fills and wires the views, and initPopWindow
 * configures the window and dims the host activity at once. Every button calls the listener and
 * then dismisses, so setPopClickListener must be called before the user can tap any button.
 * dismiss restores the activity's full opacity.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ps.app.main.lib.R;

public class CommonPopWindow extends PopupWindow {
    private final View view;
    private final Activity context;
    private String tips;
    private String describe;
    private String cancel;
    private String sure;
    /**
     * When true, the cancel/confirm row is hidden and the single know button is shown in its
     * place.
     */
    private boolean isKnow;
    private OnPopClickListener listener;

    public CommonPopWindow(Activity context, String tips, String describe) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_commom, null);

        this.context = context;
        this.tips = tips;
        this.describe = describe;
        initView();
        initPopWindow();
    }

    public CommonPopWindow(Activity context, String tips, String describe, boolean isKnow) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_commom, null);

        this.context = context;
        this.tips = tips;
        this.describe = describe;
        this.isKnow = isKnow;
        initView();
        initPopWindow();
    }
    /**
     * Takes custom button labels. A null or empty label keeps the layout's default text.
     */
    public CommonPopWindow(Activity context, String tips, String describe,String cancel,String sure) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_commom, null);

        this.context = context;
        this.tips = tips;
        this.describe = describe;
        this.cancel=cancel;
        this.sure=sure;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView tips = view.findViewById(R.id.pop_app_tips);
        TextView describe = view.findViewById(R.id.pop_app_describe);
        TextView cancel = view.findViewById(R.id.pop_app_cancel);
        TextView sure = view.findViewById(R.id.pop_app_sure);
        TextView know = view.findViewById(R.id.pop_app_know);
        RelativeLayout relLayout = view.findViewById(R.id.pop_app_rel);
        tips.setText(this.tips);
        describe.setText(this.describe);
        if (!TextUtils.isEmpty(this.cancel)) {
            cancel.setText(this.cancel);
        }
        if (!TextUtils.isEmpty(this.sure)) {
            sure.setText(this.sure);
        }
        if (isKnow) {
            relLayout.setVisibility(View.GONE);
            know.setVisibility(View.VISIBLE);
        }

        //取消
        cancel.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
        //确定
        sure.setOnClickListener(v -> {
            listener.onSure();
            dismiss();
        });
        //知道了，同确定
        know.setOnClickListener(v -> {
            listener.onSure();
            dismiss();
        });
    }

    private void initPopWindow() {

        this.setContentView(view);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The colour's alpha byte is zero, so the background drawn behind the content is
        // transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));

        // Dimming happens at construction, not in show. The activity stays at 0.5 opacity until
        // dismiss runs, whether or not show was ever called.
        backgroundAlpha(context, 0.5f);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window; for example, 0.5 halves its opacity.
        // FLAG_DIM_BEHIND is added on every call and never cleared.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootview) {
        // Shows the popup centred in the window that holds rootview, with no offset.
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置pop弹窗的监听事件
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * 定义pop弹窗的监听事件
     */
    public interface OnPopClickListener {
        void onSure();

        void onCancel();

    }

    @Override
    public void dismiss() {
        // Outside touches also close the popup through this override, so opacity is restored on
        // every close path.
        super.dismiss();
        //关闭时恢复背景的透明度
        backgroundAlpha(context, 1f);
    }
}
