/*
 * Shows a centred popup with a Wi-Fi name and password, each prefixed by a localized label, plus
 * confirm and cancel buttons. The constructor inflates the layout, builds the two labelled
 * strings, fills the texts and wires the buttons. It then configures the window and sets the host
 * activity window to half alpha. dismiss returns the window to full alpha, and each button
 * notifies the listener first and then closes the popup.
 */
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
 * @desc wifi configuration
 */

public class WiFiPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private OnPopClickListener listener;
    private String wifiName;
    private String wifiPassword;

    public WiFiPopWindow(Activity context, String name, String password) {
        super(context);
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_wifi, null);
        this.context = context;
        // The string resource label is joined directly to the raw value, so the name shows right
        // after its label text; password is handled the same way.
        wifiName = context.getString(R.string.app_f_00_28) + name;
        wifiPassword = context.getString(R.string.app_f_00_29) + password;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView titleWifiName = view.findViewById(R.id.wifi_name);
        TextView titleWifiPassword = view.findViewById(R.id.wifi_password);
        TextView wifiCancel = view.findViewById(R.id.wifi_cancel);
        TextView wifiSure = view.findViewById(R.id.wifi_sure);

        titleWifiName.setText(wifiName);
        titleWifiPassword.setText(wifiPassword);

        // Both handlers call the listener without a null check, so setPopClickListener must be
        // called before either button can be tapped.
        wifiSure.setOnClickListener(v -> {
            listener.onSure();
            this.dismiss();
        });
        wifiCancel.setOnClickListener(v -> {
            listener.onCancel();
            this.dismiss();
        });
    }

    private void initPopWindow() {
        // 设置布局View
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置外部可点击
        setFocusable(true);
        // An outside tap or back press closes the popup through dismiss without calling onCancel,
        // so the listener only learns of button taps.
        setOutsideTouchable(true);
        // 预淡色
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        backgroundAlpha(context, 0.5f);
    }

    /**
     * lp.alpha changes the opacity of the whole activity window: 0.5 while the popup is up, 1
     * after dismiss.
     */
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

    @Override
    public void dismiss() {
        // The window is closed first, then the host activity is returned to full alpha; this runs
        // for button taps, outside taps and back presses alike.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * 监听点击
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * @desc 点击监听接口
     */
    public interface OnPopClickListener {

        /**
         * 确定按钮点击
         */
        void onSure();

        /**
         * 取消按钮点击
         */
        void onCancel();
    }
}
