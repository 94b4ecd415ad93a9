/*
 * Shows an app update popup with an HTML description in a WebView, a progress bar, a confirm
 * button and a cancel icon. upgradeType 1 marks a forced upgrade: the cancel icon is hidden and
 * dismiss refuses to close until dismissPop clears the flag. The confirm button closes the popup
 * only for optional upgrades, then calls the listener. setProgress lets the caller update the bar.
 * The host window is set to half alpha at construction and returned to full alpha when the popup
 * actually closes.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.utils.NoFastClickListener;

/**
 * @desc 版本更新
 */

public class VersionNewPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    protected OnPopClickListener listener;
    /**
     * Read only by the confirm handler that setUSureClick installs.
     */
    protected OnPopClickListener uListener;
    private ProgressBar progress;
    private final String describe;
    private int upgradeType;
    /**
     * Derived from upgradeType in initView, and also used as the lock that makes dismiss do
     * nothing.
     */
    private boolean isForcedUpgrade;
    private String downloadUrl;

    public VersionNewPopWindow(Activity context, String describe, int upgradeType, String downloadUrl) {
        super(context);
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_new_version, null);
        this.context = context;
        this.describe = describe;
        this.upgradeType = upgradeType;
        this.downloadUrl = downloadUrl;
        initView();
        initPopWindow();
        LogUtils.d("downloadUrl = " + downloadUrl);
    }

    private void initView() {
        WebView webView = view.findViewById(R.id.web_view);
        progress = view.findViewById(R.id.my_new_version_progress);
        ImageView cancel = view.findViewById(R.id.my_new_version_cancel);
        // describe is rendered as HTML in UTF-8 with no base URL, so relative links in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, describe, "text/html", "UTF-8", null);
        // Only the value 1 means forced; any other value is treated as optional.
        isForcedUpgrade = upgradeType == 1;
        cancel.setVisibility(isForcedUpgrade ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismissPop();
        });
        setSureClick();
    }

    private void setSureClick() {
        view.findViewById(R.id.my_new_version_sure).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View v) {
                // For a forced upgrade the popup stays open, keeping the progress bar on screen
                // while the listener runs.
                if (!isForcedUpgrade) {
                    dismissPop();
                }
                if (listener != null) listener.onClick();

            }
        });
    }

    private void setUSureClick() {
        // A view holds one click listener, so this replaces the handler set by setSureClick.
        view.findViewById(R.id.my_new_version_sure).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View v) {
                if (uListener != null) uListener.onClick();
            }
        });
    }

    private void initPopWindow() {
        // 设置布局View
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置外部可点击
        setFocusable(true);
        // Outside taps do not close this popup; back presses still reach dismiss, which ignores
        // them while the upgrade is forced.
        setOutsideTouchable(false);
        // 预淡色
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        backgroundAlpha(context, 0.5f);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void setProgress(int progress) {
        // Passes the value to the ProgressBar found in initView; its range comes from the layout.
        this.progress.setProgress(progress);
    }

    /**
     * Clears the forced flag first so the dismiss override goes ahead; this is the only way the
     * shown code can close a forced popup.
     */
    public void dismissPop() {
        isForcedUpgrade = false;
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Back presses and direct dismiss calls return here without effect while the upgrade is
        // forced, leaving the window dimmed and open.
        if (isForcedUpgrade) return;
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * 监听点击
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public void setUPopClickListener(OnPopClickListener uListener) {
        this.uListener = uListener;
    }

    /**
     * @desc 点击监听接口
     */
    public interface OnPopClickListener {

        /**
         * 确定按钮点击
         */
        void onClick();
    }
}
