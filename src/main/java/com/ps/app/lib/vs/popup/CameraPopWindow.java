/*
 * Bottom-sheet popup that offers camera, photo and cancel rows and reports the user's pick through
 * a single optional listener. The constructor inflates the layout, wires the row clicks and
 * configures the window, which also dims the host activity. show anchors the popup to the bottom
 * of the anchor's window, and dismiss puts the activity back to full opacity. Each row dismisses
 * before calling back, so the activity is already undimmed when a callback runs.
 */
package com.ps.app.lib.vs.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.vs.R;
import com.ps.app.main.lib.utils.ClickUtils;

public class CameraPopWindow extends PopupWindow {

    private final View view;
    /**
     * Host activity whose window alpha is changed; kept so dismiss can restore it.
     */
    private final Activity context;

    /**
     * Null until setPopClickListener is called; rows still dismiss without it but report nothing.
     */
    private OnPopClickListener listener;

    public CameraPopWindow(Activity context) {
        super(context);
        // Inflated with a null parent, so the root's layout params are ignored and the width and
        // height set in initPopWindow size the popup.
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_vs_camera, null);

        this.context = context;

        // 初始化view
        initView();

        // 初始化popWindow
        initPopWindow();
    }

    private void initView() {
        LinearLayout cameraLl = view.findViewById(R.id.pop_camera_ll);
        LinearLayout photoLl = view.findViewById(R.id.pop_photo_ll);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        cameraLl.setOnClickListener(v -> {
            dismiss();
            // A click that ClickUtils reports as too quick after an earlier one is dropped, but
            // the popup has already been dismissed either way.
            if (listener != null && !ClickUtils.isFastClick()) {
                listener.onCamera();
            }
        });

        photoLl.setOnClickListener(v -> {
            dismiss();
            if (listener != null && !ClickUtils.isFastClick()) {
                listener.onPhoto();
            }
        });

        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * 初始化popWindow
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_bottom_anim_style);
        // The colour int has a zero alpha byte, so this background is fully transparent and only
        // the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0xffffff));//设置背景

        // Dimming happens here at construction, not in show, so the activity stays at half alpha
        // from creation until dismiss runs.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 给界面添加黑色阴影
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Sets alpha on the whole activity window: 0.5 dims it, 1 restores it. The dim-behind flag
        // is added on every call and is not cleared here.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 设置展示在view的底部
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Focusable, outside-touchable popups close through dismiss on back presses and outside
        // touches too, so every close path resets the alpha to 1.
        backgroundAlpha(context, 1f);
    }


    /**
     * set monitor
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * popWindow点击事件回调
     */
    public interface OnPopClickListener {
        void onCamera();
        void onPhoto();
    }


}
